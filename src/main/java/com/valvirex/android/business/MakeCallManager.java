/*
 * Turns a dialed number into an outgoing call. Each public entry point stores the number,
 * password, mute flags and source in fields and then runs execute, which asks the server for the
 * number's call info. Based on the number type and on whether the room has a password, the flow
 * does one of four things: shows a hint and leaves, checks a given or saved password, asks the
 * user for one, or goes straight to tryMakeCall. tryMakeCall polls the RTC engine connection on a
 * timer, and executeMakeCall builds a CallMeetingParam and starts the meeting activity. Failure
 * paths end in goHomeOrNot, which closes the shared waiting dialog and may log out or go back to
 * the main screen. All state lives in instance fields, so a new call on the same instance
 * overwrites whatever the last one left behind.
 */
package com.valvirex.android.business;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.activity.login.AnonymousAttendConferenceActivity;
import com.valvirex.android.activity.login.ConfirmPhoneActivity;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.DialogManager;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.call.CallMode;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.dialog.SingleButtonDialog;
import com.jalrovik.common.widget.toast.XYToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;

import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.HttpCallback;

import retrofit2.HttpException;

/**
 * Resolves a dialed number, checks its password if needed and starts the outgoing call.
 */
public class MakeCallManager {
    private static final String TAG = "MakeCallManager";
    private String number;
    private String pwd;
    // scheduled meeting id, used instead of a password for banner and scheduled page entries
    private String scheduledEventId;
    // scheduled meeting host password
    private String hostPwd;
    /**
     * Subscription of the polling timer started by tryMakeCall; it is disposed once the call is
     * placed, so later ticks cannot start a second meeting.
     */
    private Disposable disposable;

    private CallMode callMode = CallMode.CallMode_AudioVideo;
    private boolean allowRingReminder = true;
    private boolean allowCameraControl = true;
    /**
     * Mute flags handed to the meeting; requestCallPermission may clear them after a permission is
     * granted.
     */
    private boolean audioMute = false;
    private boolean videoMute = false;
    private boolean callWithSetting = false;
    /**
     * Passed through unchanged to the meeting param.
     */
    private boolean quitWhenCallFinish = false;
    private UserDevice userDevice;
    private UserProfile userProfile;
    /**
     * Server answer for the current number, set in execute's onNext; executeMakeCall,
     * updateCallRecord and isConference all read it, so they may run only after a successful
     * query.
     */
    private CallUrlInfoRestData data;
    private FragmentActivity activity;
    /**
     * Count of typed passwords rejected in a row; it returns to zero when a check passes, and the
     * third rejection shows the limit prompt instead of a retry.
     */
    private int errorTimes;
    private boolean isPublicNemo;
    /**
     * Local store used for the login user, the call records and the own-meeting number check.
     */
    private DatabaseAccessor db;
    /**
     * Added to the meeting param only when it is not empty.
     */
    private String liveId;
    private boolean anonymousCall = false;

    /**
     * Written by execute on every run; when it is true, goHomeOrNot logs the anonymous session out
     * instead of navigating.
     */
    private boolean isAnonymousLogin;
    /**
     * When not null, replaces the server display name on the saved device entry.
     */
    private String hardcodeDisplayName;
    private boolean localSavedPwd = false;
    private boolean isConference = false;
    private boolean isGroup = false;
    /**
     * Profile of the called person, built in updateCallRecord only for SOFT and APP numbers.
     */
    private UserProfile dialUser = null;
    /**
     * Set only by callIPCToMeeting and forwarded to the meeting param.
     */
    private IpcFormListData ipcFormListData;
    /**
     * Where the call was started; "bannerPage" or "scheduledPage" make isNoSecret true, which lets
     * a scheduled event id take the place of the password.
     */
    private String intentFrom;
    private boolean isGoHome;
    /**
     * The one progress dialog shared by every step; showWaitingDialog replaces it and
     * dismissWaitingDialog sets it back to null.
     */
    private ProgressDialog2 waitingDialog;

    /**
     * Numeric call type stored on the call record, set by updateCallRecord from the number type,
     * e.g. 3 for a conference, 4 for a group conference, 5 for H323.
     */
    private int callType = 1;

    /**
     * Caches the login user, which may be null. It supplies the cellphone in the meeting param and
     * the random-user check in goHomeOrNot; the constructor then runs detectMcu once per instance.
     */
    public MakeCallManager(FragmentActivity activity) {
        this.activity = activity;
        db = new DatabaseAccessor();
        userProfile = db.getLoginUser();

        detectMcu();
    }

