/*
 * Owns the floating call window: it builds the shared FloatWindowParams and overlay
 * WindowManager.LayoutParams, then creates one FloatCellView around those same objects. Nothing
 * appears until applyWindowState adds the view; the static isShowing flag then gates several
 * update calls and is cleared by destroyFloatWindow. Showing and hiding are announced with a
 * package-prefixed broadcast carrying an isShow extra, and a tap on the window sends broadcasts
 * asking the app to return to the call screen. Other call state updates are forwarded to the cell
 * view, mostly after the stored params are updated.
 */
package com.dalralia.call.manager.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.log.L;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.permission.floatting.NorvaDor;

import io.jalrovik.rtc.model.meeting.VideoInfo;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /**
     * Values stored in params.windowType; the cell view checks them too.
     */
    public static final int MODE_VIDEO = 0;
    public static final int MODE_AUDIO = 1;

    public static final String ACTION_REQUEST_PERMISSION = ".ACTION_REQUEST_FLOAT_PERMISSION";
    private static final String ACTION_SHOW_WINDOW = ".ACTION_SHOW_FLOAT_WINDOW";

    /**
     * Static, so it reflects the window across all manager instances; set only after a successful
     * addView and cleared on destroy.
     */
    private static boolean isShowing = false;


    private Activity activity;
    private FloatWindowParams params;
    private FloatCellView cellView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public FloatWindowManager(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initFloatWindow();
    }

    /**
     * Needs params and layoutParams already built, because the view keeps both references.
     */
    private void createCellView() {
        cellView = new FloatCellView(activity, params, layoutParams);
        cellView.setFloatWindowClickListener(this::returnToCallActivity);
    }

    private void initFloatParams() {
        params = new FloatWindowParams();
        params.screenWidth = ScreenUtils.getScreenWidth(activity);
        params.screenHeight = ScreenUtils.getScreenHeight(activity);

        params.windowType = MODE_VIDEO;
        params.videoWidth = DensityUtils.dp2px(activity, 160);
        // Integer division happens before the multiply: a 480 px width gives 480 / 16 = 30, times
        // 9 = 270, while 420 px gives 26 * 9 = 234 rather than 236.
        params.videoHeight = params.videoWidth / 16 * 9;

        params.audioWidth = DensityUtils.dp2px(activity, 64);
        // WRAP_CONTENT used as a layout height lets the audio content set its own height.
        params.audioHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        params.margin = DensityUtils.dp2px(activity, 16);
        params.statusBarHeight = ScreenUtils.getStatusBarHeight(activity);

        // The drag floor equals the status bar height, the same value as the initial y below.
        params.minY = ScreenUtils.getStatusBarHeight(activity);
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch modal, so key input stays with the app and touches outside
        // the overlay pass to what lies under it; the screen is also kept on while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SCALED
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // From Android 8.0 app overlays must use TYPE_APPLICATION_OVERLAY; older releases use the
        // system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, matching
        // the raw coordinates the drag code writes.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Starts at 160 x 90 dp, the video size; applyWindowState changes the width when the mode
        // changes.
        layoutParams.width = DensityUtils.dp2px(activity, 160);
        layoutParams.height = DensityUtils.dp2px(activity, 90);
        layoutParams.x = 0;
        layoutParams.y = ScreenUtils.getStatusBarHeight(activity);
    }

    public static boolean isFloatWindowShowing() {
        return isShowing;
    }

    /**
     * Receivers match on the package name plus the suffix and read isShow to learn the window
     * state.
     */
    private void sendHideBroadcast() {
        Intent intent = new Intent(activity.getPackageName() + ACTION_SHOW_WINDOW);
        intent.putExtra("isShow", false);
        activity.sendBroadcast(intent);
    }

    private void sendShowBroadcast() {
        Intent intent = new Intent(activity.getPackageName() + ACTION_SHOW_WINDOW);
        intent.putExtra("isShow", true);
        activity.sendBroadcast(intent);
    }

    /**
     * Skips the dialog when the activity is finishing. The confirm button asks NorvaDor to request
     * permission, printing any exception; cancel does nothing. The last argument is the fragment
     * tag.
     */
    public static void showNorvaDorDialog(FragmentActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        DoubleButtonDialog2.showWithGravity(activity.getSupportFragmentManager(), activity.getString(R.string.string_float_permission_title), activity.getString(R.string.string_float_permission_content), Gravity.START,
                activity.getString(com.jalrovik.net.R.string.string_dialog_ok), activity.getString(com.jalrovik.net.R.string.string_dialog_cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        NorvaDor norvaDor = NorvaDor.getInstance();
                        try {
                            norvaDor.requestPermission(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                },
                "showRequestPermissionDialog");
    }

    /**
     * Sends two broadcasts: one whose action is the package name plus the suffix
     * FloatWindowService.ACTION_START_CALL listens for, and one with a fixed action. Failures are
     * logged, not rethrown.
     */
    public void returnToCallActivity() {
        L.i(TAG, "checkIsNeedBackToCallActivity");
        try {
            Intent intent = new Intent(activity.getPackageName() + ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY");
            activity.sendBroadcast(intent);
            
            Intent intent1 = new Intent();
            intent1.setAction("jalrovik.floatcall.action");
            activity.sendBroadcast(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "e.getMessage(): " + e.getMessage());
        }
    }

    /**
     * Acts only while showing; the view is removed immediately only if still attached, but
     * isShowing is cleared and the hide broadcast sent either way. An exception thrown before the
     * flag is cleared is logged and leaves isShowing true.
     */
    public void destroyFloatWindow() {
        L.i(TAG, "destroyFloatWindow called");
        try {
            if (windowManager != null && cellView != null && isShowing) {
                if (cellView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(cellView);
                }
                isShowing = false;
                sendHideBroadcast();
            }
        } catch (Exception e) {
            L.i(TAG, "exception: " + e.getMessage());
        }
    }

    /**
     * Delegates to the cell, which returns -1 while no video info is bound.
     */
    public long getLayoutId() {
        return cellView.getLayoutId();
    }

    /**
     * Order matters: the cell view captures params and layoutParams, so both are built first.
     * Calling it again replaces all three objects.
     */
    public void initFloatWindow() {
        initFloatParams();
        initLayoutParams();
        createCellView();
    }

    /**
     * Each part acts only on a change from the stored params. A mode change sets the window width
     * to 160 dp for video or 64 dp for audio, height 90 dp in both, and resizes the cell's
     * content; the window itself picks up these sizes at addView or at the next updateViewLayout
     * from a drag.
     */
    public void applyWindowState(boolean isHold, int showModel, boolean isMute) {
        boolean needUpdateWh = false;
        if (params.windowType != showModel) {
            params.windowType = showModel;
            needUpdateWh = true;
        }
        if (needUpdateWh) {
            if (showModel == MODE_VIDEO) {
                layoutParams.width = DensityUtils.dp2px(activity, 160);
            } else {
                layoutParams.width = DensityUtils.dp2px(activity, 64);
            }
            layoutParams.height = DensityUtils.dp2px(activity, 90);
            cellView.applyWindowMode(params.windowType);
        }

        if (isMute != params.isMute) {
            params.isMute = isMute;
            cellView.updateMute(isMute);
        }

        if (isHold != params.isHold) {
            params.isHold = isHold;
            // Passes the stored mute flag, already updated above, so the icon matches both states.
            cellView.updateAudioState(isHold, params.isMute);
        }

        // The view is added only while not showing; if addView throws, isShowing stays false so a
        // later call tries again, and a toast shows the float permission message.
        if (windowManager != null && cellView != null && layoutParams != null && !isShowing) {
            try {
                windowManager.addView(cellView, layoutParams);
                isShowing = true;
                sendShowBroadcast();
            } catch (Exception e) {
                L.i(TAG, "windowManager.addView failed : " + e.getMessage());
                XYToast.show(activity, R.string.string_float_permission_content);
            }
        }
    }

    /**
     * Does nothing until the window is shown; params.isMute is not updated here.
     */
    public void updateMute(boolean isMute) {
        if (isShowing) {
            cellView.updateMute(isMute);
        }
    }

    /**
     * Only audio mode shows a call time; the cell also ignores it while on hold.
     */
    public void setCallTime(String timeStr) {
        if (params.windowType == MODE_AUDIO) {
            cellView.setCallTime(timeStr);
        }
    }

    /**
     * Unlike applyWindowState, this writes the hold flag and updates the view even when the flag
     * has not changed, and whether or not the window is showing.
     */
    public void updateHoldState(final boolean isHold, final boolean isAudioMute) {
        params.isHold = isHold;
        cellView.updateAudioState(isHold, isAudioMute);
    }

    public void showHoldReason(String holdCode) {
        cellView.showHoldReason(holdCode);
    }

    /**
     * Layout info and video mute are only forwarded while a video-mode window is shown; a null
     * VideoInfo stops the cell's render loop.
     */
    public void updateLayoutInfo(VideoInfo videoInfo) {
        if (isShowing && params.windowType == MODE_VIDEO) {
            cellView.setSDKLayoutInfo(videoInfo);
        }
    }

    public void updateVideoMute(boolean isVideoMute, String reason) {
        if (isShowing && params.windowType == MODE_VIDEO) {
            cellView.updateVideoMute(isVideoMute, reason);
        }
    }
}
