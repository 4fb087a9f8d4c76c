/*
 * Keeps a local cell and one cell per remote VideoInfo as child views, picks one cell to fill the
 * group, and lines up to 3 (or 5 in landscape) of the others as thumbnails. Setters only change
 * state and call requestLayout. onMeasure then clears the placements, lets the overridable arrange
 * record a rect per child through place, and measures each child to its rect, and onLayout applies
 * those rects. getChildDrawingOrder draws the whiteboard or the main cell first, beneath the
 * others. Between resume and pause a main-looper tick asks every shown cell to render, and cell
 * events are forwarded to the VideoCellListener.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Rect;
import android.log.L;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalralia.call.manager.whiteboard.PalettePresenter;
import com.dalralia.call.manager.whiteboard.WhiteBoardToolbarBinder;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the video cells of the speaker page: one participant fills the group (the locked one,
 * else the shared content, else the active speaker, else the chairman, else the first remote) and
 * the others sit in a row of small pictures under the toolbar. A whiteboard, while one is open,
 * takes the large place, and an annotation layer can lie over shared content.
 */
public class SpeakerVideoGroup extends ViewGroup implements VideoCell.CellEventListener {

    private static final String TAG = "SpeakerVideoGroup";
    /**
     * Used whenever setFrameRate receives zero or a negative rate.
     */
    private static final int DEFAULT_FRAME_RATE = 15;

    /**
     * May be null; every callback site checks it first.
     */
    protected VideoCellEvents.VideoCellListener listener;
    protected VideoInfo localVideoInfo;
    protected VideoCell localCell;
    /**
     * Its order decides the order of remoteCells, and with it the thumbnail order and the fallback
     * main cell.
     */
    protected List<VideoInfo> remoteVideoInfos = new ArrayList<>();
    /**
     * One cell per remote video, by videoKey, in the order the engine lists them.
     */
    protected final Map<String, VideoCell> remoteCells = new LinkedHashMap<>();
    /**
     * Where each child goes, worked out in onMeasure and applied in onLayout.
     */
    private final Map<View, Rect> placements = new HashMap<>();

    /**
     * 0 means no lock, since only values above 0 are matched.
     */
    private long lockedPid;
    /**
     * Participant of the last content video in remoteVideoInfos, 0 when there is none; recomputed
     * on every sync and removal.
     */
    private long contentPid;
    /**
     * Chosen by the last arrange pass; showFaces, isContentVisible and isLockedCell read it.
     */
    private VideoCell mainCell;
    private boolean showingPip = true;
    private boolean showingAnnotation;
    private boolean landscape;
    /**
     * When false the local cell is left out of allCells, so it is not placed, flagged or ticked.
     */
    private boolean localVideoShown = true;
    private boolean uvcCamera;
    private int toolbarHeight;
    private int frameRate = DEFAULT_FRAME_RATE;
    private String chairmanUri;
    /**
     * These three are rewritten on every arrange; thumbnailLeft equals the group width when no
     * thumbnail is shown.
     */
    private int thumbnailLeft;
    private int thumbnailTop;
    private boolean thumbnailShown;
    /**
     * Keeps repeated resume calls from posting a second tick loop.
     */
    private boolean resumed;

    private WhiteBoardCell whiteBoardCell;
    /**
     * The pens of the open whiteboard: its start button picks a pen and draws on the board.
     */
    private MarkToolbar whiteBoardToolbar;
    private final PaletteView annotationView;
    private final PalettePresenter annotationPresenter;
    private final GestureDetector groupGestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 / frameRate ms (66 ms at 15, by integer division) until pause
     * removes it; Math.max guards the division.
     */
    private final Runnable renderTick = new Runnable() {
        @Override
        public void run() {
            for (VideoCell cell : allCells()) {
                cell.requestRender();
            }
            handler.postDelayed(this, 1000L / Math.max(1, frameRate));
        }
    };

    public SpeakerVideoGroup(Context context) {
        this(context, null);
    }

