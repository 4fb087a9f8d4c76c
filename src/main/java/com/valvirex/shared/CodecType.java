package com.valvirex.shared;

/**
 * The video codec a DragoonAppInterface reports. No codec is named anywhere yet.
 */
public enum CodecType {
}
