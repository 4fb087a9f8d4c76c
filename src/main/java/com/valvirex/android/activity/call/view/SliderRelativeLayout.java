/*
 * Turns a swipe on a button into a trigger. While the child button is dragged, the layout's own
 * width shrinks by the distance moved, and a gray background fades in step with it. On release, if
 * the width is still above half its starting width, it animates back to full; otherwise the
 * listener fires and the width animates down to the button's width. Example: a starting width of
 * 400 dragged 150 to the right gives width 250 and alpha 159; 250 is above 200, so it snaps back.
 * Dragged 250 instead, the width becomes 150 and it triggers.
 */
package com.valvirex.android.activity.call.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

/**
 * 拖动滑块触发 OnTriggerListener 的控件
 */
public class SliderRelativeLayout extends RelativeLayout {

    private ImageButton slideView;
    /**
     * Both animators are rebuilt on every use. Nothing here cancels the one still running, so a
     * new one can start over it.
     */
    private ValueAnimator animLeftMoveAnimator;
    private ValueAnimator animRightMoveAnimator;
    /**
     * Both stay 0 until the first move event, because they are read lazily from the laid-out
     * widths. After that they are never re-read, so initWidth stays the full width seen at the
     * first drag.
     */
    private int initWidth = 0, slideWidth = 0;
    private View scrollColorBg;

    public interface OnTriggerListener {
        void onTrigger(SliderRelativeLayout view);
    }

    /**
     * Despite its name, this holds a width: the full width at touch-down, then the last width set
     * by handleMove. handleUp compares it against half of initWidth.
     */
    private int mEventDownX;
    /**
     * Raw screen X of the finger at touch-down; handleMove measures the drag distance from it.
     */
    private int mEventInitX;

    private OnTriggerListener mOnTriggerListener;

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This constructor does not call init, so a slider built in code never gets its touch listener
     * wired.
     */
    public SliderRelativeLayout(Context context) {
        super(context);
    }

    private void init() {
        // Posted so the lookup runs after the children from XML have been added. When built from
        // XML, the children do not exist yet while the constructor runs.
        post(new Runnable() {
            @Override
            public void run() {
                slideView = (ImageButton) findViewById(R.id.scroll_talk_btn);
                scrollColorBg = findViewById(R.id.scroll_color_bg);
                slideView.setOnTouchListener(touchListener);
            }
        });
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getActionMasked();

            // While disabled, returning false leaves the events to other handlers and skips every
            // state change.
            if (!isEnabled()) {
                return false;
            }

            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    handleDown(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    handleUp(event);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:

                    handleDown(event);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    handleUp(event);
                    break;

                case MotionEvent.ACTION_UP:

                    handleUp(event);
                    break;
            }
            postInvalidate();
            // Returns true for every action, including unhandled ones, so the button keeps
            // receiving the rest of the gesture.
            return true;
        }// end onTouch
    };

    private void handleDown(MotionEvent event) {
        mEventInitX = (int) event.getRawX();
        mEventDownX = getWidth();
        slideView.setBackgroundResource(R.drawable.icon_scroll_btn_pressed);
    }

    private void handleUp(MotionEvent event) {
        slideView.setBackgroundResource(R.drawable.icon_scroll_btn);
        // A tap with no movement leaves mEventDownX at the full width. That is more than half the
        // width, so it always resets rather than triggers.
        if (mEventDownX > initWidth * 0.5) {
            // 返回动画
            resetControls();
            mEventInitX = 0;
        } else {
            unlockSuccess();
        }
    }

    private void unlockSuccess() {
        if (mOnTriggerListener != null) {
            // The listener is told before the closing animation starts, not after it finishes.
            mOnTriggerListener.onTrigger(this);
        }
        // 右滑动画
        animRightMoveAnimator = ValueAnimator.ofInt(getWidth(), slideWidth);
        animRightMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                if (width < slideWidth) {
                    width = slideWidth;
                }

                if (width > initWidth) {
                    width = initWidth;
                }

                if (width <= 10) {
                    L.e("handleMove, width <=10!!!! width:" + width);
                    return;
                }

                // Alpha is the share of the full width still showing, scaled to 0-255: 200 of 400
                // gives 127.
                updateColorBg((int) (((float) width / initWidth) * 255));
                SliderRelativeLayout.this.getLayoutParams().width = width;
            SliderRelativeLayout.this.requestLayout();

            }
        });
        animRightMoveAnimator.start();
    }

    private void updateColorBg(int alpha) {
        Drawable drawable = getResources().getDrawable(R.drawable.cycle_corner_gray);
        // mutate() gives this drawable its own state, so the alpha change does not spread to other
        // users of the same resource.
        drawable.mutate().setAlpha(alpha);
        scrollColorBg.setBackgroundDrawable(drawable);
    }

    private void handleMove(MotionEvent event) {
        // Stops enclosing scroll containers from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (initWidth == 0) {
            initWidth = getWidth();
        }
        if (slideWidth == 0) {
            slideWidth = slideView.getWidth();
        }
        // Moving the finger right by d pixels makes the width initWidth - d. It is then clamped
        // between the button width and the full width, so the button can neither pass the end nor
        // leave the start.
        int width = initWidth - (int) event.getRawX() + mEventInitX;
        if (width < slideWidth) {
            width = slideWidth;
        }
        if (width > initWidth) {
            width = initWidth;
        }
        // After clamping, this can only be hit if the button is 10 px wide or less. The width is
        // then left unchanged.
        if (width <= 10) {
            L.e("handleMove, width <=10!!!! width:" + width);
            return;
        }

        this.getLayoutParams().width = width;
        this.requestLayout();
        updateColorBg((int) (((float) width / initWidth) * 255));
        mEventDownX = width;
    }

    public void resetPosition() {
        // Skipped until a drag has measured initWidth, since resetting to a width of 0 would
        // collapse the slider. Posting defers the reset until after any pending layout.
        if (initWidth > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    resetControls();
                }
            });
        }
    }

    private void resetControls() {
        // Runs for 300 ms from the current width back to the full width, using the same clamping
        // and alpha rules as a drag.
        animLeftMoveAnimator = ValueAnimator.ofInt(getWidth(), initWidth).setDuration(300);
        animLeftMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                if (width < slideWidth) {
                    width = slideWidth;
                }

                if (width > initWidth) {
                    width = initWidth;
                }

                if (width <= 10) {
                    L.e("handleMove, width <=10!!!! width:" + width);
                    return;
                }


                updateColorBg((int) (((float) width / initWidth) * 255));

                SliderRelativeLayout.this.getLayoutParams().width = width;
                SliderRelativeLayout.this.requestLayout();
            }
        });
        animLeftMoveAnimator.start();

    }

    public void setOnTriggerListener(
            OnTriggerListener onTriggerListener) {
        this.mOnTriggerListener = onTriggerListener;
    }

}