    public SpeakerVideoGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layer stays gone until arrange finds shared content shown large with annotation on.
        annotationView = new PaletteView(context);
        annotationView.setVisibility(GONE);
        annotationPresenter = new PalettePresenter(annotationView);
        // Each stroke drawn here is turned into a LineMessage by the presenter and handed to the
        // listener.
        annotationView.setOnDrawListener(line -> {
            if (listener != null) {
                listener.onLineMessage(annotationPresenter.toLineMessage(line));
            }
        });
        // a tap on the layer that draws no stroke is a tap on the video
        annotationView.setOnContentClickListener(isDraw -> {
            if (listener != null) {
                listener.onVideoCellGroupClicked(this);
            }
        });
        addView(annotationView);
        // The large picture is drawn first so that everything else lies over it.
        setChildrenDrawingOrderEnabled(true);
        // Fed from onTouchEvent, so only touches that no child consumed become group clicks.
        groupGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onVideoCellGroupClicked(SpeakerVideoGroup.this);
                }
                return true;
            }
        });
    }

    /**
     * The content prefix gives a participant's camera and shared content separate keys; for
     * example, participant 7 with no remoteId sharing content yields "content:7", while the camera
     * yields "7".
     */
    protected static String videoKey(VideoInfo videoInfo) {
        String id = videoInfo.remoteId != null ? videoInfo.remoteId : String.valueOf(videoInfo.participantId);
        return videoInfo.isContent ? "content:" + id : id;
    }

    public void setOnVideoCellListener(VideoCellEvents.VideoCellListener listener) {
        this.listener = listener;
    }

    // ---- the videos ----

    public void setLocalVideoInfo(VideoInfo videoInfo) {
        localVideoInfo = videoInfo;
        // A null info only clears the field; an existing local cell stays in place.
        if (videoInfo == null) {
            return;
        }
        if (localCell == null) {
            localCell = new VideoCell(uvcCamera, true, getContext(), this);
            addView(localCell);
        }
        localCell.setLayoutInfo(videoInfo);
        requestLayout();
    }

    public void setRemoteVideoInfos(List<VideoInfo> videoInfos) {
        // Copies the list so later changes by the caller don't reach it; null empties it, which
        // removes every remote cell.
        remoteVideoInfos = videoInfos != null ? new ArrayList<>(videoInfos) : new ArrayList<>();
        syncRemoteCells();
    }

    public void addVideos(List<VideoInfo> videoInfos) {
        if (videoInfos == null) {
            return;
        }
        for (VideoInfo videoInfo : videoInfos) {
            // Keys that already have a cell are skipped.
            if (!remoteCells.containsKey(videoKey(videoInfo))) {
                remoteVideoInfos.add(videoInfo);
            }
        }
        syncRemoteCells();
    }

    /**
     * Takes the cell of videoInfo out of the group, after shaking it when animate is set.
     */
    public void updateVideoState(VideoInfo videoInfo, boolean animate) {
        VideoCell cell = videoInfo != null ? remoteCells.get(videoKey(videoInfo)) : null;
        if (cell == null) {
            return;
        }
        // With animate the cell only shakes, and onCellShakeEnd removes it once the shake ends.
        if (animate) {
            cell.shakeCell();
        } else {
            removeRemote(cell);
        }
    }

    private void removeRemote(VideoCell cell) {
        VideoInfo videoInfo = cell.getVideoInfo();
        if (videoInfo != null) {
            // Removes the info by equals, then recomputes contentPid from the remaining infos and
            // reports a change.
            remoteVideoInfos.remove(videoInfo);
            remoteCells.remove(videoKey(videoInfo));
            if (videoInfo.isContent) {
                long lastContentPid = contentPid;
                contentPid = 0;
                for (VideoInfo info : remoteVideoInfos) {
                    if (info.isContent) {
                        contentPid = info.participantId;
                    }
                }
                if (lastContentPid != contentPid && listener != null) {
                    listener.onContentChanged(lastContentPid, contentPid);
                }
            }
        }
        removeView(cell);
        requestLayout();
    }

    private void syncRemoteCells() {
        // Rebuilds the map in list order, reusing each cell whose key reappears, so cells survive
        // reorderings and updates of their info.
        Map<String, VideoCell> kept = new LinkedHashMap<>();
        long lastContentPid = contentPid;
        contentPid = 0;
        for (VideoInfo videoInfo : remoteVideoInfos) {
            String key = videoKey(videoInfo);
            VideoCell cell = remoteCells.remove(key);
            if (cell == null) {
                cell = new VideoCell(false, getContext(), this);
                // New remote cells start with their rect hidden.
                cell.setRectVisible(false);
                addView(cell);
            }
            cell.setLayoutInfo(videoInfo);
            kept.put(key, cell);
            if (videoInfo.isContent) {
                contentPid = videoInfo.participantId;
            }
        }
        // Whatever is left in the old map had no info in the new list, so those cells are taken
        // out of the group.
        for (VideoCell gone : remoteCells.values()) {
            removeView(gone);
        }
        remoteCells.clear();
        remoteCells.putAll(kept);
        // Reported after the rebuild, so the listener sees the new cells.
        if (lastContentPid != contentPid && listener != null) {
            listener.onContentChanged(lastContentPid, contentPid);
        }
        requestLayout();
    }

    public List<VideoInfo> getRemoteVideoInfos() {
        return remoteVideoInfos;
    }

    public VideoCell getLocalVideoCell() {
        return localCell;
    }

    /**
     * Returns a fresh list each time, with the local cell first, so callers such as arrange may
     * remove entries from it.
     */
    protected List<VideoCell> allCells() {
        List<VideoCell> cells = new ArrayList<>();
        if (localCell != null && localVideoShown) {
            cells.add(localCell);
        }
        cells.addAll(remoteCells.values());
        return cells;
    }

    public int getVideoCellNums() {
        return allCells().size();
    }

    /**
     * With more than one picture, one is shown large and the others small.
     */
    public boolean isSpeakerMode() {
        // The local cell counts here only while it is shown.
        return getVideoCellNums() > 1;
    }

    public long getActiveSpeakerPid() {
        for (VideoInfo videoInfo : remoteVideoInfos) {
            // The first active speaker in list order; content entries are skipped.
            if (videoInfo.isActiveSpeaker && !videoInfo.isContent) {
                return videoInfo.participantId;
            }
        }
        return 0;
    }

    public long getContentPid() {
        return contentPid;
    }

    public boolean isContentVisible() {
        // Reflects the last arrange pass, not the current lists.
        return mainCell != null && mainCell.getVideoInfo() != null && mainCell.getVideoInfo().isContent;
    }

    // ---- which picture is large ----

    public void lockParticipant(long pid) {
        lockedPid = pid;
        requestLayout();
    }

    public void lockPid(int pid) {
        lockParticipant(pid);
    }

    public void unlockParticipant() {
        lockedPid = 0;
        requestLayout();
    }

    public long getLockedPid() {
        return lockedPid;
    }

    /**
     * False when the locked participant has no cell, because a different cell is then main.
     */
    public boolean isLockedCell() {
        return lockedPid > 0 && mainCell != null && mainCell.getVideoInfo() != null
                && mainCell.getVideoInfo().participantId == lockedPid;
    }

    public void setChairmanUri(String chairmanUri) {
        this.chairmanUri = chairmanUri;
        requestLayout();
    }

    /**
     * The sessions tell whether content is shared; the videos that show it come with the next
     * video list.
     */
    public void setConfInfo(ConferenceInfo conferenceInfo) {
        // Only logs and starts a layout pass.
        L.i(TAG, "setConfInfo: " + conferenceInfo);
        requestLayout();
    }

    public void onSortLayoutChanged() {
        requestLayout();
    }

    /**
     * Priority order: the locked participant's camera cell, then the first content cell, then the
     * first active speaker, then the chairman by remoteUri, then the first remote cell, and with
     * no remotes the local cell. For example, a lock on pid 5 wins even while content is shared,
     * and a content cell of pid 5 never matches the lock.
     */
    protected VideoCell pickMainCell() {
        List<VideoCell> remotes = new ArrayList<>(remoteCells.values());
        if (lockedPid > 0) {
            for (VideoCell cell : remotes) {
                if (!cell.getVideoInfo().isContent && cell.getVideoInfo().participantId == lockedPid) {
                    return cell;
                }
            }
        }
        for (VideoCell cell : remotes) {
            if (cell.getVideoInfo().isContent) {
                return cell;
            }
        }
        for (VideoCell cell : remotes) {
            if (cell.getVideoInfo().isActiveSpeaker) {
                return cell;
            }
        }
        if (chairmanUri != null) {
            for (VideoCell cell : remotes) {
                if (chairmanUri.equals(cell.getVideoInfo().remoteUri)) {
                    return cell;
                }
            }
        }
        if (!remotes.isEmpty()) {
            return remotes.get(0);
        }
        return localCell;
    }

    // ---- the small pictures ----

    public void setShowingPip(boolean showingPip) {
        this.showingPip = showingPip;
        requestLayout();
    }

    public boolean isShowingPip() {
        return showingPip;
    }

    public boolean isThumbnailShown() {
        return thumbnailShown;
    }

    public int getThumbnailLeft() {
        return thumbnailLeft;
    }

    public int getThumbnailTop() {
        return thumbnailTop;
    }

    public void setToolbarHeight(int toolbarHeight) {
        // Thumbnails start this far from the top, below the toolbar.
        this.toolbarHeight = toolbarHeight;
        requestLayout();
    }

    public void setLandscape(boolean landscape) {
        // Landscape fits 5 thumbnails per row, portrait fits 3.
        this.landscape = landscape;
        requestLayout();
    }

    // ---- the local picture ----

    /**
     * Shows or hides the own picture.
     */
    public void setLocalVideoState(boolean shown) {
        localVideoShown = shown;
        if (localCell != null) {
            // Hidden by both the visibility flag and its absence from allCells.
            localCell.setVisibility(shown ? VISIBLE : GONE);
        }
        requestLayout();
    }

    public void setMuteLocalAudio(boolean mute) {
        if (localCell != null) {
            localCell.setMuteAudio(mute);
        }
    }

    public void setLocalVideoMute(boolean mute, String reason) {
        if (localCell != null) {
            localCell.setVideoMuted(mute, reason);
        }
    }

    public void setLocalDisplayName(String displayName) {
        if (localCell != null) {
            localCell.setLocalDisplayName(displayName);
        }
    }

    public void setUvcCamera(boolean uvcCamera) {
        this.uvcCamera = uvcCamera;
        if (localCell != null) {
            localCell.updateCamera(uvcCamera);
        }
    }

    public void setAudioOnlyMode(boolean audioOnly) {
        if (localCell != null) {
            localCell.setAudioOnly(audioOnly);
        }
    }

    /**
     * A meeting of IP cameras only has no own picture to show.
     */
    public void setOnlyIPCDevice(boolean onlyIpc) {
        setLocalVideoState(!onlyIpc);
    }

    public void setIsActiveSpeakPage(boolean activeSpeakPage) {
        for (VideoCell cell : allCells()) {
            cell.setIsActiveSpeakPage(activeSpeakPage);
        }
    }

    public void setCurrentIndex(int index) {
        // Only logs.
        L.i(TAG, "setCurrentIndex: " + index);
    }

    public void setFrameRate(int frameRate) {
        // The new rate applies from the tick after the one already queued.
        this.frameRate = frameRate > 0 ? frameRate : DEFAULT_FRAME_RATE;
    }

    public void showFaces(List<FaceView> faceViews) {
        // Faces are only put on the main cell from the last layout; an empty or null list removes
        // them, and otherwise they are updated when already shown or shown for the first time.
        if (mainCell != null) {
            if (faceViews == null || faceViews.isEmpty()) {
                mainCell.removeAllFaceViews();
            } else if (mainCell.isFaceViewShown()) {
                mainCell.updateFaceViews(faceViews);
            } else {
                mainCell.showFaceView(faceViews);
            }
        }
    }

    // ---- whiteboard and annotation ----

    public void setWhiteBoardUrl(String url) {
        // The first call builds the board and its pen toolbar, and later calls only change the
        // URL.
        if (whiteBoardCell == null) {
            whiteBoardCell = new WhiteBoardCell(getContext());
            whiteBoardCell.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Board taps go to the listener, which reports whether it handled them.
                    return listener != null && listener.onWhiteBoardSingleTapConfirmed(e, whiteBoardCell);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return listener != null && listener.onWhiteBoardDoubleTap(e, whiteBoardCell);
                }
            });
            // Added at index 0 so the board sits at the bottom of the child order.
            addView(whiteBoardCell, 0);
            whiteBoardToolbar = new MarkToolbar(getContext());
            whiteBoardToolbar.setToolbarType(1);
            // the board's toolbar waits behind its start button, whose tap starts the drawing (a
            // new toolbar opens expanded)
            whiteBoardToolbar.collapseToolbar();
            new WhiteBoardToolbarBinder(whiteBoardCell).bindMarkToolbar(whiteBoardToolbar, null);
            whiteBoardToolbar.setOnMarkToolbarListener(new MarkToolbar.MarkToolbarListener() {
                @Override
                public void onExpandChanged(MarkToolbar view, boolean isExpanded) {
                    if (listener != null) {
                        listener.onMarkbarExpand(view, isExpanded);
                    }
                }

                @Override
                public boolean onDragMove(float deltaX, float deltaY, MarkToolbar view) {
                    return false;
                }
            });
            addView(whiteBoardToolbar);
        }
        whiteBoardCell.setUrl(url);
        requestLayout();
    }

    public void stopWhiteBoard() {
        if (whiteBoardCell != null) {
            // Clearing both fields lets arrange give the large place back to the main cell.
            removeView(whiteBoardCell);
            removeView(whiteBoardToolbar);
            whiteBoardCell = null;
            whiteBoardToolbar = null;
            requestLayout();
        }
    }

    /**
     * The layer lies over shared content only.
     */
    public void setShowingAnnotation(boolean showing) {
        showingAnnotation = showing;
        // Drawing is enabled at once, but arrange only shows the layer over shared content and
        // while no whiteboard is open.
        annotationView.setEnableDraw(showing);
        requestLayout();
    }

    public void clearAnnotation() {
        annotationView.clearAll();
    }

    /**
     * Draws the annotation lines of others: a list of line messages as JSON strings.
     */
    @SuppressWarnings("unchecked")
    public void sendMessageToCells(Object lines) {
        if (lines instanceof List) {
            // Anything other than a List is ignored, and the elements are taken to be strings.
            annotationPresenter.handleLineStrings((List<String>) lines);
        }
    }

    public void showText(String line) {
        annotationPresenter.handleLineStrings(Collections.singletonList(line));
    }

    /**
     * The line with this id came back from the others, so its own copy goes.
     */
    public void setCurrentCid(String cid) {
        annotationView.clearReceiptLine(cid);
    }

    // ---- resets and lifecycle ----

    /**
     * Forgets the lock and shows the small pictures again.
     */
    public void resetCells() {
        // The whiteboard and the annotation layer are left as they are.
        lockedPid = 0;
        showingPip = true;
        requestLayout();
    }

    public void resetLayout() {
        resetCells();
        setShowingAnnotation(false);
    }

    public void showDefaultLayout() {
        resetLayout();
        stopWhiteBoard();
    }

    public void refreshLayoutCells() {
        for (VideoCell cell : allCells()) {
            // Re-applies each shown cell's current info to it.
            cell.setLayoutInfo(cell.getVideoInfo());
        }
        requestLayout();
    }

    public void resume() {
        // Every shown cell resumes on each call, but the tick starts only on the first call after
        // a pause.
        for (VideoCell cell : allCells()) {
            cell.resumeRender();
        }
        if (!resumed) {
            resumed = true;
            handler.post(renderTick);
        }
    }

    public void pause() {
        // Only cells in allCells are paused, so a hidden local cell is left as it is.
        resumed = false;
        handler.removeCallbacks(renderTick);
        for (VideoCell cell : allCells()) {
            cell.pauseRender();
        }
    }

    /**
     * Drops the remote pictures; the own one stays.
     */
    public void release() {
        pause();
        // The local cell and its info stay, still paused.
        for (VideoCell cell : remoteCells.values()) {
            removeView(cell);
        }
        remoteCells.clear();
        remoteVideoInfos = new ArrayList<>();
        requestLayout();
    }

    public void destroy() {
        release();
        stopWhiteBoard();
        if (localCell != null) {
            removeView(localCell);
            localCell = null;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so the group takes the full size offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Cleared first so a child that arrange no longer places keeps no stale rect.
        placements.clear();
        arrange(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = placements.get(child);
            // A child without a placement gets an empty rect and is measured 0 x 0, which hides
            // extra thumbnails, or every small cell while the row is off.
            if (rect == null) {
                rect = new Rect();
                placements.put(child, rect);
            }
            child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
        }
    }

    protected void place(View view, int left, int top, int right, int bottom) {
        // A later call for the same view replaces the earlier rect.
        placements.put(view, new Rect(left, top, right, bottom));
    }

    /**
     * Decides where every picture goes in a group of width x height.
     */
    protected void arrange(int width, int height) {
        // Kept to report a change of main cell at the end.
        VideoCell lastMain = mainCell;
        mainCell = pickMainCell();
        List<VideoCell> small = allCells();
        // While a board is open the main cell stays in the small list and is shown as a thumbnail
        // like the others.
        if (whiteBoardCell != null) {
            place(whiteBoardCell, 0, 0, width, height);
            // The pens sit at the bottom left of the board in their own size.
            whiteBoardToolbar.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            place(whiteBoardToolbar, 0, height - whiteBoardToolbar.getMeasuredHeight(),
                    whiteBoardToolbar.getMeasuredWidth(), height);
        } else if (mainCell != null) {
            small.remove(mainCell);
            place(mainCell, 0, 0, width, height);
        }
        for (VideoCell cell : allCells()) {
            // With a whiteboard open, no cell is flagged full or large.
            boolean main = cell == mainCell && whiteBoardCell == null;
            cell.setFullScreen(main);
            cell.setLargeScreen(main);
        }
        if (showingAnnotation && isContentVisible() && whiteBoardCell == null) {
            place(annotationView, 0, 0, width, height);
            annotationView.setVisibility(VISIBLE);
        } else {
            annotationView.setVisibility(GONE);
        }

        // The small pictures: a row along the top under the toolbar, from the right edge.
        int perRow = landscape ? 5 : 3;
        int thumbWidth = width / (perRow + 1);
        int thumbHeight = thumbWidth * 9 / 16;
        int margin = thumbWidth / 16;
        thumbnailShown = showingPip && !small.isEmpty();
        thumbnailTop = toolbarHeight + margin;
        thumbnailLeft = width;
        if (thumbnailShown) {
            int right = width - margin;
            // Small cells beyond perRow get no rect and so end up zero-sized.
            for (int i = 0; i < small.size() && i < perRow; i++) {
                VideoCell cell = small.get(i);
                place(cell, right - thumbWidth, thumbnailTop, right, thumbnailTop + thumbHeight);
                thumbnailLeft = right - thumbWidth;
                right -= thumbWidth + margin;
            }
        }
        if (lastMain != mainCell && listener != null) {
            listener.onFullScreenChanged(mainCell);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Moves the back view to drawing position 0 and shifts the earlier children up by one;
        // with 4 children and the back view at index 2, positions 0 to 3 draw children 2, 0, 1, 3.
        View back = whiteBoardCell != null ? whiteBoardCell : mainCell;
        int backIndex = back != null ? indexOfChild(back) : -1;
        if (backIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == 0) {
            return backIndex;
        }
        return drawingPosition <= backIndex ? drawingPosition - 1 : drawingPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the rects from the last onMeasure; every child has one, because onMeasure adds
        // empty rects for the rest.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = placements.get(child);
            if (rect != null) {
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here, so the detector can confirm
        // single taps.
        groupGestureDetector.onTouchEvent(event);
        return true;
    }

    // ---- cell events ----

    @Override
    public void onCellLongPress(MotionEvent e, VideoCell cell) {
    }

    @Override
    public boolean onCellScroll(MotionEvent originalEventStart, MotionEvent event, float distanceX, float distanceY, VideoCell cell) {
        return false;
    }

    @Override
    public boolean onCellSingleTap(MotionEvent event, VideoCell cell) {
        return listener != null && listener.onSingleTapConfirmed(event, cell);
    }

    @Override
    public boolean onCellDoubleTap(MotionEvent event, VideoCell cell) {
        return listener != null && listener.onDoubleTap(event, cell);
    }

    @Override
    public void onCellStateChanged(VideoCell cell) {
        if (listener != null) {
            listener.onVideoCellSelected(cell);
        }
    }

    /**
     * A cell shaken before it goes is taken out now.
     */
    @Override
    public void onCellShakeEnd(VideoCell cell) {
        // The cell's info, map entry and view all go, and contentPid is recomputed when the cell
        // showed content.
        removeRemote(cell);
    }
}
