/*
 * Shows one call participant's video as an Android ViewGroup. It stacks a border view, an OpenGL
 * texture view, a face-overlay group, a phone-call tip, a state view and a watermark, and lays
 * them all out to the cell's own size. setLayoutInfo takes a VideoInfo, feeds it into those child
 * views and decides what is visible; the watermark is drawn only for content cells. Touches go to
 * a GestureDetector, which forwards taps, long presses and scrolls to a CellEventListener. In a
 * full-screen content cell they also go to a pinch detector, which zooms the cell from 1x to 3x,
 * pans it within bounds and broadcasts the new scale and offset. Constructors need an
 * AppCompatActivity context, because initViews casts it to get the activity-scoped CallViewModel
 * that every cell in that activity shares.
 */
package com.dalralia.call.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.log.L;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.activity.base.widget.IndicatorBounds;
import com.valvirex.android.activity.call.view.content.PhoneCallTipView;
import com.valvirex.android.activity.call.view.svc.OpenGLTextureView;
import com.valvirex.android.activity.call.view.svc.ZoomGesturedDetector;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CollectionUtils;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.call.WatermarkView;
import com.dalralia.call.widget.face.FaceGroupView;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;
import vulture.module.call.sdk.OpenGLRenderManager;

/**
 * Implements CellStateListener so that a change reported by its own CellStateView is passed to the
 * cell's listener as onCellStateChanged(this).
 */
public class VideoCell extends ViewGroup implements CellStateView.CellStateListener {
    private final static String TAG = "VideoCell";

    /**
     * Shared by all cells. Touch up or cancel sets it to whether the scale differs from 1. A move
     * sets it true while a zoomed full-screen cell pans, and false otherwise.
     */
    public static boolean zoomed;
    private CallViewModel viewModel;

    /**
     * Callbacks for the cell's owner. Each one receives the cell itself, so one listener can serve
     * a whole grid of cells.
     */
    public interface CellEventListener {
        void onCellLongPress(MotionEvent e, VideoCell cell);
        boolean onCellScroll(MotionEvent originalEventStart, MotionEvent event, float distanceX, float distanceY, VideoCell cell);
        boolean onCellSingleTap(MotionEvent event, VideoCell cell);
        boolean onCellDoubleTap(MotionEvent event, VideoCell cell);
        void onCellStateChanged(VideoCell cell);
        void onCellShakeEnd(VideoCell cell);
    }

    /**
     * Inner, not static, so it can read the enclosing cell's listener and move its touch reference
     * point (touchDownRawX/Y).
     */
    public class CellGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (cellEventListener != null) {
                return cellEventListener.onCellDoubleTap(event, VideoCell.this);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // Restores 1x scale and zero translation before the listener runs, so the long-press
            // handler sees the cell at its normal size and position.
            resetScale();

            if (cellEventListener != null) {
                cellEventListener.onCellLongPress(event, VideoCell.this);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The distances sent to the listener are measured from the last recorded raw point,
            // not taken from the detector's own distance arguments. For example, down at raw x 100
            // and a move to 130 gives dx 30; a next move to 135 gives dx 5.
            boolean dragResult = false;
            float dx = e2.getRawX() - touchDownRawX;
            float dy = e2.getRawY() - touchDownRawY;
            if (cellEventListener != null) {
                dragResult = cellEventListener.onCellScroll(e1, e2, dx, dy, VideoCell.this);
            }
            // Moving the reference point to the current finger position makes every callback
            // incremental. Raw coordinates are cut to int here.
            touchDownRawX = (int) e2.getRawX();
            touchDownRawY = (int) e2.getRawY();
            return dragResult;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (cellEventListener != null) {
                return cellEventListener.onCellSingleTap(event, VideoCell.this);
            }
            return false;
        }
    }

    /**
     * View id that marks the cell showing shared content. The size getters use it to choose the
     * content-specific branch.
     */
    public final static int CONTENT_CELL_ID = 99;

    public static final int INVALID_ID = -1;

    public final static int ROTATION_0 = 0;
    public final static int ROTATION_90 = 90;
    public final static int ROTATION_180 = 180;
    public final static int ROTATION_270 = 270;
    /**
     * Shared by all cells. Touch up or cancel clears it to false.
     */
    public static boolean inTouch = false;
    /**
     * True exactly while faceGroupView is attached as a child. showFaceView is the only place that
     * calls addView for it and dismissFaceView the only place that calls removeView, and this flag
     * stops a second addView, which Android rejects for a view that already has a parent.
     */
    private boolean faceViewShown = false;

    /**
     * While true and no small-screen click is pending, setLayoutInfo refreshes the content
     * watermark.
     */
    protected boolean isActiveSpeakPage = true;
    protected boolean isClickSmallScreen;
    protected FaceGroupView faceGroupView;
    private boolean hasExtraFlag;

    protected CellEventListener cellEventListener = null;
    private boolean ordered;

    /**
     * Copied from viewModel.getWatermark() on each refresh. Only the value 1 leads to a watermark
     * being drawn.
     */
    private int contentWatermark;
    private UserProfile userProfile;
    private DatabaseAccessor databaseAccessor;

