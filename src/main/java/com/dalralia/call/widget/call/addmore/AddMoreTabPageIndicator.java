package com.dalralia.call.widget.call.addmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.view.PageIndicator;

/**
 * Tab page indicator used by AddMore.
 */
public class AddMoreTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    /** Title text used when no title is provided by the adapter. */
    private static final CharSequence EMPTY_TITLE = "";

    /** How much to offset the scroll to account for tabs partially off screen. */
    private int scrollOffset = 52;
    /** Screen density. */
    private float density;
    /** Current position in the view pager. */
    private int currentPosition = 0;

    /** Scroll position offset as a fraction of the width. */
    private float currentPositionOffset = 0.0f;
    /** Color of the selected tab indicator.  */
    private int indicatorColor = 0xFFFF8466;
    /** Thickness of the selected tab indicator in dp, scaled by the density. */
    private int indicatorHeight = 2;
    /** Last scroll position. */
    private int lastScrollX = 0;
    /**
     * Given in dp and scaled by density in the constructor: 1dp at density 3 becomes 3px.
     */
    private int strokeWidth = 1;
    /** Color of the underline that goes across all tabs.*/
    private int underlineColor = 0x23000000;
    /** Number of tabs. */
    private int tabCount;
    /** The {@link ViewPager} the indicator is bound to. */
    private ViewPager viewPager;
    /** Offscreen page limit applied to the bound pager. */
    private static final int OFFSCREEN_LIMIT = 3;
    /** Index of the selected tab. */
    private int selectedIndex;
    /** The current pager listener for events. */
    private ViewPager.OnPageChangeListener pageListener;
    private Paint paint;
    /**
     * At most one centering scroll waits at a time. It clears itself when run, is posted again on
     * attach and removed on detach.
     */
    private Runnable pendingScroll;
    /** The container for the tabs. */
    private final LinearLayout tabContainer;
    private OnTabReselectedListener reselectedListener;

    /** The on click listener for when a tab is clicked. */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reselect callback fires only when the clicked tab was already the pager's
            // current item. The callback is optional.
            TabView tabView = (TabView) view;
            int oldSelected = viewPager.getCurrentItem();
            int newSelected = tabView.getIndex();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && reselectedListener != null) {
                reselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public AddMoreTabPageIndicator(Context context) {
        this(context, null);
    }

    public AddMoreTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // The tabs go in a container that wraps its width; each tab has width 0 and weight 1, so
        // tabs share any width the container is given.
        tabContainer = new LinearLayout(getContext());
        addView(tabContainer, new ViewGroup.LayoutParams(
                                      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // The cast truncates: 2dp at density 2.75 is 5.5, stored as 5px.
        indicatorHeight = (int) (indicatorHeight * density);
        strokeWidth = (int) (strokeWidth * density);
        // Prepare the paint brush
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Interface for a callback when a tab that is already selected is chosen again by the user.
     */
    public interface OnTabReselectedListener {

        /**
         * Callback when a tab that is already selected is chosen again by the user.
         * @param position Position of the reselected tab.
         */
        void onTabReselected(int position);
    }

    private void addTab(CharSequence text, int index, int resId) {
        TabView newTabView = new TabView(getContext());
        newTabView.index = index;
        newTabView.setFocusable(true);
        newTabView.setOnClickListener(tabClickListener);
        newTabView.setTitle(text);

        // notifyDataSetChanged always passes 0, which means no icon.
        if (resId > 0) {
            newTabView.setIconResource(resId);
        }
        tabContainer.addView(newTabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Smoothly scroll a child view of our private tab container at position such that it is placed
     * in the center of our layout.
     *
     * @param position The child view position to scroll to place in the center.
     */
    private void smoothScrollToChild(final int position) {
        // Posted so the child has been laid out and its left and width are real. A newer request
        // replaces one still pending. Left 300, width 200, view 600 gives 300 - 400/2 = 100.
        final View child = tabContainer.getChildAt(position);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                int scrollPos = child.getLeft() -  (getWidth() - child.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                pendingScroll = null;
            }
        };
        post(pendingScroll);
    }

    private void scrollToPosition(int position, int offset) {
        // Returns early when there are no tabs.
        if (tabCount == 0) {
            return;
        }
        // This keeps the scroll to the left side of the screen while they're scrolling.
        int newScrollX = tabContainer.getChildAt(position).getLeft() + offset;
        // Backs off by scrollOffset, in raw pixels, everywhere except the first tab at rest, so
        // the previous tab stays partly visible. Tab 1 at left 200 with offset 0 scrolls to 148.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips scrolling again to the same spot.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int resId = 0;
            addTab(title, i, resId);
        }

        // Keeps the selection in range when tabs shrink: index 2 with 2 tabs becomes 1. With zero
        // tabs the index is left unchanged.
        if (tabCount > 0 && selectedIndex >= tabCount) {
            selectedIndex = tabCount - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        isInEditMode();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The viewport is filled only when the width is exact, so the weighted tabs stretch across
        // it. A changed width re-centers the selected tab.
        boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth && viewPager != null) {
            // Recenter the tab display if we're at a new (scrolled) position.
            setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, snaps to the current tab with no partial offset before forwarding
        // the event.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollToPosition(viewPager.getCurrentItem(), 0);
        }
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View currentTab = tabContainer.getChildAt(position);
        // Converts the fractional offset into pixels of the current tab: width 240 at offset 0.5
        // gives 120.
        final int right = (int) (currentTab.getWidth() * positionOffset);
        scrollToPosition(position, right);
        invalidate();
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws until setViewPager has run. The pager's onPageSelected calls back here with the
        // same item; ViewPager does not report an unchanged item again, so the calls end.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                smoothScrollToChild(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Set a callback listener for when a tab is reselected.
     *
     * @param onTabReselectedListener Listener to receive reselection events.
     */
    public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
        reselectedListener = onTabReselectedListener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager twice does nothing.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // If we already have a ViewPager, clear its pager listener.
            viewPager.setOnPageChangeListener(null);
        }
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // The adapter must be set before binding; AddMore sets it first.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // A limit of 3 keeps up to three pages on each side alive, so none of the three pages are
        // destroyed while switching.
        view.setOffscreenPageLimit(OFFSCREEN_LIMIT);
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The initial position is applied only after the tabs have been built.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    private class TabView extends RelativeLayout {
        private static final int UNSELECTED_COLOR = 0x99393946;
        private static final int SELECTED_COLOR = 0xFF3876FF;
        /** Part of UI layout: A bottom line. the width match text */
        private ImageView dividerView;
        /** Part of UI layout: A description text. */
        private TextView titleView;
        /** Part of UI layout: A badge icon. */
        private ImageView badgeIconView;
        /** Helper: save index in the tab list */
        private int index;
        private Context context;
        private BadgeView badgeView = null;

        public int getIndex() {
            return index;
        }

        public ImageView getBadgeIcon() {
            return badgeIconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setBadgeCount(Context mContext, long undoneTask) {
            // Clamps the count to 0..99, so 150 shows "99"; zero or below hides the badge. The
            // badge is created once, anchored to the title.
            if (undoneTask <= 0) {
                undoneTask = 0L;
            } else {
                undoneTask = Math.max(0, Math.min(undoneTask, 99));
            }
            if (badgeView == null) {
                badgeView = new BadgeView(mContext, titleView, false);
                badgeView.setBadgeMargin(0, 0);
                badgeView.setBadgePosition(2);
            }
            badgeView.setText(String.valueOf(undoneTask));
            if (undoneTask > 0L) {
                badgeView.show();
            } else {
                badgeView.hide();
            }
        }

        public TabView(Context context) {
            super(context);

            this.context = context;
            View.inflate(context, R.layout.tab_bar_item_for_call_addmore, this);

            titleView = (TextView) findViewById(R.id.tab_bar_text_field);
            dividerView = (ImageView) findViewById(R.id.divider);
            badgeIconView = (ImageView) findViewById(R.id.badge_field);
            titleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right - left != oldRight - oldLeft) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                TabView.this.setSelected(TabView.this.isSelected());
                            }
                        });
                    }
                }
            });
        }

        public void setIconResource(int iconResId) {
            if (iconResId > 0) {
                Drawable iconTop = getResources().getDrawable(iconResId);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, iconTop, null, null);
            }
        }

        public void setTitle(CharSequence text) {
            titleView.setText(text);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);

            titleView.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);

            int titleWidth = titleView.getWidth();
            // Before the title's first layout its width is 0, so the divider gets no width until
            // the title has been laid out.
            dividerView.getLayoutParams().width = titleWidth > 0 ? titleWidth + 100 : 0;
            dividerView.requestLayout();
            dividerView.setBackgroundColor(selected ? SELECTED_COLOR : 0x00F8F8F8);

            // Removes any icon set through setIconResource each time the selection changes.
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
