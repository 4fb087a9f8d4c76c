/*
 * Keeps the state of one call in LiveData holders. Each holder is written through a setter, read
 * back through a plain getter, and in many cases exposed as read-only LiveData for screens to
 * observe. Most setters call setValue, so they must run on the main thread; setMeetingLanguage
 * uses postValue instead, and its value arrives later. Boolean getters treat an unset holder as
 * false, except getNewConference, getPeopleFirstEnter and getSpeakerMode, which treat it as true.
 * Numeric getters fall back to a fixed number, except getOrientation. Two flags are plain fields
 * that notify no one. isBusy and canShowInviteLink combine several holders into one answer.
 */
package com.dalralia.call.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.rest.model.MeetingLockedBean;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.MeetingHost;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.bean.UpdateLanguageOption;
import com.dalralia.call.bean.UpdateMeetingLanguage;
import com.dalralia.call.repository.CallRepository2;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.meeting.WaitingRoomProps;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 主要管理一次会议中的共通参数.
 */
public class CallViewModel extends ViewModel {
    private CallRepository2 repository;
    private MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
    /**
     * Whether the video cells hide their frames, and a request to the cells to undo their zoom.
     */
    private final MutableLiveData<Boolean> rectHidden = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resetScale = new MutableLiveData<>();
    private MutableLiveData<Boolean> backstage = new MutableLiveData<>();
    /**
     * Read through getParticipantCount, which returns 0 while this is unset. Because of that, a
     * real count of 0 looks the same as no count at all.
     */
    private MutableLiveData<Integer> participantCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> contentSharing = new MutableLiveData<>();
    private MutableLiveData<Boolean> ipcOnly = new MutableLiveData<>();
    private MutableLiveData<Boolean> videoMuted = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioMuted = new MutableLiveData<>();
    /**
     * Stays null until setCallParam stores a value. Only the current value is handed out; no
     * LiveData getter exposes this holder, so nothing can observe its changes.
     */
    private MutableLiveData<CallMeetingParam> callParam = new MutableLiveData<>();
    private MutableLiveData<String> callUri = new MutableLiveData<>();
    private MutableLiveData<ConferenceInfo> conferenceInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> peopleFirstEnter = new MutableLiveData<>();
    private MutableLiveData<Boolean> chairmanEnter = new MutableLiveData<>();
    private MutableLiveData<String> meetingUrl = new MutableLiveData<>();
    private MutableLiveData<Boolean> isMyNum = new MutableLiveData<>();
    private MutableLiveData<String> confNumber = new MutableLiveData<>();
    private MutableLiveData<String> confName = new MutableLiveData<>();
    private MutableLiveData<String> mpvc = new MutableLiveData<>();
    private MutableLiveData<String> confMeetingId = new MutableLiveData<>();
    private MutableLiveData<String> streamUri = new MutableLiveData<>();
    private MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    private MutableLiveData<VideoInfo> activeVideo = new MutableLiveData<>();
    private MutableLiveData<VideoCell> videoCell = new MutableLiveData<>();
    private MutableLiveData<String> chairmanUri = new MutableLiveData<>();
    private MutableLiveData<MeetingCtrlInfo> ctrlInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> contentDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> confSortLayout = new MutableLiveData<>();
    private MutableLiveData<Integer> watermark = new MutableLiveData<>();
    /**
     * Holds whatever list setVideoList receives. It is kept apart from videoInfoList below:
     * neither setter touches the other holder, so the two can differ at any time.
     */
    private MutableLiveData<List<VideoInfo>> videoList = new MutableLiveData<>();
    private MutableLiveData<Boolean> onHold = new MutableLiveData<>();
    private MutableLiveData<InvitationInfo> invitationInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> requestPending = new MutableLiveData<>();
    private MutableLiveData<DanmakuCommand> danmakuCommand = new MutableLiveData<>();
    private MutableLiveData<MeetingLockedBean> lockedBean = new MutableLiveData<>();
    private MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();
    private MutableLiveData<Boolean> recording = new MutableLiveData<>();
    private MutableLiveData<String> recordingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> featureEnabled = new MutableLiveData<>();
    private MutableLiveData<String> recordingUrl = new MutableLiveData<>();
    private MutableLiveData<Boolean> selfRecording = new MutableLiveData<>();
    private MutableLiveData<Boolean> audioOnly = new MutableLiveData<>();
    private MutableLiveData<Boolean> speakerMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> goChat = new MutableLiveData<>();
    private MutableLiveData<Integer> pendingCount = new MutableLiveData<>();
    private MutableLiveData<Integer> liveAudienceCount = new MutableLiveData<>();
    private MutableLiveData<MeetingLanguage> meetingLanguage = new MutableLiveData<>();
    private MutableLiveData<UpdateMeetingLanguage> updateLanguage = new MutableLiveData<>();
    /**
     * A plain boolean rather than a holder, so changing it notifies no observer. It starts false
     * and is read only through getTranslationChannelOpen.
     */
    private boolean translationChannelOpen = false;
    private MutableLiveData<Integer> listSize = new MutableLiveData<>();
    private MutableLiveData<UpdateLanguageOption> updateLanguageOption = new MutableLiveData<>();
    private MutableLiveData<Boolean> configDisabled = new MutableLiveData<>();
    /**
     * Also a plain boolean that starts false. Callers see a change only when they next call
     * getOriginControlEnabled.
     */
    private boolean originControlEnabled = false;
    private MutableLiveData<Boolean> originalAudio = new MutableLiveData<>();
    private MutableLiveData<Boolean> originalEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> muteDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> connected = new MutableLiveData<>();
    /**
     * Read through getVolume, which returns -1 while this is unset rather than 0.
     */
    private MutableLiveData<Integer> volume = new MutableLiveData<>();
    private MutableLiveData<Integer> position = new MutableLiveData<>();
    /**
     * Read through getDelayTime, which returns 1500 while this is unset.
     */
    private MutableLiveData<Long> delayTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> previewShown = new MutableLiveData<>();
    private MutableLiveData<Boolean> groupMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> groupLeader = new MutableLiveData<>();
    private MutableLiveData<MeetingCtrlInfo.GroupInfo> groupInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> waitingRoom = new MutableLiveData<>();
    private MutableLiveData<WaitingRoomProps> waitingRoomProps = new MutableLiveData<>();
    private MutableLiveData<Integer> videoCount = new MutableLiveData<>();
    private MutableLiveData<Boolean> hostFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> listening = new MutableLiveData<>();
    private MutableLiveData<Boolean> chairFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> coChair = new MutableLiveData<>();
    private MutableLiveData<MeetingHost> meetingHost = new MutableLiveData<>();
    /**
     * Unlike videoList above, this is typed as ArrayList, and its plain getter never returns null.
     */
    private MutableLiveData<ArrayList<VideoInfo>> videoInfoList = new MutableLiveData<>();
    private MutableLiveData<VideoInfo> endedInvitation = new MutableLiveData<>();
    private MutableLiveData<Boolean> renameEnabled = new MutableLiveData<>();
    private MutableLiveData<String> userName = new MutableLiveData<>();
    private MutableLiveData<Boolean> handDown = new MutableLiveData<>();
    private MutableLiveData<SortLayoutInfo> sortLayoutInfo = new MutableLiveData<>();
    private MutableLiveData<Boolean> newConference = new MutableLiveData<>();
    private MutableLiveData<Boolean> noEnterMeeting = new MutableLiveData<>();
    private MutableLiveData<Boolean> p2pMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> isOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> rejected = new MutableLiveData<>();
    private MutableLiveData<Boolean> rejectPending = new MutableLiveData<>();
    private final MutableLiveData<Boolean> previewing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> previewEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> expanded = new MutableLiveData<>();
    /**
     * Has no fallback in its getter, so setOrientation must run before getOrientation is called.
     */
    private final MutableLiveData<Integer> orientation = new MutableLiveData<>();
    private final MutableLiveData<Boolean> changed = new MutableLiveData<>();
    private MutableLiveData<ConfPropertyInfo> confProperty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locked = new MutableLiveData<>();
    private final MutableLiveData<Boolean> noticeShown = new MutableLiveData<>();
    private final MutableLiveData<Boolean> noticeEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> storagePermissionPending = new MutableLiveData<>();
    private final MutableLiveData<Boolean> requestFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> inPhoneCall = new MutableLiveData<>();
    private final MutableLiveData<Boolean> livePlayback = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visibleFlag = new MutableLiveData<>();
    private final MutableLiveData<String> language = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> muted = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bluetoothPermissionPending = new MutableLiveData<>();
    private final MutableLiveData<Boolean> phoneStatePermissionPending = new MutableLiveData<>();
    /**
     * Public, so code can write it directly as well as through setReason. A direct write notifies
     * observers in the same way as a setter call.
     */
    public MutableLiveData<String> reason = new MutableLiveData<>();
    private final MutableLiveData<Boolean> audioGranted = new MutableLiveData<>();
    private final MutableLiveData<String> speakerName = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakerEnergy = new MutableLiveData<>();
    private MutableLiveData<Boolean> disableMuteFlag = new MutableLiveData<>();
    private final MutableLiveData<String> callUrl = new MutableLiveData<>();
    private final MutableLiveData<Boolean> contentOnly = new MutableLiveData<>();
    private final MutableLiveData<Boolean> started = new MutableLiveData<>();