    private CellGestureListener gestureListener = new CellGestureListener();
    private GestureDetector gestureDetector;
    protected CellRectView rectView;
    /**
     * The last bounds passed to onLayout. relayoutWithBounds reuses them to position the children
     * again at once, without waiting for a layout pass.
     */
    private IndicatorBounds layoutBounds = null;
    /**
     * dragLeft, dragTop and draged are only stored and returned here; the owner sets and reads
     * them.
     */
    private int dragLeft;
    private int dragTop;
    private boolean draged;

    protected CellStateView stateView;
    protected OpenGLTextureView glTextureView;
    protected WatermarkView watermarkView;
    protected PhoneCallTipView phoneCallTipView;
    private boolean largeScreen;

    // add for content scale
    public static final String SCALE_ACTION = ".ACTION_VIDEO_CELL_SCALE";
    public static final String SCALE_EXTRA = "scale";
    /**
     * 3000 ms after the last showFaceView or updateFaceViews, FaceCheckTask removes the face
     * overlay.
     */
    private static final long FACE_CHECK_DELAY_MS = 3 * 1000;
    /**
     * Created in initViews with the no-argument constructor, so its tasks run on the looper of the
     * thread that built the view.
     */
    private Handler handler;
    private FaceCheckTask faceCheckTask;
    private Context context;

    public boolean isDraged() {
        return draged;
    }

