/*
 * Declares an empty final class that holds no fields or methods.
 */
package io.jalrovik.rtc.internal.opengl;

public final class GlMarkerB {}
