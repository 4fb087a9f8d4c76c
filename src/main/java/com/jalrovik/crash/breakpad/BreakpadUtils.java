/*
 * Holds no members; its private constructor prevents creating instances.
 */
package com.jalrovik.crash.breakpad;

public final class BreakpadUtils {
    private BreakpadUtils() {
    }
}
