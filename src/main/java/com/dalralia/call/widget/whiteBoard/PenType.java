/*
 * Pen modes a whiteboard toolbar can select: opaque, translucent or eraser.
 */
package com.dalralia.call.widget.whiteBoard;

public enum PenType {
    OPAQUE,
    TRANSLUCENT,//半透明
    ERASER
}