    /**
     * Like every ...LiveData getter here, this returns the holder typed as LiveData, so screens
     * can observe it without writing to it. Writes go through the matching setter, which here is
     * setHandDown.
     */
    public LiveData<Boolean> getHandDownLiveData() {
        return handDown;
    }

    public LiveData<Boolean> getGroupModeLiveData() {
        return groupMode;
    }

    public LiveData<MeetingLanguage> getMeetingLanguageLiveData() {
        return meetingLanguage;
    }

    /**
     * Stores the value as given, null included. getGroupInfo then returns that same object.
     */
    public void setGroupInfo(MeetingCtrlInfo.GroupInfo info) {
        groupInfo.setValue(info);
    }

    public void setUpdateLanguageOption(UpdateLanguageOption option) {
        updateLanguageOption.setValue(option);
    }

    public LiveData<Boolean> getIsOnLiveData() {
        return isOn;
    }

    public LiveData<Boolean> getVisibleLiveData() {
        return visible;
    }

    public LiveData<Integer> getSpeakerEnergyLiveData() {
        return speakerEnergy;
    }

    /**
     * The group-leader flag set here is one of the four flags that isBusy checks.
     */
    public void setGroupLeader(boolean isGroupLeader) {
        groupLeader.setValue(isGroupLeader);
    }

