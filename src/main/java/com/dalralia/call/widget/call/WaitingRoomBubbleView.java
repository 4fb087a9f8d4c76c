/*
 * Shows a dismissible bubble with the number of people waiting, plus close, secondary and primary
 * buttons. showDescribe builds two-colored text from the count and shows the bubble unless the
 * user dismissed it with the secondary button. Nothing here resets that dismissal, so it lasts for
 * the life of the view. The close button hides the bubble only until the next showDescribe. The
 * primary button hides it and calls the registered listener's onConfirm.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class WaitingRoomBubbleView extends RelativeLayout {
    private RelativeLayout bubbleLayout;

    private TextView tvDescribe;

    private ImageView closeImage;

    private TextView secondaryButton, primaryButton;

    /**
     * Mirrors the visibility last set through setBubbleVisible.
     */
    private boolean bubbleVisible;

    /**
     * Set only by the secondary button; once true, showDescribe updates the text but no longer
     * shows the bubble.
     */
    private boolean dismissedByUser;

    private Context context;

    private OnWaitingRoomBubbleListener listener;

    public WaitingRoomBubbleView(Context context) {
        super(context);
        initViews(context);
    }

    public WaitingRoomBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WaitingRoomBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.item_waiting_room_bubble, this);
        bubbleLayout = findViewById(R.id.notification_bubble);
        tvDescribe = findViewById(R.id.tv_describe);
        closeImage = findViewById(R.id.image_close);
        closeImage.setOnClickListener(this::onCloseClick);

        secondaryButton = findViewById(R.id.dialog_secondary_button);
        secondaryButton.setOnClickListener(this::onSecondaryClick);
        // The primary button's id comes from another module's R class, and its text size is fixed
        // at 13 sp here.
        primaryButton = findViewById(com.jalrovik.net.R.id.dialog_primary_button);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        primaryButton.setOnClickListener(this::onPrimaryClick);
    }

    private void onCloseClick(View view) {
        setBubbleVisible(false);
    }

    private void onSecondaryClick(View view) {
        setBubbleVisible(false);
        dismissedByUser = true;
    }

    private void onPrimaryClick(View view) {
        setBubbleVisible(false);
        // onConfirm is called on the registered listener, so setOnWaitingRoomBubbleListener must
        // be called before the primary button can be clicked.
        listener.onConfirm();
    }

    public boolean isBubbleVisible() {
        return bubbleVisible;
    }

    public TextView getTvDescribe() {
        return tvDescribe;
    }

    /**
     * Landscape gives a fixed 345 by 87 dp bubble centred horizontally with a 15 dp top margin.
     * Portrait gives full width, 87 dp high, with 15 dp side and top margins. Any other
     * orientation value reapplies the params unchanged.
     */
    public void updateLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        //横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = DensityUtils.dip2px(getContext(), 345);
            layoutParams.height = DensityUtils.dip2px(getContext(), 87);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dip2px(getContext(), 87);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        }
        bubbleLayout.setLayoutParams(layoutParams);
    }

    public void showDescribe(String countNum) {
        if (tvDescribe == null) return;
        // A null or empty count leaves both the text and the visibility untouched.
        if (!TextUtils.isEmpty(countNum)) {
            // Exactly "1" picks the singular label; any other text, such as "12", gets the plural
            // one.
            String str = countNum + (countNum.equals("1") ? context.getString(R.string.dialog_waiting_number_one) : context.getString(R.string.dialog_waiting_number));
            SpannableStringBuilder mValue = new SpannableStringBuilder(str);
            ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor("#3876FF"));
            ForegroundColorSpan labelColorSpan = new ForegroundColorSpan(Color.parseColor("#E6393946"));
            // The count colour covers just the count's characters; for "12" that is indices 0 to
            // 2.
            mValue.setSpan(countColorSpan, 0, countNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The label span runs from the end of the count to one character before the end of the
            // string, so the final character gets no label colour span.
            mValue.setSpan(labelColorSpan, countNum.length(), str.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvDescribe.setText(mValue);
            if (!dismissedByUser) setBubbleVisible(true);
        }
    }

    /**
     * Sets the flag and the visibility together, with no animation.
     */
    public void setBubbleVisible(boolean bubbleVisible) {
        this.bubbleVisible = bubbleVisible;
        this.setVisibility(bubbleVisible ? VISIBLE : GONE);
    }

    public void setOnWaitingRoomBubbleListener(OnWaitingRoomBubbleListener listener) {
        this.listener = listener;
    }

    public interface OnWaitingRoomBubbleListener {
        void onConfirm();
    }
}
