package com.jalrovik.crash.breakpad.internal;

import android.content.Context;

import crash.NativeCrash;

public class NativeCrashImp implements NativeCrash {

    static {
        System.loadLibrary("xylinkbreakpad");
    }

    @Override
    public void initNative(Context context, String path) {
        initBreakpadNative(path);
    }

    private static native void initBreakpadNative(String path);
}