    public void setUpdateLanguage(UpdateMeetingLanguage language) {
        updateLanguage.setValue(language);
    }

    /**
     * Returns null until setCallParam has run. No LiveData form of this value exists.
     */
    public CallMeetingParam getCallParam() {
        return callParam.getValue();
    }

    /**
     * A null value means setAudioOnly was never called. In that case the first check yields false
     * before the second read can unbox null. So an unset holder reads false, and
     * setAudioOnly(true) reads true. Every boolean getter here written as "!= null &&" behaves the
     * same way.
     */
    public boolean getAudioOnly() {
        return audioOnly.getValue() != null && audioOnly.getValue();
    }

    public LiveData<Boolean> getNewConferenceLiveData() {
        return newConference;
    }

    public void setMeetingUrl(String url) {
        meetingUrl.setValue(url);
    }

    /**
     * Like the other setters that call setValue, this must run on the main thread, because
     * LiveData.setValue throws on any other thread. Observers are notified at once, even when the
     * new value equals the old one.
     */
    public void setAudioMuted(boolean audioState) {
        audioMuted.setValue(audioState);
    }

    public String getChairmanUri() {
        return chairmanUri.getValue();
    }

    public boolean getAudioGranted() {
        return audioGranted.getValue() != null && audioGranted.getValue();
    }

    public LiveData<Boolean> getNoEnterMeetingLiveData() {
        return noEnterMeeting;
    }

    public void setGroupMode(boolean isGroup) {
        groupMode.setValue(isGroup);
    }

    public void setVideoMuted(boolean muteVideState) {
        videoMuted.setValue(muteVideState);
    }

    public MeetingHost getMeetingHost() {
        return meetingHost.getValue();
    }

    public boolean getBackstage() {
        return backstage.getValue() != null && backstage.getValue();
    }

    public void setExpanded(boolean expand) {
        expanded.setValue(expand);
    }

    /**
     * Writes only when the holder is unset or holds the opposite value, so observers are not
     * notified twice for the same state. Example: a first setVisible(false) writes false, because
     * the holder was null. A second setVisible(false) is skipped. A setVisible(true) then writes
     * and notifies.
     */
    public void setVisible(boolean visible) {
        if (this.visible.getValue() == null || this.visible.getValue() != visible) {
            this.visible.setValue(visible);
        }
    }

    public void setSelfRecording(boolean slefRecording) {
        this.selfRecording.setValue(slefRecording);
    }

    public ConfPropertyInfo getConfProperty() {
        return confProperty.getValue();
    }

    public boolean getCoChair() {
        return coChair.getValue() != null && coChair.getValue();
    }

    public LiveData<Boolean> getIpcOnlyLiveData() {
        return ipcOnly;
    }

    public void setInvitationInfo(InvitationInfo info) {
        invitationInfo.setValue(info);
    }

    /**
     * Stores the caller's list reference itself. If the caller later edits that list in place,
     * getVideoList shows the edits, but observers are not told.
     */
    public void setVideoList(List<VideoInfo> listData) {
        videoList.setValue(listData);
    }

    public LiveData<ConfPropertyInfo> getConfPropertyLiveData() {
        return confProperty;
    }

    public boolean getChairmanEnter() {
        return chairmanEnter.getValue() != null && chairmanEnter.getValue();
    }

    public LiveData<Integer> getPositionLiveData() {
        return position;
    }

    public void setRequestPending(boolean isRequest) {
        requestPending.setValue(isRequest);
    }

    public void setNoticeEnabled(boolean notice) {
        noticeEnabled.setValue(notice);
    }

    public ConferenceInfo getConferenceInfo() {
        return conferenceInfo.getValue();
    }

    public boolean getChairFlag() {
        return chairFlag.getValue() != null && chairFlag.getValue();
    }

    public LiveData<Boolean> getPhoneStatePermissionPendingLiveData() {
        return phoneStatePermissionPending;
    }

    public void setP2pMode(boolean isP2p) {
        p2pMode.setValue(isP2p);
    }

    public void setPreviewing(boolean isPreview) {
        previewing.setValue(isPreview);
    }

    public String getConfName() {
        return confName.getValue();
    }

    public boolean getChanged() {
        return changed.getValue() != null && changed.getValue();
    }

    public boolean getFeatureEnabled() {
        return featureEnabled.getValue() != null && featureEnabled.getValue();
    }

    public void setListSize(int size) {
        this.listSize.setValue(size);
    }

    public void setPreviewShown(boolean isPreview) {
        this.previewShown.setValue(isPreview);
    }

    public String getConfNumber() {
        return confNumber.getValue();
    }

    public boolean getConfSortLayout() {
        return confSortLayout.getValue() != null && confSortLayout.getValue();
    }

    public LiveData<Boolean> getFeatureEnabledLiveData() {
        return featureEnabled;
    }

    public void setLiveAudienceCount(int count) {
        liveAudienceCount.setValue(count);
    }

    public void setPreviewEnabled(boolean isPreview) {
        this.previewEnabled.setValue(isPreview);
    }

