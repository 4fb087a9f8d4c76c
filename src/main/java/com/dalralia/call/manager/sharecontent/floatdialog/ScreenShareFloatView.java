/*
 * Floating screen-share overlay that is either a small draggable bar or, in draw mode, a
 * full-screen annotation surface with a movable mark toolbar. The constructor inflates the layout,
 * wraps one PaletteView in both a helper and a presenter, and keeps the WindowManager.LayoutParams
 * it is given. Position and size changes are written into that shared params object and pushed
 * with updateViewLayout. Drags on the toolbar either move the toolbar inside the view or move the
 * whole window, depending on whether drawing is enabled. enableDrawMode and resetFloatView switch
 * between the two modes and then call onOrientationChanged to resize.
 */
package com.dalralia.call.manager.sharecontent.floatdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.log.L;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.manager.whiteboard.PalettePresenter;
import com.dalralia.call.manager.whiteboard.PaletteViewHelper;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.button.BlueDialogButton;
import com.jalrovik.common.widget.button.GreyDialogButton;

import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

public class ScreenShareFloatView extends RelativeLayout implements FloatViewControl{

    private static final String TAG = "ScreenShareFloatView";

    /**
     * Size of the collapsed bar in dp; onOrientationChanged converts these to pixels for the bar
     * window size and for the bottom-center position.
     */
    public static final int BAR_WIDTH_DP = 108;
    public static final int BAR_HEIGHT_DP = 40;

    /**
     * The same object the caller adds this window with; moveWindow and onOrientationChanged mutate
     * it, and updateWindowPosition pushes it to the WindowManager.
     */
    private WindowManager.LayoutParams layoutParams;

    private ShareScreenMarkToolbar markToolbar;
    private FrameLayout dialogLayout;

    private PaletteView paletteView;

    /**
     * Raw screen coordinates of the last touch point, reset to 0 on up and cancel and refreshed
     * after every move, so each move is measured from the previous event.
     */
    private float downX = 0, downY = 0;

    private PalettePresenter annotationController;
    private RelativeLayout floatLayout;
    private PaletteViewHelper markController;
    private WindowManager windowManager;
    /**
     * Read once at construction; in draw mode onOrientationChanged subtracts navBarHeight from the
     * long side when a navigation bar is present.
     */
    private boolean hasNavBar;
    private int navBarHeight;

    /**
     * initView runs before layoutParams and windowManager are set, which works because only the
     * touch and resize handlers read them, and those run later.
     */
    public ScreenShareFloatView(Activity context, WindowManager.LayoutParams params) {
        super(context);
        initView(context);
        layoutParams = params;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        hasNavBar = ScreenUtils.hasNavigationBar(context);
        navBarHeight = ScreenUtils.getNavigationBarHeight(context);
    }

