/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.jalrovik.net.manager;

public final class Placeholder {
}
