/*
 * Lays the group's cells out as an equal grid, or gives one cell the whole group while zooming is
 * on. The video lists, cells, measuring and listener come from SpeakerVideoGroup, and both
 * pickMainCell and arrange are overridden here. A second finger landing on a cell records it as
 * zoomedCell and reports onZoom. The zoom only shows once setZooming(true) runs, because that call
 * starts the layout pass in which pickMainCell returns the recorded cell. The remaining public
 * methods pass straight through to the base class setters.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalralia.call.widget.face.FaceView;

import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

/**
 * The gallery page: every picture the same size in a grid, as many columns as the square root of
 * the count rounded up. A pinch on a picture zooms it to the whole group, and another pinch goes
 * back to the grid.
 */
public class GalleryVideoGroup extends SpeakerVideoGroup {

    private boolean zooming;
    private VideoCell zoomedCell;
    private VideoCell lastMain;

    public GalleryVideoGroup(Context context) {
        super(context);
    }

    public GalleryVideoGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Because addVideos skips keys that already have a cell, infos for existing videos are not
     * replaced by this call.
     */
    public void updateVideoInfos(List<VideoInfo> videoInfos) {
        addVideos(videoInfos);
    }

    public void setUvcMode(boolean uvc) {
        setUvcCamera(uvc);
    }

    public void updateMuteState(boolean mute, String reason) {
        setLocalVideoMute(mute, reason);
    }

    public void setFaceViews(List<FaceView> faceViews) {
        showFaces(faceViews);
    }

    public boolean isZooming() {
        return zooming;
    }

    public void setZooming(boolean zooming) {
        this.zooming = zooming;
        requestLayout();
    }

    @Override
    protected VideoCell pickMainCell() {
        // The recorded cell must still be among the shown cells, so a cell removed after the pinch
        // makes this null and brings the grid back.
        return zooming && zoomedCell != null && allCells().contains(zoomedCell) ? zoomedCell : null;
    }

    @Override
    protected void arrange(int width, int height) {
        List<VideoCell> cells = allCells();
        VideoCell main = pickMainCell();
        // lastMain makes onFullScreenChanged fire once per change, including a change to null when
        // the zoom ends.
        if (main != lastMain && listener != null) {
            listener.onFullScreenChanged(main);
        }
        lastMain = main;
        if (main != null) {
            // The other cells get no placement, so onMeasure gives them an empty rect and they
            // collapse to zero size behind the zoomed cell.
            place(main, 0, 0, width, height);
            main.setFullScreen(true);
            return;
        }
        int count = cells.size();
        if (count == 0) {
            return;
        }
        // For example, 5 cells give ceil(sqrt 5) = 3 columns and (5 + 2) / 3 = 2 rows, and cell 4
        // lands in column 1 of row 1.
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        // Integer division leaves any remainder pixels unused at the right and bottom edges.
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < count; i++) {
            VideoCell cell = cells.get(i);
            int left = (i % columns) * cellWidth;
            int top = (i / columns) * cellHeight;
            place(cell, left, top, left + cellWidth, top + cellHeight);
            cell.setFullScreen(false);
            cell.setLargeScreen(count == 1);
        }
    }

    /**
     * A second finger on a picture asks to zoom it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A listener is needed to zoom at all; returning true intercepts the gesture, so the
        // children receive a cancel.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && listener != null) {
            // getX and getY without an index read the first pointer, not the finger that just
            // landed.
            VideoCell cell = cellAt(event.getX(), event.getY());
            if (cell != null) {
                zoomedCell = cell;
                listener.onZoom(event, cell);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Tests the cells' bounds in this group's coordinates and returns the first hit in allCells
     * order; a zero-size cell never matches because left equals right.
     */
    private VideoCell cellAt(float x, float y) {
        for (VideoCell cell : allCells()) {
            if (x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop() && y < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }
}
