/*
 * Hosts one gallery video group view inside the meeting activity and maps the base video-fragment
 * interface onto that group, a GalleryVideoRepository and two activity-scoped view models. Most
 * overrides forward to a group method and do nothing while the binding is null, so calls that
 * arrive before onCreateView are dropped. onAttach must run before onCreate, which reads the
 * activity's view model provider; onViewCreated then builds the repository, starts observing the
 * locked participant and installs the cell listener. Remote video lists pass through the
 * repository for merging and lock refresh before the group shows them, and a double tap asks for a
 * lock whose result comes back through the view model's LiveData.
 */
package com.dalralia.call.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.databinding.FragmentGalleryVideoBinding;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.repository.GalleryVideoRepository;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.LayoutViewModel;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.video.VideoCellEvents;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.List;
import java.util.logging.Logger;

public class GalleryVideoFragment extends BaseVideoFragment {

    /**
     * Also used as the name of the java.util.logging logger below.
     */
    private static final String TAG = "GalleryVideoFragment";
    private FragmentGalleryVideoBinding binding;
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Created in setupGallery, so it stays null until onViewCreated; each method that uses it
     * skips that step while it is null.
     */
    private GalleryVideoRepository presenter;
    private JalrovikMeetingActivity activity;
    private CallViewModel callViewModel;
    private LayoutViewModel layoutViewModel;


    @Override
    public int getVideoCount() {
        return 0;
    }

    @Override
    public void addVideos(List<VideoInfo> videoInfos) {
        if (binding != null) {
            binding.galleryVideoGroup.updateVideoInfos(videoInfos);
        }
    }

    @Override
    public long getParticipantId() {
        return 0;
    }

    @Override
    public long getMeetingId() {
        if (binding != null) {
            // Returns the group's active speaker participant id, or 0 when no view is bound.
            return binding.galleryVideoGroup.getActiveSpeakerPid();
        }
        return 0;
    }

    @Override
    public VideoCell getVideoCell() {
        if (binding != null) {
            return binding.galleryVideoGroup.getLocalVideoCell();
        }
        return null;
    }

    @Override
    public long getLastUpdateTime() {
        if (binding != null) {
            // Returns the group's locked participant id, or 0 when no view is bound.
            return binding.galleryVideoGroup.getLockedPid();
        }
        return 0;

    }

