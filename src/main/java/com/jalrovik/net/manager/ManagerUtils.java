/*
 * A final class with no fields, methods or constructors of its own.
 */
package com.jalrovik.net.manager;

public final class ManagerUtils {
}
