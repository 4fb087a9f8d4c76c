/*
 * Builds gallery-view layout requests for the RTC engine and keeps the on-screen tile order and
 * the locked participant of each page in step with each new layout from the SDK. sendLayoutRequest
 * caches the last ConferenceInfo, so lockLayout, clearLock and setSortLayoutInfo can resend
 * through refreshLayout. Until sendLayoutRequest has been called with a non-null value, those
 * calls send nothing. The locked uid lives per page in the LayoutViewModel map and is mirrored
 * into the lockedUid and lockedPid fields, which sendLayoutRequest and refreshLockedState reload
 * from that map. mergeLayoutInfos works on its own, reordering each incoming VideoInfo list
 * against the previous result so that tiles already shown keep their slots.
 */
package com.dalralia.call.repository;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.LayoutViewModel;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutBaseInfo;
import io.jalrovik.rtc.model.newlayout.LayoutCommon;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.newlayout.LayoutSubInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import app.json.JsonUtils;

public class GalleryVideoRepository {
    private final Logger logger = Logger.getLogger(TAG);
    private static final String TAG = "GalleryVideoRepository";
    /**
     * Tiles per gallery page after page index 2, which holds 5 tiles, or 7 when IPC-only, as used
     * in obtainCount.
     */
    private static final int PAGE_SIZE = 6;

    private LoginResponse loginResponse;
    private String lockedUid;
    private long lockedPid;
    private ConferenceInfo conferenceInfo;
    private SortLayoutInfo sortLayoutInfo;
    /**
     * Out value of matchParticipant: the entry from the new list whose participantId matched, read
     * right after a true return.
     */
    private VideoInfo lockedVideo;
    /**
     * Tile order returned by the last merge; null or empty makes the next merge adopt the incoming
     * list as it is.
     */
    private List<VideoInfo> previousLayoutInfos;
    /**
     * Scratch list rebuilt on each merge from new entries whose participantId is in neither the
     * previous layout nor this list.
     */
    private List<VideoInfo> unmatchedInfos = new ArrayList<>();
    private LayoutViewModel layoutViewModel;
    private CallViewModel callViewModel;
    private JalrovikMeetingActivity activity;

    private DatabaseAccessor databaseAccessor;