    public boolean isFaceViewShown() {
        return faceViewShown;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The main cell of a speaker layout is the one that fills the group.
     */
    public boolean isMainCell() {
        return fullScreen;
    }

    public boolean isLocalCell() {
        return isLocal;
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * True only when videoInfo is set and its state is no decoder, no bandwidth or mute. A null
     * videoInfo gives false. The result feeds the state view and blocks the watermark text.
     */
    public boolean isVideoUnavailable()
    {
        return (videoInfo != null && ((videoInfo.videoState.equals("kLayoutStateNoDecoder") || ( videoInfo.videoState.equals("kLayoutStateNoBandwidth")) ||
                ( videoInfo.videoState.equals("kLayoutStateMute")) ) ));
    }


    private boolean fullScreen = false;
    private ZoomGesturedDetector zoomDetector;
    /**
     * Current zoom factor, applied to both axes. The pinch listener keeps it between 1 and 3; 1
     * means unzoomed and is what resetScale checks.
     */
    private float scale = 1.0f;

    /**
     * Reference point in screen coordinates. ACTION_DOWN sets it, each scroll moves it, and up or
     * cancel sets it to 0.
     */
    private int touchDownRawX;
    private int touchDownRawY;
    /**
     * A snapshot taken in onZoomBegin. onZoom computes the new scale and translation relative to
     * it, not step by step.
     */
    private float downSpan;
    private float downScale;
    private float downTranslationX;
    private float downTranslationY;

    /**
     * Calls onLayout directly, which is why the lint warning is suppressed, so that the children
     * move at once with the stored bounds. Before the first layout there are no bounds, so it
     * falls back to requestLayout.
     */
    @SuppressLint("WrongCall")
    protected void relayoutWithBounds() {
        if (null != layoutBounds) {
            onLayout(true, layoutBounds.getLeft(), layoutBounds.getTop(), layoutBounds.getRight(), layoutBounds.getBottom());
        } else {
            requestLayout();
        }
    }

    /**
     * pauseRender and resumeRender pass to the texture view's onPause/onResume, and do nothing
     * when there is no texture view.
     */
    public void pauseRender() {
        if (null != glTextureView) {
            glTextureView.onPause();
        }
    }

    public void resumeRender() {
        if (null != glTextureView) {
            glTextureView.onResume();
        }
    }

    /**
     * The pending auto-dismiss is removed first, so a FaceCheckTask already scheduled cannot act
     * after this call.
     */
    public void removeAllFaceViews() {
        L.i(TAG, "removeAllFaceView:");
        if (faceCheckTask != null) {
            handler.removeCallbacks(faceCheckTask);
        }
        dismissFaceView();
    }

    public void requestRender() {
        if (null != glTextureView) {
            glTextureView.requestRender();
        }
    }

    /**
     * uvc must be set before initViews, because addVideoTexture passes it to the
     * OpenGLTextureView. The other constructors leave it false.
     */
    public VideoCell(boolean uvc, boolean isLocal, Context context, CellEventListener cellEventListener) {
        super(context);
        this.uvc = uvc;
        setCellEventListener(cellEventListener);
        initViews(isLocal, context);
    }

    public VideoCell(boolean isLocal, Context context, CellEventListener cellEventListener) {
        super(context);
        setCellEventListener(cellEventListener);
        initViews(isLocal, context);
    }

    /**
     * No listener is set here, so callbacks that check for null do nothing. initViews still casts
     * the context to AppCompatActivity.
     */
    public VideoCell(Context context) {
        super(context);
        initViews(false, context);
    }

    public VideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(false, context);
    }

    private void addPhoneCallTipView() {
        phoneCallTipView = new PhoneCallTipView(getContext());
        addView(phoneCallTipView);
    }

    private void addWatermarkView() {
        watermarkView = new WatermarkView(getContext());
        addView(watermarkView);
    }

    /**
     * True for the requesting or idle state of a known videoInfo. It drives the loading indicator
     * in setLayoutInfo and hides the watermark.
     */
    private boolean isRequestingOrIdle() {
        if (videoInfo != null && (videoInfo.videoState.equals("kLayoutStateRequesting")
                || videoInfo.videoState.equals("kLayoutStateIdle"))) {
            return true;
        }
        return false;
    }

    private boolean isPortrait() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The order in which children are added sets their drawing order. bringToFront moves the state
     * view and then the rect view to the end, and the watermark is added after them. The final
     * order, bottom to top, is texture, tip, state, rect, watermark. The face group is created but
     * not added here. Both observers are tied to the activity's lifecycle.
     */
    public void initViews(boolean isLocal, Context context) {
        AppCompatActivity activity = (AppCompatActivity) context;
        viewModel = new ViewModelProvider(activity).get(CallViewModel.class);
        // The activity-wide rect-hidden signal shows or hides the border of every cell observing
        // it.
        viewModel.getRectHidden().observe(activity, (b) -> {
            setRectHidden(b);
        });
        // A true value on the reset-scale signal returns this cell to 1x.
        viewModel.getResetScale().observe(activity, (b) -> resetScaleIfTrue(b));

        this.isLocal = isLocal;
        stateView = new CellStateView(getContext(), this);
        //set gestureDetector
        initGestureDetector();

        addRectView();
        addVideoTexture();
        addFaceGroupView();
        addPhoneCallTipView();

        addView(stateView);
        // Lets children draw outside the cell's bounds.
        setClipChildren(false);
        if (null != stateView) {
            stateView.bringToFront();
        }
        if (null != rectView) {
            rectView.bringToFront();
        }
        addWatermarkView();
        handler = new Handler();
        zoomDetector = new ZoomGesturedDetector(getContext(), zoomListener);
        databaseAccessor = new DatabaseAccessor();
        // The login user is read once at construction. Later watermark text uses this profile
        // object, not a fresh read.
        userProfile = databaseAccessor.getLoginUser();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Long press is turned on and the same listener is registered for double taps, so
        // onDoubleTap and onSingleTapConfirmed both reach CellGestureListener.
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    private void setRectHidden(Boolean isHidden) {
        if (rectView != null) {
            rectView.setVisibility(isHidden ? GONE : VISIBLE);
        }
    }

    private void resetScaleIfTrue(Boolean isClick) {
        if (isClick) {
            resetScale();
        }
    }

    /**
     * Does nothing while scale is already 1. Otherwise it clears both scale and translation
     * together, so a reset never leaves a shifted 1x view.
     */
    public void resetScale() {
        if (scale != 1.0f) {
            scale = 1.0f;
            setScaleX(1.0f);
            setScaleY(1.0f);
            setTranslationY(0);
            setTranslationX(0);
        }
    }

    /**
     * Added first, with a white border by default.
     */
    protected void addRectView() {
        rectView = new CellRectView(getContext());
        addView(rectView);

        setRectColor(Color.WHITE);
    }

    protected void addVideoTexture() {
        glTextureView = new OpenGLTextureView(getContext(), uvc,isLocal);
        addView(glTextureView);
    }

    /**
     * Muting hides the face overlay with INVISIBLE, keeping its layout. The flag is also written
     * back into the current VideoInfo, so later reads of that object match what is shown.
     */
    public void setVideoMuted(boolean mute, String reason) {
        Log.d(TAG, "setMuteVideo, mute ：" + mute + ", reason : " + reason);

        if (mute) {
            faceGroupView.setVisibility(View.INVISIBLE);
        } else {
            faceGroupView.setVisibility(View.VISIBLE);
        }

        stateView.setMuteVideo(mute, reason);

        if (videoInfo != null) {
            videoInfo.isVideoMuted = mute;
        }
    }

    /**
     * Moves the cell 5 px left and back. Each leg lasts 20 ms, and a repeat count of 30 in REVERSE
     * mode gives 31 legs, about 620 ms in all, after which the listener's onCellShakeEnd runs.
     */
    public void shakeCell() {

        final TranslateAnimation ta = new TranslateAnimation(0, -5, 0, 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setInterpolator(getContext(), android.R.interpolator.accelerate_quint);
        ta.setDuration(20);
        ta.setRepeatCount(30);
        ta.setRepeatMode(Animation.REVERSE);
        ta.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation arg0) {//动画开始
            }

            public void onAnimationRepeat(Animation arg0) {//动画重复
            }

            public void onAnimationEnd(Animation arg0) {//动画结束
                cellEventListener.onCellShakeEnd(VideoCell.this);
            }
        });

        startAnimation(ta);
    }

