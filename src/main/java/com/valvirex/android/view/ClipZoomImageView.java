/*
 * Keeps one matrix, imageMatrix, that maps the picture onto the view. Three things edit it:
 * fitToFrame sets a fresh fit, the pinch listener scales it, and onTouchEvent moves it. After
 * every pinch or drag step, keepFrameCovered pulls the picture back over the frame. The setters
 * and setImageBitmap mark the fit stale and request a layout, so onLayout refits once the view has
 * its size. frame() uses the same geometry as ClipImageBorderView, so the drawn border and the
 * cropped area match.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under the crop frame of ClipImageLayout. It starts scaled so the picture just covers
 * the frame; it can be dragged and pinched, but never so that the frame shows anything beyond the
 * picture. clip() returns what the frame holds.
 */
public class ClipZoomImageView extends AppCompatImageView {

    /**
     * Changes to the matrix add up step by step, and each change takes effect only through
     * setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    private float whRatio = 1f;
    private float lastX;
    private float lastY;
    /**
     * The number of fingers in the current drag; 0 after the gesture ends, so the next touch
     * starts a new drag.
     */
    private int lastPointerCount;
    /**
     * Stays false until fitToFrame has run with both a picture and a laid-out width.
     */
    private boolean fitted;

    public ClipZoomImageView(Context context) {
        super(context);
        // Without MATRIX, the view ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the point between the fingers, so the content under them stays put.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        fitted = false;
        requestLayout();
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
        fitted = false;
        requestLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitted = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A change of bounds refits too, which drops any zoom or pan the user made.
        if (!fitted || changed) {
            fitToFrame();
        }
    }

    private RectF frame() {
        // With width 1080, padding 40, ratio 1 and height 1920, the frame is 1000 by 1000 starting
        // at top 460.
        float frameWidth = getWidth() - 2 * horizontalPadding;
        float frameHeight = frameWidth / whRatio;
        float top = (getHeight() - frameHeight) / 2;
        return new RectF(horizontalPadding, top, horizontalPadding + frameWidth, top + frameHeight);
    }

    private void fitToFrame() {
        Drawable drawable = getDrawable();
        // Returns without setting fitted, so the next layout tries again.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        fitted = true;
        RectF frame = frame();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Takes the larger factor so both sides cover the frame: a 2000 by 1000 picture in a 1000
        // frame gets max(0.5, 1) = 1, which fills the height exactly and lets the width overflow.
        float scale = Math.max(frame.width() / dw, frame.height() / dh);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Centring on the view also centres on the frame, since the frame is centred in both
        // directions.
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    /**
     * Scales up to cover the frame again when pinched too small, then moves the picture back over
     * any uncovered edge.
     */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF frame = frame();
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(image);
        // Greater than 1 only when the picture has become narrower or shorter than the frame.
        float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (grow > 1) {
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Once the picture is at least frame size, only one edge per axis can fall inside the
        // frame, so else-if is enough.
        if (image.left > frame.left) {
            dx = frame.left - image.left;
        } else if (image.right < frame.right) {
            dx = frame.right - image.right;
        }
        if (image.top > frame.top) {
            dy = frame.top - image.top;
        } else if (image.bottom < frame.bottom) {
            dy = frame.bottom - image.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the pinch detector first, so one move can both scale and pan.
        scaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers; a change in finger count restarts it.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Resetting the anchor when the finger count changes keeps the picture from jumping as a
        // finger lands or lifts.
        if (count != lastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            imageMatrix.postTranslate(x - lastX, y - lastY);
            keepFrameCovered();
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * The part of the picture inside the frame, at screen size.
     */
    public Bitmap clip() {
        // Renders the whole view, including the transformed picture, into a bitmap the size of the
        // view.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        RectF frame = frame();
        // The float frame bounds are truncated to whole pixels.
        return Bitmap.createBitmap(whole, (int) frame.left, (int) frame.top,
                (int) frame.width(), (int) frame.height());
    }
}
