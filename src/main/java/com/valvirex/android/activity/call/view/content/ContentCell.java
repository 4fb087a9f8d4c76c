/*
 * Draws shared-content frames in one cell and reports gestures on it. Children are stacked in add
 * order: a black background, a ContentGLTextureView that draws uploaded bitmap slices, a
 * CellRectView border, and a loading background with a spinner. switchToLoadingState and
 * switchToDisplayState toggle the overlays, and the lifecycle methods forward to the GL view.
 * Touches feed a GestureDetector, whose listener hands taps, scrolls and flings to the
 * OnContentCellEventListener. onLayout records each set of bounds it receives in position, and
 * layoutSelf replays them.
 */
package com.valvirex.android.activity.call.view.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.IndicatorBounds;
import com.dalralia.call.widget.video.CellRectView;

/**
 * content cell
 *
 * @ClassName: ContentCell
 * @Description: content cell
 */
public class ContentCell extends ViewGroup {

    private static final String TAG = "ContentCell";
    /**
     * 坐标信息
     */
    private IndicatorBounds position = null;

    private ImageView mLoadingImage, mDisplayBg, mLoadingBg;

    /**
     * A rotation loaded from R.anim.rotate, given a linear interpolator so the spinner turns at a
     * steady speed with no easing at each turn.
     */
    private Animation operatingAnim;

    /**
     * 手势处理
     */
    private GestureDetector mGestureDetector;

    /**
     * 手势事件监听
     */
    private SurfaceGestureListener mGestureListener = new SurfaceGestureListener();

    /**
     * cell点击回调
     */
    protected OnContentCellEventListener mContentCellEventListener = null;

    private CellRectView rectView;

    private ContentGLTextureView contentGLView;

    public void onDestory() {
        // Stops the GL view. Only onResume or startGLView start it again.
        contentGLView.stop();
    }

    /**
     * 最后一次拖动事件
     */
    private int mLastDragX, mLastDragY;

    public void uploadBitmap(ContentFrame contentFrame, Bitmap[][] slices) {
        // Passes the frame and its grid of decoded slices straight to the GL view for drawing.
        contentGLView.uploadBitmap(contentFrame,slices);
    }

