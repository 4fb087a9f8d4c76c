/*
 * Places FaceView children at boxes that each child computes from this group's measured size.
 * onMeasure must run before onLayout, because that is where every child gets the cell size and
 * recomputes its box.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds the recognized-face nameplates over a video cell. Each FaceView works out its own place
 * from the cell size, and this group puts it there.
 */
public class FaceGroupView extends ViewGroup {

    public FaceGroupView(Context context) {
        super(context);
    }

    public void addFaces(List<FaceView> faceViews) {
        for (FaceView faceView : faceViews) {
            addView(faceView);
        }
    }

    public void clearFaces() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are cast to FaceView, so only FaceViews may be added, as addFaces does.
        for (int i = 0; i < getChildCount(); i++) {
            FaceView faceView = (FaceView) getChildAt(i);
            faceView.setCellSize(getMeasuredWidth(), getMeasuredHeight());
            faceView.updateLayout();
            // Each child is measured exactly to its box. The size is clamped at zero so that an
            // end before its start gives a zero size instead of a negative spec.
            faceView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, faceView.getEndX() - faceView.getStartX()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, faceView.getEndY() - faceView.getStartY()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            FaceView faceView = (FaceView) getChildAt(i);
            faceView.layout(faceView.getStartX(), faceView.getStartY(), faceView.getEndX(), faceView.getEndY());
        }
    }
}
