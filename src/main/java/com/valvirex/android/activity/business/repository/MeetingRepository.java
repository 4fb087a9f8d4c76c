/*
 * Turns the enterprise room list from the server into ConferenceRoomInfo entries, picks a default
 * or previously chosen room for scheduling, books the meeting and then fetches a share link for
 * it. getEnterpriseMeetingRoomInfo sends every outcome into getMeetingInfoResult, which sorts the
 * rooms and fills the recommended number, busy status, password flag and display text, falling
 * back to the cloud room when no rooms come back. scheduledMeetings sends its reply into
 * scheduledMeetingsResult, which on success clears the choice and calls getCopyLinkContentApi,
 * whose reply lands in handleCopyLinkContent. Callbacks run on the Android main thread, so plain
 * setValue is used; setCloudMeetingRoom, setMeetingEndTime and setIsRandomMeeting must be called
 * before the requests that read them.
 */
package com.valvirex.android.activity.business.repository;

import android.app.Activity;
import android.log.L;
import android.utils.DpUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.evteto.meeting.ConferenceRoomInfo;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import request.RequestBodies;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.HttpException;

/**
 * Holds the meeting-room list and the chosen room for scheduling, and runs the room, scheduling
 * and share-link requests. Results are stored in MutableLiveData fields that callers read through getters or
 * take as LiveData.
 */
public class MeetingRepository {

    private static final String TAG = "MeetingRepository";

    /**
     * Fallback room used only when the room request fails or returns no rooms; if it is null in
     * that case, the list simply ends up empty.
     */
    private CloudMeetingRoom cloudMeetingRoom;


    /**
     * Working value rebuilt for each room as number plus localized session name, e.g. number 123
     * with session name X gives "123(X)"; it is also the key used to match a chosen room.
     */
    private String meetingRoomDes;

    //是否正在加载会议列表信息
    protected MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();


    /**
     * Passed as the expiry time of the share link requested after a booking succeeds.
     */
    protected MutableLiveData<String> meetingEndTime = new MutableLiveData<>();
    /**
     * Decides whether the share link uses the number the server assigned or the recommended room
     * number.
     */
    protected MutableLiveData<Boolean> isRandomMeeting = new MutableLiveData<>();
    /**
     * Meeting number of the default person room, or of the chosen room once it is restored.
     */
    private MutableLiveData<String> recommendNumber = new MutableLiveData<>();
    /**
     * Number returned in the booking reply.
     */
    private MutableLiveData<String> randomConfNumber = new MutableLiveData<>();
    /**
     * Password flag copied from the current room; the getter reports 0 when it is unset.
     */
    private MutableLiveData<Integer> needConferencePwd = new MutableLiveData<>();
    private MutableLiveData<List<ConferenceRoomInfo>> conferenceInfoList = new MutableLiveData<>();
    private MutableLiveData<Boolean> isPersonMeeting = new MutableLiveData<>();
    private MutableLiveData<String> showMeetingContent = new MutableLiveData<>();
    /**
     * True when the user picked a room; together with selectConferenceInfo it lets a refreshed
     * list restore that pick. It is reset after a successful booking.
     */
    private MutableLiveData<Boolean> isChooseMeeting = new MutableLiveData<>();
    private MutableLiveData<ConferenceRoomInfo> selectConferenceInfo = new MutableLiveData<>();

    /**
     * Busy value of the current room; the restore step treats 0 as free.
     */
    private MutableLiveData<Integer> conferenceStatus = new MutableLiveData<>();

    /**
     * Set to true at the end of every room result, including failures, so observers get a signal
     * on each refresh rather than a changing state.
     */
    private MutableLiveData<Boolean> updateRecordMeetingRoom = new MutableLiveData<>();

    private MutableLiveData<String> shareUrl = new MutableLiveData<>();

    private MutableLiveData<CopyLinkContentModel> contentModel = new MutableLiveData<>();

    private MutableLiveData<String> scheduledEventId = new MutableLiveData<>();

    /**
     * Context for every toast shown here, given through setActivity.
     */
    private Activity mActivity;

    /**
     * Seeds the three flags with false because getMeetingInfoResult and scheduledMeetingsResult
     * unbox isChooseMeeting and isRandomMeeting directly, and a null would throw there.
     */
    public MeetingRepository() {
        isPersonMeeting.setValue(false);
        isChooseMeeting.setValue(false);
        isRandomMeeting.setValue(false);
    }


