/*
 * Floating microphone button for a call that turns a tap into either a mute toggle or a hand-state
 * action sent to the CallActionListener. It holds two parallel layouts, one for portrait and one
 * for landscape, and shows the one that matches the current orientation. setActivity must run
 * before any touch or state update: it fetches both view models and subscribes to mute and
 * hand-state changes, which arrive through setMuteState and setHandState. Those methods,
 * updateAudioLevel and setVisibleAnimated all share the mute and hand flags that
 * setFloatAudioState reads to pick an icon. A single Handler runs delayed tasks that dim the
 * button after 5 s, hide tips after 3 s, re-enable tips 10 ms after a change and finish hiding
 * after 500 ms.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.utils.AnimationManager;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.HandUpState;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.jalrovik.common.utils.DensityUtils;

import java.util.Locale;

public class FloatMicView extends RelativeLayout {
    private ImageView portImage;
    private ImageView landscapeImage;

    /**
     * Last mute state passed to updateAudioLevel, setVisibleAnimated or setMuteState;
     * setFloatAudioState uses it to choose the mute or active icon.
     */
    private boolean mute;
    private CallControlViewModel callControlViewModel;
    private CallViewModel callViewModel;
    private Activity activity;
    private CallActionListener actionListener;
    private Bundle extras;
    /**
     * Hand-state flags. While any of them is set, a tap sends action 33 instead of toggling audio.
     */
    private boolean handUp;
    private boolean handDown;
    private boolean endSpeech;

    /**
     * Visibility last requested through setVisibleAnimated, not the View's own visibility. It
     * flips as soon as a show or hide starts, before the animation ends.
     */
    private boolean visible;
    private RelativeLayout portLayout;
    private RelativeLayout landscapeLayout;
    private TextView portText;
    private TextView landscapeText;
    private FloatAudioView landscapeAudioView;
    private FloatAudioView portAudioView;
    private TextView muteCenterTip;
    private TextView portTip;
    private TextView landscapeTip;
    private Context context;
    private final static String TAG = "FloatMicView";
    /**
     * One-shot tip flags: each tip shows at most once until setMuteState (mic tip) or setHandState
     * (host tip) arms it again.
     */
    private boolean micTipPending = true;
    private boolean muteTipPending = true;
    /**
     * Gate for all tips. scheduleTipEnable and hiding clear it, and enableTipTask sets it again 10
     * ms later.
     */
    private boolean tipEnabled;
    /**
     * Bound to the thread that builds the view and used only to post the Runnables below; no
     * message cases are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    /**
     * These tasks are kept as fields so that postDelayedTask and cancelCallbacks remove the same
     * instances; a lambda created for each post could not be cancelled.
     */
    private Runnable hideTipsTask = () -> hideTips();
    private Runnable hideViewTask = () -> hideView();
    private Runnable weakStateTask = () -> showWeakState();
    private Runnable enableTipTask = () -> enableTip();

    /**
     * Every constructor inflates the layout through initViews. setActivity and setActionListener
     * are still required before the button is used.
     */
    public FloatMicView(Context context) {
        super(context);
        initViews(context);
    }

    public FloatMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The "open mic to speak" tip goes to the centered text once the button has been dragged
     * (isMoved); otherwise it goes to the toast beside the button that the caller passes in.
     */
    private void showMicSpeakTip(FloatAudioView floatMicImage, TextView tvToast) {
        if (micTipPending == true) {
            micTipPending = false;
            if (floatMicImage.isMoved()) {
                muteCenterTip.setVisibility(VISIBLE);
                muteCenterTip.setText(context.getString(R.string.str_open_mic_speak));
            } else {
                tvToast.setText(context.getString(R.string.str_open_mic_speak));
                tvToast.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Disables tips and re-enables them after a short delay.
     */
    private void scheduleTipEnable() {
        tipEnabled = false;
        // Reposting replaces any enable still pending, so rapid changes keep tips off until 10 ms
        // after the last one.
        postDelayedTask(enableTipTask, 10);
    }

    /**
     * Runs only once, from initViews. Only under an English locale does it set the left margin of
     * the tip for the orientation current at that time to 0 dp. The cast requires that tip's
     * parent to be a LinearLayout.
     */
    private void adjustTipMargin() {
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            if (isLandscape()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) landscapeTip.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dp2px(0);
                landscapeTip.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) portTip.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dp2px(0);
                portTip.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * A tap while any hand flag is set sends action 33 with no extras. Otherwise it sends action
     * 232 with key_audio_state set to the opposite of the current mute state: muted true gives
     * false. The extras Bundle is reused on every call, and actionListener must already be set.
     */
    private void sendAudioAction() {
        if (handUp || handDown || endSpeech) {
            actionListener.onCallAction(33, null);
        } else {
            extras.putBoolean("key_audio_state", !callControlViewModel.isMuted());
            actionListener.onCallAction(232, extras);
        }
        scheduleTipEnable();
    }

    /**
     * Removing before posting keeps at most one copy of a task pending and restarts its delay. Two
     * 5000 ms posts made 1 s apart fire once, 5 s after the second.
     */
    private void postDelayedTask(Runnable runnable, int delayedTime) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayedTime);
    }

    /**
     * Works like showMicSpeakTip but for a raised hand. muteTipPending is armed only by
     * setHandState with the hand up.
     */
    private void showMuteHostTip(FloatAudioView floatMicImage, TextView tvToast) {
        if (muteTipPending == true) {
            muteTipPending = false;
            if (floatMicImage.isMoved()) {
                muteCenterTip.setVisibility(VISIBLE);
                muteCenterTip.setText(context.getString(R.string.str_mute_host_handup));
            } else {
                tvToast.setVisibility(VISIBLE);
                tvToast.setText(context.getString(R.string.str_mute_host_handup));
            }
        }
    }

    private void initViews(Context context) {
        this.context = context;
        extras = new Bundle();
        // With this view as the root, the layout's children are attached to it, so both
        // orientation sets exist at the same time.
        inflate(context, R.layout.layout_float_mic_state, this);
        portLayout = (RelativeLayout) findViewById(R.id.layout_audio_float_port);
        portImage = (ImageView) findViewById(R.id.image_float_audio);
        portText = (TextView) findViewById(R.id.tv_audio);
        portAudioView = (FloatAudioView) findViewById(R.id.audio_layout_port);

        landscapeLayout = (RelativeLayout) findViewById(R.id.layout_audio_float_landscape);
        landscapeImage = (ImageView) findViewById(R.id.image_float_audio_landscape);
        landscapeText = (TextView) findViewById(R.id.tv_audio_landscape);
        landscapeAudioView = (FloatAudioView) findViewById(R.id.audio_layout_landscape);

        muteCenterTip = findViewById(R.id.tv_mute_center_tip);
        portTip = findViewById(R.id.tv_tip_port);
        landscapeTip = findViewById(R.id.tv_tip_landscape);
        adjustTipMargin();

        // Each listener forwards events to its FloatAudioView's own onTouchEvent, which tracks
        // dragging, before deciding whether the event was a tap.
        portAudioView.setOnTouchListener((view, event) -> onPortTouch(view, event));
        landscapeAudioView.setOnTouchListener((view, event) -> onLandscapeTouch(view, event));
    }

    private boolean isLandscape() {
        // Reads the configuration on every call, so a rotation is picked up without any stored
        // state.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Permission callback for a portrait tap. On grant it marks audio as granted in both view
     * models and sends the action that waited for permission. On denial nothing is sent.
     */
    private void handlePortPermission(boolean z) {
        if (z) {
            callControlViewModel.setAudioGranted(true);
            if (!callViewModel.getAudioGranted()) {
                callViewModel.setAudioGranted(true);
            }
            sendAudioAction();
        }
    }

    /**
     * Consumes every event by returning true. An ACTION_UP without a drag counts as a tap.
     */
    private boolean onPortTouch(View view, MotionEvent event) {
        portAudioView.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && portAudioView.isDragging() == false) {
            // Runtime audio permission exists from API 23. Below that level the branch marks audio
            // as granted directly and acts at once.
            if (Build.VERSION.SDK_INT >= 23) {
                if (PermissionUtils.isAudioPermission((FragmentActivity) context)) {
                    if (!callViewModel.getAudioGranted()) {
                        callViewModel.setAudioGranted(true);
                    }
                    sendAudioAction();
                } else {
                    // The context must be a FragmentActivity. The tap's action is deferred until
                    // handlePortPermission receives the result.
                    PermissionUtils.requestAudio((FragmentActivity) context, z -> handlePortPermission(z));
                }
            } else {
                callControlViewModel.setAudioGranted(true);
                sendAudioAction();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && portAudioView.isMoved()) {    // released after moving
            postDelayedTask(weakStateTask, 5000);
        }
        // Any drag movement restores the full look; the dim task is posted again when the finger
        // lifts.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setFloatAudioState(false);
        }
        return true;
    }

    /**
     * Same as handlePortPermission, for taps on the landscape button.
     */
    private void handleLandscapePermission(boolean z) {
        if (z) {
            callControlViewModel.setAudioGranted(true);
            if (!callViewModel.getAudioGranted()) {
                callViewModel.setAudioGranted(true);
            }
            sendAudioAction();
        }
    }

    /**
     * Shows the layout for the current orientation and hides the other one. The icon is chosen
     * with handUp first, then handDown, then the mute state, and isWeak picks the dimmed drawables
     * and the weak tip color. For example, portrait with no hand flags, mute true and isWeak true
     * gives icon_float_mic_mute_weak and an empty tip.
     */
    private void setFloatAudioState(boolean isWeak) {
        if (isLandscape()) {
            landscapeLayout.setVisibility(VISIBLE);
            portLayout.setVisibility(GONE);
            if (handUp) {
                landscapeImage.setImageDrawable(isWeak ? getResources().getDrawable(R.drawable.icon_handup_weak) : getResources().getDrawable(R.drawable.icon_handup));
                landscapeTip.setTextColor(getResources().getColor(isWeak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                landscapeTip.setText(context.getString(R.string.button_text_handup));
            } else if (handDown) {
                landscapeImage.setImageDrawable(isWeak ? getResources().getDrawable(R.drawable.icon_handdown_weak) : getResources().getDrawable(R.drawable.icon_handdown));
                landscapeTip.setTextColor(getResources().getColor(isWeak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                landscapeTip.setText(context.getString(R.string.button_text_handdown));
            } else {
                landscapeTip.setText("");
                if (isWeak) {
                    landscapeImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_mic_mute_weak) : getResources().getDrawable(R.drawable.audio_float_weak_style));
                } else {
                    landscapeImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
                }
            }
        } else {
            landscapeLayout.setVisibility(GONE);
            portLayout.setVisibility(VISIBLE);
            if (handUp) {
                portImage.setImageDrawable(isWeak ? getResources().getDrawable(R.drawable.icon_handup_weak) : getResources().getDrawable(R.drawable.icon_handup));
                portTip.setTextColor(getResources().getColor(isWeak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                portTip.setText(context.getString(R.string.button_text_handup));
            } else if (handDown) {
                portImage.setImageDrawable(isWeak ? getResources().getDrawable(R.drawable.icon_handdown_weak) : getResources().getDrawable(R.drawable.icon_handdown));
                portTip.setTextColor(getResources().getColor(isWeak ? R.color.color_weak_hand : com.jalrovik.net.R.color.WHITE));
                portTip.setText(context.getString(R.string.button_text_handdown));
            } else {
                portTip.setText("");

                if (isWeak) {
                    portImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_mic_mute_weak) : getResources().getDrawable(R.drawable.audio_float_weak_style));
                } else {
                    portImage.setImageDrawable(mute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
                }
            }
        }
        // With the hand raised and the button shown, this hides the other orientation's toast,
        // shows the host tip if tips are enabled, and schedules hideTips in 3 s whether or not a
        // tip appeared.
        if (handUp && (visible == true)) {
            if (isLandscape()) {
                portText.setVisibility(GONE);
                if (tipEnabled) {
                    showMuteHostTip(landscapeAudioView, landscapeText);
                }
            } else {
                landscapeText.setVisibility(GONE);
                if (tipEnabled) {
                    showMuteHostTip(portAudioView, portText);
                }
            }
            postDelayedTask(hideTipsTask, 3000);
        }
    }

    /**
     * Mirrors onPortTouch for the landscape button.
     */
    private boolean onLandscapeTouch(View view, MotionEvent event) {
        landscapeAudioView.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && landscapeAudioView.isDragging() == false) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (PermissionUtils.isAudioPermission((FragmentActivity) context)) {
                    if (!callViewModel.getAudioGranted()) {
                        callViewModel.setAudioGranted(true);
                    }
                    sendAudioAction();
                } else {
                    PermissionUtils.requestAudio((FragmentActivity) context, z -> handleLandscapePermission(z));
                }
            } else {
                callControlViewModel.setAudioGranted(true);
                sendAudioAction();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && landscapeAudioView.isMoved()) {    // released after moving
            postDelayedTask(weakStateTask, 5000);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setFloatAudioState(false);
        }
        return true;
    }

    /**
     * Hides the tips of both orientations and the centered tip, whichever orientation is current.
     */
    private void hideTips() {
        portText.setVisibility(GONE);
        landscapeText.setVisibility(GONE);
        muteCenterTip.setVisibility(GONE);
    }

    private void hideView() {
        // Stops any running animation so it does not keep drawing once the view is GONE.
        clearAnimation();
        setVisibility(GONE);
    }

    private void showWeakState() {
        setFloatAudioState(true);
    }

    private void enableTip() {
        tipEnabled = true;
    }

    /**
     * LiveData observer registered in setActivity.
     */
    private void onMuteChanged(Boolean aBoolean) {
        setMuteState(aBoolean);
    }

    private void onHandStateChanged(HandUpState handUpState) {
        setHandState(handUpState.isHandup(), handUpState.isHanddown(), handUpState.isEndspeech());
    }

    /**
     * Redraws the full look, restarts the 5 s dim timer and clears both moved flags. After this,
     * tips appear beside the button and show/hide use slides instead of fades.
     */
    public void restoreState() {
        clearAnimation();
        setFloatAudioState(false);
        postDelayedTask(weakStateTask, 5000);
        portAudioView.setMove(false);
        landscapeAudioView.setMove(false);
    }

    /**
     * Removes all four delayed tasks so none of them runs after this call.
     */
    public void cancelCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(enableTipTask);
            handler.removeCallbacks(weakStateTask);
            handler.removeCallbacks(hideViewTask);
            handler.removeCallbacks(hideTipsTask);
        }
    }

    /**
     * Only clears the flags; it neither redraws nor re-arms tips. Clearing them first lets a
     * following setMuteState take effect instead of returning early.
     */
    public void resetHandState() {
        handUp = false;
        handDown = false;
        endSpeech = false;
    }

    public void updateAudioLevel(int level, boolean isMute) {
        mute = isMute;
        if (isMute) {   // 静音时浮标逻辑
            // For example, when muted in portrait with no hand flags, tips enabled and a level of
            // 7000, this shows the mic tip on portText once. A lowered hand or ended speech only
            // hides the toast.
            if (level > 6500 && tipEnabled == true) {
                if (isLandscape()) {
                    if (handUp || handDown || endSpeech) {
                        if (handUp) {
                            showMuteHostTip(landscapeAudioView, landscapeText);
                        } else {
                            landscapeText.setVisibility(GONE);
                        }
                    } else {
                        showMicSpeakTip(landscapeAudioView, landscapeText);
                    }
                    portText.setVisibility(GONE);
                } else {
                    if (handUp || handDown || endSpeech) {
                        if (handUp) {
                            showMuteHostTip(portAudioView, portText);
                        } else {
                            portText.setVisibility(GONE);
                        }
                    } else {
                        showMicSpeakTip(portAudioView, portText);
                    }
                    landscapeText.setVisibility(GONE);
                }
                postDelayedTask(hideTipsTask, 3000);
            }
        } else {   // 非静音时浮标逻辑
            // Drawable levels run from 0 to 10000, and the level is applied only to the icon of
            // the current orientation. Hand icons are left unchanged while a hand flag is set.
            if (handUp == false && handDown == false) {
                if (isLandscape()) {
                    landscapeImage.getDrawable().setLevel(level);
                } else {
                    portImage.getDrawable().setLevel(level);
                }
            }
        }
    }

    /**
     * Arms the host tip only when the hand is up, turns tips off for 10 ms, redraws in the full
     * look and restarts the 5 s dim timer.
     */
    public void setHandState(boolean handupState, boolean handdownState, boolean endSpeechState) {
        L.i(TAG, "setFloatHandState isHandup: " + handupState + ",handdown: " + handdownState + ",endspeech: " + endSpeechState);
        handUp = handupState;
        handDown = handdownState;
        endSpeech = endSpeechState;
        muteTipPending = handupState;
        scheduleTipEnable();
        setFloatAudioState(false);
        postDelayedTask(weakStateTask, 5000);
    }

    /**
     * Does nothing beyond storing mute unless the requested visibility differs from the stored
     * one. Showing cancels a pending hide, redraws the button, then either fades in (after a drag)
     * or slides in. Landscape slides in from the right; portrait uses moveToViewLocation.
     */
    public void setVisibleAnimated(boolean isVisible, boolean isMute) {
        mute = isMute;
        if (visible != isVisible) {
            visible = isVisible;
            if (visible) {
                handler.removeCallbacks(hideViewTask);
                setVisibility(VISIBLE);
                setFloatAudioState(false);
                if (isLandscape()) {
                    if (landscapeAudioView.isMoved()) {
                        setAnimation(AnimationManager.showAlphaAnimation());
                    } else {
                        setAnimation(AnimationUtils.makeInAnimation(context, false));
                    }
                } else {
                    if (portAudioView.isMoved()) {
                        setAnimation(AnimationManager.showAlphaAnimation());
                    } else {
                        setAnimation(AnimationManager.moveToViewLocation());
                    }
                }
                // When shown muted, tips are held off for 10 ms so the first audio levels do not
                // trigger a tip at once.
                if (isMute) {
                    scheduleTipEnable();
                }
                postDelayedTask(weakStateTask, 5000);
            } else {
                // On hide, the fade or slide-out is followed by hideView after 500 ms; the
                // landscape slide is set to 500 ms to match. An undragged portrait button relies
                // on the animation end instead.
                tipEnabled = false;
                if (isLandscape()) {
                    if (landscapeAudioView.isMoved()) {
                        setAnimation(AnimationManager.hideAlphaAnimation());
                        postDelayedTask(hideViewTask, 500);
                    } else {
                        Animation animation = AnimationUtils.makeOutAnimation(context, true);
                        animation.setDuration(500);
                        setAnimation(animation);
                        postDelayedTask(hideViewTask, 500);
                    }
                } else {
                    if (portAudioView.isMoved()) {
                        setAnimation(AnimationManager.hideAlphaAnimation());
                        postDelayedTask(hideViewTask, 500);
                    } else {
                        TranslateAnimation animation = AnimationManager.moveToViewBottom();
                        setAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Rechecks visible so that a show requested before the slide ended
                                // is not undone.
                                if (visible == false) {
                                    clearAnimation();
                                    setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns the requested state, which can differ from what is on screen while an animation
     * runs.
     */
    public boolean isFloatVisible() {
        return visible;
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Providers scoped to the activity return the same view model instances its other users hold.
     * Observers follow the activity's lifecycle, and any value already held is delivered once it
     * is started.
     */
    public void setActivity(JalrovikMeetingActivity activity) {
        this.activity = activity;
        callControlViewModel = new ViewModelProvider(activity).get(CallControlViewModel.class);
        callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);
        callControlViewModel.getMuted().observe(activity, aBoolean -> onMuteChanged(aBoolean));
        callControlViewModel.getHandUpState().observe(activity, handUpState -> onHandStateChanged(handUpState));
    }

    public void setMuteState(boolean isMute) {
        L.i(TAG, "setMuteState, mute : " + isMute);
        // While a hand is up or down, mute changes are ignored so that the hand icon keeps
        // priority.
        if (handUp || handDown) {
            return;
        }
        mute = isMute;
        handUp = false;
        handDown = false;
        endSpeech = false;
        // Arms the mic tip only on a change to muted. The icon is then set in the full look,
        // without touching layout visibility.
        micTipPending = isMute;
        scheduleTipEnable();
        if (isLandscape()) {
            landscapeImage.setImageDrawable(isMute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
            landscapeTip.setText("");
        } else {
            portImage.setImageDrawable(isMute ? getResources().getDrawable(R.drawable.icon_float_audio_mute) : getResources().getDrawable(R.drawable.audio_float_style));
            portTip.setText("");
        }
        postDelayedTask(weakStateTask, 5000);
    }
}
