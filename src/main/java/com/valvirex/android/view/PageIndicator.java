package com.valvirex.android.view;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator bound to a ViewPager. It receives the pager's page events itself and passes
 * them on to the listener given to setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Rebuilds the indicator after the pager's adapter has changed.
     */
    void notifyDataSetChanged();
}
