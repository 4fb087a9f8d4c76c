/*
 * Declares one no-argument method, startScreen, that implementers provide to begin sharing.
 */
package com.valvirex.android.business.apsharescreen;

/**
 * 开启服务
 */
public interface ApShareScreenInterface {

    void startScreen();
}