    /**
     * The pending auto-dismiss is cancelled first. If the overlay is hidden, its faces are
     * replaced, it is attached, marked shown and given a new 3-second dismiss timer. If it is
     * already shown, its faces are not changed.
     */
    public void showFaceView(List<FaceView> faceViews) {
        L.i(TAG, "showFaceView:" + faceViews.size());
        L.i(TAG, "isFaceViewShow:" + faceViewShown);
        if (faceCheckTask != null) {
            handler.removeCallbacks(faceCheckTask);
        }
        if (!faceViewShown) {
            this.faceGroupView.clearFaces();
            this.faceGroupView.addFaces(faceViews);
            addView(this.faceGroupView);
            faceViewShown = true;
            faceCheckTask = new FaceCheckTask();
            scheduleFaceCheck(faceCheckTask);
            invalidate();
        } else {
            L.w(TAG, "face group is already show!");
        }
    }

    public CellRectView getRectView() {
        return rectView;
    }

    /**
     * Passes the camera flag to the texture view when one exists.
     */
    public void updateCamera(boolean isCamera) {
        if (glTextureView != null) {
            glTextureView.updateCamrea(isCamera);
        }

    }

    /**
     * Reads the watermark flag from the view model on every call. Any value other than 1 leaves
     * the watermark's visibility as it was.
     */
    public void updateContentWatermark() {
        this.contentWatermark = viewModel.getWatermark();
        Log.i(TAG, "updateContentWatermark watermark: " + this.contentWatermark);
        if (contentWatermark == 1) {
            updateWatermarkText();
        }
    }

    /**
     * Non-content cells and content that is still requesting or idle hide the watermark. Available
     * content with a loaded profile gets text drawn at -45 degrees and size 20, which is then
     * shown. Unavailable content, or no profile, leaves visibility unchanged. With a virtual cell
     * phone the text is display name plus email; otherwise it is the view-model user name plus the
     * phone number. For example, "cc-12345" becomes "12345".
     */
    private void updateWatermarkText() {
        Log.i(TAG, "setTransparentWatermark isLargeScreen：" + largeScreen + ",isfullscreen: " + fullScreen);
        if (videoInfo != null && videoInfo.isContent) {
            if (!isRequestingOrIdle()) {
                if (!isVideoUnavailable() && userProfile != null) {
                    String watermarkText;
                    if (UserConfigPreferences.getInstance().isVirtualCellPhone()) {
                        watermarkText = userProfile.getDisplayName() + userProfile.getEmail();
                    } else if (StringUtils2.isNotEmpty(userProfile.getCellPhone()) && userProfile.getCellPhone().contains("-")) {
                        // strip the country code prefix before the dash
                        String phone = userProfile.getCellPhone().substring(userProfile.getCellPhone().indexOf("-") + 1);
                        watermarkText = viewModel.getUserName() + phone;
                    } else {
                        watermarkText = viewModel.getUserName() + userProfile.getCellPhone();
                    }
                    drawWatermark(watermarkText, -45, 20, largeScreen);
                    setWatermarkVisible(true);
                }
            } else {
                setWatermarkVisible(false);
            }
        } else {
            setWatermarkVisible(false);
        }
    }

    @Override
    public void onCellStateChanged(CellStateView cellStateView) {
        cellEventListener.onCellStateChanged(this);
    }


    /**
     * Unlike showFaceView, this neither attaches the group nor changes faceViewShown. It replaces
     * the faces and restarts the 3-second timer, or, for an empty list, only clears the faces and
     * posts no timer.
     */
    public void updateFaceViews(List<FaceView> faceViews) {
        L.i(TAG, "updateFaceView");
        if (faceCheckTask != null) {
            handler.removeCallbacks(faceCheckTask);
        }
        if (CollectionUtils.isNotEmpty(faceViews)) {
            this.faceGroupView.clearFaces();
            this.faceGroupView.addFaces(faceViews);
            faceCheckTask = new FaceCheckTask();
            scheduleFaceCheck(faceCheckTask);
        } else {
            this.faceGroupView.clearFaces();
        }
        this.invalidate();
    }

    /**
     * The watermark view is redrawn right away, so the new text appears without waiting for the
     * cell to redraw.
     */
    public void drawWatermark(String name, int rotation, int fontSize, boolean isLargeScreen) {
        if (this.watermarkView != null) {
            this.watermarkView.setWatermark(name, rotation, fontSize, isLargeScreen);
            watermarkView.invalidate();
        }
    }

    public CellStateView getCellStateView() {
        return stateView;
    }

    public int getDragLeft() {
        return dragLeft;
    }

    public int getDragTop() {
        return dragTop;
    }

    /**
     * Returns 0 when there is no texture view.
     */
    public long getGLTid() {
        return glTextureView != null ? glTextureView.getGLTid() : 0;
    }

    /**
     * Every branch that returns a size returns getHeight(). Only a non-full-screen cell that is
     * not the content cell and has no videoInfo gets 0.
     */
    public int getVideoHeight() {
        if (isFullScreen()) {
            return getHeight();
        } else if (getId() == CONTENT_CELL_ID) {
            int height = getHeight();
            int width = height * 9 / 16;
            return height;
        } else if (videoInfo != null) {
            if (videoInfo.width > videoInfo.height) {
                return getHeight();
            } else {
                int height = getHeight();
                int width = height * 9 / 16;
                return height;
            }
        }
        return 0;
    }