    public class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mContentCellEventListener != null) {
                mContentCellEventListener.onFling(e1, e2, velocityX, velocityY);
            }
            // The parent returns false, so the detector never treats a fling as consumed, whether
            // or not a listener is set.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            // The delta is current minus last, in screen pixels, which is the opposite sign of the
            // detector's distanceX. Moving from raw X 100 to 112 gives dx = 12, where distanceX
            // would be about -12.
            float dx = e2.getRawX() - mLastDragX;
            float dy = e2.getRawY() - mLastDragY;
            boolean ret = false;
            if (mContentCellEventListener != null) {
                ret = mContentCellEventListener.onScroll(e1, e2, dx, dy, ContentCell.this);
            }
            mLastDragX = (int) e2.getRawX();
            mLastDragY = (int) e2.getRawY();
            return ret;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mContentCellEventListener != null) {
                return mContentCellEventListener.onSingleTapConfirmed(e, ContentCell.this);
            }
            return false;
        }
    }

    public interface OnContentCellEventListener {
        boolean onSingleTapConfirmed(MotionEvent e, ContentCell cell);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy, ContentCell cell);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    }

    private boolean fullScreen = false;

    private boolean mDraged = false;

    public ContentCell(Context context) {
        super(context);
        initView(context);
    }

    private void initGesture() {
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mGestureDetector.setIsLongpressEnabled(true);
        // Registering the same listener for double taps is what makes onSingleTapConfirmed get
        // called at all.
        mGestureDetector.setOnDoubleTapListener(mGestureListener);
    }

    public ContentCell(Context context,
                       OnContentCellEventListener cellEventListener) {
        super(context);
        // The listener is set before initView runs, so it is already present when the gesture
        // detector is created.
        setCellEventListener(cellEventListener);
        initView(context);
    }

    private void initView(Context context) {
        mDisplayBg = new ImageView(context);
        mDisplayBg.setBackgroundColor(context.getResources().getColor(R.color.black));

        // The order of addView calls sets the drawing order: later children draw on top. The
        // RelativeLayout params have no effect here, because onLayout places every child itself.
        addView(mDisplayBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentGLView = new ContentGLTextureView(context);
        addView(contentGLView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rectView = new CellRectView(context);
        addView(rectView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingBg = new ImageView(context);
        mLoadingBg.setImageResource(R.drawable.bg_cell_state_big);
        addView(mLoadingBg, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingImage = new ImageView(context);
        mLoadingImage.setImageResource(R.drawable.ic_cell_state_loading_small);
        addView(mLoadingImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        operatingAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        initGesture();
    }

    public ContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public int getViewId() {
        // Always -1 for this class.
        return -1;
    }

    public View getCellLayout() {
        return this;
    }


    /**
     * 按已保存的坐标信息重新布局
     */
    @SuppressLint("WrongCall")
    protected void layoutSelf() {
        // Calls onLayout directly, which is why the lint warning is suppressed. This re-places the
        // children from the saved bounds without a layout pass, and it leaves this view's own
        // frame unchanged.
        if (this.position != null) {
            onLayout(true, position.getLeft(), position.getTop(), position.getRight(),
                    position.getBottom());
            invalidate();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDisplayBg != null) {
            // The background and the border view cover the whole cell. The GL view is inset by the
            // border width on every side: a 640x360 cell with a 4 px border puts the GL view at
            // (4,4)-(636,356).
            mDisplayBg.layout(0, 0, r - l, b - t);
        }
        if (this.position == null) {
            this.position = new IndicatorBounds(l, t, r, b);
        } else {
            this.position.setBounds(l, t, r, b);
        }

        rectView.layout(0, 0, r - l, b - t);

        int border = rectView.getBorderWidth();

        if (contentGLView != null) {
            contentGLView.layout(border, border, r - l - border, b - t - border);
        }
        // The loading background covers the GL view; the spinner keeps its image's size, centred.
        mLoadingBg.layout(border, border, r - l - border, b - t - border);
        // The spinner is centred with its drawable's own size. For a 640x360 cell and a 48x48
        // drawable, it lands at (296,156)-(344,204).
        int w = mLoadingImage.getDrawable().getIntrinsicWidth();
        int h = mLoadingImage.getDrawable().getIntrinsicHeight();
        mLoadingImage.layout((r - l - w) / 2, (b - t - h) / 2, (r - l + w) / 2, (b - t + h) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Records the touch-down position so the first onScroll measures its delta from the
            // finger's real start.
            case MotionEvent.ACTION_DOWN:
                mLastDragX = (int) event.getRawX();
                mLastDragY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastDragX = 0;
                mLastDragY = 0;
                break;
        }
        mGestureDetector.onTouchEvent(event);
        // Always claims the event, so this cell receives the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * @Title: setCellEventListener
     * @Description: set event listener
     */
    public void setCellEventListener(OnContentCellEventListener cellEventListener) {
        this.mContentCellEventListener = cellEventListener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setDraged(boolean draged) {
        mDraged = draged;
    }

    public boolean isDraged() {
        return mDraged;
    }


    public void onResume() {
        // Resumes the GL view and then starts it. switchToDisplayState relies on this pair too.
        contentGLView.resume();
        contentGLView.start();
    }

    public void onPause() {
        contentGLView.pause();
    }

    public void startGLView() {
        contentGLView.start();
    }

    public void stopGLView() {
        contentGLView.stop();
    }

    public void switchToLoadingState() {
        mLoadingBg.setVisibility(View.VISIBLE);
        // bringToFront moves each overlay above the GL view and the border. The new order lasts
        // after the overlays are hidden again.
        mLoadingBg.bringToFront();

        mLoadingImage.setVisibility(VISIBLE);
        mLoadingImage.bringToFront();

        mLoadingImage.startAnimation(operatingAnim);
    }

    public void switchToDisplayState() {
        // The GL view is resumed and started before the overlays are hidden, so drawing is running
        // when the content shows.
        onResume();
        mLoadingImage.clearAnimation();
        mLoadingImage.setVisibility(GONE);
        mLoadingBg.setVisibility(GONE);
    }

}
