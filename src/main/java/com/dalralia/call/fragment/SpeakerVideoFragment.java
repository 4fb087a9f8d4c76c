/*
 * Wraps a single video-group view and forwards most calls to it. While no view exists, those calls
 * do nothing or return a default. onAttach keeps the host activity, onCreate gets CallViewModel
 * and CallRoomViewModel from it, and onViewCreated builds a SpeakerVideoRepository, installs the
 * cell-event listener and observes the locked participant. Pip, annotation, the layout-requested
 * flag, the chairman URI and the locked pid live in CallRoomViewModel, so they outlast a recreated
 * view. Tap and gesture events either lock the layout through the repository or go to the
 * inherited callback.
 */
package com.dalralia.call.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.databinding.FragmentSpeakerVideoBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.repository.SpeakerVideoRepository;
import com.dalralia.call.viewmodel.CallRoomViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.video.VideoCellEvents;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import io.jalrovik.rtc.model.annotation.LineMessage;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

public class SpeakerVideoFragment extends BaseVideoFragment {

    private static final String LOG_TAG = "SpeakerVideoFragment";
    private final Logger logger = Logger.getLogger(LOG_TAG);

    private FragmentSpeakerVideoBinding binding;
    private JalrovikMeetingActivity activity;
    /**
     * Stays null until setupViews runs, which is why the layout-related methods check it before
     * use.
     */
    private SpeakerVideoRepository videoLayoutRepository;
    private CallViewModel callViewModel;
    private CallRoomViewModel callRoomViewModel;