    /**
     * Returns -1 while unset, so a stored 0 can be told apart from a volume that was never set.
     */
    public int getVolume() {
        return volume.getValue() != null ? volume.getValue() : -1;
    }

    public boolean getMuteDisabled() {
        return muteDisabled.getValue() != null && muteDisabled.getValue();
    }

    public LiveData<String> getRecordingStateLiveData() {
        return recordingState;
    }

    public void setStarted(boolean start) {
        started.setValue(start);
    }

    public void setWaitingRoom(boolean isWaitRoom) {
        waitingRoom.setValue(isWaitRoom);
    }

    public DanmakuCommand getDanmakuCommand() {
        return danmakuCommand.getValue();
    }

    public boolean getContentOnly() {
        return contentOnly.getValue() != null && contentOnly.getValue();
    }

    public LiveData<Boolean> getContentSharingLiveData() {
        return contentSharing;
    }

    public void setCallUri(String uri) {
        callUri.setValue(uri);
    }

    public void setWaitingRoomProps(WaitingRoomProps info) {
        waitingRoomProps.setValue(info);
    }

    public LiveData<DanmakuCommand> getDanmakuCommandLiveData() {
        return danmakuCommand;
    }

    public LiveData<Boolean> getContentOnlyLiveData() {
        return contentOnly;
    }

    public LiveData<Boolean> getRequestFlagLiveData() {
        return requestFlag;
    }

    public void setLocked(boolean lock) {
        this.locked.setValue(lock);
    }

    public void setWatermark(int state) {
        watermark.setValue(state);
    }

    public boolean getConfigDisabled() {
        return configDisabled.getValue() != null && configDisabled.getValue();
    }

    public boolean getLivePlayback() {
        return livePlayback.getValue() != null && livePlayback.getValue();
    }

    /**
     * The list is stored by reference. Observers of getVideoInfoListLiveData are notified here,
     * but edits made to the list afterwards reach getVideoInfoList without any notification.
     */
    public void setVideoInfoList(ArrayList<VideoInfo> videoInfos) {
        videoInfoList.setValue(videoInfos);
    }

    public void setConnected(boolean isConnect) {
        connected.setValue(isConnect);
    }

    public void setSpeakerName(String speaker) {
        speakerName.setValue(speaker);
    }

    public LiveData<Boolean> getConfigDisabledLiveData() {
        return configDisabled;
    }

    public boolean getListening() {
        return listening.getValue() != null && listening.getValue();
    }

    public void setContentDisabled(boolean contentDisabled) {
        this.contentDisabled.setValue(contentDisabled);
    }

    /**
     * Writes the plain field. Nothing is notified; only a later getOriginControlEnabled call sees
     * the change.
     */
    public void setOriginControlEnabled(boolean meetingControlOriginEnable) {
        this.originControlEnabled = meetingControlOriginEnable;
    }

    public boolean getRecording() {
        return recording.getValue() != null && recording.getValue();
    }

    public String getPhoneNumber() {
        return phoneNumber.getValue();
    }

    public boolean getIsOn() {
        return isOn.getValue() != null && isOn.getValue();
    }

    public void setSpeakerEnergy(int energy) {
        speakerEnergy.setValue(energy);
    }


    public void setMuted(boolean mute) {
        muted.setValue(mute);
    }

    public void setSortLayoutInfo(SortLayoutInfo info) {
        sortLayoutInfo.setValue(info);
    }

    public String getUserName() {
        return userName.getValue();
    }

    public boolean getGoChat() {
        return goChat.getValue() != null && goChat.getValue();
    }

    public void setNoticeShown(boolean notice) {
        noticeShown.setValue(notice);
    }


    public void setDisableMuteFlag(boolean disableMute) {
        this.disableMuteFlag.setValue(disableMute);
    }

    public LiveData<SortLayoutInfo> getSortLayoutInfoLiveData() {
        return sortLayoutInfo;
    }

    /**
     * Returns 0 while unset, the same as a stored count of 0.
     */
    public int getParticipantCount() {
        return participantCount.getValue() != null ? participantCount.getValue() : 0;
    }

    public boolean getGroupLeader() {
        return groupLeader.getValue() != null && groupLeader.getValue();
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly.setValue(audioOnly);
    }

    public void setCtrlInfo(MeetingCtrlInfo info) {
        ctrlInfo.setValue(info);
    }

    public LiveData<Boolean> getStoragePermissionPendingLiveData() {
        return storagePermissionPending;
    }

    public VideoCell getVideoCell() {
        return videoCell.getValue();
    }

    /**
     * Returns true when any one of coChair, hostFlag, groupLeader or isMyNum is true. Each
     * unset flag counts as false, so with none of them set this returns false.
     */
    public boolean isBusy() {
        return getCoChair() || getHostFlag() || getGroupLeader() || getIsMyNum();
    }


    public void setBackstage(boolean backstage) {
        this.backstage.setValue(backstage);
    }


    /**
     * The host flag set here is one of the four flags that isBusy checks.
     */
    public void setHostFlag(boolean isHost) {
        hostFlag.setValue(isHost);
    }

    public LiveData<String> getLanguageLiveData() {
        return language;
    }

    public VideoInfo getActiveVideo() {
        return activeVideo.getValue();
    }

    public boolean getGroupMode() {
        return groupMode.getValue() != null && groupMode.getValue();
    }

