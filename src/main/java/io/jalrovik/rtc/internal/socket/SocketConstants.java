/*
 * Declares a final class with no fields or methods.
 */
package io.jalrovik.rtc.internal.socket;

public final class SocketConstants {}
