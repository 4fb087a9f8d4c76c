/*
 * Call orientation choices, stored and compared by ordinal, so constant order matters.
 */
package com.valvirex.android.activity.call;

public enum  CallOrientationPolicy {

    SYSTEM_ORIENTATION_LOCK, //跟随系统锁定

    AUTO_ORIENTATION //自动方向
}
