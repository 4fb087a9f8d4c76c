/*
 * Connects a call screen to its floating window. It holds a FloatWindowManager built for the given
 * activity, the shared overlay-permission helper and the activity's CallViewModel, and passes call
 * state (hold, mute, video mute, call time, layout) on to the manager. Showing the window always
 * goes through checkIsNeedShowFloatWindow, which checks the overlay permission first and otherwise
 * shows a dialog that asks for it. Leaving the window either sends a package-scoped broadcast, or
 * destroys the window, reopens the meeting activity and clears the layout info. pickDisplayLayout
 * chooses which remote layout the window should show.
 */
package com.dalralia.call.manager.floatwindow;

import android.content.Intent;
import android.log.L;
import android.view.Gravity;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.intent.IntentActions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.permission.floatting.NorvaDorHelper;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class FloatWindowPresenter {

    private static final String TAG = "FloatWindowPresenter";

    private AppCompatActivity activity;

    private FloatWindowManager controller;

    private NorvaDorHelper norvaDorHelper;

    private CallViewModel viewModel;

    public FloatWindowPresenter(AppCompatActivity activity) {
        this.activity = activity;

        controller = new FloatWindowManager(activity);
        norvaDorHelper = NorvaDorHelper.getInstance();
        // ViewModelProvider scoped to the activity returns that activity's own CallViewModel
        // instance, so the live-playback flag read later is the one other users of the activity
        // set.
        viewModel = new ViewModelProvider(activity).get(CallViewModel.class);
    }

    private void showRequestPermissionDialog(FragmentActivity activity) {
        L.i(TAG, "showRequestPermissionDialog");
        // Cancel does nothing, so the window stays hidden until checkIsNeedShowFloatWindow is
        // called again.
        DoubleButtonDialog2.showWithGravity(
                activity.getSupportFragmentManager(),
                activity.getString(R.string.string_float_permission_title),
                activity.getString(R.string.string_float_permission_content),
                Gravity.START,
                activity.getString(com.jalrovik.net.R.string.string_dialog_ok),
                activity.getString(com.jalrovik.net.R.string.string_dialog_cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        // Asks for the overlay permission through the helper singleton; the
                        // outcome is not observed here.
                        NorvaDorHelper.getInstance().requestPermission(activity);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                },
                "showRequestPermissionDialog");
    }

    public void backToCallActivity() {
        L.i(TAG, "backToCallActivity");
        // The action is the package name plus a fixed suffix, so only receivers registered for
        // this app's action string react; the window itself is left as it is.
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY");
        activity.sendBroadcast(intent);
    }

    /**
     * Back to JalrovikMeetingActivity from FloatWindow.
     */
    public void backToMainActivity() {
        L.i(TAG, "backToMainActivity");
        // The window is destroyed before the activity is started, and the layout info is cleared
        // only after the start request.
        controller.destroyFloatWindow();
        Intent intent = new Intent(activity, JalrovikMeetingActivity.class);
        intent.setAction(IntentActions.Call.INCOMING);
        activity.startActivity(intent);
        // clear the layout info
        controller.updateLayoutInfo(null);
    }

    public void dismissFloatWindow() {
        L.i(TAG, "dismissFloatWindow");
        // Same teardown as backToMainActivity, but no activity is opened.
        controller.destroyFloatWindow();
        controller.updateLayoutInfo(null);
    }

    /**
     * Pick the layout to display.
     */
    @Nullable
    public SDKLayoutInfo pickDisplayLayout(List<SDKLayoutInfo> layouts, @NonNull String chairPersonUri) {
        // Null or empty input is the only case that returns null. Priority example: for [A active
        // speaker, B whose remote ID equals the chair URI, C content], C wins; without C, B wins
        // even though A is speaking; with neither, A; with no flags or match at all, the first
        // element.
        if (layouts == null || layouts.size() == 0) {
            return null;
        }
        //1.content
        for (SDKLayoutInfo layout : layouts) {
            if (layout.isContent()) {
                return layout;
            }
        }
        //2.chair person
        if (StringUtils2.isNotEmpty(chairPersonUri)) {
            for (SDKLayoutInfo layout : layouts) {
                if (chairPersonUri.equals(layout.getRemoteID())) {
                    return layout;
                }
            }
        }
        //3.active speaker
        for (SDKLayoutInfo layout : layouts) {
            if (layout.isActiveSpeaker()) {
                return layout;
            }
        }
        //4.first one
        return layouts.get(0);
    }

    /**
     * Showing and hiding the hold hint call the same manager method and differ only in the first
     * flag.
     */
    public void hideHoldHint(boolean isAudioMute) {
        L.i(TAG, "hideHoldHint");
        controller.updateHoldState(false, isAudioMute);
    }

    public boolean isFloatWindowShowing() {
        return FloatWindowManager.isFloatWindowShowing();
    }

    public boolean hasOverlayPermission() {
        return norvaDorHelper.hasPermission(activity);
    }

    public boolean isLocalParticipant(int layoutId) {
        // True when the id equals the layout id the manager currently holds.
        return controller.getLayoutId() == layoutId;
    }

    /**
     * Shows the float window if the overlay permission is granted, otherwise asks for it.
     *
     * @param isHolding    true - audio is pause.
     * @param isAudioMode  true - audio mode.
     * @param isAudioMuted true - audio is muted.
     * @param sdkLayout    the video info to show.
     */
    public void checkIsNeedShowFloatWindow(boolean isHolding, boolean isAudioMode, boolean isAudioMuted, VideoInfo sdkLayout) {
        L.i(TAG, "checkIsNeedShowFloatWindow isAudioMode:" + isAudioMode + ", sdkLayoutInfo:" + sdkLayout);
        if (hasOverlayPermission()) {
            // In audio mode, or when the ViewModel's live playback flag is set, the window gets state 1
            // with the caller's mute flag and no layout update.
            if (isAudioMode || viewModel.getLivePlayback()) {
                controller.applyWindowState(isHolding, 1, isAudioMuted);
            } else {
                // Video mode uses state 0. The mute flag comes from the layout when one is given
                // and falls back to the caller's flag for a null layout. The layout is then handed
                // to the manager.
                controller.applyWindowState(isHolding, 0, sdkLayout == null ? isAudioMuted : sdkLayout.isAudioMuted);
                controller.updateLayoutInfo(sdkLayout);
            }
        } else {
            // Without permission nothing is shown, and no retry is scheduled here.
            showRequestPermissionDialog(activity);
        }
    }

    public void showHoldHint(boolean isAudioMute) {
        L.i(TAG, "showHoldHint");
        controller.updateHoldState(true, isAudioMute);
    }

    public void updateReason(String reason) {
        controller.showHoldReason(reason);
    }

    public void updateAudioState(boolean isAudioMuted) {
        L.i(TAG, "updateAudioState:" + isAudioMuted);
        controller.updateMute(isAudioMuted);
    }

    public void updateCallTime(String time) {
        // Null becomes empty, and a leading zero-hour field is dropped. For example, "00:05:07" is
        // shown as "05:07", while "01:05:07" stays whole; only the first "00:" is removed.
        if (time == null) time = "";
        if (time.startsWith("00:")) {
            time = time.substring(3);
        }
        controller.setCallTime(time);
    }

    public void updateSDKLayoutInfo(VideoInfo sdkLayout) {
        L.i(TAG, "updateSDKLayoutInfo:" + sdkLayout);
        controller.updateLayoutInfo(sdkLayout);
    }

    public void updateVideoMuteState(boolean isVideoMute, String userName) {
        L.i(TAG, "updateVideoMuteState:" + isVideoMute + ", reason:" + userName);
        controller.updateVideoMute(isVideoMute, userName);
    }
}
