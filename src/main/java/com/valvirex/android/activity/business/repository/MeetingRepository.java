package com.valvirex.android.activity.business.repository;

import android.app.Activity;
import android.log.L;
import android.utils.DpUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;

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
 * and share-link requests. Results are stored in p_2 fields that callers read through getters or
 * take as LiveData.
 */
public class MeetingRepository {

    private static final String TAG = "MeetingRepository";

    private CloudMeetingRoom cloudMeetingRoom;


    private String meetingRoomDes;

    //是否正在加载会议列表信息
    protected p_2<Boolean> mIsUpdating = new p_2<>();


    protected p_2<String> meetingEndTime = new p_2<>();
    protected p_2<Boolean> isRandomMeeting = new p_2<>();
    private p_2<String> recommendNumber = new p_2<>();
    private p_2<String> randomConfNumber = new p_2<>();
    private p_2<Integer> needConferencePwd = new p_2<>();
    private p_2<List<ConferenceRoomInfo>> conferenceInfoList = new p_2<>();
    private p_2<Boolean> isPersonMeeting = new p_2<>();
    private p_2<String> showMeetingContent = new p_2<>();
    private p_2<Boolean> isChooseMeeting = new p_2<>();
    private p_2<ConferenceRoomInfo> selectConferenceInfo = new p_2<>();

    private p_2<Integer> conferenceStatus = new p_2<>();

    private p_2<Boolean> updateRecordMeetingRoom = new p_2<>();

    private p_2<String> shareUrl = new p_2<>();

    private p_2<CopyLinkContentModel> contentModel = new p_2<>();

    private p_2<String> scheduledEventId = new p_2<>();

    private Activity mActivity;

    /**
     * These flags start at false so later unboxed reads, such as the selection and random-number
     * checks, have a value.
     */
    public MeetingRepository() {
        isPersonMeeting.p(false);
        isChooseMeeting.p(false);
        isRandomMeeting.p(false);
    }


