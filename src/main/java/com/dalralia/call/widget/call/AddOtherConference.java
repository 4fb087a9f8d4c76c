/*
 * Shows a second incoming conference invitation in a dimmed popup window over the meeting screen
 * and reports the user's answer or decline to a CallActionListener. The calls run in order:
 * setInvitationInfo stores the invitation and starts a caller lookup by remote number. showAt then
 * records the anchor and builds the popup content from that invitation, and setVisible(true) shows
 * the popup and fades this layout in. The lookup's callback writes the caller's name and avatar
 * back into the invitation, hands it to the activity-scoped CallViewModel, and updates the shown
 * name and picture. Hiding fades the layout out, then marks it gone and dismisses the popup, whose
 * dismiss listener resets the window alpha.
 */
package com.dalralia.call.widget.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import com.valvirex.android.utils.PinyinUtils;
import android.utils.DpUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.easypop.EasyPopBuilder;

import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.RemoteInfo;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Incoming-call layer for a second conference invitation. Its content lives in a popup, and the
 * popup's lifecycle follows setVisible. Its context must be a JalrovikMeetingActivity, because the
 * view model is scoped to that activity.
 */
public class AddOtherConference extends RelativeLayout {

    /**
     * Fade-in and fade-out lengths in milliseconds; the fade-out runs twice as long as the
     * fade-in.
     */
    public static final int SHOW_ANIMATION_DURATION = 150;
    public static final int HIDE_ANIMATION_DURATION = 300;

    private String TAG = "AddOtherConference";

    /**
     * Requested shown state. setVisible flips it at once, before any fade-out has finished, and
     * the hide animation's end handler reads it.
     */
    private boolean visible = false;

    private AlphaAnimation showAnimation = null;
    private AlphaAnimation hideAnimation = null;
    private EasyPopBuilder popup;
    private View answerButton;
    private View endCallButton;
    private TextView dialFromText;
    private TextView inviteText;
    private ImageView avatarView;
    private ImageView bgTurn;
    private InvitationInfo invitationInfo;
    private volatile boolean loadPending;
    private UserProfile userProfile;
    /**
     * Pinyin of the last name chosen by updateCallerDisplay.
     */
    private String nameSortKey;
    private UserDevice userDevice;
    /**
     * View the popup window is placed against; showAt sets it and showPopup needs it.
     */
    private View anchorView;

    private CallActionListener actionListener;
    private Animation rotateAnimation;
    private Context context;

    public ImageLoader imageLoader;
    private CallViewModel viewModel;

    public AddOtherConference(Context context) {
        super(context);
        initAnimations();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // The cast shares the view model with the meeting activity; any other context type throws
        // ClassCastException here.
        viewModel = new ViewModelProvider(((JalrovikMeetingActivity) context)).get(CallViewModel.class);

    }

    /**
     * Asks MeetingApiManager for caller details by call key. An empty key sends no request, so the
     * popup keeps the type icon and whatever name initViews set.
     */
    private void queryCallerInfo(final String callKey) {
        if (StringUtils2.isEmpty(callKey)) {
            return;
        }
        MeetingApiManager.getInstance().
                getCallUrlInfo(callKey, this::onCallerInfoLoaded);
    }

