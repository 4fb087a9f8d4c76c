/*
 * Holds three descriptive strings and three integer heights, each reached only through its getter
 * and setter, with no checks or derived values.
 */
package com.valvirex.android.bean;

public class SystemInfo {
    /**
     * version, system and language are free strings and stay null until set.
     */
    private String version;
    private String system;
    private String language;

    /**
     * 状态栏高度 touchbar高度 顶部栏高度
     */
    private int statusBarHeight;
    /**
     * The Chinese note above statusBarHeight also covers this field and topBarHeight; the code
     * states no unit, and all three read 0 until set.
     */
    private int touchbarHeight;
    private int topBarHeight;

    public String getLanguage() {
        return language;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getSystem() {
        return system;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public int getTouchbarHeight() {
        return touchbarHeight;
    }

    public String getVersion() {
        return version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTopBarHeight(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    public void setTouchbarHeight(int touchbarHeight) {
        this.touchbarHeight = touchbarHeight;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
