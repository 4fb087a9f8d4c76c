/*
 * Exposes the codec type that an app implementation reports.
 */
package com.valvirex.shared;

public interface DragoonAppInterface {

    CodecType getCodecType();
}