    /**
     * Like the other ...PermissionPending setters, this notifies observers of the matching
     * LiveData getter, here getBluetoothPermissionPendingLiveData.
     */
    public void setBluetoothPermissionPending(boolean notice) {
        bluetoothPermissionPending.setValue(notice);
    }

    public void setConfMeetingId(String confMeetingId) {
        this.confMeetingId.setValue(confMeetingId);
    }

    public LiveData<Boolean> getVisibleFlagLiveData() {
        return visibleFlag;
    }

    public MeetingCtrlInfo.GroupInfo getGroupInfo() {
        return groupInfo.getValue();
    }

    public boolean getInPhoneCall() {
        return inPhoneCall.getValue() != null && inPhoneCall.getValue();
    }

    public void setCallParam(CallMeetingParam entity) {
        callParam.setValue(entity);
    }

    /**
     * Uses postValue, so it may be called from any thread. The value is applied later on the main
     * thread, so getMeetingLanguage called right after this can still return the old value. If
     * several values are posted before that happens, observers receive only the last one.
     */
    public void setMeetingLanguage(MeetingLanguage language) {
        meetingLanguage.postValue(language);
    }

    public LiveData<String> getCallUrlLiveData() {
        return callUrl;
    }

    /**
     * Returns 0 while unset.
     */
    public int getVideoCount() {
        return videoCount.getValue() != null ? videoCount.getValue() : 0;
    }

    public boolean getVisible() {
        return visible.getValue() != null && visible.getValue();
    }

    public void setEndedInvitation(VideoInfo videoInfo) {
        endedInvitation.setValue(videoInfo);
    }

    public void setLockedBean(MeetingLockedBean bean) {
        lockedBean.setValue(bean);
    }

    public LiveData<String> getUserNameLiveData() {
        return userName;
    }


    public String getMeetingUrl() {
        return meetingUrl.getValue();
    }

    public boolean getLocked() {
        return locked.getValue() != null && locked.getValue();
    }

    /**
     * The co-chair flag set here is the first of the four flags that isBusy checks.
     */
    public void setCoChair(boolean host) {
        this.coChair.setValue(host);
    }

    public void setOriginalEnabled(boolean originalEnable) {
        this.originalEnabled.setValue(originalEnable);
    }


    public LiveData<UpdateLanguageOption> getUpdateLanguageOptionLiveData() {
        return updateLanguageOption;
    }

    public LiveData<String> getMeetingUrlLiveData() {
        return meetingUrl;
    }

    public LiveData<Boolean> getLockedLiveData() {
        return locked;
    }

    public void setChairmanEnter(boolean chairmanEnter) {
        this.chairmanEnter.setValue(chairmanEnter);
    }

    public void setMpvc(String mpvc) {
        this.mpvc.setValue(mpvc);
    }

    public UpdateMeetingLanguage getUpdateLanguage() {
        return updateLanguage.getValue();
    }

    public InvitationInfo getInvitationInfo() {
        return invitationInfo.getValue();
    }

    public boolean getExpanded() {
        return expanded.getValue() != null && expanded.getValue();
    }

    public void setChairFlag(boolean isChair) {
        this.chairFlag.setValue(isChair);
    }

    /**
     * The flag set here is the last of the four flags that isBusy checks.
     */
    public void setIsMyNum(boolean isMyNum) {
        this.isMyNum.setValue(isMyNum);
    }

    public LiveData<UpdateMeetingLanguage> getUpdateLanguageLiveData() {
        return updateLanguage;
    }

    public boolean getRequestPending() {
        return requestPending.getValue() != null && requestPending.getValue();
    }

    public boolean getConnected() {
        return connected.getValue() != null && connected.getValue();
    }

    public void setChairmanUri(String uri) {
        chairmanUri.setValue(uri);
    }

    public void setNewConference(boolean isNewConf) {
        newConference.setValue(isNewConf);
    }

    public boolean getSelfRecording() {
        return selfRecording.getValue() != null && selfRecording.getValue();
    }

    /**
     * Returns 0 while unset.
     */
    public int getListSize() {
        return listSize.getValue() != null ? listSize.getValue() : 0;
    }

    /**
     * Returns the plain field, which is false until setOriginControlEnabled runs.
     */
    public boolean getOriginControlEnabled() {
        return originControlEnabled;
    }

    public void setChanged(boolean change) {
        changed.setValue(change);
    }

    public void setNoEnterMeeting(boolean isNoEnterMeeting) {
        noEnterMeeting.setValue(isNoEnterMeeting);
    }

    public LiveData<Boolean> getNoticeEnabledLiveData() {
        return noticeEnabled;
    }

    public String getCallUri() {
        return callUri.getValue();
    }

    public boolean getHostFlag() {
        return hostFlag.getValue() != null && hostFlag.getValue();
    }

    public void setPendingCount(int count) {
        pendingCount.setValue(count);
    }

    public void setVideoCount(int count) {
        videoCount.setValue(count);
    }

    public LiveData<Boolean> getPreviewShownLiveData() {
        return previewShown;
    }

    public MeetingCtrlInfo getCtrlInfo() {
        return ctrlInfo.getValue();
    }

    public LiveData<Boolean> getHostFlagLiveData() {
        return hostFlag;
    }

