/*
 * Builds speaker-mode layout requests and sends them to the RTC engine. The constructor takes view
 * models from the activity, stores the local call URI from saved login data, and watches the
 * remote-show flag so that each true value asks for the layout again. requestLayout2 caches the
 * latest ConferenceInfo, and refreshLayout, lockLayout, unlockLayout and updateSortLayout replay
 * that cache after they change lock or sort state. Lock state is kept both in fields and in
 * CallRoomViewModel, and requestLayout2 reads it back from the view model, so callers update the
 * view model first. updateVideoList follows the shared-content participant and drops the lock when
 * the content changes or the locked participant leaves.
 */
package com.dalralia.call.repository;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.manager.LayoutAreaManager;
import com.dalralia.call.viewmodel.CallRoomViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.DisplayViewModel;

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
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import app.json.JsonUtils;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class SpeakerVideoRepository {
    private static final String TAG = "SpeakerVideoRepository";
    private final Logger logger = Logger.getLogger("SpeakerVideoRepository");
    private DisplayViewModel displayViewModel;
    private CallViewModel callViewModel;
    private ContentShareViewModel contentShareViewModel;
    private CallRoomViewModel callRoomViewModel;
    /**
     * Custom order from conference management; updateSortLayout only ever replaces it with a
     * non-null value.
     */
    private SortLayoutInfo sortLayoutInfo;
    /**
     * Last non-null info passed to requestLayout2; while it is still null, refreshLayout does
     * nothing and the other replays return at once.
     */
    private ConferenceInfo conferenceInfo;
    private long contentPid;
    /**
     * Content pid seen on the previous update, compared with contentPid to detect a change in who
     * is sharing.
     */
    private long lastContentPid;
    /**
     * Derived from lockedUid through SDKLayoutInfo.uid2Pid and mirrored into callRoomViewModel.
     */
    private long lockedPid;
    private String lockedUid;
    private LoginResponse loginResponse;
    private DatabaseAccessor databaseAccessor;
    private JalrovikMeetingActivity activity;


    /**
     * Observation is bound to the activity's lifecycle, so refresh callbacks stop when the
     * activity is destroyed.
     */
    public SpeakerVideoRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        callRoomViewModel = activity.getViewModelProvider().get(CallRoomViewModel.class);
        callViewModel = activity.getViewModelProvider().get(CallViewModel.class);
        contentShareViewModel = activity.getViewModelProvider().get(ContentShareViewModel.class);
        displayViewModel = activity.getViewModelProvider().get(DisplayViewModel.class);
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        // Without saved login data the local URI stays unset, and later comparisons against
        // getLocalUri see null.
        if (loginResponse != null) {
            callRoomViewModel.setLocalUri(loginResponse.getCallUri());
            LayoutAreaManager.getInstance().setLocalUri(loginResponse.getCallUri());
        }
        observeRefreshFlag();
    }

    /**
     * 远程画面刷新状态变化处理
     */
    private void onRefreshFlagChanged(Boolean state) {
        // A false value is ignored; only a switch to true re-requests the layout.
        if (state) {
            refreshLayout();
        }
    }

    /**
     * 监听远程画面刷新标志
     */
    private void observeRefreshFlag() {
        displayViewModel.getRemoteShowCheckedLiveData().observe(activity, this::onRefreshFlagChanged);
    }

    // 统一应用布局相关参数
    private void applyLayoutParams(LayoutBaseInfo info, int resolution, int quality, boolean faceDetect, int area) {
        info.setResolution(resolution);
        info.setQuality(quality);
        // Face detection is requested only when the caller asks for it and the remote-show flag is
        // on; faceDetect true with the flag off sends false.
        info.setReqFaceDetect(displayViewModel.isRemoteShowChecked() ? faceDetect : false);
        info.setDisplayArea(area);
    }

    /**
     * 更新参与者视频列表和锁定画面
     */
    public void updateVideoList(List<VideoInfo> videoList, boolean isReuseVideo) {
        // Starts from the lock held in the view model, which lockLayout and unlockLayout keep in
        // sync.
        lockedUid = callRoomViewModel.getLockedUid();
        lockedPid = SDKLayoutInfo.uid2Pid(lockedUid);
        // An empty list keeps contentPid and syncs lastContentPid, so the next non-empty list is
        // not taken as a content change.
        if (videoList == null || videoList.size() <= 0) {
            lastContentPid = contentPid;
            return;
        }

        if (lockedUid != null) {
            String currentUri = callRoomViewModel.getLocalUri();
            // A lock whose uid contains the local URI is kept as is, with no content or presence
            // check.
            if (currentUri != null && lockedUid.contains(currentUri)) {
                callRoomViewModel.setLockedUid(lockedUid);
                callRoomViewModel.setLockedPid(lockedPid);
                return;
            }
            // 判断共享画面
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).isContent) {
                    contentPid = videoList.get(i).participantId;
                    break;
                } else if (i == videoList.size() - 1) {
                    if (!isReuseVideo) {
                        contentPid = 0;
                    }
                }
            }
            // For example, 0 becoming 5 when someone starts sharing clears the lock and
            // re-requests the layout.
            if (lastContentPid != contentPid) {
                lastContentPid = contentPid;
                lockedUid = null;
                callRoomViewModel.setLockedUid(null);
                lockedPid = 0;
                callRoomViewModel.setLockedPid(0);
                refreshLayout();
                return;
            }

            // The lock survives only if the locked uid still matches some remoteId in the list.
            for (VideoInfo videoInfo : videoList) {
                if (lockedUid != null && lockedUid.equals(videoInfo.remoteId)) {
                    callRoomViewModel.setLockedUid(lockedUid);
                    callRoomViewModel.setLockedPid(lockedPid);
                    return;
                }
            }
            // The locked participant is gone, so the lock is cleared in both places and the layout
            // is rebuilt.
            lockedUid = null;
            lockedPid = 0;
            callRoomViewModel.setLockedPid(0);
            callRoomViewModel.setLockedUid(null);
            refreshLayout();
        } else {
            // 判断共享画面
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).isContent) {
                    contentPid = videoList.get(i).participantId;
                    break;
                }
            }

            lastContentPid = contentPid;
        }
    }

    // 锁定布局
    public void lockLayout(String remoteUri) {
        // Recomputes the pid only when the uid changes, but always pushes the pid to the view
        // model and re-requests.
        if (!Objects.equals(lockedUid, remoteUri)) {
            lockedUid = remoteUri;
            callRoomViewModel.setLockedUid(lockedUid);
            lockedPid = SDKLayoutInfo.uid2Pid(lockedUid);
        }
        logger.info("lockLayout, lockedUid : " + lockedUid + ", lockedPid : " + lockedPid);
        callRoomViewModel.setLockedPid(lockedPid);
        // Uses the cached conference info, so a lock set before any info arrives is applied on the
        // first requestLayout2 call.
        requestLayout2(conferenceInfo);
    }

    // 刷新布局
    public void refreshLayout() {
        ConferenceInfo conferenceInfo = this.conferenceInfo;
        if (conferenceInfo != null) {
            requestLayout2(conferenceInfo);
        }
    }

    // 请求布局
    public void requestLayout2(ConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) return;
        // The cache is updated before the size check, so single-session info is still stored for
        // later replays.
        this.conferenceInfo = conferenceInfo;
        if (conferenceInfo.getSessionList().size() < 2) {
            return;
        }

        LayoutRequest request = new LayoutRequest();
        request.setLayoutMode(0);
        request.setPageIndex(0);
        request.setRealtime(false);
        request.setAutoPolling(null);
        request.setManualPolling(null);

        LayoutCommon commonReq = new LayoutCommon();
        // The sort order is attached only when the list is non-empty.
        if (sortLayoutInfo != null && sortLayoutInfo.getLayoutUriList() != null && sortLayoutInfo.getLayoutUriList().size() > 0) {
            commonReq.setCallUriOrderListByConfMgmt(sortLayoutInfo.getLayoutUriList());
        }

        List<LayoutSubInfo> reqList = new ArrayList<>();
        // The list is attached by reference, so the entries added below reach the request.
        commonReq.setReqList(reqList);
        request.setCommonReq(commonReq);

        // 按会话类型分别获取类型为1的会话（speakerSession）和类型为0且ID不大于1的会话（nonSpeakerSession）
        ConferenceInfo.SessionInfo speakerSession = null;
        ConferenceInfo.SessionInfo nonSpeakerSession = null;
        // When several sessions match, the last one wins: type 0 with id up to 1 is non-speaker,
        // and type 1 is speaker.
        for (ConferenceInfo.SessionInfo s : conferenceInfo.getSessionList()) {
            if (s.getSessionType() == 0) {
                if (s.getSessionId() <= 1) {
                    nonSpeakerSession = s;
                }
            } else if (s.getSessionType() == 1) {
                speakerSession = s;
            }
        }

        String lockedUri = null;
        int lockedType = 0;
        lockedUid = callRoomViewModel.getLockedUid();
        // A lock uid with '#' gives its URI from SDKLayoutInfo.getUri, and its type from the last
        // character parsed as a digit, so a uid ending "#1" gives type 1.
        if (!StringUtils2.isEmpty(lockedUid) && lockedUid.length() > 0 && lockedUid.contains("#")) {
            lockedUri = SDKLayoutInfo.getUri(lockedUid);
            lockedType = Integer.valueOf(String.valueOf(lockedUid.trim().charAt(lockedUid.length() - 1)));
        }

        int nonSpeakerEndCount = nonSpeakerSession.getEndpointCount();
        LayoutAreaManager.getInstance().setIpcOnly(callViewModel.getIpcOnly());
        LayoutAreaManager.getInstance().setLockUri(lockedUri);

        boolean hasLockedSession = false;
        // A speaker session with endpoints gets one entry. Type 1 pins it to the locked URI at
        // resolution 4 and quality 2 in area slot 0. Other lock types use 3 and 0 in slot 1 and
        // set hasLockedSession. No lock uses 4 and 2 in slot 0 without a URI.
        if (speakerSession != null && speakerSession.getEndpointCount() > 0) {
            LayoutSubInfo reqLockedSession = new LayoutSubInfo();
            reqLockedSession.setSessionId(speakerSession.getSessionId());

            LayoutBaseInfo subLockedLayoutInfo = new LayoutBaseInfo();
            reqLockedSession.setUiSubViewInfo(subLockedLayoutInfo);

            if (!StringUtils2.isEmpty(lockedUri) && lockedType == 1) {
                reqLockedSession.setCallUri(lockedUri);
                applyLayoutParams(subLockedLayoutInfo, 4, 2, false, LayoutAreaManager.getInstance().getArea(nonSpeakerEndCount, 0, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
            } else if (!StringUtils2.isEmpty(lockedUri)) {
                applyLayoutParams(subLockedLayoutInfo, 3, 0, false, LayoutAreaManager.getInstance().getArea(nonSpeakerEndCount, 1, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
                hasLockedSession = true;
            } else {
                applyLayoutParams(subLockedLayoutInfo, 4, 2, false, LayoutAreaManager.getInstance().getArea(nonSpeakerEndCount, 0, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE));
            }
            reqList.add(reqLockedSession);
        }

        if (reqList.size() <= 0) {
            // Without a speaker entry, one entry per non-speaker endpoint, capped at 6 or at 7
            // when IPC-only; 4 endpoints give 4 entries, and 10 endpoints not IPC-only give 6.
            int maxSubCount = Math.min(nonSpeakerEndCount, (callViewModel != null && callViewModel.getIpcOnly()) ? 7 : 6);
            for (int index = 0; index < maxSubCount; index++) {
                LayoutSubInfo subInfo = new LayoutSubInfo();
                subInfo.setSessionId(nonSpeakerSession.getSessionId());

                LayoutBaseInfo subLayoutInfo = new LayoutBaseInfo();
                subInfo.setUiSubViewInfo(subLayoutInfo);

                int displayArea = LayoutAreaManager.getInstance().getArea(nonSpeakerEndCount, index, false, LayoutAreaManager.LayoutType.SPEAKER_TYPE);
                // These branches apply only when both the view model and the conference info name
                // a chairman.
                if (!StringUtils2.isEmpty(callRoomViewModel.getChairmanUri()) && StringUtils2.isNotEmpty(conferenceInfo.getChairManUrl())) {
                    // The local chairman gets a large first tile (3, 2, face detect), pinned to a
                    // type-0 lock on another participant, and small tiles (1, 1) for the rest.
                    if (callRoomViewModel.getChairmanUri().equals(callRoomViewModel.getLocalUri())) {
                        if (index == 0) {
                            if (!StringUtils2.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(callRoomViewModel.getLocalUri())) {
                                subInfo.setCallUri(lockedUri);
                            }
                            applyLayoutParams(subLayoutInfo, 3, 2, true, displayArea);
                        } else {
                            applyLayoutParams(subLayoutInfo, 1, 1, false, displayArea);
                        }
                        reqList.add(subInfo);
                    } else {
                        // A local non-chairman gets a single tile pinned to the type-0 lock or to
                        // the chairman; the break ends the loop after index 0.
                        if (index == 0) {
                            if (!StringUtils2.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(callRoomViewModel.getLocalUri())) {
                                subInfo.setCallUri(lockedUri);
                            } else {
                                subInfo.setCallUri(callRoomViewModel.getChairmanUri());
                            }
                            applyLayoutParams(subLayoutInfo, 3, 2, true, displayArea);
                            reqList.add(subInfo);
                            break;
                        }
                    }
                } else {
                    // With no chairman, the first tile is large when it is pinned to a type-0 lock
                    // on another participant or when there is no lock. A type-1 lock or a lock on
                    // the local URI makes it small.
                    if (index == 0) {
                        if (!StringUtils2.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(callRoomViewModel.getLocalUri())) {
                            subInfo.setCallUri(lockedUri);
                            applyLayoutParams(subLayoutInfo, 3, 2, true, displayArea);
                        } else if (StringUtils2.isEmpty(lockedUri)) {
                            applyLayoutParams(subLayoutInfo, 3, 2, true, displayArea);
                        } else {
                            applyLayoutParams(subLayoutInfo, 1, 1, false, displayArea);
                        }
                    } else {
                        applyLayoutParams(subLayoutInfo, 1, 1, false, displayArea);
                    }
                    reqList.add(subInfo);
                }
            }
        } else {
            if (nonSpeakerSession.getEndpointCount() > 0) {
                LayoutSubInfo reqSubNonSpeakSession = new LayoutSubInfo();
                reqSubNonSpeakSession.setSessionId(nonSpeakerSession.getSessionId());

                LayoutBaseInfo subNonSpeakerLayoutInfo = new LayoutBaseInfo();
                reqSubNonSpeakSession.setUiSubViewInfo(subNonSpeakerLayoutInfo);

                // With a speaker entry present, one non-speaker entry follows; it uses area slot 0
                // when the speaker side holds a non-type-1 lock, and slot 1 otherwise.
                int displayArea = LayoutAreaManager.getInstance().getArea(nonSpeakerEndCount, hasLockedSession ? 0 : 1, true, LayoutAreaManager.LayoutType.SPEAKER_TYPE);
                if (!StringUtils2.isEmpty(lockedUri) && lockedType == 0 && !lockedUri.equals(callRoomViewModel.getLocalUri())) {
                    reqSubNonSpeakSession.setCallUri(lockedUri);
                    applyLayoutParams(subNonSpeakerLayoutInfo, 3, 2, true, displayArea);
                } else {
                    // With no usable type-0 lock, the entry is pinned to a remote chairman if
                    // there is one, at the small stream settings.
                    if (!StringUtils2.isEmpty(callRoomViewModel.getChairmanUri()) && !callRoomViewModel.getChairmanUri().equals(callRoomViewModel.getLocalUri())) {
                        reqSubNonSpeakSession.setCallUri(callRoomViewModel.getChairmanUri());
                    }
                    applyLayoutParams(subNonSpeakerLayoutInfo, 1, 1, false, displayArea);
                }
                reqList.add(reqSubNonSpeakSession);
            }
        }
        logger.info("request.layout.lockedUri : " + lockedUri + ", lockedType : " + lockedType + ", chairmanUri : " + callRoomViewModel.getChairmanUri() + ", localUri : " + callRoomViewModel.getLocalUri() + ",isSharingContent: " + contentShareViewModel.isSharingContent());
        if (contentShareViewModel.isSharingContent() && reqList.size() > 0) {
            List<LayoutSubInfo> reqNewList = new ArrayList<>();
            reqNewList.add(reqList.get(0));
            reqList = reqNewList;
        }
        String jsonInfo = JsonUtils.toJson(request);
        logger.info("reqList.size: " + reqList.size() + ",request.layout.info: " + jsonInfo);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).requestLayout(request);
    }

    // 发送标注消息
    public void sendAnnotation(String annotation) {
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendAnnotationMsg(annotation);
    }

    // 更新排序布局
    public void updateSortLayout(SortLayoutInfo sortLayoutInfo) {
        if (sortLayoutInfo != null) {
            this.sortLayoutInfo = sortLayoutInfo;
            // Replays the cached conference info, so the new order takes effect at once if info
            // exists.
            requestLayout2(conferenceInfo);
        }
    }

    // 解锁布局
    public void unlockLayout() {
        // Clears the view model too, because requestLayout2 reads the lock back from
        // callRoomViewModel.
        lockedPid = 0;
        lockedUid = null;
        callRoomViewModel.setLockedUid(null);
        callRoomViewModel.setLockedPid(0);
        requestLayout2(conferenceInfo);
    }
}
