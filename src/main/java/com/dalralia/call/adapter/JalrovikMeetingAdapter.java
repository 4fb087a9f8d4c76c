/*
 * Adapts a ViewPager to a fixed-order list of video pages: a DriveModeFragment at index 0, a
 * SpeakerVideoFragment at index 1 and GalleryVideoFragment pages from index 2 on, with further
 * gallery pages created on demand by getItem. The adapter caches the latest meeting state (local
 * and remote video lists, sort layout, conference info, chairman URI, callback, frame rate,
 * orientation and toolbar height). Some setters push a value to every page, while most push it
 * only to the page at currentIndex. setCurrentIndex replays the cached values onto the newly
 * selected page. Methods that reach index 1 directly act on the speaker page whichever page is
 * current, and getCount reports pageCount, which updatePageCount clamps.
 */
package com.dalralia.call.adapter;

import android.log.L;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvirex.android.preferences.UiConfigPreferences;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.fragment.BaseVideoFragment;
import com.dalralia.call.fragment.DriveModeFragment;
import com.dalralia.call.fragment.GalleryVideoFragment;
import com.dalralia.call.fragment.SpeakerVideoFragment;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.MemberInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.ArrayList;
import java.util.List;

public class JalrovikMeetingAdapter extends FragmentPagerAdapter {

    private static final String TAG = "JalrovikMeetingAdapter";
    /**
     * Page list whose index is the pager position; index 1 must stay a SpeakerVideoFragment
     * because many methods cast it without checking, and the list can grow past pageCount.
     */
    private List<BaseVideoFragment> fragments = new ArrayList<>();
    private VideoInfo localVideoInfo;
    /**
     * Cached remote list, kept only while page 0 or 1 is current and no content is shared, so that
     * setCurrentIndex can replay it.
     */
    private List<VideoInfo> remoteVideoInfos;
    private SortLayoutInfo sortLayoutInfo;
    private ConferenceInfo conferenceInfo;
    private String chairmanUri;
    private BaseVideoFragment.VideoFragmentCallback videoCallback;

    private boolean landscape;
    /**
     * Number of pages reported to the pager; it can be smaller than fragments.size() because
     * shrinking the count never removes fragments.
     */
    private int pageCount = 3;

    /**
     * Starts at 1, so the speaker page is the current page until setCurrentIndex changes it.
     */
    private int currentIndex = 1;
    private int frameRate;
    private int toolbarHeight;

    // 记录仅小窗非max界面进入时之前页面数量
    private int countBeforeDriveMode;

    // 记录是否设置了仅小窗非max界面允许滑动
    private boolean onlyCanScrollDriveMode;


