/*
 * Keeps the state of a meeting scheduling and invite flow. That state is split between this view
 * model's own LiveData fields (invite time, password, invite type, display name and several flags)
 * and a MeetingRepository, which stores the rest and performs the scheduling and fetch calls.
 * bindActivity must be called first because it creates the repository; before that, every method
 * that delegates to the repository throws NullPointerException. Getters of the local fields return
 * false, 0 or null until set.
 */
package viewmodel2;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.activity.business.repository.MeetingRepository;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.evteto.meeting.ConferenceRoomInfo;

import java.util.List;

public class MeetingScheduleViewModel extends ViewModel {

    /**
     * Null until bindActivity, and replaced by a fresh instance on every bindActivity call, which
     * drops all state set on the previous one.
     */
    private MeetingRepository repository;

    private MutableLiveData<Long> inviteTimeLiveData =new MutableLiveData<>();

    /**
     * Set to true by bindActivity, so isNowMeeting reads true after binding until setNowMeeting
     * changes it.
     */
    private MutableLiveData<Boolean> nowMeetingLiveData = new MutableLiveData<>();

    private MutableLiveData<String> passwordLiveData = new MutableLiveData<>();

    private MutableLiveData<InviteShareBottomSheetDialog.InviteType> typeLiveData=new MutableLiveData<>();

    private MutableLiveData<Boolean> calendarEventAddedLiveData = new MutableLiveData<>();

    private MutableLiveData<String> displayNameLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> goMeetingSetLiveData = new MutableLiveData<>();

    /**
     * Returns the repository's own LiveData object, so observers attached here see whatever the
     * repository publishes.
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
     * The activity is handed to the new repository before any delegating call can run. nowMeeting
     * is reset to true on every call, which overrides an earlier setNowMeeting(false).
     */
    public void bindActivity(Activity activity) {
        repository = new MeetingRepository();
        repository.setActivity(activity);
        nowMeetingLiveData.setValue(true);
    }

    public boolean isGoMeetingSet() {
        return goMeetingSetLiveData.getValue()!=null&&goMeetingSetLiveData.getValue();
    }

    /**
     * Passes the token, profile id and params to the repository unchanged; this method returns
     * nothing.
     */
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

    public void setCalendarEventAdded(boolean added) {
        calendarEventAddedLiveData.setValue(added);
    }

    public void setInviteType(InviteShareBottomSheetDialog.InviteType type) {
        this.typeLiveData.setValue(type);
    }

    public void setChooseMeeting(boolean isChooseMeeting) {
        repository.setIsChooseMeeting(isChooseMeeting);
    }

    public void setNowMeeting(boolean nowMeeting) {
         nowMeetingLiveData.setValue(nowMeeting);
    }

    public void setPersonMeeting(boolean isPersonMeeting) {
        repository.setIsPersonMeeting(isPersonMeeting);
    }

    public void setRandomMeeting(boolean isRandomMeeting) {
        repository.setIsRandomMeeting(isRandomMeeting);
    }
    public void setDisplayName(String displayName) {
        this.displayNameLiveData.setValue(displayName);
    }

    public void setMeetingEndTime(String endTime) {
        repository.setMeetingEndTime(endTime);
    }

    public void setGoMeetingSet(boolean isSuccess) {
        goMeetingSetLiveData.setValue(isSuccess);
    }

    public void setNeedConferencePwd(int needConferencePwd) {
        repository.setNeedConferencePwd(needConferencePwd);
    }

    public void setRandomConfNumber(String randomConfNumber) {
        repository.setRandomConfNumber(randomConfNumber);
    }

    /**
     * The password stays in this view model, while the random conference number and the recommend
     * number go to the repository. A later bindActivity therefore discards those two values but
     * keeps the password.
     */
    public void setConfPassword(String confPwd) {
        passwordLiveData.setValue(confPwd);
    }

    public void setRecommendNumber(String recommendNumber) {
        repository.setRecommendNumber(recommendNumber);
    }

    public void setSelectConferenceInfo(ConferenceRoomInfo selectConferenceInfo) {
        repository.setSelectConferenceInfo(selectConferenceInfo);
    }

    /**
     * Stored boxed; getInviteTime unboxes it with 0 as the fallback while unset.
     */
    public void setInviteTime(long inviteTime) {
        inviteTimeLiveData.setValue(inviteTime);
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

    /**
     * Arguments pass through in the same order; getContentModel reads the model the repository
     * holds.
     */
    public void fetchCopyLinkContent(String roomNumber, String expiredTime, String customizedKey, String scheduledId) {
        repository.getCopyLinkContentApi(roomNumber, expiredTime, customizedKey, scheduledId);
    }
    /**
     * Paging values and time strings are passed straight through, with no checks here.
     */
    public  void  fetchEnterpriseMeetingRooms(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime){
        repository.getEnterpriseMeetingRoomInfo( enterpriseId,  isGetSession,pageIndex,pageSize,startTime,endTime);
    }
    public boolean isCalendarEventAdded(){
        return calendarEventAddedLiveData.getValue()!=null&&calendarEventAddedLiveData.getValue();
    }


    /**
     * Returns null until setInviteType is called.
     */
    public InviteShareBottomSheetDialog.InviteType getInviteType() {
        return typeLiveData.getValue();
    }

    /**
     * Read from the repository, unlike isNowMeeting and isCalendarEventAdded, which read this view
     * model's own LiveData.
     */
    public boolean isChooseMeeting() {
        return repository.getIsChooseMeeting();
    }

    public boolean isNowMeeting() {
        return nowMeetingLiveData.getValue()!=null&&nowMeetingLiveData.getValue();
    }

    public boolean isPersonMeeting() {
        return repository.getIsPersonMeeting();
    }

    public LiveData<Boolean> getUpdateLiveData() {
        return repository.getIsUpdateLiveData();
    }

    /**
     * Returns null until setDisplayName is called.
     */
    public String getDisplayName() {
        return displayNameLiveData.getValue();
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

    /**
     * Returns the stored password, or null while none has been set.
     */
    public String getConfPassword() {
        return passwordLiveData.getValue()!=null? passwordLiveData.getValue():null;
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
     * Yields 0 while no invite time has been set.
     */
    public long getInviteTime() {
        return inviteTimeLiveData.getValue()!=null? inviteTimeLiveData.getValue():0L;
    }
    /**
     * A plain value read from the repository, separate from the LiveData returned by
     * getShareUrlLiveData.
     */
    public String getShareUrl() {
        return repository.getShareUrl();
    }

}
