/*
 * Declares a single no-argument start method with no return value.
 */
package com.valvirex.android.activity.base;

public interface Startable {

    public void start();
}