    /**
     * The content cell always returns getHeight(). Any other cell returns getHeight() when
     * videoInfo is set and 0 otherwise; the result is the same in portrait and landscape.
     */
    public int getVideoHeightN() {
        if (getId() == CONTENT_CELL_ID) {
            if (isFullScreen()) {
                return getHeight();
            } else {
                int height = getHeight();
                int width = height * 9 / 16;
                return height;
            }
        } else {
            //竖屏
            if (isPortrait()) {
                if (videoInfo != null) {
                    if (videoInfo.width > videoInfo.height) {
                        return getHeight();
                    } else {
                        int height = getHeight();
                        int width = height * 9 / 16;
                        return height;
                    }
                }
                //横屏
            } else {
                if (videoInfo != null) {
                    if (videoInfo.width > videoInfo.height) {
                        return getHeight();
                    } else {
                        int height = getHeight();
                        int width = height * 9 / 16;
                        return height;
                    }
                }
            }
        }
        return 0;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public OpenGLTextureView getVideoView() {
        return glTextureView;
    }

    /**
     * The content cell in full screen returns the full width; the same content cell not in full
     * screen returns a 9:16 width from its height. For example, height 1280 gives 720. For other
     * cells, landscape video (width greater than height) uses the full width, portrait or square
     * video uses height*9/16, and no videoInfo gives 0. Multiplying before dividing keeps integer
     * precision: 1000*9/16 is 562.
     */
    public int getVideoWidthN() {
        if (getId() == CONTENT_CELL_ID) {
            if (isFullScreen()) {
                return this.getWidth();
            } else {
                return getHeight() * 9 / 16;
            }

        } else {
            if (isPortrait()) {
                if (videoInfo != null) {
                    if (videoInfo.width > videoInfo.height) {
                        return this.getWidth();
                    } else {
                        return this.getHeight() * 9 / 16;
                    }
                }
            } else {
                if (videoInfo != null) {
                    if (videoInfo.width > videoInfo.height) {
                        return this.getWidth();
                    } else {
                        return this.getHeight() * 9 / 16;
                    }
                }
            }
        }
        return 0;
    }

    public WatermarkView getWatermarkView() {
        return watermarkView;
    }

    /**
     * Both are set before any child view is created; uvc is read only in addVideoTexture.
     */
    private boolean isLocal;
    private boolean uvc;

    /**
     * Child coordinates are relative to the cell, so overlays span from 0,0 to width and height.
     * The state view and texture are inset by the border width so the border stays visible. For
     * example, a 400x300 cell with a 4 px border places the texture at 4,4 to 396,296. The face
     * group is laid out even when it is not attached.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null == layoutBounds) {
            layoutBounds = new IndicatorBounds(l, t, r, b);
        } else {
            layoutBounds.setBounds(l, t, r, b);
        }
        L.i(TAG, "onLayout r-l=" + (r - l) + "  b-t=" + (b - t) + " name : " + (videoInfo == null ? "" : videoInfo.remoteName));
        rectView.layout(0, 0, r - l, b - t);
        faceGroupView.layout(0, 0, r - l, b - t);
        watermarkView.layout(0, 0, r - l, b - t);
        phoneCallTipView.layout(0, 0, r - l, b - t);

        int borderWidth = rectView.getBorderWidth();
        if (null != this.stateView) {
            this.stateView.layout(borderWidth, borderWidth, r - l - borderWidth, b - t - borderWidth);
        }
        if (null != glTextureView) {
            glTextureView.layout(borderWidth, borderWidth, r - l - borderWidth, b - t - borderWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cell measures itself from the parent's specs first. Then each child is measured
        // UNSPECIFIED with the cell's size only as a hint, because onLayout sets the children's
        // real bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        int childW = w;
        int childH = h;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(childH, MeasureSpec.UNSPECIFIED));
        }
    }


    /**
     * Returns true in every case, so the cell takes the whole touch stream. Pinch handling runs
     * only in a full-screen content cell while the mark toolbar is collapsed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (fullScreen && videoInfo != null) {
            if (videoInfo.isContent && !MarkToolbar.sExpanded) {
                zoomDetector.onTouchEvent(event);
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the pinch flag, so panning works again after a pinch.
                zooming = false;
                touchDownRawX = (int) event.getRawX();
                touchDownRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                zoomed = scale == 1.0f ? false : true;

                touchDownRawX = 0;
                touchDownRawY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset is the finger's movement from the reference point plus the current
                // translation. onScroll, which the detector runs at the end of this case, moves
                // the reference point, so later moves add only their new delta.
                if (!zooming && !MarkToolbar.sExpanded) {
                    float offsetX = event.getRawX() - touchDownRawX + getTranslationX();
                    float offsetY = event.getRawY() - touchDownRawY + getTranslationY();

                    if (fullScreen && scale > 1.0f) {
                        zoomed = true;

                        // At scale s the view grows by (s-1)*size, half on each side. Keeping the
                        // translation under that half keeps the scaled edge from coming inside the
                        // cell. For example, width 1000 at scale 2 allows plus or minus 500 px.
                        float left = getWidth() * (scale - 1.0f) / 2;
                        float top = getHeight() * (scale - 1.0f) / 2;

                        if (Math.abs(offsetX) < left) {
                            setTranslationX(offsetX);
                            broadcastTranslation();
                        }

                        if (Math.abs(offsetY) < top) {
                            setTranslationY(offsetY);
                            broadcastTranslation();
                        }
                    } else {
                        zoomed = false;
                    }
                }

                gestureDetector.onTouchEvent(event);
                return true;

        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public static final String TRANSLATION_ACTION = ".ACTION_CONTENT_TRANSLATION_CHANGE";
    public static final String TRANSLATION_X_EXTRA = "translationX";
    public static final String TRANSLATION_Y_EXTRA = "translationY";

    private boolean zooming = false;

    /**
     * Sends the current translation as float extras on a package-prefixed action. It is called
     * once for each axis that moves, so a diagonal move sends two broadcasts.
     */
    private void broadcastTranslation() {
        Intent intent = new Intent(getContext().getPackageName() + TRANSLATION_ACTION);
        intent.putExtra(TRANSLATION_X_EXTRA, getTranslationX());
        intent.putExtra(TRANSLATION_Y_EXTRA, getTranslationY());
        getContext().sendBroadcast(intent);
    }

    /**
     * Updates the state view and writes the flag back into the current VideoInfo.
     */
    public void setAudioOnly(boolean audioOnly) {
        Log.d(TAG, "setAudioOnly, flag ：" + audioOnly);

        stateView.setAudioOnly(audioOnly);

        if (videoInfo != null) {
            videoInfo.isAudioOnly = audioOnly;
        }
    }

    public void setAudioReceived(boolean received) {
    }


    public void setCellEventListener(CellEventListener cellEventListener) {
        this.cellEventListener = cellEventListener;
    }

    public void setDragLeft(int dragLeft) {
        this.dragLeft = dragLeft;
    }

    public void setDragTop(int dragTop) {
        this.dragTop = dragTop;
    }

    public void setDraged(boolean draged) {
        this.draged = draged;
    }

    /**
     * Children are updated only when the value actually changes.
     */
    public void setFullScreen(boolean fullScreen) {
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            if (stateView != null) {
                stateView.setFullScreen(fullScreen);
            }
            phoneCallTipView.setFullScreenMode(fullScreen);
        }
    }