    /**
     * Returns "" for a null bean, the matching name for zh_CN, zh_TW or en_US, and null for any
     * other language.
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

    /**
     * Rebuilds the room list from a response. A null infoResult stands for failure or an empty
     * list and falls back to cloudMeetingRoom.
     */
    private void getMeetingInfoResult(MeetingRoomInfo infoResult) {

        // Loading is cleared first, so it ends on every path, including the fallback.
        mIsUpdating.p(false);

        List<ConferenceRoomInfo> conferenceRoomInfoList = conferenceInfoList.e();

        if (conferenceRoomInfoList == null) {
            conferenceRoomInfoList = new ArrayList<>();
        }

        // The list already held is reused, so clearing it keeps rooms from an earlier load out of
        // this result.
        conferenceRoomInfoList.clear();

        if (infoResult != null) {

            // Callers pass a non-null infoResult only when its data has a non-empty room list.
            List<MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean> enterpriseMeetingRoomList = infoResult.getData().getEnterpriseMeetingRoomList();
            if (enterpriseMeetingRoomList != null && enterpriseMeetingRoomList.size() > 0) {
                for (MeetingRoomInfo.DataBean.EnterpriseMeetingRoomListBean bean : enterpriseMeetingRoomList) {
                    String meetingNumber = bean.getMeetingNumber();

                    // Example: number "9001234567" with session name "Standard" gives
                    // "9001234567(Standard)".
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

                // After sorting, person rooms come first, then free before busy, then higher
                // session. The first pass therefore takes the best personal room.
                sortConferenceRoom(conferenceRoomInfoList);

                if (conferenceRoomInfoList.size() > 0) {

                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfoList) {


                        // First pass: the first person room sets the default number, status,
                        // password flag and display text.
                        if (conferenceRoomInfo.getSessionType().equals("person")) {

                            recommendNumber.p(conferenceRoomInfo.getMeetingNumber());
                            conferenceStatus.p(conferenceRoomInfo.getIsBusy());
                            needConferencePwd.p(conferenceRoomInfo.getNeedConferencePwd());
                            meetingRoomDes = conferenceRoomInfo.getMeetingRoomDes();
                            isPersonMeeting.p(true);
                            showMeetingContent.p(conferenceRoomInfo.getDisplayName() + " " + conferenceRoomInfo.getMeetingRoomDes());
                            // Example: name "Meeting Room A" plus " 9001234567(Standard)" is 35
                            // characters, which is over 23, so it becomes "Meet…
                            // 9001234567(Standard)". Names under 5 characters are never cut.
                            if (showMeetingContent.e().length() > 23 && conferenceRoomInfo.getDisplayName().length() >= 5) {
                                showMeetingContent.p(conferenceRoomInfo.getDisplayName().substring(0, 4) + "… " + conferenceRoomInfo.getMeetingRoomDes());
                            }

                            break;
                        }
                    }
                }

                if (conferenceRoomInfoList.size() > 0) {
                    // Second pass: a room the user chose earlier, matched by description, replaces
                    // the defaults only if it is still in the list.
                    for (ConferenceRoomInfo conferenceRoomInfo : conferenceRoomInfoList) {

                        if (selectConferenceInfo.e() != null && isChooseMeeting.e() && conferenceRoomInfo.getMeetingRoomDes().equals(selectConferenceInfo.e().getMeetingRoomDes())) {
                            // A chosen room that is now busy keeps the first-pass defaults.
                            if (conferenceRoomInfo.getIsBusy() == 0) {

                                L.i(TAG, "isBusy:" + conferenceRoomInfo.getIsBusy() + "meetingresult: " + conferenceRoomInfo.getMeetingRoomDes());

                                selectConferenceInfo.e().setIsBusy(conferenceRoomInfo.getIsBusy());
                                selectConferenceInfo.e().setNeedConferencePwd(conferenceRoomInfo.getNeedConferencePwd());
                                conferenceStatus.p(selectConferenceInfo.e().getIsBusy());
                                needConferencePwd.p(selectConferenceInfo.e().getNeedConferencePwd());
                                recommendNumber.p(selectConferenceInfo.e().getMeetingNumber());
                                // Session types other than person or enterprise leave
                                // isPersonMeeting as the first pass set it.
                                if (conferenceRoomInfo.getSessionType().equals("person")) {
                                    isPersonMeeting.p(true);
                                } else if (conferenceRoomInfo.getSessionType().equals("enterprise")) {
                                    isPersonMeeting.p(false);
                                }

                                showMeetingContent.p(selectConferenceInfo.e().getDisplayName() + " " + selectConferenceInfo.e().getMeetingRoomDes());
                                if (showMeetingContent.e().length() > 23 && selectConferenceInfo.e().getDisplayName().length() >= 5) {
                                    showMeetingContent.p(selectConferenceInfo.e().getDisplayName().substring(0, 4) + "… " + selectConferenceInfo.e().getMeetingRoomDes());
                                }

                                break;
                            }
                        }


                    }
                }
            }

        } else {

            // With no cloud room, the list is published empty and the other fields keep their
            // earlier values.
            if (cloudMeetingRoom != null) {

                String cloudName = cloudMeetingRoom.getDisplayName();

                recommendNumber.p(cloudMeetingRoom.getMeetingNumber());

                ConferenceRoomInfo conferenceRoomInfo = new ConferenceRoomInfo();

                conferenceRoomInfo.setSessionType("person");
                conferenceRoomInfo.setMeetingNumber(recommendNumber.e());
                // Here the description is just the number, with no session name.
                conferenceRoomInfo.setMeetingRoomDes(recommendNumber.e());
                conferenceRoomInfo.setDisplayName(cloudName);
                conferenceRoomInfo.setIsBusy(0);
                conferenceRoomInfo.setNeedConferencePwd(0);

                conferenceRoomInfoList.add(conferenceRoomInfo);

                showMeetingContent.p(cloudName + " " + recommendNumber.e());
                if (showMeetingContent.e().length() > 23 && cloudName.length() >= 5) {
                    // Unlike the other two truncations, no space follows the ellipsis here.
                    showMeetingContent.p(cloudName.substring(0, 4) + "…" + recommendNumber.e());
                }
                conferenceStatus.p(0);
                isPersonMeeting.p(true);
                needConferencePwd.p(0);
            }
        }

        // Published on every path, even when empty. updateRecordMeetingRoom is set true after each
        // load.
        conferenceInfoList.p(conferenceRoomInfoList);
        updateRecordMeetingRoom.p(true);
    }


