/*
 * Three states a loaded resource can report: success, error, loading.
 */
package com.valvirex.android.extension;

public enum ApiStatus {
    SUCCESS, ERROR, LOADING //操作的状态：成功、错误、加载中
}
