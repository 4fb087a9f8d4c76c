/*
 * An empty final class that declares no members and has no behavior.
 */
package io.jalrovik.rtc.internal.utils;

public final class UtilityHolder {
}
