/*
 * Declares an empty package-private class with no members.
 */
package com.jalrovik.uikit;

class UiKitPlaceholder {
}
