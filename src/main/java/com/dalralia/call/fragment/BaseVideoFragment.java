/*
 * Declares the contract for one page of a call's video screen: the host pushes video lists,
 * layout, mute, sharing, lock and caption state into the page, and reads page state back through
 * getters. Subclasses implement every operation. The page reports taps, selection and content
 * changes back up through the nested callback, which the host installs with setCallback.
 */
package com.dalralia.call.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;

public abstract class BaseVideoFragment extends Fragment {

    /**
     * Stays null until setCallback runs, so any event a subclass reports before then has no
     * receiver.
     */
    protected VideoFragmentCallback callback;
    /**
     * Nothing in this class assigns index, so getIndex returns 0 unless a subclass sets it.
     */
    protected int index;
    /**
     * Protected state for subclasses to fill. Nothing in this class reads it or videoInfo.
     */
    protected VideoInfo videoInfo;
    protected SortLayoutInfo sortLayoutInfo;

    public void setCallback(VideoFragmentCallback callback) {
        this.callback = callback;
    }

    public int getIndex() {
        return index;
    }

    public abstract void setAudioMuted(boolean mute);

    public abstract void bindVideo(VideoInfo videoInfo);

    public abstract void setSelected(boolean selected);

    public abstract void setVisibleState(boolean visible);

    public abstract void showNotice(boolean state, String msg);

    /**
     * The two flags are passed through unchanged for the implementation to interpret.
     */
    public abstract void updateVideoList(List<VideoInfo> videoInfos, boolean updateList, boolean slave);

    public abstract void setSortLayout(SortLayoutInfo mSortLayoutInfo);

    public abstract void setLayoutMode(int mode);

    public abstract void showFaces(List<FaceView> faceViews);

    public abstract void resetView();

    public abstract void onPageHidden();

    public abstract void setShareState(boolean isSharing);

    public abstract void setStatusText(String text);

    public abstract void addVideos(List<VideoInfo> videoInfos);

    /**
     * The id getters and getVideoCell let the host identify the page without knowing the subclass.
     */
    public abstract long getMeetingId();

    public abstract long getParticipantId();

    public abstract VideoCell getVideoCell();

    public abstract long getLastUpdateTime();

    public abstract List<VideoInfo> getVideoInfos();

    public abstract int getVideoCount();

    public abstract int getLayoutMode();

    public abstract void refreshLayout();

    /**
     * Abstract like resetView and onPageHidden. What each one clears is up to the subclass.
     */
    public abstract void release();

    public abstract void updateVideoState(VideoInfo value, boolean isU8FaceRenderOn);

    public abstract void setLocked(boolean mLock);

    public abstract void setCaption(String mCaption);

    public abstract void onConferenceChanged(ConferenceInfo conferenceInfo);

    public abstract void setPageSize(int pageSize);

    public abstract void setPosition(int position);

    public abstract void setFullScreen(boolean fullScreen);

    /**
     * callback for Activity to do
     */
    public interface VideoFragmentCallback {

        /**
         * Implemented by the host. The page calls these methods, so they run on whatever thread
         * the page uses.
         */
        void onTextReceived(String text);

        /**
         * The participant whose picture is held large changed; 0 or less when none is.
         */
        void onLockedPidChanged(long participantId);

        /**
         * The participant sharing content changed from lastPid to pid (0 for none).
         */
        void onContentChanged(long lastPid, long pid);

        void onVideoCellChanged(VideoCell videoCell);

        void onVideoCellSelected(VideoCell videoCell);

        void onVideoCellGroupClicked(View videoView);

        void onMarkbarExpand(MarkToolbar markToolbar, boolean expand);

        /**
         * Another cell now fills the speaker page.
         */
        void onFullScreenChanged(VideoCell mainCell);

        void onSingleTapConfirmed(VideoCell videoCell);

        void onDoubleTap(VideoCell videoCell);

        /**
         * This query and canSwitchVideoCell return a host decision that the page reads before
         * acting on a cell, rather than reporting an event.
         */
        boolean canSelectVideoCell(VideoCell videoCell);

        boolean canSwitchVideoCell(VideoCell videoCell);

    }
}