    /**
     * Inflates nothing and sets no fields; every other member relies on state set by the Activity
     * constructor.
     */
    public ScreenShareFloatView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Activity activity) {
        LayoutInflater.from(activity).inflate(R.layout.layout_screen_share_float, this);
        paletteView = (PaletteView) findViewById(R.id.toolbar_float_pv) ;
        paletteView.setMode(1);
        // Drawing starts off, so the view begins in bar mode and toolbar drags move the window.
        paletteView.setEnableDraw(false);

        // The helper and the presenter wrap the same PaletteView: the helper binds the toolbar to
        // a ShareController, and the presenter renders incoming line messages.
        markController = new PaletteViewHelper(paletteView);

        markToolbar = (ShareScreenMarkToolbar) findViewById(R.id.share_screen_ssmt);
        floatLayout = findViewById(R.id.layout_floating_window_rl);
        markToolbar.setOnTouchListener(touchListener);

        annotationController = new PalettePresenter(paletteView);

        // Clear-annotation confirmation dialog, hidden until showDialog; the primary button clears
        // all lines and hides it, the secondary button only hides it.
        dialogLayout = (FrameLayout) findViewById(R.id.dialog_fl);
        TextView titleTv = (TextView) findViewById(com.jalrovik.net.R.id.dialog_title_tv);
        titleTv.setText(R.string.clear_annotation_title);
        TextView contentTv = (TextView) findViewById(com.jalrovik.net.R.id.dialog_content_tv);
        contentTv.setText(R.string.clear_annotation_content);
        Button cancelBtn = (GreyDialogButton) findViewById(com.jalrovik.net.R.id.dialog_second_button);
        cancelBtn.setText(com.valvirex.core.R.string.cancel);
        Button sureBtn = (BlueDialogButton) findViewById(com.jalrovik.net.R.id.dialog_primary_button);
        sureBtn.setText(R.string.sure);
        sureBtn.setOnClickListener(this::onConfirmClear);
        cancelBtn.setOnClickListener(this::onCancelClear);
        markToolbar.setActivity(activity);
    }

    private void onConfirmClear(View view) {
        paletteView.clearAll();
        dialogLayout.setVisibility(GONE);
    }

    private void onCancelClear(View view) {
        dialogLayout.setVisibility(GONE);
    }

    /**
     * Consumes every toolbar touch event by returning true. A delta of 100 px or more on either
     * axis in one event is dropped, but the origin is still refreshed, so a jump moves nothing and
     * the next small move continues from the new point. Example: down at rawX 500, then a move to
     * 530 gives moveX 30; with drawing off the window x grows by 30 and the origin becomes 530.
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touchListener = (v, event) -> {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // 清空数据
                downX = 0;
                downY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - downX;
                float moveY = event.getRawY() - downY;

                if (Math.abs(moveX) < 100 && Math.abs(moveY) < 100) {
                    // In draw mode the window fills the screen, so the toolbar moves inside it;
                    // otherwise the whole bar window moves.
                    if (paletteView.isEnableDraw()) {
                        moveMarkToolbar(moveX, moveY);
                    } else {
                        moveWindow((int)moveX, (int)moveY);
                    }
                }

                // 刷新起始位置
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = 0;
                downY = 0;
                break;
            default:
                break;
        }
        return true;
    };

    /**
     * Offsets the toolbar by the delta and clamps it to this view's bounds while keeping its size.
     * Example: view width 1080, toolbar width 324, current left 780 plus moveX 20 gives left 800
     * and right 1124; right is clamped to 1080 and left becomes 756.
     */
    private void moveMarkToolbar(float moveX, float moveY) {
        int width = markToolbar.getWidth();
        int height = markToolbar.getHeight();

        int left = markToolbar.getLeft() + (int)moveX;
        int top = markToolbar.getTop() + (int)moveY;

        int right = left + width;
        int bottom = top + height;

        // Checks run left then right and top then bottom, so when the toolbar is larger than this
        // view the right and bottom clamps win.
        if (left < 0) {
            left = 0;
            right = 0 + markToolbar.getWidth();
        }
        if (right > getWidth()) {
            right = getWidth();
            left = right - markToolbar.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = 0 + markToolbar.getHeight();
        }
        if (bottom > getHeight()) {
            bottom = getHeight();
            top = bottom - markToolbar.getHeight();
        }
        // Positions the child directly with layout() rather than through its layout params.
        markToolbar.layout(left, top, right, bottom);

        L.i(TAG, "layoutMarkbar, width : " + width + ", height : " + height + ", distanceX : " + moveX
            + ", distanceY : " + moveY);
        L.i(TAG, "layoutMarkbar, left : " + left + ", top : " + top + ", right : " + right
            + ", bottom : " + bottom);
    }

    /**
     * Adds the integer delta to the window's current x and y.
     */
    private void moveWindow(int moveX, int moveY) {
        int x = layoutParams.x + moveX;
        int y = layoutParams.y + moveY;
        updateWindowPosition(x, y);
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Synchronized because it mutates the shared layoutParams; skipped when windowManager is null,
     * which is the case only after the Context-only constructor.
     */
    private synchronized void updateWindowPosition(int x, int y) {
        L.i(TAG,"updateWindowXYPosition, x:"+x + ", y:"+y);
        if(windowManager != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public void setToolbarVisible(boolean isVisible) {

    }

    @Override
    public void setPaletteEnabled(boolean enabled) {

    }

    /**
     * Sets VISIBLE or GONE on the operate layout; setViewVisible ignores a null view.
     */
    @Override
    public void setFloatLayoutVisible(boolean isVisible) {
        setViewVisible(floatLayout, isVisible);
    }

    /**
     * Toolbar actions reach the listener only after this is called; the helper does the binding.
     */
    public void setMarkListener(ShareController listener) {
        markController.bindShareToolbar(markToolbar, listener);
    }

    public PaletteView getPaletteView() {
        return paletteView;
    }


    public void clearPalette() {
        paletteView.clearAll();
    }


    /**
     * Forwards to the presenter, which draws onto the shared PaletteView.
     */
    public void drawMessage(LineMessage annotationMsg) {
        annotationController.handleLineMessage(annotationMsg);
    }

    public void drawMessages(List<LineMessage> lineMessage) {
        annotationController.handleLineMessages(lineMessage);
    }

    /**
     * Returns to bar mode: the palette is hidden and drawing disabled before onOrientationChanged,
     * which reads isEnableDraw to pick the bar size; the touch listener is attached to the toolbar
     * again.
     */
    public void resetFloatView() {
        paletteView.setVisibility(View.GONE);
        paletteView.setEnableDraw(false);
        markToolbar.setOnTouchListener(touchListener);
        onOrientationChanged();
    }

    /**
     * Sizes the window from the real display metrics: in draw mode the full screen, trimming
     * navBarHeight from the width in landscape or from the height in portrait; otherwise the bar
     * size. Example in draw mode with a nav bar: 2340x1080 landscape and navBarHeight 126 gives
     * 2214x1080.
     */
    public void onOrientationChanged() {
        int barWidthPx = DensityUtils.dp2px(getContext(), BAR_WIDTH_DP);
        int barHeightPx = DensityUtils.dp2px(getContext(), BAR_HEIGHT_DP);

        L.i(TAG, "orientationChanged, barWidth : " + barWidthPx + ", barHeight : " + barHeightPx
            + ", isEnableDraw : " + paletteView.isEnableDraw());
        // Real metrics include the system bar areas, which is why the nav bar height is
        // subtracted.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        Log.d(TAG,
            "hasNav : " + hasNavBar + ", navHeigth : " + navBarHeight + ", widthPixels : " + displayMetrics.widthPixels
                + ", heightPixels : " + displayMetrics.heightPixels);
        if (paletteView.isEnableDraw()) {
            if (hasNavBar) {
                if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                    layoutParams.width = displayMetrics.widthPixels - navBarHeight;
                    layoutParams.height = displayMetrics.heightPixels;
                } else {
                    layoutParams.width = displayMetrics.widthPixels;
                    layoutParams.height = displayMetrics.heightPixels - navBarHeight;
                }
            } else {
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = displayMetrics.heightPixels;
            }
        } else {
            layoutParams.width = barWidthPx;
            layoutParams.height = barHeightPx;
        }

        // Mirrors the window size onto floatLayout so the child fills the resized window.
        LayoutParams params= (LayoutParams) floatLayout.getLayoutParams();
        params.width = layoutParams.width;
        params.height = layoutParams.height;
        floatLayout.setLayoutParams(params);

        // Always moves to bottom-center using the bar size, whatever the mode. Example: width 1080
        // and a 324 px bar give x 378; height 2340 and a 120 px bar give y 2220.
        updateWindowPosition((displayMetrics.widthPixels - barWidthPx) / 2,displayMetrics.heightPixels - barHeightPx);
    }

    /**
     * Clears lines only when asked, then hides the toolbar; the manager calls this just before
     * removing the window.
     */
    public void removeMarkToolbar(boolean isClearLine) {
        if (isClearLine) {
            paletteView.clearAll();
        }
        markToolbar.hideMarkToolbar();
    }

    /**
     * Drawing is enabled before onOrientationChanged so that it picks the full-screen size.
     */
    public void enableDrawMode() {
        paletteView.setVisibility(View.VISIBLE);
        paletteView.setEnableDraw(true);
        onOrientationChanged();
    }

    public void showDialog() {
        if (dialogLayout != null) {
            dialogLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Passes the flag unchanged to the toolbar's disableMarking; does nothing when the toolbar is
     * null.
     */
    public void setMarkEnabled(boolean disEnable) {
        if (markToolbar != null) {
            markToolbar.disableMarking(disEnable);
        }
    }
}
