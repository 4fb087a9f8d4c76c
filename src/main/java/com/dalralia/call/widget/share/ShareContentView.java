/*
 * Hosts a shared-image viewer, an annotation palette drawn over it and a floating mark toolbar
 * inside one inflated layout, and decides by hand which of the three gets each touch. Remote
 * annotation messages are parsed from JSON and replayed onto the palette through a
 * PalettePresenter, each line being acknowledged to the RTC engine after a delay. ShareImageView
 * calls back into onCapture on its own periodic tick, and this view then renders the annotated
 * layer into a bitmap for ShareImageManager. The palette starts disabled; enablePalette,
 * setEnableAnnotation and the toolbar drag callbacks flip its draw flag, and that flag is what
 * touch routing reads.
 */
package com.dalralia.call.widget.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.log.L;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.adapter.IndicatorAdapter;
import com.dalralia.call.bean.ImageParams;
import com.dalralia.call.manager.sharecontent.ShareImageManager;
import com.dalralia.call.manager.sharecontent.ShareListener;
import com.dalralia.call.manager.whiteboard.AnnotationLine;
import com.dalralia.call.manager.whiteboard.PalettePresenter;
import com.dalralia.call.manager.whiteboard.PaletteViewHelper;
import com.dalralia.call.manager.whiteboard.ToolbarTouchHelper;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.whiteBoard.WhiteBoardTextureView;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.util.image.BitmapUtil;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

import app.json.JsonUtils;

import threading.ThreadUtils;

/**
 * 共享内容展示
 *
 */