    public void setMeetingHost(MeetingHost host) {
        meetingHost.setValue(host);
    }

    public void setOnHold(boolean isOnHoldMode) {
        onHold.setValue(isOnHoldMode);
    }

    public LiveData<Boolean> getPreviewingLiveData() {
        return previewing;
    }

    public String getConfMeetingId() {
        return confMeetingId.getValue();
    }

    public boolean getOriginalEnabled() {
        return originalEnabled.getValue() != null && originalEnabled.getValue();
    }

    public void setConfProperty(ConfPropertyInfo confPropertyInfo) {
        confProperty.setValue(confPropertyInfo);
    }

    public void setIpcOnly(boolean isOnlyIPCDevice) {
        ipcOnly.setValue(isOnlyIPCDevice);
    }

    public LiveData<Boolean> getPreviewEnabledLiveData() {
        return previewEnabled;
    }

    public MeetingLanguage getMeetingLanguage() {
        return meetingLanguage.getValue();
    }

    public boolean getIsMyNum() {
        return isMyNum.getValue() != null && isMyNum.getValue();
    }

    public void setConfSortLayout(boolean isConfSortLayout) {
        confSortLayout.setValue(isConfSortLayout);
    }

    /**
     * Writes the plain field, so no observer is notified of the change.
     */
    public void setTranslationChannelOpen(boolean openTranslationChannel) {
        this.translationChannelOpen = openTranslationChannel;
    }

    public LiveData<Boolean> getWaitingRoomLiveData() {
        return waitingRoom;
    }

    public LiveData<ArrayList<VideoInfo>> getVideoInfoListLiveData() {
        return videoInfoList;
    }

    public MeetingLockedBean getLockedBean() {
        return lockedBean.getValue();
    }


    /**
     * Unlike most flags, an unset holder reads as true here. Only an explicit
     * setNewConference(false) makes this return false.
     */
    public boolean getNewConference() {
        return newConference.getValue() == null ? true : newConference.getValue();
    }

    public void setConferenceInfo(ConferenceInfo info) {
        conferenceInfo.setValue(info);
    }

    public void setPosition(int position) {
        this.position.setValue(position);
    }

    public LiveData<String> getSpeakerNameLiveData() {
        return speakerName;
    }

    /**
     * Never returns null. When the holder is unset it builds a new empty list each call, and that
     * list is not stored. Anything added to it is therefore lost, and observers are not notified.
     */
    public ArrayList<VideoInfo> getVideoInfoList() {
        return videoInfoList.getValue() != null ? videoInfoList.getValue() : new ArrayList<>();
    }

    public LiveData<MeetingLockedBean> getLockedBeanLiveData() {
        return lockedBean;
    }

    public boolean getNoEnterMeeting() {
        return noEnterMeeting.getValue() != null && noEnterMeeting.getValue();
    }

    public void setConfName(String confName) {
        this.confName.setValue(confName);
    }

    public void setPeopleFirstEnter(boolean peopleFirstEnterRoom) {
        peopleFirstEnter.setValue(peopleFirstEnterRoom);
    }

    public String getSpeakerName() {
        return speakerName.getValue();
    }

    public boolean getContentDisabled() {
        return contentDisabled.getValue() != null && contentDisabled.getValue();
    }

    public LiveData<Boolean> getOriginalEnabledLiveData() {
        return originalEnabled;
    }

    public boolean getIpcOnly() {
        return ipcOnly.getValue() != null && ipcOnly.getValue();
    }

    public void setConfNumber(String confNum) {
        confNumber.setValue(confNum);
    }

    public void setPhoneStatePermissionPending(boolean notice) {
        this.phoneStatePermissionPending.setValue(notice);
    }

    public LiveData<Boolean> getNoticeShownLiveData() {
        return noticeShown;
    }

    public String getMpvc() {
        return mpvc.getValue();
    }

    /**
     * Returns the plain field, which is false until setTranslationChannelOpen(true) runs.
     */
    public boolean getTranslationChannelOpen() {
        return translationChannelOpen;
    }

    public void setRejectPending(boolean isReject) {
        rejectPending.setValue(isReject);
    }

    public void setDelayTime(long delayTime) {
        this.delayTime.setValue(delayTime);
    }

    public LiveData<Boolean> getAudioOnlyLiveData() {
        return audioOnly;
    }

    public boolean getOnHold() {
        return onHold.getValue() != null && onHold.getValue();
    }

    public boolean getP2pMode() {
        return p2pMode.getValue() != null && p2pMode.getValue();
    }

    public void setMuteDisabled(boolean disableMute) {
        this.muteDisabled.setValue(disableMute);
    }

    public void setFeatureEnabled(boolean enable) {
        featureEnabled.setValue(enable);
    }

    public void setAudioGranted(boolean isAudioGranted) {
        audioGranted.setValue(isAudioGranted);
    }

    /**
     * Returns 0 while unset, the same as a stored position of 0.
     */
    public int getPosition() {
        return position.getValue() != null ? position.getValue() : 0;
    }

    /**
     * Unset reads as true. Only setPeopleFirstEnter(false) makes this return false.
     */
    public boolean getPeopleFirstEnter() {
        return peopleFirstEnter.getValue() != null ? peopleFirstEnter.getValue() : true;
    }

