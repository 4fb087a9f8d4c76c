package com.dalralia.call.manager.whiteboard;

import com.dalralia.call.widget.whiteBoard.PenType;

/**
 * 工具栏按钮监听
 */
public interface PenToolbarListener {
    /**
     * 选择笔type
     * @param penType 笔type
     * @param color 工具栏颜色
     */
    void onPenSelected(PenType penType, int color);

    /**
     * 清除所有涂鸦
     */
    void onClear();

    /**
     * 停止绘画
     */
    void onDrawingStopped();

    /**
     * 改变笔type和笔颜色
     * @param penType 笔type
     * @param color 工具栏颜色
     */
    void onPenPreview(PenType penType, int color ); // 不选中笔，只改变笔type和笔颜色
}