    @Override
    public List<VideoInfo> getVideoInfos() {
        if (binding != null) {
            return binding.galleryVideoGroup.getRemoteVideoInfos();
        }
        // Callers get null here, not an empty list, when there is no view.
        return null;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    /**
     * The host must be an JalrovikMeetingActivity, or this cast throws. onCreate and updateVideoList
     * depend on this field.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-measures the group on its next layout pass so LayoutAreaManager gets the new size;
        // before the view exists this does nothing.
        updateLayoutArea();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's provider and are shared with anything else
        // using it; activity must already be set by onAttach.
        callViewModel = activity.getViewModelProvider().get(CallViewModel.class);
        layoutViewModel = activity.getViewModelProvider().get(LayoutViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Releases the group's resources when the view goes; the binding reference itself is
            // kept.
            binding.galleryVideoGroup.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.galleryVideoGroup.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the group when the fragment returns to the foreground, undoing the pause from
        // onPause.
        if (binding.galleryVideoGroup != null)
            binding.galleryVideoGroup.resume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupGallery must come first because it creates the presenter that double taps and
        // updateVideoList depend on.
        setupGallery();
        observeLockedPid();
        setupCellListener();
    }

    @Override
    public void refreshLayout() {
        // Refreshing here only pauses the group; resetView resumes it.
        if (binding != null) {
            binding.galleryVideoGroup.pause();
        }
    }

    @Override
    public void release() {
        if (binding != null) {
            binding.galleryVideoGroup.release();
        }
    }

    @Override
    public void updateVideoState(VideoInfo videoInfo, boolean isEnableVideo) {
        if (binding != null) {
            binding.galleryVideoGroup.updateVideoState(videoInfo, isEnableVideo);
        }

    }

    @Override
    public void setLocked(boolean locked) {
        if (binding != null) {
            binding.galleryVideoGroup.setAudioOnlyMode(locked);
        }
    }

    @Override
    public void setCaption(String text) {
        if (binding != null) {
            binding.galleryVideoGroup.setChairmanUri(text);
        }
    }

    @Override
    public void onConferenceChanged(ConferenceInfo conferenceInfo) {
        if (presenter != null) {
            presenter.sendLayoutRequest(conferenceInfo);
        }
    }

    @Override
    public void setPageSize(int size) {
        // The value is kept as the page index in three places: the inherited index field tested by
        // updateVideoList, the layout view model, and the group.
        logger.info("setCurrentIndex : " + size);
        index = size;
        if (layoutViewModel != null) {
            layoutViewModel.setPageIndex(size);
        }
        if (binding != null) {
            binding.galleryVideoGroup.setCurrentIndex(size);
        }
    }

    @Override
    public void setPosition(int position) {
        if (binding != null) {
            // The position value is handed to the group as its frame rate.
            binding.galleryVideoGroup.setFrameRate(position);
        }
    }

    @Override
    public void setLayoutMode(int mode) {

    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Clearing the request flag and the cached layout lets the next IPC-only updateVideoList
        // send a fresh layout request.
        if (layoutViewModel != null) {
            layoutViewModel.setLayoutRequested(false);
        }
        if (presenter != null) {
            presenter.clearCachedLayout();
        }
        if (binding != null) {
            binding.galleryVideoGroup.setIsActiveSpeakPage(fullScreen);
        }
    }

    @Override
    public void setAudioMuted(boolean muted) {
        if (binding != null) {
            // The muted flag is forwarded as the group's landscape setting.
            binding.galleryVideoGroup.setLandscape(muted);
        }
    }

    @Override
    public void bindVideo(VideoInfo localVideoInfo) {
        // Stored even with no view so setupGallery can apply it once the view exists.
        videoInfo = localVideoInfo;
        if (binding != null) {
            binding.galleryVideoGroup.setLocalVideoInfo(localVideoInfo);
        }
    }

    @Override
    public void setVisibleState(boolean visible) {
        if (binding != null) {
            // The visible flag is forwarded as the group's local-audio mute setting.
            binding.galleryVideoGroup.setMuteLocalAudio(visible);
        }
    }

    @Override
    public void showNotice(boolean show, String avator) {
        if (binding != null) {
            binding.galleryVideoGroup.updateMuteState(show, avator);
        }
    }

    @Override
    public void updateVideoList(List<VideoInfo> videoInfos, boolean activeSpeakerChanged, boolean mainVideoEnabled) {
        // The whole update is dropped until the view, presenter and call view model all exist.
        if (binding == null || presenter == null || callViewModel == null)
            return;
        // The group shows the merged list, not the raw input, and the lock state is refreshed
        // against the same merged list.
        List<VideoInfo> filterVideoInfos = presenter.mergeLayoutInfos(videoInfos);
        Log.e("TAG", "setRemoteVideoInfos: " + callViewModel.getWatermark());
        presenter.refreshLockedState(filterVideoInfos, mainVideoEnabled);
        binding.galleryVideoGroup.setOnlyIPCDevice(callViewModel.getIpcOnly());
        if (!callViewModel.getIpcOnly()) {
            // Outside IPC-only mode the flag is cleared on every update, so returning to IPC-only
            // mode triggers a new request.
            layoutViewModel.setLayoutRequested(false);
        }
        // A layout is requested at most once per flag cycle: with index 1 and the flag false, the
        // flag becomes true and refreshLayout runs; a second update at index 1 does nothing until
        // setFullScreen or a non-IPC update clears the flag. Index 3 or more never requests.
        if (index <= 2) {
            if (callViewModel.getIpcOnly()) {
                //decide if requestLayout
                if (!layoutViewModel.isLayoutRequested()) {
                    layoutViewModel.setLayoutRequested(true);
                    presenter.refreshLayout();
                }
            }
        }
        binding.galleryVideoGroup.setRemoteVideoInfos(filterVideoInfos);

    }

    @Override
    public void setSortLayout(SortLayoutInfo sortLayoutInfo) {
        // Kept on the inherited field even when there is no presenter yet, but only a presenter
        // that already exists receives it.
        this.sortLayoutInfo = sortLayoutInfo;
        if (presenter != null) {
            presenter.setSortLayoutInfo(sortLayoutInfo);
        }
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void showFaces(List<FaceView> faceViews) {
        if (binding != null) {
            binding.galleryVideoGroup.setFaceViews(faceViews);
        }
    }

    @Override
    public void resetView() {
        if (binding != null) {
            // Resets by resuming the group, undoing the pause from refreshLayout.
            binding.galleryVideoGroup.resume();
        }
    }

    @Override
    public void onPageHidden() {
        if (presenter != null) {
            // Leaving the page clears any lock through the repository; the view reacts once the
            // LiveData changes.
            presenter.clearLock();
        }
    }

    @Override
    public void setShareState(boolean startShare) {
        if (binding != null) {
            // The share flag switches the group's UVC mode.
            binding.galleryVideoGroup.setUvcMode(startShare);
        }
    }

    @Override
    public void setStatusText(String str) {
        if (binding != null) {
            binding.galleryVideoGroup.setLocalDisplayName(str);
        }
    }

    /**
     * Sets a {@link VideoCellEvents.VideoCellListener} that forwards video cell events to the callback.
     */
    public void setupCellListener() {
        // Routes the group's cell gestures to the inherited callback and the repository; callback
        // may be null, so every use checks it.
        binding.galleryVideoGroup.setOnVideoCellListener(new VideoCellEvents.VideoCellListener() {

            @Override
            public void onVideoCellSelected(VideoCell cell) {
                if (callback != null) {
                    callback.onVideoCellSelected(cell);
                }
            }

            @Override
            public void onFullScreenChanged(VideoCell cell) {
                logger.info("onFullScreenChanged, cell : " + (cell != null ? cell.getVideoInfo() : null));
                if (callback != null) {
                    callback.onVideoCellChanged(cell);
                }
            }

            @Override
            public void onZoom(MotionEvent detector, VideoCell videoCell) {
                if (binding != null)
                    binding.galleryVideoGroup.setZooming(!binding.galleryVideoGroup.isZooming());
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event, VideoCell cell) {
                logger.info("onSingleTapConfirmed, cell : " + cell.getVideoInfo());
                if (callback != null) {
                    // The group is reported first, then the tapped cell is offered for switching.
                    callback.onVideoCellGroupClicked(binding.galleryVideoGroup);
                    callback.canSwitchVideoCell(cell);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event, VideoCell cell) {
                logger.info("onDoubleTap, cell : " + cell.getVideoInfo());
                if (presenter != null && cell.getVideoInfo() != null) {
                    // Acts as a toggle: when this cell's participantId equals the locked id the
                    // lock is cleared, otherwise the layout is locked by the cell's remoteId. The
                    // view changes only when the new locked id arrives through observeLockedPid.
                    if (layoutViewModel.getLockedParticipantId() == cell.getVideoInfo().participantId) {
                        presenter.clearLock();
                    } else {
                        presenter.lockLayout(cell.getVideoInfo().remoteId);
                    }
                    if (callback != null) {
                        callback.canSelectVideoCell(cell);
                    }
                }
                // The tap counts as consumed even when no presenter or video info let anything
                // happen.
                return true;
            }

            @Override
            public void onVideoCellGroupClicked(View cellGroup) {
                if (callback != null) {
                    callback.onVideoCellGroupClicked(cellGroup);
                }
            }

            @Override
            public boolean onWhiteBoardCellTouch(MotionEvent event, WhiteBoardCell cell) {
                // Returning false leaves whiteboard touches for other handlers.
                return false;
            }
        });
    }

    private void updateLayoutArea() {
        if (binding != null) {
            // Waits for a layout pass because measured sizes read 0 before the group has been
            // measured.
            binding.galleryVideoGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            //移除布局监听，否则会一直回调
                            binding.galleryVideoGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The measured size goes to the shared LayoutAreaManager singleton,
                            // which layout calculations elsewhere read.
                            LayoutAreaManager.getInstance().setScreenSize(binding.galleryVideoGroup.getMeasuredWidth(), binding.galleryVideoGroup.getMeasuredHeight());
                        }
                    });

        }
    }

    private void setupGallery() {
        // Each new view gets a fresh repository, replacing any earlier one together with its
        // cached layout and sort info.
        presenter = new GalleryVideoRepository((JalrovikMeetingActivity) getActivity());
        binding.galleryVideoGroup.setLocalVideoInfo(videoInfo);
        // LayoutAreaManager gets its context before the first size is reported.
        LayoutAreaManager.getInstance().setContext(getActivity());
        updateLayoutArea();
    }

    private void onLockLayoutChanged(Long lockedPid) {
        logger.info("onLockLayoutChanged, lockedPid :  " + lockedPid);
        if (binding != null) {
            // Any positive pid locks that participant; 0 or a negative value unlocks.
            if (lockedPid > 0) {
                binding.galleryVideoGroup.lockParticipant(lockedPid);
            } else {
                binding.galleryVideoGroup.unlockParticipant();
            }
        }
        if (callback != null) {
            // The callback is told even when no view is bound.
            callback.onLockedPidChanged(lockedPid);
        }

    }

    /**
     * The fragment view is the lifecycle owner, so this observer follows the view's lifecycle
     * rather than the activity's.
     */
    private void observeLockedPid() {
        // Tying the observer to the view's lifecycle removes it in onDestroyView, so a recreated
        // view does not receive duplicate calls.
        layoutViewModel.getLockedParticipantIdLiveData().observe(getViewLifecycleOwner(), this::onLockLayoutChanged);
    }
}
