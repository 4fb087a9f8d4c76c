/*
 * Declares an empty final class with no fields or methods of its own, which cannot be subclassed.
 */
package com.jalrovik.net.manager;

public final class NetManagerHolder {
}