    // Reports the video group's size to the layout manager once it has been measured
    private void observeLayoutSize() {
        if (binding != null) {
            binding.videoGroup.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.videoGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            LayoutAreaManager.getInstance()
                                    .setScreenSize(binding.videoGroup.getMeasuredWidth(),
                                            binding.videoGroup.getMeasuredHeight());
                        }
                    });
        }
    }

    private void setupViews() {
        // A new repository is built every time the view is created, bound to the host activity.
        videoLayoutRepository = new SpeakerVideoRepository((JalrovikMeetingActivity) getActivity());
        // Restores the stored local video and the pip and annotation flags kept in the view model,
        // so a recreated view shows the earlier state.
        binding.videoGroup.setLocalVideoInfo(videoInfo);
        binding.videoGroup.setShowingPip(callRoomViewModel.isPipShowing());
        binding.videoGroup.setShowingAnnotation(callRoomViewModel.isAnnotationShowing());

        refreshVideoCells();
        // The manager gets its context before observeLayoutSize can call setScreenSize on it.
        LayoutAreaManager.getInstance().setContext(getActivity());
        observeLayoutSize();
    }

    private void onLockedPidChanged(Long lockedPid) {
        logger.info("onLockLayoutChanged, lockedPid :  " + lockedPid);
        if (binding != null) {
            // Any pid above zero locks that participant; zero or a negative value unlocks. The
            // callback is told in every case, even when there is no view.
            if (lockedPid > 0) {
                binding.videoGroup.lockParticipant(lockedPid);
            } else {
                binding.videoGroup.unlockParticipant();
            }
        }
        if (callback != null) {
            callback.onLockedPidChanged(lockedPid);
        }
    }

    private void observeLockedPid() {
        // Bound to the view's lifecycle, so the observer goes away with the view. LiveData also
        // delivers the current value once the view starts, which re-applies an existing lock.
        callRoomViewModel.getLockedPidLiveData().observe(getViewLifecycleOwner(), this::onLockedPidChanged);
    }

    private void refreshVideoCells() {
        resetCells();
    }

    @Override
    public void setAudioMuted(boolean isMuted) {
        if (binding != null) {
            binding.videoGroup.setLandscape(isMuted);
        }
    }

    @Override
    public void bindVideo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (binding != null) {
            binding.videoGroup.setLocalVideoInfo(videoInfo);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (binding != null) {
            binding.videoGroup.setLocalVideoState(selected);
        }
    }

    @Override
    public void setVisibleState(boolean selected) {
        if (binding != null) {
            binding.videoGroup.setMuteLocalAudio(selected);
        }
    }

    @Override
    public void showNotice(boolean show, String displayName) {
        if (binding != null) {
            binding.videoGroup.setLocalVideoMute(show, displayName);
        }
    }

    @Override
    public void updateVideoList(List<VideoInfo> videoInfoList, boolean contentDisable, boolean isContent) {
        // Updates that arrive before the view, the repository and the view model exist are
        // dropped.
        if (binding == null || videoLayoutRepository == null || callViewModel == null) {
            return;
        }

        videoLayoutRepository.updateVideoList(videoInfoList, isContent);
        binding.videoGroup.setOnlyIPCDevice(callViewModel.getIpcOnly());
        // The flag makes an IPC-only list ask for a layout refresh only once. For example, three
        // IPC-only updates in a row refresh only on the first. A non-IPC update, or setFullScreen,
        // clears the flag, so the next IPC-only update refreshes again.
        if (!callViewModel.getIpcOnly()) {
            callRoomViewModel.setLayoutRequested(false);
        }
        if (callViewModel.getIpcOnly() && !callRoomViewModel.isLayoutRequested()) {
            callRoomViewModel.setLayoutRequested(true);
            videoLayoutRepository.refreshLayout();
        }
        binding.videoGroup.setRemoteVideoInfos(videoInfoList);
    }

    @Override
    public void setSortLayout(SortLayoutInfo newSortLayoutInfo) {
        // This compares object references. Passing the same object again skips both the repository
        // and the view update.
        if (sortLayoutInfo != newSortLayoutInfo) {
            sortLayoutInfo = newSortLayoutInfo;
            if (videoLayoutRepository != null) {
                videoLayoutRepository.updateSortLayout(newSortLayoutInfo);
            }
            if (binding != null) {
                binding.videoGroup.onSortLayoutChanged();
            }
        }
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        if (binding != null) {
            binding.videoGroup.setToolbarHeight(layoutMode);
        }
    }

    @Override
    public void showFaces(List<FaceView> faceViewList) {
        if (binding != null) {
            binding.videoGroup.showFaces(faceViewList);
        }
    }

    @Override
    public void resetView() {
        if (binding != null) {
            binding.videoGroup.resume();
        }
    }

    @Override
    public void onPageHidden() {
        if (videoLayoutRepository != null) {
            videoLayoutRepository.unlockLayout();
        }
    }

    @Override
    public void setShareState(boolean uvcShareEnable) {
        if (binding != null) {
            binding.videoGroup.setUvcCamera(uvcShareEnable);
        }
    }

    @Override
    public void setStatusText(String statusText) {
        if (binding != null) {
            binding.videoGroup.setLocalDisplayName(statusText);
        }
    }

    public void setCurrentCid(String currentCid) {
        if (binding != null) {
            binding.videoGroup.setCurrentCid(currentCid);
        }
    }

    public void resetLayout() {
        if (binding != null) {
            binding.videoGroup.resetLayout();
        }
    }

    public void resetCells() {
        if (binding != null) {
            binding.videoGroup.resetCells();
        }
    }

    public void showDefaultLayout() {
        if (binding != null) {
            binding.videoGroup.showDefaultLayout();
        }
    }

    /**
     * Needs a bound view, so it is called from onViewCreated. Most events are only passed to the
     * callback when one is set.
     */
    public void setupVideoCellListener() {
        binding.videoGroup.setOnVideoCellListener(new VideoCellEvents.VideoCellListener() {
            @Override
            public void onVideoCellGroupClicked(View view) {
                if (callback != null) {
                    callback.onVideoCellGroupClicked(view);
                }
            }

            @Override
            public void onMarkbarExpand(MarkToolbar markToolbar, boolean expand) {
                logger.info("onMarkbarExpand, expand : " + expand);
                if (callback != null) {
                    callback.onMarkbarExpand(markToolbar, expand);
                }
            }

            @Override
            public void onContentChanged(long lastPid, long pid) {
                logger.info("onContentChanged, lastPid : " + lastPid + ", nowPid : " + pid);
                if (callback != null) {
                    callback.onContentChanged(lastPid, pid);
                }
                if (binding != null) {
                    // When the shared content changes, for example from pid 5 to pid 7, the
                    // annotation display is turned off and its drawing cleared.
                    binding.videoGroup.setShowingAnnotation(false);
                    binding.videoGroup.clearAnnotation();
                }
            }

            @Override
            public void onLineMessage(LineMessage lineMessage) {
                // Only line messages of type 1 are sent to the repository, as JSON; other types
                // are ignored here.
                if (lineMessage.getType() == 1 && videoLayoutRepository != null) {
                    videoLayoutRepository.sendAnnotation(lineMessage.toJson());
                }
            }

            @Override
            public void onTextReceived(String faceMessage) {
                if (callback != null) {
                    callback.onTextReceived(faceMessage);
                }
            }

            @Override
            public void onFullScreenChanged(VideoCell mainCell) {
                logger.info("onFullScreenChanged, cell : " + (mainCell != null ? mainCell.getVideoInfo() : null));
                if (callback != null) {
                    callback.onFullScreenChanged(mainCell);
                }
            }

            @Override
            public void onVideoCellSelected(VideoCell videoCell) {
                if (callback != null) {
                    callback.onVideoCellSelected(videoCell);
                }
            }

            @Override
            public boolean onWhiteBoardSingleTapConfirmed(MotionEvent e, WhiteBoardCell whiteBoardCell) {
                if (callback != null) {
                    callback.onVideoCellGroupClicked(binding.videoGroup);
                }
                // Returning true marks the tap as handled.
                return true;
            }

            @Override
            public boolean onWhiteBoardDoubleTap(MotionEvent e, WhiteBoardCell whiteBoardCell) {
                // Double-tapping the whiteboard toggles the pip window only in speaker mode.
                if (binding.videoGroup.isSpeakerMode()) {
                    setPipShowing(!isPipShowing());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e, VideoCell cell) {
                logger.info("onSingleTapConfirmed, cell : " + (cell.getVideoInfo() != null ? cell.getVideoInfo() : null));
                if (videoLayoutRepository != null) {
                    logger.info("onSingleTapConfirmed, lockedPid : " + callRoomViewModel.getLockedPid());

                    // Nothing is decided while a cell is locked. Otherwise, taps on the main or
                    // local cell go to the group handler, and taps on a pending invite toggle its
                    // cancel state. A cell whose invite failed does nothing. Any other cell with
                    // video info locks the layout on its remoteId in speaker mode or when exactly
                    // two cells are shown. For example, tapping a remote cell among four cells in
                    // gallery mode reaches the group handler instead.
                    if (!binding.videoGroup.isLockedCell()) {
                        if (cell.isMainCell() || cell.isLocalCell()) {
                            if (callback != null) {
                                callback.onVideoCellGroupClicked(binding.videoGroup);
                            }
                        } else {
                            // A pending invite toggles its cancel state; other cells lock or pass the click on
                            if (cell.getVideoInfo() != null &&
                                    Objects.equals(cell.getVideoInfo().videoState,
                                            "kLayoutStateAddother")) {
                                cell.getCellStateView().setCancleAddother(!cell.getCellStateView().getCancelAddother());
                            } else if (cell.getVideoInfo() != null &&
                                    !Objects.equals(cell.getVideoInfo().videoState,
                                            "kLayoutStateAddotherFailed")) {
                                if (binding.videoGroup.isSpeakerMode() ||
                                        binding.videoGroup.getVideoCellNums() == 2) {
                                    videoLayoutRepository.lockLayout(cell.getVideoInfo().remoteId);
                                } else {
                                    if (callback != null) {
                                        callback.onVideoCellGroupClicked(binding.videoGroup);
                                    }
                                }
                            }
                        }
                    }

                    // Called for every tap that reaches here, whichever branch ran above, but only
                    // when the repository exists.
                    if (callback != null) {
                        callback.onSingleTapConfirmed(cell);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e, VideoCell cell) {
                logger.info("onDoubleTap, cell : " + (cell.getVideoInfo() != null ? cell.getVideoInfo() : null));

                // Double-tapping the main cell toggles pip in speaker mode. On any other cell with
                // video info, speaker mode locks the layout on its remoteId, and the callback
                // hears of the tap in either mode.
                if (cell.isMainCell()) {
                    if (binding.videoGroup.isSpeakerMode()) {
                        setPipShowing(!isPipShowing());
                    }
                } else if (videoLayoutRepository != null && cell.getVideoInfo() != null) {
                    logger.info("onDoubleTap, oldLockedPid : " + callRoomViewModel.getLockedPid() + ", newLockedPid : " +
                            cell.getVideoInfo().participantId);
                    if (binding.videoGroup.isSpeakerMode()) {
                        videoLayoutRepository.lockLayout(cell.getVideoInfo().remoteId);
                    }
                    if (callback != null) {
                        callback.onDoubleTap(cell);
                    }
                }
                return true;
            }
        });
    }

    public void sendMessageToCells(Object lines) {
        if (binding != null) {
            binding.videoGroup.sendMessageToCells(lines);
        }
    }

    public void showText(String s) {
        if (binding != null) {
            binding.videoGroup.showText(s);
        }
    }

    public boolean isContentVisible() {
        if (binding != null) {
            return binding.videoGroup.isContentVisible();
        }
        return false;
    }

    @Override
    public void addVideos(List<VideoInfo> videoInfos) {
        if (binding != null) {
            binding.videoGroup.addVideos(videoInfos);
        }
    }

    public boolean lockPid(int pid) {
        if (binding != null) {
            binding.videoGroup.lockPid(pid);
        }
        return false;
    }

    @Override
    public long getMeetingId() {
        if (binding != null) {
            return binding.videoGroup.getActiveSpeakerPid();
        }
        return 0;
    }

    public boolean isTwoScreen() {
        if (binding != null) {
            return binding.videoGroup.isThumbnailShown();
        }
        return false;
    }

    public boolean isThumbnailShown() {
        if (binding != null) {
            return binding.videoGroup.isThumbnailShown();
        }
        return false;
    }

    @Override
    public long getParticipantId() {
        if (binding != null) {
            return binding.videoGroup.getContentPid();
        }
        return 0;
    }

    public boolean isPipShowing() {
        if (binding != null) {
            return binding.videoGroup.isShowingPip();
        }
        // With no view this returns true, while the other boolean getters here return false.
        return true;
    }

    public boolean isLockedCell() {
        if (binding != null) {
            return binding.videoGroup.isLockedCell();
        }
        return false;
    }

    @Override
    public VideoCell getVideoCell() {
        if (binding != null) {
            return binding.videoGroup.getLocalVideoCell();
        }
        return null;
    }

    @Override
    public long getLastUpdateTime() {
        if (binding != null) {
            return binding.videoGroup.getLockedPid();
        }
        return 0;
    }

    @Override
    public List<VideoInfo> getVideoInfos() {
        if (binding != null) {
            return binding.videoGroup.getRemoteVideoInfos();
        }
        return null;
    }

    @Override
    public int getVideoCount() {
        if (binding != null) {
            return binding.videoGroup.getThumbnailLeft();
        }
        return 0;
    }

    public void setAnnotationShowing(boolean showingAnnotation) {
        // The value goes to the view model first, so setupViews can restore it when the view is
        // recreated.
        callRoomViewModel.setAnnotationShowing(showingAnnotation);
        if (binding != null) {
            binding.videoGroup.setShowingAnnotation(showingAnnotation);
        }
    }

    @Override
    public int getLayoutMode() {
        if (binding != null) {
            return binding.videoGroup.getThumbnailTop();
        }
        return 0;
    }

    public void setPipShowing(boolean pipShowing) {
        // Kept in the view model as well, for the same restore in setupViews.
        callRoomViewModel.setPipShowing(pipShowing);
        if (binding != null) {
            binding.videoGroup.setShowingPip(pipShowing);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registers the one-shot listener again so the size measured after the configuration
        // change is sent to LayoutAreaManager.
        observeLayoutSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both models come from the activity's provider and are shared with it. activity was set
        // in onAttach, which always runs earlier.
        callViewModel = activity.getViewModelProvider().get(CallViewModel.class);
        callRoomViewModel = activity.getViewModelProvider().get(CallRoomViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speaker_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.videoGroup.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            // The video group is paused and resumed along with the fragment; resetView resumes it
            // as well.
            binding.videoGroup.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.videoGroup.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews must come first: it creates the repository and restores state before the
        // listener and the locked-pid observer can use them.
        setupViews();
        setupVideoCellListener();
        observeLockedPid();
    }

    @Override
    public void refreshLayout() {
        if (binding != null) {
            // Refreshing here only pauses the video group.
            binding.videoGroup.pause();
        }
    }

    public void setWhiteBoardUrl(String url) {
        if (binding != null) {
            binding.videoGroup.setWhiteBoardUrl(url);
        }
    }

    @Override
    public void release() {
        if (binding != null) {
            binding.videoGroup.release();
        }
    }

    public void stopWhiteBoard() {
        if (binding != null) {
            binding.videoGroup.stopWhiteBoard();
        }
    }

    @Override
    public void updateVideoState(VideoInfo videoInfo, boolean isLock) {
        if (binding != null) {
            binding.videoGroup.updateVideoState(videoInfo, isLock);
        }
    }

    public void refreshLayoutCells() {
        if (binding != null) {
            binding.videoGroup.refreshLayoutCells();
        }
    }

    @Override
    public void setLocked(boolean audio) {
        if (binding != null) {
            binding.videoGroup.setAudioOnlyMode(audio);
        }
    }

    @Override
    public void setCaption(String url) {
        // Acts only when the URL is a different object from the stored one. It then saves the URL,
        // refreshes the layout and updates the view. The repository is used without a check, so
        // setupViews must already have run.
        if (url != callRoomViewModel.getChairmanUri()) {
            callRoomViewModel.setChairmanUri(url);
            videoLayoutRepository.refreshLayout();
            if (binding != null) {
                binding.videoGroup.setChairmanUri(url);
            }
        }
    }

    @Override
    public void onConferenceChanged(ConferenceInfo conferenceInfo) {
        if (videoLayoutRepository != null) {
            // The conference info goes both to the repository for a layout request and to the
            // view.
            videoLayoutRepository.requestLayout2(conferenceInfo);
        }
        if (binding != null) {
            binding.videoGroup.setConfInfo(conferenceInfo);
        }
    }

    @Override
    public void setPageSize(int index) {
        logger.info("setCurrentIndex : " + index);
        // The index is kept in the inherited field even when no view exists.
        this.index = index;
        if (binding != null) {
            binding.videoGroup.setCurrentIndex(index);
        }
    }

    @Override
    public void setPosition(int position) {
        if (binding != null) {
            binding.videoGroup.setFrameRate(position);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Clearing the flag makes the next IPC-only updateVideoList issue a layout refresh again.
        callRoomViewModel.setLayoutRequested(false);

        if (binding != null) {
            binding.videoGroup.setIsActiveSpeakPage(fullScreen);
        }
    }
}
