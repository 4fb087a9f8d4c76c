/*
 * A compile-time-only annotation whose int constants NONE through RIGHT, 0 to 4, mark a placement
 * value.
 */
package com.jalrovik.common.easypop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置popWindow 显示在控件的位置
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PopDirection {
    int NONE = 0;
    int TOP = 1;
    int BOTTOM = 2;
    int LEFT = 3;
    int RIGHT = 4;
}
