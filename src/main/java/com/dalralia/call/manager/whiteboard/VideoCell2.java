package com.dalralia.call.manager.whiteboard;

import android.view.View;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

/**
 * 视频Cell接口
 */
public interface VideoCell2 {
    /**
     * 是否激活
     * @return 是否激活
     */
    boolean isActive();
    /**
     * 设置CellLayout坐标
     * @param rate 百分比
     */
    void setLayoutInfo(SDKLayoutInfo rate);

    /**
     * 设置是否可以绘制toolbar
     * @param can 是否可以绘制
     */
    void setEnableCellRect(boolean can);

    /**
     * onResume
     */
    void onResume();

    /**
     * onPause
     */
    void onPause();

    /**
     * 获取videoView id
     * @return videoView id
     */
    int getViewId();

    /**
     * 获取Video View，注意可能出现view未初始化异常
     * @return Video View
     */
    View getVideoView();

    /**
     * 获取cellRect View
     * @return cellRect View
     */
    View getCellLayout();

    /**
     * 获取layoutInfo
     * @return layoutInfo
     */
    SDKLayoutInfo getLayoutInfo();

    /**
     * Returns nothing and declares no checked exception, so callers get no signal of what was
     * redrawn.
     */
    void refresh();
}