    public JalrovikMeetingAdapter(FragmentManager fm) {
        super(fm);

        // The insertion order fixes which page lives at each index.
        fragments.add(0, new DriveModeFragment());
        fragments.add(1, new SpeakerVideoFragment());
        fragments.add(2, new GalleryVideoFragment());
        // Each page receives its own index through setPageSize, so page 2 gets 2.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setPageSize(i);
        }
    }

    /**
     * Returns true only when there are at least two sessions and one of them has type 1; a list
     * holding a single type-1 session gives false.
     */
    private boolean hasScreenShareSession() {
        if (conferenceInfo != null && conferenceInfo.getSessionList().size() >= 2) {
            for (ConferenceInfo.SessionInfo sessionInfo : conferenceInfo.getSessionList()) {
                // session type 1 is a sharing session
                if (sessionInfo.getSessionType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like the other current-page accessors, this falls back to 0 when currentIndex is past the
     * end of the list or the slot is null; otherwise it returns the current page's getMeetingId.
     */
    public long getCurrentPageId() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getMeetingId();
        }
        return 0;
    }

    public String getChairmanUri() {
        return chairmanUri;
    }

    public long getCurrentPageTime() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getParticipantId();
        }
        return 0;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public BaseVideoFragment getItem(int position) {
        // A position past the list builds a new gallery page and appends it, so its list index
        // matches the position only when positions are requested in increasing order; for example,
        // position 3 with a list of 3 lands at index 3.
        if (position < fragments.size()) {
            return fragments.get(position);
        } else {
            GalleryVideoFragment fragment = new GalleryVideoFragment();
            fragment.setPageSize(position);
            fragments.add(fragment);
            return fragment;
        }
    }

    public VideoCell getCurrentVideoCell() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getVideoCell();
        }
        return null;
    }

    public VideoInfo getLocalVideoInfo() {
        return localVideoInfo;
    }

    public long getCurrentPageCount() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getLastUpdateTime();
        }
        return 0;
    }

    public List<VideoInfo> getRemoteVideoInfos() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getVideoInfos();
        }
        return null;
    }

    public int getCurrentVideoCount() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getVideoCount();
        }
        return 0;
    }

    public int getCurrentVideoTotal() {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            return fragments.get(currentIndex).getLayoutMode();
        }
        return 0;
    }

    /**
     * This method and the other speaker-page methods below always reach index 1, not currentIndex,
     * so they change the speaker page even while another page is shown.
     */
    public void showNotice() {
        ((SpeakerVideoFragment) fragments.get(1)).resetCells();
    }

    public void hideNotice() {
        ((SpeakerVideoFragment) fragments.get(1)).showDefaultLayout();
    }

    public void showMessage(Object obj) {
        ((SpeakerVideoFragment) fragments.get(1)).sendMessageToCells(obj);
    }

    public void showText(String text) {
        ((SpeakerVideoFragment) fragments.get(1)).showText(text);
    }

    public boolean isNoticeShowing() {
        return ((SpeakerVideoFragment) fragments.get(1)).isContentVisible();
    }

    public boolean isPidShowing(int pid) {
        return ((SpeakerVideoFragment) fragments.get(1)).lockPid(pid);
    }

    /**
     * Reports false when no local video info has been set.
     */
    public boolean isAudioOnly() {
        return localVideoInfo != null ? localVideoInfo.isAudioOnly : false;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isContentVisible() {
        return ((SpeakerVideoFragment) fragments.get(1)).isTwoScreen();
    }

    public boolean isVideoMuted() {
        return ((SpeakerVideoFragment) fragments.get(1)).isPipShowing();
    }

    public boolean isPipShowing() {
        return ((SpeakerVideoFragment) fragments.get(1)).isLockedCell();
    }

    /**
     * Logs the request, then hands the info and the animation flag to the speaker page's
     * updateVideoState.
     */
    public void removeVideoCell(VideoInfo layoutinfo, boolean needAnimator) {
        L.i(TAG, "removeOneVideoCell, currentIndex : " + currentIndex + ", uiShake : " + needAnimator + ", layoutinfo : " + layoutinfo);
        ((SpeakerVideoFragment) fragments.get(1)).updateVideoState(layoutinfo, needAnimator);
    }

    /**
     * The flag is written into the cached local info and then applied to every page through
     * setLocked, not only to the current one.
     */
    public void setAudioOnly(boolean isAudioOnly) {
        if (localVideoInfo != null) {
            localVideoInfo.isAudioOnly = isAudioOnly;
        }
        if (fragments != null && fragments.size() > 0) {
            for (BaseVideoFragment videoFragment : fragments) {
                videoFragment.setLocked(isAudioOnly);
            }
        }
    }

    public void setChairmanUri(String chairmanUri) {
        L.i(TAG, "setChairmanUri, chairmanuri : " + chairmanUri + ", currentIndex : " + currentIndex);
        this.chairmanUri = chairmanUri;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setCaption(chairmanUri);
        }
    }

    public void setConferenceInfo(ConferenceInfo conferenceInfo) {
        L.i(TAG, "setConferenceInfo, currentIndex : " + currentIndex);
        this.conferenceInfo = conferenceInfo;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).onConferenceChanged(conferenceInfo);
        }
    }


    /**
     * Changing the index releases and refreshes every other page, and gives the new page its index
     * and a view reset. The cached values are then replayed through the public setters, and each
     * of those only reaches the new page. Calling this with the index that is already current does
     * nothing.
     */
    public void setCurrentIndex(int currentIndex) {
        L.i(TAG, "setCurrentIndex, index : " + currentIndex);
        if (this.currentIndex != currentIndex) {
            this.currentIndex = currentIndex;

            for (int i = 0; i < fragments.size(); i++) {
                BaseVideoFragment fragment = fragments.get(i);
                if (i != this.currentIndex) {
                    fragment.release();
                    fragment.refreshLayout();
                } else {
                    fragment.setPageSize(this.currentIndex);
                    fragment.resetView();
                }
            }

            // The replay runs after currentIndex is updated, because the setters target
            // fragments.get(currentIndex); setVideoCallback also clears the callback on the page
            // just left.
            setFrameRate(frameRate);
            setLandscape(landscape);
            setToolbarHeight(toolbarHeight);
            setChairmanUri(chairmanUri);
            setSortLayoutInfo(sortLayoutInfo);
            setVideoCallback(videoCallback);
            // Reapplies the cached audio-only flag, or false when there is no local info.
            setAudioOnly(null != localVideoInfo && localVideoInfo.isAudioOnly);
            // The remote list is replayed only when the new index is 0 or 1 and no sharing session
            // exists; for example, moving from 1 to 2 skips it, so the gallery page waits for a
            // fresh setRemoteVideoInfos.
            if (null != remoteVideoInfos) {
                if ((currentIndex <= 1) && !hasScreenShareSession()) {
                    setRemoteVideoInfos(remoteVideoInfos, false, true);
                }
            }
            // Conference info is replayed last, after the video list has been pushed.
            if (null != conferenceInfo) {
                setConferenceInfo(conferenceInfo);
            }
        }
    }

    /**
     * Stores the rate and passes it to every page through setPosition, so pages that are not
     * current are also updated.
     */
    public void setFrameRate(int frameRate) {
        L.i(TAG, "setFrameRate, frameRate : " + frameRate + ", fragment.size : " + fragments.size());
        this.frameRate = frameRate;
        if (null != fragments && fragments.size() > 0) {
            for (BaseVideoFragment videoFragment : fragments) {
                videoFragment.setPosition(frameRate);
            }
        }
    }

    public void setActiveSpeakPage(boolean isActiveSpeakPage) {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setFullScreen(isActiveSpeakPage);
        }
    }

    /**
     * The pager sees pageCount rather than the list size, so extra gallery fragments beyond it
     * stay unreachable.
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Only the current page receives the orientation flag, through setAudioMuted; other pages get
     * it when setCurrentIndex replays it.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setAudioMuted(this.landscape);
        }
    }

    public void setLocalVideoInfo(VideoInfo localVideoInfo) {
        L.i(TAG, "setLocalVideoInfo, layoutInfo : " + localVideoInfo + ", fragment.size : " + fragments.size());
        this.localVideoInfo = localVideoInfo;
        if (null != fragments && fragments.size() > 0) {
            for (BaseVideoFragment videoFragment : fragments) {
                videoFragment.bindVideo(this.localVideoInfo);
            }
        }
    }

    public void setContentVisible(boolean isContentVisible) {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setSelected(isContentVisible);
        }
    }

    /**
     * Writes the muted flag into the cached local info and passes it to every page through
     * setVisibleState.
     */
    public void setAudioMuted(boolean isAudioMuted) {
        if (localVideoInfo != null) {
            localVideoInfo.isAudioMuted = isAudioMuted;
        }
        if (null != fragments && fragments.size() > 0) {
            for (BaseVideoFragment videoFragment : fragments) {
                videoFragment.setVisibleState(isAudioMuted);
            }
        }
    }

    /**
     * Both values are stored on the cached local info, so a later setLocalVideoInfo with the same
     * object carries them, and every page is told through showNotice.
     */
    public void setVideoMuted(boolean isVideoMuted, String videoMuteReason) {
        if (localVideoInfo != null) {
            localVideoInfo.isVideoMuted = isVideoMuted;
            localVideoInfo.videoMuteReason = videoMuteReason;
        }
        if (fragments != null && fragments.size() > 0) {
            for (BaseVideoFragment fragment : fragments) {
                fragment.showNotice(isVideoMuted, videoMuteReason);
            }
        }
    }

    /**
     * @param isOnly 仅允许滑动小窗非max界面
     */
    public void setOnlyCanScrollDriveMode(boolean isOnly) {
        L.i(TAG, "setOnlyCanScrollDriveMode isCanScroll : " + isOnly + ",onlyCanScrollDriveMode: " + onlyCanScrollDriveMode + ",beforeOnlyCanScrollDriveModeCount: " + countBeforeDriveMode + ",currentCount: " + pageCount);
        // Repeated calls with the same value return here, so countBeforeDriveMode is captured only
        // on the transition into drive-only mode.
        if (onlyCanScrollDriveMode == isOnly) {
            return;
        }
        onlyCanScrollDriveMode = isOnly;
        // The flag is set before updatePageCount runs, so on exit it is already false and the
        // 3-or-more guard there does not block the restore. For example, entering with pageCount 5
        // saves 5 and drops the count to 2, and exiting restores 5; a saved value of 0 keeps the
        // current count.
        if (onlyCanScrollDriveMode) {
            countBeforeDriveMode = pageCount;
            updatePageCount(2);
        } else {
            // 退出后页面数量恢复设置前数量
            updatePageCount(countBeforeDriveMode == 0 ? pageCount : countBeforeDriveMode);
        }
    }

    /**
     * Stores the list only while page 0 or 1 is current and hasContent is false; in every other
     * case the cache is cleared, so setCurrentIndex has nothing to replay.
     */
    public void setRemoteVideoInfos(List<VideoInfo> videoInfos, boolean hasContent, boolean isReuseVideo) {
        L.i(TAG, "setRemoteVideoInfos, layoutInfos.size : " + (videoInfos != null ? videoInfos.size() : null));

        if ((currentIndex != 0 && currentIndex != 1) || hasContent) {
            remoteVideoInfos = null;
        } else {
            remoteVideoInfos = videoInfos;
        }

        // Each video's sort info is logged only when a sort layout has been set.
        if (null != sortLayoutInfo && videoInfos != null && videoInfos.size() > 0) {
            for (VideoInfo videoInfo : videoInfos) {
                L.i(TAG, "streamChanged.sortLayoutInfo.video : " + videoInfo.printSortInfo());
            }
        }

        // Only the current page receives the list.
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).updateVideoList(videoInfos, hasContent, isReuseVideo);
        }
    }

    public void setNoticeShowing(boolean showing) {
        ((SpeakerVideoFragment) fragments.get(1)).setAnnotationShowing(showing);
    }

    public void setPipShowing(boolean showing) {
        ((SpeakerVideoFragment) fragments.get(1)).setPipShowing(showing);
    }

    /**
     * Full screen shows the main video alone, without the small pictures of the others.
     */
    public boolean isFullScreen() {
        // Full screen is the inverse of the speaker page's picture-in-picture flag, and
        // setFullScreen writes the inverse back, so setFullScreen(true) makes this return true.
        return !((SpeakerVideoFragment) fragments.get(1)).isPipShowing();
    }

    public void setFullScreen(boolean fullScreen) {
        ((SpeakerVideoFragment) fragments.get(1)).setPipShowing(!fullScreen);
    }

    public void setSortLayoutInfo(SortLayoutInfo sortLayoutInfo) {
        this.sortLayoutInfo = sortLayoutInfo;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setSortLayout(this.sortLayoutInfo);
        }
    }

    public void setToolbarHeight(int toolbarHeight) {
        L.i(TAG, "setToolbarHeight, height : " + toolbarHeight);
        this.toolbarHeight = toolbarHeight;
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setLayoutMode(toolbarHeight);
        }
    }

    /**
     * Only the page at currentIndex keeps the callback; all others get null, so only the selected
     * page can report back.
     */
    public void setVideoCallback(BaseVideoFragment.VideoFragmentCallback videoCallback) {
        L.i(TAG, "setVideoCallback, callback : " + videoCallback);
        this.videoCallback = videoCallback;
        for (int i = 0; i < fragments.size(); i++) {
            BaseVideoFragment fragment = fragments.get(i);
            if (i != currentIndex) {
                fragment.setCallback(null);
            } else {
                fragment.setCallback(videoCallback);
            }
        }
    }

    public void setFaceViews(List<FaceView> faceViews) {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).showFaces(faceViews);
        }
    }

    public void enableContentSharing() {
        ((SpeakerVideoFragment) fragments.get(1)).stopWhiteBoard();
    }

    public void disableContentSharing() {
        ((SpeakerVideoFragment) fragments.get(1)).refreshLayoutCells();
    }

    public void unlockLayout() {
        L.i(TAG, "unlockLayout, currentIndex : " + currentIndex);
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).onPageHidden();
        }
    }

    public void setUvcMode(boolean showUvc) {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setShareState(showUvc);
        }
    }

    public void setSpeakerName(String displayName) {
        if (fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            fragments.get(currentIndex).setStatusText(displayName);
        }
    }

    /**
     * When a count of at least 3 shrinks, one gallery page is emptied first. In drive-only mode
     * with a target of 2, index 2 is chosen; otherwise the last visible index, pageCount - 1, is
     * chosen when it exists. If neither applies, index 0 is chosen, which is not a gallery page,
     * so nothing is cleared. For example, going from 4 to 3 with four fragments clears
     * fragments[3].
     */
    public void updatePageCount(int count) {
        L.i(TAG, "updatePageCount, count : " + count + ",currentCount: " + pageCount + ",fragment.size: " + fragments.size() + ",onlyCanScrollDriveMode: " + onlyCanScrollDriveMode);
        if (pageCount > count && pageCount >= 3) {
            int size = 0;
            if (onlyCanScrollDriveMode && count == 2 && count < fragments.size()) {
                size = 2;
            } else if (pageCount - 1 < fragments.size()) {
                size = pageCount - 1;
            }
            if (fragments.get(size) instanceof GalleryVideoFragment) {
                ((GalleryVideoFragment) fragments.get(size)).updateVideoList(new ArrayList<>(), false, false);
            }
        }
        // In drive-only mode, counts of 3 or more are dropped and not written to
        // countBeforeDriveMode, so leaving the mode restores the count saved on entry.
        if (count >= 3 && onlyCanScrollDriveMode) {
            L.i(TAG, "updatePageCount onlyCanScrollDriveMode");
            return;
        }
        pageCount = count;

        // With infinite page flipping enabled the cap is 1000, otherwise 10; no lower bound is
        // applied, and notifyDataSetChanged makes the pager read getCount again.
        if (UiConfigPreferences.getInstance().isEnableInfinitePageFlip()) {
            // 无限分页模式。可以无限次滑动分页。
            int maxInfiniteSize = 1000;
            if (pageCount > maxInfiniteSize) {
                pageCount = maxInfiniteSize;
            }
            notifyDataSetChanged();
            return;
        }

        // 默认的最大分页数。
        int maxPageCount = 10;
        if (this.pageCount > maxPageCount) {
            this.pageCount = maxPageCount;
        }
        notifyDataSetChanged();
    }

    /**
     * Each incoming info is logged, then the list, which may be null, goes to the speaker page's
     * addVideos.
     */
    public void addOtherVideoInfos(List<VideoInfo> videoInfos) {
        if (null != videoInfos) {
            for (VideoInfo videoInfo : videoInfos) {
                L.i(TAG, "addOtherVideoInfos, info : " + videoInfo);
            }
        }
        ((SpeakerVideoFragment) fragments.get(1)).addVideos(videoInfos);
    }

    /**
     * Passes the content id to the speaker page's setCurrentCid, whichever page is current.
     */
    public void setContentCid(String cid) {
        ((SpeakerVideoFragment) fragments.get(1)).setCurrentCid(cid);
    }
}