    public void setHasOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public boolean hasOrdered() {
        return ordered;
    }

    /**
     * Switching pages hides the watermark and clears the small-screen click, so the next
     * setLayoutInfo can refresh the watermark again.
     */
    public void setIsActiveSpeakPage(boolean isActiveSpeakPage) {
        this.isActiveSpeakPage = isActiveSpeakPage;
        setWatermarkVisible(false);
        isClickSmallScreen = false;
        requestLayout();
    }

    /**
     * A click on the small screen always returns this cell to 1x.
     */
    public void setIsClickSmallScreen(boolean isClickSmallScreen) {
        this.isClickSmallScreen = isClickSmallScreen;
        resetScale();
    }

    private boolean isFloatWindowCell;

    public void setIsFloatWindowCell(boolean isFloatWindowCell) {
        this.isFloatWindowCell = isFloatWindowCell;
    }

    /**
     * The watermark can be refreshed twice here: once for a pending small-screen click, and once
     * more when the active-speaker page shows content large. The state view and tip learn the new
     * size in between.
     */
    public void setLargeScreen(boolean isLargeScreen) {
        this.largeScreen = isLargeScreen;
        if (isClickSmallScreen) {
            updateContentWatermark();
        }
        if (null != stateView) {
            stateView.setLargeScreen(this.largeScreen);
        }
        phoneCallTipView.setLargeScreen(this.largeScreen);
        if (isActiveSpeakPage) {
            if (videoInfo != null && largeScreen && videoInfo.isContent) {
                updateContentWatermark();

            }
        }
    }

