/*
 * Source-only annotation giving int codes 0 to 4 for a bubble's position: left, top, right,
 * bottom, center.
 */
package com.jalrovik.common.easypop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 气泡的显示位置
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface PopPosition {

    int LEFT = 0;

    int TOP = 1;

    int RIGHT = 2;

    int BOTTOM = 3;

    int CENTER = 4;
}