    /**
     * Picks the session name matching DpUtils.getLanguage(); returns "" for a null bean and null
     * for any language code other than the three handled.
     */
    private String getDescribeByLanguage(MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean.SessionDataBean sessionDataBean) {

        if (sessionDataBean == null) {
            return "";
        }

        String sessionName = null;
        String language = DpUtils.getLanguage();

        if ("zh_CN".equals(language)) {
            sessionName = sessionDataBean.getZh_CN();
        } else if ("zh_TW".equals(language)) {
            sessionName = sessionDataBean.getZh_TW();
        } else if ("en_US".equals(language)) {
            sessionName = sessionDataBean.getEn_US();
        }

        return sessionName;
    }

    private void getMeetingInfoResult(MeetingRoomInfo infoResult) {

        // Clears the loading flag first so the loading state ends on failure as well as success.
        mIsUpdating.setValue(false);

        // The list object already held in conferenceInfoList is reused and emptied in place, so
        // any holder of the earlier value sees it change.
        List<ConferenceRoomInfo> conferenceRoomInfoList = conferenceInfoList.getValue();

        if (conferenceRoomInfoList == null) {
            conferenceRoomInfoList = new ArrayList<>();
        }

        conferenceRoomInfoList.clear();

        // Only the success path passes a non-null result, and it has already checked that data and
        // a non-empty room list exist.
        if (infoResult != null) {

            List<MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean> enterpriseMeetingRoomList = infoResult.getData().getEnterpriseMeetingRoomList();
            if (enterpriseMeetingRoomList != null && enterpriseMeetingRoomList.size() > 0) {
                for (MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean bean : enterpriseMeetingRoomList) {
                    String meetingNumber = bean.getMeetingNumber();

                    // For a language without a session name, concatenation gives "123(null)".
                    meetingRoomDes = meetingNumber + "(" + getDescribeByLanguage(bean.getSessionData()) + ")";

                    ConferenceRoomInfo conferenceRoomInfo = new ConferenceRoomInfo();
                    conferenceRoomInfo.setDisplayName(bean.getDisplayName());
                    conferenceRoomInfo.setEnterpriseId(bean.getEnterpriseId());
                    conferenceRoomInfo.setMeetingNumber(bean.getMeetingNumber());
                    conferenceRoomInfo.setConferenceNumberType(bean.getConferenceNumberType());
                    conferenceRoomInfo.setMeetingRoomId(bean.getId());
                    conferenceRoomInfo.setSession(bean.getSession());
                    conferenceRoomInfo.setSessionType(bean.getSessionType());
                    conferenceRoomInfo.setMeetingRoomDes(meetingRoomDes);
                    conferenceRoomInfo.setIsBusy(bean.getIsBusy());
                    conferenceRoomInfo.setNeedConferencePwd(bean.getNeedConferencePwd());

                    conferenceRoomInfoList.add(conferenceRoomInfo);
                }

                // After sorting, person rooms come first, free before busy, so the loop below
                // picks the least busy, highest-level person room as the default.
                sortConferenceRoom(conferenceRoomInfoList);

                if (conferenceRoomInfoList.size() > 0) {

                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfoList) {


                        if (conferenceRoomInfo.getSessionType().equals("person")) {

                            recommendNumber.setValue(conferenceRoomInfo.getMeetingNumber());
                            conferenceStatus.setValue(conferenceRoomInfo.getIsBusy());
                            needConferencePwd.setValue(conferenceRoomInfo.getNeedConferencePwd());
                            meetingRoomDes = conferenceRoomInfo.getMeetingRoomDes();
                            isPersonMeeting.setValue(true);
                            showMeetingContent.setValue(conferenceRoomInfo.getDisplayName() + " " + conferenceRoomInfo.getMeetingRoomDes());
                            // Shortens long text: "Conference Hall" plus " 123456789(Premium)" is
                            // 34 characters, over 23, so it becomes "Conf… 123456789(Premium)".
                            // Requiring a name of at least 5 characters makes the cut remove at
                            // least one character.
                            if (showMeetingContent.getValue().length() > 23 && conferenceRoomInfo.getDisplayName().length() >= 5) {
                                showMeetingContent.setValue(conferenceRoomInfo.getDisplayName().substring(0, 4) + "… " + conferenceRoomInfo.getMeetingRoomDes());
                            }

                            break;
                        }
                    }
                }

                // Restores the user's pick. It finds the fresh entry with the same description
                // and, only if that room is now free (isBusy 0), copies its busy and password
                // values into the selected object. The selected object is changed in place, so
                // selectConferenceInfo observers are not notified. If the chosen room is busy or
                // gone, the default person room's values set above stay.
                if (conferenceRoomInfoList.size() > 0) {
                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfoList) {

                        if (selectConferenceInfo.getValue() != null && isChooseMeeting.getValue() && conferenceRoomInfo.getMeetingRoomDes().equals(selectConferenceInfo.getValue().getMeetingRoomDes())) {
                            if (conferenceRoomInfo.getIsBusy() == 0) {

                                L.i(TAG, "isBusy:" + conferenceRoomInfo.getIsBusy() + "meetingresult: " + conferenceRoomInfo.getMeetingRoomDes());

                                selectConferenceInfo.getValue().setIsBusy(conferenceRoomInfo.getIsBusy());
                                selectConferenceInfo.getValue().setNeedConferencePwd(conferenceRoomInfo.getNeedConferencePwd());
                                conferenceStatus.setValue(selectConferenceInfo.getValue().getIsBusy());
                                needConferencePwd.setValue(selectConferenceInfo.getValue().getNeedConferencePwd());
                                recommendNumber.setValue(selectConferenceInfo.getValue().getMeetingNumber());
                                // A session type other than person or enterprise leaves
                                // isPersonMeeting as the default pass set it.
                                if (conferenceRoomInfo.getSessionType().equals("person")) {
                                    isPersonMeeting.setValue(true);
                                } else if (conferenceRoomInfo.getSessionType().equals("enterprise")) {
                                    isPersonMeeting.setValue(false);
                                }

                                showMeetingContent.setValue(selectConferenceInfo.getValue().getDisplayName() + " " + selectConferenceInfo.getValue().getMeetingRoomDes());
                                if (showMeetingContent.getValue().length() > 23 && selectConferenceInfo.getValue().getDisplayName().length() >= 5) {
                                    showMeetingContent.setValue(selectConferenceInfo.getValue().getDisplayName().substring(0, 4) + "… " + selectConferenceInfo.getValue().getMeetingRoomDes());
                                }

                                break;
                            }
                        }


                    }
                }
            }

        } else {

            // Builds a single free, passwordless person room from the cloud room, whose
            // description is just its number. The shortened text here has no space after the
            // ellipsis.
            if (cloudMeetingRoom != null) {

                String cloudName = cloudMeetingRoom.getDisplayName();

                recommendNumber.setValue(cloudMeetingRoom.getMeetingNumber());

                ConferenceRoomInfo conferenceRoomInfo = new ConferenceRoomInfo();

                conferenceRoomInfo.setSessionType("person");
                conferenceRoomInfo.setMeetingNumber(recommendNumber.getValue());
                conferenceRoomInfo.setMeetingRoomDes(recommendNumber.getValue());
                conferenceRoomInfo.setDisplayName(cloudName);
                conferenceRoomInfo.setIsBusy(0);
                conferenceRoomInfo.setNeedConferencePwd(0);

                conferenceRoomInfoList.add(conferenceRoomInfo);

                showMeetingContent.setValue(cloudName + " " + recommendNumber.getValue());
                if (showMeetingContent.getValue().length() > 23 && cloudName.length() >= 5) {
                    showMeetingContent.setValue(cloudName.substring(0, 4) + "…" + recommendNumber.getValue());
                }
                conferenceStatus.setValue(0);
                isPersonMeeting.setValue(true);
                needConferencePwd.setValue(0);
            }
        }

        // Publishes the list and fires the update signal even when the list is empty.
        conferenceInfoList.setValue(conferenceRoomInfoList);
        updateRecordMeetingRoom.setValue(true);
    }


    /**
     * A null model comes from a request error, a failed parse, or JSON that mapped to nothing, and
     * it shows an error toast; otherwise the model and its share URL are published.
     */
    private void handleCopyLinkContent(CopyLinkContentModel model) {
        //主动获取到的信息
        if (contentModel != null && model != null) {
            contentModel.setValue(model);
            shareUrl.setValue(model.getShareUrl());
        } else {
            XYToast.showWithDuration(mActivity, R.string.confluence_error_msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Each listed error code shows its own toast and keeps the current room choice so the user can
     * retry. Any code not listed falls through to the success path, and a null reply shows the
     * booking failure toast.
     */
    private void scheduledMeetingsResult(RandomConfResponse restResponse) {

        L.i(TAG, "scheduledMeetingsResult：" + restResponse);

        if (restResponse != null) {
            int errorCode = restResponse.getErrorCode();
            if (errorCode == 500002) {
                XYToast.show(mActivity, R.string.edit_error_invalid_time_interval);
            } else if (errorCode == 500008) {
                XYToast.show(mActivity, R.string.edit_error_specified_number_notexist);
            } else if (errorCode == 500001) {
                XYToast.show(mActivity, R.string.edit_error_time_conflict);
            } else if (errorCode == 500007) {

                XYToast.show(mActivity, R.string.edit_error_cloudmeetingroom_empty);

            } else if (errorCode == 500010) {
                XYToast.show(mActivity, R.string.edit_meeting_no_permission);
            } else if (errorCode == 900004) {
                //会议室忙
                XYToast.show(mActivity, R.string.conference_occupied_pleact_change);

            } else {

                // Clears the pick so the next room refresh does not restore it.
                isChooseMeeting.setValue(false);
                selectConferenceInfo.setValue(null);

                // Without data in the reply, no share link is requested and no toast is shown.
                if (restResponse.getData() != null) {

                    scheduledEventId.setValue(restResponse.getData().getScheduledMeetingId());
                    randomConfNumber.setValue(restResponse.getData().getNumber());

                    String scheduledMeetingId = restResponse.getData().getScheduledMeetingId();
                    String confNumber;

                    // With the random option on, the number from the booking reply is shared;
                    // otherwise recommendNumber is used. This is why setIsRandomMeeting must be
                    // set before booking.
                    if (isRandomMeeting.getValue()) {
                        confNumber = randomConfNumber.getValue();
                    } else {
                        confNumber = recommendNumber.getValue();
                    }

                    // Uses the end time stored by setMeetingEndTime as the link expiry, and the
                    // new meeting id.
                    getCopyLinkContentApi(confNumber, meetingEndTime.getValue(), "ccbbank", scheduledMeetingId);

                }
            }

        } else {
            //预订失败
            XYToast.showWithDuration(mActivity, R.string.schdule_meeting_fail_tip, Toast.LENGTH_SHORT);

        }
    }

    public List<ConferenceRoomInfo> getConferenceInfoList() {
        return conferenceInfoList.getValue();
    }

    /**
     * Returns 0 when no status has been set.
     */
    public int getConferenceStatus() {

        if (conferenceStatus.getValue() != null) {
            return conferenceStatus.getValue();
        }

        return 0;
    }

    public CopyLinkContentModel getContentModel() {
        return contentModel.getValue();
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread. Exceptions
     * and HTTP errors both go to handleCopyLinkContent(null) and show a toast, while a non-JSON
     * onNext is ignored with no toast.
     */
    public void getCopyLinkContentApi(String roomNumber, String expiredTime, String customizedKey, String scheduledId) {

        RestManager.getInstance().getShareConferenceInfo(roomNumber, expiredTime, null, customizedKey, scheduledId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getCopyLinkContent") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        handleCopyLinkContent(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorData, boolean isJSON) {
                        super.onHttpError(exception, errorData, isJSON);
                        handleCopyLinkContent(null);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            // Serializing the untyped result and parsing it back turns it into the
                            // typed model.
                            CopyLinkContentModel model = JsonUtils.fromJson(JsonUtils.toJson(result), CopyLinkContentModel.class);
                            handleCopyLinkContent(model);
                        }
                    }
                });
    }

    /**
     * Sets the loading flag, which getMeetingInfoResult clears on success, HTTP error or
     * exception. A non-JSON onNext calls nothing, so the flag stays true in that case.
     */
    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime) {
        mIsUpdating.setValue(true);

        RestManager.getInstance().getEnterpriseMeetingRooms(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, "android")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getEnterpriseMeetingRoomInfo") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        getMeetingInfoResult(null);

                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorData, boolean isJSON) {
                        super.onHttpError(exception, errorData, isJSON);
                        getMeetingInfoResult(null);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            MeetingRoomInfo responseBody = JsonUtils.fromJson(JsonUtils.toJson(result), MeetingRoomInfo.class);
                            // An empty or missing room list goes down the null path, so the cloud
                            // room fallback applies.
                            if (responseBody != null && responseBody.getData() != null && responseBody.getData().getEnterpriseMeetingRoomList() != null &&
                                    responseBody.getData().getEnterpriseMeetingRoomList().size() > 0) {
                                getMeetingInfoResult(responseBody);
                            } else {
                                getMeetingInfoResult(null);
                            }
                        }
                    }
                });
    }

    /**
     * Returns false while the value is unset; the constructor seeds false.
     */
    public boolean getIsChooseMeeting() {

        if (isChooseMeeting.getValue() != null) {
            return isChooseMeeting.getValue();
        }

        return false;
    }

    public boolean getIsPersonMeeting() {

        if (isPersonMeeting.getValue() != null) {
            return isPersonMeeting.getValue();
        }

        return false;
    }

    public LiveData<Boolean> getIsUpdateLiveData() {
        return mIsUpdating;
    }

    /**
     * Returns 0 while the value is unset.
     */
    public int getNeedConferencePwd() {
        if (needConferencePwd.getValue() != null) {
            return needConferencePwd.getValue();
        }

        return 0;
    }

    public String getRandomConfNumber() {
        return randomConfNumber.getValue();
    }

    public LiveData<String> getRandomConfNumberLiveData() {
        return randomConfNumber;
    }

    public String getRecommendNumber() {
        return recommendNumber.getValue();
    }

    public String getScheduledEventId() {
        return scheduledEventId.getValue();
    }

    public ConferenceRoomInfo getSelectConferenceInfo() {
        return selectConferenceInfo.getValue();
    }

    public String getShareUrl() {
        return shareUrl.getValue();
    }

    public LiveData<String> getShareUrlLiveData() {
        return shareUrl;
    }

    public String getShowMeetingContent() {

        return showMeetingContent.getValue();
    }

    public LiveData<Boolean> getUpdateRecordMeetingRoomLiveData() {
        return updateRecordMeetingRoom;
    }

    /**
     * Posts the booking parameters as a request body. Errors reach scheduledMeetingsResult as
     * null, and a non-JSON reply is ignored.
     */
    public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams params) {
        RestManager.getInstance().postScheduledMeetingsBody(token, userProfileId, RequestBodies.create(params))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("scheduledMeetings") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        scheduledMeetingsResult(null);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorData, boolean isJSON) {
                        super.onHttpError(exception, errorData, isJSON);
                        scheduledMeetingsResult(null);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            RandomConfResponse call = JsonUtils.fromJson(JsonUtils.toJson(result), RandomConfResponse.class);
                            scheduledMeetingsResult(call);
                        }

                    }
                });

    }

    /**
     * Must be called before any reply can show a toast, since every toast uses this activity.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setCloudMeetingRoom(CloudMeetingRoom room) {
        this.cloudMeetingRoom = room;
    }

    /**
     * The list given here is the one the next room result will empty and refill in place.
     */
    public void setConferenceInfoList(List<ConferenceRoomInfo> listData) {
        conferenceInfoList.setValue(listData);
    }

    public void setConferenceStatus(int status) {
        conferenceStatus.setValue(status);
    }

    public void setIsChooseMeeting(boolean chooseMeeting) {
        isChooseMeeting.setValue(chooseMeeting);
    }

    public void setIsPersonMeeting(boolean personMeeting) {
        isPersonMeeting.setValue(personMeeting);
    }

    public void setIsRandomMeeting(boolean checked) {
        isRandomMeeting.setValue(checked);
    }

    public void setMeetingEndTime(String time) {
        meetingEndTime.setValue(time);
    }

    public void setNeedConferencePwd(int conferencePwd) {
        needConferencePwd.setValue(conferencePwd);
    }

    public void setRandomConfNumber(String number) {
        this.randomConfNumber.setValue(number);
    }

    public void setRecommendNumber(String number) {
        this.recommendNumber.setValue(number);
    }

    /**
     * Takes effect in the restore step only while isChooseMeeting is true.
     */
    public void setSelectConferenceInfo(ConferenceRoomInfo conferenceInfo) {
        this.selectConferenceInfo.setValue(conferenceInfo);
    }

    public void setShowMeetingContent(String metingContent) {

        showMeetingContent.setValue(metingContent);
    }

    /**
     * 会议室排序
     */
    public void sortConferenceRoom(List<ConferenceRoomInfo> conferenceInfosList) {
        // Orders person rooms before enterprise rooms; within other pairs it orders free before
        // busy, then higher session first. For example, a busy person room, a free person room and
        // a free enterprise room sort as free person, busy person, enterprise.
        Collections.sort(conferenceInfosList, new Comparator<ConferenceRoomInfo>() {
            @Override
            public int compare(ConferenceRoomInfo a, ConferenceRoomInfo b) {

                // Any exception from a getter, such as a null session type, makes the pair compare
                // as equal.
                try {
                    if (a.getSessionType().equals("enterprise") && b.getSessionType().equals("person")) {
                        return 1;
                    }

                    if (a.getSessionType().equals("person") && b.getSessionType().equals("enterprise")) {
                        return -1;
                    }

                    //1.繁忙会议室在后面排列
                    if (a.getIsBusy() > b.getIsBusy()) {
                        return 1;
                    } else if (a.getIsBusy() < b.getIsBusy()) {
                        return -1;
                    } else {

                        //2.再按照会议室等级进行排序
                        if (a.getSession() < b.getSession()) {
                            return 1;
                        } else if (a.getSession() > b.getSession()) {
                            return -1;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }



}