    /**
     * A null value clears the stored info and returns without touching the children, so they keep
     * showing the previous participant. Because the same object is kept, the setters below write
     * into the caller's VideoInfo.
     */
    public void setLayoutInfo(VideoInfo layoutInfo) {
        this.videoInfo = layoutInfo;
        if (layoutInfo == null) {
            return;
        }

        if (StringUtils2.isEmpty(layoutInfo.remoteName)) {

            if (layoutInfo.remoteUri.contains("@")) {
                if (layoutInfo.remoteUri.equals("PSTNGW")) {
                    if (layoutInfo.videoState.equals("kLayoutStateAudioOnly")) {

                    }
                }
                // Without a remote name, the label is the URI part before '@'. For example,
                // "alice@host" gives "alice"; a URI without '@' leaves the label unchanged.
                String userName = layoutInfo.remoteUri.split("@")[0];
                stateView.setProfileName(userName);
            }
        } else {
            stateView.setProfileName(layoutInfo.remoteName);
        }

        stateView.setIsContent(layoutInfo.isContent);
        stateView.setDeviceType(layoutInfo.remoteType);
        stateView.setProfilePicture(layoutInfo.remoteAvatar);
        stateView.setVideoState(layoutInfo.videoState, layoutInfo.remoteType);
        stateView.setLoading(isRequestingOrIdle());
        stateView.updateVideoState(layoutInfo.videoState, isVideoUnavailable(), layoutInfo.videoMuteReason);
        stateView.setAudioOnly(layoutInfo.videoState.equals("kLayoutStateAudioOnly") || layoutInfo.videoState.equals("kLayoutStateReceivedAudioOnly"));
        stateView.setUsingPSTN(layoutInfo.videoState.equals("kLayoutStateTelephone"));
        setVideoMuted(layoutInfo.isVideoMuted, layoutInfo.videoMuteReason);
        setMuteAudio(layoutInfo.isAudioMuted);
        stateView.setObserverMode(layoutInfo.videoState.equals("kLayoutStateObserving"));

        // The add-other, observing and telephone states show no video, so the texture view is
        // removed from layout.
        if (layoutInfo.videoState.equals("kLayoutStateAddother") ||
                layoutInfo.videoState.equals("kLayoutStateObserving") ||
                layoutInfo.videoState.equals("kLayoutStateTelephone")) {
            glTextureView.setVisibility(View.GONE);
        } else {
            glTextureView.setVisibility(View.VISIBLE);
        }

        if (glTextureView != null) {
            Log.d("setLayoutInfo", "getUiResource : " + layoutInfo.uiResource);
            if (layoutInfo.uiResource != null) {
                // Binds the texture to the renderer registered for this layout's view handle.
                glTextureView.setGLRender(OpenGLRenderManager.getInstance().getGLRenderByViewId(layoutInfo.uiResource.getViewHandler()));
            }
            // A local preview in a floating window without a UI resource falls back to the
            // floating renderer.
            if ("LocalPreviewID".equals(layoutInfo.dataSourceId) && layoutInfo.uiResource == null && isFloatWindowCell) {
                glTextureView.setFloatGLRender();
            }

            glTextureView.setSourceID(layoutInfo.dataSourceId);
            glTextureView.setContent(layoutInfo.isContent);
        }

        L.i(TAG, "setLayoutInfo, pid : " + layoutInfo.participantId + ", name : " + layoutInfo.remoteName
                + ", dataSource : " + layoutInfo.dataSourceId + ", isAs : " + layoutInfo.isActiveSpeaker
                + ", GLThread : " + getGLTid() + "，isFloatWindowCell：" + isFloatWindowCell);

        // After a small-screen click, the watermark is left to setLayoutInfo's callers such as
        // setLargeScreen.
        if (isActiveSpeakPage && !isClickSmallScreen) {
            updateContentWatermark();
        }

        // The phone-call tip shows only when audio is muted for the phone-call state and a data
        // source is set. It is brought to the front so it covers the watermark.
        if (layoutInfo.isAudioMuted && layoutInfo.videoState.equals("MuteByPhoneCall")
                && !StringUtils2.isEmpty(layoutInfo.dataSourceId)) {
            phoneCallTipView.setVisibility(VISIBLE);
            phoneCallTipView.bringToFront();
        } else {
            phoneCallTipView.setVisibility(GONE);
        }

        L.i(TAG, "setLayoutInfo, pid : " + layoutInfo.participantId + ", name : " + layoutInfo.remoteName
                + ", dataSource : " + layoutInfo.dataSourceId + ", isAs : " + layoutInfo.isActiveSpeaker);
    }

    /**
     * Updates the label and the stored name, then refreshes the watermark.
     */
    public void setLocalDisplayName(String displayName) {
        Log.d(TAG, "setLocalDisplayName：" + displayName);

        stateView.setProfileName(displayName);

        if (videoInfo != null) {
            videoInfo.remoteName = displayName;
        }

        updateContentWatermark();
    }

    public void setMuteAudio(boolean mute) {
        Log.d(TAG, "setMuteAudio, mute ：" + mute);

        stateView.setMuteAudio(mute);

        if (videoInfo != null) {
            videoInfo.isAudioMuted = mute;
        }
    }

    /**
     * Preview mode hides the border.
     */
    public void setPreviewMode(boolean inPreviewMode) {
        if (rectView != null) {
            rectView.setVisibility(inPreviewMode ? GONE : VISIBLE);
        }
    }

    public void setRectColor(int color) {
        if (rectView != null) {
            rectView.setRectColor(color);
            rectView.invalidate();
        }
    }

    /**
     * After the border's visibility changes, the children are laid out again at once with the
     * stored bounds.
     */
    public void setRectVisible(boolean visible) {
        if (rectView != null) {
            rectView.setVisibility(visible ? VISIBLE : GONE);
            relayoutWithBounds();
        }
    }