    /**
     * Ends the anonymous session through the activity's AIDL service, only when the call is
     * anonymous and the host is the anonymous-attend activity; a RemoteException is only printed.
     */
    private void anonymousLogout(){
        if (anonymousCall && activity instanceof AnonymousAttendConferenceActivity) {
            try {
                L.i(TAG, "this is an anonymous call, should logout when cancel call");
                ((AnonymousAttendConferenceActivity)activity).getAIDLService().anonymousLogout();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins with a known password and no live id.
     */
    public void callWithPassword(String number, String pwd) {
        call(number, pwd, null);
    }

    /**
     * Live id but no password, so pwd stays null and a protected room asks for one.
     */
    public void call(String number, String liveId) {
        call(number, null, liveId);
    }

    /**
     * Passes an empty live id, which executeMakeCall leaves off the meeting param.
     */
    public void call(String number) {
        call(number, "");
    }

    /**
     * Call in the given mode with no password, live id or display name; ring reminder and camera
     * control are on.
     */
    public void call(String number, CallMode callMode) {
        call(number, null, callMode, null, true, true, false, null);
    }

    /**
     * Audio-video call with ring reminder and camera control allowed.
     */
    public void call(String number, String pwd, String liveId) {

        call(number, pwd, CallMode.CallMode_AudioVideo, liveId, true, true, false, null);
    }

    /**
     * Stores the settings for a call made after an anonymous login. execute is run with false, so
     * on failure goHomeOrNot takes the isGoHome branch rather than the anonymous logout.
     */
    public void anonymousLoginAndCall(String number, String pwd, boolean audioMute, boolean videoMute, boolean goHome, String intentFrom, boolean quitWhenCallFinish) {
        this.number = number;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.quitWhenCallFinish = quitWhenCallFinish;
        callWithSetting = true;
        // Takes isAnonymousLogin as the previous execute run left it, since this method has no
        // parameter for it.
        anonymousCall = isAnonymousLogin;
        this.isGoHome = goHome;
        this.intentFrom = intentFrom;
        L.i(TAG, "execute: call 141");
        checkPermission(false);
    }

    /**
     * Unlike the method above, the anonymous flag goes on to execute, so a failure here logs the
     * anonymous session out.
     */
    public void anonymousCall(String number, String pwd, boolean audioMute, boolean videoMute, boolean isAnonymousLogin, boolean quitWhenCallFinish, String scheduledEventId) {
        this.number = number;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        callWithSetting = true;
        anonymousCall = isAnonymousLogin;
        this.quitWhenCallFinish = quitWhenCallFinish;
        // Together with a banner or scheduled source, a non-empty id lets the server check access
        // without a typed password.
        this.scheduledEventId = scheduledEventId;
        L.i(TAG, "execute: call 140");
        checkPermission(isAnonymousLogin);
    }

    /**
     * Sets only the number, the mute flags and the IPC data; every other field keeps what an
     * earlier call on this instance left.
     */
    public void callIPCToMeeting(String number, boolean audioMute, boolean videoMute, IpcFormListData ipcInfo){
        L.i(TAG, "callIPCToMeeting number : " + number + ", audioMute : " + audioMute + ", videoMute : " + videoMute + ",ipcFormListData: " + ipcInfo);
        this.number = number;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.ipcFormListData = ipcInfo;
        L.i(TAG, "execute: call 113");
        checkPermission(false);
    }

    /**
     * Logged-in call with chosen mute flags, password and live id; clears any anonymous flag.
     */
    public void callWithSettings(String number, boolean audioMute, boolean videoMute, String pwd, String liveId) {
        this.number = number;
        this.anonymousCall = false;
        this.liveId = liveId;
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }

    /**
     * Same as the overload above, with an empty live id.
     */
    public void callWithSettings(String number, boolean audioMute, boolean videoMute, String pwd) {
        this.number = number;
        this.anonymousCall = false;
        this.liveId = "";
        this.pwd = pwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }

    /**
     * Delegates with no scheduled event, password or host password, so the password dialog or the
     * saved own-meeting password decides access.
     */
    public void callWithSettings(String number, boolean audioMute, boolean videoMute, boolean localSavedPwd, String intentFrom) {
        L.i(TAG, "execute: call 196");
        callWithSettings(number, audioMute, videoMute, localSavedPwd, null, null, null, intentFrom);
    }
    /**
     * Full entry for scheduled and banner starts; a scheduled event id plus an intentFrom of
     * "bannerPage" or "scheduledPage" lets execute check access without a typed password. The host
     * password is only forwarded to the meeting.
     */
    public void callWithSettings(String number, boolean audioMute, boolean videoMute, boolean localSavedPwd,String scheduledEventId, String pwd, String hostPwd, String intentFrom) {
        this.number = number;
        this.anonymousCall = false;
        this.liveId = "";
        this.pwd = pwd;
        this.hostPwd = hostPwd;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.callWithSetting = true;
        this.localSavedPwd = localSavedPwd;
        this.scheduledEventId = scheduledEventId;
        this.intentFrom = intentFrom;
        L.i(TAG, "execute: call 197");
        checkPermission(false);

    }

    /**
     * Clears the password, so a protected room that is not the user's own goes to the dialog,
     * unless the scheduledEventId and intentFrom left by an earlier call still qualify.
     */
    public void callWithSettings(String number, boolean audioMute, boolean videoMute) {
        this.number = number;
        this.anonymousCall = false;
        this.liveId = "";
        this.pwd = null;
        this.allowRingReminder = true;
        this.allowCameraControl = true;
        this.isPublicNemo = false;
        this.hardcodeDisplayName = null;
        this.audioMute = audioMute;
        this.videoMute = videoMute;
        this.callWithSetting = true;
        L.i(TAG, "execute: call 168");
        checkPermission(false);
    }

    /**
     * Last stored password; it may be one typed in the dialog or the saved own-meeting password.
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * Core logged-in entry; it does not touch the mute flags, scheduledEventId or intentFrom,
     * which keep their earlier values.
     */
    public void call(String number, String password, CallMode callMode, String liveId, boolean allowRingReminder, boolean allowCameraControl, boolean isPublicNemo, String displayName) {
        L.i(TAG, "number : " + number + ", liveId : " + liveId + ", displayName : " + displayName);
        this.anonymousCall = false;
        this.number = number;
        this.liveId = liveId;
        this.allowRingReminder = allowRingReminder;
        this.allowCameraControl = allowCameraControl;
        this.isPublicNemo = isPublicNemo;
        this.hardcodeDisplayName = displayName;
        this.callMode = callMode;
        this.pwd = password;
        L.i(TAG, "execute: call 113");
        checkPermission(false);
    }

    /**
     * Forwards straight to execute.
     */
    private void checkPermission(boolean isAnonymousLogin) {
        execute(isAnonymousLogin);
    }

    /**
     * Checks the number, shows the waiting dialog and asks the server for the number's call info;
     * the subscription's callbacks choose the next step.
     */
    private void execute(boolean isAnonymousLogin) {
        this.isAnonymousLogin = isAnonymousLogin;
        // A null or empty number stops here with a toast and the same exit as a failure.
        if (TextUtils.isEmpty(number)) {
            XYToast.showShortToastRes(activity, R.string.invalid_dial_number);
            goHomeOrNot();
            return;
        }
        showWaitingDialog("getCallUrl");

        // Start time for the query duration saved in onNext.
        long start = System.currentTimeMillis();

        // query call info
        MeetingManager.getInstance().queryCallUrlObservable(number).subscribe(new BusinessHttpObserver<Object>("getCallUrlInfo") {
            @Override
            public void onException(Throwable throwable) {
                // Network or other non-HTTP failure: a toast, then the exit, which also closes the
                // dialog.
                L.i(TAG, "getCallUrlInfo onException: " + throwable.getMessage());
                XYToast.showShortToastRes(activity, R.string.query_dial_number_error);
                goHomeOrNot();
            }

            @Override
            public void onHttpError(HttpException exception, String errorData, boolean isJson) {
                L.i(TAG, "getCallUrlInfo onHttpError: " + exception.getMessage() + " errorData: " + errorData);
                dismissWaitingDialog();
                // Status 400 means the server rejected the number itself; any other status gets
                // the generic query error.
                int statusCode = exception.code();
                if(statusCode == 400) {
                    XYToast.showShortToastRes(activity, R.string.dial_error_invalid_nemo_number);
                } else {
                    XYToast.showShortToastRes(activity, R.string.query_dial_number_error);
                }
                goHomeOrNot();
            }

            @Override
            public void onNext(Object data, boolean isJson) {
                // Saves the query time in milliseconds; e.g. a start at 1000 and an answer at 1350
                // stores 350.
                UserConfigPreferences.getInstance().putLong("getCallUriDuration",System.currentTimeMillis()-start);

                try {
                    // Round-trips the untyped response through JSON to map it onto
                    // CallUrlInfoRestData; a parse failure lands in the catch below.
                    MakeCallManager.this.data = JsonUtils.fromJson(JsonUtils.toJson(data), CallUrlInfoRestData.class);
                    L.i(TAG, "onDone: data:" + MakeCallManager.this.data.toString());

                    // The call record is written as soon as the number resolves, before any
                    // password step, and again in executeMakeCall.
                    updateCallRecord();
                    // PSTN numbers are not dialed; a hint is shown and the flow leaves.
                    if (MakeCallManager.this.data != null && "PSTN".equals(MakeCallManager.this.data.getNumberType())) {
                        showPSTNHint(MakeCallManager.this.activity);
                        goHomeOrNot();
                    } else {
                        // Password path: the room has a password and is not the user's own
                        // meeting.
                        if (!db.isMyCMRNumber(number) && MakeCallManager.this.data.isEnablePwd()) {

                            if (DpUtils.isEmpty(pwd) &&
                                    null != db.queryCallRecordByNumber(number)) {
                                L.i(TAG, "callRecord pwd:******");
                            }
                            // A given password, or a scheduled event id from a banner or scheduled
                            // page, is checked with the server; anything else opens the dialog.
                            // Passing true makes a rejection reopen the dialog without counting it
                            // as a failure.
                            if (DpUtils.isNotEmpty(pwd) || (DpUtils.isNotEmpty(scheduledEventId) && isNoSecret())) {
                                checkPwd(true);
                            } else {
                                showEnterPwd();
                            }
                        } else {
                            L.i(TAG, "isMyCMRNumber:" + db.isMyCMRNumber(number));
                            L.i(TAG, "isEnablePwd:" + MakeCallManager.this.data.isEnablePwd());
                            // For the user's own meeting, either refresh the stored meeting number
                            // and password and leave, or check the saved password if there is one.
                            if (db.isMyCMRNumber(number)) {
                                if (UserConfigPreferences.getInstance().isShouldQueryMeetingPwd()) {
                                    L.i(TAG, "query user meeting no & pwd, uid : " + (db.getLoginUser() != null ? db.getLoginUser().getId() : Long.valueOf(UserConfigPreferences.getInstance().getStringWithDefault("_key_user_profile_id", "0"))));
                                    // With no cached login user, the profile id saved in
                                    // preferences is parsed as a long; the default "0" gives 0.
                                    MeetingManager.getInstance().queryUserCmr(db.getLoginUser() != null ? db.getLoginUser().getId() : Long.valueOf(UserConfigPreferences.getInstance().getStringWithDefault("_key_user_profile_id", "0")));
                                    goHomeOrNot();
                                    return;
                                } else {
                                    // Saved own-meeting password; an empty one falls through to
                                    // tryMakeCall without a check.
                                    pwd = UserConfigPreferences.getInstance().getStringWithDefault("_key_my_meeting_passwd", "");
                                    if (DpUtils.isNotEmpty(pwd)) {
                                        checkPwd(true);
                                        return;
                                    }
                                }
                            }
                            L.i(TAG, "execute call");
                            // Reached for rooms with no password and for own meetings with no
                            // saved password.
                            tryMakeCall();
                        }
                    }
                }catch (Exception e){
                    // Any exception in the steps above, including a null result failing at
                    // toString, shows a fixed error toast and leaves.
                    L.i(TAG, "call url date parse error : " + e.getMessage() + "， data : "+ JsonUtils.toJson(data));
                    XYToast.showShortToast(activity, "数据异常，请重试");
                    goHomeOrNot();
                }
            }
        });
    }

    /**
     * True only when both the camera and the microphone are granted.
     */
    private boolean isGetPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isGetAudioPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isGetCameraPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera and then the microphone, or only the microphone when the camera is
     * already granted, and runs execute again once answered; with both granted it does nothing.
     * After a camera or microphone grant, the matching mute flag is cleared unless the user's
     * default says mute. In the microphone-only branch, the audio flag is cleared on grant without
     * checking that default.
     */
    private void requestCallPermission(final boolean isAnonymousLogin) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestCamera(activity, isGranted -> {
                if (isGranted && videoMute) {
                    if (!CallPreferences.getInstance().isDefaultVideoMute()) {
                        videoMute = false;
                    }
                }
                PermissionUtils.requestAudio(activity, isGranted2 -> {
                    if (isGranted2 && audioMute) {
                        if (!CallPreferences.getInstance().isDefaultAudioMute()) {
                            audioMute = false;
                        }
                    }
                    execute(isAnonymousLogin);
                });
            });
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestAudio(activity, isGranted -> {
                if (isGranted && audioMute) {
                    audioMute = false;
                }
                execute(isAnonymousLogin);
            });
        }
    }

    /**
     * Polls up to five times, every two seconds, until the connection is up, then places the call.
     */
    private void tryMakeCall() {
        // Emits 1 to 5 on the main thread, the first at once and then one every 2000 ms, so tick 5
        // arrives about 8 s after the start.
        disposable = Observable.intervalRange(1L, 5L, 0L, 2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> retryMakeCall((long) aLong));
    }

    /**
     * Tick 5 places the call whatever the connection state. Earlier ticks place it once the engine
     * reports connected, and otherwise ask it to reconnect. Disposing after the call stops the
     * remaining ticks, so the meeting starts only once.
     */
    private void retryMakeCall(long aLong) {
        L.i(TAG, "retryMakeCall : " + aLong);

        if (aLong >= 5) {
            executeMakeCall();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            return;
        }

        // Outside a BaseActivity the connection is not checked, and the call goes out on the first
        // tick.
        if (activity instanceof BaseActivity) {
            // With no AIDL service bound yet, the tick does nothing, so the call waits for a later
            // tick or for tick 5.
            if (((BaseActivity) activity).getAIDLService() != null) {
                try {
                    if (XYRTCEngineProvider.getEngine().isConnected()) {
                        L.i(TAG, "retryMakeCall, Websocket conected");
                        executeMakeCall();

                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    } else {
                        L.i(TAG, "retryMakeCall, reconnect Websocket");
                        XYRTCEngineProvider.getEngine().reconnect();
                    }
                } catch (Exception e) {
                    // An engine exception only skips this tick.
                    e.printStackTrace();
                }
            }
        } else {
            executeMakeCall();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Builds the meeting parameters from the resolved call info and the stored options, then
     * starts the meeting activity in a new task.
     */
    private void executeMakeCall() {
        boolean isMyCMR = db.isMyCMRNumber(number);
        data.getCallUrl();
        // Refreshes the call record with a new start time right before dialing.
        updateCallRecord();
        Intent intent = new Intent();
        // Broadcasts a call-state change before the meeting starts.
        intent.setAction(IntentActions.Receiver.CALL_STATE_CHANGE);
        activity.sendBroadcast(intent);
        Intent meetingIntent = new Intent(activity, JalrovikMeetingActivity.class);
        CallMeetingParam callMeetingParamIntent = new CallMeetingParam();

        callMeetingParamIntent.setAction(IntentActions.Call.OUTGOING);
        callMeetingParamIntent.setRemoteType(data.getDeviceType());
        callMeetingParamIntent.setRemoteUri(data.getCallUrl());
        callMeetingParamIntent.setAlias(data.getAlias());
        callMeetingParamIntent.setRemoteAvator(data.getAvatar());
        callMeetingParamIntent.setNumberType(data.getNumberType());
        callMeetingParamIntent.setRemoteName(data.getDisplayName());
        callMeetingParamIntent.setConferenceName(data.getDisplayName());
        callMeetingParamIntent.setAudioMute(audioMute);
        callMeetingParamIntent.setVideoMute(videoMute);
        callMeetingParamIntent.setAnonymousCall(anonymousCall);
        callMeetingParamIntent.setCallJoinType("initiativeJoin");
        callMeetingParamIntent.setQuitWhenCallFinish(quitWhenCallFinish);
        callMeetingParamIntent.setMeetingMode(0);
        callMeetingParamIntent.setConferenceNo(number);
        // Uses "1" as the cellphone when no login user is cached.
        callMeetingParamIntent.setUserCellphone(userProfile == null ? "1" : userProfile.getCellPhone());
        if(DpUtils.isNotEmpty(liveId)) {
            callMeetingParamIntent.setLiveId(liveId);
        }
        callMeetingParamIntent.setMyConference(isMyCMR);
        callMeetingParamIntent.setIntentFrom(intentFrom);
        callMeetingParamIntent.setScheduledEventId(scheduledEventId);
        callMeetingParamIntent.setHostPwd(hostPwd);
        callMeetingParamIntent.setMeetingPwd(pwd);
        callMeetingParamIntent.setIpcFormListData(ipcFormListData);
        // Subtitle support and subtitle-on-by-default each count as false when their config block
        // is missing.
        callMeetingParamIntent.setSubtitle((data.getConfig() != null && data.getConfig().isSubtitle()));
        callMeetingParamIntent.setSubtitleDefault((data.getDisplayConfig() != null && data.getDisplayConfig().isSubtitle()));

        meetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        meetingIntent.putExtra("callMeetingParam", callMeetingParamIntent);

        activity.startActivity(meetingIntent);
        L.i(TAG, "[END] make call, number: " + number + ":myCMRNumber:" + isMyCMR + ",audioMute: " + audioMute
                + ",videoMute: " + videoMute);

        // The dialog stays up through the whole polling wait and is closed only here, after the
        // meeting has been started.
        dismissWaitingDialog();
    }

    /**
     * Uploads a saved network probe result (address, ping time, response) when both strings exist
     * and the upload count is below the stored maximum, then saves the raised count. E.g. max 3
     * and count 2 uploads with count 3 and saves 3, so later instances skip the upload.
     */
    private void detectMcu() {
        int maxRetryCount = UserConfigPreferences.getInstance().getInt("mcuDetectMaxCount");
        int curRetryCount = UserConfigPreferences.getInstance().getInt("mcuDetectRetryCount");
        int timeElapsedOnPing = UserConfigPreferences.getInstance().getInt("mcuDetectTimeout");
        String detectedMcuAddress = UserConfigPreferences.getInstance().getStringForKey("mcuDetectAddress");
        String detectedMcuRespMsg = UserConfigPreferences.getInstance().getStringForKey("mcuDetectResult");

        L.i(TAG, "detectMcu, maxCount : " + maxRetryCount + ", retryCount : " + curRetryCount + ", timeout : " +
                timeElapsedOnPing + ", addr : " + detectedMcuAddress);
        if (!TextUtils.isEmpty(detectedMcuAddress) && !TextUtils.isEmpty(detectedMcuRespMsg) && curRetryCount < maxRetryCount) {
            DeviceManager.getInstance().uploadNetworkTopology(detectedMcuAddress, timeElapsedOnPing,
                    detectedMcuRespMsg, ++curRetryCount);
            UserConfigPreferences.getInstance().putInt("mcuDetectRetryCount", curRetryCount);
        }
    }

    /**
     * True for the CONFERENCE and VIRTUALNEMO number types; data must be loaded, and a null number
     * type throws.
     */
    private boolean isConference() {
        return data.getNumberType().equals("CONFERENCE") || data.getNumberType().equals("VIRTUALNEMO");
    }

    /**
     * Only banner and scheduled page starts count; this makes checkPwd send the scheduled event id
     * with type "dating" instead of type "passwd".
     */
    private boolean isNoSecret() {
        return "bannerPage".equals(intentFrom) || "scheduledPage".equals(intentFrom);
    }

    /**
     * Shared exit for failed or cancelled calls. Anonymous logins are logged out. With isGoHome
     * set, a "random" user on the confirm-phone screen is logged out and that screen is closed,
     * while any other user is sent to a fresh main screen. With neither flag set, only the dialog
     * is closed.
     */
    private void goHomeOrNot() {
        dismissWaitingDialog();
        if(isAnonymousLogin) {
            anonymousLogout();
        } else if(isGoHome) {
            if (userProfile != null && "random".equals(userProfile.getUserFlag())) {
                if (activity instanceof ConfirmPhoneActivity) {
                    try {
                        L.i(TAG, "this is an anonymous call, should logout when cancel call");
                        ((ConfirmPhoneActivity)activity).getAIDLService().logout();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    activity.finish();
                }
            } else {
                // Cleared first, so a second failure on this instance does not start the main
                // screen again.
                isGoHome = false;
                new VulturePreferences(activity).setNoviceGuidance(false);
                UserConfigPreferences.getInstance().setLoginFrom("accountPwdLogin");
                Intent intent = new Intent(activity, MainActivity.class);
                // CLEAR_TASK drops the back stack, so the main screen becomes the root of the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Posts the toast to the main thread, so it shows there whatever thread the method is called
     * from.
     */
    private void showPSTNHint(final FragmentActivity activity) {
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer ->
                XYToast.showShortToastRes(activity, R.string.dial_error_invalid_nemo_number));
    }

    /**
     * Opens the password dialog, or leaves when the activity is gone or finishing. Closing the
     * dialog leaves; a submitted password is checked as a typed entry, so rejected ones count
     * toward the limit.
     */
    private void showEnterPwd() {
        dismissWaitingDialog();

        if (this.activity == null || activity.isFinishing()) {
            L.i(TAG, "activity state is not allow popup dialog!");
            goHomeOrNot();
            return;
        }

        DialogManager.getInstance().showPasswordDialog(this.activity.getSupportFragmentManager(), this.activity.getString(R.string.input_room_pwd), false, null, new SingleButtonDialog.PasswordDialogListener() {
            @Override
            public void onCloseClicked(ImageView closeView) {
                // Hides the keyboard before leaving.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                goHomeOrNot();
            }

            @Override
            public void onPassword(String password) {
                pwd = password;
                if (pwd != null)
                    L.i(TAG, "input pwd.length = " + pwd.length());
                showWaitingDialog("EnterPwd");
                checkPwd(false);
            }
        },"roomPassword");

    }

    /**
     * Sends the number and password, adding the scheduled event id and type "dating" for banner or
     * scheduled starts, and type "passwd" otherwise. Success resets the failure count and starts
     * polling. An HTTP error on the user's own meeting refreshes its saved number and password and
     * leaves.
     */
    private void checkPwd(boolean localSavedPwd) {
        L.i(TAG, "check pwd:******,number:" + number);
        MeetingManager.getInstance().checkConferencePwdObservable(number, pwd,isNoSecret()?scheduledEventId:null,isNoSecret()?"dating":"passwd").subscribe(new HttpCallback<Object>("checkConferencePwd") {
            @Override
            public void onException(Throwable throwable) {
                L.e(TAG, throwable);
                XYToast.showShortToastRes(activity, R.string.query_dial_number_error);
                goHomeOrNot();
            }

            @Override
            public void onHttpError(HttpException exception, String errorData, boolean isJson) {
                super.onHttpError(exception, errorData, isJson);
                if (db != null && db.isMyCMRNumber(number)) {
                    MeetingManager.getInstance().queryUserCmr(db.getLoginUser() != null ? db.getLoginUser().getId() : Long.valueOf(UserConfigPreferences.getInstance().getStringWithDefault("_key_user_profile_id", "0")));
                    goHomeOrNot();
                    return;
                }
                // A saved or pre-given password that fails goes back to the dialog without
                // counting a failure.
                if(localSavedPwd){
                    showEnterPwd();
                }else {
                    // A typed password failed: it is counted and handled on the main thread. E.g.
                    // failures 1 and 2 show the error prompt with a retry, and failure 3 shows the
                    // limit prompt.
                    errorTimes++;
                    Observable.just(errorTimes)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> {
                                if (integer == 3) {
                                    showMaxRetryTimesPrompt();
                                } else {
                                    if (activity == null || activity.isFinishing()) {
                                        L.e(TAG, "activity is null or is finishing.");
                                        goHomeOrNot();
                                        return;
                                    }
                                    showErrorPwdPrompt();
                                }
                            });
                }
            }

            @Override
            public void onNext(Object data, boolean isJson) {
                L.i(TAG, "checkPwd code:" + JsonUtils.toJson(data));
                // Reset, so a later wrong password starts counting from one again.
                errorTimes = 0;
                tryMakeCall();
            }
        });

    }

    /**
     * Both dialog actions leave through goHomeOrNot; the message depends on whether the number is
     * a conference.
     */
    private void showMaxRetryTimesPrompt() {
        dismissWaitingDialog();
        String message = isConference() ? activity.getString(R.string.conf_password_validation_limit) : activity
                .getString(R.string.nemo_password_validation_limit);

        NemoPromptDialog.newInstance(activity.getSupportFragmentManager(), () -> goHomeOrNot(), () -> goHomeOrNot()
                , activity.getString(R.string.dialog_alert_title), message, R.string.sure, 0);
    }

    /**
     * Confirm reopens the password dialog; cancel leaves.
     */
    private void showErrorPwdPrompt() {
        dismissWaitingDialog();

        String message = isConference() ? activity.getString(R.string.conference_pwd_error) : activity
                .getString(R.string.xiaoyu_pwd_error);
        NemoPromptDialog.newInstance(activity.getSupportFragmentManager(), () -> showEnterPwd(), () -> goHomeOrNot(),
                activity.getString(R.string.dialog_alert_title), message, R.string.sure, R.string.cancel);
    }

    /**
     * Builds a device entry and a call record from the resolved info and the number type, then
     * saves the record off the main thread. Both device ids are the value parsed from the call
     * URL, or 0 when that value is not a number.
     */
    private void updateCallRecord() {
        userDevice = new UserDevice();
        userDevice.setNemoNumber(number);
        userDevice.setType(2);
        userDevice.setAvatar(data.getAvatar());
        userDevice.setId(DpUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0L));
        userDevice.setPublicNemo(isPublicNemo);
        if (hardcodeDisplayName != null) {
            userDevice.setDisplayName(hardcodeDisplayName);
        } else {
            userDevice.setDisplayName(data.getDisplayName());
        }

        CallRecord callRecord = new CallRecord();
        callRecord.setDailNumber(number);

        // These two fixed numbers take their record name from string resources instead of the
        // server name.
        if (number.equals("188188")) {
            callRecord.setDisplayName(activity.getString(R.string.callCloudVideoServiceCenter));
        } else if (number.equals("288288")) {
            callRecord.setDisplayName(activity.getString(R.string.callServiceCenter));
        } else {
            callRecord.setDisplayName(data.getDisplayName());
        }
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setUserPictureUrl(data.getAvatar());
        callRecord.setDeviceId(DpUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0L));
        callRecord.setRemoteUrl(data.getCallUrl());

        // The number type picks callType and the record's device type; unknown types fall back to
        // the HARD device with type 1. A switch on a null number type throws NullPointerException.
        switch (data.getNumberType()) {
            case "CONFERENCE":
                // A group conference gets type 4, any other conference type 3.
                if (RemoteType.isGroup(data.getDeviceType())) {
                    callType = 4;
                } else {
                    callType = 3;
                }
                isConference = true;
                callRecord.setDeviceType(RemoteType.CONFNO.getValue());
                break;
            case "VIRTUALNEMO":
                callType = 1;
                callRecord.setDeviceType(RemoteType.HARD.getValue());
                break;
            case "NEMO":
            case "PSTN":
                callType = 1;
                callRecord.setDeviceType(RemoteType.HARD.getValue());
                break;
            case "SOFT":
            case "APP":
                callType = 2;

                // SOFT and APP numbers are people, so a profile is built for them and the device
                // entry is dropped.
                dialUser = new UserProfile();
                dialUser.setProfilePicture(data.getAvatar());
                dialUser.setDisplayName(data.getDisplayName());
                dialUser.setId(DpUtils.parseLong(RemoteUri.getUriValue(data.getCallUrl()), 0L));
                dialUser.setCellPhone(number);
                callRecord.setDeviceType(RemoteType.SOFT.getValue());
                userDevice = null;
                break;
            case "PSTNGW":
                callType = 11;
                callRecord.setDeviceType(RemoteType.PSTNGW.getValue());
                break;
            case "TVBOX":
                callType = 7;
                callRecord.setDeviceType(RemoteType.TVBOX.getValue());
                break;
            case "BRUCE":
                callType = 6;
                callRecord.setDeviceType(RemoteType.BRUCE.getValue());
                break;
            case "H323":
                // When the server gives no name, the text after "##" in the number becomes the
                // name, e.g. "1234##Room A" gives "Room A".
                if (data.getDisplayName() == null && number.contains("##")) {
                    String name = number.substring(number.indexOf("##") + 2);
                    userDevice.setDisplayName(name);
                    callRecord.setDisplayName(name);
                }
                callType = 5;
                callRecord.setDeviceType(RemoteType.H323.getValue());
                break;
            default:
                callType = 1;
                callRecord.setDeviceType(RemoteType.HARD.getValue());
                break;
        }
        callRecord.setCallType(callType);
        callRecord.setCallStatus(1);

        L.e(TAG, "call: " + callRecord.toString());
        saveOrUpdateCallRecord(callRecord);
    }

    /**
     * Runs on the serial executor, so the writes keep their order. An existing record with the
     * same non-zero device id is updated and nothing new is created. Otherwise the record goes to
     * createOrUpdateCallRecord, which is also where every device id of 0 ends up, since 0 never
     * matches.
     */
    private void saveOrUpdateCallRecord(final CallRecord callRecord) {
        L.i(TAG, "saveOrUpdateCallRecord, record : " + callRecord);
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {
            if (db != null) {
                List<CallRecord> localHistory = db.queryCallRecord();
                if (localHistory != null && localHistory.size() > 0) {
                    for (CallRecord history : localHistory) {
                        if (callRecord != null && callRecord.getDeviceId() != 0 && callRecord.getDeviceId() == history
                                .getDeviceId()) {
                            history.update(callRecord);
                            if (db != null) {
                                db.updateCallRecord(history);
                            }
                            return;
                        }
                    }
                }
                db.createOrUpdateCallRecord(callRecord);

            }

        });
    }

    /**
     * Closes any dialog still showing and opens a non-cancelable one tagged with key. Any
     * exception is only logged, so a failed show never stops the call flow.
     */
    private void showWaitingDialog(String key) {
        try {
            if (waitingDialog != null && !waitingDialog.isHidden()) {
                L.i(TAG, "dismissWaitingDialog, key : " + waitingDialog.getKey());
                waitingDialog.dismissAllowingStateLoss();
            }
            L.i(TAG, "showWaitingDialog, key : " + key);
            waitingDialog = ProgressDialog2.show(activity.getSupportFragmentManager(), activity.getString(R.string.waiting_connecting), key);
            waitingDialog.setCancelable(false);
        } catch (Exception e) {
            L.i(TAG, "showWaitingDialog, exe : " + e.getMessage());
        }
    }

    /**
     * Dismisses only when the dialog is really showing, allows state loss, and always drops the
     * reference, so the next show starts fresh.
     */
    private void dismissWaitingDialog() {
        try {
            if (waitingDialog != null && waitingDialog.getDialog() != null && waitingDialog.getDialog().isShowing()) {
                L.i(TAG, "dismissWaitingDialog, key : " + waitingDialog.getKey());
                waitingDialog.dismissAllowingStateLoss();
            }
            waitingDialog = null;
        } catch (Exception e) {
            L.i(TAG, "dismissWaitingDialog, exe : " + e.getMessage());
        }
    }
}
