/*
 * An empty interface with no members, usable only as a type.
 */
package com.valvirex.android.activity.base;

public interface Marker {
}
