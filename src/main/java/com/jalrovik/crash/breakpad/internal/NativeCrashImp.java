/*
 * Starts native crash capture for a dump path. It calls the JNI method when the native library
 * loaded, and otherwise falls back to BreakpadNative.initBreakpadNative.
 */
package com.jalrovik.crash.breakpad.internal;

import android.content.Context;

import crash.NativeCrash;

public class NativeCrashImp implements NativeCrash {

    /**
     * Set once, when the class is initialised, from the outcome of loadLibrary; it decides which
     * of the two init paths every initNative call takes.
     */
    private static final boolean nativeLoaded;

    static {
        // Without the library (on a JVM host) the call goes to BreakpadNative, its stand-in.
        boolean loaded;
        try {
            System.loadLibrary("xylinkbreakpad");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        nativeLoaded = loaded;
    }

    @Override
    public void initNative(Context context, String path) {
        if (nativeLoaded) {
            initBreakpadNative(path);
        } else {
            BreakpadNative.initBreakpadNative(path);
        }
    }

    private static native void initBreakpadNative(String path);
}