    private void initAnimations() {
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(SHOW_ANIMATION_DURATION);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(HIDE_ANIMATION_DURATION);
        // Fill-after holds the view at alpha 0 once the fade ends, so it does not flash back to
        // full opacity before GONE is applied.
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Tears down only if the layer is still meant to be hidden, so a setVisible(true)
                // that arrives during the fade does not get its popup dismissed.
                if (!visible) {
                    clearAnimation();
                    setVisibility(GONE);
                    // Dismissing fires restoreBackgroundAlpha through the listener set in
                    // initViews.
                    popup.dismiss();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The popup holds its own frame: this view already has its parent in the meeting's layout.
        final View view = View.inflate(getContext(), R.layout.layer_incomming_third_call, new FrameLayout(getContext()));
        // Outside touches are disabled and a 0.6 black dim is drawn behind the content.
        popup  = ((EasyPopBuilder) ((EasyPopBuilder) ((EasyPopBuilder) EasyPopBuilder.create()
                .setContentView(view).setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.6f).setDimColor(Color.BLACK)).setFocusable(true))
                .apply());

        // Every dismissal, whether from the hide animation or from showPopup re-showing, sets the
        // window alpha back to 1.
        popup.setOnDismissListener(this::restoreBackgroundAlpha);

        answerButton = view.findViewById(R.id.conn_mt_answer_btn);
        endCallButton = view.findViewById(R.id.conn_mt_endcall_btn);
        avatarView = (ImageView) view.findViewById(R.id.user_capture);
        rotateAnimation = AnimationUtils.loadAnimation(context, com.jalrovik.net.R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        bgTurn = view.findViewById(R.id.bg_turn);
        // The linear interpolator keeps the ring's spin at a constant speed; the spin restarts
        // each time the views are rebuilt.
        bgTurn.startAnimation(rotateAnimation);
        dialFromText = (TextView) view.findViewById(R.id.conn_mt_dial_from_text);
        inviteText = (TextView) view.findViewById(R.id.invite_u_text);


        String displayName = "";
        // A group invitation shows the remote name with the group icon. Otherwise
        // updateCallerDisplay(null) picks an icon from remoteType and a name from userProfile.
        if (StringUtils2.isNotEmpty(invitationInfo.groupvc)) {
            displayName = invitationInfo.remoteName;
            imageLoader.loadCircleImage(avatarView, R.drawable.ic_nemo_group);

            dialFromText.setText(displayName);
        } else {
            updateCallerDisplay(null);
        }
        // HARD callers outside a group get the online icon over the type icon. A groupvc that is
        // empty but non-null skips both this and the group branch, so the type icon stays.
        if ("HARD".equals(invitationInfo.remoteType) && invitationInfo.groupvc == null) {
            imageLoader.loadCircleImage(avatarView, R.drawable.ic_nemo_online);
        }
        // displayName is still empty unless the group branch ran, so for a one-to-one caller this
        // replaces the name from updateCallerDisplay until onCallerInfoLoaded writes one.
        dialFromText.setText(displayName);

        // The formatted conference text needs both confUri and confName; if either is null, the
        // generic incoming-call text is shown.
        if (invitationInfo.confUri != null && invitationInfo.confName != null) {
            inviteText.setText(String.format(context.getString(R.string.invite_call), invitationInfo.confName));
        }else {
            inviteText.setText(R.string.incoming_call);
        }

        answerButton.setOnClickListener(this::onAnswerClick);
        endCallButton.setOnClickListener(this::onEndCallClick);



    }

    /**
     * Callback for getCallUrlInfo; anything other than CallUrlInfoRestData, null included, is
     * ignored. The avatar and name are written into invitationInfo before it goes to the view
     * model, so observers see the looked-up values.
     */
    private Void onCallerInfoLoaded(Object obj){
        if (obj instanceof CallUrlInfoRestData) {
            CallUrlInfoRestData callUrlInfoRestData = (CallUrlInfoRestData) obj;
            invitationInfo.setRemoteAvatar(callUrlInfoRestData.getAvatar());
            invitationInfo.setRemoteName(callUrlInfoRestData.getDisplayName());
            viewModel.setInvitationInfo(invitationInfo);
            // Writes to views made by initViews, so it relies on showAt having run before the
            // result arrives.
            updateCallerDisplay(callUrlInfoRestData);

        }

        return null;
    }

    private void restoreBackgroundAlpha(){
        setBackgroundAlpha(1f);
    }

    /**
     * Answer sends action 202 and decline sends 201 to the listener, then each starts the hide
     * fade.
     */
    private void onAnswerClick(View v) {
        sendAction(202, null);
        setVisible(false);
    }

    private void onEndCallClick(View v) {
        sendAction(201, null);
        setVisible(false);
    }



    /**
     * setActionListener must have been called before either button is pressed.
     */
    private synchronized void sendAction(int action, Bundle data) {
        actionListener.onCallAction(action, data);
    }

    /**
     * Picks a built-in avatar from remoteType. H323 gets its own icon, TVBOX and BRUCE share one,
     * and WEBRTC, DESK, SOFT and WECHAT use the contact icon. Any other type gets the default
     * icon, and a null invitation or empty type falls back to the contact icon.
     */
    private void updateTypeIcon() {
        RemoteInfo remoteInfo = invitationInfo;
        if (remoteInfo != null && StringUtils2.isNotEmpty(remoteInfo.remoteType)) {
            switch (invitationInfo.remoteType) {
                case "H323":
                    imageLoader.loadCircleImage(avatarView, R.drawable.ic_h323_big);
                    break;
                case "TVBOX":
                case "BRUCE":
                    imageLoader.loadCircleImage(avatarView, R.drawable.ic_me_small);
                    break;
                case "WEBRTC":
                case "DESK":
                case "SOFT":
                case "WECHAT":
                    imageLoader.loadCircleImage(avatarView, R.drawable.ic_contact_big);
                    break;
                default:
                    imageLoader.loadCircleImage(avatarView, R.drawable.ic_nemo_circle_nemo);
                    break;
            }
        } else {
            imageLoader.loadCircleImage(avatarView, R.drawable.ic_contact_big);
        }
    }


    /**
     * With lookup data, the name comes from it and a non-empty avatar URL is loaded
     * circle-cropped, with the contact icon as placeholder and error image; an empty URL falls
     * back to the type icon. With null, the type icon is used and the name comes from userProfile,
     * or is empty when there is none.
     */
    private void updateCallerDisplay(CallUrlInfoRestData callUrlInfoRestData) {
        String name;
        String avatar = null;
        if (callUrlInfoRestData != null) {
            name = callUrlInfoRestData.getDisplayName();
            avatar = callUrlInfoRestData.getAvatar();

            if (!StringUtils2.isEmpty(avatar)) {
                RequestOptions options  =  (RequestOptions) ((RequestOptions) (new RequestOptions()).placeholder(R.drawable.ic_contact_big).error(R.drawable.ic_contact_big)).transform(new CircleCrop());
                imageLoader.loadImage(avatar, avatarView, options);
            } else {
                updateTypeIcon();
            }
        } else {
            updateTypeIcon();
            if (userProfile == null) {
                name = "";
            } else {
                name = userProfile.getDisplayName();
            }
        }
        // Computed from whichever name was chosen, the empty string included.
        nameSortKey = PinyinUtils.getPinYin(name);

        dialFromText.setText(name);
    }
    /**
     * Changes the alpha of the whole hosting activity window; getContext() must be an Activity.
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)getContext()).getWindow().setAttributes(lp);
    }


    /**
     * Returns the requested state, which turns false as soon as a hide starts, not once the view
     * is GONE.
     */
    public boolean getVisible() {
        return visible;
    }

    public void hide(){
        setVisible(false);
    }

    /**
     * Shows the popup sized for the current orientation. Landscape gets a 280dp-wide, full-height
     * panel at the right edge; portrait gets a centered 320 by 450dp box. A popup already showing
     * is dismissed first, which resets the window alpha, so 0.6 is set again afterwards. Any other
     * orientation value shows nothing.
     */
    public void showPopup(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popup.isShowing()){
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(DpUtils.dp2px(getContext(), 280));
            popup.getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
            setBackgroundAlpha(0.6f);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (popup.isShowing()){
                popup.dismiss();
            }
            popup.getPopupWindow().setWidth(DpUtils.dp2px(getContext(), 320));
            popup.getPopupWindow().setHeight(DpUtils.dp2px(getContext(), 450));
            popup.getPopupWindow().showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            setBackgroundAlpha(0.6f);
        }
    }

