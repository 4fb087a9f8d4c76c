/*
 * Process-wide singleton that owns the screen-share overlay window. It measures the screen, builds
 * the WindowManager.LayoutParams, creates a ScreenShareFloatView that shares those params, and
 * adds or removes it. init must run first with an Activity; show then adds the view and displays a
 * head toast, and a later init rebuilds everything while keeping the shown state. Toolbar actions
 * arrive through a ShareController that forwards to the FloatStateListener and FloatWindowCallback
 * and switches the view between bar and draw mode. Incoming annotation JSON is parsed here and
 * then drawn on, or cleared from, the view.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.log.L;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import app.json.JsonUtils;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.WindowHeadToast;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.widget.annotation.PaletteView;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

public class ScreenShareFloatWindowManager {

    private static final String TAG = "ScreenShareFloatWindowManager";

    private ScreenShareFloatView floatView;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Real display size from initScreenMetrics, used for the initial bar position.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Bar size in pixels converted from the dp constants; the starting size of the window.
     */
    private int barWidth;

    private int barHeight;

    private int navHeight;

    /**
     * Shorter and longer screen side from ScreenUtils, with the nav bar height taken off the
     * longer side when a nav bar exists; exposed only through getters.
     */
    private int maxWidth;
    private int maxHeight;


    private WindowHeadToast headToast;
    private Activity activity;

    /**
     * True between a successful addView and the next removal; keeps add and remove from running
     * twice.
     */
    private boolean isShowing = false;

    private FloatStateListener listener;

    private FloatWindowCallback callback;

    /**
     * Holder-class singleton: the instance is created on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    public static ScreenShareFloatWindowManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final int BAR_WIDTH_DP = 108;
    public static final int BAR_HEIGHT_DP = 40;

    private ScreenShareFloatWindowManager() {
    }

    private static final class SingletonHolder {
        private static final ScreenShareFloatWindowManager INSTANCE = new ScreenShareFloatWindowManager();
    }

    /**
     * Example: sides 1080 and 2340 with a 126 px nav bar give maxWidth 1080 and maxHeight 2214.
     */
    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        barWidth = DensityUtils.dp2px(activity, BAR_WIDTH_DP);
        barHeight = DensityUtils.dp2px(activity, BAR_HEIGHT_DP);

        boolean hasNavBar = ScreenUtils.hasNavigationBar(activity);
        navHeight = ScreenUtils.getNavigationBarHeight(activity);
        int landWidth = ScreenUtils.getScreenWidth(activity);
        int landHeight = ScreenUtils.getScreenHeight(activity);
        maxHeight = Math.max(landHeight, landWidth);
        maxWidth = Math.min(landHeight, landWidth);
        if (hasNavBar) {
            maxHeight = Math.max(landHeight, landWidth) - ScreenUtils.getNavigationBarHeight(activity);
        }

        L.i(TAG, "width : " + displayMetrics.widthPixels + ", height : " + displayMetrics.heightPixels);
        L.i(TAG, "hasNavBar:" + hasNavBar + ", navHeight:"+ navHeight);
        L.i(TAG, "minWidth:" + barWidth + ", minHeight : " + barHeight);
        L.i(TAG, "maxWidth:" + maxWidth + ",maxHeight:" + maxHeight);
    }

    /**
     * Creates a new view bound to the current layoutParams object, then attaches the share
     * listener.
     */
    private void createFloatView() {
        floatView = new ScreenShareFloatView(activity, layoutParams);
        ShareController markListener = new ShareController() {
            @Override
            public void onShareStarted() {

            }

            // Shows the view's clear-annotation confirmation dialog.
            @Override
            public void onShareStopped() {
                if (floatView != null) {
                    floatView.showDialog();
                }
            }

            // Runs backToApp, which reports RESULT_STOP and removes the window with lines cleared,
            // then notifies the state listener.
            @Override
            public void startShare() {
                L.i(TAG, "stopScreenAndBackApp 1");
                backToApp();
                if (listener != null) {
                    listener.onStopScreen();
                }
            }

            // Reports RESULT_REMOVE before removing the window, keeping drawn lines.
            @Override
            public void stopShare(Context context) {
                L.i(TAG, "removeSmallWindow3");
                if (callback != null) {
                    callback.onResult(FloatWindowCallback.RESULT_REMOVE);
                }
                removeFloatView(context, false);
            }

            // Notifies the listener, then switches the view to full-screen draw mode.
            @Override
            public void onShareError() {
                if (listener != null) {
                    listener.onResumeScreen();
                }
                if (floatView != null) {
                    floatView.enableDrawMode();
                }
            }

            // Returns the view to the bar.
            @Override
            public void onShareResumed() {
                if (floatView != null) {
                    floatView.resetFloatView();
                }
            }

            @Override
            public void onMuteChanged(boolean isMarking) {

            }
        };

        if (floatView != null) {
            floatView.setMarkListener(markListener);
        }
    }

    /**
     * Params are built before the view because the view keeps a reference to that params object.
     */
    private void setupWindow() {
        initLayoutParams();
        createFloatView();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable so key input stays with the app below, not touch modal so touches outside
        // the window pass through, and the screen stays on while the window is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SCALED
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Overlay window type from API 26; older versions use TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        layoutParams.format = PixelFormat.RGBA_8888 ;
        // Top-left gravity makes x and y absolute offsets, so the bar starts centered at the
        // bottom: with screen width 1080 and a 324 px bar, x is 378.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = barWidth;
        layoutParams.height = barHeight;
        layoutParams.x = (screenWidth - layoutParams.width)/2;
        layoutParams.y = screenHeight - layoutParams.height;
    }

    /**
     * Stores the callback, adds the view only if init has built it and it is not already showing,
     * and shows a new head toast on each call.
     */
    public void show(Context context, FloatWindowCallback callBack) {
        callback = callBack;
        addFloatView();
        headToast = new WindowHeadToast(context);
        headToast.showCustomToast();
    }

    public FloatWindowCallback getCallback() {
        return callback;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getBarWidth() {
        return barWidth;
    }
    public int getNavHeight() {
        return navHeight;
    }

    /**
     * Calling init again builds new params and a new view; a view that is already added is
     * removed first and the new view is shown in its place.
     */
    public void init(Activity activity, FloatStateListener floatListener) {
        // The state is captured before removeFloatView resets isShowing, so the new view is added
        // only if the old one was visible.
        boolean wasShowing = isShowing;
        removeFloatView(activity, false);
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        listener = floatListener;
        // Metrics come before setupWindow because initLayoutParams reads the bar and screen sizes.
        initScreenMetrics();
        setupWindow();
        if (wasShowing) {
            addFloatView();
        }
    }

    public boolean isFloatShowing() {
        return isShowing;
    }

    /**
     * Only type 2 is acted on: it clears the palette when a view exists.
     */
    public void handleBaseMessage(String message) {
        BaseMessage base = JsonUtils.fromJson(message, BaseMessage.class);
        if (base.getType() == 2) {
            if (floatView != null) {
                floatView.clearPalette();
            }
        }
    }

    /**
     * Each entry is parsed on its own; type 1 is drawn and then acknowledged to the RTC engine by
     * its cid even when no view exists, and type 2 clears the palette.
     */
    public void handleLineMessages(List<String> messageList) {
        for (String message : messageList) {
            LineMessage baseMsg = JsonUtils.fromJson(message, LineMessage.class);
            if (baseMsg.getType() == 1) {
                if (floatView != null) {
                    floatView.drawMessage(baseMsg);
                }
                XYRTCEngineEx rtcEngine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
                rtcEngine.sendReceivedAnnotationMsg(baseMsg.getCid());
            }
            if (baseMsg.getType() == 2) {
                if (floatView != null) {
                    floatView.clearPalette();
                }
            }
        }
    }


    /**
     * Forwards only while the view is shown, so a hidden view is not resized.
     */
    public void onOrientationChanged() {
        if (floatView != null && isShowing) {
            floatView.onOrientationChanged();
        }
    }

    /**
     * Does nothing unless a view is currently added; removeViewImmediate detaches the view
     * synchronously before isShowing is reset.
     */
    public void removeFloatView(Context context, boolean isClearLine) {
        if (floatView != null && windowManager != null && isShowing) {
            floatView.removeMarkToolbar(isClearLine);
            windowManager.removeViewImmediate(floatView);
            isShowing = false;
        }
    }

    /**
     * Also refuses when the activity is destroyed; before init the windowManager check fails
     * first, so activity is only read after init has set it.
     */
    public void addFloatView() {
        if (windowManager != null && floatView != null && !isShowing && !activity.isDestroyed()) {
            windowManager.addView(floatView, layoutParams);
            isShowing = true;
        }
    }

    /**
     * Does nothing without an application context; otherwise reports RESULT_STOP, then removes the
     * window and clears drawn lines.
     */
    public void backToApp() {
        L.i(TAG, "stopScreenAndBackApp");
        if (MobileApplication.getContext() == null) {
            return;
        }
        L.i(TAG, "removeSmallWindow2");
        if (callback != null) {
            callback.onResult(FloatWindowCallback.RESULT_STOP);
        }
        removeFloatView(MobileApplication.getContext(), true);
    }

    public void setMarkEnabled(boolean disEnable) {
        if (floatView != null) {
            floatView.setMarkEnabled(disEnable);
        }
    }

    /**
     * Owner callbacks: onStopScreen fires after startShare's backToApp, and onResumeScreen fires
     * on onShareError before draw mode is entered.
     */
    public interface FloatStateListener {
        void onStopScreen();
        void onResumeScreen();
        void onPaletteReady(PaletteView paletteView);
    }
}
