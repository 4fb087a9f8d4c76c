/*
 * Contract for one on-screen comment: bound to a command, sized to its host, then drawn every
 * frame.
 */
package com.dalralia.call.widget.danmaku;

import android.graphics.Canvas;

import com.dalralia.call.bean.DanmakuCommand;

public interface DanmakuItem {
    void bind(DanmakuCommand command);

    void doDraw(Canvas canvas);

    float getHeight();

    float getWidth();

    boolean isOut();

    void release();

    void sizeChanged(int width, int height);
}
