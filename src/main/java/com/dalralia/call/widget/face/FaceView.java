/*
 * Abstract RelativeLayout base for views that draw a name and title plate on the call screen.
 * Callers hand it cell and view sizes and then call setLayoutPosition, which computes the plate's
 * start and end corners that the getters report. They also call updateLayout to size the inner
 * text views. The three flags below are plain state set from outside and read by subclasses while
 * positioning, for example to mirror the plate for a front camera.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class FaceView extends RelativeLayout {

    /**
     * Called from subclass constructors to inflate the layout and cache the child views that the
     * other methods use.
     */
    public abstract void initViews(Context context);

    private boolean frontCamera = false;
    private boolean inSpeaker = false;
    private boolean moreCells = false;

    public FaceView(Context context) {
        super(context);
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isInSpeaker() {
        return inSpeaker;
    }

    public boolean isMoreCells() {
        return moreCells;
    }

    public void setFrontCamera(boolean isFrontCamera) {
        frontCamera = isFrontCamera;
    }

    public void setInSpeaker(boolean condition) {
        inSpeaker = condition;
    }

    public void setMoreCells(boolean cells) {
        moreCells = cells;
    }

    public abstract void setViewSize(int width, int height);

    public abstract void setCellSize(int width, int height);

    public abstract void updateLayout();

    public abstract void setTouchPoint(float x, float y);

    public abstract void setLayoutPosition(boolean isLocalParticipant, int left, int top, int right, int bottom);

    public abstract int getViewWidth();

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract int getStartX();

    public abstract int getEndX();

    public abstract int getStartY();

    public abstract int getEndY();

    public abstract void setFaceId(long faceId);

    public abstract void setName(String name);

    public abstract void setParticipantId(long participantId);

    public abstract void setPosition(String position);

    public abstract long getFaceId();

    public abstract long getParticipantId();

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
