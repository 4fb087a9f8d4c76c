package com.jalrovik.permission.floatting;

import com.dalralia.call.utils.DeviceUtils;

/**
 * ROM facts that floating windows depend on.
 */
public class NorvaDorUtils {

    /**
     * Whether the ROM manages floating windows and its navigation bar its own way: MIUI, EMUI,
     * OPPO, vivo, Flyme or 360. Read once, since each check queries system properties.
     */
    public static boolean isSpecialRom() {
        return RomHolder.SPECIAL;
    }

    private static class RomHolder {
        private static final boolean SPECIAL = DeviceUtils.isMiui() || DeviceUtils.isEmui() || DeviceUtils.isOppo()
                || DeviceUtils.isVivo() || DeviceUtils.isFlyme() || DeviceUtils.isQikuRom();
    }
}