public class ShareContentView extends RelativeLayout implements View.OnClickListener,
        ShareImageView.OnShareEventListener {
    private static final String TAG = "ShareContentView";

    private ShareImageView shareImageView;
    /**
     * Parent of the image and the palette; onCapture renders this layout so the captured bitmap
     * includes the annotations.
     */
    private RelativeLayout markLayout;              // 涂鸦、工具条所在的父布局
    private GridView indicatorGrid;
    private IndicatorAdapter indicatorAdapter;
    private PaletteView paletteView;                // 涂鸦面板
    private PalettePresenter annotationHandler;     // 消息同步（收到远端涂鸦消息后，同步执行操作）
    private MarkToolbar toolbar;                    // 涂鸦工具条
    private ToolbarTouchHelper touchGuideHelper;    // 工具条拖动事件监听
    private ShareListener shareListener;
    /**
     * Set on ACTION_DOWN from the toolbar's bounds and held for the whole gesture, so later moves
     * go to the toolbar even if the finger leaves it.
     */
    private boolean markTouched = false;            // 是否触到涂鸦工具条（控制ImageView、涂鸦面板、工具条之间的touch事件分发）

    public ShareContentView(Context context) {
        this(context, null);
    }

    public ShareContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_call_share_content, this);
        shareImageView = (ShareImageView) findViewById(R.id.share_content_civ);
        shareImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The lambda set further down replaces this listener, because
        // ShareImageView.setOnClickListener keeps only the last one.
        shareImageView.setOnClickListener(this);
        shareImageView.setShareImageEventListener(this);

        markLayout = (RelativeLayout) findViewById(R.id.share_image_mark_rl);
        indicatorGrid = (GridView) findViewById(R.id.share_list_indicate);
        // Starts with a single indicator until updateIndicators sizes the adapter to the real
        // image count.
        indicatorAdapter = new IndicatorAdapter(context, new int[]{1});
        indicatorGrid.setAdapter(indicatorAdapter);
        indicatorAdapter.setSelectedPosition(0);
        // ShareImageView reports the new page index after each swipe animation ends, which keeps
        // the highlighted indicator in step.
        shareImageView.setCircleIndicatorListener((currentPosition) -> setIndicatorPage(currentPosition));

        toolbar = (MarkToolbar) findViewById(R.id.share_content_mt);
        toolbar.setToolbarType(1);
        paletteView = (PaletteView) findViewById(R.id.share_palette_view);
        paletteView.setMode(1);
        paletteView.setOnDrawListener((line) -> onPaletteDraw(line));
        paletteView.setOnContentClickListener((isExpand) -> onPaletteContentClick(isExpand));
        shareImageView.setOnClickListener((view) -> onContentClick(view));

        // The presenter draws onto this same palette, so remote lines passed to
        // receiveAnnotationLines appear alongside local strokes.
        annotationHandler = new PalettePresenter(paletteView);
        // Drawing is off until enablePalette or setEnableAnnotation turns it on, so touches reach
        // the image viewer first.
        disablePalette();
    }

    private void setIndicatorPage(int currentPosition) {
        indicatorAdapter.setSelectedPosition(currentPosition);
    }

    private void onContentClick(View view) {
        if (shareListener != null) {
            // Passes whether the toolbar is currently expanded, read at tap time.
            shareListener.onMuteChanged(toolbar.isToolbarExpanded());
        }
    }

    /**
     * Annotations and the toolbar are reset before the image viewer recycles its bitmaps and
     * removes its pages.
     */
    public void releaseResources() {
        clearAnnotations();
        shareImageView.releaseImages();
        shareImageView.destroyDrawingCache();
    }

    /**
     * 清除涂鸦
     */
    public void clearPalette() {
        paletteView.clearAll();
    }

    /**
     * 重置工具条
     */
    public void resetToolbar() {
        toolbar.collapseIfExpanded();
    }

    /**
     * 关闭涂鸦面板
     */
    public void disablePalette() {
        // These four flags always change together here; isDrawEnabled reads only the draw flag,
        // which setEnableAnnotation and the toolbar drag callbacks can also change on their own.
        paletteView.setEnabled(false);
        paletteView.setFocusable(false);
        paletteView.setClickable(false);
        paletteView.setEnableDraw(false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged, orientation " + newConfig.orientation);
        if (paletteView != null) {
            // Strokes are replayed after a rotation or other configuration change; the null check
            // covers a call that arrives before initView has finished.
            paletteView.redrawAllLines();
        }
    }

    /**
     * 关闭图片滑动
     */
    public void disableImageFling() {
        shareImageView.disableFling();
    }

    /**
     * 打开涂鸦面板
     */
    public void enablePalette() {
        paletteView.setEnabled(true);
        paletteView.setFocusable(true);
        paletteView.setClickable(true);
        paletteView.setEnableDraw(true);
    }

    /**
     * 打开图片滑动
     */
    public void enableImageFling() {
        shareImageView.enableFling();
    }

    /**
     * 处理接收到的涂鸦数据（类型为2时清除所有涂鸦）
     */
    public void handleMessage(String message) {
        // A message that fails to parse gives null and is ignored, as is any type other than 2.
        BaseMessage msg = JsonUtils.fromJson(message, BaseMessage.class);
        if (msg != null && msg.getType() == 2) {
            paletteView.clearAll();
        }
    }

    /**
     * 给本地添加涂鸦
     */
    public void receiveAnnotationLines(List<String> messageList, long receiptDelayTime) {
        // Each string is handled alone: a bad message is logged and skipped, and the rest of the
        // list is still applied.
        for (String msg : messageList) {
            try {
                LineMessage lineMessage = JsonUtils.fromJson(msg, LineMessage.class);
                annotationHandler.handleLineMessage(lineMessage);
                // The acknowledgement is scheduled only after the line has been applied, so a
                // message that throws while parsing or drawing is never acknowledged.
                ThreadUtils.runDelayed(receiptDelayTime, (result)
                        -> ShareContentView.ackAnnotationMsg(lineMessage, result));
            } catch (Exception e) {
                L.e(TAG, "receiveAnnotationLines error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the message's cid back through the engine's extended interface; the scheduler's
     * result argument is not read.
     */
    private static void ackAnnotationMsg(LineMessage msg, Object arg1) throws Throwable {
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine())
                .sendReceivedAnnotationMsg(msg.getCid());
    }

    /**
     * 清除所有涂鸦,恢复工具条默认选项并折叠工具条
     */
    public void clearAnnotations() {
        paletteView.clearAll();
        toolbar.selectDefaultTool();
        toolbar.collapseIfExpanded();
    }

    /**
     * 收起工具条
     */
    public void dismissToolbar() {
        if (toolbar != null) {
            toolbar.collapseToolbar();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void removeToolbarTouchListener() {
        toolbar.setOnTouchListener(null);
    }

    /**
     * 更新指示器
     *
     * @param paramsList 图片数据
     */
    public void updateIndicators(List<ImageParams> paramsList) {
        // The adapter gets one entry per image and the first is highlighted again.
        indicatorAdapter.setValues(new int[paramsList.size()]);
        indicatorAdapter.setSelectedPosition(0);
        // Width is 12 dp per image, so three images make a 36 dp wide strip; the height is a fixed
        // 50 pixels.
        indicatorGrid.setLayoutParams(new LinearLayout.LayoutParams(paramsList.size() * DensityUtils.dp2px(12.0F), 50));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCapture() {
        // Runs on every capture tick from ShareImageView while it is playing, producing a fresh
        // bitmap each time.
        Bitmap bitmap = BitmapUtil.convertView2BitmapByCanvas(markLayout);
        ShareImageManager.getInstance().putBitmap(bitmap);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "dispatchTouchEvent : " + event.getAction());
        // Only ACTION_DOWN decides the owner of a gesture; every later event follows that
        // decision.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInToolbar(event)) {
                markTouched = true;
            } else {
                markTouched = false;
            }
        }
        // Captured before the reset below so the final up or cancel of a toolbar gesture still
        // knows it belonged to the toolbar.
        boolean toolbarGesture = markTouched;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            markTouched = false;
        }
        // The toolbar gets every event of its gesture except the last one by this direct call, and
        // then again through normal dispatch below.
        if (markTouched) {
            toolbar.onTouchEvent(event);
        } else {
            // Example: with drawing on, a stroke that starts on the image goes to the palette and
            // returns true here, so children never see it; a toolbar gesture's final up also
            // reaches the palette and then falls through to normal dispatch.
            if (isDrawEnabled()) {
                paletteView.onTouchEvent(event);
                if (!toolbarGesture) {
                    return true;
                }
            } else {
                // With drawing off the image viewer gets the event directly so it can swipe
                // between pages, and normal dispatch still follows.
                shareImageView.onTouchEvent(event);
            }
        }
        // Outside a stroke, normal dispatch to the children still runs after the manual hand-off above;
        // the up that ends a toolbar gesture reaches the toolbar this way.
        return super.dispatchTouchEvent(event);
    }

    private static void onPaletteDraw(AnnotationLine line) {
    }

    private static void onPaletteContentClick(boolean isExpand) {
    }

    /**
     * 获取涂鸦面板
     *
     * @return 涂鸦面板对象
     */
    public PaletteView getPaletteView() {
        return paletteView;
    }

    /**
     * 显示图片
     *
     * @param paramsList 图片数据
     */
    public void showImages(List<ImageParams> paramsList) {
        shareImageView.setImages(paramsList);
        toolbar.setToolbarType(1);
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
        // A new helper is created on each call and binds the toolbar's actions to the palette and
        // the given listener.
        PaletteViewHelper helper = new PaletteViewHelper(paletteView);
        helper.bindMarkToolbar(toolbar, listener);
    }

    public void onPropUpdate(String property) {

    }

    public void showTouchGuide(Activity activity) {
        boolean hasNav = ScreenUtils.hasNavBar(activity);
        // Whether a navigation bar is present is passed to the helper along with the activity.
        touchGuideHelper = new ToolbarTouchHelper(activity, hasNav);

        touchGuideHelper.attachWithCallback(toolbar, 0, new ToolbarTouchHelper.ToolbarTouchCallback() {
            @Override
            public void onTouchDown(View v, MotionEvent event) {
                L.i(TAG, "onTouchDown");
            }

            @Override
            public void onTouchUp(View v, MotionEvent event) {
                if (toolbar.isToolbarExpanded()) {
                    // After a drag ends, drawing is switched on whenever the toolbar is expanded,
                    // whatever the draw state was before the drag.
                    paletteView.setEnableDraw(true);
                }
            }

            @Override
            public void onTouchMove(View v, MotionEvent event) {
                // Drawing is paused while the expanded toolbar is being moved so the drag leaves
                // no stroke on the palette.
                if (paletteView.isEnableDraw() && toolbar.isToolbarExpanded()) {
                    paletteView.setEnableDraw(false);
                }
            }
        });
    }

    public void setEnableAnnotation(boolean enableAnnotation) {
        paletteView.setEnableDraw(enableAnnotation);
    }

    public void setMarkbarVisiable(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void setWhiteBoardCellListener(WhiteBoardTextureView.WhiteBoardCellListener listener) {
        // Replaces the draw listener installed in initView.
        paletteView.setOnDrawListener((line) -> onWhiteBoardDraw(line));
    }

    private static void onWhiteBoardDraw(AnnotationLine line) {
    }

    public void setFragmentManager(androidx.fragment.app.FragmentManager supportFragmentManager) {
    }

    public boolean isDrawEnabled() {
        // This flag alone decides in dispatchTouchEvent whether touches go to the palette or the
        // image viewer.
        return paletteView.isEnableDraw();
    }

    public boolean isToolbarOpen() {
        return toolbar.isToolbarExpanded();
    }

    public boolean isTouchInToolbar(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        toolbar.getLocationOnScreen(location);
        // Example: a toolbar at screen position (100, 200) sized 50 by 40 spans x 100 to 150 and y
        // 200 to 240, so a touch at (120, 220) is inside.
        int rectLeft = location[0];
        int rectTop = location[1];
        int rectRight = rectLeft + toolbar.getWidth();
        int rectBottom = rectTop + toolbar.getHeight();
        // Compares raw screen coordinates with the toolbar's on-screen bounds; the bounds are
        // exclusive, so a touch exactly on an edge counts as outside.
        return x > rectLeft && x < rectRight && y > rectTop && y < rectBottom;
    }
}
