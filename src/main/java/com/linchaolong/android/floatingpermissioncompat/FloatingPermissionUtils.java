/*
 * Utility class that cannot be instantiated and declares no members.
 */
package com.linchaolong.android.floatingpermissioncompat;

/**
 * 悬浮窗权限申请相关工具
 */
public final class FloatingPermissionUtils {

    private FloatingPermissionUtils() {

    }

}
