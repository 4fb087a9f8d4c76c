/*
 * Draws a row of page dots for a bound ViewPager and listens to that pager's page changes.
 * setViewPager registers the view; onPageScrolled and onPageSelected then update currentPage, the
 * scroll position and offset, and the per-dot radius and offset caches, and call invalidate.
 * onDraw reads that shared state to place each dot, using cached x positions or scroll-relative
 * ones depending on the page count and current page. It also places an external arrow ImageView
 * where dot 1 would be drawn, and a tip LinearLayout that hides itself after 3 s. Every pager
 * event is forwarded to an optional listener after local handling.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.preferences.AppConfigPreference;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面指示器：用圆点显示 ViewPager 的当前页。
 *
 */
public class ViewPageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Eight serves as the visible dot count for pagers of 8 or more pages, as MAX_VISIBLE_DOTS
     * (the count above which onDraw switches layout), and as the window size behind the count − 8
     * index mapping in onDraw.
     */
    private static final int DEFAULT_DOT_COUNT = 8;
    /** Number of Dots to be displayed
     *
     * 要显示的点数
     * */
    private int visibleDotCount;
    /**
     * Number of Dots to be displayed to left & right to the center Dot
     * 将要显示的点数到左右边和中心点
     */
    private int spacingFactor;
    /**
     * spacingFactor is read only by getCalculatedWidth in the middle-page case, where it adds 2 ×
     * spacingFactor dot slots to the width.
     */
    private static final int DEFAULT_SPACING_FACTOR = 1;
    /**
     * RADIUS IN PX
     */
    private int selectedRadius;
    /**
     * RADIUS IN PX
     * 半径(px)
     */
    private int normalRadius;
    /**
     * 两点之间的间隙
     * Gap between two Dots
     */
    private int dotGap;
    private Paint selectedPaint = new Paint();
    private Paint unselectedPaint = new Paint();
    /**
     * Holds x offsets i × center distance, one per page, sorted ascending so that list index i is
     * dot i's position; onDraw rebuilds it when the page count changes.
     */
    private List<Float> dotPositions = new ArrayList<>();
    /**
     * Starts at 1, not 0; onDraw clamps it to count − 1 when it runs past the last page.
     */
    private int currentPage = 1;
    private int scrollState;
    /**
     * Center of the dot most recently handled in onDraw; setArrowVisible reads dotX, so the arrow
     * lands where that dot, index 1, would be drawn.
     */
    private float dotX, dotY;
    /**
     * Starts at 0, so the first draw with any page count differs from it and fills the position
     * cache.
     */
    private int cachedItemCount;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, which is
     * where the tip-hiding runnable runs.
     */
    private Handler handler = new Handler();
    private JalrovikMeetingActivity activity;
    private ImageView arrowView;
    private LinearLayout tipView;
    /**
     * 点半径
     */
    private SparseArray<Float> dotRadii = new SparseArray<>();
    /** Dot offsets
     *  点偏移量
     *  */
    private SparseArray<Float> dotOffsets = new SparseArray<>();
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int unselectedColor;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator linearInterpolator = new LinearInterpolator();
    private ViewPager viewPager;
    /**
     * The page selected before the latest selection; onPageSelected copies it into scrollPosition.
     */
    private int lastPosition;
    private int currentPosition;
    private int anchorIndex;
    /**
     * position + positionOffset from the previous onPageScrolled call, used to detect direction
     * and repeated events.
     */
    private float lastScrollPosition;
    private boolean pageSelected;
    private static final float NORMAL_RADIUS_DP = 2.5f;
    private static final float SELECTED_RADIUS_DP = 3.5f;
    private static final float DOT_GAP_DP = 8.5f;
    /**
     * When true, getPagerItemCount reports exactly 2 pages, whatever the adapter holds.
     */
    private boolean driveMode;
    private static final int MAX_VISIBLE_DOTS = DEFAULT_DOT_COUNT;
    /**
     * Upper radius for dots beyond the inner band in computeRadius, scaled down toward the edge.
     */
    private int maxRadius;
    /**
     * Must be set through setDisplayMetrics before the arrow is shown, because setArrowVisible
     * both fills it from the display and reads its width and height.
     */
    private DisplayMetrics displayMetrics;
    /**
     * 当前滚动偏移量
     */
    private float scrollOffset;
    /**
     * 当前滚动到的页面位置
     */
    private int scrollPosition;
    private boolean screenLocked;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean unusedFlag;
    private float unusedOffset;
    private float unusedScale;
    protected int markedIndex = -1;

    public ViewPageIndicator(Context context) {
        super(context, null);
        init(context, null);
    }

    public ViewPageIndicator(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewPageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Sets dp-based defaults first so that styled attributes can override them. At density 3:
     * selectedRadius = (int) 10.5 = 10, normalRadius = (int) 7.5 = 7, dotGap = (int) 25.5 = 25,
     * maxRadius = 9.
     */
    private void init(Context context, AttributeSet attrs) {
        visibleDotCount = DEFAULT_DOT_COUNT;
        spacingFactor = DEFAULT_SPACING_FACTOR;
        selectedRadius = dpToPx(SELECTED_RADIUS_DP);
        normalRadius = dpToPx(NORMAL_RADIUS_DP);
        dotGap = dpToPx(DOT_GAP_DP);
        maxRadius = dpToPx(3);
        unselectedColor = Color.parseColor("#99FFFFFF");
        selectedColor = Color.parseColor("#FFFFFFFF");
        TypedArray a = null;
        if (attrs != null) {
            // Values are read by fixed index from the styleable array; each read falls back to the
            // default set above, and with null attrs those defaults stay.
            a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.IndefinitePagerIndicator, 0, 0);
            visibleDotCount = a.getInteger(1,
                    DEFAULT_DOT_COUNT);
            spacingFactor = a.getInt(4,
                    DEFAULT_SPACING_FACTOR);
            normalRadius =
                    a.getDimensionPixelSize(2,
                            normalRadius);
            selectedRadius =
                    a.getDimensionPixelSize(6,
                            selectedRadius);
            dotGap =
                    a.getDimensionPixelSize(3,
                            dotGap);
        }
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setColor(unselectedColor);
        unselectedPaint.setAntiAlias(true);
        // The TypedArray is recycled only after every read, and only if it was obtained.
        if (a != null) {
            a.recycle();
        }
    }

    public void setDisplayMetrics(DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

    /**
     * A single instance is kept so removeCallbacks can cancel the exact runnable that postDelayed
     * queued.
     */
    private Runnable hideTipRunnable = () -> hideTipView();

    private void hideTipView() {
        if (tipView!=null) {
            // Records false for the current user id; setArrowVisible checks this flag before
            // showing the tip, so once hidden here the tip is not shown again for that user.
            AppConfigPreference.getInstance().setShowIndexTip(UrlManager.getUserId(),
                    false);
            tipView.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the arrow and tip. Showing positions the arrow from the screen width, the
     * indicator width and the current dotX, so it must be called while dotX holds dot 1's
     * position. arrowView must already be set.
     */
    private void setArrowVisible(boolean visible) {

        // Refreshes displayMetrics from the activity's display in place, so the margins follow
        // rotation; without an activity, the last values are used.
        if(activity!=null)
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if(visible) {
            RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (Build.MODEL.equals("PAR-AL00")) {
                    // Each branch uses the same formula: indicator left edge on a centered screen,
                    // plus dotX, minus 4 dp, plus a per-model or per-resolution constant. At
                    // density 3 on a 1080-wide portrait screen with width 308 and dotX 63: 386 −
                    // 45 + 63 − 12 = 392.
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) - dpToPx(30) + (int) dotX - dpToPx(4);
                } else if(displayMetrics.widthPixels == 1080 && (displayMetrics.heightPixels == 2130 || displayMetrics.heightPixels == 2029 || displayMetrics.heightPixels == 2131)){
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) + dpToPx(8) + (int) dotX - dpToPx(4);
                } else if(displayMetrics.widthPixels == 1200 && displayMetrics.heightPixels == 1824){
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) + dpToPx(9) + (int) dotX - dpToPx(4);
                }else if(displayMetrics.widthPixels == 1080 && displayMetrics.heightPixels == 2239){
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) - dpToPx(5) + (int) dotX - dpToPx(4);
                }
                else {
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) - dpToPx(15) + (int) dotX - dpToPx(4);
                }
            } else {
                if(displayMetrics.widthPixels == 1080 && displayMetrics.heightPixels == 2239){
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) -dpToPx(16) + (int) dotX - dpToPx(4);
                }else
                    arrowParams.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) - dpToPx(15) + (int) dotX - dpToPx(4);
            }
            // A short 20 ms fade from 0.75 to full alpha runs only when the scroll position is 0
            // and page 1 is current.
            if(scrollPosition==0&&currentPage==1) {
                AlphaAnimation animation = new AlphaAnimation(0.75f, 1.0f);

                animation.setDuration(20);

                arrowView.startAnimation(animation);
            }
            arrowView.setLayoutParams(arrowParams);
            arrowView.setVisibility(VISIBLE);
            if(tipView!=null) {
                // The tip appears only on page 1 while the user's preference flag is still true,
                // placed 51 dp left of the indicator's left edge.
                if (currentPage == 1 && AppConfigPreference.getInstance().isShowIndexTip(UrlManager.getUserId())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                    if(activity!=null)
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    params.leftMargin = ((displayMetrics.widthPixels - getCalculatedWidth()) / 2) - dpToPx(51);
                    tipView.setLayoutParams(params);
                    tipView.setVisibility(VISIBLE);
                    // Removing before posting restarts the 3 s timer on every call rather than
                    // stacking hides.
                    handler.removeCallbacks(hideTipRunnable);
                    handler.postDelayed(hideTipRunnable, 3000);
                }
            }
        }else {
            // Hiding clears any running fade and hides the tip too, so every
            // setArrowVisible(false) from onDraw also removes the tip.
            arrowView.clearAnimation();
            arrowView.setVisibility(GONE);
            if (tipView != null) {
                tipView.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds the indicator to the given view pager and listens to its page changes.
     *
     * @param viewPager the view pager to bind the indicator to
     */
    public final void setViewPager(@Nullable ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing before adding keeps repeated calls from registering this listener twice.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        // Seeds lastPosition so the first onPageSelected records the correct previous page.
        lastPosition = viewPager.getCurrentItem();
    }

    /**
     * Clears the "dot" caches, call this if you would like the next draw to
     * be a fresh one.
     */
    public void clearDotCaches() {
        // After clearing, every radius lookup returns normalRadius and every offset lookup returns
        // its default until scroll events refill the caches.
        if (dotRadii != null) {
            dotRadii.clear();
        }
        if (dotOffsets != null) {
            dotOffsets.clear();
        }
    }

    public int getCalculatedWidth() {

        int width;
        // Also sets visibleDotCount, which computeRadius reads afterwards. Middle pages
        // (currentPage > 4 with at least 4 pages after it) get 5 + 2 × spacingFactor slots plus 20
        // dp. At density 3 with spacing 1: 14 + 6 × 39 + 60 = 308.
        if (currentPage > 4 && currentPage + 4 <= getPagerItemCount()) {
            visibleDotCount = 5;
            width = (2 * normalRadius)
                    + ((visibleDotCount + (2 * spacingFactor) - 1) * getDistanceBetweenTheCenterOfTwoDots());
            width =  width + dpToPx(20f);
        } else {
            if (getPagerItemCount()>=8) {
                visibleDotCount = DEFAULT_DOT_COUNT;
            }else
                visibleDotCount = getPagerItemCount() + 1;
            // Otherwise the count is 8, or pages + 1 when there are fewer than 8. For 3 pages at
            // density 3: 14 + 3 × 39 + 30 = 161.
            width = (2 * normalRadius)
                    + ((visibleDotCount - 1) * getDistanceBetweenTheCenterOfTwoDots());
            width = width+ dpToPx(10f);
        }
        return width;
    }

    public void cancelHideTip() {
        if(handler!=null)
            handler.removeCallbacks(hideTipRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamps an out-of-range page back into the pager; setCurrentItem throws if no pager is
        // bound, hence the null check.
        if (viewPager != null && currentPage >= getPagerItemCount()) {
            setCurrentItem(getPagerItemCount() - 1);
        }
        // More than 8 pages uses a windowed layout: the first window for pages ≤ 4, a tail window
        // for the last pages, and a scrolling, centered row in between.
        if (getPagerItemCount() > MAX_VISIBLE_DOTS) {
            if (cachedItemCount != getPagerItemCount()) {
                cachedItemCount = getPagerItemCount();
                if (dotPositions != null) {
                    dotPositions.clear();
                }
                // Positions are deduplicated and kept sorted, so for N pages the list holds 0, d,
                // 2d, … (N−1)d.
                for (int i = 0; i < getPagerItemCount(); i++) {
                    float xPosition = i * getDistanceBetweenTheCenterOfTwoDots();
                    if (dotPositions != null) {
                        if (!dotPositions.contains(xPosition)) {
                            dotPositions.add(xPosition);
                        }
                    }
                    if (dotPositions != null) {
                        if (dotPositions.size() > 0) {
                            Collections.sort(dotPositions);
                        }
                    }
                }
            }
            for (int i = 0; i < getPagerItemCount(); i++) {
                float dotX;
                Paint dotPaint;
                // For early pages, cached position i is used directly and the dot whose index
                // equals currentPage is selected.
                if (dotPositions != null && dotPositions.size() > 0 && dotPositions.size() >= getPagerItemCount() && currentPage <= 4) {
                    dotX = dotPositions.get(i);
                    if (i == currentPage) {
                        dotPaint = selectedPaint;
                    } else {
                        dotPaint = unselectedPaint;
                    }
                }else if (dotPositions != null && dotPositions.size() > 0 && dotPositions.size() >= getPagerItemCount() && currentPage+3 >= getPagerItemCount()) {
                    // Tail window: the selected dot is currentPage shifted back by count − 8. With
                    // 12 pages and currentPage 10, dot 6 is selected.
                    dotX = dotPositions.get(i);
                    if (i == currentPage-(getPagerItemCount()-8)) {
                        dotPaint = selectedPaint;
                    } else {
                        dotPaint = unselectedPaint;
                    }
                }else {
                    // Middle pages use scroll-relative x, so the current page sits at 0 and moves
                    // with the scroll offset.
                    dotX = dotXOf(i);
                    if (currentPage == i) {
                        dotPaint = selectedPaint;
                    } else {
                        dotPaint = unselectedPaint;
                    }
                }
                // Horizontal shift per layout: 8 dp or 6 dp for the fixed windows; for the middle
                // layout, half the view width plus 10 dp, so relative x 0 lands near the center.
                if (currentPage <= 4) {
                    this.dotX = dotX + dpToPx(8);
                } else if(currentPage + 3 >= getPagerItemCount()){
                    this.dotX = dotX + dpToPx(6);
                }else {
                    this.dotX = dotX + (getWidth()/2) + dpToPx(10);
                }
                this.dotY = getDotYCoordinate();

                // In the first window, dot 1's slot is taken by the arrow unless page 1 is
                // current. Dot 7 always gets a fixed 4 px radius. On page 1 the arrow is hidden
                // and dots are sized from the two radius fields rather than the cache.
                if (currentPage <= 4) {
                    if (i == 1 && i != currentPage) {
                        setArrowVisible(true);
                    }else if (i == 7) {
                        canvas.drawCircle(this.dotX, this.dotY, 4f, dotPaint);
                    } else if(currentPage == 1){
                        float radius;
                        setArrowVisible(false);
                        if (i == currentPage) {
                            radius = selectedRadius;
                        } else {
                            radius = normalRadius;
                        }
                        canvas.drawCircle(this.dotX, this.dotY, radius, dotPaint);
                    }else {
                        drawDotAt(canvas, dotPaint, i);
                    }
                } else if(currentPage + 3 >= getPagerItemCount()){
                    if (i == 1 && i != currentPage) {
                        setArrowVisible(true);
                    }else if (i == 2) {
                        canvas.drawCircle(this.dotX, this.dotY, 4f, dotPaint);
                    } else {
                        // Cached radii are keyed by real page index, so window slot i is looked up
                        // at count − 8 + i.
                        float radius = dotRadii.get(getPagerItemCount() - 8 + i, (float) normalRadius);
                        canvas.drawCircle(this.dotX, this.dotY, radius, dotPaint);
                    }
                }else {
                    Paint paint;
                    if (currentPage == i) {
                        paint = selectedPaint;
                    } else {
                        paint = unselectedPaint;
                    }
                    // Uses the unshifted relative x, so the radius shrinks with distance from the
                    // current page, not from the view's left edge.
                    canvas.drawCircle(this.dotX, this.dotY, computeRadius(dotX, i), paint);
                }
            }
        }  else {
            // With fewer than 2 pages nothing is drawn, and the arrow is left as it was.
            if (getPagerItemCount() >= 2) {
                // The cache is dropped only when the count changed and the cached count isn't 8;
                // cachedItemCount is updated only inside this branch.
                if (cachedItemCount != getPagerItemCount() && cachedItemCount != DEFAULT_DOT_COUNT) {
                    cachedItemCount = getPagerItemCount();
                    if (dotPositions != null)
                        dotPositions.clear();
                }
                for (int i = 0; i < getPagerItemCount(); i++) {
                    float xPosition;
                    Paint dotPaint;
                    // A cache holding at least one entry per page is reused; otherwise positions
                    // are computed as i × distance and added one by one as the loop runs.
                    if (dotPositions != null && dotPositions.size() > 0 && dotPositions.size() >= getPagerItemCount()) {
                        xPosition = dotPositions.get(i);
                        if (i == currentPage) {
                            dotPaint = selectedPaint;
                        } else {
                            dotPaint = unselectedPaint;
                        }
                    } else {
                        xPosition = i * getDistanceBetweenTheCenterOfTwoDots();
                        if (currentPage == i) {
                            dotPaint = selectedPaint;
                        } else {
                            dotPaint = unselectedPaint;
                        }
                        if (dotPositions != null) {
                            if (!dotPositions.contains(xPosition)) {
                                dotPositions.add(xPosition);
                            }
                        }
                        if (dotPositions != null) {
                            if (dotPositions.size() > 0) {
                                Collections.sort(dotPositions);
                            }
                        }
                    }
                    // Every dot in this layout is shifted 8 dp right, matching the first-window
                    // offset above.
                    dotX = xPosition + dpToPx(8);
                    dotY = getDotYCoordinate();

                    // Dot 0 is drawn only while page 0 is current. On page 1, dot 1 is skipped as
                    // well when there are exactly 2 pages. Any other non-current dot 1 is replaced
                    // by the arrow.
                    if (i == 1 && i != currentPage) {
                        setArrowVisible(true);
                    }else {
                        if(currentPage == 1){
                            float radius;
                            if (i==0||(getPagerItemCount()>2?i==0:i==1)) {
                                setArrowVisible(false);
                            }else {
                                setArrowVisible(false);
                                if (i == currentPage) {
                                    radius = selectedRadius;
                                } else {
                                    radius = normalRadius;
                                }
                                canvas.drawCircle(dotX, dotY, radius, dotPaint);
                            }
                        } else if (currentPage != 0 && (i==0||(getPagerItemCount()>2?i==0:i==1))) {
                            // Hiding at dot 0 comes before dot 1's show in loop order, so on pages
                            // above 1 the arrow still ends up visible.
                            setArrowVisible(false);
                        } else {
                            drawDotAt(canvas, dotPaint, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dot Y Coordinate
     */
    private int getDotYCoordinate() {
        // Equals selectedRadius, so within a view 2 × selectedRadius tall the largest dot spans
        // its full height.
        return selectedRadius;
    }

    /**
     * Reads the cached radius (normalRadius if absent) and nudges x by index: dot 0 moves 1 dp
     * left; dot 2 moves 3 dp right, or 1 dp on page 0; every other dot moves 2 dp right.
     */
    private void drawDotAt(Canvas canvas, Paint dotPaint, int i) {
        float radius;
        if (i == 2 && currentPage == 2) {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX + dpToPx(3f), this.dotY, radius, dotPaint);
        } else if (i == 0 && currentPage == 2) {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX - dpToPx(1f), this.dotY, radius, dotPaint);
        } else if (i == 2 && currentPage == 0) {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX + dpToPx(1f), this.dotY, radius, dotPaint);
        } else if (i == 0) {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX - dpToPx(1f), this.dotY, radius, dotPaint);
        } else if (i == 2) {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX + dpToPx(3f), this.dotY, radius, dotPaint);
        } else {
            radius = dotRadii.get(i, (float) normalRadius);
            canvas.drawCircle(this.dotX + dpToPx(2f), this.dotY, radius, dotPaint);
        }
    }

    private int getDistanceBetweenTheCenterOfTwoDots() {
        // Center-to-center step. At density 3: 7 × 2 + 25 = 39 px.
        return normalRadius * 2 + dotGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the width follows the current page and page count, so it
        // can change as pages are selected.
        int width = getCalculatedWidth();
        int height = selectedRadius * 2;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (null != pageChangeListener) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Whole-and-fraction position, such as 2.3 for page 2 at 30% toward page 3, compared with
        // the last value to find the direction.
        float scrollPosition = position + positionOffset;
        boolean isMovingPositively = lastScrollPosition <= scrollPosition;


        // When idle, every non-current dot not yet at offset 1 is reset to its leaving state, and
        // the current dot is forced to full selected size.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            for (int i = 0; i < getPagerItemCount(); i++) {
                if (i != currentPosition && dotOffsets.get(i, 0f) != 1f) {
                    updateLeavingDot(i, 1f, false, true);
                }
            }
            updateEnteringDot(currentPosition, 1f, false, true);
        } else {
            // A repeated identical position returns early, skipping invalidate and the forwarded
            // callback.
            if (lastScrollPosition == scrollPosition) {
                return;
            }
            // By default the next page leaves and this page enters. An offset of exactly 0 while
            // moving forward means a page was just reached, so the previous page is the one
            // leaving.
            int leavingPosition = position + 1;
            int enteringPosition = position;
            boolean movingLeft = true;
            if (positionOffset == 0f && isMovingPositively) {
                leavingPosition = position - 1;
                enteringPosition = position;
                movingLeft = false;
            }

            for (int i = 0; i < getPagerItemCount(); i++) {
                if (i != enteringPosition && i != leavingPosition && dotOffsets.get(i, 0f) != 1f) {
                    //确保所有不活动的点都在开始时正确消失，即重置。
                    updateLeavingDot(i, 1f, isMovingPositively, true);
                }
            }

            //我们可以安全地将其他两个点设置为活动偏移量，但可以始终重置。
            if (movingLeft) {
                // Forward at offset 0.3 at density 3: page position shrinks to 10 − 3 × 0.3 = 9.1
                // and position + 1 grows to 7 + 3 × 0.3 = 7.9, if the guards in the update methods
                // allow.
                if (isMovingPositively) {
                    updateLeavingDot(position, positionOffset, true, false);
                    updateEnteringDot(leavingPosition, positionOffset, true, false);
                } else {
                    updateLeavingDot(leavingPosition, 1f - positionOffset, false, false);
                    updateEnteringDot(position, 1f - positionOffset, false, false);
                }
            } else {
                    // Reached only when the offset is 0, so 1 − offset is 1: the leaving dot is
                    // set to normalRadius and the entering dot to selectedRadius.
                    updateLeavingDot(leavingPosition, 1f - positionOffset, true, false);
                    updateEnteringDot(position, 1f - positionOffset, true, false);
            }
        }

        // The field scrollPosition keeps only the integer page; the fraction goes to scrollOffset.
        lastScrollPosition = scrollPosition;
        this.scrollPosition = position;
        this.scrollOffset = -1 * positionOffset;
        invalidate();

        if (null != pageChangeListener) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Sets the flag reported by hasPageSelected; nothing here resets it.
        pageSelected = true;
        currentPage = position;
        currentPosition = position;
        // scrollPosition takes the previously selected page, while currentPage and currentPosition
        // take the new one.
        scrollPosition =lastPosition;
        lastPosition = position;
        if (position == 0) {
            setArrowVisible(false);
        }
        // Clearing resets every dot to normalRadius for the next draw, dropping sizes left over
        // from the scroll.
        clearDotCaches();
        invalidate();

        if (null != pageChangeListener) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public boolean hasPageSelected() {
        return pageSelected;
    }

    private int dpToPx(float dp) {
        // Uses the system display density, not this view's context, and truncates toward zero.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private float dotXOf(int position) {
        // Relative x of a page: its distance from scrollPosition in steps, plus the scroll offset.
        // With step 39, scrollPosition 5 and offset −0.25, page 7 sits at 78 − 9.75 = 68.25.
        return ((position-scrollPosition) * getDistanceBetweenTheCenterOfTwoDots())+((getDistanceBetweenTheCenterOfTwoDots() * scrollOffset));
    }

    private float computeRadius(float dotX, int position) {
        // Radius by distance from relative 0: selected within half a step, normal within half the
        // visible count of steps, otherwise maxRadius scaled by a decelerating curve toward the
        // edge.
        float distance = Math.abs(dotX);

        float max = visibleDotCount / 2f * getDistanceBetweenTheCenterOfTwoDots();
        if (distance < getDistanceBetweenTheCenterOfTwoDots() / 2) {
            return selectedRadius;
        } else if (distance <= max) {
            return normalRadius;
        } else {
            // Width 308 and 20 dp = 60 give 248 / 2.01 ≈ 123.4. With max 97.5 and distance 110,
            // xInteg ≈ 0.48, and the decelerate curve at 0.52 gives ≈ 0.77, so radius ≈ 9 × 0.77 ≈
            // 6.9.
            float xInteg = (distance - max) / ((getCalculatedWidth() - dpToPx(20f)) / 2.01f - max);
            float factor = decelerateInterpolator.getInterpolation(1f - xInteg);
            return maxRadius * factor;
        }
    }

    private void updateEnteringDot(int position, float progress, boolean movingLeft, boolean resetMode) {
        // Applies only to the current position, while settling, or during a reset; otherwise the
        // call leaves both caches unchanged. The movingLeft argument is not read.
        if (position == currentPosition || scrollState == ViewPager.SCROLL_STATE_SETTLING || resetMode) {
            float decarped =  linearInterpolator.getInterpolation(progress);
            // Linear blend from normalRadius at progress 0 to selectedRadius at progress 1; the
            // stored offset is 1 − progress.
            float radius = normalRadius + (selectedRadius - normalRadius) * decarped;
            dotRadii.put(position, radius);
            dotOffsets.put(position, 1f - progress);
        }
    }

    private void updateLeavingDot(int position, float progress, boolean movingLeft, boolean resetMode) {

        // Proceeds only for anchorIndex, while settling, for a neighbor of the current position
        // not yet at offset 1, or when resetting.
        if (!(position == anchorIndex || scrollState == ViewPager.SCROLL_STATE_SETTLING
                || ((position == currentPosition - 1 || position == currentPosition + 1)
                && dotOffsets.get(position, 0f) != 1f)
                || resetMode)) {
            return;
        }

        // The mirror of the entering blend: selectedRadius at progress 0 down to normalRadius at
        // 1, with progress stored as the offset.
        float scale = linearInterpolator.getInterpolation(progress);
        float radius = selectedRadius + (normalRadius - selectedRadius) * scale;

        dotRadii.put(position, radius);
        dotOffsets.put(position, progress);
    }


    private final Paint pickPaint(float dotX) {
        return Math.abs(dotX) < getDistanceBetweenTheCenterOfTwoDots() / 2
                ? selectedPaint
                : unselectedPaint;
    }

    private final int getPagerItemCount() {
        // Drive mode is checked first, so it overrides the adapter count.
        if (driveMode) {
            return 2;
        }
        if (viewPager != null) {
            // A bound pager must have an adapter set, since its count is read directly.
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void showTipIfNeeded() {
        if(currentPage != 1) {
            setArrowVisible(true);
        }
    }

    public void setActivity(JalrovikMeetingActivity activity) {
        this.activity = activity;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setTipView(LinearLayout view) {
        this.tipView = view;
    }

    /**
     * Throws if setViewPager has not been called. currentPage is set at once, without waiting for
     * onPageSelected.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
            currentPage = position;
        } else {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
    }

    public void setLockScreen(boolean lockScreen) {
        // Stores the flag and requests a redraw.
        this.screenLocked = lockScreen;
        invalidate();
    }

    public void setOnlyCanScrollDriveMode(boolean isDriveMode) {
        // 进入开车模式的时候，只能点击前后
        this.driveMode = isDriveMode;
        invalidate();
    }

}
