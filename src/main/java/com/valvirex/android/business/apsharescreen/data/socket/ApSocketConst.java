/*
 * Holds two fixed socket port numbers, PORT and SINGAL_PORT, as compile-time constants.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

/**
 * 通讯相关常量
 */
public class ApSocketConst {

    /**
     * 端口
     */
    public static final int PORT = 9518;
    public static final int SINGAL_PORT = 9010;
}
