/*
 * Groups fixed integer values as public static final fields, which the compiler inlines into each
 * class that reads them, so changing one requires recompiling its readers.
 */
package com.valvirex.android.enterprise;

public class LayoutConstants {

    public static final int fullHdWidth = 1080;
    public static final int fullHdHeight = 1920;
    public static final int screenSize2130 = 2130;
    public static final int screenSize2131 = 2131;
    public static final int screenSize2029 = 2029;
    public static final int screenSize2239 = 2239;

    public static final int hdWidth = 720;
    public static final int screenSize1206 = 1206;
    public static final int hdHeight = 1280;
    public static final int screenSize2280 = 2280;
    public static final int screenSize1200 = 1200;
    public static final int screenSize1824 = 1824;
}