    private void handleCopyLinkContent(CopyLinkContentModel model) {
        //主动获取到的信息
        if (contentModel != null && model != null) {
            contentModel.p(model);
            shareUrl.p(model.getShareUrl());
        } else {
            XYToast.showWithDuration(mActivity, R.string.confluence_error_msg, Toast.LENGTH_SHORT);
        }
    }

    private void scheduledMeetingsResult(RandomConfResponse restResponse) {

        L.i(TAG, "scheduledMeetingsResult：" + restResponse);

        // Each listed error code shows its own message and keeps the current selection. Any other
        // code is handled as a scheduled meeting.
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

                // Clears the chosen room so the next room-list load does not apply it again.
                isChooseMeeting.p(false);
                selectConferenceInfo.p(null);

                if (restResponse.getData() != null) {

                    scheduledEventId.p(restResponse.getData().getScheduledMeetingId());
                    randomConfNumber.p(restResponse.getData().getNumber());

                    String scheduledMeetingId = restResponse.getData().getScheduledMeetingId();
                    String confNumber;

                    // A random meeting links with the number the server returned. Otherwise the
                    // recommended room number is used.
                    if (isRandomMeeting.e()) {
                        confNumber = randomConfNumber.e();
                    } else {
                        confNumber = recommendNumber.e();
                    }

                    // The expiry is whatever setMeetingEndTime last gave, or null if it was never
                    // called.
                    getCopyLinkContentApi(confNumber, meetingEndTime.e(), "ccbbank", scheduledMeetingId);

                }
            }

        } else {
            //预订失败
            XYToast.showWithDuration(mActivity, R.string.schdule_meeting_fail_tip, Toast.LENGTH_SHORT);

        }
    }

    public List<ConferenceRoomInfo> getConferenceInfoList() {
        return conferenceInfoList.e();
    }

    /**
     * Returns 0 when no status has been stored.
     */
    public int getConferenceStatus() {

        if (conferenceStatus.e() != null) {
            return conferenceStatus.e();
        }

        return 0;
    }

    public CopyLinkContentModel getContentModel() {
        return contentModel.e();
    }

    /**
     * Fetches share-link content. Exceptions and HTTP errors both end in the error toast. A
     * non-JSON result does nothing.
     */
    public void getCopyLinkContentApi(String roomNumber, String expiredTime, String customizedKey, String scheduledId) {

        RestManager.getInstance().getCopyLinkContent(roomNumber, expiredTime, null, customizedKey, scheduledId)
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .o4(AndroidSchedulers.mainThread())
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
                            CopyLinkContentModel model = JsonUtils.fromJson(JsonUtils.toJson(result), CopyLinkContentModel.class);
                            handleCopyLinkContent(model);
                        }
                    }
                });
    }

    /**
     * Marks loading, then fetches enterprise rooms. Every failure ends in the cloud-room fallback.
     */
    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime) {
        mIsUpdating.p(true);

        RestManager.getInstance().getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime, "android")
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .o4(AndroidSchedulers.mainThread())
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
                        // A non-JSON result calls nothing, so mIsUpdating stays true.
                        if (isJSON) {
                            MeetingRoomInfo responseBody = JsonUtils.fromJson(JsonUtils.toJson(result), MeetingRoomInfo.class);
                            // A missing or empty room list is handled the same as a failed
                            // request.
                            if (responseBody != null && responseBody.getData().getEnterpriseMeetingRoomList() != null &&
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
     * Returns false when no value is stored.
     */
    public boolean getIsChooseMeeting() {

        if (isChooseMeeting.e() != null) {
            return isChooseMeeting.e();
        }

        return false;
    }

    public boolean getIsPersonMeeting() {

        if (isPersonMeeting.e() != null) {
            return isPersonMeeting.e();
        }

        return false;
    }

    public LiveData<Boolean> getIsUpdateLiveData() {
        return mIsUpdating;
    }

    /**
     * Returns 0 when no password flag is stored.
     */
    public int getNeedConferencePwd() {
        if (needConferencePwd.e() != null) {
            return needConferencePwd.e();
        }

        return 0;
    }

    public String getRandomConfNumber() {
        return randomConfNumber.e();
    }

    public LiveData<String> getRandomConfNumberLiveData() {
        return randomConfNumber;
    }

    public String getRecommendNumber() {
        return recommendNumber.e();
    }

    public String getScheduledEventId() {
        return scheduledEventId.e();
    }

    public ConferenceRoomInfo getSelectConferenceInfo() {
        return selectConferenceInfo.e();
    }

    public String getShareUrl() {
        return shareUrl.e();
    }

    public LiveData<String> getShareUrlLiveData() {
        return shareUrl;
    }

    public String getShowMeetingContent() {

        return showMeetingContent.e();
    }

    public LiveData<Boolean> getUpdateRecordMeetingRoomLiveData() {
        return updateRecordMeetingRoom;
    }

    /**
     * Books a meeting. Exceptions and HTTP errors reach scheduledMeetingsResult as null, which
     * shows the failure toast.
     */
    public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams params) {
        RestManager.getInstance().scheduledMeetings(token, userProfileId, RequestBodies.create(params))
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .o4(AndroidSchedulers.mainThread())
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

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setCloudMeetingRoom(CloudMeetingRoom room) {
        this.cloudMeetingRoom = room;
    }

    public void setConferenceInfoList(List<ConferenceRoomInfo> listData) {
        conferenceInfoList.p(listData);
    }

    public void setConferenceStatus(int status) {
        conferenceStatus.p(status);
    }

    public void setIsChooseMeeting(boolean chooseMeeting) {
        isChooseMeeting.p(chooseMeeting);
    }

    public void setIsPersonMeeting(boolean personMeeting) {
        isPersonMeeting.p(personMeeting);
    }

    public void setIsRandomMeeting(boolean checked) {
        isRandomMeeting.p(checked);
    }

    public void setMeetingEndTime(String time) {
        meetingEndTime.p(time);
    }

    public void setNeedConferencePwd(int conferencePwd) {
        needConferencePwd.p(conferencePwd);
    }

    public void setRandomConfNumber(String number) {
        this.randomConfNumber.p(number);
    }

    public void setRecommendNumber(String number) {
        this.recommendNumber.p(number);
    }

    public void setSelectConferenceInfo(ConferenceRoomInfo conferenceInfo) {
        this.selectConferenceInfo.p(conferenceInfo);
    }

    public void setShowMeetingContent(String metingContent) {

        showMeetingContent.p(metingContent);
    }

    /**
     * 会议室排序
     */
    public void sortConferenceRoom(List<ConferenceRoomInfo> conferenceInfosList) {
        // Sorts in place: person before enterprise, lower isBusy first, then higher session first.
        Collections.sort(conferenceInfosList, new Comparator<ConferenceRoomInfo>() {
            @Override
            public int compare(ConferenceRoomInfo a, ConferenceRoomInfo b) {

                // A null session type throws here. The exception is caught and the pair compares
                // equal.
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
