package com.valvirex.android.activity.call.view.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch-zoom detection for video cells, on top of the platform's ScaleGestureDetector: the
 * listener hears when a pinch begins, each step of it and when it ends.
 */
public class ZoomGesturedDetector {

    public interface OnZoomGestureListener {
        boolean onZoom(ZoomGesturedDetector detector);

        boolean onZoomBegin(ZoomGesturedDetector detector);

        void onZoomEnd(ZoomGesturedDetector detector);
    }

    /**
     * Takes every pinch and does nothing with it; override the steps needed.
     */
    public static class SimpleOnZoomGestureListener implements OnZoomGestureListener {
        @Override
        public boolean onZoom(ZoomGesturedDetector detector) {
            return false;
        }

        @Override
        public boolean onZoomBegin(ZoomGesturedDetector detector) {
            return true;
        }

        @Override
        public void onZoomEnd(ZoomGesturedDetector detector) {
        }
    }

    private final ScaleGestureDetector scaleDetector;

    public ZoomGesturedDetector(Context context, final OnZoomGestureListener listener) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return listener.onZoom(ZoomGesturedDetector.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return listener.onZoomBegin(ZoomGesturedDetector.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onZoomEnd(ZoomGesturedDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }

    /**
     * The distance between the two fingers now, in pixels.
     */
    public float getCurrentSpan() {
        return scaleDetector.getCurrentSpan();
    }

    /**
     * The span now against the span at the previous step.
     */
    public float getScaleFactor() {
        return scaleDetector.getScaleFactor();
    }
}
