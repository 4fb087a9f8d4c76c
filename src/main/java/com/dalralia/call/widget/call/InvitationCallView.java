/*
 * Shows the pending invited calls in a popup window whose content is this view itself. showAt
 * stores the anchor, then showCalls rebuilds the popup and list from a VideoInfo list, and
 * setVisible(true) places the popup by orientation and dims the activity window. Dismissing the
 * popup restores full window alpha and reports action 50. Hang-up clicks send action 203 and
 * emptying the list sends action 218 to the CallActionListener.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.log.L;
import android.os.Bundle;
import android.util.AttributeSet;
import android.utils.DpUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.activity.call.view.InvitationCallAdapter;
import com.jalrovik.common.easypop.EasyPopBuilder;

import io.jalrovik.rtc.model.meeting.RemoteInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;

public class InvitationCallView extends RelativeLayout implements View.OnClickListener {

    /**
     * Animation durations in milliseconds.
     */
    public static final int FADE_IN_DURATION = 150;
    public static final int FADE_OUT_DURATION = 300;
    private static final String TAG = InvitationCallView.class.getSimpleName();

    private InvitationCallAdapter adapter;
    private ListView listView;

    private CallActionListener actionListener;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    /**
     * Requested visibility. getVisible overwrites it from the popup's showing state.
     */
    private boolean visible;

    private View anchorView;
    private EasyPopBuilder popup;

    public InvitationCallView(Context context) {
        this(context, null);
    }

    public InvitationCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvitationCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    private void initAnimations() {

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(FADE_IN_DURATION);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(FADE_OUT_DURATION);
        // Filling after keeps the view transparent until the end handler hides it.
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view and dismisses the popup only if no show was requested during the
                // fade-out.
                if (!visible) {
                    clearAnimation();
                    setVisibility(GONE);
                    popup.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts hidden until showCalls is called.
        setVisibility(GONE);
    }

    private void initPopup(ArrayList<VideoInfo> videoIdList) {
        // With this view as the root, inflate returns this view, so the popup's content is this
        // view itself. showCalls clears child views first so layouts don't stack. First shown, it
        // leaves the screen's layout, where it waits hidden: a popup's content has no parent.
        if (popup == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        View contentView = View.inflate(getContext(), R.layout.layer_invite_call, this);
        // Tapping outside dismisses the popup, and the background is dimmed with black at 0.6.
        popup = (EasyPopBuilder) EasyPopBuilder.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setDimColor(Color.BLACK)
                .apply();
        // Every dismissal, whether from an outside touch, showCalls, showPopup or the fade-out
        // end, runs onPopupDismiss.
        popup.setOnDismissListener(() -> onPopupDismiss());
        listView = (ListView) contentView.findViewById(R.id.inviteCallList);
        // Each call builds a new adapter, so the list holds only the calls passed in.
        adapter = new InvitationCallAdapter(this);
        adapter.addOtherCalls(videoIdList);
        listView.setAdapter(adapter);
        setOnClickListener(this);
    }


    private void onPopupDismiss() {
        setWindowAlpha(1f);
        if (actionListener != null) {
            actionListener.onCallAction(50, null);
        }
    }

    /**
     * getContext() must be an Activity. The window alpha is set to 0.6 while the popup shows and
     * back to 1 on dismiss.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    public void hide() {
        setVisible(false);
    }

    public int getCallNumber() {
        // Returns 0 before the first showCalls.
        return (adapter != null) ? adapter.getCount() : 0;
    }

    /**
     * Syncs visible with the popup's state as a side effect.
     */
    public boolean getVisible() {
        if (popup != null && popup.isShowing()) {
            visible = true;
        } else {
            visible = false;
        }
        return visible;
    }

    /**
     * Requires the popup built by initPopup and the anchor from showAt. Landscape gives a panel
     * 375 dp wide and full height on the right. Portrait gives full width at the bottom with a
     * height equal to the screen width in pixels, for example 1080 px on a 1080 px wide screen.
     */
    public void showPopup() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(DpUtils.dp2px(getContext(), 375));
            popup.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
            setWindowAlpha(0.6f);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.getPopupWindow().setHeight(getResources().getDisplayMetrics().widthPixels);
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    public void removeCall(VideoInfo videoInfo) {
        if (adapter != null) {
            adapter.removeOneCall(videoInfo);
        }

        // Removing the last call reports action 218.
        if (getCallNumber() == 0 && actionListener != null) {
            actionListener.onCallAction(218, null);
        }
    }

    public void showCalls(ArrayList<VideoInfo> videoIdList) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // After the dismiss above, this sets visible to false, so the later setVisible(true)
        // passes its change check and shows the popup.
        getVisible();
        removeAllViews();
        initPopup(videoIdList);
        setVisible(true);
        invalidate();
    }

    public void showAt(ArrayList<VideoInfo> videoIdList, View anchor) {
        anchorView = anchor;
        showCalls(videoIdList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtHangup) {
            // The tag must hold the adapter position as an Integer. The item's remoteUri is sent
            // as a one-element list.
            int position = (int) v.getTag();
            RemoteInfo removeItem = adapter.getItem(position);
            L.i(TAG, "hangup : " + removeItem);
            if (actionListener != null && removeItem != null) {
                Bundle bundle = new Bundle();
                ArrayList<String> strings = new ArrayList<>();
                strings.add(removeItem.remoteUri);
                bundle.putStringArrayList("JALROVIK_CALL_EVENT_CANCEL_ADDOTHER", strings);
                actionListener.onCallAction(203, bundle);
            }
        }
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Showing makes the view visible and shows the popup before fading in. Hiding only starts the
     * fade-out, whose end handler does the rest.
     */
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                setVisibility(View.VISIBLE);
                showPopup();
            }
            startAnimation(visible ? fadeInAnimation : fadeOutAnimation);
        }
    }
}
