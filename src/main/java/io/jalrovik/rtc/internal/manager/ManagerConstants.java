/*
 * Declares a final class with no fields or methods of its own.
 */
package io.jalrovik.rtc.internal.manager;

public final class ManagerConstants {
}
