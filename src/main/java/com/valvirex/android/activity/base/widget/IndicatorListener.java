package com.valvirex.android.activity.base.widget;

/**
 * Indicator listener.
 **/

public interface IndicatorListener {

    /**
     * Slide.
     *
     * @param slideOffSet the slide off set
     */
    void onSlide(float slideOffSet);
    /**
     * 隐藏提示栏
     *
     */
    void onHideTip();

}
