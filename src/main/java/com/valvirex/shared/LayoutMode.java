package com.valvirex.shared;

/**
 * Layout modes of the call engine; the name is what setLayoutConfig and initSdk pass on.
 */
public enum LayoutMode {
    kLayoutModeNemoApp
}
