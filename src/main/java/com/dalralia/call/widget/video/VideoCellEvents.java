package com.dalralia.call.widget.video;

import android.view.MotionEvent;
import android.view.View;

import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import io.jalrovik.rtc.model.annotation.LineMessage;

/**
 * What the video groups report about their cells.
 */
public final class VideoCellEvents {

    private VideoCellEvents() {
    }

    /**
     * Every event is ignored unless overridden; the touch events then report not handled.
     */
    public abstract static class VideoCellListener {

        /**
         * A tap on the group that no cell took for itself.
         */
        public void onVideoCellGroupClicked(View view) {
        }

        /**
         * The cell asks to be picked, for example to cancel its pending invitation.
         */
        public void onVideoCellSelected(VideoCell videoCell) {
        }

        /**
         * Another cell now fills the group.
         */
        public void onFullScreenChanged(VideoCell mainCell) {
        }

        /**
         * The participant whose content is shown changed from lastPid to pid (0 for none).
         */
        public void onContentChanged(long lastPid, long pid) {
        }

        public void onMarkbarExpand(MarkToolbar markToolbar, boolean expand) {
        }

        /**
         * A line was drawn on the shared content here and is to be sent.
         */
        public void onLineMessage(LineMessage lineMessage) {
        }

        public void onTextReceived(String text) {
        }

        public void onZoom(MotionEvent event, VideoCell videoCell) {
        }

        public boolean onSingleTapConfirmed(MotionEvent event, VideoCell cell) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent event, VideoCell cell) {
            return false;
        }

        public boolean onWhiteBoardSingleTapConfirmed(MotionEvent event, WhiteBoardCell cell) {
            return false;
        }

        public boolean onWhiteBoardDoubleTap(MotionEvent event, WhiteBoardCell cell) {
            return false;
        }

        public boolean onWhiteBoardCellTouch(MotionEvent event, WhiteBoardCell cell) {
            return false;
        }
    }
}
