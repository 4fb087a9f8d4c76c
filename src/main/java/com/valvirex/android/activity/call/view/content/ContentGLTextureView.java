/*
 * Holds the latest slice matrix and redraws it when a frame is uploaded, when drawing starts or
 * resumes, or when the surface appears or changes size. stop also drops the held frame, so after a
 * restart nothing new is drawn until the next upload. Each draw locks the canvas, clears it to
 * black and posts it.
 */
package com.valvirex.android.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Shows received shared content. A frame arrives cut into a matrix of slices (rows of columns);
 * they are put back together, scaled to fit the view and centred. Drawing happens only between
 * start and stop and not while paused.
 */
public class ContentGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private Bitmap[][] slices;
    private boolean running;
    private boolean paused;

    public ContentGLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void start() {
        running = true;
        drawSlices();
    }

    public void stop() {
        running = false;
        slices = null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        drawSlices();
    }

    public void uploadBitmap(ContentFrame contentFrame, Bitmap[][] slices) {
        this.slices = slices;
        drawSlices();
    }

    private void drawSlices() {
        // Read once into a local so the whole draw uses one matrix even if slices is replaced
        // meanwhile.
        Bitmap[][] matrix = slices;
        if (!running || paused || matrix == null || matrix.length == 0 || !isAvailable()) {
            return;
        }
        // Width sums the first row's slice widths and height sums each row's first slice height;
        // two rows of two 640x360 slices give 1280x720, and null slices add zero.
        int frameWidth = 0;
        for (Bitmap slice : matrix[0]) {
            frameWidth += slice != null ? slice.getWidth() : 0;
        }
        int frameHeight = 0;
        for (Bitmap[] row : matrix) {
            frameHeight += row.length > 0 && row[0] != null ? row[0].getHeight() : 0;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (frameWidth == 0 || frameHeight == 0) {
                return;
            }
            // The smaller ratio fits the whole frame: a 1280x720 frame in a 1080x1920 view gives
            // scale 0.84375 and a vertical offset of (1920 - 607.5) / 2 = 656.25.
            float scale = Math.min((float) getWidth() / frameWidth, (float) getHeight() / frameHeight);
            canvas.translate((getWidth() - frameWidth * scale) / 2, (getHeight() - frameHeight * scale) / 2);
            canvas.scale(scale, scale);
            int top = 0;
            for (Bitmap[] row : matrix) {
                int left = 0;
                // Each row moves down by its tallest non-null slice; null slices take no width, so
                // the later slices in that row shift left.
                int rowHeight = 0;
                for (Bitmap slice : row) {
                    if (slice != null) {
                        canvas.drawBitmap(slice, null, new Rect(left, top, left + slice.getWidth(), top + slice.getHeight()), null);
                        left += slice.getWidth();
                        rowHeight = Math.max(rowHeight, slice.getHeight());
                    }
                }
                top += rowHeight;
            }
        } finally {
            // In finally so the locked canvas is posted even on the early return for an empty
            // frame.
            unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        drawSlices();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        drawSlices();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the platform release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
