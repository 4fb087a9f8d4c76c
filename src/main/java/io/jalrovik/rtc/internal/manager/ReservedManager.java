/*
 * Empty final class with no fields or methods.
 */
package io.jalrovik.rtc.internal.manager;

public final class ReservedManager {
}
