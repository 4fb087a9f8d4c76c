/*
 * Provides the in-call settings panel. It inflates its rows into itself, ties a floating-mic
 * switch and a video-preview switch to per-user CallPreferences values, and opens the network test
 * or feedback screens. An orientation row opens a reusable bottom sheet that stores the chosen
 * CallOrientationPolicy as its ordinal and updates the row's label. Changes the call screen must
 * react to go out through CallActionListener codes: 224 for the mic switch, 56 for orientation and
 * 225 when the close button hides the panel. setVisible shows or hides the panel and re-reads the
 * video-preview preference.
 */
package com.dalralia.call.widget.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.preferences.CallPreferences;
import com.dalralia.chat.dialog.ChatBottomSheetDialog;
import com.jalrovik.net.manager.UrlManager;

public class CallSettingView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "CallSettingView";
    private Context context;
    /**
     * Set only by setVisible; isVisibleState returns it.
     */
    private boolean visible;
    private RelativeLayout netTestLayout;
    private RelativeLayout feedbackLayout;
    private Switch floatMicSwitch;
    private Switch videoPreviewSwitch;
    private CallActionListener actionListener;
    private ImageView backCloseButton;
    private ConstraintLayout orientationLayout;
    /**
     * The dialog and its content view are built on first use and kept for later shows.
     */
    private ChatBottomSheetDialog orientationDialog;
    private View orientationDialogView;
    private TextView orientationText;
    // 已保存的策略，默认系统锁定
    private int orientationPolicy = CallPreferences.getInstance().getCallOrientationPolicy();

    /**
     * Every constructor runs init, so views inflated from XML and views created in code get the
     * same wiring.
     */
    public CallSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CallSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallSettingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root makes the layout's views children of this panel, which is
        // what lets the findViewById calls below find them.
        View.inflate(context, R.layout.layout_call_setting, this);
        netTestLayout = (RelativeLayout) findViewById(R.id.layout_net_test);
        feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
        floatMicSwitch = (Switch) findViewById(R.id.switch_float_mic);
        videoPreviewSwitch = (Switch) findViewById(R.id.video_preview_open_switch);
        backCloseButton = (ImageView) findViewById(R.id.image_back_close);
        orientationLayout = (ConstraintLayout) findViewById(R.id.rl_orientation_call);
        orientationText = (TextView) findViewById(R.id.tv_orientation_call);

        orientationLayout.setOnClickListener(this::onClick);
        TextView title = (TextView) findViewById(R.id.tv_mid_title);
        title.setText(this.context.getString(R.string.setting));

        feedbackLayout.setOnClickListener(this::onClick);
        netTestLayout.setOnClickListener(this::onClick);
        backCloseButton.setOnClickListener(this::onClick);

        // Both switches read and write preferences keyed by the current user id from UrlManager.
        floatMicSwitch.setChecked(CallPreferences.getInstance().isFloatMicEnabled(UrlManager.getUserId()));
        floatMicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CallPreferences.getInstance().setFloatMicEnabled(isChecked, UrlManager.getUserId());
                // actionListener must be set before the user can toggle this switch.
                actionListener.onCallAction(224, null);
            }
        });

        updateOrientationText();

        videoPreviewSwitch.setChecked(CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId()));
        // A static handler: the video-preview choice is only persisted, and no action is sent.
        videoPreviewSwitch.setOnCheckedChangeListener(CallSettingView::onVideoPreviewChanged);
    }

    private static void onVideoPreviewChanged(CompoundButton buttonView, boolean  isChecked) {
        CallPreferences.getInstance().setVideoPreviewJoin(isChecked, UrlManager.getUserId());
    }

    /**
     * The dialog and its radio listener are created once; later calls reuse them and only reselect
     * the saved policy before showing.
     */
    private void showOrientationDialog() {
        if (orientationDialog == null) {
            orientationDialog = new ChatBottomSheetDialog(context, R.style.BottomSheetTransparentDialog);
            orientationDialog.setCanceledOnTouchOutside(true);
            orientationDialogView =
                    View.inflate(context, R.layout.dialog_call_orientation, null);
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any selection closes the sheet, saves the policy, relabels the row and sends
                    // 56.
                    orientationDialog.dismiss();
                    // 系统锁定
                    if (checkedId == R.id.rb_orientation_system) {
                        // Stored as an ordinal, so a saved int depends on the declaration order of
                        // the CallOrientationPolicy constants; reordering them changes what saved
                        // values mean.
                        orientationPolicy = CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal();
                    }
                    // 自动旋转
                    if (checkedId == R.id.rb_orientation_auto) {
                        orientationPolicy = CallOrientationPolicy.AUTO_ORIENTATION.ordinal();
                    }
                    CallPreferences.getInstance().setCallOrientationPolicy(orientationPolicy);
                    updateOrientationText();

                    actionListener.onCallAction(56, null);
                }
            });
            orientationDialog.setContentView(orientationDialogView);

        }
        // 系统锁定
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            // Preselects the button matching the saved policy; a value matching neither constant
            // leaves the group as it was.
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.check(R.id.rb_orientation_system);
        }
        // 自动旋转
        if (orientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            RadioGroup radioGroup = orientationDialogView.findViewById(R.id.rg_orientations);
            radioGroup.check(R.id.rb_orientation_auto);
        }

        orientationDialog.dialogShow();

    }

    private void updateOrientationText() {
        // A stored value matching neither policy leaves the label unchanged.
        if (orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            orientationText.setText(R.string.str_settings_call_orientation_system);
        } else if (orientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            orientationText.setText(R.string.str_settings_call_orientation_auto);
        }
    }

    public boolean isVisibleState() {
        return visible;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_net_test:
                // Both screens get fromInCall=true and the activity's requested orientation under
                // screenOrientation; getContext() must be an Activity for the cast.
                Intent netTestIntent = new Intent(context, NetworkTestingActivity.class);
                netTestIntent.putExtra("fromInCall", true);
                netTestIntent.putExtra("screenOrientation", ((Activity) getContext()).getRequestedOrientation());
                context.startActivity(netTestIntent);
                break;
            case R.id.layout_feedback:
                Intent intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra("fromInCall", true);
                intent.putExtra("screenOrientation", ((Activity) getContext()).getRequestedOrientation());
                context.startActivity(intent);
                break;
            case R.id.image_back_close: {
                // The panel is hidden before 225 is sent.
                setVisible(false);
                actionListener.onCallAction(225, null);
                break;
            }
            case R.id.rl_orientation_call: {
                showOrientationDialog();
                break;
            }
        }
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Every call copies the stored video-preview value into the switch, whether the panel is being
     * shown or hidden.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        this.setVisibility(visible ? VISIBLE : GONE);
        if (videoPreviewSwitch != null) {
            videoPreviewSwitch.setChecked(CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId()));
        }
    }

    public void release() {
    }
}