    public GalleryVideoRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        layoutViewModel = activity.getViewModelProvider().get(LayoutViewModel.class);
        callViewModel = activity.getViewModelProvider().get(CallViewModel.class);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        // The local call URI, when present, lets refreshLockedState and sendLayoutRequest tell a
        // lock on the local user apart from a lock on a remote one.
        if (loginResponse != null) {
            layoutViewModel.setUri(loginResponse.getCallUri());
        }
    }

    /**
     * Scans list for the participantId of infoEntity and returns true on the first hit, leaving
     * that entry in lockedVideo. Entries passed before the hit, or the whole list on a miss, that
     * are new to previousLayoutInfos are queued in unmatchedInfos, so previousLayoutInfos must be
     * non-null here.
     */
    private boolean matchParticipant(VideoInfo infoEntity, List<VideoInfo> list) {
        for (VideoInfo videoInfo : list) {
            if (infoEntity.participantId == videoInfo.participantId) {
                lockedVideo = videoInfo;
                return true;
            }
            if (!unmatchedInfos.contains(videoInfo) && !containsInPreviousLayout(videoInfo)){
                unmatchedInfos.add(videoInfo);
            }
        }
        return false;
    }

    /**
     * Compares by participantId only, not by object equality.
     */
    private boolean containsInPreviousLayout(VideoInfo infoEntity) {
        for (VideoInfo videoInfo : previousLayoutInfos) {
            if (infoEntity.participantId == videoInfo.participantId) {
                return true;
            }
        }
        return false;
    }

    //endpoint 总人数
    private int obtainCount(int endpoint) {
        int fromIndex, endIndex, count;
        int currentIndex = layoutViewModel.getPageIndex();
        // Page index 2 takes the first min(endpoint, 5) tiles, or min(endpoint, 7) when IPC-only;
        // for example 9 endpoints without IPC-only give from 0, end 5 and count 5, while 3
        // endpoints give 3.
        if (currentIndex == 2) {
            fromIndex = 0;
            if (endpoint > fromIndex + (callViewModel == null || !callViewModel.getIpcOnly() ? 5 : 7)){
                endIndex = fromIndex + (callViewModel == null || !callViewModel.getIpcOnly() ? 5 : 7);
            } else  {
                endIndex = endpoint;
            }

        } else {
            // Pages after page 2 start at tile (page - 3) * 6 + 5, or + 7 when only IPC. For
            // example, page 4 with 14 endpoints gives from 11 and end min(17, 14) = 14, so the count is 3.
            fromIndex = (currentIndex - 3) * PAGE_SIZE + (callViewModel == null || !callViewModel.getIpcOnly() ? 5 : 7);
            endIndex = fromIndex + PAGE_SIZE;
            if(endpoint <= endIndex){
                endIndex = endpoint;
            }
        }
        count = endIndex - fromIndex;
        logger.info("obtainCount, currentIndex : " + currentIndex + ", endpoint : " + endpoint + ", toIndex : , fromIndex : " + fromIndex);
        return count;
    }

    private void fillBaseInfo(LayoutBaseInfo baseInfo, int resolution, int quality, boolean isHasFace, int area) {
        baseInfo.setResolution(resolution);
        baseInfo.setQuality(quality);
        baseInfo.setReqFaceDetect(isHasFace);
        baseInfo.setDisplayArea(area);

    }

    /**
     * Writes uid under the current page index, so a lock set on one page is not seen on another; a
     * null uid makes later reads for this page find no lock.
     */
    private void saveLockedUid(String uid) {
        Map<Integer, String> map = this.layoutViewModel.getLockedUidByPage();
        map.put(this.layoutViewModel.getPageIndex(), uid);
        this.layoutViewModel.setLockedUidByPage(map);
    }

    /**
     * 1、如果列表中新增视频流，则新增的视频流添加到末尾，如果视频流减少则直接在原先的基础上去掉已经退会的人员。
     * 2、排序布局模式下直接采用新布局，并关闭排序布局模式。
     */
    public List<VideoInfo> mergeLayoutInfos(List<VideoInfo> newSdkLayoutInfo) {
        // In sort-layout mode a single call consumes the flag and the incoming list becomes the
        // cached order unchanged; the field holds that same list object, so later merges write
        // into it.
        if (callViewModel!=null && callViewModel.getConfSortLayout()) {
            callViewModel.setConfSortLayout(false);
            previousLayoutInfos = newSdkLayoutInfo;
            return previousLayoutInfos;
        } else {
            if (unmatchedInfos != null) unmatchedInfos.clear();
            if (previousLayoutInfos != null && previousLayoutInfos.size() > 0) {
                int sizeIndex = 0;
                for (int i = 0; i < previousLayoutInfos.size(); i++) {
                    // 遍历列表中没有的人员
                    if (matchParticipant(previousLayoutInfos.get(i), newSdkLayoutInfo)) {
                        previousLayoutInfos.set(i, lockedVideo);
                    } else {
                        // 用未匹配的人员替换缓存的布局信息
                        if (unmatchedInfos != null && unmatchedInfos.size() > 0) {
                            if (sizeIndex == 0) {
                                previousLayoutInfos.set(i, unmatchedInfos.get(sizeIndex));
                                sizeIndex = sizeIndex + 1;
                            } else if (unmatchedInfos.size() > sizeIndex) {
                                previousLayoutInfos.set(i, unmatchedInfos.get(sizeIndex));
                                sizeIndex = sizeIndex + 1;
                            } else if (unmatchedInfos.size() == sizeIndex){
                                // Once every queued entry is used, later vacated slots repeat the
                                // last one.
                                previousLayoutInfos.set(i, unmatchedInfos.get(sizeIndex - 1));
                            }
                        }
                    }
                }

                // When shrinking, appending the new list and passing it through a LinkedHashSet
                // drops repeated entries while keeping first-seen order, and retainAll then
                // removes any entry not in the new list, so surviving tiles keep their relative
                // order. Both steps rely on VideoInfo equality.
                if (previousLayoutInfos.size()>newSdkLayoutInfo.size()) {
                    previousLayoutInfos.addAll(newSdkLayoutInfo);
                    LinkedHashSet<VideoInfo> set = new LinkedHashSet<>(previousLayoutInfos);
                    previousLayoutInfos = new ArrayList<>(set);
                    previousLayoutInfos.retainAll(newSdkLayoutInfo);
                } else if (previousLayoutInfos.size() < newSdkLayoutInfo.size()) {
                    for (VideoInfo newInfo : newSdkLayoutInfo){
                        if (!previousLayoutInfos.contains(newInfo)) {
                            previousLayoutInfos.add(newInfo);
                        }
                    }
                }
            } else {
                previousLayoutInfos = newSdkLayoutInfo;
            }
        }

        return previousLayoutInfos;
    }

    /**
     * Keeps the lock of the page only while the locked participant is still present, so an empty
     * list or a page without a lock clears any lock the view model still holds. A lock whose uid
     * contains the local call URI is kept without looking at the list; a remote lock survives only
     * if the remoteId of some entry equals the uid exactly. Clearing goes through clearLock, which
     * also resends the layout.
     */
    public void refreshLockedState(List<VideoInfo> newSdkLayoutInfo, boolean isReuseVideo) {
        lockedUid = layoutViewModel.getLockedUidByPage().get(layoutViewModel.getPageIndex());
        lockedPid = SDKLayoutInfo.uid2Pid(lockedUid);

        if (newSdkLayoutInfo==null || newSdkLayoutInfo.size() <= 0 || lockedUid == null) {
            // 是否有锁定的人员
            if (StringUtils2.isNotEmpty(layoutViewModel.getLockedUid())) {
                clearLock();
            }
            return;
        }

        // 判断平铺布局中锁定的人员是否存在。
        if (layoutViewModel.getUri() != null && lockedUid.contains(layoutViewModel.getUri())) {
            layoutViewModel.setLockedParticipantId(lockedPid);
            layoutViewModel.setLockedUid(lockedUid);
            return;
        }

        for (VideoInfo infoEntity : newSdkLayoutInfo) {
            if (lockedUid != null && lockedUid.equals(infoEntity.remoteId)) {
                layoutViewModel.setLockedParticipantId(lockedPid);
                layoutViewModel.setLockedUid(lockedUid);
                return;
            }
        }
        clearLock();
    }

    /**
     * 锁定布局
     */
    public void lockLayout(String uid) {
        // 如果之前锁定的人员跟新切换布局模式的人员的布局一样，不做处理。
        if (!Objects.equals(lockedUid, uid) || StringUtils2.isEmpty(layoutViewModel.getLockedUid())) {
            lockedUid = uid;
            layoutViewModel.setLockedUid(lockedUid);
            saveLockedUid(lockedUid);
            lockedPid = SDKLayoutInfo.uid2Pid(lockedUid);
        }
        logger.info("lockLayout, lockedUid : " + lockedUid + ", lockedPid : " + lockedPid);
        // The participant id and the layout request are refreshed even when the uid is unchanged.
        layoutViewModel.setLockedParticipantId(lockedPid);
        refreshLayout();
    }

    /**
     * 请求布局
     */
    public void refreshLayout() {
        // Nothing is sent until sendLayoutRequest has cached a ConferenceInfo.
        if (conferenceInfo != null) {
            sendLayoutRequest(conferenceInfo);
        }
    }

    /**
     * 发送布局请求
     *
     * @param confInfo ConferenceInfo
     */
    public void sendLayoutRequest(ConferenceInfo confInfo) {
        if (confInfo == null) {
            return;
        }
        // Cached before the session-count check, so refreshLayout reuses it even when this call
        // sends nothing.
        conferenceInfo = confInfo;
        if (confInfo.getSessionList().size() < 2) {
            return;
        }

        LayoutRequest request = new LayoutRequest();
        request.setLayoutMode(0);
        // The engine page index is one lower than the view model page index, so page 2 goes out as
        // 1.
        request.setPageIndex(layoutViewModel.getPageIndex() - 1);
        request.setMaxViewCountPerPage(PAGE_SIZE);

        request.setRealtime(false);
        request.setAutoPolling(null);
        request.setManualPolling(null);
        LayoutCommon common = new LayoutCommon();
        //需要排序的列表
        if (this.sortLayoutInfo != null && sortLayoutInfo.getLayoutUriList() != null
                && sortLayoutInfo.getLayoutUriList().size() > 0) {
            common.setCallUriOrderListByConfMgmt(this.sortLayoutInfo.getLayoutUriList());
        }

        List<LayoutSubInfo> reqList = new ArrayList<>();
        common.setReqList(reqList);
        request.setCommonReq(common);

        ConferenceInfo.SessionInfo sessionInfo = null;
        //查找会议类型为0且SessionId<=1的会话
        for (ConferenceInfo.SessionInfo session : confInfo.getSessionList()) {
            // The loop does not stop at a match, so the last session with type 0 and id at most 1
            // wins.
            if (session.getSessionType() == 0 && session.getSessionId() <= 1) {
                sessionInfo = session;
            }
        }
        //获取当前页锁定人员的uri
        String lockedUri = null;
        // This assignment also overwrites the lockedUid field with the uid stored for the page;
        // only a uid containing '#' yields a lock URI.
        if (!StringUtils2.isEmpty(lockedUid = layoutViewModel.getLockedUidByPage().get(layoutViewModel.getPageIndex())) && lockedUid.contains("#")) {
            lockedUri = SDKLayoutInfo.getUri(lockedUid);
        }
        int endpoint = sessionInfo.getEndpointCount();
        // The lock flag follows whether a lock URI exists, including one equal to the local URI,
        // which still gets the gallery request below.
        LayoutAreaManager.getInstance().setLockPeople(StringUtils2.isNotEmpty(lockedUri));
        if (endpoint > 0) {
            // 有锁定的人员
            if (!StringUtils2.isEmpty(lockedUri) && !lockedUri.equals(layoutViewModel.getUri())) {
                // 发送锁定人员信息
                if (!lockedUri.equals(layoutViewModel.getUri())) {
                    LayoutSubInfo re = new LayoutSubInfo();
                    re.setSessionId(sessionInfo.getSessionId());
                    LayoutBaseInfo layoutInfo = new LayoutBaseInfo();
                    re.setUiSubViewInfo(layoutInfo);
                    re.setCallUri(lockedUri);
                    int displayAreaId = LayoutAreaManager.getInstance().getArea(endpoint, 0, false, LayoutAreaManager.LayoutType.GALLERY_TYPE);
                    request.setPageIndex(0);
                    fillBaseInfo(layoutInfo, 3, 2, true, displayAreaId);
                    reqList.add(re);
                }

                //发送所有与会人员信息
            } else {
                // Otherwise one sub-request goes out per visible tile, with area index i; for
                // example page 2 with 2 endpoints gives 2 tiles at resolution 2, while 9 endpoints
                // give 5 tiles at resolution 1.
                int finalIndex = obtainCount(endpoint);
                // 显示<=3个时分辨率参数为2，否则为1
                if (finalIndex <= 3) {
                    for (int i = 0; i < finalIndex; i++) {
                        LayoutSubInfo re = new LayoutSubInfo();
                        re.setSessionId(sessionInfo.getSessionId());

                        LayoutBaseInfo layoutInfo = new LayoutBaseInfo();
                        re.setUiSubViewInfo(layoutInfo);
                        int displayAreaId = LayoutAreaManager.getInstance().getArea(endpoint, i, false, LayoutAreaManager.LayoutType.GALLERY_TYPE);
                        fillBaseInfo(layoutInfo, 2, 1, false, displayAreaId);
                        reqList.add(re);
                    }
                } else {
                    for (int i = 0; i < finalIndex; i++) {
                        LayoutSubInfo re = new LayoutSubInfo();
                        re.setSessionId(sessionInfo.getSessionId());

                        LayoutBaseInfo layoutInfo = new LayoutBaseInfo();
                        re.setUiSubViewInfo(layoutInfo);
                        int displayAreaId = LayoutAreaManager.getInstance().getArea(endpoint, i, false, LayoutAreaManager.LayoutType.GALLERY_TYPE);
                        fillBaseInfo(layoutInfo, 1, 1, false, displayAreaId);
                        reqList.add(re);
                    }
                }
            }
        }

        logger.info("request.layout.lockedUri : " + lockedUri + ", localUri : " + layoutViewModel.getUri());

        // A request with no sub-requests, as when endpoint is 0, is never sent.
        if (reqList.size() > 0) {
            logger.info("reqList.size: " + reqList.size() + ",request.layout.info: " + JsonUtils.toJson(request));
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).requestLayout(request);
        }
    }

    /**
     * 设置排序布局信息并发送布局请求
     *
     * @param layoutInfo SortLayoutInfo
     */
    public void setSortLayoutInfo(SortLayoutInfo layoutInfo) {
        logger.info("setSortLayoutInfo : " + layoutInfo);
        // A null value is ignored and keeps the previous sort order; a non-null one is resent with
        // the cached conference, which does nothing if none is cached yet.
        if (layoutInfo != null) {
            sortLayoutInfo = layoutInfo;
            sendLayoutRequest(conferenceInfo);
        }
    }

    /**
     * Resets the lock in the fields, in the map entry of the current page and in the view model,
     * then resends the layout so the gallery request replaces the single locked tile.
     */
    public void clearLock() {
        lockedPid = 0;
        lockedUid = null;
        saveLockedUid(null);
        layoutViewModel.setLockedUid(null);
        layoutViewModel.setLockedParticipantId(0);
        refreshLayout();
    }

    /**
     * Makes the next mergeLayoutInfos call adopt its input as it is; the per-page locks are left
     * untouched.
     */
    public void clearCachedLayout() {
        previousLayoutInfos = null;
        lockedVideo = null;
    }

}