    /**
     * Builds the popup's views anew for the invitation set.
     */
    public void refresh() {
        // Clears this layout's own children; the visible content lives in the popup, which
        // initViews replaces with a new one. invitationInfo must already be set.
        removeAllViews();

        initViews();
        invalidate();
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setInvitationInfo(InvitationInfo info) {
        invitationInfo = info;
        // info must be non-null; its remote number is the lookup key.
        queryCallerInfo(info.remoteNumber);
    }

    public void setVisible(final boolean visible) {

        // A repeated value does nothing, so animations are not restarted. Because the flag starts
        // false, an initial setVisible(false) is also a no-op.
        if (this.visible == visible) {
            return;
        }

        this.visible = visible;

        if (visible ) {
            setVisibility(VISIBLE);
            // showPopup needs showAt to have set the anchor and built the popup.
            showPopup();
        }

        this.startAnimation(visible ? showAnimation : hideAnimation);

    }

    /**
     * Must follow setInvitationInfo, because building the views reads the invitation.
     */
    public void showAt(View anchor){
        anchorView = anchor;
        refresh();
    }

    /**
     * Same setup as the single-argument constructor, used for inflation from XML; the context must
     * again be a JalrovikMeetingActivity.
     */
    public AddOtherConference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        viewModel = new ViewModelProvider(((JalrovikMeetingActivity) context)).get(CallViewModel.class);
    }

}