    public void setContentOnly(boolean isContentOnly) {
        contentOnly.setValue(isContentOnly);
    }

    public void setPermissionGranted(boolean permission) {
        permissionGranted.setValue(permission);
    }

    public LiveData<Boolean> getAudioGrantedLiveData() {
        return audioGranted;
    }

    /**
     * Returns 1500 while unset. Any value stored through setDelayTime replaces that fallback,
     * including 0.
     */
    public long getDelayTime() {
        return delayTime.getValue() != null ? delayTime.getValue() : 1500L;
    }

    public boolean getContentSharing() {
        return contentSharing.getValue() != null && contentSharing.getValue();
    }

    public void setOrientation(int currentOrientation) {
        orientation.setValue(currentOrientation);
    }

    public void setRecordingState(String state) {
        recordingState.setValue(state);
    }


    public LiveData<Boolean> getBluetoothPermissionPendingLiveData() {
        return bluetoothPermissionPending;
    }

    public String getRecordingUrl() {
        return recordingUrl.getValue();
    }

    public boolean getRejected() {
        return rejected.getValue() != null && rejected.getValue();
    }

    public void setVolume(int volume) {
        this.volume.setValue(volume);
    }

    public void setRecordingUrl(String url) {
        recordingUrl.setValue(url);
    }

    public LiveData<VideoInfo> getEndedInvitationLiveData() {
        return endedInvitation;
    }

    public String getStreamUri() {
        return streamUri.getValue();
    }

    public boolean getRequestFlag() {
        return requestFlag.getValue() != null && requestFlag.getValue();
    }

    public void setDanmakuCommand(DanmakuCommand command) {
        danmakuCommand.setValue(command);
    }

    public void setContentSharing(boolean isContent) {
        contentSharing.setValue(isContent);
    }

    public VideoInfo getEndedInvitation() {
        return endedInvitation.getValue();
    }

    public LiveData<Boolean> getOriginalAudioLiveData() {
        return originalAudio;
    }

    public boolean getOriginalAudio() {
        return originalAudio.getValue() != null && originalAudio.getValue();
    }

    public void setConfigDisabled(boolean disableConfig) {
        configDisabled.setValue(disableConfig);
    }

    public void setRejected(boolean isReject) {
        rejected.setValue(isReject);
    }

    public LiveData<Boolean> getCoChairLiveData() {
        return coChair;
    }

    public SortLayoutInfo getSortLayoutInfo() {
        return sortLayoutInfo.getValue();
    }

    /**
     * Unset reads as true, like getNewConference and getPeopleFirstEnter. Only
     * setSpeakerMode(false) makes this return false.
     */
    public boolean getSpeakerMode() {
        return speakerMode.getValue() != null ? speakerMode.getValue() : true;
    }

    public void setPhoneNumber(String num) {
        phoneNumber.setValue(num);
    }

    public void setStreamUri(String uri) {
        streamUri.setValue(uri);
    }

    /**
     * Returns 0 while unset.
     */
    public int getPendingCount() {
        return pendingCount.getValue() != null ? pendingCount.getValue() : 0;
    }

    /**
     * Returns null until setLanguage has run.
     */
    public String getLanguage() {
        return language.getValue();
    }

    public void onMeetingMessage(MeetingMsgNotification notification) {
    }


    /**
     * Returns true only when all seven checks pass. They run left to right and stop at the first
     * one that fails. The call URL must be non-empty. The call must be neither audio-only nor
     * content-only. The own call URI must differ from the conference's chairman URL. The control
     * info's conferenceMode must be none of dialog, speech and general_speech. When conference
     * info or control info is unset, the check that needs it compares against null instead.
     */
    public boolean canShowInviteLink() {
        // Example: a call URL is set, audioOnly and contentOnly are unset (so false), callUri is
        // set, conference info is unset, and ctrlInfo is unset. callUri compared with null
        // differs, and a null mode matches none of the three names, so the result is true. If
        // callUri is null as well, the two nulls are equal and the result is false.
        return !TextUtils.isEmpty(getCallUrl()) &&
                !getAudioOnly() &&
                !getContentOnly() &&
                !Objects.equals(getCallUri(), getConferenceInfo() != null ? getConferenceInfo().getChairManUrl() : null) &&
                !"dialog".equals(getCtrlInfo() != null  ? getCtrlInfo().conferenceMode : null) &&
                !"speech".equals(getCtrlInfo() != null  ? getCtrlInfo().conferenceMode : null) &&
                !"general_speech".equals(getCtrlInfo() != null  ? getCtrlInfo().conferenceMode : null);
    }

    public void setUserName(String userName) {
        this.userName.setValue(userName);
    }

    public void setRequestFlag(boolean request) {
        this.requestFlag.setValue(request);
    }

    public LiveData<String> getConfNameLiveData() {
        return confName;
    }

    /**
     * A null or empty value here makes canShowInviteLink return false.
     */
    public String getCallUrl() {
        return callUrl.getValue();
    }

    public boolean getPreviewShown() {
        return previewShown.getValue() != null && previewShown.getValue();
    }

    public void setParticipantCount(int count) {
        participantCount.setValue(count);
    }

    public void setOriginalAudio(boolean originalEnable) {
        this.originalAudio.setValue(originalEnable);
    }

