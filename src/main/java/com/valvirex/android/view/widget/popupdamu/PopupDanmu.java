/*
 * Shows queued join notices as a short stack of text rows that appear one at a time and fade out
 * oldest first. postItem and postItems append to mDanmuList under mLock and schedule the shared
 * mPopupRunnabler on this view's message queue. Each run of that runnable removes the row whose
 * fade was started on the previous run, moves the head of the queue into mLayoutRoot or fades the
 * oldest row, and reschedules itself every 1800 ms while rows remain. Visibility changes start or
 * stop this cycle, and the listener is told the queued-plus-shown total after each run.
 */
package com.valvirex.android.view.widget.popupdamu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.log.L;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvirex.android.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDanmu extends LinearLayout {

    private static final String TAG = "PopupDanmu";
    /**
     * Once adding a row brings mLayoutRoot to this many children, the oldest row starts fading, so
     * at most this many rows are shown at once.
     */
    private static final int    MAX_SHOW_ITEM = 3;

    private LinearLayout        mLayoutRoot;

    /**
     * Guards mDanmuList, which postItem and postItems fill while handlePopup drains it.
     */
    private final Object        mLock = new Object();
    private List<DanmuItem>     mDanmuList = new ArrayList<>();
    private OnDanmuListener     mOnDanmuListener;

    interface OnDanmuListener {
        void onCountChanged(int count);
    }

    public static class DanmuItem {
        public String   title;
        public String   desc;
        public long     timestamp;
    }

    public PopupDanmu(Context context) {
        this(context, null);
    }

    public PopupDanmu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupDanmu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected Runnable mPopupRunnabler = new Runnable() {
        @Override
        public void run() {
            // postItem and postItems post this same runnable without cancelling it, so any other
            // pending copy is dropped here so the queue advances one step per tick.
            removeCallbacks(mPopupRunnabler);
            handlePopup();
        }
    };

    private void handlePopup() {
        // Only a row tagged true on an earlier tick, meaning its fade-out was started, is removed,
        // so a row is first faded and then removed one tick later.
        if (mLayoutRoot.getChildCount() > 0) {
            TextView item = (TextView) mLayoutRoot.getChildAt(0);
            if (item != null && item.getTag() instanceof Boolean && (Boolean)item.getTag()) {
                mLayoutRoot.removeView(item);
            }
        }
        synchronized (mLock) {
            if (mDanmuList.size() > 0) {
                PopupDanmu.DanmuItem danmuItem = mDanmuList.get(0);
                TextView item = obtainDanmuItem();

                SpannableString topText = new SpannableString(danmuItem.title + getContext().getString(R.string.danmu_join_meeting));
                // The colour span covers only the title characters and leaves the appended join
                // text in the default colour.
                topText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.danmu_tip_color)), 0, danmuItem.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setText(topText);
                mLayoutRoot.addView(item);
                mDanmuList.remove(danmuItem);

                // With three rows after the add, row 0 starts fading and is tagged, and the next
                // tick removes it before adding more, so the count goes 3, 2, 3.
                if (mLayoutRoot.getChildCount() == MAX_SHOW_ITEM) {
                    TextView hideItem = (TextView) mLayoutRoot.getChildAt(0);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out_2s);
                    hideItem.startAnimation(animation);
                    hideItem.setTag(true);
                }
            } else if (mLayoutRoot.getChildCount() > 0) {
                TextView item = (TextView) mLayoutRoot.getChildAt(0);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out_2s);
                item.startAnimation(animation);
                item.setTag(true);
            }

            if (mOnDanmuListener != null) {
                mOnDanmuListener.onCountChanged( mDanmuList.size() + mLayoutRoot.getChildCount());
            }
        }

        // The cycle stops once no rows remain; a later post or visibility change restarts it.
        if (mLayoutRoot.getChildCount() > 0) {
            postDelayed(mPopupRunnabler, 1800);
        }
    }

    private void init() {

        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_popup, null, false));
        mLayoutRoot = findViewById(R.id.layoutRoot);

        LayoutTransition transition = new LayoutTransition();
        // New rows grow from zero to full size in both directions.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        Animator appearingAnim = ObjectAnimator.ofPropertyValuesHolder(null, pvhX, pvhY).setDuration(transition.getDuration(LayoutTransition.APPEARING));
        appearingAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                View view = ((View)((ObjectAnimator)animation).getTarget());
                view.setPivotX(0f);
                view.setPivotY(view.getMeasuredHeight());
            }
        });

        transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);

        // Rows are already faded when removed, so this 3 ms animator makes removal finish almost
        // at once.
        Animator disappearingAnim = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f).setDuration(3L);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);

        mLayoutRoot.setLayoutTransition(transition);
    }

    private TextView obtainDanmuItem() {
        return (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_danmu_item, null, false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        L.i(TAG, "onVisibilityChanged,  visibility : " + (visibility == VISIBLE));
        // Becoming visible starts the cycle at once and any other visibility stops it, since
        // popupDanmu always cancels the pending tick.
        popupDanmu(visibility == VISIBLE);
        super.onVisibilityChanged(changedView, visibility);
    }

    public void popupDanmu(boolean flag) {
        L.i(TAG, "onVisibilityChanged, isShowing : " + flag);

        removeCallbacks(mPopupRunnabler);

        // Checks only this view's own visibility, not that of its parents.
        if (flag && getVisibility() == VISIBLE) {
            postDelayed(mPopupRunnabler, 0);
        }
    }

    public void postItem(DanmuItem item) {
        if (item != null) {
            synchronized (mLock) {
                // Inserting at index size() appends, so items show in arrival order.
                mDanmuList.add(mDanmuList.size(), item);
            }
            // Posts again without cancelling, which can leave several pending copies; the first
            // run removes the rest.
            postDelayed(mPopupRunnabler, 1500);
        }
    }

    public void postItems(List<DanmuItem> items) {
        if (items != null && items.size() > 0) {
            synchronized (mLock) {
                mDanmuList.addAll(mDanmuList.size(), items);
            }
            postDelayed(mPopupRunnabler, 1500);
        }
    }

    public void release() {
        // Drops only the queued items; rows already in mLayoutRoot and any pending tick stay.
        mDanmuList.clear();
    }
}
