/*
 * Lets the user draw freehand annotation strokes and shows strokes passed in from elsewhere, using
 * two stacked DrawView children: the stroke in progress goes on the front one and finished strokes
 * go on the back one. Touch events build an AnnotationLine of integer view points while frontPath
 * traces the same stroke; on lift the line is copied, kept in localLines by cid and handed to the
 * DrawListener. In local mode, finished strokes move to the back view and disappear once receipts
 * name their cids or a handler timer finds them older than 10 s. In remote mode, drawRemoteLine
 * feeds incoming lines through backPath and eraserPath. onDraw pushes the pending paths into the
 * children, so every change ends with invalidate, and a transparent pen color turns a stroke into
 * an eraser through the CLEAR transfer mode.
 */
package com.dalralia.call.widget.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.json.JsonUtils;

import com.valvirex.android.utils.CollectionUtils;
import com.dalralia.call.manager.whiteboard.AnnotationLine;
import com.dalralia.call.widget.whiteBoard.DrawView;
import com.jalrovik.common.utils.IdUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class PaletteView extends ViewGroup {

    /**
     * In MODE_LOCAL, finished own strokes sit on the back view and expire. In MODE_REMOTE, own
     * strokes stay on the front view and remote lines go to the back view.
     */
    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;

    /**
     * Unscaled widths. prepareLinePath gives exactly THIN_PEN_WIDTH full alpha and exactly
     * THICK_PEN_WIDTH alpha 127; any other width keeps the alpha of the line's color.
     */
    public static final int THIN_PEN_WIDTH = 3;
    public static final int ERASER_WIDTH = 30;
    public static final int THICK_PEN_WIDTH = 18;

    public static final float DEFAULT_LINE_WIDTH_RATE = 0.5f;

    public static final String DEFAULT_PEN_COLOR = "#2081bf";
    public static final String YELLOW_PEN_COLOR = "#ffc766";
    public static final String BLACK_PEN_COLOR = "#181818";
    public static final String RED_PEN_COLOR = "#ff6666";


    /**
     * 定时检查并清理过期的本地笔迹(send only)
     */
    static class LocalLineHandler extends Handler {


        static final int WHAT_CHECK_LOCAL = 1000;

        /**
         * Weak, and the class is static, so a queued delayed message does not keep the view alive;
         * once the view is gone the message does nothing.
         */
        private WeakReference<PaletteView> paletteRef;

        LocalLineHandler(PaletteView view) {
            paletteRef = new WeakReference<>(view);
        }

        /**
         * Ignores msg.what, so any message on this handler triggers an expiry check.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.i(TAG, "checkNeedClearLocalLine ");
            if (paletteRef.get() != null) {
                paletteRef.get().clearExpiredLocalLines();
            }
        }
    }

    private static final String TAG = "AnnotationView";
    /**
     * Check period 5 s and line lifetime 10 s. A line is removed at the first check where the
     * current time minus its seq exceeds 10 000 ms.
     */
    private static final long CHECK_DELAY_MS = 1000 * 5;
    private static final long LINE_EXPIRE_MS = 1000 * 10;

    public LocalLineHandler handler;
    private Message checkMessage;

    /**
     * 内容区域实际宽高
     */
    private int contentWidth;

    private int contentHeight;
    /**
     * 内容区域原始宽高
     */
    private int originalWidth;

    private int originalHeight;

    private boolean enableDraw = true;

    private int mode = MODE_LOCAL;

    /**
     * Recorded unscaled into each new AnnotationLine; frontPaint draws it multiplied by
     * lineWidthRate.
     */
    private int penWidth = THICK_PEN_WIDTH;

    private int penColor = Color.parseColor(DEFAULT_PEN_COLOR);

    /**
     * True while the pen color is Color.TRANSPARENT. Strokes then also trace transparentPath, so
     * onDraw can erase the back view under them.
     */
    private boolean transparent = false;

    /**
     * Scales the front pen only. Lines prepared by prepareLinePath use their raw width.
     */
    private float lineWidthRate = 1f;

    private Paint frontPaint;

    private Path frontPath;

    private DrawView frontView;

    /**
     * Restyled by every prepareLinePath call, so it holds the width, color, alpha and transfer
     * mode of the last line prepared, and it is passed in that state to drawLines.
     */
    private Paint backPaint;

    /**
     * Holds one remote line at a time: filled by prepareLinePath, then drawn and reset by the next
     * onDraw.
     */
    private Path backPath;

    private DrawView backView;

    /**
     * Starts at ERASER_WIDTH, but preparing a remote eraser line replaces that with the line's
     * width, which then also applies when onDraw erases along transparentPath.
     */
    private Paint eraserPaint;

    private Path eraserPath;

    private Path transparentPath;

    /**
     * Finished strokes by cid, in insertion order. In remote mode this map also holds remote
     * eraser lines, so redrawAllLines can replay them on the front view.
     */
    private Map<String, AnnotationLine> localLines;

    /**
     * Acknowledged cids not yet removed. A cid with no matching local line stays here until a
     * later drawLocalLines finds one.
     */
    private Set<String> receiptCids;

    private Map<String, AnnotationLine> remoteLines;

    /**
     * Raw screen coordinates of the down and of the latest move or up, used only by isClick.
     * Points stored in lines use view coordinates.
     */
    private float downX, downY;

    private float lastRawX, lastRawY;

    private AnnotationLine currentLine;

    private PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * Set by an accepted down and cleared by the up or cancel that ends it; gates every other
     * action and sendCancelEvent.
     */
    private boolean touching = false;

    /**
     * Whether the finger has left touch slop since the down: only then does it draw a stroke.
     */
    private boolean stroked;

    private ContentClickListener contentClickListener;

    private DrawListener drawListener;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        createChildViews(context);
        initPaints();
        initLineMaps();
    }

    private void initLineMaps() {
        localLines = new LinkedHashMap<>(16);
        receiptCids = new HashSet<>(16);
        remoteLines = new LinkedHashMap<>(16);
    }

    private void initPaints() {
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        frontPaint.setColor(penColor);
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(penWidth * lineWidthRate);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);
        frontPaint.setStrokeJoin(Paint.Join.ROUND);
        frontPaint.setXfermode(srcXfermode);
        frontPath = new Path();

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStyle(Paint.Style.STROKE);
        backPath = new Path();

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(ERASER_WIDTH);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setXfermode(clearXfermode);
        eraserPaint.setColor(Color.TRANSPARENT);
        eraserPaint.setAlpha(0);
        eraserPath = new Path();

        transparentPath = new Path();

        // Built with the no-argument Handler constructor, so it uses the looper of the thread
        // constructing the view, and that thread must have one.
        handler = new LocalLineHandler(this);
        checkMessage = new Message();
        checkMessage.what = LocalLineHandler.WHAT_CHECK_LOCAL;
    }

    private void createChildViews(Context context) {
        this.setBackgroundColor(Color.TRANSPARENT);
        // Keeps the whole multi-touch gesture on this group instead of splitting pointers among
        // the children.
        this.setMotionEventSplittingEnabled(false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The back view is added first, so the front view lies above it in drawing order.
        backView = new DrawView(context);
        backView.setBackgroundColor(Color.TRANSPARENT);
        addView(backView, params);
        frontView = new DrawView(context);
        frontView.setBackgroundColor(Color.TRANSPARENT);
        addView(frontView, params);
    }

    /**
     * True while both axes stay within the scaled touch slop. Example: with a slop of 8 px and a
     * down at x 100, a last position of 106 gives 6 ≤ 8, still a click; 109 gives 9, not a click.
     */
    private boolean isClick() {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(downX - lastRawX) <= slop && Math.abs(downY - lastRawY) <= slop;
    }

    /**
     * Ends a gesture in progress by feeding onTouchEvent a synthetic cancel, which goes through
     * handleTouchUp. A stroke that has left touch slop is stored and reported as if the finger had
     * lifted, and the event's x and y are the last raw screen position, which becomes the stroke's
     * final point.
     */
    private void sendCancelEvent() {
        Log.d(TAG, "sendCancelEvent, isTouching " + touching + ", xInScreen : " + lastRawX + ", yInScreen : " + lastRawY);
        if (touching) {
            onTouchEvent(MotionEvent.obtain(1, 1, MotionEvent.ACTION_CANCEL, lastRawX, lastRawY, 0));
        }
    }

    /**
     * Needs a line with at least two points and a positive width. A false result leaves both path
     * and paint untouched; on success, invalidate makes the next onDraw push the path.
     */
    private boolean prepareLinePath(AnnotationLine line, Paint paint, Path path) {
        if (line == null) {
            L.i(TAG, "param line is null!");
            return false;
        }
        if (CollectionUtils.isEmpty(line.points)
                || line.points.size() <= 1
                || line.width <= 0) {
            L.i(TAG, "line message is not include points or id is null:" + line.toJson());
            return false;
        }

        path.reset();
        Point firstPoint = line.points.get(0);

        // Leaves the caller's own list untouched, so the same line can be prepared again.
        path.moveTo(firstPoint.x, firstPoint.y);
        for (Point point : line.points.subList(1, line.points.size())) {
            path.lineTo(point.x, point.y);
        }

        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);

        // A transparent line erases: CLEAR mode with zero alpha.
        if (line.color == Color.TRANSPARENT) {
            paint.setXfermode(clearXfermode);
            paint.setAlpha(0);
        } else {
            paint.setXfermode(srcXfermode);

            // setColor above already set alpha from the color's own alpha channel, so widths other
            // than the two pen widths keep that value.
            if (line.width == THIN_PEN_WIDTH) {
                paint.setAlpha(255);
            }

            if (line.width == THICK_PEN_WIDTH) {
                paint.setAlpha(127);
            }
        }
        invalidate();
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        // The down position is recorded even with drawing off, so handleTouchUp can still detect a
        // click.
        downX = event.getRawX();
        downY = event.getRawY();
        stroked = false;
        if (!enableDraw) return;

        L.i(TAG, "touchDown, xDownInScreen:" + downX + ", yDownInScreen:" + downY);

        currentLine = new AnnotationLine(penWidth, penColor, IdUtils.generateId());
        float x = event.getX();
        float y = event.getY();
        L.i(TAG, "touchDown, xInView:" + x + ", yInView:" + y);

        // The stored point is truncated to int, while frontPath keeps the exact float position.
        Point point = new Point((int) x, (int) y);
        currentLine.addPoint(point);
        frontPath.reset();
        frontPath.moveTo(x, y);

        // Reset on every down, so a non-eraser stroke leaves it empty and onDraw skips it.
        transparentPath.reset();
        if (transparent) {
            transparentPath.moveTo(x, y);
        }
    }

    private void handleTouchMove(MotionEvent event) {
        if (!enableDraw) return;

        float x = event.getX();
        float y = event.getY();
        L.i(TAG, "touchMove, xInView:" + x + ", yInView:" + y);

        if (currentLine != null) {
            Point point = new Point((int) x, (int) y);
            currentLine.addPoint(point);

            frontPath.lineTo(x, y);
            if (transparent) {
                transparentPath.lineTo(x, y);
            }
            invalidate();
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            // Sticky for the rest of the gesture. Example: with a slop of 8, a down at x 100 and a
            // move to 110 gives 10 > 8, so stroked becomes true, and returning to 102 does not
            // clear it.
            stroked |= !isClick();
        }
    }

    private void handleTouchUp(MotionEvent event) {
        // With drawing off no line is built, nor by a finger that never left touch slop, which
        // draws no stroke. The gesture counts as a click only if the finger ended within touch
        // slop of the down point.
        if (!enableDraw || currentLine == null || !stroked) {
            currentLine = null;
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            if (isClick()) {
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(enableDraw);
                }
            }
            return;
        }

        float x = event.getX();
        float y = event.getY();
        L.i(TAG, "touchUp, xInView:" + x + ", yInView:" + y);

        Point point = new Point((int) x, (int) y);
        currentLine.addPoint(point);

        frontPath.lineTo(x, y);
        if (transparent) {
            transparentPath.lineTo(x, y);
        }
        invalidate();

        // Pen-up time, which clearExpiredLocalLines measures the line's age from.
        currentLine.seq = System.currentTimeMillis();
        // The stored and reported line is a copy, and currentLine is dropped, so later touches
        // cannot change it.
        AnnotationLine line = currentLine.copy();
        currentLine = null;

        localLines.put(line.cid, line);
        // Starts the expiry loop only when no check is pending, so quick successive strokes do not
        // stack checks.
        if (mode == MODE_LOCAL && !handler.hasMessages(LocalLineHandler.WHAT_CHECK_LOCAL)) {
            handler.sendEmptyMessageDelayed(LocalLineHandler.WHAT_CHECK_LOCAL, CHECK_DELAY_MS);
        }
        if (drawListener != null) {
            drawListener.onDrawLine(line);
        }
        if (transparent) {
            transparentPath.reset();
        }
        frontPath.reset();
        // In local mode the finished stroke changes layers: the back view is repainted from all
        // kept local lines, this one included unless its cid already had a receipt, and the front
        // view is wiped. In remote mode it stays on the front view.
        if (mode == MODE_LOCAL) {
            L.i(TAG, "send only mode need clear line !");
            drawLocalLines();
            L.i(TAG, "draw back view!");
            frontView.clearBitmap();
            L.i(TAG, "clear front view!");
        }
    }

    /**
     * Cancelling first means a stroke in progress is stored and reported before the maps are
     * emptied. The expiry timer keeps running and stops at its next check, which finds no lines.
     */
    public void clearAll() {
        L.i(TAG, "clearAll");
        sendCancelEvent();
        frontView.clearBitmap();
        frontView.releaseBitmap();

        backView.clearBitmap();
        backView.releaseBitmap();

        localLines.clear();
        receiptCids.clear();
        remoteLines.clear();
    }

    public void clearBackView() {
        backView.clearBitmap();
    }

    public void clearFrontView() {
        frontView.clearBitmap();
    }

    /**
     * Ignored outside local mode, and the cid is not kept for later.
     */
    public void clearReceiptLine(String cid) {
        L.i(TAG, "clearReceiptLine:" + cid);
        if (mode != MODE_LOCAL) {
            L.i(TAG, "current mode is not local!");
            return;
        }
        receiptCids.add(cid);
        drawLocalLines();
    }

    public void clearReceiptLines(Set<String> cids) {

        L.i(TAG, "clearReceiptLines:" + JsonUtils.toJson(cids));

        if (mode != MODE_LOCAL) {
            L.i(TAG, "current mode is not local!");
            return;
        }
        receiptCids.addAll(cids);
        drawLocalLines();
    }

    /**
     * 取消显示过期的本地笔迹
     */
    private void clearExpiredLocalLines() {
        L.i(TAG, "checkNeedClearLocalLine");
        if (mode != MODE_LOCAL || localLines.size() <= 0) {
            L.i(TAG, "mode is not send only or local lines is empty!");
            return;
        }

        // Cids are collected first and removed afterwards, since removing from localLines inside
        // this loop would throw ConcurrentModificationException. Example: for seq 0, checks at 5
        // 000 and 10 000 keep the line (not above 10 000), and the check at 15 000 removes it.
        Set<String> cidSet = new HashSet<>();
        for (Map.Entry<String, AnnotationLine> entry : localLines.entrySet()) {
            if (System.currentTimeMillis() - entry.getValue().seq > LINE_EXPIRE_MS) {
                cidSet.add(entry.getValue().cid);
            }
        }

        if (cidSet.size() > 0) {
            clearReceiptLines(cidSet);
        }
        // Reschedules itself every 5 s only while in local mode with lines present. The early
        // return above ends the loop, and setMode or the next finished local stroke starts it
        // again. With the 10 s expiry, a
        // stroke disappears 10 to 15 s after pen up.
        Message message = new Message();
        message.what = LocalLineHandler.WHAT_CHECK_LOCAL;
        handler.sendMessageDelayed(message, CHECK_DELAY_MS);
    }


    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getFrontPenWidth() {
        return penWidth;
    }

    public float getLineWidthRate() {
        return lineWidthRate;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    /**
     * 绘制远端笔迹
     */
    public void drawRemoteLine(AnnotationLine line) {
        if (mode != MODE_REMOTE) {
            L.i(TAG, "current mode is not remote mode!");
            return;
        }
        // A line with a cid replaces any earlier entry with that cid, which keeps its original
        // place in the map's order. A line without one gets a generated key, so it never collides.
        if (prepareLinePath(line, backPaint, backPath)) {
            L.i(TAG, "drawLine line.cid: " + line.cid + ",line：" + line);
            if (StringUtils2.isNotEmpty(line.cid)) {
                remoteLines.put(line.cid, line);
            } else {
                remoteLines.put(IdUtils.generateId(), line);
            }
        }
        // A remote eraser line is also prepared on eraserPath, which onDraw applies to the front
        // view, so it erases both layers. Keeping it in localLines lets redrawAllLines replay it
        // there.
        if (line.color == Color.TRANSPARENT) {
            prepareLinePath(line, eraserPaint, eraserPath);
            localLines.put(line.cid, line);
        }
        L.i(TAG, "drawLine remoteLines.size(): " + remoteLines.size());
    }

    public void drawRemoteLines(List<AnnotationLine> lines) {
        if (mode != MODE_REMOTE) {
            L.i(TAG, "current mode is not remote mode!");
            return;
        }

        if (CollectionUtils.isNotEmpty(lines)) {
            for (AnnotationLine line : lines) {
                // Each line passes through drawRemoteLine, which repeats the mode check.
                drawRemoteLine(line);
            }
        }
    }

    /**
     * 重画笔迹
     */
    public void redrawAllLines() {
        // With both maps empty it returns without clearing, so the current bitmaps stay. Otherwise
        // both are cleared and released; local mode repaints only localLines on the back view and
        // leaves remote lines out, while remote mode puts localLines on the front view and
        // remoteLines on the back view.
        if (localLines.size() > 0 || remoteLines.size() > 0) {
            L.i(TAG, "clearAndRedrawAllLines remoteLines.size(): " + remoteLines.size());
            frontView.clearBitmap();
            frontView.releaseBitmap();

            backView.clearBitmap();
            backView.releaseBitmap();
            if (mode == MODE_LOCAL) {
                backView.drawLines(backPaint, lineWidthRate, localLines);
            } else {
                frontView.drawLines(frontPaint, lineWidthRate, localLines);
                backView.drawLines(backPaint, lineWidthRate, remoteLines);
            }
        }
    }

    /**
     * 绘制本地笔迹
     */
    private void drawLocalLines() {
        synchronized (this) {
            L.i(TAG, "drawLocalDrewLines");
            synchronized (this) {
                // Only cids with a matching local line are removed, from both collections, with
                // iterator.remove so the set can change while it is iterated. The rest wait for a
                // later call.
                if (receiptCids.size() > 0) {
                    Iterator<String> iterator = receiptCids.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (localLines.containsKey(key)) {
                            localLines.remove(key);
                            iterator.remove();
                        }
                    }

                }
                // The back view is repainted from scratch, so a removed line vanishes without
                // being erased directly.
                backView.clearBitmap();
                backView.drawLines(backPaint, lineWidthRate, localLines);
            }
        }
    }

    /**
     * Reports every kept local line to the listener again, in the order they were stored.
     */
    private void notifyAllLines() {
        if (drawListener != null) {
            for (AnnotationLine line : localLines.values()) {
                drawListener.onDrawLine(line);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制局部透明区域
        if (transparent && !transparentPath.isEmpty()) {
            backView.drawPath(eraserPaint, transparentPath);
        }

        //绘制自己的笔迹
        if (!frontPath.isEmpty()) {
            frontView.drawPath(frontPaint, frontPath);
        }

        //绘制远端笔迹
        if (!backPath.isEmpty()) {
            backView.drawPath(backPaint, backPath);
            backPath.reset();
        }

        //绘制橡皮擦
        if (!eraserPath.isEmpty()) {
            frontView.drawPath(eraserPaint, eraserPath);
            eraserPath.reset();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children fill this view from its own origin, so the view coordinates from getX and
        // getY map straight onto them.
        frontView.layout(0, 0, r - l, b - t);
        backView.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get this view's own specs, so they measure to the same size.
        frontView.measure(widthMeasureSpec, heightMeasureSpec);
        backView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent, event : " + event.getAction() + ", rawX : " + event.getRawX() + ", rawY ; " + event.getRawY() + ", isTouching : " + touching + ", x : " + event.getX() + ", y : " + event.getY());
        // ACTION_MASK strips the pointer index, so secondary-pointer actions fall to the default
        // case and are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A second down during an active gesture is ignored, and moves or ups with no
                // accepted down are dropped.
                if (touching) {
                    break;
                }
                handleTouchDown(event);
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    handleTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching) {
                    handleTouchUp(event);
                    touching = false;
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming here even with
        // drawing off.
        return true;
    }

    public boolean isEnableDraw() {
        return enableDraw;
    }

    public void setEnableDraw(boolean enableDraw) {
        L.i(TAG, "setEnableDraw:" + enableDraw);
        if (this.enableDraw != enableDraw) {
            this.enableDraw = enableDraw;
            // The cancel runs after the flag has changed. Turning drawing off mid-gesture drops
            // the stroke and may report a click; turning it on mid-gesture finds no line to
            // finish.
            sendCancelEvent();
        }
    }

    public void setFrontPenWidth(int penWidth) {
        L.i(TAG, "setFrontPenWidth, width:" + penWidth + ", rate:" + lineWidthRate);
        // Cancelling first finishes the current stroke with the old width that its line was
        // created with. Example: width 18 at rate 0.5 sets the front stroke to 9.
        sendCancelEvent();
        this.penWidth = penWidth;
        frontPaint.setStrokeWidth(penWidth * lineWidthRate);
        frontPath.reset();
    }

    public void setLineWidthRate(float lineWidthRate) {
        L.i(TAG, "setLineWidthRate:" + lineWidthRate);
        if (this.lineWidthRate != lineWidthRate) {
            this.lineWidthRate = lineWidthRate;
            // Same as for the width: the stroke in progress ends before the front pen is rescaled.
            sendCancelEvent();
            frontPaint.setStrokeWidth(penWidth * lineWidthRate);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Restarts the expiry timer: any pending check is dropped and one runs 5 s later. Outside
        // local mode that check returns without scheduling another.
        handler.removeMessages(LocalLineHandler.WHAT_CHECK_LOCAL);
        handler.sendEmptyMessageDelayed(LocalLineHandler.WHAT_CHECK_LOCAL, CHECK_DELAY_MS);
    }

    public void setOnContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public void setOnDrawListener(DrawListener listener) {
        this.drawListener = listener;
    }

    /**
     * 修改了颜色或者修改了透明度
     */
    public void setPenColor(int penColor, int alpha) {
        if (this.penColor != penColor || frontPaint.getAlpha() != alpha) {
            // Finishes the current stroke with the old color before switching.
            sendCancelEvent();
            this.penColor = penColor;
            frontPaint.setColor(penColor);
            // Must follow setColor, which resets alpha from the color. This alpha lives only on
            // frontPaint; lines record penColor alone, and prepareLinePath derives alpha from
            // width.
            frontPaint.setAlpha(alpha);
            // A transparent color makes the front stroke clear pixels and turns on transparentPath
            // tracking, so the back view is erased as well.
            if (penColor == Color.TRANSPARENT) {
                frontPaint.setXfermode(clearXfermode);
                transparent = true;
            } else {
                frontPaint.setXfermode(srcXfermode);
                transparent = false;
            }
        }
    }

    /**
     * Stored for the getters only; nothing in this class scales drawing by these sizes.
     */
    public void setContentSize(int contentWidth, int contentHeight, int originalWidth, int originalHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    public interface ContentClickListener {
        /**
         * isDraw is the value of enableDraw when the click ended.
         */
        void onContentClick(boolean isDraw);
    }

    public interface DrawListener {
        /**
         * Receives the stored copy of each finished stroke, including one ended by a synthetic
         * cancel.
         */
        void onDrawLine(AnnotationLine line);
    }

}
