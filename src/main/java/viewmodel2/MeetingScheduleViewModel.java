package viewmodel2;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import com.valvirex.android.activity.business.repository.MeetingRepository;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.evteto.meeting.ConferenceRoomInfo;

import java.util.List;

/**
 * Only the fields held here survive bindActivity. Everything delegated to repository needs
 * bindActivity to have run first.
 */
public class MeetingScheduleViewModel extends w_2 {

    private MeetingRepository repository;

    private p_2<Long> timeFlagLiveData =new p_2<>();

    private p_2<Boolean> nowMeetingLiveData = new p_2<>();

    private p_2<String> passwordLiveData = new p_2<>();

    private p_2<InviteShareBottomSheetDialog.InviteType> typeLiveData=new p_2<>();

    private p_2<Boolean> setCalendarLiveData = new p_2<>();

    private p_2<String> displayNameLiveData = new p_2<>();

    private p_2<Boolean> goMeetingSetLiveData = new p_2<>();

    /**
     * The LiveData belongs to the current repository. After another bindActivity, observers must
     * subscribe again to see new values.
     */
    public LiveData<String> getShareUrlLiveData() {
        return repository.getShareUrlLiveData();
    }

    public String getMeetingContent() {
        return repository.getShowMeetingContent();
    }

    public LiveData<Boolean> getUpdateRecordLiveData() {
        return repository.getUpdateRecordMeetingRoomLiveData();
    }


    /**
     * Each call replaces the repository, dropping the room, conference list and other values it
     * held. It also resets nowMeeting to true.
     */
    public void bindActivity(Activity activity) {
        repository = new MeetingRepository();
        repository.setActivity(activity);
        nowMeetingLiveData.p(true);
    }

    /**
     * An unset value reads as false.
     */
    public boolean isGoMeetingSet() {
        return goMeetingSetLiveData.e()!=null&&goMeetingSetLiveData.e();
    }

    public void scheduleMeetings(String accessToken, long profileId, ScheduleMeetingParams params) {
        repository.scheduledMeetings(accessToken, profileId, params);
    }

    public void setCloudMeetingRoom(CloudMeetingRoom cloudMeetingRoom) {
        repository.setCloudMeetingRoom(cloudMeetingRoom);
    }

    public void setConferenceInfoList(List<ConferenceRoomInfo> conferenceInfoList) {
        repository.setConferenceInfoList(conferenceInfoList);
    }

    public void setConferenceStatus(int conferenceStatus) {
        repository.setConferenceStatus(conferenceStatus);
    }

    public void setCalendar(boolean isCalendar) {
        setCalendarLiveData.p(isCalendar);
    }

    public void setInviteType(InviteShareBottomSheetDialog.InviteType type) {
        this.typeLiveData.p(type);
    }

    public void setChooseMeeting(boolean isChooseMeeting) {
        repository.setIsChooseMeeting(isChooseMeeting);
    }

    public void setNowMeeting(boolean nowMeeting) {
         nowMeetingLiveData.p(nowMeeting);
    }

    public void setPersonMeeting(boolean isPersonMeeting) {
        repository.setIsPersonMeeting(isPersonMeeting);
    }

    public void setRandomMeeting(boolean isRandomMeeting) {
        repository.setIsRandomMeeting(isRandomMeeting);
    }
    public void setDisplayName(String displayName) {
        this.displayNameLiveData.p(displayName);
    }

    public void setMeetingEndTime(String endTime) {
        repository.setMeetingEndTime(endTime);
    }

    public void setGoMeetingSet(boolean isSuccess) {
        goMeetingSetLiveData.p(isSuccess);
    }

    public void setNeedConferencePwd(int needConferencePwd) {
        repository.setNeedConferencePwd(needConferencePwd);
    }

    public void setRandomConfNumber(String randomConfNumber) {
        repository.setRandomConfNumber(randomConfNumber);
    }

    public void setConfPassword(String confPwd) {
        passwordLiveData.p(confPwd);
    }

    public void setRecommendNumber(String recommendNumber) {
        repository.setRecommendNumber(recommendNumber);
    }

    public void setSelectConferenceInfo(ConferenceRoomInfo selectConferenceInfo) {
        repository.setSelectConferenceInfo(selectConferenceInfo);
    }

    public void setTimeFlag(long timeFlag) {
        timeFlagLiveData.p(timeFlag);
    }

    public void setShowMeetingContent(String showMeetingContent) {
        repository.setShowMeetingContent(showMeetingContent);
    }

    public List<ConferenceRoomInfo> getConferenceInfoList(){
        return repository.getConferenceInfoList();
    }

    public int  getConferenceStatus(){
        return repository.getConferenceStatus();
    }


    public CopyLinkContentModel getContentModel() {
        return repository.getContentModel();
    }

    public void fetchCopyLinkContent(String roomNumber, String expiredTime, String customizedKey, String scheduledId) {
        repository.getCopyLinkContentApi(roomNumber, expiredTime, customizedKey, scheduledId);
    }
    public  void  fetchEnterpriseMeetingRooms(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime){
        repository.getEnterpriseMeetingRoomInfo( enterpriseId,  isGetSession,pageIndex,pageSize,startTime,endTime);
    }
    /**
     * An unset value reads as false.
     */
    public boolean isCalendar(){
        return setCalendarLiveData.e()!=null&&setCalendarLiveData.e();
    }


    public InviteShareBottomSheetDialog.InviteType getInviteType() {
        return typeLiveData.e();
    }

    public boolean isChooseMeeting() {
        return repository.getIsChooseMeeting();
    }

    /**
     * Reads true after bindActivity until setNowMeeting(false) is called.
     */
    public boolean isNowMeeting() {
        return nowMeetingLiveData.e()!=null&&nowMeetingLiveData.e();
    }

    public boolean isPersonMeeting() {
        return repository.getIsPersonMeeting();
    }

    public LiveData<Boolean> getUpdateLiveData() {
        return repository.getIsUpdateLiveData();
    }

    public String getDisplayName() {
        return displayNameLiveData.e();
    }

    public int getNeedConferencePwd() {
        return repository.getNeedConferencePwd();
    }

    public String getRandomConfNumber() {
        return repository.getRandomConfNumber();
    }
    public LiveData<String> getRandomConfNumberLiveData() {
        return repository.getRandomConfNumberLiveData();
    }

    public String getConfPassword() {
        // Yields null while no password has been set.
        return passwordLiveData.e()!=null? passwordLiveData.e():null;
    }

    public String getRecommendNumber() {
        return repository.getRecommendNumber();
    }

    public String getScheduledEventId() {
        return repository.getScheduledEventId();
    }

    public ConferenceRoomInfo getSelectConferenceInfo() {
        return repository.getSelectConferenceInfo();
    }

    /**
     * Yields 0 while no time flag has been set.
     */
    public long getTimeFlag() {
        return timeFlagLiveData.e()!=null? timeFlagLiveData.e():0L;
    }
    public String getShareUrl() {
        return repository.getShareUrl();
    }

}