    public void setWatermarkVisible(boolean visible) {
        if (watermarkView != null) {
            watermarkView.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    /**
     * Posted on the cell's handler, so it runs on that handler's thread after the delay.
     */
    private void scheduleFaceCheck(FaceCheckTask faceCheckTask) {
        L.i(TAG, "checkFaceViewUpdate");
        handler.postDelayed(faceCheckTask, FACE_CHECK_DELAY_MS);
    }

    /**
     * Only created here. Attaching happens in showFaceView, so faceViewShown can track whether it
     * is a child.
     */
    private void addFaceGroupView() {
        faceGroupView = new FaceGroupView(getContext());
        faceGroupView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Uses INVISIBLE, so the group keeps its layout while hidden.
     */
    public void setFaceGroupHidden(boolean isHidden) {
        if (isHidden) {
            faceGroupView.setVisibility(View.INVISIBLE);
        } else {
            faceGroupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the group from the cell and empties it. When it is not attached, nothing changes and
     * a warning is logged.
     */
    public void dismissFaceView() {
        L.i(TAG, "dismissFaceView");
        if (faceViewShown) {
            removeView(faceGroupView);
            faceViewShown = false;
            faceGroupView.clearFaces();
        } else {
            L.w(TAG, "face group is not show!!");
        }
    }


    /**
     * Checks the flag again when it runs, because the overlay may already have been dismissed
     * before the delay ran out.
     */
    class FaceCheckTask implements Runnable {

        @Override
        public void run() {
            L.i(TAG, "isFaceViewShow:" + faceViewShown);
            if (faceViewShown) {
                dismissFaceView();
            }
        }

    }

    /**
     * The new scale is the starting scale plus the relative change in finger span. For example,
     * downScale 1 and downSpan 200 with span 300 gives 1.5; pinching to 100 gives 0.5, which is
     * clamped to 1. The translation is scaled by (scale-1)/(downScale-1). For example, downScale
     * 2, downTranslationX 100 and scale 1.5 give x 50. So zooming out pulls the view back toward
     * centre.
     */
    private ZoomGesturedDetector.SimpleOnZoomGestureListener zoomListener = new ZoomGesturedDetector.SimpleOnZoomGestureListener() {
        public boolean onZoom(ZoomGesturedDetector detector) {
            Log.d(TAG, "onZoom, currentSpan : " + detector.getCurrentSpan() + ", scaleFactor : " + detector.getScaleFactor());

            //calc move
            float k1 = (downScale - 1) / downTranslationX;
            float k2 = (downScale - 1) / downTranslationY;

            scale = downScale + (detector.getCurrentSpan() - downSpan) / downSpan;

            float x = (scale - 1) / k1;
            float y = (scale - 1) / k2;

            if (scale < 1.0f) {
                scale = 1.0f;
            } else if (scale > 3.0f) {
                scale = 3.0f;
            }
            // At 1x the translation is zeroed. Starting from 1x, it is left alone, because no
            // starting offset exists to scale.
            if (scale == 1.0f) {
                setTranslationX(0);
                setTranslationY(0);
            } else if (downScale != 1.0f) {
                // Only a smaller offset on the same side as the start is applied; an offset on the
                // other side becomes 0. A larger one is ignored, so zooming in never moves the
                // view.
                if (Math.abs(x) < Math.abs(downTranslationX)) {
                    if ((downTranslationX > 0 && x >= 0) || (downTranslationX < 0 && x <= 0)) {
                        setTranslationX(x);
                    } else {
                        setTranslationX(0);
                    }
                }
                if (Math.abs(y) < Math.abs(downTranslationY)) {
                    if ((downTranslationY > 0 && y >= 0) || (downTranslationY < 0 && y <= 0)) {
                        setTranslationY(y);
                    } else {
                        setTranslationY(0);
                    }
                }
            }
            setScaleX(scale);
            setScaleY(scale);

            return true;
        }

        // Takes the snapshot that onZoom works from. zooming blocks one-finger panning until the
        // next ACTION_DOWN.
        public boolean onZoomBegin(ZoomGesturedDetector detector) {
            Log.d(TAG, "onZoomBegin, currentSpan : " + detector.getCurrentSpan() + ", scaleFactor : " + detector.getScaleFactor());
            downTranslationX = getTranslationX();
            downTranslationY = getTranslationY();
            downScale = scale;
            downSpan = detector.getCurrentSpan();
            zooming = true;
            L.i(TAG, "onScaleBegin, transX:" + downTranslationX + ", transY:" + downTranslationY +
                    ", downScale:" + downScale + ", downSpan:" + downSpan);
            return true;
        }

        // Broadcasts the final scale once, when the pinch ends.
        public void onZoomEnd(ZoomGesturedDetector detector) {
            Log.d(TAG, "onZoomEnd, currentSpan : " + detector.getCurrentSpan() + ", scaleFactor : " + detector.getScaleFactor());

            super.onZoomEnd(detector);

            Intent intent = new Intent(getContext().getPackageName() + SCALE_ACTION);
            intent.putExtra(SCALE_EXTRA, getScaleX());
            getContext().sendBroadcast(intent);
        }
    };

    /**
     * The current layout info. It stays null until setLayoutInfo is called, which is why most
     * methods check it first.
     */
    private VideoInfo videoInfo = null;
}
