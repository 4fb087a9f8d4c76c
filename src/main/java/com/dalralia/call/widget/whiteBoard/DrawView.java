/*
 * Shows annotation strokes by painting them into an offscreen ARGB bitmap, which onDraw copies
 * onto the view at its top-left corner. drawLines and drawPath create the bitmap on first use.
 * clearBitmap wipes it to transparent, and releaseBitmap frees it so the next draw builds a new
 * one.
 */
package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.log.L;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalralia.call.manager.whiteboard.AnnotationLine;
import com.jalrovik.common.utils.ScreenUtils;

import java.util.Map;

public class DrawView extends View {
    private static final String TAG = "DrawView";


    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private Paint paint;

    /**
     * SRC replaces the pixels under a stroke with the paint colour, and CLEAR resets them to fully
     * transparent for erasing.
     */
    private PorterDuffXfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearBitmap() {
        if (cacheBitmap != null) {
            cacheBitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    /**
     * Changes the caller's paint (colour, transfer mode, alpha, stroke width) and leaves it as set
     * for the last line drawn. Lines are painted in the map's iteration order, so later ones cover
     * earlier ones.
     */
    public void drawLines(Paint paint, float rate, Map<String, AnnotationLine> lines) {
        L.i(TAG, "drawLine for config, width:" + getWidth() + ",height:" + getHeight());
        if (cacheBitmap == null) {
            int width = ScreenUtils.getScreenWidth(getContext());
            // The bitmap is a square whose side is the larger screen dimension, so it covers the
            // screen in portrait and landscape. A 1080x2340 screen gives a 2340x2340 bitmap.
            int temp = Math.max(ScreenUtils.getScreenHeight(getContext()), width);
            cacheBitmap = Bitmap.createBitmap(temp, temp, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }

        Path cachePath = null;
        for (AnnotationLine line : lines.values()) {
            cachePath = new Path();

            // setColor also takes the alpha from the colour's top byte, and that alpha stays
            // unless a width check below overrides it.
            paint.setColor(line.color);
            if (line.color == Color.TRANSPARENT) {
                paint.setXfermode(clearXfermode);
                paint.setAlpha(0);
            } else {
                paint.setXfermode(srcXfermode);
                // Width 3 forces full opacity and width 18 forces half opacity (127). Any other
                // width keeps the colour's own alpha.
                if (line.width == 3) {
                    paint.setAlpha(255);
                }

                if (line.width == 18) {
                    paint.setAlpha(127);
                }
            }
            // Only the stroke width is scaled by rate, not the points, so width 3 at rate 2 draws
            // a 6 px stroke through unscaled coordinates.
            paint.setStrokeWidth(line.width * rate);

            for (int j = 0; j < line.points.size(); j++) {
                Point point = line.points.get(j);
                if (j == 0) {
                    cachePath.moveTo(point.x, point.y);
                } else {
                    cachePath.lineTo(point.x, point.y);
                }
            }
            L.i(TAG, "draw line, color:" + line.color + ", width:" + line.width + ", points:" + line.points.size() + ", cid:" + line.cid);
            cacheCanvas.drawPath(cachePath, paint);
            cachePath.reset();
        }
        invalidate();
    }

    public void drawPath(Paint paint, Path path) {
        if (cacheBitmap == null) {
            int width = ScreenUtils.getScreenWidth(getContext());
            int temp = Math.max(ScreenUtils.getScreenHeight(getContext()), width);
            cacheBitmap = Bitmap.createBitmap(temp, temp, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
        cacheCanvas.drawPath(path, paint);
        invalidate();
    }

    /**
     * Uses postInvalidate rather than invalidate, so this may be called from a thread other than
     * the UI thread.
     */
    public void releaseBitmap() {
        if (cacheBitmap != null) {
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
            cacheBitmap = null;
        }
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

}