    public LiveData<String> getConfNumberLiveData() {
        return confNumber;
    }

    /**
     * Reads the public reason holder, which is null until something writes it.
     */
    public String getReason() {
        return reason.getValue();
    }

    public boolean getPreviewing() {
        return previewing.getValue() != null && previewing.getValue();
    }

    public void setLivePlayback(boolean livePlayback) {
        this.livePlayback.setValue(livePlayback);
    }

    public void setRecording(boolean isRecording) {
        this.recording.setValue(isRecording);
    }

    public LiveData<Boolean> getRejectPendingLiveData() {
        return rejectPending;
    }

    public UpdateLanguageOption getUpdateLanguageOption() {
        return updateLanguageOption.getValue();
    }

    public boolean getPreviewEnabled() {
        return previewEnabled.getValue() != null && previewEnabled.getValue();
    }

    public void setRenameEnabled(boolean rename) {
        renameEnabled.setValue(rename);
    }

    public void setSpeakerMode(boolean speaker) {
        this.speakerMode.setValue(speaker);
    }

    public boolean getAudioMuted() {
        return audioMuted.getValue() != null && audioMuted.getValue();
    }

    public boolean getWaitingRoom() {
        return waitingRoom.getValue() != null && waitingRoom.getValue();
    }

    /**
     * The current value comes from getListening, which reads an unset holder as false. So a first
     * setListening(false) is skipped, and the holder stays null. Observers of getListeningLiveData
     * never receive an initial false; they first hear from it on the first true.
     */
    public void setListening(boolean listen) {
        // Skip posting when the value is unchanged
        if (listen == getListening()) {
            return;
        }
        listening.setValue(listen);
    }

    public void setStoragePermissionPending(boolean notice) {
        storagePermissionPending.setValue(notice);
    }

    /**
     * Unboxes the value with no null check, so calling this before setOrientation throws a
     * NullPointerException.
     */
    public int getOrientation() {
        return orientation.getValue();
    }

    public boolean getVideoMuted() {
        return videoMuted.getValue() != null && videoMuted.getValue();
    }

    public LiveData<Integer> getLiveAudienceCountLiveData() {
        return liveAudienceCount;
    }

    public void setHandDown(boolean isHanddown) {
        handDown.setValue(isHanddown);
    }

    public void setLanguage(String language) {
        this.language.setValue(language);
    }

    /**
     * Despite the get prefix, this returns the observable holder, not its current value.
     */
    public LiveData<Boolean> getRectHidden() {
        return rectHidden;
    }

    public void setRectHidden(boolean hidden) {
        rectHidden.setValue(hidden);
    }

    /**
     * Also returns the holder rather than a boolean. Observers are notified on every setResetScale
     * call, even with the same value, because setValue always dispatches.
     */
    public LiveData<Boolean> getResetScale() {
        return resetScale;
    }

    public void setResetScale(boolean reset) {
        resetScale.setValue(reset);
    }

    public LiveData<Boolean> getLivePlaybackLiveData() {
        return livePlayback;
    }

    /**
     * Unlike getVideoInfoList, this returns null while setVideoList has not run.
     */
    public List<VideoInfo> getVideoList() {
        return videoList.getValue();
    }

    public boolean getStarted() {
        return started.getValue() != null && started.getValue();
    }

    public void setIsOn(boolean isOn) {
        this.isOn.setValue(isOn);
    }

    public void setVisibleFlag(boolean visible) {
        visibleFlag.setValue(visible);
    }

    public boolean getRenameEnabled() {
        return renameEnabled.getValue() != null && renameEnabled.getValue();
    }

    public WaitingRoomProps getWaitingRoomProps() {
        return waitingRoomProps.getValue();
    }

    public boolean getMuted() {
        return muted.getValue() != null && muted.getValue();
    }

    public void setVideoCell(VideoCell videoCell) {
        this.videoCell.setValue(videoCell);
    }

    /**
     * An empty or null URL stored here makes canShowInviteLink return false.
     */
    public void setCallUrl(String callUrl) {
        this.callUrl.setValue(callUrl);
    }

    public LiveData<Boolean> getRenameEnabledLiveData() {
        return renameEnabled;
    }

    /**
     * Returns 0 while unset, the same as a stored 0.
     */
    public int getWatermark() {
        return watermark.getValue() != null ? watermark.getValue() : 0;
    }

    public boolean getDisableMuteFlag() {
        return disableMuteFlag.getValue() != null && disableMuteFlag.getValue();
    }

    public void setActiveVideo(VideoInfo videoInfo) {
        activeVideo.setValue(videoInfo);
    }

    public void setInPhoneCall(boolean inPhoneCall) {
        this.inPhoneCall.setValue(inPhoneCall);
    }

    public LiveData<Boolean> getListeningLiveData() {
        return listening;
    }

    public boolean getPermissionGranted() {
        return permissionGranted.getValue() != null && permissionGranted.getValue();
    }

    public LiveData<Boolean> getDisableMuteFlagLiveData() {
        return disableMuteFlag;
    }

    public void setGoChat(boolean isGoChat) {
        goChat.setValue(isGoChat);
    }

    /**
     * Writes the same public holder that callers can also reach directly as the reason field.
     */
    public void setReason(String reason) {
        this.reason.setValue(reason);
    }

}
