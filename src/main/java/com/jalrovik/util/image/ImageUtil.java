/*
 * Declares a final class that has no members yet.
 */
package com.jalrovik.util.image;

public final class ImageUtil {
}
