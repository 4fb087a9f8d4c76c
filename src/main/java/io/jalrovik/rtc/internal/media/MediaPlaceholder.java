/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package io.jalrovik.rtc.internal.media;

public final class MediaPlaceholder {
}
