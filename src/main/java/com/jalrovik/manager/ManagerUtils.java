/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.jalrovik.manager;

public final class ManagerUtils {
}
