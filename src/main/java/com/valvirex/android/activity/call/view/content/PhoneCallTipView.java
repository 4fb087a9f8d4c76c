/*
 * An overlay that centres a phone-call tip text over a translucent black background. It is hidden
 * when created. Callers set the full-screen and large-screen flags, and each layout pass then
 * applies the large or the compact text, icon size and padding before centring the text itself.
 */
package com.valvirex.android.activity.call.view.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import androidx.annotation.Nullable;

public class PhoneCallTipView extends FrameLayout {
    private TextView mTvPhoneCallTip;
    private boolean fullScreen;
    /**
     * If either flag is true, the large style is chosen; the compact style is used only when both
     * are false.
     */
    private boolean largeScreen = false;

    public PhoneCallTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PhoneCallTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.layout_phone_call_tip, this);
        // Starts GONE, so callers must make it visible when a tip should show.
        setVisibility(GONE);
        setBackgroundColor(getResources().getColor(R.color.nemo_black_30));
        mTvPhoneCallTip = (TextView) findViewById(R.id.tv_phone_call_tip);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Styling is applied on every layout, and the setters do not request a layout, so a flag
        // change shows at the next layout pass.
        if (fullScreen || largeScreen) {
            mTvPhoneCallTip.setText(R.string.str_phone_call_remote_full_screen);
            mTvPhoneCallTip.setTextSize(16);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_call);
            // setCompoundDrawables uses the bounds as given, so they must be set here: 18dp square
            // in this style, 12dp in the compact one.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(18.0F), DensityUtils.dpToPx(18.0F));
            mTvPhoneCallTip.setCompoundDrawables(drawable, null, null, null);
            mTvPhoneCallTip.setCompoundDrawablePadding(DensityUtils.dpToPx(10.0F));
        } else {
            mTvPhoneCallTip.setText(R.string.str_phone_call_remote_tiny_mode);
            mTvPhoneCallTip.setTextSize(13);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_call);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(12.0F));
            mTvPhoneCallTip.setCompoundDrawables(drawable, null, null, null);
            mTvPhoneCallTip.setCompoundDrawablePadding(DensityUtils.dpToPx(3.0F));
        }

        // Measured UNSPECIFIED so the text takes its natural size whatever the parent's size, then
        // placed by hand in place of FrameLayout's own placement of the child.
        mTvPhoneCallTip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Centres the text: a 400px-wide view and a 200px-wide text give l = 100. A text wider
        // than the view gives a negative l and spills out equally on both sides.
        int l = (right - left - mTvPhoneCallTip.getMeasuredWidth()) / 2;
        int t = (bottom - top - mTvPhoneCallTip.getMeasuredHeight()) / 2;
        mTvPhoneCallTip.layout(l, t, l + mTvPhoneCallTip.getMeasuredWidth(), t + mTvPhoneCallTip.getMeasuredHeight());
    }

    public void setFullScreenMode(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    public void setLargeScreen(boolean isLargeScreen) {
        largeScreen = isLargeScreen;
    }
}
