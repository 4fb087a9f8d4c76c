/*
 * Stands for the native breakpad library that NativeCrashImp loads (breakpad is not rebuilt).
 * Breakpad writes a minidump into the given folder when native code crashes; where the library is
 * not loaded no native code of the app runs, so there is no crash to catch and nothing is written.
 */
package com.jalrovik.crash.breakpad.internal;

final class BreakpadNative {

    private BreakpadNative() {
    }

    static void initBreakpadNative(String path) {
    }
}
