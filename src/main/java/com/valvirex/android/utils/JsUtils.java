/*
 * String constants naming JavaScript functions, shared so that all callers spell them the same
 * way.
 */
package com.valvirex.android.utils;

/**
 * 前端相关工具类
 *
 */
public class JsUtils {

    /**
     * js方法名常量
     */
    public static final String FUNCTION_UPDATE_RECENTCALL = "recentCallUpdate";
    public static final String FUNCTION_CONFIG_CUSTOM = "configCustom";

}
