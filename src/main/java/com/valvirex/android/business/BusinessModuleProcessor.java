/*
 * Routes the business module's messages for a meeting and device client. handleMessage takes one
 * Message at a time and does one of two things: it starts a request on a manager singleton
 * (account, contact, meeting, login, device, folder), or it applies a reply or push to the local
 * database through DatabaseAccessor and to the preference stores, then re-posts a result. Every
 * Message it sends goes through the MessageDispatcher with the business module as sender, mostly
 * to the activity proxy, while call settings and audio config go to the call module. mProvision
 * collects call settings, and sendProvision serializes it as JSON for the call module. init must
 * run with the business handler before requests are made, because it hands that handler to each
 * manager and creates the album and welcome-image helpers. Login handling then sets the REST key,
 * the user id and the per-user database, and logout undoes them.
 */
package com.valvirex.android.business;

import com.valvirex.android.preferences.CallPreferences;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.proxy.SocketFiveModel;
import android.text.TextUtils;
import android.util.Log;
import android.utils.DpUtils;
import android.utils.SharedPrefsUtil;
import android.utils.SysNotificationBuilder;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.widget.Toast;

import com.dalralia.call.widget.effects.virtualbg.VirtualBgUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.bean.ConnectTest;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.module.ServerAddress;
import com.tencent.bugly.crashreport.CrashReport;
import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.bean.SystemInfo;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import com.valvirex.android.data.IDField;
import com.valvirex.android.data.ent.UpdateUserEnterpriseStatus;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.UserDBHelper;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.file.FileManager2;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.EnterpriseManager2;
import com.valvirex.android.manager.FolderManager;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.manager.NoticeNewsManager;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.OverMeetingResponse;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.TicketsBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.LocationPreference;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumDataBuilder;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CallNotificationContent;
import com.valvirex.android.rest.model.ChangeNemoConfigData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CmrRestData;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityNemo;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.CommunityUser;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleAuthDevice;
import com.valvirex.android.rest.model.NemoCircleAuthUser;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.PeibanNotificationContent;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.SpaceResponse;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UploadLogNotificationContent;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.json.ClearCMRVod;
import com.valvirex.android.rest.model.json.UpdateObserverPermission;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.utils.CommonDef;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.LoginConvertUtils;
import com.valvirex.android.utils.NotificationDataBuilder;
import com.valvirex.android.utils.config.ClientConfig;
import com.valvirex.android.utils.config.ClientConfigExportCallback;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.ReportEvent;
import com.valvirex.shared.Msg;

import app.json.JsonUtils;
import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;
import common.ServerConfig2;
import module.MessageDispatcher;
import debugsettings.DebugPreferences;
import http.DisposableManager;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;
import io.reactivex.rxjava3.core.Observable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import storage.MmkvProvider;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import vulture.module.base.ModuleTag;
import vulture.module.call.sdk.ClientProxy;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Each Message that reaches handleMessage is handled synchronously on the thread that runs this
 * callback. The Messager overloads of sendMessage each build a fresh Message and hand it to the
 * activity proxy module, so a handler can reply with an id, two int flags and an object without
 * touching the dispatcher itself.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    /**
     * 日志记录
     */
    private static final String TAG = "BMP";

    private static final String TAG_TCP_SPEED = "TCPSPEED_UI";

    private static final int CALL_HISTORY_OUTGOING = 0;

    private static final int CALL_HISTORY_ANSWER = 1;

    private static final int CALL_HISTORY_REJECT = 2;

    /**
     * NEMO消息处理器
     */
    private MessageDispatcher mContainer;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据库访问类
     */
    private DatabaseAccessor mDBA;


    /**
     * Written only through saveEnableNewFc. It stores whether the server's flowControl value
     * equals "true", compared ignoring case, from either the user-config reply or the
     * user-config-changed push.
     */
    private DebugPreferences mDebugPref;

    /**
     * Business handler thread
     */
    private ThreadedHandler mBusinessThread;

    /**
     * Tracks which first-sync loads have finished. clearContactData resets it, and the contact,
     * device-list and recording-list handlers call setLoaded with 1, 2 and 3 whatever their result
     * code. checkDataLoaded reads a flag back for callers outside this class.
     */
    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();


    /**
     * Accumulated call settings. The constructor fixes the device type to SOFT, which
     * setRTCSDKConfig combines with the user id to build the provision URI. sendProvision() fills
     * the remaining fields and sends the whole object as JSON. enableFaceRecognize and
     * setSaveNetMode2Provision send small separate JSON maps instead of this object.
     */
    private Provision mProvision;

    /**
     * Set by a successful server-config reply just before that handler may call init. init skips
     * its own server-config fetch while the flag is set and then clears it, so one config reply
     * does not lead to a second fetch from the same start-up.
     */
    private boolean fromServerConfig;

    /**
     * Kept from the account-login requests 10001 and 10150. The log-upload methods send its
     * account as the account field, and fall back to the saved login response's cell phone while
     * it is null (for example after a restart or an anonymous login).
     */
    private LoginParams loginParams;

    /**
     * Time of the last successful handleLoginResponse, in milliseconds. onMeetingWsConnect
     * refetches server config only when more than 60000 ms have passed since then, so a push
     * connection opened right after login does not repeat the config request. It starts at 0,
     * which makes the first connection after start-up eligible.
     */
    private long lastLoginTime;

    /**
     * Holds the save-network-mode switch, read when the active network is mobile, and the current
     * user id, written by init and both setRTCSDKConfig variants.
     */
    private LocalConfigPreference localConfigPreference;

    private ImageLoader imageLoader;

    /**
     * Its full address becomes the provision's location every time sendProvision() rebuilds the
     * provision.
     */
    private LocationPreference appLocationPreference;

    private CmrPreference cmrPreference;

    /**
     * Event reporting management
     */
    private EventReportManager eventReportManager;

    /**
     * Photo album upload management
     */
    private AlbumUploadManager mAlbumUploadManager;

    /**
     * Device ids whose key events changed since the last flush. handleKeyEvent,
     * handleRemoveKeyEvent and markEventPlayed add to it, and flushCachedKeyEvents sends the set
     * and swaps in a new one.
     */
    private Set<Long> cachedKeyEvent = new HashSet<>();

    /**
     * 通话欢迎图片管理类
     */
    private WelcomeImageManager welcomeImageManager;

    /**
     * 延时操作执行器
     */
    private Handler delayRealNotifHandler = new Handler();

    /**
     * Only writes a log line when it runs. onRealNotification schedules it one second later when
     * bit 8 of its update flags is set.
     */
    private Runnable delayRecordingFile = () -> {
        L.i(TAG, "prepare delay call DataTransferManager.getInstance().startSyncFiles");
    };

    /**
     * Sends message id 3004 with no object to the activity module. handleKeyEvent, markEventPlayed
     * and onRealNotification cancel a pending copy before posting it with a 500 or 1000 ms delay,
     * so several key-event changes in quick succession produce a single send.
     */
    private Runnable delayKeyEven = () -> {
        L.i(TAG, "prepare delay call DataTransferManager.getInstance()");
        sendMessage(3004, null);
    };



    /**
     * Static, so shared by every instance. It starts at -1 and handleSrvConfResponse increments it
     * once per successful config, so the first config yields 0 and the second 1. That value is
     * passed to the network detection or topology upload and stored as mcuDetectRetryCount.
     */
    private static int sequence = -1;

    private List<RecentScheduleBean.DataBean> scheduleMeetingList = new ArrayList<>();

    /**
     * Holds the last key written to the contactstate store, "<userId>_isInsertData". For user 42
     * it becomes "42_isInsertData", which the enterprise-leave and contact-clear paths set to
     * false.
     */
    private String name = null;

    private boolean isCanInsert = true;
    /**
     * Set by the first replyDebugLog call that passes its login checks, and not cleared in this
     * class. From then on, every network change that reports an active Wi-Fi connection while
     * logged in triggers another log upload.
     */
    private boolean isFromNconsoleUpload = false;

    long lastTime = 0L;

    /**
     * Builds the helpers that need only a context. The business handler, the album uploader and
     * the welcome-image manager come later from init. The provision is created with device type
     * SOFT, so URIs built before and after login share that type.
     */
    public BusinessModuleProcessor(MessageDispatcher mContainer,
            Context mContext) {
        this.mContainer = mContainer;
        this.mContext = mContext;
        this.mDBA = new DatabaseAccessor();
        this.mDebugPref = new DebugPreferences(mContext);
        localConfigPreference = new LocalConfigPreference(mContext);

        mProvision = new Provision();
        mProvision.setDeviceType("SOFT");

        appLocationPreference = new LocationPreference(mContext);
        cmrPreference = new CmrPreference(mContext);
        eventReportManager = new EventReportManager(mContext);

        imageLoader = ImageLoader.getInstance();

    }

    /**
     * 添加保存预约会议
     * @param dataBean
     */
    private void addScheduleMeeting(RecentScheduleBean.DataBean dataBean) {
        // Only type 1 meetings are kept in the recent-schedule table, and only when
        // DateUtils.isSampleDay puts the start time on the same day as now. For example, at 09:00
        // a meeting starting at 18:00 that day is saved and the UI gets
        // BS_SCHEDULED_MEETING_MESSAGE, while one starting the next morning is ignored. A null
        // bean is ignored too.
        if(dataBean!=null&&dataBean.getType()==1){
            long currentTime = System.currentTimeMillis();
            long startTime = dataBean.getStartTime();
            long endTime = dataBean.getEndTime();
            //开始时间在当天，则保存到RecentScheduled
            boolean isSampleDay = DateUtils.isSampleDay(currentTime, startTime);
            if(isSampleDay){
                RecentScheduled recentScheduled = new RecentScheduled();
                recentScheduled.setId(dataBean.getId());
                recentScheduled.setStartTime(dataBean.getStartTime());
                recentScheduled.setEndTime(dataBean.getEndTime());
                recentScheduled.setConferenceNumber(dataBean.getConferenceNumber());
                recentScheduled.setTitle(dataBean.getTitle());
                recentScheduled.setCreateTime(dataBean.getCreateTime());
                mDBA.saveOrUpdateRecentScheduleMeetingData(recentScheduled);
                Message message = Message.obtain();
                message.what = Msg.Business.BS_SCHEDULED_MEETING_MESSAGE;
                sendMessage2Activity(message);
            }
        }
    }

    /**
     * 异步读取手机通信录
     */
    private void asyncLoadPhoneContact() {
        // Reads the phone's contacts on the shared AsyncTask pool instead of the business thread
        // and publishes the result through the static ContactUtils.userPhoneContact. Readers see
        // the previous value until the read finishes.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ContactUtils.userPhoneContact = ContactUtils.readAllContacts(mContext);
            }
        });
    }

    /**
     * Reports whether the top activity of the most recent running task belongs to this app's
     * package. onBusinessNotification uses it to choose a toast over a system notification for
     * in-call pushes.
     */
    private boolean checkRunning() {
        String packageName = mContext.getPackageName();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
        String topActivity = taskInfos.get(0).topActivity.getPackageName();
        return topActivity.equals(packageName);
    }

    /**
     * check ui 自定义化配置属性是否在缓存.
     */
    private void checkUICustomizationState() {
        // Runs only when the user is logged in with a saved profile. While the cached flag is
        // unset it requests the "all" UI config for the stored enterprise id. The flag is set only
        // by the handlers that store UI config, so later calls keep repeating the request until
        // one of them has stored a config.
        if (mDBA != null && !mDBA.checkNeedLogin()
                && mDBA.getLoginResponse() != null
                && mDBA.getLoginResponse().getUserProfile() != null) {
            //如果没有缓存，则重新拉取配置
            L.i(TAG, "checkUICustomizationState.hasCached ：" + UiConfigPreferences.getInstance().isUiConfigCached());
            if (!UiConfigPreferences.getInstance().isUiConfigCached()) {
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(mDBA.getLoginResponse().getUserProfile().getId());
                AccountManager.getInstance().fetchUIConfig(mDBA.getLoginResponse().getUserProfile().getId(), enterpriseId, "all");
            }
        }
    }

    private void clearContactData() {
        //数据加载计数重置
        dataRecorder.reset();
        // Starts the device, cloud-room, user-config, contact, friend-request, nemo-request,
        // homeless VOD, promotion, operation-activity and scheduled-meeting syncs. The device-list
        // reply later fans out into per-device circle, favorite and album syncs in
        // handleSyncDeviceListResponse. The method needs a saved login response, because the
        // cloud-room sync reads the profile id from it.
        ContactManager.getInstance().getDeviceList(mBusinessThread);
        MeetingManager.getInstance().syncCloudMeetingRooms(mDBA.getLoginResponse().getUserProfile().getId());

        AccountManager.getInstance().syncUserConfig(mBusinessThread);

        //同步联系人
        ContactManager.getInstance().syncContacts(mBusinessThread);
        ContactManager.getInstance().syncContactFriendRequests(mBusinessThread);
        ContactManager.getInstance().syncNemoRequests(mBusinessThread);
        AccountManager.getInstance().syncHomelessVod();
        AccountManager.getInstance().syncBsPromotion();
        AccountManager.getInstance().syncOperationActivity();
        AccountManager.getInstance().syncScheduledMeetings(mBusinessThread);
    }

    /**
     * 删除当日预约会议
     * @param idField
     */
    private void deleteScheduleMeeting(IDField idField) {
        // Deletes every stored recent-schedule row whose id equals the deleted meeting's id, and
        // sends one BS_SCHEDULED_MEETING_MESSAGE per deleted row. A non-type-1 id, a null id or an
        // empty table changes nothing and sends nothing.
        List<RecentScheduled> list = mDBA.getRecentScheduleMeetingData();
        if(idField!=null&&idField.getType()==1&&list!=null&&list.size()>0){
            for (RecentScheduled recentScheduled :
                    list) {
                if(recentScheduled!=null&&recentScheduled.getId().equals(idField.getId())){
                    mDBA.deleteRecentSchedule(recentScheduled);
                    Message message = Message.obtain();
                    message.what = Msg.Business.BS_SCHEDULED_MEETING_MESSAGE;
                    sendMessage2Activity(message);
                }
            }
        }
    }

    private void enableFaceRecognize(boolean enable) {
        // Sends a partial provision, not the full mProvision. Enabling gives
        // {"enableFaceRecognize":true,"electronicBadge":<nameplate setting for the current user>},
        // disabling gives only {"enableFaceRecognize":false}. The JSON goes through
        // sendProvision(String), which adds the face-detect, matrix-server and security-key
        // extras.
        Map<String, Object> m = new HashMap<>(1);
        m.put("enableFaceRecognize", enable);
        if(enable){
            m.put("electronicBadge", CallPreferences.getInstance().isLocalNameplateEnabled(UrlManager.getUserId()));
        }
        String provision = JsonUtils.toJson(m);
        sendProvision(provision);
    }

    private void eventReport(Message msg) {
        // Forwards the object's string form to DeviceManager.reportInfo. A message without an
        // object is dropped.
        if (null != msg.obj) {
            DeviceManager.getInstance().reportInfo(msg.obj.toString());
        }
    }

    /**
     * Applies an album-record push. The album and its items are stored, any pending local upload
     * for the same device and record is discarded, a status-bar notice is raised when someone else
     * added the record, and BS_ADD_RECORD_TO_ALBUM with 200 is sent in every case that gets this
     * far.
     */
    private void handleAddAlbumRecord(NotificationContent notice) {
        Album album = AlbumDataBuilder.buildAlbum(notice);
        List<AlbumItem> itemList = AlbumDataBuilder.buildAlbumItems(album, notice);
        mDBA.createOrUpdateAlbumAndItems(false, album, itemList);
        mDBA.getLoginResponse();
        // Upload cleanup is best effort. Any exception from the lookup or the deletion is
        // swallowed, so the notice and reply below still happen.
        try {
            UploadFile uf = mDBA.queryUploadFile(album.getNemoid(), album.getRecordid());
            //删除正在上传的文件
            if (uf != null) {
                for (String s : uf.getUploadFiles()) {
                    new File(s).deleteOnExit();
                }
                mDBA.deleteUploadFile(album.getNemoid(), album.getRecordid());
            }
        } catch (Exception ioe) {

        }
        //不是本人的操作，则发送通知栏消息
        if (album.getOperator() != mDBA.getLoginUser().getId()) {
            UserProfile user = mDBA.getContactById(album.getOperator());
            String userName = (null != user) ? user.getDisplayName() : "";
            if (TextUtils.isEmpty(userName)) {
                userName = mContext.getResources().getString(R.string.someone);
            }

            // An unknown operator, or one with an empty display name, falls back to the "someone"
            // string so the text never starts blank. The item count fills the format argument of
            // the album string.
            String content = userName + mContext.getResources().getString(R.string.notice_receive_new_album, notice.getItems().size());
            ToNotificationBar toStatusBar = new ToNotificationBar("ADD_RECORD_TO_ALBUM", content);
            sendNotificationBarMessage(toStatusBar);
            DeskTopNotifyUtil.sendToXiaomiNotificationBar(mContext, content, mDBA.getDeskTopBadgeCount());
        }
        sendMessage(Msg.Business.BS_ADD_RECORD_TO_ALBUM, 200, null);
    }

    private void handleAddCircleMember(Message msg) {
        sendMessage2Activity(msg);
    }

    /**
     * Stores the room parsed from the push and sends BS_CMR_ADDED with it. A parse or database
     * failure is only printed, and in that case no message is sent.
     */
    private void handleAddCmr(String jsonStr) {
        try {
            CloudMeetingRoom cmr = JsonUtils.fromJson(jsonStr, CloudMeetingRoom.class);
            mDBA.createOrUpdateCmr(cmr);
            sendMessage(Msg.Business.BS_CMR_ADDED, 200, cmr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAddContactMemberToEnterPrise(String result) {
        // Only a non-empty enterprise id counts. The id goes into the enterprise and contact
        // preference stores under the login user id, the saved login response is flagged as in an
        // enterprise, and BS_ADD_ENTERPRISE is sent. An empty id leaves everything as it was.
        UpdateUserEnterpriseStatus status = JsonUtils.fromJson(result, UpdateUserEnterpriseStatus.class);
        if (!TextUtils.isEmpty(status.getEnterpriseId())) {
            EnterpriseInfoPreferences.getInstance().setEnterpriseId(mDBA.getLoginUser().getId(), status.getEnterpriseId());
            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(mDBA.getLoginUser().getId(), true);
            ContactPreference.getInstance().setEnterpriseId(mDBA.getLoginUser().getId(), status.getEnterpriseId());
            mDBA.updateLoginResponseUserinEnterpriseById(true);
            sendMessage(Msg.Business.BS_ADD_ENTERPRISE, null);
        }
    }

    /**
     * The push content is not read here. The UI only learns that the enterprise share folder
     * changed.
     */
    private void handleAddEnterPriseShareVod(RealtimeNotification.Notification msg) {
        sendMessage(Msg.Business.BS_ADD_ENTERPRISE_SHARE_FOLDER, null);
    }

    /**
     * Stores the favorite VOD and, when someone other than the login user added it, posts a
     * status-bar notice. Type 2 files use the device-name message; other types name the operator,
     * falling back to "someone". The reply carries vf.getDevice(). Any failure, including a
     * missing login user, is only logged with the user id.
     */
    private void handleAddFavoriteVod(long userId, String result) {
        try {
            VodFile vf = JsonUtils.fromJson(result, VodFile.class);
            mDBA.saveVodFile(vf);
            if (vf.getOperator() != mDBA.getLoginUser().getId()) {
                String content = "";
                UserProfile user = mDBA.getContactById(vf.getOperator());

                if (vf.getType() == 2L) {
                    content = mContext.getString(R.string.notice_someone_record_new_vod, DpUtils.formatName(vf.getDeviceName(), ""));
                } else {
                    String userName = (null != user) ? user.getDisplayName() : "";
                    if (TextUtils.isEmpty(userName)) {
                        userName = mContext.getResources().getString(R.string.someone);
                    }
                    content = userName + mContext.getResources().getString(R.string.notice_receive_new_vod);
                }


                ToNotificationBar toStatusBar = new ToNotificationBar("ADD_FAVORITE_VOD", content);
                sendNotificationBarMessage(toStatusBar);
                DeskTopNotifyUtil.sendToXiaomiNotificationBar(mContext, content, mDBA.getDeskTopBadgeCount());
            }
            sendMessage(Msg.Business.BS_ADD_FAVORITE_VOD_RESPONSE, 200, vf.getDevice());

        } catch (Exception e) {
            L.e(TAG, "handle add favorite vod error, userId=" + userId + ",error msg is"
                    + e.getMessage());
        }
    }

    /**
     * Both branches send BS_ADD_NEMO_BY_NUMBER with the incoming code and object. On 200 the
     * object must be a String.
     */
    private void handleAddNemoByNumberResp(Message msg) {
        if (200 == msg.arg1) {
            sendMessage(Msg.Business.BS_ADD_NEMO_BY_NUMBER, 200,
                    (String) msg.obj);
        } else {
            sendMessage(Msg.Business.BS_ADD_NEMO_BY_NUMBER, msg.arg1,
                    msg.obj);
        }
    }

    /**
     * On 200 the reply keeps the object's type. An Integer object also goes through
     * handleCommonResponse, which may refresh the device list and sends a second message whose id
     * is taken from arg2.
     */
    private void handleAddOrBindNemoByCodeResp(Message msg) {
        if (200 == msg.arg1) {
            if (msg.obj instanceof Integer) {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200,
                        (Integer) msg.obj);
                handleCommonResponse(msg);
            } else if (msg.obj instanceof SimpleNemoInfo) {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200,
                        (SimpleNemoInfo) msg.obj);
            } else {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200,
                        msg.obj);
            }
        } else {
            sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, msg.arg1,
                    msg.obj);
        }
    }

    /**
     * Turns the aggregated client-config reply into preference entries. The outgoing
     * BS_AGGREGATION_CLIENT_DATA always copies the result code and is sent even on failure or a
     * null model. Its object is the account status when one is present, otherwise null.
     */
    private void handleAggreagationClient(Message msg) {
        Message updateMsg = Message.obtain();
        updateMsg.arg1 = msg.arg1;
        updateMsg.what = Msg.Business.BS_AGGREGATION_CLIENT_DATA;

        if (msg.arg1 == 200) {
            UIConfigModel model = (UIConfigModel) msg.obj;
            if (null != model) {
                // 解析账号状态是否冻结
                UIConfigModel.AccountStatus accountStatus = model.getAccountStatus();
                if(null != accountStatus) {
                    updateMsg.obj = accountStatus;
                }
                //解析字段
                //Notes: 注意这里使用的不是EOPCustomizedConfig
                Map<String, String> customizedMap = model.getUicustomization();
                // Every customization entry is stored as a string under its own key, and a null
                // value as "". A virtualBgImageList entry is also handed to
                // updateVirtualBgImgConfig, which applies it on a pool thread.
                if (null != customizedMap) {
                    Set<String> keys = customizedMap
                            .keySet();
                    for (String key : keys) {
                        UiConfigPreferences.getInstance().putString("" + key, customizedMap.get(key) == null ? "" : customizedMap.get(key));
                        if("virtualBgImageList".equals(key)){
                            //虚拟背景配置
                            updateVirtualBgImgConfig(customizedMap.get(key));
                        }
                    }
                }
                //解析字段
                Map<String, String> enterpriseCustomizedMap = model.getEnterpriseConfig();
                // Enterprise entries go into the same store after the customization map, so for a
                // key present in both, the enterprise value is the one kept.
                if (null != enterpriseCustomizedMap) {
                    Set<String> keys = enterpriseCustomizedMap
                            .keySet();
                    for (String key : keys) {
                        UiConfigPreferences.getInstance().putString("" + key, enterpriseCustomizedMap.get(key) == null ? "" : enterpriseCustomizedMap.get(key));
                    }
                }

                // 解析eop customized config
                UIConfigModel.EOPCustomizedConfig eopCustomizedConfig = model.getEOPCustomizedConfig();
                // Each boolean below is stored as the string "true" or "false" under its own key,
                // replacing any earlier value for that key.
                if(null != eopCustomizedConfig) {
                    // 是否显示操作指引
                    UiConfigPreferences.getInstance().putString("showOperateGuide", String.valueOf(eopCustomizedConfig.isShowOperateGuide()));

                    // 是否显示188客服
                    UiConfigPreferences.getInstance().putString("showService188", String.valueOf(eopCustomizedConfig.isShowService188()));

                    // 是否显示通知铃铛
                    UiConfigPreferences.getInstance().putString("showNotificationBellIcon", String.valueOf(eopCustomizedConfig.isShowNotificationBellIcon()));

                    // 是否显示会议中截屏分享
                    UiConfigPreferences.getInstance().putString("showShareScreenshotInMeeting", String.valueOf(eopCustomizedConfig.isShowShareScreenshotInMeeting()));

                    // 是否显示使用教程
                    UiConfigPreferences.getInstance().putString("showUseGuide", String.valueOf(eopCustomizedConfig.isShowUseGuide()));

                    // 是否显示电话客服
                    UiConfigPreferences.getInstance().putString("showPhoneService", String.valueOf(eopCustomizedConfig.isShowPhoneService()));

                    // 是否显示视频客服
                    UiConfigPreferences.getInstance().putString("showVideoService", String.valueOf(eopCustomizedConfig.isShowVideoService()));

                    // 是否显示手机验证修改密码
                    UiConfigPreferences.getInstance().putString("showPhoneVerificationChangePwd", String.valueOf(eopCustomizedConfig.isShowPhoneVerificationChangePwd()));

                    // 是否显示分享会议链接
                    UiConfigPreferences.getInstance().putString("enableShareMeetingLink",
                            String.valueOf(eopCustomizedConfig.isEnableShareMeetingLink()));

                    // 是否显示预约会议邀请
                    UiConfigPreferences.getInstance().putString("showScheduleMeetingInvite",
                            String.valueOf(eopCustomizedConfig.isShowScheduleMeetingInvite()));

                    // 是否显示会议中邀请
                    UiConfigPreferences.getInstance().putString("enableInviteInMeeting",
                            String.valueOf(eopCustomizedConfig.isEnableInviteInMeeting()));

                    // 是否显示所属企业
                    UiConfigPreferences.getInstance().putString("showOwnedEnterprise",
                            String.valueOf(eopCustomizedConfig.isShowOwnedEnterprise()));

                    // 是否显示宣传视频
                    UiConfigPreferences.getInstance().putString("showMarketingVideo",
                            String.valueOf(eopCustomizedConfig.isShowMarketingVideo()));


                    // 是否显示ranking
                    UiConfigPreferences.getInstance().putString("showRanking",
                            String.valueOf(eopCustomizedConfig.isShowRanking()));

                    // Unlike the flags above, these four keys are written only when the server
                    // value is false. A true value leaves the stored string as it was.
                    if(!eopCustomizedConfig.isEnableVodShare()){
                        // 是否显示分享视频
                        UiConfigPreferences.getInstance().putString("enableVodShare",
                                String.valueOf(eopCustomizedConfig.isEnableVodShare()));
                    }


                    if(!eopCustomizedConfig.isShowPersonalCmrUpdate()){
                        // 是否显示云会议室升级标记
                        UiConfigPreferences.getInstance().putString("displayCloudMeetingRoomUpgradeBadge",
                                String.valueOf(eopCustomizedConfig.isShowPersonalCmrUpdate()));
                    }

                    if(!eopCustomizedConfig.isEnableEnterpriseMemberInvatition()){
                        // 是否显示企业成员邀请
                        UiConfigPreferences.getInstance().putString("enableEnterpriseMemberInvatition",
                                String.valueOf(eopCustomizedConfig.isEnableEnterpriseMemberInvatition()));
                    }

                    if(!eopCustomizedConfig.isShowEnterpriseResource()){
                        // 是否显示企业资源
                        UiConfigPreferences.getInstance().putString("displayEnterpriseResource",
                                String.valueOf(eopCustomizedConfig.isShowEnterpriseResource()));
                    }

                    //hideInviteTypeConfig 配置
                    List<String> list = eopCustomizedConfig.getHideInviteTypeConfig();
                    // The hidden invite types are reset first, then stored twice: once as the JSON
                    // list and once as one key per entry. For ["sms","link"] the store gets
                    // hideInviteTypeConfig = ["sms","link"], hideInviteTypeConfig_sms = "true" and
                    // hideInviteTypeConfig_link = "true". A null list leaves only the reset.
                    UiConfigPreferences.getInstance().resetHideInviteTypeConfig();
                    if(list!=null) {
                        UiConfigPreferences.getInstance().putString("hideInviteTypeConfig", new Gson().toJson(eopCustomizedConfig.getHideInviteTypeConfig()));
                        for (int i = 0; i < list.size(); i++) {
                            UiConfigPreferences.getInstance().putString("hideInviteTypeConfig_" + list.get(i), "true");
                        }
                    }

                }


                //重置本地保存的升级状态
                AppConfigPreference appConfigPreference = AppConfigPreference.getInstance();
                long userId = UrlManager.getUserId();
                UiConfigPreferences.getInstance().isDisplayCloudMeetingRoomUpgradeBadge();
                appConfigPreference.setUpgrade(userId, false);

                UIConfigModel.EntranceListBean entranceListBean = model.getEntranceList();
                // Entrances are matched by flag: distributor, voucher, training, manufacturer,
                // praise and course each go to their own saver for the current user. An empty or
                // unknown flag is skipped, and the continue statements keep a bean from reaching
                // the later checks.
                if (entranceListBean != null) {
                    List<UIConfigModel.EntranceListBean.EntranceBean> list = entranceListBean.getEntrance();
                    if (list != null && list.size() > 0) {
                        for (UIConfigModel.EntranceListBean.EntranceBean bean : list) {
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("distributor")) {
                                UiConfigPreferences.getInstance().saveDistributorEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("voucher")) {
                                UiConfigPreferences.getInstance().saveVoucherEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("training")) {
                                UiConfigPreferences.getInstance().saveTrainingEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("manufacturer")) {
                                UiConfigPreferences.getInstance().saveManufacturerEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("praise")) {
                                UiConfigPreferences.getInstance().savePraiseEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                            if (!TextUtils.isEmpty(bean.getFlag()) && bean.getFlag().equals("course")) {
                                UiConfigPreferences.getInstance().saveMineTrainingEntrance(UrlManager.getUserId(), bean);
                                continue;
                            }
                        }
                    }
                }
                // The cached flag is set only after all keys are written and only for a non-null
                // model, so checkUICustomizationState keeps requesting config after failed or
                // empty replies.
                UiConfigPreferences.getInstance().setUiConfigCached(true);
            }
        }
        sendMessage2Activity(updateMsg);
    }

    /**
     * Same shape as the add-by-number reply: on 200 the object must be a String, and other codes
     * pass through with their object.
     */
    private void handleAgreeAddNemoReqResp(Message msg) {
        if (200 == msg.arg1) {
            sendMessage(Msg.Business.BS_AGREE_ADD_NEMO_REQ, 200,
                    (String) msg.obj);
        } else {
            sendMessage(Msg.Business.BS_AGREE_ADD_NEMO_REQ, msg.arg1,
                    msg.obj);
        }
    }

    /**
     * On success with a user member, rebuilds that user's membership row. The user comes from the
     * local contacts, the circle is the first stored circle whose nemo matches the reply's nemo
     * id, and privacy comes from the last rule named privacy (any case). The original message is
     * forwarded in every case.
     */
    private void handleAlbumUploading(Message msg) {

        if (msg.arg1 == 200) {
            NemoCircleOptRestData ncorData = (NemoCircleOptRestData) msg.obj;

            if (null != ncorData && ncorData.getMemberType().equalsIgnoreCase("user")) {
                //只处理用户类型的用户
                UserProfile user = mDBA.getContactById(ncorData.getMemberId());
                UserNemoCircle userCircle = new UserNemoCircle();
                userCircle.setUser(user);
                List<NemoCircle> nemoCircles = mDBA.queryNemoCircleByDeviceId(ncorData.getNemoId());
                for (NemoCircle nc : nemoCircles) {
                    if (nc.getNemo().getId() == ncorData.getNemoId()) {
                        userCircle.setCircle(nc);
                        break;
                    }
                }
                for (CommunityRules rules : ncorData.getRules()) {
                    if (rules.getAuthName().equalsIgnoreCase("privacy")) {
                        userCircle.setPrivacy(rules.getAuthValue());
                    }
                }
                mDBA.createOrUpdateUserNemoCircle(userCircle);
            }
        }
        sendMessage2Activity(msg);
    }

    /**
     * Handles an anonymous login reply. A LoginResponse on 200 sets the REST key and user id,
     * opens that user's database, saves the response as row 1 with the current host and the
     * anonymous flag true, forwards it, and then fetches server config with init requested. A 200
     * without a LoginResponse is reported as 400. Other codes pass through with their object.
     */
    private void handleAnonymousLoginResponse(Message message) {
        Message outMessage = Message.obtain();
        outMessage.what = Msg.Business.BS_ANONYMOUS_LOGIN_RESPONSE;
        outMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            if (message.obj instanceof LoginResponse) {
                LoginResponse responseContent = (LoginResponse) message.obj;

                configUri(responseContent);

                mDBA.initDbHelper(responseContent.getUserProfile().getId());
                responseContent.setId(1L);
                responseContent.setServerUrl(UrlManager.getHost());
                mDBA.saveLoginResponse(responseContent, true);

                outMessage.obj = responseContent;
                outMessage.setData(message.getData());

                sendMessage2Activity(outMessage);

                // getData() never returns null on a Message, and a missing withMcuDetect reads as
                // false, so this fetch runs without network detection unless the login request
                // asked for it.
                getServerConfig(true, true, message.getData().getBoolean("withMcuDetect", false));
            } else {
                outMessage.arg1 = 400;
                outMessage.obj = message.obj;
                sendMessage2Activity(outMessage);
            }
        } else {
            outMessage.obj = message.obj;
            sendMessage2Activity(outMessage);
        }
    }

    /**
     * Only rules named PRIVACY (any case) are applied, for both user and nemo members, through the
     * same by-device update. When the member is the login user, BS_RELOAD_CONTACT_AND_DEVICE is
     * sent once after the loop. Nemo members and other users trigger no reload.
     */
    private void handleAuthorityRulesChanged(long userId, NotificationContent notificationContent) {
        ArrayList<CommunityRules> communityRules = notificationContent.getAuthorityRules();

        boolean isCurrentUser = false;

        if (notificationContent.getMemberType().equalsIgnoreCase("user")) {
            for (CommunityRules rule : communityRules) {
                if (rule.getAuthName().equalsIgnoreCase("PRIVACY")) {
                    mDBA.updateUserNemoCirclePrivacyByDeviceId(notificationContent.getCircleofnemo(), notificationContent.getMemberId(), rule.getAuthValue());
                    if (notificationContent.getMemberId() == userId) {
                        isCurrentUser = true;
                    }
                }
            }
        } else if (notificationContent.getMemberType().equalsIgnoreCase("nemo")) {
            for (CommunityRules rule : communityRules) {
                if (rule.getAuthName().equalsIgnoreCase("PRIVACY")) {
                    mDBA.updateUserNemoCirclePrivacyByDeviceId(notificationContent.getCircleofnemo(), notificationContent.getMemberId(), rule.getAuthValue());
                }
            }
        }

        if (isCurrentUser) {
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        }
    }

    /**
     * Result codes 200 and 204 both report success, and 204 skips the cast of the object. Any
     * other code reports failure with the raw object. The incoming code is copied to arg1 in all
     * three cases.
     */
    private void handleBindNC20DeviceEnterprise(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        switch (message.arg1) {
            case 200:
                uiMessage.what = Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS;
                uiMessage.obj = (NC20Response) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_FAILE;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    /**
     * CDR results go to the call module unchanged, not to the activity proxy.
     */
    private void handleCDRResult(Message message) {
        sendMessage2Call(message);
    }

    /**
     * Stores a VOD added to a cloud meeting room and, when another user added it, posts a
     * status-bar notice. Type 2 uses the device-name message with an empty default; other types
     * use the operator's name or "someone". BS_CMR_VOD_ADDED carries the device. Any failure is
     * only logged with the user id.
     */
    private void handleCMRVodAdded(final long userId, String contentStr) {
        /**
         * 添加收藏的点播文件
         *
         */
        try {
            VodFile vodFile = JsonUtils.fromJson(contentStr, VodFile.class);
            /**
             * 本地保存点播文件
             */
            mDBA.saveVodFile(vodFile);

            if (vodFile.getOperator() != mDBA.getLoginUser().getId()) {
                UserProfile nemoOwner = mDBA.getContactById(vodFile.getOperator());

                String contentString = "";

                if (vodFile.getType() == 2) {
                    contentString = mContext.getString(R.string.notice_someone_record_new_vod, DpUtils.getStringOrDefault(vodFile.getDeviceName(), ""));
                } else {
                    String someoneFavorate = nemoOwner != null ? nemoOwner.getDisplayName() : "";

                    if (TextUtils.isEmpty(someoneFavorate))
                        someoneFavorate = mContext.getResources().getString(
                                R.string.someone);
                    contentString = someoneFavorate
                            + mContext.getResources().getString(
                            R.string.notice_receive_new_vod);
                }

                ToNotificationBar toNotificationBar = new ToNotificationBar(
                        "ADD_FAVORITE_VOD", contentString);

                sendNotificationBarMessage(toNotificationBar);

                //小米系统通知优化
                DeskTopNotifyUtil
                        .sendToXiaomiNotificationBar(mContext,
                                contentString,
                                mDBA.getDeskTopBadgeCount());
            }

            sendMessage(Msg.Business.BS_CMR_VOD_ADDED,
                    200, vodFile.getDevice());
        } catch (Exception e) {
            L.e("BMP", "handle add favorite vod error, userId=" + userId
                    + ",error msg is" + e.getMessage());
        }
    }

    /**
     * Looks the stored copy up by favorite id. If none exists it logs and returns without a reply;
     * otherwise the stored copy is deleted and sent as the object of BS_CMR_VOD_REMOVED, with 200
     * and arg2 0.
     */
    private void handleCMRVodRemoved(String contentStr) {
        /**
         * 删除收藏的点播文件
         */
        VodFile vodFile = JsonUtils.fromJson(contentStr, VodFile.class);

        VodFile oldVod = mDBA
                .getVodFileByFavoriteId(vodFile.getFavoriteId());

        if (oldVod == null) {
            L.e("BMP", "Can not find the favorite vod in local db,vod:" + vodFile);
            return;
        }
        mDBA.deleteVodFile(oldVod.getFavoriteId());
        sendMessage(Msg.Business.BS_CMR_VOD_REMOVED,
                200, 0, oldVod);
    }

    /**
     * Reads two keys from the pushed config list: enableAutoRecord into the local
     * enableAutoAnswer, and nemoType into nemoType. For a repeated key the last value wins. Only a
     * device config already stored locally is changed, and only non-empty values are written
     * before BS_CHANE_NEMO_CONFIG goes out with the updated config.
     */
    private void handleChangeNemoConfig(NotificationContent notificationContent) {
        String enableAutoAnswer = "";
        String nemoType = "";
        List<ChangeNemoConfigData.KVConfig> kvConfigList = notificationContent.getConfig();
        for (ChangeNemoConfigData.KVConfig kVConfig : kvConfigList) {
            if (kVConfig.getName().equals("enableAutoRecord")) {
                enableAutoAnswer = kVConfig.getValue();
            }
            if (kVConfig.getName().equals("nemoType")) {
                nemoType = kVConfig.getValue();
            }
        }

        if (!TextUtils.isEmpty(enableAutoAnswer) || !TextUtils.isEmpty(nemoType)) {
            Config localDeviceConfig = mDBA.getDeviceConfig(notificationContent.getNemoId());
            if (localDeviceConfig != null) {
                if (!TextUtils.isEmpty(enableAutoAnswer)) {
                    localDeviceConfig.setEnableAutoRecord(enableAutoAnswer);
                }

                if (!TextUtils.isEmpty(nemoType)) {
                    localDeviceConfig.setNemoType(nemoType);
                }

                mDBA.createOrUpdateUserDeviceConfig(localDeviceConfig);

                Message message = Message.obtain();
                message.obj = localDeviceConfig;
                message.what = Msg.Business.BS_CHANE_NEMO_CONFIG;
                sendMessage2Activity(message);
            }

        }
    }

    /**
     * Only 200 maps to the success id, with the object cast to RestResponse. Every other code, 204
     * included, maps to the failure id.
     */
    private void handleCheckMeeingPwd(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            uiMessage.what = Msg.Business.BS_CHECK_MEETING_PWD_SUCCESS;
            uiMessage.obj = (RestResponse) message.obj;
            sendMessage2Activity(uiMessage);
        } else {
            uiMessage.what = Msg.Business.BS_CHECK_MEETING_PWD_FAIL;
            uiMessage.obj = message.obj;
            sendMessage2Activity(uiMessage);
        }
    }

    /**
     * Drops every stored VOD of the room named in the push and reports the room id with 200.
     */
    private void handleClearCMRVod(String contentStr) {
        ClearCMRVod clearCMRVod = JsonUtils.fromJson(contentStr, ClearCMRVod.class);

        /**
         * 删除收藏的点播文件
         */
        mDBA.clearCMRVodsByCMRId(clearCMRVod.getMeetingRoomid());

        sendMessage(Msg.Business.BS_CLEAR_CMR_VOD,
                200, clearCMRVod.getMeetingRoomid());
    }

    /**
     * On success the original message is forwarded and a got_sharing_url share event is reported
     * for the room id from its bundle, which needs a logged-in device and user. Failures go out as
     * BS_REQUEST_CMR_SHARE_URL with the code and object.
     */
    private void handleCmrShareUrl(Message message) {
        if (message.arg1 == 200) {
            String cmrId = message.getData().getString("cmrId");
            sendMessage2Activity(message);

            eventReportManager.reportCmrShare(cmrId, "got_sharing_url", mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId());
        } else {
            sendMessage(Msg.Business.BS_REQUEST_CMR_SHARE_URL, message.arg1, message.obj);
        }
    }

    /**
     * arg2 carries the id of the operation being answered and arg1 its result. Ids 4101, 4107 and
     * 4111 refresh the device list first; in every case a message with what set to arg2 is sent.
     * For arg2 4107 and arg1 200, the device list is requested and the UI gets what 4107, arg1 200
     * and the same object.
     */
    private void handleCommonResponse(Message message) {
        if (message.arg2 == 4101
                || message.arg2 == 4107
                || message.arg2 == 4111) {
            ContactManager.getInstance().getDeviceList(mBusinessThread);
        }

        sendMessage(message.arg2, message.arg1, message.obj);
    }

    /**
     * Success is signalled by result code 5099, not 200. The code is copied to arg1 either way, so
     * the UI can still tell failures apart.
     */
    private void handleConfirmOrCancelLogin(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        if (message.arg1 == 5099) {
            uiMessage.what = Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN_SUCCESS;
            uiMessage.obj = (RestResponse) message.obj;
        } else {
            uiMessage.what = Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN_FAIL;
            uiMessage.obj = message.obj;
        }
        sendMessage2Activity(uiMessage);
    }

    /**
     * Copies the code and object unchanged into BS_CREATE_ENTERPRISE for the UI.
     */
    private void handleCreateEnterpriseResponse(Message message) {
        Message mInMessage = Message.obtain();
        mInMessage.what = Msg.Business.BS_CREATE_ENTERPRISE;
        mInMessage.arg1 = message.arg1;
        mInMessage.obj = message.obj;
        sendMessage2Activity(mInMessage);
    }

    /**
     * The reply object is serialized and read back as a map so its fields can be stored as flat
     * strings. Gson reads JSON numbers into such a map as Double, so a value of 3 is stored as
     * "3.0", and nulls become "". The cached flag is set only when a map came back, and
     * BS_UPDATE_UICUSTOM_DATA goes out on every 200.
     */
    private void handleCustomizationData(Message message) {
        if (message.arg1 == 200) {
            Gson gson = new Gson();
            Map<String, Object> retMap = new HashMap<>();
            Map<String, Object> customizationUrls = gson.fromJson(JsonUtils.toJson(message.obj), retMap.getClass());
            if (customizationUrls != null) {
                for (String jsonKey : customizationUrls.keySet()) {
                    UiConfigPreferences.getInstance().putString(jsonKey + "", customizationUrls.get(jsonKey) == null ? "" : customizationUrls.get(jsonKey).toString());
                }
                UiConfigPreferences.getInstance().setUiConfigCached(true);
            }
            sendMessage(Msg.Business.BS_UPDATE_UICUSTOM_DATA, null);
        }
    }

    /**
     * Only a record already in the local albums is deleted and reported. An unknown record id
     * sends nothing.
     */
    private void handleDeleteAlbumFromNemoByNotification(NotificationContent contentObject) {
        Album todel = mDBA.queryAlbumByRecordId(contentObject.getRecordid());
        if (todel != null) {
            /**
             * 删除本地相册记录
             */
            mDBA.deleteAlbum(todel.getRecordid());
            sendMessage(Msg.Business.BS_DELETE_ALBUM_FROM_NEMO, 200, todel);
        }
    }

    /**
     * Runs for the leave-enterprise push. A non-empty enterprise id marks the saved login response
     * as not in an enterprise, wipes the contact table, and writes "<userId>_isInsertData" = false
     * to the contactstate store with commit before BS_DELETE_ENTERPRIS is sent. An empty id only
     * logs.
     */
    private void handleDeleteContactMemberToEnterPrise(String contentStr) {
        UpdateUserEnterpriseStatus updateUserEnterpriseStatus = JsonUtils.fromJson(contentStr,
                UpdateUserEnterpriseStatus.class);
        L.i("BMP", "handleDeleteContactMemberToEnterPrise start: setUserInEnterprise" +
                mDBA.getLoginResponse().getUserInEnterprise() +
                "：updateUserEnterpriseStatus：" + updateUserEnterpriseStatus.toString() + "：getEnterpriseId：" +
                updateUserEnterpriseStatus.getEnterpriseId());
        if (!TextUtils.isEmpty(updateUserEnterpriseStatus.getEnterpriseId())) {

            L.i("BMP", "handleDeleteContactMemberToEnterPrise before: setUserInEnterprise" +
                    mDBA.getLoginResponse().getUserInEnterprise());

            mDBA.updateLoginResponseUserinEnterpriseById(false);

            L.i("BMP", "handleDeleteContactMemberToEnterPrise after: setUserInEnterprise" +
                    mDBA.getLoginResponse().getUserInEnterprise());
            mDBA.cleanContactTable();

            name = mDBA.getLoginUser().getId() + "_isInsertData";
            SharedPreferences sharedPreferences = MmkvProvider.getStore(mContext
                    .getApplicationContext(), "contactstate");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(name, false);
            edit.commit();
            sendMessage(Msg.Business.BS_DELETE_ENTERPRIS, null);
        }
    }

    /**
     * Deletes every stored enterprise and tells the UI that enterprise contacts were reset.
     */
    private void handleEnterpriseContactReset() {
        mDBA.deleteAllEnterprises();
        sendMessage(Msg.Business.BS_ENTERPRISE_CONTACT_RESET, null);
    }

    /**
     * On 200 the object is the nemo id as a boxed Long. The device and its family album are
     * deleted before the UI hears BS_EXIT_CIRCLE_RESPONSE and the reload request, so the reload
     * reads the reduced data. Other codes pass through untouched.
     */
    private void handleExitCircleResp(Message message) {
        switch (message.arg1) {
            case 200:
                // delete database data first then send message to UI
                long nemoId = (long) message.obj;
                mDBA.removeDevice(nemoId);
                mDBA.deleteFamilyAlbumByNemoId(nemoId);
                sendMessage(Msg.Business.BS_EXIT_CIRCLE_RESPONSE, 200, message.obj);
                sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
                break;
            default:
                sendMessage(Msg.Business.BS_EXIT_CIRCLE_RESPONSE, message.arg1, message.obj);
                break;
        }
    }

    /**
     * When CMR VODs are stored locally, the changed file is saved only if a stored file has the
     * same file id, and it takes over that stored file's shared flag. With no stored VODs the file
     * is saved as received. For example, stored ids {10, 11} and a change to 12 saves nothing.
     * Failures only log.
     */
    private void handleFavoriteVodChanged(final long userId, String contentStr) {
        /**
         * 更新收藏的点播文件
         */
        try {
            VodFile vodFile = JsonUtils.fromJson(contentStr, VodFile.class);

            List<VodFile> favVodList = mDBA.queryCMRVods();
            if (favVodList != null && favVodList.size() > 0) {
                for (VodFile vf : favVodList) {
                    if (vf.getFileId() == vodFile.getFileId()) {
                        if (vf.isShared())
                            vodFile.setShared(true);
                        else
                            vodFile.setShared(false);
                        mDBA.saveVodFile(vodFile);
                    }
                }
            } else {
                mDBA.saveVodFile(vodFile);
            }
        } catch (Exception e) {
            L.e("BMP", "handle favorite vod changed error, userId=" + userId
                    + ",error msg is" + e.getMessage());
        }
    }

    /**
     * Stores the friend request as a notification, keeps the requester as a requested contact, and
     * passes the notification text to the device-specific status-bar helper.
     */
    private void handleFriendReq(NotificationContent contentObject, long notificationId) {
        Notification notification = NotificationDataBuilder.buildFriendReq(
                mContext, notificationId, contentObject);
        mDBA.createOrUpdateNotification(notification);

        UserProfile requestedFriend = NotificationDataBuilder
                .buildRequester(contentObject);
        mDBA.saveRequestedFriend(requestedFriend);

        sendMINotificationBarMessage(notification.getContent());
    }

    /**
     * Compares the request's requester with the login user id, a missing requester counting as 0.
     * When the login user asked, isManager is true if the first circle stored for the first source
     * nemo is managed by the login user, and a failed lookup leaves it false. Otherwise the
     * notification is inserted when new, or updated through the finish path when it exists.
     */
    private void handleFriendReqFinished(NotificationContent contentObject, long requestee, long notificaionId) {
        if (DpUtils.getLongOrDefault(contentObject.getRequester(), 0L) == requestee) {
            //当前登陆用户是请求添加好友的一方
            boolean isManager = false;
            Notification notification;
            if (!contentObject.getSourcenemos().isEmpty()) {
                try {
                    long nemoDeviceId = contentObject.getSourcenemos().get(0).getId();

                    List<NemoCircle> nemoCircleList = mDBA.queryNemoCircleByDeviceId(nemoDeviceId);
                    if (nemoCircleList != null && !nemoCircleList.isEmpty()) {
                        if (nemoCircleList.get(0).getManager().getId() == mDBA.getLoginUser().getId()) {
                            isManager = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notification = NotificationDataBuilder.buildFriendReqFinishWhenRequesterIsMe(
                    mContext, notificaionId, contentObject, isManager);

            mDBA.createOrUpdateNotification(notification);
            sendMINotificationBarMessage(notification.getRequesteeUserDisplayName() + notification.getContent());
        } else {
            //当前登陆用户是被邀请的一方
            Notification notification = NotificationDataBuilder.buildFriendReqFinishWhenRequesterIsOthers(
                    mContext, notificaionId, contentObject);

            if (!mDBA.existNotification(notification.getId())) {
                mDBA.createOrUpdateNotification(notification);
            } else {
                mDBA.updateNotificationWhenFriendReqFinish(notification);
            }
            sendMINotificationBarMessage(notification.getContent());
        }
    }

    /**
     * Message.obtain(message) forwards a copy because the looper recycles the incoming message
     * once handleMessage returns. On success, the public URL from the bundle is stored against the
     * favorite and file ids before the copy is sent.
     */
    private void handleGenVodPublicUrl(Message message) {
        if (message.arg1 == 200) {
            String publicUrl = message.getData().getString("publicUrl");
            long fileId = message.getData().getLong("vodFileId");
            long favoriteId = message.getData().getLong("favoriteId");
            mDBA.updateVodPublicUrl(favoriteId, fileId, publicUrl);

            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(Msg.Business.BS_GEN_VOD_PUBLIC_URL, message.arg1, message.obj);
        }
    }

    /**
     * Same code mapping as the NC20 replies: 200 and 204 are success, with the cast applied only
     * for 200, and anything else is failure.
     */
    private void handleGetEnterpriseMeetingInfo(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        switch (message.arg1) {
            case 200:
                uiMessage.what = Msg.Business.BS_GET_ENTERPRISE_MEETING_INFO_SUCCESS;
                uiMessage.obj = (MeetingRoomInfo) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = Msg.Business.BS_GET_ENTERPRISE_MEETING_INFO_SUCCESS;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = Msg.Business.BS_GET_ENTERPRISE_MEETING_INFO_FAILE;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    /**
     * Only 200 is success here, with the object cast to RestResponse. Every other code reaches the
     * UI as the failure id with the raw object.
     */
    private void handleGetMeetingChatPermission(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        if(message.arg1 == 200) {
            uiMessage.what = Msg.Business.BS_GET_CHAT_PERMISSION_SUCCESS;
            uiMessage.obj = (RestResponse) message.obj ;
            sendMessage2Activity(uiMessage);
        } else {
            uiMessage.what = Msg.Business.BS_GET_CHAT_PERMISSION_FAIL;
            uiMessage.obj = message.obj;
            sendMessage2Activity(uiMessage);
        }
    }


    /**
     * NC20 device info uses the same three-way mapping as the NC20 binding reply, so a 204 without
     * body still reports success.
     */
    private void handleGetNC20DeviceInfo(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        switch (message.arg1) {
            case 200:
                uiMessage.what = Msg.Business.BS_GET_NC20_DEVICE_INFO_SUCCESS;
                uiMessage.obj = (NC20Response) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = Msg.Business.BS_GET_NC20_DEVICE_INFO_SUCCESS;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = Msg.Business.BS_GET_NC20_DEVICE_INFO_FAILE;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    /**
     * Only 200 is success, with the object cast to IpcResponse. The incoming code is kept in arg1
     * on both paths.
     */
    private void handleInviteIpc(Message message) {
        Message mInMessage = Message.obtain();
        mInMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            mInMessage.what = Msg.Business.BS_INVITE_IPC_SUCCESS;
            mInMessage.obj = (IpcResponse) message.obj;
        } else {
            mInMessage.what = Msg.Business.BS_INVITE_IPC_FAIL;
            mInMessage.obj = message.obj;
        }
        sendMessage2Activity(mInMessage);
    }

    /**
     * Marks the event a favorite when the login user authored it and its type is 0 or 2, records
     * its device for the next flush, and stores it as a top event. A database error is logged, and
     * the delayed refresh below still runs.
     */
    private void handleKeyEvent(final long userId, String contentObject) {
        KeyNemoEvent keyNemoEvent = JsonUtils.fromJson(contentObject, KeyNemoEvent.class);

        keyNemoEvent.setFavority(isKeyEventFavorite(userId, keyNemoEvent));

        try {
            cachedKeyEvent.add(keyNemoEvent.getDevice());
            mDBA.saveTopKeyEvent(keyNemoEvent);
        } catch (Exception e) {
            L.e("BMP", "sql error", e);
        }

        if (keyNemoEvent.getType() == 1) {// restart the one second delay before the pending key event runs
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 1000L);
        }
    }

    /**
     * Completes a successful login, and the order of the steps matters. The engine logs in with
     * the stored server config. configUri sets the REST key and user id before any fetch.
     * saveLoginInfo2Preference checks for the user database before initDbHelper can create it.
     * setRTCSDKConfig runs only after the response is saved, because it reads the response back
     * from the database. A 200 with a null object forwards a null result and stops.
     */
    private void handleLoginResponse(Message message) {
        Message outMessage = Message.obtain();
        outMessage.what = Msg.Business.BS_LOGIN_RESPONSE;
        outMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {

            LoginResponse responseContent = (LoginResponse) message.obj;
            if (responseContent == null) {
                outMessage.obj = null;
                sendMessage2Activity(outMessage);
                return;
            }
            // Reads the server config that handleSrvConfResponse last stored as JSON in the user
            // preferences.
            String s = UserConfigPreferences.getInstance().getServerConfig();
            NetServerConfig netServerConfig = JsonUtils.fromJson(s, NetServerConfig.class);
            InternalEngineProvider.getEngine().xyLogin(LoginConvertUtils.covertLoginResponse(responseContent), LoginConvertUtils.convertServerConfig(netServerConfig));

            configUri(responseContent);
            saveLoginInfo2Preference(responseContent.getUserProfile().getId());
            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(responseContent.getUserProfile().getId(),responseContent.getUserInEnterprise());
            EnterpriseInfoPreferences.getInstance().setEnterpriseId(responseContent.getUserProfile().getId(),responseContent.getUserProfile().getEnterpriseId());

            String eid = EnterpriseInfoPreferences.getInstance().getEnterpriseId(responseContent.getUserProfile().getId());
            // The enterprise security-config timestamp is recorded with the user and enterprise id
            // before the "all" UI config is requested.
            UiConfigPreferences.getInstance().saveLoginUpdateTime(responseContent.getUserProfile().getId(),eid,responseContent.getEnterpriseSecurityConfigTimeMillis());
            AccountManager.getInstance().fetchUIConfig(responseContent.getUserProfile().getId(),eid,"all");
            NewsMessagePreferences.getInstance().setUserId(responseContent.getUserProfile().getId());

            saveH5NeedData(responseContent.getUserProfile());
            // The user id is also stored as a string under _key_user_profile_id.
            // handleQueryUserCmr compares the room admin against it before saving the user's own
            // meeting number.
            UserConfigPreferences.getInstance().putString("_key_user_profile_id", String.valueOf(responseContent.getUserProfile().getId()));
            mDBA.initDbHelper(responseContent.getUserProfile().getId());
            mDBA.initNewsDBHelper(responseContent.getUserProfile().getId());
            // The login response is saved as row 1 with the current host, so each login replaces
            // the previous saved login.
            responseContent.setId(1L);
            responseContent.setServerUrl(UrlManager.getHost());
            mDBA.saveLoginResponse(responseContent, false);

            outMessage.obj = responseContent;
            outMessage.setData(message.getData());
            sendMessage2Activity(outMessage);

            setRTCSDKConfig();

            // Reporting and the AI-config request need a logged-in device and user. Any exception
            // here is swallowed so the login still completes and lastLoginTime is set.
            try {
                if (mDBA.getLoginDevice() != null
                        && mDBA.getLoginUser() != null) {
                    eventReportManager.reportAppStatus(
                            "active_from_new_account",
                            mDBA.getLoginDevice().getId(), mDBA
                                    .getLoginUser().getId());

                    AccountManager.getInstance().getEnterpriseAiConfig(EnterpriseInfoPreferences.getInstance().getEnterpriseId(responseContent.getUserProfile().getId()));

                }
            } catch (Exception ex) {

            }

            lastLoginTime = System.currentTimeMillis();
        } else {
            outMessage.obj = message.obj;
            sendMessage2Activity(outMessage);
        }
    }

    /**
     * Here 204 is treated as failure, unlike the NC20 and enterprise-meeting replies. Only 200
     * casts the object to MeetingChargeResponse.
     */
    private void handleMeetingCharge(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        switch (message.arg1) {
            case 200:
                uiMessage.what = Msg.Business.BS_MEETING_CHARGE_INFO_SUCCESS;
                uiMessage.obj = (MeetingChargeResponse) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = Msg.Business.BS_MEETING_CHARGE_INFO_FAIL;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = Msg.Business.BS_MEETING_CHARGE_INFO_FAIL;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }


    /**
     * Both outcomes use the same message id; only the object differs, cast to RestResponse on 200.
     * The UI has to read arg1 to tell success from failure.
     */
    private void handleMeetingControlIm(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = Msg.Business.BS_MEETING_CHAT_CONTROL_RESULT;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = Msg.Business.BS_MEETING_CHAT_CONTROL_RESULT;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * Only 200 maps to the success id, with the object cast to RestResponse. Every other code maps
     * to the failure id with the raw object.
     */
    private void handleMeetingHasPwd(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200){
            msg.what = Msg.Business.BS_MEETING_HAS_PWD_SUCCESS;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        }else {
            msg.what = Msg.Business.BS_MEETING_HAS_PWD_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * <p>
     * 主持人转交主持权的处理
     * @param message
     * </p>
     */
    private void handleMeetingHostOwnerResponse(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = Msg.Business.BS_MEETING_HOST_OWNER_SUCCESS;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = Msg.Business.BS_MEETING_HOST_OWNER_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * Stores the finished member request as a notification and passes its text to the
     * device-specific status-bar helper.
     */
    private void handleMemberReqFinished(NotificationContent notificationContent, long id) {
        Notification notification = NotificationDataBuilder.buildMemberReqFinish(mContext,id,notificationContent);
        mDBA.createOrUpdateNotification(notification);
        sendMINotificationBarMessage(notification.getContent());
    }

    /**
     * Re-sends the forced-update push to the UI with both int fields unchanged and no object.
     */
    private void handleMustUpdate(Message message) {
        sendMessage(Msg.Push.WS_MUST_UPDATE, message.arg1, message.arg2 , null);
    }

    /**
     * Only 200 is success. The 204 and default branches produce the same failure message.
     */
    private void handleNationalActive(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if(resultCode == 200){
            msg.what = Msg.Business.BS_NATIONAL_INFO_SUCCESS;
            msg.obj = (NationalResponse)message.obj;
            sendMessage2Activity(msg);
        }else if(resultCode == 204) {
            msg.what = Msg.Business.BS_NATIONAL_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }else {
            msg.what = Msg.Business.BS_NATIONAL_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * Updates only a device already stored. The UI then receives BS_NEMO_AVATAR_CHANGED_RESPONSE
     * with 200 and the nemo id and avatar in its bundle; getData() creates that bundle on first
     * use.
     */
    private void handleNemoAvatarChanged(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoid();
        String avatar = notificationContent.getAvatar();
        UserDevice ud = mDBA.getDeviceById(nemoId);
        if(ud != null) {
            ud.setAvatar(avatar);
            mDBA.updateDevice(ud);
            Message msg  =Message.obtain();
            msg.what = Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putString("avatar",avatar);
            sendMessage2Activity(msg);
        }
    }

    /**
     * <p>
     *     根据圈变更通知更新本地的圈成员数据
     * </p>
     * @param notificationContent
     */
    private void handleNemoCircleChanged(NotificationContent notificationContent) {
        // Diffs the push against the stored circle using maps keyed by user and device id.
        // Removals delete only rows already present; additions create rows only for ids not
        // present, creating a placeholder device or contact from the push when none is stored.
        // With stored users {5, 7}, removed [7, 9] deletes only 7 and added [5, 8] adds only 8. An
        // unknown circle id changes nothing.
        NemoCircle nemoCircle = mDBA.queryNemoCircleById(notificationContent.getCircleid());
        if(nemoCircle!=null) {
          HashMap<Long,UserNemoCircle> userMap=new HashMap<>();
            if(nemoCircle.getUsers()!= null) {
                for (UserNemoCircle u : nemoCircle.getUsers()) {
                    if (u != null && u.getUser()!= null) {
                        userMap.put(u.getUser().getId(), u);
                    }
                }
            }
            HashMap<Long,DeviceNemoCircle> deviceMap=new HashMap<>();
            if(nemoCircle.getNemos()!=null) {
                for (DeviceNemoCircle d : nemoCircle.getNemos()) {
                    if (d != null && d.getDevice()!= null) {
                        deviceMap.put(d.getDevice().getId(), d);
                    }
                }
            }
            if(notificationContent.getRemovedUsers()!=null&&notificationContent.getRemovedUsers().size()>0) {
                List<UserNemoCircle> delete=new ArrayList<>();
                for(NemoCircleAuthUser ncu:notificationContent.getRemovedUsers()){
                    if(userMap.containsKey(ncu.getId())) {
                        delete.add(userMap.get(ncu.getId()));
                    }
                }
                if(delete.size()>0) {
                    mDBA.deleteUserNemoCircle(delete);
                }
            }
            if(notificationContent.getRemovedNemos()!=null&&notificationContent.getRemovedNemos().size()>0) {
                List<DeviceNemoCircle> delete=new ArrayList<>();
                for(NemoCircleAuthDevice ncu:notificationContent.getRemovedNemos()){
                    if(deviceMap.containsKey(ncu.getId())) {
                        delete.add(deviceMap.get(ncu.getId()));
                    }
                }
                if(delete.size()>0) {
                    mDBA.deleteDeviceNemoCircle(delete);
                }
            }
            if(notificationContent.getAddedNemos()!=null&&notificationContent.getAddedNemos().size()>0) {
                for(NemoCircleAuthDevice ncu:notificationContent.getAddedNemos()){
                    if(!deviceMap.containsKey(ncu.getId())) {
                        UserDevice device= mDBA.getDeviceById(ncu.getId());
                        if(device==null) {
                            device = new UserDevice();
                            device.setId(ncu.getId());
                            device.setDisplayName(ncu.getDisplayName());
                            device.setAvatar(ncu.getAvatar());
                            mDBA.createOrUpdateDevice(device);
                        }
                        DeviceNemoCircle dc=new DeviceNemoCircle();
                        dc.setDevice(device);
                        dc.setCircle(nemoCircle);
                        dc.setAdminDisplayName(ncu.getAdminDisplayName());
                        dc.setNemoNumber(ncu.getNemoNumber());
                        // Privacy comes from the last rule named privacy, any case. A member with
                        // no such rule gets no privacy value on its new row.
                        for(CommunityRules r:ncu.getAuthorityRules()){
                            if(r.getAuthName().equalsIgnoreCase("privacy")){
                                dc.setPrivacy(r.getAuthValue());
                            }
                        }
                        mDBA.createOrUpdateDeviceNemoCircle(dc);
                    }
                }
            }
            if(notificationContent.getAddedUsers()!=null&&notificationContent.getAddedUsers().size()>0) {
                for(NemoCircleAuthUser ncu:notificationContent.getAddedUsers()){
                    if(!userMap.containsKey(ncu.getId())) {
                        UserProfile user= mDBA.getContactById(ncu.getId());
                        if(user==null) {
                            user = new UserProfile();
                            user.setId(ncu.getId());
                            user.setDisplayName(ncu.getDisplayName());
                            user.setProfilePicture(ncu.getPicture());
                            mDBA.createOrUpdateContact(user);
                        }
                        UserNemoCircle uc=new UserNemoCircle();
                        uc.setUser(user);
                        uc.setCircle(nemoCircle);
                        for(CommunityRules r:ncu.getAuthorityRules()){
                            if(r.getAuthName().equalsIgnoreCase("privacy")){
                                uc.setPrivacy(r.getAuthValue());
                            }
                        }
                        mDBA.createOrUpdateUserNemoCircle(uc);
                    }
                }
            }
        }
    }

    /**
     * <p>
     *     处理圈信息请求的回应，将圈及其成员写入数据库
     * </p>
     * @param message
     */
    private void handleNemoCircleLoaded(Message message) {
        L.i("BMP","handleNemoCircleLoaded enter");
        int resultCode = message.arg1;
        // On 200 the stored state for the nemo is replaced. Circles of the same nemo with a
        // different id are deleted, deleteNemoCircleData runs for this circle id with false, and
        // the manager, nemo, users and nemos are written again. Stored contacts and devices win
        // over the reply's copies, but the nemo is marked seen and saved either way.
        // BS_NEMO_CIRCLE_LOADED is sent only on 200.
        if(resultCode == 200) {
            NemoCircleRestData nemoCircleRestData = (NemoCircleRestData) message.obj;
            List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleRestData.getNemo().getId());
            for(NemoCircle c:circles){
                if(c.getId()!=nemoCircleRestData.getId()){
                    mDBA.deleteNemoCircle(c);
                }
            }
            NemoCircle nemoCircle = new NemoCircle();
            nemoCircle.setId(nemoCircleRestData.getId());
            nemoCircle.setManager(nemoCircleRestData.getManager());
            nemoCircle.setNemo(nemoCircleRestData.getNemo());
            mDBA.deleteNemoCircleData(nemoCircle.getId(),false);
            UserProfile c = mDBA.getContactById(nemoCircle.getManager().getId());
            if(c==null) {
                c=nemoCircle.getManager();
                mDBA.createOrUpdateContact(c);
            }
            UserDevice d = mDBA.getDeviceById(nemoCircle.getNemo().getId());
            if(d == null) {
                d= nemoCircle.getNemo();
            }
            d.setSeenDevice(true);
            mDBA.createOrUpdateDevice(d);
            mDBA.createOrUpdateNemoCircle(nemoCircle); //DBA insert or update nemoCircle info
            if(nemoCircleRestData.getUsers()!= null) {
                //DBA insert or update nemoCircle users info
                for(CommunityUser user:nemoCircleRestData.getUsers()){
                    UserProfile userProfile = mDBA.getContactById(user.getUser().getId());
                    if(userProfile==null) {
                        userProfile = user.getUser();
                        mDBA.createOrUpdateContact(userProfile);
                    }
                    UserNemoCircle userNemoCircle = new UserNemoCircle();
                    userNemoCircle.setUser(userProfile);
                    userNemoCircle.setCircle(nemoCircle);
                    for(CommunityRules r:user.getRules()){
                        if(r.getAuthName().equalsIgnoreCase("privacy")){
                            userNemoCircle.setPrivacy(r.getAuthValue());
                        }
                    }
                    mDBA.createOrUpdateUserNemoCircle(userNemoCircle);
                }
            }
            if(nemoCircleRestData.getNemos()!=null) {
                for (CommunityNemo nemo : nemoCircleRestData.getNemos()) {
                    UserDevice device = mDBA.getDeviceById(nemo.getNemo().getId());
                    if(device==null) {
                        device = nemo.getNemo();
                        mDBA.createOrUpdateDevice(device);
                    }
                    DeviceNemoCircle deviceNemoCircle = new DeviceNemoCircle();
                    deviceNemoCircle.setDevice(device);
                    deviceNemoCircle.setCircle(nemoCircle);
                    deviceNemoCircle.setAdminDisplayName(nemo.getAdminDisplayName());
                    deviceNemoCircle.setNemoNumber(nemo.getNemoNumber());
                    for (CommunityRules r : nemo.getRules()) {
                        if (r.getAuthName().equalsIgnoreCase("privacy")) {
                            deviceNemoCircle.setPrivacy(r.getAuthValue());
                        }
                    }
                    mDBA.createOrUpdateDeviceNemoCircle(deviceNemoCircle);
                }
            }
            sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, 200, null);
        }
        L.i("BMP", "handleNemoCircleLoaded exit");
    }

    /**
     * 更新圈内设备的名字，并发送消息通知观察者
     * @param nemoName
     * @param nemo_id
     */
    private void handleNemoNameChanged(String nemoName, long nemo_id) {
        // Renames the device locally and asks the UI to reload contacts and devices, with arg1 0.
        mDBA.updateNemoName(nemoName,nemo_id);
        sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, null);
    }

    /**
     * The name and id come from the request bundle, not the reply object. On success the UI gets
     * both the reload and BS_UPDATE_NEMO_NAME with the new name.
     */
    private void handleNemoNameChangedResq(Message message) {
        int resultCode = message.arg1;
        String nemoName;
        long nemoId;
        if(resultCode == 200) {
            nemoId = message.getData().getLong("nemoId");
            nemoName = message.getData().getString("nemoName");
            handleNemoNameChanged(nemoName,nemoId);
            sendMessage(Msg.Business.BS_UPDATE_NEMO_NAME, message.arg1, nemoName);

        } else {
            sendMessage(Msg.Business.BS_UPDATE_NEMO_NAME, resultCode, message.obj);
        }
    }

    /**
     * After storing the request and its requester, it also re-posts every unread united message to
     * the status bar, not just this one.
     */
    private void handleNemoReq(NotificationContent notificationContent, long nemoId,long id) {
        Notification notification = NotificationDataBuilder.buildNemoReqByNumber(mContext, id, notificationContent,nemoId);
        mDBA.createOrUpdateNotification(notification);
        UserProfile requestedBy = NotificationDataBuilder.buildRequester(notificationContent);
        mDBA.saveRequestedByNemoNumber(requestedBy);
        sendMINotificationBarMessage(notification.getContent());
        sendNotificationBarMessage();

    }

    /**
     * Only a notice with a message id is stored. The requester id, 0 when missing, decides which
     * builder runs; when someone else asked, that requester is also turned into a friend locally.
     * The bar text is sent only when a notification was built and its content is not empty.
     */
    private void handleNemoReqFinished(NotificationContent notificationContent, long id) {
        String content = "";
        if (DpUtils.isNotEmpty(notificationContent.getMsgId())) {
            long loginUserId = mDBA.getLoginUser().getId();
            long requesterId = DpUtils.getIdOrDefault(notificationContent.getRequester(), 0L);
            if (requesterId == loginUserId){
                Notification notification = NotificationDataBuilder.buildNotificationWhenNemoRequestFinishAndRequesterIsMe(mContext, id, notificationContent);
                mDBA.createOrUpdateNotification(notification);
                content = notification.getContent();

            }else {
                Notification notification = NotificationDataBuilder.buildNotificationWhenNemoRequestFinishAndRequesterIsOthers(mContext, id, notificationContent);
                mDBA.createOrUpdateNotification(notification);
                mDBA.updateToFriend(notification.getRequesterUserId());
                content = notification.getContent();

            }
        }

        if (DpUtils.isNotEmpty(content)) {
            sendMINotificationBarMessage(content);
        }
    }

    /**
     * Acts only when the new network is active and a login exists. On mobile the saved
     * save-network switch picks the bandwidth limits; on any other type the higher limits are
     * used. Then the full provision is sent. A Wi-Fi connection also repeats the log upload once
     * the server has requested one.
     */
    private void handleNetworkChange(Message msg) {
        NetworkState netState = (NetworkState) msg.obj;
        boolean needLogin = mDBA.checkNeedLogin();
        if (netState.isActive() && !needLogin) {
            //更新省流量模式的状态
            if (netState.getType() == NetworkState.NetworkType.MOBILE) {
                setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
            } else {
                setSaveNetMode2Provision(false);
            }
            sendProvision();
            if (netState.getType() == NetworkState.NetworkType.WIFI && isFromNconsoleUpload) {
                replyDebugLog(UploadType.UploadTypeLog);
            }
        }
    }

    /**
     * Applies welcome and layer operation activities. DELETED removes the stored record, and for
     * welcome also the image. NORMAL reports a received event only for pushed activities, then
     * stores the activity when nothing is stored or the stored operation id differs, downloading
     * the welcome image or announcing the layer with the message's code. The same id again changes
     * nothing, and other types and statuses are ignored.
     */
    private void handleOperationActivity(boolean isActiveRequest, Message message,
        List<OperationActivity> operationActivities) {
        if (operationActivities == null || operationActivities.size() == 0) {
            return;
        }
        for (OperationActivity operationActivity : operationActivities) {
            if (operationActivity.getType() == OperationActivity.OperationActivityType.WELCOME.getType()) {
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDBA.deleteWelcomeOperation();
                    welcomeImageManager.deleteWelcomeFile();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    if (isActiveRequest) {
                        eventReportManager.reportOperationActivity("welcome", "received",
                            mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), operationActivity.getId());
                    }
                    WelcomeOperation welcomeOperation = mDBA.queryWelcomeOperation();
                    WelcomeOperation currentWelcomeOperation = new WelcomeOperation(operationActivity);
                    if (welcomeOperation == null) {
                        mDBA.createOrUpdateWelcomeOperation(currentWelcomeOperation);
                        try {
                            // A malformed image URL is printed and skipped. The record stays
                            // stored without its image.
                            welcomeImageManager.downloadWelcomeImage(new URL(currentWelcomeOperation.getImage1()));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!welcomeOperation.getOperationId().equals(currentWelcomeOperation.getOperationId())) {
                            mDBA.deleteWelcomeOperation();
                            mDBA.createOrUpdateWelcomeOperation(currentWelcomeOperation);
                            try {
                                welcomeImageManager.downloadWelcomeImage(new URL(currentWelcomeOperation.getImage1()));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (operationActivity.getType() == OperationActivity.OperationActivityType.LAYER.getType()) {
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDBA.deleteLayerOperation();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    if (isActiveRequest) {
                        eventReportManager.reportOperationActivity("layer", "received",
                            mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), operationActivity.getId());
                    }
                    LayerOperation layerOperation = mDBA.queryLayerOperation();
                    LayerOperation currentLayerOperation = new LayerOperation(operationActivity);
                    if (layerOperation == null) {
                        mDBA.createOrUpdateLayerOperation(currentLayerOperation);
                        sendMessage(Msg.Business.BS_LAYER_OPERATION_RESPONSE, message.arg1, currentLayerOperation);
                    } else {
                        if (!layerOperation.getOperationId().equals(currentLayerOperation.getOperationId())) {
                            mDBA.deleteLayerOperation();
                            mDBA.createOrUpdateLayerOperation(currentLayerOperation);
                            sendMessage(Msg.Business.BS_LAYER_OPERATION_RESPONSE, message.arg1, currentLayerOperation);
                        }
                    }
                }
            }
        }
    }

    /**
     * The list comes from the reply bundle, and activities from a pull are applied without
     * reporting received events.
     */
    private void handleOperationActivityResponse(Message message) {
        if (message.arg1 == 200) {
            Bundle bundle = message.getData();
            List<OperationActivity> operationActivities = bundle.getParcelableArrayList("business.response.list.data");

            handleOperationActivity(false, message, operationActivities);
        }
    }

    /**
     * On success, privacy rules are applied to the member's row in the stored circle of the
     * reply's nemo: a user member updates the user row, a nemo member the device row. When no
     * matching circle is stored, the message is forwarded and the method returns. Otherwise it is
     * forwarded after the updates, so the UI sees it exactly once.
     */
    private void handleOptCircleMemberAuth(Message message) {
        if (message.arg1 == 200) {
            NemoCircleOptRestData nemoCircleOptRestData = (NemoCircleOptRestData) message.obj;
            CommunityRules[] rules;
            if (nemoCircleOptRestData != null) {
                if (nemoCircleOptRestData.getMemberType().equalsIgnoreCase("user")) {
                    UserProfile userProfile = mDBA.getContactById(nemoCircleOptRestData.getMemberId());
                    List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleOptRestData.getNemoId());
                    NemoCircle nemoCircle=null;
                    for(NemoCircle c:circles){
                        if(c.getNemo().getId()==nemoCircleOptRestData.getNemoId()){
                            nemoCircle=c;
                            break;
                        }
                    }
                    if(nemoCircle==null){
                        sendMessage2Activity(message);
                        return;
                    }
                    rules = nemoCircleOptRestData.getRules();
                    for (CommunityRules rule : rules) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            mDBA.updateUserNemoCirclePrivacy(nemoCircle.getId(), userProfile.getId(),
                                rule.getAuthValue());
                        }
                    }
                } else if (nemoCircleOptRestData.getMemberType().equalsIgnoreCase("nemo")) {
                    UserDevice device = mDBA.getDeviceById(nemoCircleOptRestData.getMemberId());
                    List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleOptRestData.getNemoId());
                    NemoCircle nemoCircle=null;
                    for(NemoCircle c:circles){
                        if(c.getNemo().getId()==nemoCircleOptRestData.getNemoId()){
                            nemoCircle=c;
                            break;
                        }
                    }
                    if(nemoCircle==null){
                        sendMessage2Activity(message);
                        return;
                    }
                    rules = nemoCircleOptRestData.getRules();
                    for (CommunityRules rule : rules) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            mDBA.updateDeviceNemoCirclePrivacy(nemoCircle.getId(), device.getId(),
                                rule.getAuthValue());
                        }
                    }
                }
            }
        }
        sendMessage2Activity(message);
    }

    /**
     * A failure object whose string form is JSON is re-read as OverMeetingResponse through a JSON
     * round trip, so the UI gets the same type on both paths. Other objects pass as they are.
     */
    private void handleOverMeeting(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = Msg.Business.BS_OVER_MEETING_SUCCESS;
            msg.obj = (OverMeetingResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = Msg.Business.BS_OVER_MEETING_FAIL;
            if(StringUtils2.isJson(message.obj.toString())){
                msg.obj = JsonUtils.fromJson(JsonUtils.toJson(message.obj),OverMeetingResponse.class);
            }else {
                msg.obj = message.obj;
            }
            sendMessage2Activity(msg);
        }
    }

    /**
     * Only 200 reports success. The 204 and default branches both send the failure id with the raw
     * object.
     */
    private void handlePresentAdmin(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if (resultCode == 200) {
            msg.what = Msg.Business.BS_PRESENT_ADMIN_INFO_SUCCESS;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else if (resultCode == 204) {
            msg.what = Msg.Business.BS_PRESENT_ADMIN_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = Msg.Business.BS_PRESENT_ADMIN_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * Only 200 is success, with the object cast to TicketsBean. 204 and other codes send the
     * failure id.
     */
    private void handlePriceTickets(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if (resultCode == 200) {
            msg.what = Msg.Business.BS_PRICE_TICKETS_INFO_SUCCESS;
            msg.obj = (TicketsBean) message.obj;
            sendMessage2Activity(msg);
        } else if (resultCode == 204) {
            msg.what = Msg.Business.BS_PRICE_TICKETS_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = Msg.Business.BS_PRICE_TICKETS_INFO_FAIL;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * On 200 the object must be a SimpleNemoInfo. Other codes pass their object through.
     */
    private void handleQueryNemoNumberResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(Msg.Business.BS_QUERY_NEMO_BY_NUMBER, 200, (SimpleNemoInfo) (msg.obj));
        } else {
            sendMessage(Msg.Business.BS_QUERY_NEMO_BY_NUMBER, msg.arg1, msg.obj);
        }
    }

    private void handleQueryScheduledMeetings(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        // Rows from the query are saved as read (status 1). An empty or null list sends no 5010.
        // Today's go to the home page's schedule as a created notice's do.
        ArrayList<ScheduledMeeting> lst = msg.getData().getParcelableArrayList("business.response.list.data");
        if (lst == null || lst.isEmpty()) {
            return;
        }
        // Each ScheduledMeeting is converted to RecentScheduleBean.DataBean through a JSON round
        // trip, so addScheduleMeeting can apply its type filter to it.
        for (ScheduledMeeting scheduledMeeting : lst) {
            scheduledMeeting.setReadStatus(1);
            mDBA.saveOrUpdateScheduledMeetingWithCheckReadStatus(scheduledMeeting);
            addScheduleMeeting(JsonUtils.fromJson(JsonUtils.toJson(scheduledMeeting), RecentScheduleBean.DataBean.class));
        }
        L.i(TAG, "handleQueryScheduledMeetings lst.size(): " + lst.size());
        sendMessage(Msg.Business.BS_QUERY_SCHEDULED_MEETINGS_RESPONSE, msg.arg1, null);
    }

    /**
     * The first room's number goes to the UI whoever owns it. It is stored as the user's own
     * number and password only when that room's admin id equals the id saved under
     * _key_user_profile_id. With "42" saved, admin 42 stores them and clears the
     * should-query-password flag, while admin 43 returns right after the UI message.
     */
    private void handleQueryUserCmr(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        ArrayList<CmrRestData> lst = msg.getData().getParcelableArrayList("business.response.list.data");
        if (lst == null || lst.isEmpty()) {
            return;
        }
        sendMessage(Msg.Business.BS_QUERY_USER_CMR, msg.arg1, lst.get(0).getMeetingNumber());
        // update cmr
        if (!
                UserConfigPreferences.getInstance().getStringWithDefault(
                        "_key_user_profile_id", "").equals(String.valueOf(lst.get(0).getAdminUserId()))) {
            return;
        }
        L.i(TAG, "handleQueryUserCmr, meetingNo : " + lst.get(0).getMeetingNumber());
        UserConfigPreferences.getInstance().putString("_key_my_meeting_number", lst.get(0).getMeetingNumber());
        UserConfigPreferences.getInstance().putString("_key_my_meeting_passwd", lst.get(0).getPassword());
        UserConfigPreferences.getInstance().setShouldQueryMeetingPwd(false);
    }

    /**
     * A stored contact replaces the reply profile, with state 1 changed to 0 on that object only,
     * not in the database. An unknown user keeps the reply profile with state 0.
     */
    private void handleQueryUserResponse(Message msg) {
        if (msg.arg1 == 200) {
            UserProfile profile = (UserProfile) msg.obj;
            final UserProfile storedProfile = mDBA.getContactById(profile.getId());
            if (null != storedProfile) {
                if (storedProfile.getState() == 1) {
                    storedProfile.setState(0);
                }
                profile = storedProfile;
            } else {
                profile.setState(0);
            }

            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, 200, profile);
        } else {
            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, msg.arg1, msg.obj);
        }
    }

    /**
     * A LoginResponse goes through the full login handling with its own code. Anything else
     * becomes BS_LOGIN_RESPONSE with arg1 left at 0, carrying the object or null.
     */
    private void handleRegistLoginResponse(Message msg) {
        Message message  = Message.obtain();
        Object obj = msg.obj;
        if (obj != null) {
            if (obj instanceof LoginResponse) {
                handleLoginResponse(msg);
                return;
            } else {
                message.what = Msg.Business.BS_LOGIN_RESPONSE;
                message.obj = obj;
            }
        } else {
            message.what = Msg.Business.BS_LOGIN_RESPONSE;
            message.obj = null;
        }
        sendMessage2Activity(message);
    }

    /**
     * Besides deleting the stored favorite, clears the favorite mark on the key event with the
     * same file id so both lists agree. An unknown favorite id only logs.
     */
    private void handleRemoveFavoriteVod(String data) {
        VodFile vodFile = JsonUtils.fromJson(data, VodFile.class);
        VodFile vod = mDBA.getVodFileByFavoriteId(vodFile.getFavoriteId());
        if (vod == null) {
            L.e(TAG, "Can not find the favorite vod in local db,vod:" + vodFile);
            return;
        }
        mDBA.deleteVodFile(vod.getFavoriteId());
        KeyNemoEvent vodEvent = mDBA.getKeyNemoEvent(vodFile.getFileId());
        if (vodEvent != null) {
            vodEvent.setFavority(false);
            mDBA.updateKeyNemoEvent(vodEvent);
        }
        sendMessage(Msg.Business.BS_REMOVE_FAVORITE_VOD, vod);
    }

    /**
     * On 200 the object is the friend's id as a boxed Long. Related local data is deleted before
     * the UI gets the reply and the reload request.
     */
    private void handleRemoveFriendResponse(Message msg) {
        if (msg.arg1 == 200) {
            removeLocalFriend((Long) msg.obj);
            sendMessage(Msg.Business.BS_REMOVE_FREND_RESPONSE, 200, null);
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        } else {
            sendMessage(Msg.Business.BS_REMOVE_FREND_RESPONSE, msg.arg1, msg.obj);
        }
    }

    /**
     * Adds the event's device to the pending set before removing the event, and schedules the
     * key-event refresh 500 ms later.
     */
    private void handleRemoveKeyEvent(long id) {
        KeyNemoEvent keyEvent = mDBA.getKeyNemoEvent(id);

        cachedKeyEvent.add(keyEvent.getDevice());
        mDBA.removeKeyNemoEvent(id);
        delayRealNotifHandler.removeCallbacks(delayRecordingFile);
        delayRealNotifHandler.postDelayed(delayKeyEven, 500);
    }

    /**
     * On 200 the object is the metadata id as a boxed Long, removed locally before the reply is
     * forwarded with the original code and object.
     */
    private void handleRemoveMetadataResp(Message msg) {
        if (msg.arg1 == 200) {
            handleRemoveKeyEvent((long) msg.obj);
        }

        sendMessage(Msg.Business.BS_REMOVE_METADATA, msg.arg1, msg.obj);
    }

    /**
     * Clears the stored public URL by writing null for the favorite and file ids from the bundle,
     * then forwards a copy of the message.
     */
    private void handleRemoveVodPublicUrl(Message msg) {
        if (msg.arg1 == 200) {
            long vodFileId = msg.getData().getLong("vodFileId");
            long favoriteId = msg.getData().getLong("favoriteId");

            mDBA.updateVodPublicUrl(favoriteId, vodFileId, null);
            sendMessage2Activity(Message.obtain(msg));
        } else {
            sendMessage(Msg.Business.BS_REMOVE_VOD_PUBLIC_URL, msg.arg1, msg.obj);
        }
    }

    /**
     * Records the message id as the latest seen before any filtering. When the user turned notices
     * off, types 6 to 13 are dropped without a UI refresh. Type 12 is stored as already read. The
     * show type comes from the JSON extra when present, and a message is saved only when it is not
     * stored yet and its id is not "-1".
     */
    private void handleSaveMessageNews(NewsModel news) {
        NewsMessagePreferences.getInstance().setMessageId(news.getMsgId(), UrlManager.getUserId());
        if (!AppConfigPreference.getInstance().isMessageReceive(UrlManager.getUserId())) {
            // 如果用户没有勾选接收通知,则忽略这些类型的推送信息。
            if (news.getMsgType() == 6 ||
                    news.getMsgType() == 7 ||
                    news.getMsgType() == 8 ||
                    news.getMsgType() == 9 ||
                    news.getMsgType() == 10 ||
                    news.getMsgType() == 11 ||
                    news.getMsgType() == 12 ||
                    news.getMsgType() == 13
                    ) {
                return;
            }
        }
        MessageData messageData = new MessageData();
        if (news.getMsgType() == 12) {
            messageData.setRead(true);
        } else {
            messageData.setRead(false);
        }

        messageData.setMsgId(news.getMsgId());
        messageData.setMsgType(news.getMsgType());
        messageData.setImgUrl(news.getImgUrl());
        messageData.setMsgTitle(news.getMsgTitle());
        messageData.setMsgDesc(news.getMsgDesc());
        messageData.setWebUrl(news.getWebUrl());
        messageData.setPayload(news.getPayload());
        messageData.setExtra(news.getExtra());
        messageData.setTimestamp(news.getTimestamp());
        messageData.setReadStatus(news.getReadStatus());
        messageData.setSpecial(news.isSpecial());
        if (!TextUtils.isEmpty(news.getExtra())) {
            MessageExtraEntity messageExtraEntity = (new Gson()).fromJson(news.getExtra(), MessageExtraEntity.class);
            if (messageExtraEntity != null) {
                messageData.setShowType(messageExtraEntity.getShowType());
            }

        }
        if (!NoticeNewsManager.getInstance().isMessageStored(messageData, mDBA) && !messageData.getMsgId().equals("-1")) {
            NoticeNewsManager.getInstance().saveMessage(messageData, mDBA);
        }
        sendMessage2Activity(obtainMessage(Msg.Business.BS_UPDATE_NOTICE_NEWS_MESSAGE, null));
    }

    /**
     * Success here is result code 5096. The code is copied to arg1 either way.
     */
    private void handleScanLogin(Message msg) {
        Message message = Message.obtain();
        message.arg1 = msg.arg1;
        if (msg.arg1 == 5096) {
            message.what = Msg.Business.BS_SCAN_LOGIN_SUCCESS;
            RestResponse restResponse = (RestResponse) msg.obj;
            message.obj = restResponse;
        } else {
            message.what = Msg.Business.BS_SCAN_LOGIN_FAIL;
            message.obj = msg.obj;
        }
        sendMessage2Activity(message);
    }

    /**
     * Each schedule push is parsed twice, as the stored type and as the home-page bean. The UI
     * first gets BS_SCHEDULED_MEETING_NOTIFY with the meeting id, and then creation goes through
     * the same-day filter of addScheduleMeeting.
     */
    private void handleScheduledMeetingCreated(String data) {
        ScheduledMeeting scheduledMeeting = JsonUtils.fromJson(data, ScheduledMeeting.class);
        RecentScheduleBean.DataBean dataBean = JsonUtils.fromJson(data, RecentScheduleBean.DataBean.class);

        L.i(TAG, "handleScheduledMeetingCreated, id " + scheduledMeeting.getId());
        sendScheduleNotification(scheduledMeeting.getId());
        addScheduleMeeting(dataBean);
    }

    /**
     * Only the id is parsed. deleteScheduleMeeting removes the meeting from the recent table when
     * its type is 1.
     */
    private void handleScheduledMeetingDeleted(String data) {
        IDField id = JsonUtils.fromJson(data, IDField.class);

        L.i(TAG, "handleScheduledMeetingDeleted, id: " + id.getId());
        sendScheduleNotification(id.getId());
        deleteScheduleMeeting(id);
    }

    /**
     * Updates go through updateScheduleMeeting, which rewrites an existing recent row or, when the
     * table is empty, inserts one.
     */
    private void handleScheduledMeetingUpdated(String data) {
        ScheduledMeeting scheduledMeeting = JsonUtils.fromJson(data, ScheduledMeeting.class);

        scheduledMeeting.setReadStatus(0);
        RecentScheduleBean.DataBean dataBean = JsonUtils.fromJson(data, RecentScheduleBean.DataBean.class);

        L.i(TAG, "handleScheduledMeetingUpdated, id: " + scheduledMeeting.getId());
        sendScheduleNotification(scheduledMeeting.getId());
        updateScheduleMeeting(dataBean);
    }

    /**
     * Only 200 is success. 204 and every other code report failure with the raw object.
     */
    private void handleScheduledMeetings(Message result) {
        Message msgReply = Message.obtain();
        msgReply.arg1 = result.arg1;
        if (result.arg1 == 200) {
            msgReply.what = Msg.Business.BS_SCHEDULED_MEETINGS_SUCCESS;
            RandomConfResponse randomConfResponse = (RandomConfResponse) result.obj;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else if (result.arg1 == 204) {
            msgReply.what = Msg.Business.BS_SCHEDULED_MEETINGS_FAILE;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else {
            msgReply.what = Msg.Business.BS_SCHEDULED_MEETINGS_FAILE;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        }
    }

    /**
     * The favorite id, file id, name and circle flag come from the bundle. Local rows are updated
     * only when a name is present, but the reply always goes out. arg2 holds the file id cast to
     * int, which keeps only its low 32 bits, and the object is the list [favoriteId, fileId] with
     * the full values.
     */
    private void handleSetFavorityResponse(Message msg) {
        long keyEventId = msg.getData().getLong("favoriteId");
        long fileId = msg.getData().getLong("fileId");
        String summary = msg.getData().getString("displayName");
        boolean overall = msg.getData().getBoolean("openToCircle");

        if (null != summary) {
            mDBA.updateKeyNemoEvent(fileId, summary, overall);
            mDBA.updateEventFavorities(keyEventId, fileId, true);
        }

        ArrayList<Long> lst = new ArrayList<>();
        lst.add(keyEventId);
        lst.add(fileId);
        sendMessage(Msg.Business.BS_SET_FAVORITY_RESPONSE, msg.arg1, (int) fileId, lst);
    }

    private void handleSmsCodeLoginResponse(Message msg) {
        Message message  = Message.obtain();
        Object obj = msg.obj;
        if (obj != null) {
            if (obj instanceof LoginResponse) {
                handleLoginResponse(msg);
                return;
            } else {
                message.what = Msg.Business.BS_LOGIN_RESPONSE;
                message.obj = obj;
            }
        } else {
            message.what = Msg.Business.BS_LOGIN_RESPONSE;
            message.obj = null;
        }
        sendMessage2Activity(message);
    }

    /**
     * Applies a server-config reply. On 200, anything other than a NetServerConfig object is
     * dropped with no UI message. The config is stored in UrlManager and as JSON in the user
     * preferences with id 1. fromServerConfig is set so an init triggered here skips a second
     * fetch, and sequence is advanced.
     */
    private void handleSrvConfResponse(Message msg) {
        if (msg.arg1 == 200) {
            Object object = msg.obj;
            if (!(object instanceof NetServerConfig)) {
                return;
            }
            NetServerConfig serverConfig = (NetServerConfig) msg.obj;
            serverConfig.setId(1L);
            UrlManager.setServerConfig(serverConfig);
            UserConfigPreferences.getInstance().setServerConfig(JsonUtils.toJson(serverConfig));
            fromServerConfig = true;
            sequence++;
            L.i(TAG, "==========================net test start=============================");
            ArrayList<ConnectTest> testList =  serverConfig.getConnectionTest();
            // Only the first connection test is used, and only when it has an address and an
            // expected result. With withMcuDetect set, DeviceManager.detectNetwork gets the
            // address, 2000, the expected result and the sequence. The message is copied because
            // the callback runs after this handler returns, and the looper recycles the original.
            if (testList != null && testList.size() > 0) {
                ConnectTest connectTest = testList.get(0);
                String address = connectTest.getAddr();
                if (address != null && connectTest.getTestDataBean() != null
                        && connectTest.getTestDataBean().getResult() != null) {
                    boolean withMcuDetect = msg.getData().getBoolean("withMcuDetect", false);
                    boolean shouldInitBMP = msg.getData().getBoolean("need_init_bmp", false);
                    L.i(TAG, "handleSrvConfResponse withMcuDetect:" + withMcuDetect + ",connectTest:" + connectTest);
                    if (withMcuDetect) {
                        // the rest of the handling continues once the detection reports its result
                        final Message msgCopy = Message.obtain(msg);
                        DeviceManager.getInstance().detectNetwork(address,
                                2000, connectTest.getTestDataBean().getResult(), sequence,
                                result -> onSrvConfResponseNetTestEnd(serverConfig, msgCopy, shouldInitBMP, result));
                        return;
                    }
                    DeviceManager.getInstance().uploadNetworkTopology(address,
                            2000, connectTest.getTestDataBean().getResult(), sequence);
                    // With accessories, the stored detection parameters are the accessory retry
                    // count as the maximum, the current sequence as the retry count, 2000 as the
                    // timeout, plus the address and the expected result. Without accessories, the
                    // address and result are blanked and the retry count is set to 0.
                    if (connectTest.getAccessories() != null) {
                        UserConfigPreferences.getInstance().putInt("mcuDetectMaxCount", connectTest.getAccessories().getRetry_count());
                        UserConfigPreferences.getInstance().putInt("mcuDetectRetryCount", sequence);
                        UserConfigPreferences.getInstance().putInt("mcuDetectTimeout", 2000);
                        UserConfigPreferences.getInstance().putString("mcuDetectAddress", address);
                        UserConfigPreferences.getInstance().putString("mcuDetectResult", connectTest.getTestDataBean().getResult());
                    } else {
                        UserConfigPreferences.getInstance().putString("mcuDetectAddress", "");
                        UserConfigPreferences.getInstance().putInt("mcuDetectRetryCount", 0);
                        UserConfigPreferences.getInstance().putString("mcuDetectResult", "");
                    }
                }
            }
            UrlManager.setServerConfig(serverConfig);

            // Once the config is in place, the provision is rebuilt and PSTN numbers are saved.
            // The engine then logs in with the stored login response and the config read back from
            // preferences. The UI gets BS_SERVER_CONFIG_RESPONSE with the request bundle, and init
            // runs when the request asked for it.
            setRTCSDKConfig();
            PstnNumberManager pstnNumberManager = new PstnNumberManager(mContext);
            pstnNumberManager.savePSTN();
            LoginResponse loginResponse = mDBA.getLoginResponse();
            //初始化rtc-sdk连接服务器
            InternalEngineProvider.getEngine().xyLogin(LoginConvertUtils.covertLoginResponse(loginResponse),
                    LoginConvertUtils.convertServerConfig(JsonUtils.fromJson(UserConfigPreferences.getInstance().getServerConfig(), NetServerConfig.class)));
            Message message = Message.obtain(null, Msg.Business.BS_SERVER_CONFIG_RESPONSE);
            message.arg1 = msg.arg1;
            message.setData(msg.getData());
            sendMessage2Activity(message);

            boolean shouldInitBMP = msg.getData().getBoolean("need_init_bmp", false);
            L.i(TAG, "shouldInitBMP ::" + shouldInitBMP);
            if (shouldInitBMP) {
                init(mBusinessThread);
            }
        } else {
            // A failed request still answers the UI with the request bundle, but arg1 is left at
            // 0.
            Message message = Message.obtain(null, Msg.Business.BS_SERVER_CONFIG_RESPONSE);
            message.setData(msg.getData());
            sendMessage2Activity(message);
        }
    }

    /**
     * Only 200 is success; the 204 and default branches send the same failure id with the raw
     * object.
     */
    private void handleSuperAdmin(Message result) {
        Message msgReply = Message.obtain();
        msgReply.arg1 = result.arg1;
        if (result.arg1 == 200) {
            msgReply.what = Msg.Business.BS_SUPER_ADMIN_INFO_SUCCESS;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else if (result.arg1 == 204) {
            msgReply.what = Msg.Business.BS_SUPER_ADMIN_INFO_FAIL;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else {
            msgReply.what = Msg.Business.BS_SUPER_ADMIN_INFO_FAIL;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        }
    }

    /**
     * arg2 carries the device id. Every album is marked read and its items are linked to it with
     * the record id before saveAlbumsFromApi stores the device's albums. An empty or null list
     * writes nothing and sends no BS_NEMO_ALBUM_LOADED.
     */
    private void handleSyncAlbumResponse(Message msg) {
        L.i(TAG, "handleNemoAlbumLoaded enter");
        if (msg.arg1 == 200) {
            List<AlbumRestData> list = (ArrayList<AlbumRestData>) msg.obj;
            int deviceId = msg.arg2;
            if (list != null && list.size() > 0) {
                List<Album> albums = new ArrayList<>();
                for (AlbumRestData albumRestData : list) {
                    Album album = new Album();
                    album.setRecordid(albumRestData.getRecordid());
                    album.setChannel(albumRestData.getChannel());
                    album.setNemoid(deviceId);
                    album.setOperator(albumRestData.getOperator());
                    album.setCount(albumRestData.getCount());
                    album.setTimestamp(albumRestData.getTimestamp());
                    album.setHasRead(true);
                    for (AlbumItem item : albumRestData.getItems()) {
                        item.setRecordid(albumRestData.getRecordid());
                        item.setAlbum(album);
                    }
                    albums.add(album);
                }

                //全部更新
                mDBA.saveAlbumsFromApi(deviceId, albums, list);
                sendMessage(Msg.Business.BS_NEMO_ALBUM_LOADED, 200, null);
            }
        }
        L.i(TAG, "handleNemoAlbumLoaded exit");
    }

    /**
     * Failures are forwarded with their code and object. A successful empty list returns silently,
     * so the UI gets no reply in that case. Otherwise every file is marked read before saving.
     */
    private void handleSyncCMRVodResponse(Message msg) {
        if (msg.arg1 != 200) {
            sendMessage(Msg.Business.BS_CMR_VOD_RESPONSE, msg.arg1, msg.obj);
            return;
        }

        String responseStr = (String) msg.obj;
        List<VodFile> lst = msg.getData().getParcelableArrayList("business.response.list.data");

        List<VodFile> vods = lst;
        if (vods == null || vods.size() <= 0) {
            return;
        }

        for (VodFile vodFile : vods) {
            vodFile.setHasRead(true);
        }
        mDBA.saveCMRVods(vods);
        sendMessage(Msg.Business.BS_CMR_VOD_RESPONSE, msg.arg1, null);
    }

    /**
     * 同步云会议室列表
     */
    private void handleSyncCmrListResponse(Message msg) {
        // Failure sends BS_CMR_RESPONSE with arg1 0. Both success paths, empty and non-empty, end
        // with 200.
        if (msg.arg1 != 200) {
            sendMessage(Msg.Business.BS_CMR_RESPONSE, null);
            return;
        }

        ArrayList<CloudMeetingRoom> cmrList =  msg.getData().getParcelableArrayList("business.response.list.data");
        if (cmrList == null || cmrList.isEmpty()) {
            mDBA.deleteCmr();
        } else {
            // When the first room has an id, its video list is fetched from offset 0 with 20
            // items, and its number and password become the user's own room values.
            if (cmrList.get(0) != null && !TextUtils.isEmpty(cmrList.get(0).getId())) {
                FolderManager.getInstance().getCmrVideoList(mContainer, ModuleTag.BUSINESS_MODULE, mContext,
                        UrlManager.getUserId(), 0,
                        20, mDBA);
                UserConfigPreferences.getInstance().putString("_key_my_meeting_number", cmrList.get(0).getMeetingNumber());
                UserConfigPreferences.getInstance().putString("_key_my_meeting_passwd", cmrList.get(0).getPassword());
                UserConfigPreferences.getInstance().setShouldQueryMeetingPwd(false);
            }

            // Merge with the stored rooms. With none stored, every new room is inserted. Otherwise
            // each stored room is updated from the new room with the same id, or deleted when the
            // new list lacks it. For stored {A, B} and new {B, C}, B is updated and A deleted.
            List<CloudMeetingRoom> cmrDbList = mDBA.getCmrs();
            if (null != cmrDbList && cmrDbList.isEmpty()) {
                for (CloudMeetingRoom newCmr : cmrList) {
                    L.i(TAG, "handleSyncCmrListResponse, cmrsDb.isEmpty, " + newCmr);
                    mDBA.createOrUpdateCmr(newCmr);
                }
            } else {
                for (CloudMeetingRoom oldCmr : cmrDbList) {
                    boolean find = false;
                    for (CloudMeetingRoom newCmr : cmrList) {
                        L.i(TAG, "handleSyncCmrListResponse, " + newCmr);
                        if (oldCmr.getId().equals(newCmr.getId())) {
                            find = true;
                            mDBA.createOrUpdateCmr(newCmr);
                            break;
                        }
                    }
                    if (!find) {
                        mDBA.deleteCmr(oldCmr.getId());
                    }
                }
            }
        }
        sendMessage(Msg.Business.BS_CMR_RESPONSE, 200, null);
    }

    /**
     * Requests without a message id are skipped in both passes. The requesters are stored first,
     * then one notification per request is built against the login user. The UI gets a
     * real-notification refresh at the end, and also when the list is null; failures return
     * without any message.
     */
    private void handleSyncContactRequestedResponse(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        List<FriendReqData> friendReqList = msg.getData().getParcelableArrayList("business.response.list.data");
        if (friendReqList == null) {
            sendNotificationsMessage(null);
            return;
        }

        List<UserProfile> userProfiles = new ArrayList<>();
        for (FriendReqData req : friendReqList) {
            if (TextUtils.isEmpty(req.getMsgId())) {
                continue;
            }
            UserProfile userProfile = new UserProfile();
            userProfile.setProfilePicture(req.getProfilePicture());
            userProfile.setDisplayName(req.getDisplayName());
            userProfile.setId(req.getId());
            userProfile.setCellPhone(req.getCellPhone());
            userProfiles.add(userProfile);
        }

        //全部更新
        mDBA.saveContactsRequested(userProfiles);

        for (FriendReqData req : friendReqList) {
            if (TextUtils.isEmpty(req.getMsgId())) {
                continue;
            }
            // add notification
            Notification notification = NotificationDataBuilder.buildFriendReqFromApi(mContext, req,
                    mDBA.getLoginUser());
            mDBA.createOrUpdateNotification(notification);
        }
        sendNotificationsMessage(null);
    }

    /**
     * Only a contact already stored is updated. Then the provision is rebuilt from the saved
     * login, its display name is set from the push and it is resent, before the UI gets
     * BS_CONTACT_UPDATED with the stored contact.
     */
    private void handleUserInfoUpdated(NotificationContent notifyContent) {
        long userId = notifyContent.getUserId();
        UserProfile userProfile = mDBA.getContactById(userId);
        if (userProfile != null) {
            userProfile.setDisplayName(notifyContent.getDisplayName());
            userProfile.setProfilePicture(notifyContent.getProfilepicture());
            mDBA.updateUserProfile(userProfile);
            setRTCSDKConfig();
            mProvision.setDisplayName(notifyContent.getDisplayName());
            sendProvision();
            sendMessage(Msg.Business.BS_CONTACT_UPDATED, userProfile);
        }
    }

    /**
     * Media and remote SDK config are replaced only by non-empty values, and a non-empty audio
     * config goes to the call module and the engine. The face-detect value is written under
     * "<userId>_enableFaceDetect" in the enableFaceDetect store, where sendProvision reads it.
     * flowControl counts as enabled only for "true" in any case, and the audio config map goes to
     * the call module last.
     */
    private void handleUserConfigChanged(NotificationContent notifyContent) {
        Log.d("BMP", "handleUserConfigChanged, mediaConfig : " + notifyContent.getMediaConfig());
        if(DpUtils.isNotEmpty( notifyContent.getMediaConfig()) ){
            UserConfigPreferences.getInstance().setMediaConfig(notifyContent.getMediaConfig());
        }
        if (DpUtils.isNotEmpty(notifyContent.getRemoteSDKConfig())) {
            UserConfigPreferences.getInstance().setRemoteSdkConfig(notifyContent.getRemoteSDKConfig());
        }
        if (DpUtils.isNotEmpty(notifyContent.getAudioConfig())) {
            setNconsoleAudioConfig(notifyContent.getAudioConfig());
        }
        String displayNemoCmrKey = mDBA.getLoginUser().getId() + "_enableFaceDetect";
        MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect").edit().putString(displayNemoCmrKey, notifyContent.getEnableFaceDetect()).commit();

        //修改Opus上报字段
        mProvision.setEnableOpus(notifyContent.isEnableOpus());
        sendProvision();

        if (notifyContent.getFlowControl() != null) {
            saveEnableNewFc(notifyContent.getFlowControl().equalsIgnoreCase("true"));
        }

        sendAudioConfig(notifyContent.getAudioConfigs());
    }

    /**
     * The contact list is saved only when present, but BS_CONTACT_RESPONSE and load flag 1 are set
     * whatever the code.
     */
    private void handleSyncContactResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<UserProfile> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null) {
                mDBA.saveContactList(list);
            }
            sendMessage(Msg.Business.BS_CONTACT_RESPONSE, message.arg1, null);
        } else {
            sendMessage(Msg.Business.BS_CONTACT_RESPONSE, resultCode, message.obj);
        }
        dataRecorder.setLoaded(1);
    }

    /**
     * Requests are stored as requested contacts, then each gets a notification stored with a
     * read-status check, and the notification id is written back into its request so the list sent
     * as BS_SYNC_INVITE_FREND_RESPONSE carries message ids. A null list skips both, but the
     * refresh still follows; failures send nothing.
     */
    private void handleSyncInviteRequestedResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<FriendReqData> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null) {
                List<UserProfile> people = new ArrayList<UserProfile>();
                for (FriendReqData friendReqData : list) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.setProfilePicture(friendReqData.getProfilePicture());
                    userProfile.setDisplayName(friendReqData.getDisplayName());
                    userProfile.setId(friendReqData.getId());
                    userProfile.setCellPhone(friendReqData.getCellPhone());
                    people.add(userProfile);
                }
                mDBA.saveContactsRequested(people);

                for (FriendReqData friendReqData : list) {
                    Notification notification = NotificationDataBuilder.buildFriendReqWhenSyncInvite(mContext, friendReqData, mDBA.getLoginUser());
                    mDBA.createOrUpdateNotificationWithReadStatusCheck(notification);
                    String id = notification.getId();
                    friendReqData.setMsgId(id);
                }

                sendMessage(Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE, message.arg1, list);

            }
            sendNotificationsMessage(null);

        }
    }


    /**
     * Only successful enterprise config queries reach the UI; failures are dropped.
     */
    private void handlerQueryConfig(Message message) {
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        if (message.arg1 == 200) {
            msg.what = Msg.Business.BS_QUERY_ENTERPRISE_CONFIG;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * Each request with a message id stores its requester and a notification, and empty ids are
     * skipped. The refresh is sent for any 200, even a null list.
     */
    private void handleSyncNemoRequestedResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<NemoReqInfo> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null) {
                for (NemoReqInfo nemoReqInfo : list) {
                    L.i("BMP", "hsnrr:" + nemoReqInfo.toString());
                    if (TextUtils.isEmpty(nemoReqInfo.getMsgId()))
                        continue;

                    UserProfile requester = NotificationDataBuilder.buildRequester(nemoReqInfo);
                    mDBA.saveRequestedByNemoNumber(requester);
                    Notification notification = NotificationDataBuilder.buildNemoReqByNumberFromApi(mContext, nemoReqInfo);
                    mDBA.createOrUpdateNotification(notification);

                }
            }
            sendNotificationsMessage(null);
        }
    }

    /**
     * A null promotion on 200 deletes every stored promotion and tells the UI to stop showing one.
     * A promotion without an activity URL is ignored with no reply. Otherwise only this promotion
     * is kept, promotions with other start times are removed, and the reply carries it.
     */
    private void handleSyncPromotionResponse(Message msg) {
        int statusCode = msg.arg1;
        if (statusCode == 200) {
            Promotion promotion = (Promotion) msg.obj;
            if (promotion == null) {
                mDBA.deleteAllPromotions();
                Message message = Message.obtain();
                message.obj = null;
                message.what = Msg.Business.BS_STOP_PROMOTION;
                sendMessage2Activity(message);
                return;
            }
            if (TextUtils.isEmpty(promotion.getActivityUrl())) {
                return;
            }
            mDBA.deleteOtherPromotionsExclude(promotion.getStartTime());
            mDBA.createOrUpdatePromotion(promotion);
            sendMessage(Msg.Business.BS_PROMOTION_RESPONSE, msg.arg1, msg.obj);
        } else {
            sendMessage(Msg.Business.BS_PROMOTION_RESPONSE, statusCode, msg.obj);
        }
    }

    /**
     * On 200, stored circles whose nemo is missing from the new device list are deleted first,
     * using parallel arrays of device and circle ids. For stored circles on nemos 1 and 2 and a
     * list [2, 3], the arrays are [1] and [the id of nemo 1's circle]. An empty or null list then
     * clears all circles instead of syncing each device.
     */
    private void handleSyncDeviceListResponse(Message msg) {
        if (msg.arg1 == 200) {
            List<UserDevice> list = msg.getData().getParcelableArrayList(
                    "business.response.list.data");
            //delete nemo-circle  which nemo's is deleted
            List<NemoCircle> nemoCircles = mDBA.queryNemoCircle();
            if (nemoCircles != null) {
                List<NemoCircle> circleList = new ArrayList<>();
                for (NemoCircle nemoCircle : nemoCircles) {
                    boolean is_find = false;
                    if (list != null && list.size() > 0) {
                        for (UserDevice device : list) {
                            if (nemoCircle.getNemo().getId() == device.getId()) {
                                is_find = true;
                            }
                        }
                    }
                    if (!is_find) {
                        circleList.add(nemoCircle);
                    }
                }
                if (circleList.size() > 0) {
                    long[] devicearray = new long[circleList.size()];
                    long[] circlearray = new long[circleList.size()];
                    for (int i = 0; i < circleList.size(); i++) {
                        NemoCircle circle = circleList.get(i);
                        devicearray[i] = circle.getNemo().getId();
                        circlearray[i] = circle.getId();
                    }
                    mDBA.deleteNemoCirclesWithDeviceIds(devicearray, circlearray);
                }

            }
            // Each listed device triggers its circle, favorite-file and album syncs. Load flag 2
            // is set whatever the result.
            mDBA.saveSyncDeviceListResponse(list);
            if (list != null && list.size() > 0) {
                for (UserDevice userDevice : list) {
                    ContactManager.getInstance().syncNemoCircle(mBusinessThread, userDevice.getId());
                    MeetingManager.getInstance().syncFavoriteFiles(userDevice.getId());
                    MeetingManager.getInstance().getAlbumList(userDevice.getId());
                }
            } else {
                mDBA.deleteAllNemoCircles();
                sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, 200, null);
            }
            sendMessage(Msg.Business.BS_DEVICE_SEEN_RESPONSE, null);
        }
        dataRecorder.setLoaded(2);
    }

    /**
     * On 200 the object is the device id as a boxed Long. The device, its notifications and its
     * family album are deleted before the replies.
     */
    private void handleUnBindDeviceResp(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            long deviviceId = (Long) message.obj;
            //remove from local db
            mDBA.removeDevice(deviviceId);
            //remove notifications with device id
            mDBA.deleteNotificationByNemoId(deviviceId);
            // remove album with device id
            mDBA.deleteFamilyAlbumByNemoId(deviviceId);

            sendMessage(Msg.Business.BS_UNBIND_DEVICE_RESPONSE, 200, message.obj);
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        } else {
            sendMessage(Msg.Business.BS_UNBIND_DEVICE_RESPONSE, resultCode, message.obj);
        }
    }

    /**
     * Stores a successful user config and then decides how the push channel starts. Success with a
     * login user ends in startTcpSpeed or startPush. A failed reply or a missing object starts the
     * default push. Success without a login user returns before either.
     */
    private void handleSyncUserConfigResponse(Message message) {
        if (message.arg1 == 200 && message.obj != null) {
            UserConfig userConfig = (UserConfig) message.obj;
            mDBA.saveUserConfigResponse(userConfig);
            if(userConfig.getFlowControl() != null){
                saveEnableNewFc(userConfig.getFlowControl().equalsIgnoreCase("true"));
            }
            if (mDBA.getLoginUser() == null) {
                return;
            }
            String displayNemoCmrKey = mDBA.getLoginUser().getId() + "_enableFaceDetect";
            MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect").edit().putString(displayNemoCmrKey, userConfig.getEnableFaceDetect()).commit();

            Log.d("BMP", "handleSyncUserConfigResponse, mediaConfig : " + userConfig.getMediaConfig());
            if(DpUtils.isNotEmpty( userConfig.getMediaConfig()) ){
                UserConfigPreferences.getInstance().setMediaConfig(userConfig.getMediaConfig());
            }
            if (DpUtils.isNotEmpty(userConfig.getRemoteSDKConfig())) {
                UserConfigPreferences.getInstance().setRemoteSdkConfig(userConfig.getRemoteSDKConfig());
            }
            if (DpUtils.isNotEmpty(userConfig.getAudioConfig())) {
                setNconsoleAudioConfig(userConfig.getAudioConfig());
            }

            //修改Opus上报字段
            mProvision.setEnableOpus(userConfig.getEnableOpus());
            sendProvision();

            sendAudioConfig(userConfig.getAudioConfigs());

            //start tcp speedup push if needed
            String remoteSDKConfig = userConfig.getRemoteSDKConfig();
            try {

                JSONObject jsonObject = new JSONObject(remoteSDKConfig);
                String tcpSpeedUpState = jsonObject.optString("tcpSpeedUpState");
                String tcpSpeedUpAddr = jsonObject.optString("tcpSpeedUpAddr");

                //选择游客模式登陆，以及登陆帐号为手机帐号，不开启tcpSpeedulp
                boolean isAnonymous = false;
                UserProfile loginUser = mDBA.getLoginUser();
                // Java precedence groups this as (login user present and state -1) or the
                // anonymous-phone flag, so the flag alone marks the session anonymous even with no
                // login user.
                if(loginUser != null && loginUser.getState() == -1 || UserConfigPreferences.getInstance().isAnonymousPhoneVerify()){
                    isAnonymous = true;
                }
                L.i("BMP", "isAnonymous: " + isAnonymous);
                // Boolean.parseBoolean accepts only "true", in any case, so a missing
                // tcpSpeedUpState disables speed-up, and "true" with an anonymous session disables
                // it too. Choosing speed-up clears the anonymous-phone flag, while the plain path
                // blanks the stored speed-up address.
                boolean tcpSpeedUpSwitch = Boolean.parseBoolean(tcpSpeedUpState) & !isAnonymous ;

                if (tcpSpeedUpSwitch) {
                    UserConfigPreferences.getInstance().setAnonymousPhoneVerify(false);
                    startTcpSpeed(tcpSpeedUpAddr);

                } else {
                    //start push when tcpspeedup is not turned on
                    UserConfigPreferences.getInstance().setTcpSpeedupAddr("");
                    startPush();
                }
            } catch (JSONException e) {
                L.i("BMP", "parse remote sdk config got an error: " + e.getMessage());
                startPush();
            }
            return;
        }
        startPush();
    }

    /**
     * On 200 the config is stored and the reply carries 200 in both arg1 and arg2. Otherwise the
     * code and object pass through.
     */
    private void handleUpdateUserDeviceConfig(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            Config config = (Config) message.obj;
            mDBA.createOrUpdateUserDeviceConfig(config);

            sendMessage(Msg.Business.BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE, 200, message.arg1, message.obj);
        } else {
            sendMessage(Msg.Business.BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE, resultCode, message.obj);
        }

    }

    private void handleUpdateDisplayName(Message msg) {
        if (msg.arg1 == 200) {
            // the stored profile takes the new name, as an uploaded picture's address is taken
            mDBA.updateCurrentUserDisplayName((String) msg.obj);
            sendMessage(Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE, 200, null);
        } else {
            sendMessage(Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE, msg.arg1, msg.obj);
        }
    }

    private void handleUpdateFavoName(Message msg) {
        if (msg.arg1 == 200) {
            long fileId = msg.getData().getLong("fileId");
            String displayName = msg.getData().getString("displayName");
            mDBA.updateVodDisplayName(fileId, displayName);
            sendMessage2Activity(Message.obtain(msg));
        } else {
            sendMessage(Msg.Business.BS_UPDATE_FAVO_NAME, msg.arg1, msg.obj);
        }
    }


    /**
     * Looks for VALIDATE_ENVNT_MAIL_SUCCESS anywhere in the notification's string form. When it is
     * found, the saved login response's profile is marked validated and saved back with the
     * anonymous flag false.
     */
    private void handleWebSocketMsg(Message msg) {
        RealtimeNotification webMsg = (RealtimeNotification) msg.obj;
        if (webMsg != null) {
            String content = webMsg.toString();
            L.i("BMP", "web msg = " + webMsg.toString());
            if (content != null && content.contains("VALIDATE_ENVNT_MAIL_SUCCESS")) {
                LoginResponse loginResponse = getDbAccessor().getLoginResponse();
                loginResponse.getUserProfile().setValidate(true);
                getDbAccessor().saveLoginResponse(loginResponse, false);
            }
        }

    }


    /**
     * Files are marked read when present, but saveFavoriteFiles runs for a null or empty list too,
     * and the reply always follows a 200.
     */
    private void handleSyncHomelessVodResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<VodFile> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null && list.size() > 0) {
                for (VodFile vodFile : list) {
                    vodFile.setHasRead(true);
                }
            }
            mDBA.saveFavoriteFiles(list);
            sendMessage(Msg.Business.BS_HOMOLESS_VOD_RESPONSE_SYNC, message.arg1, null);
        } else {
            sendMessage(Msg.Business.BS_HOMOLESS_VOD_RESPONSE_SYNC, resultCode, message.obj);
        }
    }

    /**
     * The save and the reply happen only for a non-empty list. Load flag 3 is set regardless of
     * code or size.
     */
    private void handleSyncRecordingListResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<VodFile> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null && list.size() > 0) {
                for (VodFile file : list) {
                    file.setHasRead(true);
                }
                mDBA.saveFavoriteFiles(list);
                sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE_SYNC, message.arg1, null);
            }
        } else {
            sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE_SYNC, resultCode, message.obj);
        }
        dataRecorder.setLoaded(3);
    }

    /**
     * Each event's JSON is parsed, keeps the played flag of the stored event with the same file
     * id, and counts as favorite when its favorite id is positive. The whole list is written in
     * one updatedAllKeyEvents call, with a reply only for a non-empty list.
     */
    private void handleSyncNemoKeyEventsResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<String> list = message.getData().getStringArrayList(
                    "business.response.list.data");
            if (list != null && list.size() > 0) {
                List<KeyNemoEvent> events = new ArrayList<KeyNemoEvent>();
                for (String data : list) {
                    KeyNemoEvent event = JsonUtils.fromJson(data, KeyNemoEvent.class);
                    //对于本地已经读取过的，需要保存成已经读取过

                    KeyNemoEvent currEvent = mDBA.queryKeyEventById(event.getFileId());
                    if (currEvent != null) {
                        event.setPlayed(currEvent.isPlayed());
                    }
                    event.setFavority(event.getFavoriteId() > 0);

                    events.add(event);
                }
                mDBA.updatedAllKeyEvents(events);
                sendMessage(Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP, message.arg1, null);
            }
        }
    }

    /**
     * An event authored by someone else is never a favorite; for the author, types 0 and 2 are.
     * User 7 with event author 7 and type 2 gives true, type 1 gives false, and author 8 gives
     * false for any type.
     */
    private boolean isKeyEventFavorite(long userId, KeyNemoEvent event) {
        if (userId != event.getAuthor()) return false;
        if (event.getType() == 0 || event.getType() == 2) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the registration and SMS-code variants, arg1 is copied from the reply. A
     * LoginResponse runs the full login handling. Any other object, including a third-party
     * user-info response, is forwarded as the login reply's object, and null gives a null object.
     */
    private void handleWechatLoginResponse(Message msg){
        Message message = Message.obtain();
        message.what = Msg.Business.BS_LOGIN_RESPONSE;
        message.arg1 = msg.arg1;
        if(msg.obj != null){
            Object response = msg.obj;
            if( response instanceof LoginResponse){
                handleLoginResponse(msg);
                return;
            }else if(response instanceof WechatUserInfoResponse){
                message.obj = response;
            }else {
                message.obj = response;
            }

        }
        sendMessage2Activity(message);
    }
    /**
     * Applies only to devices with a stored config. The UI gets BS_OBSERVER_PERMISSION_UPDATED
     * with 200, and the nemo id and new permission in a bundle. Any failure is printed.
     */
    private void handleUpdateObserverPermission(String messageContent) {
        try {
            UpdateObserverPermission updateObserverPermission = JsonUtils.fromJson(messageContent, UpdateObserverPermission.class);
            if (mDBA.getDeviceConfig(updateObserverPermission.getNemoId()) != null) {
                mDBA.updateObserverPermission(updateObserverPermission.getNemoId(), updateObserverPermission.isHasObserverPermission());
                Bundle hsBundle = new Bundle();
                hsBundle.putLong("nemoId", updateObserverPermission.getNemoId());
                hsBundle.putBoolean("hasObserverPermission", updateObserverPermission.isHasObserverPermission());
                sendMessage(Msg.Business.BS_OBSERVER_PERMISSION_UPDATED, 200, 0, null, hsBundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rooms already stored are updated and announced. Unknown room ids and parse failures are
     * ignored.
     */
    private void handleUpdateCmr(String messageContent) {
        try {
            CloudMeetingRoom cloudMeetingRoom = JsonUtils.fromJson(messageContent, CloudMeetingRoom.class);
            if (mDBA.existCmr(cloudMeetingRoom.getId())) {
                mDBA.createOrUpdateCmr(cloudMeetingRoom);
                sendMessage(Msg.Business.BS_CMR_UPDATED, 200, cloudMeetingRoom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each value is turned into a string by concatenation, so a null value is stored as the text
     * "null". Then the cached flag is set and BS_AGGREGATION_CLIENT_DATA goes out with no object
     * and code 0.
     */
    private void handleUpdateCustomizationData(String messageContent) {
        Map<String, String> customConfigs = JsonUtils.fromJson(messageContent, new HashMap<String, String>().getClass());
        Set<String> keys = customConfigs.keySet();
        for (String key : keys) {
            UiConfigPreferences.getInstance().putString("" + key, "" + customConfigs.get(key));
        }

        UiConfigPreferences.getInstance().setUiConfigCached(true);
        sendMessage(Msg.Business.BS_AGGREGATION_CLIENT_DATA, null);
    }

    private void handleTmpKey(Message message) {
        sendMessage2Activity(message);
    }

    /**
     * Reads the link parameters from the bundle, vcnumber through an untyped get and a cast, and
     * asks MeetingManager for the copy-link text.
     */
    private void handlegetCopyLinkContent(Message message) {
        String vcnumber = (String) message.getData().get("vcnumber");
        String expiredTime = message.getData().getString("expiredTime");
        String meetingId = message.getData().getString("meetingId");
        String scheduleId = message.getData().getString("scheduleId");
        MeetingManager.getInstance().getCopyLinkContent(vcnumber,expiredTime,meetingId,scheduleId);
    }
    /**
     * Tells the UI that a hang-up finished, with no code or object.
     */
    private void hangUpResponse(){
        L.i("BMP", "remoteHangUp");
        Message message = Message.obtain();
        message.what = Msg.Business.BS_HANGUP_RESPONSE;
        sendMessage2Activity(message);
    }

    /**
     * On 200 the object is the call record whose room password is stored against its dialed
     * number. The message is forwarded in every case.
     */
    private void hanleCheckNumberPwd(Message message) {
        if(message.arg1 == 200){
            CallRecord record = (CallRecord) message.obj;
            mDBA.updateCallRecordPwd(record.getDailNumber(), record.getRoompwd());
        }
        sendMessage2Activity(message);
    }

    private void hanleGetCallUrlInfoResp(Message message){
        sendMessage2Activity(message);
    }


    /**
     * arg1 carries the string resource id of the prompt, which is resolved and stored before the
     * UI gets WS_KICKED_OUT with both int fields and logout runs.
     */
    private void handleWebSocketKickedOut(Message msg) {
        L.i("BMP", "receive kick out message");
        L.i("BMP", "send kick out message to UI");
        updateUserKickedOutPrompt(mContext.getResources().getString(msg.arg1));
        sendMessage(Msg.Push.WS_KICKED_OUT, msg.arg1, msg.arg2, null);
        logout();
    }


    /**
     * Adds a fixed service record to the call history. With an empty history, it is inserted only
     * when the configured host is one of two specific hosts. Otherwise, a stored record numbered
     * 288288 is replaced by this one, keeping its start time, when no 188188 record exists yet.
     */
    private void insertCallServiceRecord() {
        L.i("BMP", "insertCallServiceRecord");
        ArrayList<CallRecord> existingRecords = (ArrayList<CallRecord>) getDbAccessor().queryCallRecord();
        CallRecord callRecord = new CallRecord();
        callRecord.setDisplayName(mContext.getResources().getString(R.string.callCloudVideoServiceCenter));
        callRecord.setRemoteUrl("188188@NEMONO");
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setRoompwd(null);
        callRecord.setDeviceId(188188);
        callRecord.setDailNumber("188188");
        callRecord.setEndTime(0L);
        callRecord.setCheckstatus(false);
        callRecord.setIncalling(false);
        callRecord.setCallType(1);
        callRecord.setDeviceType(RemoteType.NEMONO.getValue());
        callRecord.setCallStatus(1);
        callRecord.setUserPictureUrl("");

        if (existingRecords.isEmpty()) {
            //no call record yet, only insert for specific server hosts
            if ("meeting.client-a.example".equals(ServerConfig2.getHost()) ||
                    "qa.vendor.example".equals(ServerConfig2.getHost())) {
                getDbAccessor().createOrUpdateCallRecord(callRecord);
                L.i("BMP", "when user first login, insert 188188 to DB");
            }
        } else {
            //check 288288 exists, may come from old version db
            CallRecord record_288288 = getDbAccessor().queryCallRecordByNumber("288288");
            CallRecord record_188188 = getDbAccessor().queryCallRecordByNumber("188188");
            if (record_288288 != null && record_188188 == null) {
                callRecord.setStartTime(record_288288.getStartTime());
                getDbAccessor().deleteCallRecord(record_288288);
                getDbAccessor().createOrUpdateCallRecord(callRecord);
                L.i("BMP", "when user upgrade from old version, replace 288288 to 188188");
            }
        }

    }




    /**
     * True only when the active network is of mobile type. No context or no active network gives
     * false.
     */
    private boolean  isMobileNetType(){
        if(mContext !=null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body may be a JSON array of addresses, in which case one is picked at random, or a
     * single address, used as is when array parsing fails. A host:port address is tried up to
     * three times: first on its own port, then on that port plus a random 0 to 998. Each try
     * restarts the local proxy, and result 0 wires the speed socket and REST client to it and
     * returns true. An address without a port, or three failed starts, gives false.
     */
    private static Boolean startTcpSpeedAddressCheck(String responseBody, SocketUri speedSocketUri, String secure) throws Throwable {
        if (!TextUtils.isEmpty(responseBody)) {
            L.i("TCPSPEED_UI", "step 2: parse address");
            try {
                JSONArray jsonArray = new JSONArray(responseBody);
                responseBody = (String) jsonArray.get(new Random().nextInt(jsonArray.length()));
            } catch (JSONException e) {

            }
            L.i("TCPSPEED_UI", "step 2: parse address result: " + responseBody);


            L.i("TCPSPEED_UI", "step 3: tcp speed enable check port enable 3 times and set to native");

            String[] addressArr = responseBody.split(":");
            boolean needCheckPort = responseBody.contains(":") && addressArr.length >= 2;
            if (needCheckPort) {

                String tcpSpeedHost = addressArr[0];
                int tcpSpeedPortRaw = Integer.parseInt(addressArr[1]);

                for (int i = 0; i < 3; i++) {
                    int tcpSpeedPort;
                    if (i == 0) {
                        tcpSpeedPort = tcpSpeedPortRaw;
                    } else {
                        tcpSpeedPort = tcpSpeedPortRaw + new Random().nextInt(999);
                    }
                    //此时port为真正port
                    Gson gson = new GsonBuilder().create();
                    Map map = new HashMap<>();
                    map.put("listenPort", tcpSpeedPort);
                    map.put("xytpPort", tcpSpeedPort);
                    map.put("checkUdpBlockTime", 4);
                    map.put("keepAliveTimeout", 60);
                    String clientProxyOption = gson.toJson(map);
                    ClientProxy.stopProxy();
                    int startProxy = ClientProxy.startProxy(clientProxyOption);
                    L.i("TCPSPEED_UI", "startProxy: " + startProxy);
                    if (startProxy == 0) {
                        // For "host:7000" succeeding on the first try, the socket URI targets host
                        // port 7001, while the local HTTP proxy and the REST client use port 7000.
                        ServerAddress oipModuleInfo = new ServerAddress(tcpSpeedHost, tcpSpeedPort + 1);
                        URI workServerUri = UrlManager.getInstance().buildWebSocketUri(AppConfigPreference.getInstance().getSigVersion(), oipModuleInfo, 1, UrlManager.getUserId());
                        speedSocketUri.setTcpSpeedUri(workServerUri);

                        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tcpSpeedPort));//注意端口取值没减一
                        speedSocketUri.setTcpSpeedProxy(proxy);
                        speedSocketUri.setUserId(UrlManager.getUserId());
                        speedSocketUri.setDeviceType(1);

                        RestManager.getInstance().setProxy(proxy, UrlManager.buildUrl(tcpSpeedHost, tcpSpeedPort));
                        L.i("TCPSPEED_UI", "speed address " + workServerUri.toString());
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True starts push with the speed-up socket. False clears the REST proxy and starts the
     * default push.
     */
    private void onTcpSpeedChecked(SocketUri speedSocketUri, Boolean speedEnabled) throws Throwable {
        L.i("TCPSPEED_UI", "subscribe aBoolean " + speedEnabled);
        if (speedEnabled) {
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startPush(speedSocketUri);
        } else {
            RestManager.getInstance().setProxy(null, null);
            startPush();
        }
    }

    /**
     * Runs on a pool thread. The parsed value is passed to ClientConfig, whose callback stores
     * each exported image through VirtualBgUtils under the VirtualConfigBgImage name and returns
     * that result. Any failure, including a parse error, is logged.
     */
    private void applyVirtualBgImgConfig(String configJson) {
        try {
            ClientConfig.saveVirtualBgImgConfig(JsonUtils.fromJson(configJson, UIConfigModel.VirtualBgImgConfig.class).value,
                    new ClientConfigExportCallback() {
                        @Override
                        public String onVirtualBgConfigImg(File file, String suffix) {
                            Uri uri = Uri.fromFile(file);
                            return VirtualBgUtils.getInstance(mContext).saveUserBgImage(uri, "VirtualConfigBgImage", suffix);
                        }

                        @Override
                        public void onVirtualBgConfigChanged() {
                            // The business side shows no background list, so there is nothing to
                            // refresh here.
                        }
                    });
        } catch (Exception e) {
            L.i("BMP", "updateVirtualBgImgConfig fail, " + e.getMessage());
        }
    }

    /**
     * Continues handleSrvConfResponse after network detection. It stores the config again,
     * rebuilds the provision, saves PSTN numbers, answers the UI with the copied request's code
     * and bundle, and runs init when requested.
     */
    private void onSrvConfResponseNetTestEnd(NetServerConfig netServerConfig, Message msg, boolean shouldInitBMP, boolean showLoadingDialog) {
        //匿名会议登录
        L.i("BMP", "anonymous meeting schema token net test end");
        UrlManager.setServerConfig(netServerConfig);
        setRTCSDKConfig();

        new PstnNumberManager(mContext).savePSTN();
        Message message = Message.obtain(null, Msg.Business.BS_SERVER_CONFIG_RESPONSE);
        message.arg1 = msg.arg1;
        message.setData(msg.getData());
        sendMessage2Activity(message);
        L.i("BMP", "schema shouldInitBMP ::" + shouldInitBMP);
        if (shouldInitBMP) {
            init(mBusinessThread);
        }

    }


    private void sendStartupMessage() {
        sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE, null);
    }

    /**
     * The set object itself is sent and then replaced, so the receiver keeps a snapshot that later
     * additions do not change.
     */
    private void flushCachedKeyEvents() {
        sendMessage(Msg.Business.BS_NEW_KEY_EVENT, cachedKeyEvent);
        cachedKeyEvent = new HashSet<>();
    }

    /**
     * Tells the UI that the meeting ended, as a bare BS_NOTICE_ENDMEETING message.
     */
    private void noticeEndMeeting() {
        L.i("BMP", "noticeEndMeeting");
        Message message = Message.obtain();
        message.what = Msg.Business.BS_NOTICE_ENDMEETING;
        sendMessage2Activity(message);
    }

    /**
     * Re-posts the news notice to the UI as BS_NOTICE_NEWS_MESSAGE with the incoming code and
     * object.
     */
    private void noticeNewsMessage(Message message) {
        Message message1 = Message.obtain();
        message1.what = Msg.Business.BS_NOTICE_NEWS_MESSAGE;
        message1.arg1 = message.arg1;
        message1.obj = message.obj;
        sendMessage2Activity(message1);
    }

    /**
     * Builds a pooled message with only an id and an object, both int fields left at 0.
     */
    private Message obtainMessage(int what, Object data) {
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = what;
        return msg;
    }

    private void onAudioDisabled(Message msg) {
        sendMessage2Activity(msg);
    }

    /**
     * An enabled connection records the local address, checks the UI config cache, and refetches
     * server config when a security key exists and more than 60000 ms have passed since the last
     * login; a connection 30 s after login skips the fetch. A closed connection acts on its code:
     * -2 drops the REST proxy, 4001 and 4006 log out with the kicked-out prompt, 4003 with the
     * invalid-key prompt, and other codes do nothing.
     */
    private void onMeetingWsConnect(Message msg) {
        ConnectState state = (ConnectState) msg.obj;
        if (state.enable) {
            AppConfigPreference.getInstance().setLocalAddr(state.ipAddress);
            checkUICustomizationState();
            if (Math.abs(System.currentTimeMillis() - lastLoginTime) > 60000 && !TextUtils.isEmpty(RestManager.getSecurityKey())) {
                L.i("BMP", "onMeetingWsConnect active getServerConfig");
                getServerConfig(false, false);
            }
        } else {
            Message reconnectMsg = Message.obtain();
            switch (state.code) {
                case -2:
                    RestManager.getInstance().setProxy(null, null);
                    break;
                case 4001:
                case 4006:
                    // The kicked-out path reads arg1 as the prompt's resource id. arg2 stays 0, so
                    // the WS_KICKED_OUT sent to the UI carries 0 there.
                    reconnectMsg.arg1 = R.string.dialog_kicked_out_content;
                    handleWebSocketKickedOut(reconnectMsg);
                    updateBadge();
                    break;
                case 4003:
                    L.i("BMP", "WebSocket invide security key received!");
                    reconnectMsg.arg1 = R.string.dialog_kicked_out_security_key_invalid;
                    handleWebSocketKickedOut(reconnectMsg);
                    updateBadge();
                    break;
            }
        }
    }

    /**
     * 使用协议后会通知是否验证成功
     */
    private void onSocksProxyValidateCompleted(Message msg) {
        sendMessage2Activity(msg);
    }


    /**
     * Only a device already stored gets the new presence, is saved, and is sent to the UI in
     * BS_DEVICE_PRESENCE_UPDATE.
     */
    private void processDevicePresence(String data, long notifyId) {
        NotificationContent notifyContent = JsonUtils.fromJson(data, NotificationContent.class);
        UserDevice device = mDBA.getDeviceById(notifyContent.getDeviceId());
        if (device != null) {
            device.setPresence(notifyContent.getPresence());
            mDBA.createOrUpdateDevice(device);
            sendMessage(Msg.Business.BS_DEVICE_PRESENCE_UPDATE, device);
        }
    }

    /**
     * Compares each provision field with the fixed value its getter returns, writes only the
     * fields that differ, and returns whether any did. SV_DEBUG_SETTING_CHANGED resends the
     * provision only when this returns true.
     */
    private boolean readProvFromPref() {
        boolean isChanged=false;
        boolean enableDba = getEnableDba();
        if (enableDba != mProvision.isEnableDba()) {
            isChanged = true;
            mProvision.setEnableDba(enableDba);
        }

        int callRate = getCallRate();
        if (callRate != mProvision.getCallRate()) {
            mProvision.setCallRate(callRate);
            isChanged = true;
        }

        boolean enableIce = getEnableIce();
        if (enableIce != mProvision.isEnableIce()) {
            mProvision.setEnableIce(enableIce);
            isChanged = true;
        }

        String iceStunServer = getIceStunServer();
        if (!mProvision.getStunServer().equals(iceStunServer)) {
            mProvision.setStunServer(iceStunServer);
            isChanged = true;
        }

        int iceRto = getIceRto();
        if (mProvision.getIceRto() != iceRto) {
            mProvision.setIceRto(iceRto);
            isChanged = true;
        }


        int iceRc = getIceRc();
        if (mProvision.getIceRc() != iceRc) {
            mProvision.setIceRc(iceRc);
            isChanged = true;
        }

        int iceRm = getIceRm();
        if (mProvision.getIceRm() != iceRm) {
            mProvision.setIceRm(iceRm);
            isChanged = true;
        }

        return isChanged;
    }

    /**
     * On devices whose manufacturer string matches the one checked here, it only reads the app's
     * metadata and logs a failed lookup. Elsewhere it only logs.
     */
    private void registerPushNotification(final Long deviceId) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                mContext.getPackageManager().getApplicationInfo(
                        mContext.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                L.e("BMP", "got appinfo error");
            }
        } else {
            L.i("BMP", "request token");
        }
    }

    /**
     * 挂断
     */
    private void remoteHangUp() {
        // Tells the UI that the remote side hung up, as a bare BS_REMOTE_HANGUP message.
        L.i("BMP", "remoteHangUp");
        Message message = Message.obtain();
        message.what = Msg.Business.BS_REMOTE_HANGUP;
        sendMessage2Activity(message);
    }

    /**
     * 删除联系人
     */
    private void removeLocalFriend(long contactId) {
        // Deletes the contact and its related local data through the database accessor.
        DatabaseAccessor dba = mDBA;
        dba.deleteContactRelatedData(contactId);
    }

    /**
     * 上传日志
     */
    private void replyDebugLog(UploadType uploadType) {
        LoginResponse loginResponse = mDBA.getLoginResponse();
        if (loginResponse == null || loginResponse.getUserProfile() == null || loginResponse.getUserDevice() == null
                || loginResponse.getUserProfile().getDisplayName() == null || loginResponse.getUserDevice().getDisplayName() == null) {
            return;
        }
        isFromNconsoleUpload = true;
        String account;
        if (loginParams != null) {
            account = loginParams.getAccount();
        } else {
            account = loginResponse.getUserProfile().getCellPhone();
        }
        UploadLogUtil uploader = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), uploadType, null);
        LogFormData formData = new LogFormData(null, loginResponse.getUserDevice().getDeviceSN()
                , "" + loginResponse.getUserProfile().getId(), "" + loginResponse.getUserDevice().getId(), loginResponse.getUserProfile().getDisplayName().replace(" ", ""), loginResponse.getUserDevice().getDisplayName().replace(" ", ""), "serverTrigger", account, loginResponse.getUserProfile().getCellPhone(), "103.2.25", Build.VERSION.SDK_INT + "", System.currentTimeMillis());
        formData.setDeviceType("AndroidApp");
        uploader.startZipLastLogs(formData);
    }

    /**
     * Stamps the event with "<deviceId>:Android:<displayName>:103.2.25", for example
     * "17:Android:UserA:103.2.25", or "0:Android:null:103.2.25" with no saved login. It then adds
     * the stored getCallUriDuration value and reports the event.
     */
    private void reportEvent(Message msg) {
        if (msg.obj != null) {
            long deviceId = 0;
            String deviceName = null;
            LoginResponse loginResponse = mDBA.getLoginResponse();
            if (loginResponse != null) {
                deviceId = loginResponse.getUserDevice().getId();
                deviceName = loginResponse.getUserProfile().getDisplayName();
            }
            ReportEvent event = (ReportEvent) msg.obj;
            if (event != null) {
                event.setDevice(deviceId + ":" + "Android" + ":" + deviceName + ":" + "103.2.25");
                event.setCallUriDuration(UserConfigPreferences.getInstance().getLongForKey("getCallUriDuration"));
                DeviceManager.getInstance().reportEvent(event);
            }
        }
    }

    private void saveEnableNewFc(boolean enable) {
        mDebugPref.setNewFcEnabled(enable);
    }

    /**
     * Stores the status-bar height, language, version, the system name android and a touch-bar
     * height of 0 as JSON under systemInfo in the H5 data store.
     */
    private void saveH5NeedData(UserProfile userProfile) {
        Gson gson = new Gson();
        SystemInfo systemInfo = new SystemInfo();
        systemInfo.setStatusBarHeight(getStatusBarHeight(mContext));
        Log.i("BMP", "statusHeight: " + getStatusBarHeight(mContext));
        systemInfo.setLanguage(DpUtils.getLanguage());
        systemInfo.setVersion(VersionUtil.getCodeVersionName());
        systemInfo.setSystem("android");
        systemInfo.setTouchbarHeight(0);
        H5DataPreferences.getInstance().setValue("systemInfo", gson.toJson(systemInfo));
    }
    /**
     * 保存登录成功信息到本地
     */
    private void saveLoginInfo2Preference(long userId) {
        // Records whether the user's database file already existed before this login; an exception
        // while checking counts as existing. apply writes the flag asynchronously.
        String mDBPath = "/data/data/com.valvirex.android.exampleapp/databases/" + UserDBHelper.getUserDbName(userId);
        boolean userDbCreatedBeforeLogin;
        try {
            userDbCreatedBeforeLogin = new File(mDBPath).exists();
        } catch (Exception e) {
            userDbCreatedBeforeLogin = true;
        }
        MmkvProvider.getStore(mContext.getApplicationContext(), "isUserDbCreatedBeforeLogin")
                .edit().putBoolean("isUserDbCreatedBeforeLogin", userDbCreatedBeforeLogin).apply();
    }

    /**
     * Each entry becomes a bundle string on BS_SET_AUDIO_CONFIG for the call module. An empty map
     * still sends the message.
     */
    private void sendAudioConfig(Map<String, String> params) {
        Message message = Message.obtain();
        message.what = Msg.Business.BS_SET_AUDIO_CONFIG;
        for (String key : params.keySet()) {
            message.getData().putString(key, params.get(key));
        }
        sendMessage2Call(message);
    }

    /**
     * 向服务器反馈log
     */
    private void sendFeedback(String errorMsg) {
        // Same form as the server-triggered upload, but it carries the user's error text, is
        // tagged userSubmit and leaves the Wi-Fi retry flag alone.
        LoginResponse loginResponse = mDBA.getLoginResponse();
        if (loginResponse == null || loginResponse.getUserProfile() == null || loginResponse.getUserDevice() == null
                || loginResponse.getUserProfile().getDisplayName() == null || loginResponse.getUserDevice().getDisplayName() == null) {
            return;
        }
        String account;
        if (loginParams != null) {
            account = loginParams.getAccount();
        } else {
            account = loginResponse.getUserProfile().getCellPhone();
        }
        UploadLogUtil uploader = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
        LogFormData formData = new LogFormData(errorMsg, loginResponse.getUserDevice().getDeviceSN()
                , "" + loginResponse.getUserProfile().getId(), "" + loginResponse.getUserDevice().getId(), loginResponse.getUserProfile().getDisplayName().replace(" ", ""), loginResponse.getUserDevice().getDisplayName().replace(" ", ""), "userSubmit", account, loginResponse.getUserProfile().getCellPhone(), "103.2.25", Build.VERSION.SDK_INT + "", System.currentTimeMillis());
        formData.setDeviceType("AndroidApp");
        uploader.startZipLastLogs(formData);
    }

    private void sendMessage2Activity(Message msg) {
        mContainer.dispatchMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    private void sendMessage2Call(Message msg) {
        mContainer.dispatchMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, msg);
    }

    private void sendMessage2Push(Message msg) {
        mContainer.dispatchMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.PUSH_MODULE, msg);
    }

    /**
     * 想分享模块发用户信息
     */
    private void sendMyInfoToModule() {
        // Sends the saved login response to the sharing module. Nothing is sent before a login has
        // been saved.
        if (mDBA != null && mDBA.getLoginResponse() != null) {
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_UPDATE_MY_INFO;
            msg.obj = mDBA.getLoginResponse();
            mContainer.dispatchMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.SHARING_MODULE, msg);
        }
    }

    /**
     * 发送通知栏消息
     */
    private void sendNotificationBarMessage() {
        // Turns every unread united message into a status-bar item that opens
        // intent.nemo.activity.newmsg. Notifications keep their type and text; scheduled meetings
        // get an empty type and the invite text with their title. Nothing is sent when no message
        // is unread.
        List<UnitedMessage> unitedMessages = mDBA.getUnitedMsgsByReadStatus(0);
        if (unitedMessages != null && unitedMessages.size() > 0) {
            List<ToNotificationBar> toBarMsgs = new ArrayList<>();
            for (UnitedMessage unitedMessage : unitedMessages) {
                if (unitedMessage.getNotification() != null) {
                    Notification notification = unitedMessage.getNotification();
                    toBarMsgs.add(new ToNotificationBar(notification.getType(), notification.getContent(), "intent.nemo.activity.newmsg"));
                } else if (unitedMessage.getScheduledMeeting() != null) {
                    ScheduledMeeting scheduledMeeting = unitedMessage.getScheduledMeeting();
                    toBarMsgs.add(new ToNotificationBar("", mContext.getString(R.string.scheduled_meeting_invite_txt, scheduledMeeting.getTitle()), "intent.nemo.activity.newmsg"));
                }
            }
            sendNotificationBarMessage(toBarMsgs);
        }
    }

    /**
     * 发送推送消息
     */
    private void sendNotificationsMessage(List<Notification> notifications) {
        // Every caller in this class passes null, so BS_REAL_NOTIFICATION works as a refresh
        // signal for the UI.
        L.d("BusinessModuleProcessor, sendNotificationsMessage: " + notifications);
        Message msg = Message.obtain();
        msg.obj = notifications;
        msg.what = Msg.Business.BS_REAL_NOTIFICATION;
        sendMessage2Activity(msg);
    }

    /**
     * The parameter carries the notice text. It reaches the desktop notifier, together with the
     * unread badge count, only on devices of the manufacturer checked here whose model starts with
     * one of three fixed prefixes.
     */
    private void sendMINotificationBarMessage(String count) {
        if (DpUtils.isNotEmpty(count) && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            String model = Build.MODEL;
            if (model.startsWith("MI 3") || model.startsWith("MI 4") || model.startsWith("HM NOTE")) {
                int unreadCount = mDBA.getDeskTopBadgeCount();
                DeskTopNotifyUtil.sendToXiaomiNotificationBar(mContext, count, unreadCount);
            }
        }
    }

    /**
     * Rebuilds the full provision before sending. Stored media and remote SDK configs replace the
     * provision's copies only when longer than two characters, so "{}" leaves the previous value.
     * SOCKS proxy details come from the saved proxy model or are blanked. Face detection is read
     * for the login user, or key user 1 when none, defaulting to "false". The fixed layout,
     * resolution and feature settings are applied on every call.
     */
    private void sendProvision() {
        mProvision.setLocation(appLocationPreference.getFullAddress());
        if (DpUtils.isNotEmpty(UserConfigPreferences.getInstance().getMediaConfig()) && UserConfigPreferences.getInstance().getMediaConfig().length() > 2) {
            mProvision.setMediaConfig(UserConfigPreferences.getInstance().getMediaConfig());
        }
        if (DpUtils.isNotEmpty(UserConfigPreferences.getInstance().getRemoteSdkConfig()) && UserConfigPreferences.getInstance().getRemoteSdkConfig().length() > 2) {
            mProvision.setRemoteSDKConfig(UserConfigPreferences.getInstance().getRemoteSdkConfig());
        }

        SocketFiveModel socketFiveModel = SharedPrefsUtil.getInstance().getSocketFiveModel();
        if (socketFiveModel != null && socketFiveModel.isHasSetAgent()) {
            mProvision.setSocksProxyIp(socketFiveModel.getAgentIp());
            mProvision.setSocksProxyPort(socketFiveModel.getAgentPort());
            mProvision.setSocksProxyUserName(socketFiveModel.getUserName());
            mProvision.setSocksProxyPassword(socketFiveModel.getPassword());
        } else {
            mProvision.setSocksProxyIp("");
            mProvision.setSocksProxyPort("");
            mProvision.setSocksProxyUserName("");
            mProvision.setSocksProxyPassword("");
        }

        long userId = 1;
        if (mDBA.getLoginUser() != null) {
            userId = mDBA.getLoginUser().getId();
        }
        String userFaceDetailKey = userId + "_enableFaceDetect";
        String enableFaceDetect = MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect")
                .getString(userFaceDetailKey, "false");
        String matrixApplicationServer = "";
        if (UrlManager.getServerConfig() != null) {
            matrixApplicationServer = UrlManager.getServerConfig().getMatrixApplicationServer();
        }
        String securityKey = RestManager.getSecurityKey();

        mProvision.setMatrixApplicationServer(matrixApplicationServer);
        mProvision.setEnableFaceDetect(enableFaceDetect);
        mProvision.setSecurityKey(securityKey);
        mProvision.setToggleCustomLayout("true");
        mProvision.setMaxResolutionCvtxCapture("1280_720");
        mProvision.setMaxResolutionPvtxCapture("1280_720");
        mProvision.setMicEnergyReport(false);
        mProvision.setEnablePreLayout(true);
        mProvision.setEnableWaitingRoom(true);
        mProvision.setUiNeedSpeakers(true);
        boolean cancelAudioMute = AppConfigPreference.getInstance().isCancelAudioMute(UrlManager.getUserId());
        mProvision.setEnableUnmuteQuery(cancelAudioMute);

        String json = JsonUtils.toJson(mProvision);
        sendProvision(json);
    }

    private void sendPushNotificationToken(Long deviceId, String token) {
        L.i("BMP", "token send = " + token);
        sendPushNotificationToken(token, deviceId);
    }

    /**
     * Returns the united messages whose read status is 0.
     */
    public List<UnitedMessage> getNewUnitedMsgs() {
        return getUnitedMsgsByStatus(0);
    }

    /**
     * Only successful replies reach the UI; failures are dropped.
     */
    public void handleGetAdvertUrl(Message message) {
        if (message.arg1 != 200) {
            return;
        }
        sendMessage(Msg.Business.BS_GET_ADVERT_URL_RESPONSE, message.arg1, message.obj);
    }

    /**
     * Sends the meeting id to the UI as BS_SCHEDULED_MEETING_NOTIFY for created, updated and
     * deleted schedules alike.
     */
    private void sendScheduleNotification(String info) {
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_SCHEDULED_MEETING_NOTIFY;
        msg.obj = info;
        sendMessage2Activity(msg);
    }

    private void sendUserActionAcceptIncommingcall() {
        L.i("BMP", "sendUserActionAcceptIncommingcall");
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_USERACTION_ACCEPT_INCOMMINGCALL;
        sendMessage2Activity(msg);
    }

    /**
     * The audio config JSON goes both to the call module and directly to the engine.
     */
    private void setNconsoleAudioConfig(String json) {
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_SET_NCONSOLE_AUDIO_CONFIG;
        msg.obj = json;
        sendMessage2Call(msg);
        InternalEngineProvider.getEngine().setNConsoleAudioConfig(json);
    }

    /**
     * The login user's own devices always allow privacy. Otherwise, the user's privacy in the
     * stored circle of that device is returned when set, and a missing circle, membership or value
     * gives false.
     */
    public boolean getPrivacyInDevice(long deviceId) {
        if(getDbAccessor().isMyDevice(deviceId)) {
            return true;
        }
        LoginResponse loginDataInDB = mDBA.getLoginResponse();
        List<NemoCircle> nemoCircle = mDBA.queryNemoCircleByDeviceId(deviceId);
        if(nemoCircle == null) {
            return false;
        }
        for(NemoCircle o : nemoCircle) {
            if(o.getNemo().getId() == deviceId) {
                for (UserNemoCircle users : o.getUsers()) {
                    if(users.getUser() != null && users.getUser().getId() == loginDataInDB.getUserProfile().getId() && users.getPrivacy() != null) {
                        return users.getPrivacy();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Here 200 and 204 both report success; only other codes fail.
     */
    public void handleEpidemcGiveResponse(Message msg) {
        Message sendMsg = Message.obtain();
        sendMsg.arg1 = msg.arg1;
        if(msg.arg1 == 200) {
            sendMsg.what = Msg.Business.BS_EPIDEMC_GIVE_INFO_SUCCESS;
            sendMsg.obj = (SpaceResponse) msg.obj;
            sendMessage2Activity(sendMsg);
        } else if(msg.arg1 == 204){
            sendMsg.what = Msg.Business.BS_EPIDEMC_GIVE_INFO_SUCCESS;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        } else {
            sendMsg.what = Msg.Business.BS_EPIDEMC_GIVE_INFO_FAIL;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        }
    }

    /**
     * Mirrors the reply above: 200 and 204 are success, and only 200 casts to
     * MeetingCountResponse.
     */
    public void handleMeetingCountResponse(Message msg) {
        Message sendMsg = Message.obtain();
        sendMsg.arg1 = msg.arg1;
        if(msg.arg1 == 200) {
            sendMsg.what = Msg.Business.BS_MEETING_COUNT_INFO_SUCCESS;
            sendMsg.obj = (MeetingCountResponse) msg.obj;
            sendMessage2Activity(sendMsg);
        } else if(msg.arg1 == 204){
            sendMsg.what = Msg.Business.BS_MEETING_COUNT_INFO_SUCCESS;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        } else {
            sendMsg.what = Msg.Business.BS_MEETING_COUNT_INFO_FAIL;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        }
    }

    /**
     * On 200 the string object is passed to deleteAlbum. The reply forwards the code and object
     * unchanged.
     */
    public void handleDeleteAlbumFromNemoResponse(Message msg) {
        if (msg.arg1 == 200) {
            String deviceId = (String) msg.obj;
            mDBA.deleteAlbum(deviceId);
        }
        sendMessage(Msg.Business.BS_DELETE_ALBUM_FROM_NEMO, msg.arg1, msg.obj);
    }

    /**
     * Both 200 and 204 mean success. The object is then the list [fileId, favoriteId]: the file is
     * deleted, the auto-record favorite status is cleared, and the file id is sent back alone.
     */
    public void handleDeleteRecordFileResponse(Message msg) {
        if (msg.arg1 == 200 || msg.arg1 == 204) {
            ArrayList<Long> ids = (ArrayList<Long>) msg.obj;
            long id = ids.get(0);
            long favoriteId = ids.get(1);
            mDBA.deleteVodFile(id);
            mDBA.removeAutoRecordEventFavoritieStatus(favoriteId);
            sendMessage(Msg.Business.BS_DELETE_RECORD_FILE_RESULT, msg.arg1, id);
        } else {
            sendMessage(Msg.Business.BS_DELETE_RECORD_FILE_RESULT, msg.arg1, msg.obj);
        }
    }

    /**
     * On 200 the object is the file id as a boxed Long, deleted by file id before the reply.
     */
    public void handleDeleteHomelessVodFileResponse(Message msg) {
        if (msg.arg1 == 200) {
            long recordId = (long) msg.obj;
            mDBA.deleteVodFileByFileId(recordId);
            sendMessage(Msg.Business.BS_DELETE_HOMELESS_FILE_RESULT, msg.arg1, recordId);
        } else {
            sendMessage(Msg.Business.BS_DELETE_HOMELESS_FILE_RESULT, msg.arg1, msg.obj);
        }
    }

    /**
     * The success object is a list whose first element is the VOD id, converted with a default of
     * 0. The reply carries that id.
     */
    public void handleDeleteCMRVodResponse(Message msg) {
        if (msg.arg1 == 200) {
            ArrayList<Object> list = (ArrayList) msg.obj;
            long id = DpUtils.toLong(list.get(0), 0l);
            long deviceId = DpUtils.toLong(list.get(1), 0l);
            String physicalLocation = (String) list.get(2);
            mDBA.deleteVodFile(id);
            sendMessage(Msg.Business.BS_DELETE_CMR_VOD_RESULT, msg.arg1, id);
        } else {
            sendMessage(Msg.Business.BS_DELETE_CMR_VOD_RESULT, msg.arg1, msg.obj);
        }
    }

    /**
     * Must run before this user's REST calls. It sets the security key on the REST client and the
     * user id that the URL builders and preferences use.
     */
    public void configUri(LoginResponse userInfo) {
        RestManager.getInstance().initWithKeyAndServices(userInfo.getSecurityKey());
        UrlManager.setUserId(userInfo.getUserProfile().getId());
    }

    /**
     * The crash-report user id is "phone|displayName|userId|deviceId", with the phone blurred by
     * CommonUtils. Parts are empty when no user or device is saved, which gives "|||".
     */
    private void setBuglyData() {
        StringBuffer userInfo = new StringBuffer();
        UserProfile loginUser = mDBA.getLoginUser();
        String userId = "";
        String phone = "";
        String displayName = "";
        if (loginUser != null) {
            userId = String.valueOf(loginUser.getId());
            phone = CommonUtils.blurPhone(loginUser.getCellPhone());
            displayName = loginUser.getDisplayName();
        }
        String deviceId = mDBA.getLoginDevice() != null ? String.valueOf(mDBA.getLoginDevice().getId()) : "";
        CrashReport.setUserId(userInfo.append(phone).append("|").append(displayName).append("|")
                .append(userId).append("|").append(deviceId).toString());
    }

    /**
     * Copies the saved login into the provision: device id, a URI built from the user id and the
     * SOFT device type, and display name. It also records the current user id, calls
     * registerPushNotification, appends -1048534 to the app version, and takes the STUN server
     * from the stored server config when one is stored. It needs a saved user device, and it
     * returns early without a saved login.
     */
    private void setRTCSDKConfig() {
        LoginResponse userInfoInDb = mDBA.getLoginResponse();
        if (userInfoInDb == null) {
            return;
        }

        mProvision.setDeviceId(userInfoInDb.getUserDevice().getId());

        UserProfile user = userInfoInDb.getUserProfile();
        if (user != null) {
            RemoteUri r = new RemoteUri(String.valueOf(user.getId()), mProvision.getDeviceType());
            mProvision.setUri(r.getUri());
            mProvision.setDisplayName(user.getDisplayName());
        }

        localConfigPreference.setCurrentUserId(userInfoInDb.getUserProfile().getId());
        registerPushNotification(userInfoInDb.getUserDevice().getId());
        mProvision.setSoftwareVersion(VersionUtil.getAppVersionName(mContext) + "-1048534");
        String serverConfigStr = UserConfigPreferences.getInstance().getServerConfig();
        if (!TextUtils.isEmpty(serverConfigStr)) {
            NetServerConfig serverConfig = JsonUtils.fromJson(serverConfigStr, NetServerConfig.class);
            UrlManager.setServerConfig(serverConfig);
            mProvision.setStunServer(serverConfig.getStunserver());
        }
        sendProvision();

    }

    /**
     * Sends only the two bandwidth limits as a partial provision: 512000 each way (1024 × 500)
     * with save mode on, and 10240000 (1024 × 10000) with it off.
     */
    private void setSaveNetMode2Provision(boolean isSaveNetModeOpen) {
        Map<String, Object> attrs = new HashMap<>(2);
        if (isSaveNetModeOpen) {
            attrs.put("KEY_DBA_UP_LINK_LIMIT", 1024L * 500);
            attrs.put("KEY_DBA_DOWN_LINK_LIMIT", 1024L * 500);
        } else {
            attrs.put("KEY_DBA_UP_LINK_LIMIT", 1024 * 10000L);
            attrs.put("KEY_DBA_DOWN_LINK_LIMIT", 1024 * 10000L);
        }
        sendProvision(JsonUtils.toJson(attrs));
    }


    /**
     * 更新设备角标 如果是小米手机不更新
     */
    private void updateBadge() {
        // Pushes the database badge count to the launcher badge, except on devices of the
        // manufacturer checked here.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            updateBadge(mDBA.getDeskTopBadgeCount());
        }
    }

    private void updateScheduleMeeting(RecentScheduleBean.DataBean bean) {
        // Only type 1 meetings are handled. With stored recent rows, only a row with the same id
        // is rewritten, with one message per match. With none stored, the meeting is inserted
        // whatever its date.
        List<RecentScheduled> scheduledList = mDBA.getRecentScheduleMeetingData();
        if (bean == null || bean.getType() != 1) {
            return;
        }
        if (scheduledList != null && scheduledList.size() > 0) {
            // 只更新已存在的会议
            for (RecentScheduled item : scheduledList) {
                if (item != null && item.getId().equals(bean.getId())) {
                    RecentScheduled scheduled = new RecentScheduled();
                    scheduled.setId(bean.getId());
                    scheduled.setStartTime(bean.getStartTime());
                    scheduled.setEndTime(bean.getEndTime());
                    scheduled.setConferenceNumber(bean.getConferenceNumber());
                    scheduled.setTitle(bean.getTitle());
                    scheduled.setCreateTime(bean.getCreateTime());
                    mDBA.saveOrUpdateRecentScheduleMeetingData(scheduled);
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_SCHEDULED_MEETING_MESSAGE;
                    sendMessage2Activity(msg);
                }
            }
        } else {
            RecentScheduled scheduled = new RecentScheduled();
            scheduled.setId(bean.getId());
            scheduled.setStartTime(bean.getStartTime());
            scheduled.setEndTime(bean.getEndTime());
            scheduled.setConferenceNumber(bean.getConferenceNumber());
            scheduled.setTitle(bean.getTitle());
            scheduled.setCreateTime(bean.getCreateTime());
            mDBA.saveOrUpdateRecentScheduleMeetingData(scheduled);
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_SCHEDULED_MEETING_MESSAGE;
            sendMessage2Activity(msg);
        }
    }

    private void updateVirtualBgImgConfig(String imgConfig) {
        // Applies the image config on the shared pool so the work runs off the calling thread.
        AppExecutors.getInstance().getThreadPool().execute(() -> applyVirtualBgImgConfig(imgConfig));
    }

    /**
     * Starts the default push connection. The URI is built from the signalling version, no module
     * address, device type 1 and the current user id, with no proxy.
     */
    private void startPush() {

        L.i("BMP", "startPush");

        SocketUri socketUri = new SocketUri();

        URI defaultUri = UrlManager.getInstance().buildWebSocketUri(AppConfigPreference.getInstance().getSigVersion(), null, 1, UrlManager.getUserId());
        socketUri.setDefaultProxy(null);
        socketUri.setDefaultUri(defaultUri);
        socketUri.setUserId(UrlManager.getUserId());
        socketUri.setDeviceType(1);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startPush(socketUri);
    }

    /**
     * For anonymous sessions: starts the default push, then sends the provision built from the
     * saved login, then the bandwidth limits for the current network.
     */
    public void anonymousStartPush() {

        startPush();

        setRTCSDKConfig(mDBA.getLoginResponse());

        if(isMobileNetType()) {
            setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
        } else {
            setSaveNetMode2Provision(false);
        }
    }


    /**
     * Tries the speed-up address before starting push. The pre-connect runs on the io scheduler
     * with a timeout of DebugPreferences.getSocketProbeTime() × 1000 ms, and the result is handled
     * on the main thread. The emitted flag is true when the address is null or the pre-connect
     * succeeded; then the socket gets the address as proxy on port 443 before push starts. A
     * thrown error logs and falls back to startPush.
     */
    @SuppressLint("CheckResult")
    private void startTcpSpeed(final String tcpSpeedUpAddr) {

        SocketUri socketUri = new SocketUri();

        URI defaultUri = UrlManager.getInstance().buildWebSocketUri(AppConfigPreference.getInstance().getSigVersion(), null, 1, UrlManager.getUserId());
        socketUri.setDefaultProxy(null);
        socketUri.setDefaultUri(defaultUri);
        L.i("TCPSPEED_UI", "step 1: check tcp speed enable: " + tcpSpeedUpAddr);

        Observable.just(tcpSpeedUpAddr).map(s -> {
                    URI uri = TextUtils.isEmpty(tcpSpeedUpAddr) ? defaultUri : new URI(tcpSpeedUpAddr);
                    boolean success = ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).preConnectServer(socketUri, uri, DebugPreferences.getSocketProbeTime() * 1000);
                    L.i("TCPSPEED_UI", "step 3: tcp speed finish ...");
                    return tcpSpeedUpAddr == null || success;
                }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(canceled -> {
            if (canceled) {
                L.i("TCPSPEED_UI", "step 2: tcp speed failed change tcp proxy");
                socketUri.setProxy(tcpSpeedUpAddr, 443);
            }

            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startPush(socketUri);

        }, throwable -> {
            L.i("TCPSPEED_UI", "tcp speed check error: " + throwable.getMessage());
            startPush();
        });
    }

    /**
     * Reports whether the first-sync step with this flag (1 contacts, 2 devices, 3 recordings) has
     * finished since the last reset.
     */
    public boolean checkDataLoaded(int flag) {
        return dataRecorder.getLoaded(flag);
    }

    /**
     * Uploads the latest logs as a crash report when the login has profile, device and both
     * display names. The form is tagged crash, uses the crash-log URL, and has spaces removed from
     * both names.
     */
    public void checkCrashLog(LoginResponse userInfo) {
        if (userInfo != null && userInfo.getUserProfile() != null && userInfo.getUserDevice() != null
                && userInfo.getUserProfile().getDisplayName() != null
                && userInfo.getUserDevice().getDisplayName() != null) {
            String account = loginParams != null ? loginParams.getAccount() : userInfo.getUserProfile().getCellPhone();
            UploadLogUtil uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getCrashLogUploadUrl(), UploadType.UploadTypeCrashWithLog, null);
            LogFormData formData = new LogFormData(null, userInfo.getUserDevice().getDeviceSN(),
                    "" + userInfo.getUserProfile().getId(), "" + userInfo.getUserDevice().getId(),
                    userInfo.getUserProfile().getDisplayName().replace(" ", ""),
                    userInfo.getUserDevice().getDisplayName().replace(" ", ""), "crash", account,
                    userInfo.getUserProfile().getCellPhone(), "103.2.25", "" + Build.VERSION.SDK_INT,
                    System.currentTimeMillis());
            formData.setDeviceType("AndroidApp");
            uploadLogUtil.startZipLastLogs(formData);
        }
    }

    /**
     * An empty account in the bundle falls back to the saved login's cell phone, which then needs
     * a saved login.
     */
    public void changePassword(Message msg) {
        String phone = msg.getData().getString("account");
        String currentAccount = phone;
        if (TextUtils.isEmpty(phone)) {
            LoginResponse loginDataInDB = mDBA.getLoginResponse();
            currentAccount = loginDataInDB.getUserProfile().getCellPhone();

        }
        String oldPwd = msg.getData().getString("oldPwd");
        String newPwd = msg.getData().getString("newPwd");

        String verificationCode = msg.getData().getString("verificationCode");
        AccountManager.getInstance().changePassword(mBusinessThread, currentAccount, oldPwd, newPwd, verificationCode);
    }

    /**
     * Passes the account, verification code, new password and device serial from the bundle to the
     * password reset request.
     */
    public void changePasswordReset(Message msg) {
        String account = msg.getData().getString("account");
        String verificationCode = msg.getData().getString("verificationCode");
        String password = msg.getData().getString("newPassword");
        String deviceSn = msg.getData().getString("deviceSn");
        AccountManager.getInstance().resetPassword(mBusinessThread, account, verificationCode, password, deviceSn);
    }

    /**
     * Passes the friend id, message, shared nemo ids and privacy rules from the bundle to the
     * friend request.
     */
    public void addFriend(Message msg) {
        long friendUserId = msg.getData().getLong("friendUserId");
        String message = msg.getData().getString("message");
        long[] nemoIds = msg.getData().getLongArray("nemoIds");
        NemoPrivacy rules = msg.getData().getParcelable("rules");
        ContactManager.getInstance().addFriend(mBusinessThread, friendUserId, message, nemoIds, rules);
    }

    /**
     * The bundle's memberId is passed as the user id and its type string as the role.
     */
    public void addNemoCircleMember(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        long userId = msg.getData().getLong("memberId");
        String role = msg.getData().getString("type");
        CommunityRules[] rules = (CommunityRules[]) msg.getData().getParcelableArray(
            "rules");
        AccountManager.getInstance().addNemoCircleMember(nemoId, userId, role, rules);
    }

    public void deleteNemoCircleMember(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        long userId = msg.getData().getLong("memberId");
        String role = msg.getData().getString("type");
        AccountManager.getInstance().deleteNemoCircleMember(nemoId, userId, role);
    }

    /**
     * The bundle key friendUserId here holds the invitation id as a string.
     */
    public void agreeFriendReq(Message msg) {
        String inviteId = msg.getData().getString("friendUserId");
        long[] nemoIds = msg.getData().getLongArray("nemoIds");
        ContactManager.getInstance().agreeFriendRequest(inviteId, nemoIds);
    }


    /**
     * The long invitation id from the bundle is sent as its decimal string.
     */
    public void agreeInviteFriend(Message msg) {
        long invitationId=msg.getData().getLong("userId");
        ContactManager.getInstance().agreeInvite(Long.toString(invitationId));
    }

    /**
     * Two-flag variant; the three-flag overload further down also takes the network-detection
     * flag.
     */
    public void getServerConfig(boolean isFromLoginActivity, boolean isInitBMP) {
        AccountManager.getInstance().fetchServerConfig(isFromLoginActivity, isInitBMP, mBusinessThread);
    }

    /**
     * Starts a phone-code login with the phone and code from the bundle.
     */
    public void checkVerificationCode(Message msg) {
        String phone = msg.getData().getString("phone");
        String code = msg.getData().getString("code");
        AccountManager.getInstance().loginWithPhoneCode(mBusinessThread, phone, code);
    }

    /**
     * Clears the anonymous session: provision identity, security key, user id set to -1, URL
     * defaults and saved login data, then leaves any meeting and stops push. The engine itself
     * stays logged in on this path.
     */
    public void anonymousLogout() {
        L.i("BMP", "anonymous log out");
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        RestManager.setSecurityKey(null);
        UrlManager.setUserId(-1);
        UrlManager.resetDefaults();
        mDBA.deleteLoginData();
        XYRTCEngineProvider.getEngine().leaveMeeting();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).stopPush();
    }

    /**
     * Same clean-up as anonymousLogout, plus an engine logout before leaving the meeting and
     * stopping push.
     */
    public void anonymousRemoteLogout() {
        L.i("BMP", "anonymousRemoteLogout log out");
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        RestManager.setSecurityKey(null);
        UrlManager.setUserId(-1);
        UrlManager.resetDefaults();
        mDBA.deleteLoginData();
        InternalEngineProvider.getEngine().xyLogout();
        XYRTCEngineProvider.getEngine().leaveMeeting();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).stopPush();
    }

    public void anonymousLogin(LoginParams mAccounts, boolean isFirstlogin) {
        LoginManager.getInstance().anonymousLogin(mBusinessThread, mAccounts, isFirstlogin);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its size in pixels.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public List<UnitedMessage> getUnitedMsgsByStatus(int readStatus) {
        List<UnitedMessage> newMessages = mDBA.getUnitedMsgsByReadStatus(readStatus);
        return newMessages;
    }

    /**
     * Deletes every united message and sends the refresh signal.
     */
    public void clearNotifications() {
        mDBA.deleteAllUnitedMessage();
        sendNotificationsMessage(null);
    }

    public DatabaseAccessor getDbAccessor() {
        return mDBA;
    }

    public void SyncUserConfig() {
        AccountManager.getInstance().syncUserConfig(mBusinessThread);
    }

    /**
     * The VOD URL is signed before it is returned.
     */
    public String getVodUri(long id, String securekey) {
        // Builds the play URL from the key and id, then signs it with HttpSignatureHelper using no
        // extra parameters.
        String url = UrlManager.getInstance().getVodPlayUrl(securekey, id);
        String signedUrl = HttpSignatureHelper.buildSignedUrl(url, null);
        return signedUrl;
    }

    /**
     * Marks the saved login as in an enterprise, empties the contact table, and resets the
     * contactstate entries for the login user, committed before BS_DELETE_ENTERPRIS. For user 42
     * these are "42_isInsertData" = false, "42enterpriseId" = "" and "42_version" = 0.
     */
    public void handleClearContactEnterPrise() {
        mDBA.updateLoginResponseUserinEnterpriseById(true);
        L.i("BMP", "handleDeleteContactMemberToEnterPrise after: setUserInEnterprise" + mDBA.getLoginResponse().getUserInEnterprise());

        mDBA.cleanContactTable();

        name = mDBA.getLoginUser().getId() + "_isInsertData";
        SharedPreferences sp = MmkvProvider.getStore(mContext.getApplicationContext(), "contactstate");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, false);
        //清空企业ID
        editor.putString(mDBA.getLoginUser().getId() + "enterpriseId", "");
        editor.putInt(mDBA.getLoginUser().getId() + "_version", 0);
        editor.commit();
        sendMessage(Msg.Business.BS_DELETE_ENTERPRIS, null);
    }

    public void handleClearAndAddContactEnterPrise() {
        clearContactEnterPrise();
    }

    /**
     * Clears contacts as the enterprise-leave path does, but keeps the login marked as in an
     * enterprise, and sends BS_DELETE_ENTERPRIS followed by BS_ADD_ENTERPRISE.
     */
    public void clearContactEnterPrise() {
        mDBA.updateLoginResponseUserinEnterpriseById(true);
        L.i("BMP", "handleDeleteContactMemberToEnterPrise after: setUserInEnterprise" + mDBA.getLoginResponse().getUserInEnterprise());

        mDBA.cleanContactTable();

        name = mDBA.getLoginUser().getId() + "_isInsertData";
        SharedPreferences sp = MmkvProvider.getStore(mContext.getApplicationContext(), "contactstate");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, false);
        editor.commit();
        sendMessage(Msg.Business.BS_DELETE_ENTERPRIS, null);
        mDBA.updateLoginResponseUserinEnterpriseById(true);
        sendMessage(Msg.Business.BS_ADD_ENTERPRISE, null);
    }

    /**
     * Central dispatcher. Msg.Push, Network and Call ids are events from other modules,
     * Msg.Business ids carry results that are mostly applied locally and re-posted to the UI, and
     * the plain numbers from 10001 up mostly start manager requests or local updates. Every path
     * returns false, so the Handler also runs its own handleMessage afterwards.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message message) {
        // The login device and user are read once per message for the reporting cases below, which
        // skip their report when either is missing.
        UserDevice userDevice = null;
        UserProfile userProfile = null;
        if (mDBA != null) {
            userDevice = mDBA.getLoginDevice();
            // Get current login user information
            userProfile = mDBA.getLoginUser();
        }

        L.i("BMP", "BusinessModuleProcessor.handleMessage:" + message.toString());

        switch (message.what) {
            case Msg.Push.WS_BUSINESS:
                onBusinessNotification(message);
                break;
            // A realtime push is applied first, then the badge is refreshed from the updated
            // database, and finally the raw text is scanned for the mail-validation event.
            case Msg.Push.WS_REAL_NOTIFICATION:
                onRealNotification(message);
                updateBadge();
                handleWebSocketMsg(message);
                break;
            case Msg.Push.WS_KICKED_OUT:
                handleWebSocketKickedOut(message);
                updateBadge();
                break;
            case Msg.Push.WS_MUST_UPDATE:
                handleMustUpdate(message);
                break;
            case Msg.Push.WS_CONNECT_STATE:
                onMeetingWsConnect(message);
                break;
            case Msg.Network.NW_CHANGED:
                handleNetworkChange(message);
                break;
            case Msg.Call.CA_REPORT_CALL_EVENT:
                reportEvent(message);
                break;
            case Msg.Call.CA_ON_EVENT_REPORT:
                eventReport(message);
                break;
            case Msg.Call.CA_ON_UPLOAD_FILE:
                onUploadFile(message);
                break;
            case Msg.Call.CA_AUDIO_DISABLED:
                onAudioDisabled(message);
                break;
            case Msg.Call.CA_SEND_RECORD: {
                L.i("RAA", "receive call record message in business module");
                Bundle data = message.getData();
                String remoteUri = data.getString("remoteUri");
                boolean isDialOut = data.getBoolean("isDialOut");
                boolean isAccepted = data.getBoolean("isAccepted");
                // Record type: 0 dialed out, 1 answered, 2 not answered
                if (isDialOut) {
                    ContactManager.getInstance().uploadCallHistory(remoteUri, 0);
                } else if (isAccepted) {
                    ContactManager.getInstance().uploadCallHistory(remoteUri, 1);
                } else {
                    ContactManager.getInstance().uploadCallHistory(remoteUri, 2);
                }
                // The UI refreshes its call record list after every upload request, whatever the
                // record type.
                Message refreshMessage = Message.obtain();
                refreshMessage.what = Msg.Business.BS_CALL_RECORD_CHANGED;
                sendMessage2Activity(refreshMessage);
                break;
            }
            case Msg.Business.BS_CDR_RESULT:
                handleCDRResult(message);
                break;
            // The badge is refreshed after the recording list is saved, so newly read files lower
            // the count.
            case Msg.Business.BS_RECORDING_FILE_RESPONSE:
                handleSyncRecordingListResponse(message);
                updateBadge();
                break;
            case Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP:
                handleSyncNemoKeyEventsResponse(message);
                break;
            case Msg.Business.BS_SET_FAVORITY_RESPONSE:
                handleSetFavorityResponse(message);
                break;
            case Msg.Business.BS_DELETE_RECORD_FILE_RESULT:
                handleDeleteRecordFileResponse(message);
                break;
            case Msg.Business.BS_RENAME_FAVORITE_RESULT:
                handleRenameFavoriteResponse(message);
                break;
            case Msg.Business.BS_GEN_VOD_PUBLIC_URL:
                handleGenVodPublicUrl(message);
                break;
            case Msg.Business.BS_REMOVE_VOD_PUBLIC_URL:
                handleRemoveVodPublicUrl(message);
                break;
            case Msg.Business.BS_REMOVE_METADATA:
                handleRemoveMetadataResp(message);
                break;
            case Msg.Business.BS_UPDATE_FAVO_NAME:
                handleUpdateFavoName(message);
                break;
            case Msg.Business.BS_HOMOLESS_VOD_RESPONSE:
                handleSyncHomelessVodResponse(message);
                break;
            case Msg.Business.BS_DELETE_HOMELESS_FILE_RESULT:
                handleDeleteHomelessVodFileResponse(message);
                break;
            case Msg.Business.BS_CONTACT_RESPONSE:
                handleSyncContactResponse(message);
                break;
            case Msg.Business.BS_QUERY_USER_RESPONSE:
                handleQueryUserResponse(message);
                break;
            case Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE:
                handleUpdateDisplayName(message);
                break;
            case Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE:
                handleUploadProfilePicture(message);
                break;
            case Msg.Business.BS_CONTACT_REQUESTED_RESPONSE:
                handleSyncContactRequestedResponse(message);
                updateBadge();
                break;
            case Msg.Business.BS_REMOVE_FREND_RESPONSE:
                handleRemoveFriendResponse(message);
                break;
            case Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE:
                handleSyncInviteRequestedResponse(message);
                updateBadge();
                break;
            case Msg.Business.BS_QUERY_USER_CONFIG_RESPONSE:
                handleSyncUserConfigResponse(message);
                break;
            case Msg.Business.BS_NEMO_REQUESTED_RESPONSE:
                handleSyncNemoRequestedResponse(message);
                updateBadge();
                break;
            case Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE:
                handleUploadNemoAvatar(message);
                break;
            case Msg.Business.BS_LOGIN_RESPONSE:
                handleLoginResponse(message);
                break;
            case Msg.Business.BS_SERVER_CONFIG_RESPONSE:
                handleSrvConfResponse(message);
                break;
            case Msg.Business.BS_ANONYMOUS_LOGIN_RESPONSE:
                handleAnonymousLoginResponse(message);
                break;
            case Msg.Business.BS_BIND_EMAIL_RESPONSE:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_SOCKSPROXY_COMPLETED:
                onSocksProxyValidateCompleted(message);
                break;
            case Msg.Business.BS_ANONYMOUS_STARTPUSH:
                anonymousStartPush();
                break;
            case Msg.Business.BS_WECHAT_LOGIN_RESPONSE:
                handleWechatLoginResponse(message);
                break;
            case Msg.Business.BS_DEVICE_SEEN_RESPONSE:
                handleSyncDeviceListResponse(message);
                break;
            case Msg.Business.BS_UNBIND_DEVICE_RESPONSE:
                handleUnBindDeviceResp(message);
                break;
            case Msg.Business.BS_UPDATE_NEMO_NAME:
                handleNemoNameChangedResq(message);
                break;
            case Msg.Business.BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE:
                handleUpdateUserDeviceConfig(message);
                break;
            case Msg.Business.BS_EXIT_CIRCLE_RESPONSE:
                handleExitCircleResp(message);
                break;
            case Msg.Business.BS_ADD_NEMO_BY_NUMBER:
                handleAddNemoByNumberResp(message);
                break;
            case Msg.Business.BS_AGREE_ADD_NEMO_REQ:
                handleAgreeAddNemoReqResp(message);
                break;
            case Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE:
                handleAddOrBindNemoByCodeResp(message);
                break;
            case Msg.Business.BS_QUERY_NEMO_BY_NUMBER:
                handleQueryNemoNumberResp(message);
                break;
            case Msg.Business.BS_NEMO_CIRCLE_LOADED:
                handleNemoCircleLoaded(message);
                break;
            case Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT:
                handleAddCircleMember(message);
                break;
            case Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH:
                handleOptCircleMemberAuth(message);
                break;
            case Msg.Business.BS_NEMO_ALBUM_LOADED:
                handleSyncAlbumResponse(message);
                updateBadge();
                break;
            case Msg.Business.BS_CHANGE_MANAGER_RESULT:
            case Msg.Business.BS_UPLOAD_ALBUM_RESPONSE:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_DELETE_ALBUM_FROM_NEMO:
                handleDeleteAlbumFromNemoResponse(message);
                break;
            case Msg.Business.BS_NEMO_ALBUM_LOADEDING:
                handleAlbumUploading(message);
                break;
            case Msg.Business.BS_PROMOTION_RESPONSE:
                handleSyncPromotionResponse(message);
                break;
            case Msg.Business.BS_OPERATION_ACTIVITY_RESPONSE:
                handleOperationActivityResponse(message);
                break;
            case Msg.Business.BS_GET_ADVERT_URL_RESPONSE:
                handleGetAdvertUrl(message);
                break;
            case Msg.Business.BS_CMR_RESPONSE:
                handleSyncCmrListResponse(message);
                break;
            case Msg.Business.BS_QUERY_USER_CMR:
                handleQueryUserCmr(message);
                break;
            case Msg.Business.BS_QUERY_NUMBER_RESPONSE:
                hanleGetCallUrlInfoResp(message);
                break;
            case Msg.Business.BS_CHECK_NUMBER_PWD_RESPONSE:
                hanleCheckNumberPwd(message);
                break;
            case Msg.Business.BS_CMR_VOD_RESPONSE:
                handleSyncCMRVodResponse(message);
                updateBadge();
                break;
            case Msg.Business.BS_DELETE_CMR_VOD_RESULT:
                handleDeleteCMRVodResponse(message);
                break;
            case Msg.Business.BS_REQUEST_CMR_SHARE_URL:
                handleCmrShareUrl(message);
                break;
            case Msg.Business.BS_QUERY_REMOTEURL_RESPONSE:
                hanleGetCallUrlInfoResp(message);
                break;
            case Msg.Business.BS_COMMON_RESPONSE:
                handleCommonResponse(message);
                break;
            case Msg.Business.BS_QUERY_TMPKEY_RESPONSE:
                handleTmpKey(message);
                break;
            case Msg.Business.BS_END_SPEECH:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_CHECK_RECORDING_PERMISSION:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_CHECK_RECORDING_STORAGE:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_QUERY_LIVE_AUDIENCE_COUNT_RESPONSE:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_QUERY_SCHEDULED_MEETINGS_RESPONSE:
                handleQueryScheduledMeetings(message);
                break;
            case Msg.Business.BS_INSTERT_CONTACT_UPDATA_DATA_TODB:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_UICUSTOMIZATION_STATE:
                handleCustomizationData(message);
                break;
            // The signature reply is re-sent with 200 regardless of the incoming code.
            case Msg.Business.BS_POST_SIGNATURE_RESPONSE:
                sendMessage(Msg.Business.BS_POST_SIGNATURE_RESPONSE, 200, message.obj);
                break;
            case Msg.Business.BS_GET_COPYLINKCONTENT:
                handlegetCopyLinkContent(message);
                break;
            case Msg.Business.BS_RESPONSE_COPYLINKCONTENT:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_CREATE_ENTERPRISE:
                handleCreateEnterpriseResponse(message);
                break;
            case Msg.Business.BS_GET_NC20_DEVICE_INFO:
                handleGetNC20DeviceInfo(message);
                break;
            case Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE:
                handleBindNC20DeviceEnterprise(message);
                break;
            case Msg.Business.BS_GET_ENTERPRISE_MEETING_INFO:
                handleGetEnterpriseMeetingInfo(message);
                break;
            case Msg.Business.BS_SCHEDULED_MEETINGS_INFO:
                handleScheduledMeetings(message);
                break;
            case Msg.Business.BS_MEETING_CHARGE_INFO:
                handleMeetingCharge(message);
                break;
            case Msg.Business.BS_SUPER_ADMIN_INFO:
                handleSuperAdmin(message);
                break;
            case Msg.Business.BS_PRICE_TICKETS_INFO:
                handlePriceTickets(message);
                break;
            case Msg.Business.BS_PRESENT_ADMIN_INFO:
                handlePresentAdmin(message);
                break;
            case Msg.Business.BS_NATIONAL_ACTIVE_INFO:
                handleNationalActive(message);
                break;
            case Msg.Business.BS_SCAN_LOGIN_INFO:
                handleScanLogin(message);
                break;
            case Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN:
                handleConfirmOrCancelLogin(message);
                break;
            case Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE:
                handleSmsCodeLoginResponse(message);
                break;
            case Msg.Business.BS_REGIST_LOGIN_RESPONSE:
                handleRegistLoginResponse(message);
                break;
            // A numeric string object switches face recognition: "1" enables it, "0" disables it,
            // and a non-numeric or null object is ignored. The switch is stored and also sent as a
            // partial provision.
            case Msg.Business.BS_GET_ENTERPRISE_AI_CONFIG:
                try {
                    Object faceConfig = message.obj;
                    if (faceConfig != null && faceConfig instanceof String
                            && StringUtils2.isNumeric((String) faceConfig)) {
                        L.i("BMP", "(String) message.obj: " + (String) message.obj);
                        UserConfigPreferences.getInstance()
                                .setOpenOrCloseFace(Integer.parseInt((String) message.obj) > 0);
                        enableFaceRecognize(Integer.parseInt((String) message.obj) > 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Msg.Business.BS_EPIDEMC_GIVE_INFO:
                handleEpidemcGiveResponse(message);
                break;
            case Msg.Business.BS_MEETING_COUNT_INFO:
                handleMeetingCountResponse(message);
                break;
            case Msg.Business.BS_OVER_MEETING_INFO:
                handleOverMeeting(message);
                break;
            case Msg.Business.BS_QUERY_ENTERPRISE_CONFIG:
                handlerQueryConfig(message);
                break;
            case Msg.Business.BS_MEETING_HAS_PWD:
                handleMeetingHasPwd(message);
                break;
            case Msg.Business.BS_CHECK_MEETING_PWD:
                handleCheckMeeingPwd(message);
                break;
            case Msg.Business.BS_GET_CHAT_PERMISSION:
                handleGetMeetingChatPermission(message);
                break;
            case Msg.Business.BS_MEETING_CHAT_CONTROL:
                handleMeetingControlIm(message);
                break;
            case Msg.Business.BS_AGGREGATION_CLIENT_INFO:
                handleAggreagationClient(message);
                break;
            case Msg.Business.BS_ACCOUNT_DELETE_USER_CHECK:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_ACCOUNT_DELETE_PERMISSION_CHECK:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_ACCOUNT_DELETE_PASSWORD_CHECK:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_ACCOUNT_DELETE:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_INVITE_IPC_INFO:
                handleInviteIpc(message);
                break;
            case Msg.Business.BS_SUPPORT_EMOJI:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_MEETING_HOST_OWNER:
                handleMeetingHostOwnerResponse(message);
                break;
            case Msg.Business.BS_GET_CONFLICT_INFO:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_FINISH_CONFLICT_INFO:
                sendMessage2Activity(message);
                break;
            case Msg.Business.BS_SERVER_CONFIG_LOGIN_BEFORE:
                sendMessage2Activity(message);
                break;
            // A debug-setting change resends the full provision only when readProvFromPref changed
            // a field.
            case Msg.Service.SV_DEBUG_SETTING_CHANGED:
                if (readProvFromPref()) {
                    sendProvision();
                }
                break;
            // Keeps the login parameters for later log uploads before starting the account login
            // with the autoLogin flag, false by default.
            case 10001:
                loginParams = (LoginParams) message.obj;
                LoginManager.getInstance()
                        .loginWithAccount(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (LoginParams) message.obj);
                break;
            // Logs out and then sets the launcher badge to 0.
            case 10002:
                logout();
                updateBadge(0);
                break;
            case 10003:
                // Send activation code
                sendActivationCode(message);
                break;
            case 10004: {
                // Application register use
                RegisterParams registerParams = (RegisterParams) message.obj;
                AccountManager.getInstance().registerAccount(mBusinessThread, registerParams);
                break;
            }
            case 10005:
                ContactManager.getInstance().queryUser(mBusinessThread, (String) message.obj);
                break;
            case 10006:
                addFriend(message);
                break;
            case 10007:
                ContactManager.getInstance().removeFriend((Long) message.obj);
                break;
            case 10008:
                agreeFriendReq(message);
                break;
            // Marks notifications and scheduled meetings read, refreshes the UI, and then the
            // badge.
            case 10009:
                updateUnitedMsgs2ToHasRead();
                updateBadge();
                break;
            case 10010: {
                long deviceId = message.getData().getLong("deviceId");
                String deviceSn = message.getData().getString("deviceSn");
                String deviceType = message.getData().getString("deviceType");
                AccountManager.getInstance().bindDeviceBySn(mBusinessThread, deviceId, deviceSn, deviceType);
                break;
            }
            case 10011: {
                long deviceId = (Long) message.obj;
                AccountManager.getInstance().unbindDevice(mBusinessThread, deviceId);
                break;
            }
            case 10012:
                AccountManager.getInstance().updateDisplayName((String) message.obj);
                break;
            case 10013:
                changePassword(message);
                break;
            case 10014:
                AccountManager.getInstance().uploadProfilePicture((byte[]) message.obj);
                break;
            case 10015:
                updateUserKickedOutPrompt((String) message.obj);
                break;
            case 10017:
                checkVerificationCode(message);
                break;
            case 10018:
                clearNotifications();
                updateBadge();
                break;
            case 10019:
                sendAVCodeRestPWD(message);
                break;
            case 10020:
                changePasswordReset(message);
                break;
            case 10021: {
                long fileId = message.getData().getLong("fileId");
                String displayName = message.getData().getString("displayName");
                boolean openToCircle = message.getData().getBoolean("openToCircle", false);
                long nemoId = message.getData().getLong("nemoId");
                MeetingManager.getInstance().updateFavoriteFile(mBusinessThread, nemoId, fileId, displayName, openToCircle);
                break;
            }
            case 10023:
                markEventPlayed((Long) message.obj);
                break;
            case 10024:
                updateNemoCircle(message);
                break;
            case 10025: {
                long nemoId = message.getData().getLong("nemoId");
                long favoriteId = message.getData().getLong("favoriteId");
                long fileId = message.getData().getLong("fileId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().deleteFavoriteFile(nemoId, favoriteId, fileId, operatorId);
                break;
            }
            case 10026:
                addNemoCircleMember(message);
                break;
            case 10027:
                deleteNemoCircleMember(message);
                break;
            case 10028: {
                long vodFileId = message.getData().getLong("vodFileId");
                long favoriteId = message.getData().getLong("favoriteId");
                long operatorId = message.getData().getLong("operatorId");
                // Requests 10028 and 10030 make the same public-URL call; the last argument is
                // false here and true for 10030.
                MeetingManager.getInstance().requestGenVodPublicUrl(favoriteId, vodFileId, operatorId, false);
                break;
            }
            case 10029: {
                long nemoId = message.getData().getLong("nemoId");
                String nemoName = message.getData().getString("nemoName");
                AccountManager.getInstance().updateNemoName(mBusinessThread, nemoId, nemoName);
                break;
            }
            case 10030: {
                long vodFileId = message.getData().getLong("vodFileId");
                long favoriteId = message.getData().getLong("favoriteId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().requestGenVodPublicUrl(favoriteId, vodFileId, operatorId, true);
                break;
            }
            case 10031: {
                long metadataId = message.getData().getLong("metadataId");
                MeetingManager.getInstance().requestMetaData(mBusinessThread, metadataId);
                break;
            }
            case 10032: {
                long fileId = message.getData().getLong("fileId");
                long nemoId = message.getData().getLong("nemoId");
                String displayName = message.getData().getString("displayName");
                MeetingManager.getInstance().addFavoriteFile(mBusinessThread, nemoId, fileId, displayName);
                break;
            }
            case 10033:
                AccountManager.getInstance().updateUserDeviceConfig((Config) message.obj);
                break;
            case 10034: {
                long deviceId = message.getData().getLong("deviceId");
                String deviceCode = message.getData().getString("deviceCode");
                String deviceSn = message.getData().getString("deviceSn");
                AccountManager.getInstance().bindDeviceByCode(mBusinessThread, deviceId, deviceSn, deviceCode);
                break;
            }
            case 10035:
                inviteFriend(message);
                break;
            case 10036:
                ContactManager.getInstance().syncContacts(mBusinessThread);
                break;
            case 10037:
                agreeInviteFriend(message);
                break;
            case 10038:
                getServerConfig(message.getData().getBoolean("isFromLoginActivity", false),
                        message.getData().getBoolean("need_init_bmp", false));
                break;
            case 10039:
                sendFeedback((String) message.obj);
                break;
            case 10040: {
                Long nemoId = (Long) message.obj;
                AccountManager.getInstance().exitCircle(nemoId);
                break;
            }
            case 10041: {
                long requesterId = message.getData().getLong("requesterId");
                String nemoNumber = message.getData().getString("nemoNumber");
                String requestType = message.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().agreeAddNemoRequest(requesterId, nemoNumber, requestType, rules);
                break;
            }
            case 10042: {
                String code = message.getData().getString("code");
                String mobileSn = message.getData().getString("mobileSn");
                long deviceId = message.getData().getLong("deviceId");
                boolean isCheckVNemo = message.getData().getBoolean("isCheckVNemo", false);
                AccountManager.getInstance().addOrBindDeviceByCode(mBusinessThread, code, deviceId, mobileSn, isCheckVNemo);
                break;
            }
            case 10043: {
                String nemoNumber = message.getData().getString("nemoNumber");
                boolean isFromDail = message.getData().getBoolean("isFromDail", false);
                AccountManager.getInstance().queryNemoByNumber(nemoNumber, isFromDail);
                break;
            }
            case 10044: {
                long requesterId = message.getData().getLong("requesterId");
                String msg = message.getData().getString("message");
                String nemoNumber = message.getData().getString("nemoNumber");
                String requestType = message.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().addNemoByNumber(requesterId, msg, nemoNumber, requestType, rules);
                break;
            }
            case 10046: {
                long nemoId = message.getData().getLong("nemoId");
                String memberType = message.getData().getString("memberType");
                long memberId = message.getData().getLong("memberId");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().requestOptPrivacy(nemoId, memberType, memberId, rules);
                break;
            }
            case 10047: {
                String msgId = message.getData().getString("msgId");
                getDbAccessor().deleteNotificationById(msgId);
                break;
            }
            case 10048:
                updateNotificationToHasFinished((Notification) message.getData().getParcelable("Notification"));
                break;
            // The uploader exists only after init has run.
            case 10050: {
                long uploadNemoId = message.getData().getLong("nemoId");
                String[] filePaths = message.getData().getStringArray("files");
                mAlbumUploadManager.addNewUploadFile(uploadNemoId, filePaths);
                break;
            }
            case 10051: {
                long nemoId = message.getData().getLong("nemoId");
                String recordId = message.getData().getString("recordId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().deleteAlbumFromNemo(nemoId, recordId, operatorId);
                break;
            }
            case 10052: {
                long uploadId = message.getData().getLong("Id");
                this.mDBA.deleteUploadFile(uploadId);
                sendMessage(Msg.Business.BS_DELETE_UPLOAD_FILE, null);
                break;
            }
            case 10053: {
                long reuploadId = message.getData().getLong("uploadId");
                mAlbumUploadManager.reUpload(reuploadId);
                break;
            }
            // Without a login device, the temporary key is requested for device id 0.
            case 10054: {
                UserDevice loginDevice = this.mDBA.getLoginDevice();
                long mLoginDeviceId = loginDevice == null ? 0L : loginDevice.getId();
                DeviceManager.getInstance().fetchTmpKey("" + mLoginDeviceId);
                break;
            }
            case 10055: {
                long fileId = message.getData().getLong("fileId");
                AccountManager.getInstance().deleteHomelessVod(fileId);
                break;
            }
            case 10056:
                this.mDBA.updatePromotion2HasRead();
                sendMessage(Msg.Business.BS_UPDATE_PROMOTION_TO_READ, null);
                break;
            case 10057:
                setSaveNetMode2Provision(message.getData().getBoolean("isSaveNetModeOpen"));
                sendProvision();
                break;
            // A missing record id reads as -1. The same id marks both the VOD file and the album
            // read before the badge refresh.
            case 10058: {
                long recordId = DpUtils.getLongOrDefault(message.obj, -1L);
                this.mDBA.updateVodFileReadStatus(recordId, true);
                this.mDBA.updateAlbumReadStatus(recordId, true);
                sendMessage(Msg.Business.BS_FAMILY_ALBUM_STATUS_CHANGE, message.arg1, null);
                updateBadge();
                break;
            }
            case 10059:
                updateBadge();
                break;
            case 10060:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportPromotion(message.getData().getString("type"), userDevice.getId(),
                            userProfile.getId(), message.getData().getString("msgId"));
                }
                break;
            case 10061: {
                long tokenDeviceId = message.getData().getLong("deviceId");
                sendPushNotificationToken(message.getData().getString("token"), tokenDeviceId);
                break;
            }
            case 10062:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportShareEvent(message.getData().getString("shareType"), userDevice.getId(),
                            userProfile.getId(), message.getData().getString("shareUrl"));
                }
                break;
            case 10063:
                try {
                    String promotionType = message.getData().getString("biztype");
                    if (userDevice != null && userProfile != null) {
                        eventReportManager.reportOperationActivity(promotionType, message.getData().getString("type"),
                                userDevice.getId(), userProfile.getId(), message.getData().getString("msgId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10064:
                message.getData().getString("UrlId");
                break;
            case 10065:
                sendMessage(Msg.Business.BS_CLIENT_HAS_NEW_VERSION, 200, null);
                break;
            case 10066: {
                String upgradeType = message.getData().getString("upgrade_type");
                if (userDevice != null && userProfile != null) {
                    try {
                        eventReportManager.reportUpgradeEvent(upgradeType, userDevice.getId(), userProfile.getId());
                    } catch (Exception e) {
                        L.i("BMP", "User is not logged when not reporting");
                    }
                }
                break;
            }
            case 10067: {
                long nemoId = message.getData().getLong("nemoId");
                AccountManager.getInstance().uploadNemoAvatar(nemoId, (byte[]) message.obj);
                break;
            }
            case 10068:
                eventReportManager.reportVerificationCodeEvent(message.getData().getString("biztype"),
                        message.getData().getString("promotedway"),
                        message.getData().getString("action"),
                        message.getData().getString("phonenumber"));
                break;
            case 10069:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportAppStatus(message.getData().getString("status"), userDevice.getId(),
                            userProfile.getId());
                }
                break;
            case 10070: {
                long xpNemoId = message.getData().getLong("nemoId");
                this.mDBA.updateNemoNettoolAdvice2HasRead(xpNemoId);
                sendMessage(Msg.Business.BS_NEMO_NETTOOLE_ADVICE_HAS_READ, 200, null);
                break;
            }
            case 10071:
                sendMessage(Msg.Business.BS_UPDATE_NEW_FEATURE, 200, null);
                break;
            case 10072:
                sendProvision();
                break;
            case 10073:
                MeetingManager.getInstance()
                        .getCmrShareUrl(message.getData().getString("cmrId"), message.getData().getString("cmrNumber"));
                break;
            case 10074: {
                String number = message.getData().getString("number");
                MeetingManager.getInstance().getCallUrlInfo(number, "tag");
                break;
            }
            case 10075: {
                String theConferenceNo = message.getData().getString("number");
                String pwd = message.getData().getString("pwd");
                boolean isConference = message.getData().getBoolean("isConference");
                String scheduledEventId = message.getData().getString("scheduledEventId");
                String validationType = message.getData().getString("validationType");
                MeetingManager.getInstance()
                        .checkConferencePwd(theConferenceNo, pwd, isConference, message.getData().getString("tag"),
                                scheduledEventId, validationType);
                break;
            }
            case 10076: {
                CallRecord callRecord = (CallRecord) message.getData().getSerializable("callrecord");
                this.mDBA.createOrUpdateCallRecord(callRecord);
                sendMessage(Msg.Business.BS_SAVE_RECORD_RESPONSE, 0, callRecord);
                break;
            }
            case 10077:
                eventReportManager.reportCmrShare(message.getData().getString("cmrId"),
                        message.getData().getString("status"), this.mDBA.getLoginDevice().getId(),
                        this.mDBA.getLoginUser().getId());
                break;
            case 10079:
                AccountManager.getInstance()
                        .changeManager(message.getData().getLong("nemoId"), message.getData().getLong("userId"),
                                getDbAccessor().getLoginUser().getId());
                break;
            case 10080:
                MeetingManager.getInstance().queryUserCmr(message.getData().getLong("userId"));
                break;
            // The hand-up, end-speech and hand-down requests each send the saved login user id and
            // the SOFT type with the room, conference and mpvc values.
            case 10082: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .handUp(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            case 10083:
                MeetingManager.getInstance()
                        .deleteCmrVodFile(message.getData().getString("cmrId"), message.getData().getLong("favoriteId"),
                                message.getData().getLong("fileId"));
                break;
            case 10084:
                MeetingManager.getInstance().getCheckRecordingPermission(message.getData().getString("confNumber"));
                break;
            case 10085:
                MeetingManager.getInstance().getCheckRecordingStorage(message.getData().getString("recordingUrl"));
                break;
            case 10086: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .endSpeech(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            case 10087:
                this.mDBA.updateCMRVodReadStatus(true);
                sendMessage(Msg.Business.BS_CMR_VOD_STATUS_CHANGE, null);
                updateBadge();
                break;
            case 10088: {
                long favoriteId = message.getData().getLong("favoriteId");
                long fileId = message.getData().getLong("fileId");
                long operatorId = message.getData().getLong("operatorId");
                String displayName = message.getData().getString("displayName");
                MeetingManager.getInstance().renameFavorite(favoriteId, displayName, fileId, operatorId);
                break;
            }
            case 10089:
                MeetingManager.getInstance().queryLiveAudience(message.getData().getString("liveId"));
                break;
            case 10090: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .handDown(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            case 10091: {
                LoginParams anonymousLoginParams = (LoginParams) message.obj;
                LoginManager.getInstance().anonymousLogin(mBusinessThread, anonymousLoginParams, false);
                break;
            }
            case 10092:
                anonymousLogout();
                break;
            case 10093: {
                BindEmailParam bindEmailParam = (BindEmailParam) message.obj;
                AccountManager.getInstance().bindEmail(bindEmailParam);
                break;
            }
            case 10096: {
                String remoteUrl = message.getData().getString("remoteUrl");
                MeetingManager.getInstance().getIncomingCallUrlInfo(remoteUrl, this.mDBA, message.getData().getString("tag"));
                break;
            }
            case 10097: {
                SignParams signParams = (SignParams) message.obj;
                LoginManager.getInstance().sign(mBusinessThread, signParams);
                break;
            }
            case 10098:
                remoteHangUp();
                break;
            case 10099:
                noticeEndMeeting();
                break;
            case 10100:
                anonymousRemoteLogout();
                break;
            case 10102:
                hangUpResponse();
                break;
            case 10103:
                if (userDevice != null && userProfile != null) {
                    String page = message.getData().getString("page");
                    String viewId = message.getData().getString("viewId");
                    String viewdesc = message.getData().getString("viewDesc");
                    String action = message.getData().getString("action");
                    eventReportManager.reportUserAction(page, viewId, viewdesc, action, userDevice.getId(),
                            userProfile.getId());
                }
                break;
            case 10104:
                sendUserActionAcceptIncommingcall();
                break;
            case 10106:
                noticeNewsMessage(message);
                break;
            case 10107:
                localLogout();
                break;
            case 10108: {
                String nc20NemoId = message.getData().getString("nc20NemoId");
                AccountManager.getInstance().getNC20DeviceInfo(mBusinessThread, nc20NemoId);
                break;
            }
            case 10109: {
                String nc20DeviceId = message.getData().getString("nc20DeviceId");
                String mEnterpriseId = message.getData().getString("enterpriseId");
                AccountManager.getInstance().bindNC20DeviceToEnterprise(mBusinessThread, nc20DeviceId, mEnterpriseId);
                break;
            }
            case 10110: {
                OauthLoginParams oauthLoginParams = (OauthLoginParams) message.obj;
                LoginManager.getInstance().oauthLogin(mBusinessThread, oauthLoginParams);
                break;
            }
            case 10111: {
                WechatLoginParams wechatLoginParams = (WechatLoginParams) message.obj;
                LoginManager.getInstance().loginWithWechat(mBusinessThread, wechatLoginParams);
                break;
            }
            case 10112: {
                WechatBindPhoneParams wechatBindPhoneParams = (WechatBindPhoneParams) message.obj;
                LoginManager.getInstance().bindWechatPhone(mBusinessThread, wechatBindPhoneParams);
                break;
            }
            case 10113: {
                String enterpriseId = message.getData().getString("enterpriseId");
                boolean isGetSession = message.getData().getBoolean("isGetSession");
                int pageIndex = message.getData().getInt("pageIndex");
                int pageSize = message.getData().getInt("pageSize");
                String startTime = message.getData().getString("startTime");
                String endTime = message.getData().getString("endTime");
                String platform = message.getData().getString("platform");
                MeetingManager.getInstance()
                        .getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime,
                                platform);
                break;
            }
            case 10114: {
                ScheduleMeetingParams scheduleMeetingParams = (ScheduleMeetingParams) message.obj;
                long userId = message.getData().getLong("userId");
                String token = message.getData().getString("token");
                MeetingManager.getInstance().scheduleMeetings(token, userId, scheduleMeetingParams);
                break;
            }
            case 10115: {
                String meetingNumber = message.getData().getString("meetingNumber");
                MeetingManager.getInstance().getMeetingCharge(meetingNumber);
                break;
            }
            case 10117:
                AccountManager.getInstance().querySuperAdmin();
                break;
            case 10118: {
                long userId = message.getData().getLong("userId");
                boolean showTrainingVoucher = message.getData().getBoolean("showTrainingVoucher");
                AccountManager.getInstance().isShowTicketsDialog(mBusinessThread, userId, showTrainingVoucher);
                break;
            }
            case 10119: {
                long userId = message.getData().getLong("userId");
                AccountManager.getInstance().isPresetAdmin(userId);
                break;
            }
            case 10120: {
                String activityType = message.getData().getString("activityType");
                long userId = message.getData().getLong("userId");
                AccountManager.getInstance().getNationalActiveGift(userId, activityType);
                break;
            }
            case 10121: {
                String token = message.getData().getString("token");
                String platform = message.getData().getString("platform");
                AccountManager.getInstance().scanLogin(token, platform);
                break;
            }
            case 10122: {
                boolean grant = message.getData().getBoolean("grant");
                String token = message.getData().getString("token");
                AccountManager.getInstance().confirmOrCancelLogin(grant, token);
                break;
            }
            case 10123: {
                CodeLoginParams codeLoginParams = (CodeLoginParams) message.obj;
                LoginManager.getInstance().loginByIdentifyCode(mBusinessThread, codeLoginParams);
                break;
            }
            case 10124: {
                RegistLoginParams registLoginParams = (RegistLoginParams) message.obj;
                LoginManager.getInstance().registerLogin(mBusinessThread, registLoginParams);
                break;
            }
            // An empty enterprise id turns face recognition off locally and returns at once. The
            // return value is the same false as every other case.
            case 10125: {
                String enterpriseMcuUrlId = message.getData().getString("enterpriseId");
                if (TextUtils.isEmpty(enterpriseMcuUrlId)) {
                    UserConfigPreferences.getInstance().setOpenOrCloseFace(false);
                    enableFaceRecognize(false);
                    return false;
                }
                AccountManager.getInstance().getEnterpriseAiConfig(enterpriseMcuUrlId);
                break;
            }
            case 10126: {
                String number = message.getData().getString("number");
                long userId = message.getData().getLong("userId");
                String enterpriseId = message.getData().getString("enterpriseId");
                MeetingManager.getInstance().submitEpidemicInfo(number, userId, enterpriseId);
                break;
            }
            case 10127: {
                String number = message.getData().getString("number");
                MeetingManager.getInstance().getMeetingCount(number);
                break;
            }
            case 10128: {
                String meetingId = message.getData().getString("meetingId");
                String callUri = message.getData().getString("callUri");
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance().overMeeting(meetingId, callUri, conferenceNo, mpvc);
                break;
            }
            case 10129: {
                long userId = message.getData().getLong("userId");
                String enterpriseId = message.getData().getString("enterpriseId");
                String configType = message.getData().getString("configType");
                AccountManager.getInstance().fetchUIConfig(userId, enterpriseId, configType);
                break;
            }
            case 10130: {
                String meetingNumber = message.getData().getString("meetingNumber");
                MeetingManager.getInstance().checkImControlPwd(meetingNumber);
                break;
            }
            case 10131: {
                String meetingNumber = message.getData().getString("meetingNumber");
                String pwd = message.getData().getString("pwd");
                MeetingManager.getInstance().checkMeetingPwd(meetingNumber, pwd);
                break;
            }
            case 10132: {
                String meetingId = message.getData().getString("meetingId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance().getChatPermission(meetingId, conferenceNo, mpvc);
                break;
            }
            case 10133: {
                String meetingId = message.getData().getString("meetingId");
                long userId = message.getData().getLong("userId");
                MeetingManager.getInstance().controlIMSwitch(meetingId, userId);
                break;
            }
            case 10134: {
                OauthLoginParams oauthLoginParams = (OauthLoginParams) message.obj;
                String url = message.getData().getString("url");
                String loginType = message.getData().getString("loginType");
                boolean withMcuDetect = message.getData().getBoolean("withMcuDetect");
                LoginManager.getInstance()
                        .loginWithSchema(mBusinessThread, url, oauthLoginParams, withMcuDetect, loginType);
                break;
            }
            case 10135: {
                CodeLoginParams codeLoginParams = (CodeLoginParams) message.obj;
                LoginManager.getInstance().verifyAnonymousPhone(mBusinessThread, codeLoginParams);
                break;
            }
            case 10136: {
                String account = message.getData().getString("account");
                AccountManager.getInstance().queryEnterpriseConfig(mBusinessThread, account);
                break;
            }
            case 10137:
                AccountManager.getInstance().checkAccountDeleteUser();
                break;
            case 10138:
                AccountManager.getInstance().checkAccountDeletePermission();
                break;
            case 10139: {
                long userProfileId = message.getData().getLong("userProfileId");
                String unencryptedPassword = message.getData().getString("unencryptedPassword");
                AccountManager.getInstance().checkAccountDeletePassword(userProfileId, unencryptedPassword);
                break;
            }
            case 10140: {
                String verificationCode = message.getData().getString("verificationCode");
                long userProfileId = message.getData().getLong("userProfileId");
                String phone = message.getData().getString("phone");
                AccountManager.getInstance().deleteAccount(verificationCode, userProfileId, phone);
                break;
            }
            case 10141: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String enterpriseId = message.getData().getString("enterpriseId");
                List numberList = (List) message.obj;
                MeetingManager.getInstance().inviteIpcToMeeting(conferenceNo, enterpriseId, numberList);
                break;
            }
            case 10142:
                LoginManager.getInstance().fetchDisplayNameConfig(mBusinessThread);
                break;
            case 10143: {
                long userId = message.getData().getLong("userId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String scheduleMeetingId = message.getData().getString("scheduleMeetingId");
                MeetingManager.getInstance().setMeetingHostOwner(userId, conferenceNo, scheduleMeetingId);
                break;
            }
            case 10144: {
                String meetingId = message.getData().getString("meetingId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String di = message.getData().getString("di");
                MeetingManager.getInstance().backDefaultMeeting(meetingId, conferenceNo, di);
                break;
            }
            case 10145:
                MeetingManager.getInstance().getConflictInfo();
                break;
            case 10146:
                MeetingManager.getInstance().finishConflictInfo(message.getData().getString("meetingId"));
                break;
            case 10147:
                MeetingManager.getInstance().getScheduledMeetingInfo(message.getData().getString("scheduleId"));
                break;
            case 10148: {
                VerLoginParams verLoginParams = (VerLoginParams) message.obj;
                LoginManager.getInstance().quickLogin(mBusinessThread, verLoginParams);
                break;
            }
            case 10150:
                loginParams = (LoginParams) message.obj;
                LoginManager.getInstance()
                        .loginWithLoginParams(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (LoginParams) message.obj);
                break;
            case 10151:
                LoginManager.getInstance()
                        .loginWithParams(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (Map) message.obj);
                break;
            case 10152:
                LoginManager.getInstance().fetchLoginBeforeConfig(mBusinessThread);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stores the advice for the nemo, replacing older ones for it, and tells the UI with no
     * object.
     */
    public void handleNemoNettoolAdvice(NotificationContent content) {
        NemoNettoolAdvice nemoNettoolAdvice = new NemoNettoolAdvice();
        nemoNettoolAdvice.setId(content.getAdviceId());
        nemoNettoolAdvice.setAdviceType(content.getAdviceType());
        nemoNettoolAdvice.setNemoId(content.getNemoId());
        nemoNettoolAdvice.setCreateTime(nemoNettoolAdvice.getCreateTime());
        mDBA.saveNemoNettoolAdviceWithDeleteOldByNemoId(nemoNettoolAdvice);
        sendMessage(Msg.Business.BS_NEMO_NETTOOLE_ADVICE, null);
    }

    /**
     * On HTTP 200 the object is [contactId, deviceId, displayName] and the favorite's name is
     * updated. The reply reuses the incoming id, code and object.
     */
    public void handleRenameFavoriteResponse(final Message msg) {
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {
            final ArrayList<Object> valueList = (ArrayList<Object>) msg.obj;

            final long contactId = (Long) valueList.get(0);
            final long deviceId = (Long) valueList.get(1);
            final String displayName = (String) valueList.get(2);
            mDBA.updateFavoriteDisplayName(contactId, displayName);
        }
        sendMessage(msg.what, msg.arg1, msg.obj);
    }

    /**
     * Only tells the UI that enterprise contacts were reset; nothing local changes.
     */
    public void handleUpdateContactEnterPrise() {
        sendMessage(Msg.Business.BS_ENTERPRISE_CONTACT_RESET, null);
    }

    /**
     * On 200 the avatar URL and nemo id come from the bundle and are stored. The UI gets them in a
     * new bundle with code 200.
     */
    public void handleUploadNemoAvatar(Message msg) {
        int rt_code = msg.arg1;
        if (rt_code == HttpURLConnection.HTTP_OK) {
            String avatar = msg.getData().getString("avatar");
            long nemoId = msg.getData().getLong("nemoId");
            mDBA.updateNemoAvatar(nemoId, avatar);
            Message message = Message.obtain();
            message.what = Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE;
            message.arg1 = HttpURLConnection.HTTP_OK;
            message.getData().putLong("nemoId", nemoId);
            message.getData().putString("avatar", avatar);
            sendMessage2Activity(message);
        } else {
            sendMessage(Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE, rt_code, msg.obj);
        }
    }

    /**
     * On 200 the object is the new picture URL, stored for the current user and echoed back.
     */
    public void handleUploadProfilePicture(Message msg) {
        int rt_code = msg.arg1;
        if (rt_code == HttpURLConnection.HTTP_OK) {
            String profilePictureUrl = (String) msg.obj;
            // 更新本地数据库的avatarUrl字段
            mDBA.updateCurrentUserProfilePicture(profilePictureUrl);
            sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE, HttpURLConnection.HTTP_OK, profilePictureUrl);
        } else {
            sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE, rt_code, msg.obj);
        }
    }

    /**
     * Must run on the business handler before requests. Every manager, the event reporter and the
     * database manager get the handler or context first, and each step after depends on them.
     */
    public void init(ThreadedHandler businessThread) {
        this.mBusinessThread = businessThread;
        MeetingManager.getInstance().setHandler(businessThread);
        AccountManager.getInstance().setHandler(businessThread);
        eventReportManager.initEventReportManager(businessThread);
        DeviceManager.getInstance().setHandler(businessThread);
        ContactManager.getInstance().setHandler(businessThread);
        CustomRestAccessor.getInstance().setHandler(businessThread);
        EnterpriseManager2.getInstance().setHandler(businessThread);
        FolderManager.getInstance().setHandler(businessThread);
        DBManager.init(mContext);

        boolean needLogin = true;
        // A failed login check leaves needLogin true, so init stops after offering the user info.
        // The sharing module gets a message only when a login is saved.
        try {
            needLogin = mDBA.checkNeedLogin();
        } catch (Throwable e) {
            L.i("BMP", ">>init error", e);
        }
        L.i("BMP", "business init needLogin: " + needLogin);

        sendMyInfoToModule();
        if (needLogin) {
            return;
        }

        L.i("BMP", "isAgreeService: " + AppConfigPreference.getInstance().isAgreeService());
        if (!AppConfigPreference.getInstance().isAgreeService()) {
            AppConfigPreference.getInstance().setAgreeService(true);
        }
        //如果未初始化，最好初始化之
        if (MobileApplication.getInstance() != null) {
            L.i("BMP", "app data has init : " + MobileApplication.getInstance().appDataInitialized);
            if (!MobileApplication.getInstance().appDataInitialized) {
                MobileApplication.getInstance().initAppData();
            }
        }

        LoginResponse loginResponse = this.mDBA.getLoginResponse();
        // With a saved login, the stored server config is restored and the engine logged in when
        // the login has a device. Then the REST key and user id are set, and a pending crash
        // upload is sent once and its flag cleared.
        if (loginResponse != null) {

            String serverConfigJson = UserConfigPreferences.getInstance().getServerConfig();
            if(!TextUtils.isEmpty(serverConfigJson)) {
                NetServerConfig netServerConfig = JsonUtils.fromJson(serverConfigJson, NetServerConfig.class);
                UrlManager.setServerConfig(netServerConfig);

                if(loginResponse.getUserDevice() != null) {
                    InternalEngineProvider.getEngine().xyLogin(LoginConvertUtils.covertLoginResponse(loginResponse), LoginConvertUtils.convertServerConfig(netServerConfig));
                }
            }

            UrlManager.setUserId(loginResponse.getUserProfile().getId());
            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
            configUri(loginResponse);
            if (UserConfigPreferences.getInstance().isUploadXyCrash()) {
                checkCrashLog(loginResponse);
                UserConfigPreferences.getInstance().setUploadXyCrash(false);
            }
            localConfigPreference.setCurrentUserId(loginResponse.getUserProfile().getId());
            // 注册推送消息
            registerPushNotification(loginResponse.getUserDevice().getId());
        }

        // Skips the fetch when init came from a server-config reply, then clears the flag for the
        // next init. The user-data syncs follow.
        if (!fromServerConfig) {
            getServerConfig(false, false);
        }
        fromServerConfig = false;
        syncUserRelatedData();

        // The provision is normalized, bandwidth limits are sent for the current network, and the
        // full provision is rebuilt before the upload and welcome-image helpers are created.
        readProvFromPref();
        if(isMobileNetType()) {
            setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
        } else {
            setSaveNetMode2Provision(false);
        }
        setRTCSDKConfig();
        mAlbumUploadManager = new AlbumUploadManager(mDBA, businessThread);
        welcomeImageManager = new WelcomeImageManager(mContext, mDBA);

        //load contacts as soon as possible.
        asyncLoadPhoneContact();

        //设置Bugly 用户信息
        setBuglyData();

        // Finishes by requesting the "all" UI config for the current user and the stored
        // enterprise id.
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        AccountManager.getInstance().fetchUIConfig(UrlManager.getUserId(), enterpriseId, "all");
    }

    /**
     * Passes the identifier, shared device ids and privacy rules from the bundle to the invite
     * request.
     */
    public void inviteFriend(Message msg) {
        String accountName = msg.getData().getString("identifier");
        long[] remoteDeviceIds = msg.getData().getLongArray("nemos");
        NemoPrivacy privacy = msg.getData().getParcelable("rules");
        ContactManager.getInstance().inviteFriend(mBusinessThread, accountName, remoteDeviceIds,privacy);
    }

    // check if the input is my cmr number
    public boolean isMyCMRNumber(String meetingNumber) {
        return mDBA.isMyCMRNumber(meetingNumber);
    }

    /**
     * A local logout runs the same steps as logout.
     */
    public void localLogout() {
        L.i("BMP", "local log out");
        logout();
    }

    /**
     * The order matters. The contact version is reset for the current user id before the user id
     * becomes -1. The engine logs out first, and the key, URL defaults and preference stores are
     * cleared before the subscriptions are disposed.
     */
    public void logout() {
        L.i("BMP", "logout.");
        InternalEngineProvider.getEngine().xyLogout();
        mDBA.cleanContactTable();
        FileManager2.getInstance().resetContactDir();
        ContactPreference.getInstance().setVersion(UrlManager.getUserId(), -1);
        H5DataPreferences.getInstance().clear();
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        UrlManager.resetDefaults();
        UrlManager.setUserId(-1L);
        RestManager.setSecurityKey(null);
        mDBA.saveUserLogout();
        UiConfigPreferences.getInstance().clear();
        UserConfigPreferences.getInstance().clear();
        ErrorCodePreferences.getInstance().clear();
        EnterpriseInfoPreferences.getInstance().clear();
        DisposableManager.removeAndDisposeAll();
        // Runs after DisposableManager.removeAndDisposeAll, so pending disposables are dropped before
        // leaving the meeting and stopping push. 4086 is sent last, once all local state is
        // cleared.
        XYRTCEngineProvider.getEngine().leaveMeeting();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).stopPush();
        sendMessage(Msg.Business.BS_LOGOUT, null);
    }


    /**
     * Marks the key nemo event as played and schedules a delayed refresh.
     * @param notifId id of the key nemo event
     */
    public void markEventPlayed(long notifId) {
        //mark local event played.
        try {
            // A database failure, including a missing event, is logged and skips the refresh.
            KeyNemoEvent event = mDBA.setKeyNemoEventPlayed(notifId);
            cachedKeyEvent.add(event.getDevice());
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 500);
        } catch (Exception e) {
            L.e("BMP", "sql error", e);
        }
    }

    public void onBusinessNotification(Message msg) {

        // Dispatches on the push subtype; subtypes not listed are ignored.
        BusinessNotification notification = (BusinessNotification) msg.obj;
        L.i("BMP", "onBusinessNotification: " + notification.toString());
        // 26: a scheduled meeting reminder raises a system notification and passes the meeting to
        // the UI. Content that does not parse to a meeting does nothing.
        if (notification.getSubType() == 26) {
            ScheduledMeeting meeting = JsonUtils.fromJson(notification.getContent().getRequestContent(), ScheduledMeeting.class);
            if (meeting != null) {
                SysNotificationBuilder.build(this.mContext, this.mContext.getResources().getString(R.string.in_call_notification_title),
                        this.mContext.getString(R.string.scheduled_meeting_remind_txt), 0L,false,
                        CommonDef.getNotificationId(), R.drawable.ic_launcher, R.raw.notification, "intent.nemo.activity.newmsg");
                Message newMsg = Message.obtain();
                newMsg.obj = meeting;
                newMsg.what = Msg.Business.BS_SCHEDULED_MEETING_REMINDER;
                sendMessage2Activity(newMsg);
            }
        } else if (notification.getSubType() == 15) {
            // 15: the first promotion with an activity URL replaces the others, is reported as
            // received and passed to the UI. An empty list deletes them all and stops the
            // promotion, and a null list does nothing.
            ArrayList<Promotion> allOfPromotion = (ArrayList<Promotion>) JsonUtils.fromJsonType(notification.getContent().getRequestContent(), TypeDefine.TYPE_PROMOTION_LIST.getType());
            if (allOfPromotion != null && allOfPromotion.size() > 0) {
                Promotion promotion = allOfPromotion.get(0);
                if(promotion != null && !TextUtils.isEmpty(promotion.getActivityUrl())){
                    mDBA.deleteOtherPromotionsExclude(promotion.getStartTime());
                    mDBA.createOrUpdatePromotion(promotion);
                    eventReportManager.reportPromotion("received", mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), promotion.getId());

                    Message newPromotionMsg = Message.obtain();
                    newPromotionMsg.obj=promotion;
                    newPromotionMsg.what = Msg.Business.BS_RECEIVE_NEW_PROMOTION;
                    sendMessage2Activity(newPromotionMsg);
                }
            }else if(allOfPromotion != null && allOfPromotion.size() == 0){
                mDBA.deleteAllPromotions();
                Message newPromotionMsg = Message.obtain();
                newPromotionMsg.obj=null;
                newPromotionMsg.what = Msg.Business.BS_STOP_PROMOTION;
                sendMessage2Activity(newPromotionMsg);
            }
        } else if(notification.getSubType() == 19){
            // 19: a single operation activity is applied as a pushed one with code 200, so
            // received events are reported.
            OperationActivity operationActivity = JsonUtils.fromJson(notification.getContent().getRequestContent(), OperationActivity.class);
            List<OperationActivity> list = new ArrayList<>();
            list.add(operationActivity);
            Message msg1 = Message.obtain();
            msg1.arg1 = HttpURLConnection.HTTP_OK;
            handleOperationActivity(true,msg1,list);
        } else if ( notification.getSubType() == 10 ) {
            // 10: the content becomes a plain system notification that opens the main screen. Null
            // content shows nothing.
            PeibanNotificationContent peibanNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), PeibanNotificationContent.class);
            String content = peibanNotificationContent.getContent();
            if ( content != null ) {
                SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.app_name),
                        content, 0L,false, CommonDef.getNotificationId(), R.drawable.ic_launcher,
                        R.raw.notification, "intent.nemo.main.activity");
            }
        } else if (notification.getSubType() == 2) {
            // 2: triggers the server-requested log upload.
            UploadLogNotificationContent uploadLogNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), UploadLogNotificationContent.class);
            replyDebugLog(UploadType.UploadTypeLog);
        } else if ( notification.getSubType() == 1 ) {
            // 1: a call is running on a known device. The text lists known online users joined by
            // ", " and known online devices in brackets. callType is the last listed user's call
            // mode, and any known device forces it to 1. UserA and UserB with device Room1 give
            // "UserA, UserB, [Room1]" and type 1. Type 1 uses the in-call text, 0 the observer
            // text, and any other value shows nothing.
            CallNotificationContent callNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), CallNotificationContent.class);
            if (callNotificationContent != null && callNotificationContent.getContent() != null) {
                CallNotificationContent.Callcontent content = callNotificationContent.getContent();
                UserDevice userDevice = mDBA.getDeviceById(content.getNemoDeviceId());
                if (userDevice != null && userDevice.getDisplayName() != null) {
                    String meetingName = userDevice.getDisplayName();
                    String inCallContent = null;
                    int callType = -1;
                    CallNotificationContent.Onlineusers[] ousList = content.getOnlineUsers();
                    long [] odsList = content.getOnlineNemos();
                    //获取在线的推送人员
                    for (CallNotificationContent.Onlineusers ou : ousList ) {
                        callType = ou.getCallMode();
                        UserProfile contact = mDBA.getContactById(ou.getId());
                        if (contact != null && contact.getDisplayName() != null) {
                            inCallContent = inCallContent == null ? contact.getDisplayName() : inCallContent + ", " + contact.getDisplayName();
                        }
                    }
                    //获取在线的推送设备
                    for (long deviceId : odsList ) {
                        UserDevice userDevice1 = mDBA.getDeviceById(deviceId);
                        if (userDevice1 != null && userDevice1.getDisplayName() != null) {
                            inCallContent = inCallContent == null ? userDevice1.getDisplayName() : inCallContent + ", [" + userDevice1.getDisplayName() + "]";
                            callType = 1;
                        }
                    }
                    if ( meetingName != null && inCallContent != null ) {
                        // A toast is shown while the app is in front, and a system notification
                        // otherwise.
                        if ( checkRunning() ) {
                            if ( callType == 1 ) {
                                ToastUtil.show(mContext, inCallContent +
                                                mContext.getResources().getString(R.string.in_call_notification, meetingName),
                                        Toast.LENGTH_SHORT);
                            } else if ( callType == 0 ) {
                                ToastUtil.show(mContext, inCallContent +
                                                mContext.getResources().getString(R.string.in_observer_notification, meetingName),
                                        Toast.LENGTH_SHORT);
                            }
                        } else {
                            if ( callType == 1 ) {
                                SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),
                                        inCallContent +
                                                mContext.getResources().getString(R.string.in_call_notification, meetingName), 0L,false,
                                        CommonDef.getNotificationId(), R.drawable.ic_launcher, R.raw.notification, "intent.nemo.main.activity");
                            } else if ( callType == 0 ) {
                                SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),
                                        inCallContent +
                                                mContext.getResources().getString(R.string.in_observer_notification, meetingName), 0L,false,
                                        CommonDef.getNotificationId(), R.drawable.ic_launcher, R.raw.notification, "intent.nemo.main.activity");
                            }
                        }
                    }
                }
            }
        } else if ( notification.getSubType() == 37 ) {
            // 37: the user left an enterprise.
            L.i("buss leave enterprise ...");
            handleDeleteContactMemberToEnterPrise(notification.getContent().getRequestContent());
        } else if(notification.getSubType() == 38) {
            // 38: news pushes are stored and announced. Type 3 is stored only when the cached UI
            // config allows enterprise member invitations, or when no UI config is cached. Types
            // 6, 5 and 11 also raise their own UI messages, and an extra with a push-plan item id
            // sends feedback.
            BusinessNotification.WarppedContent warppedContent = notification.getContent();
            if(warppedContent != null) {
                String newsContent = warppedContent.getRequestContent();
                if (!TextUtils.isEmpty(newsContent)) {
                    L.i("BMP", "push news content: " + newsContent);
                    NewsModel newsModel = JsonUtils.fromJson(newsContent, NewsModel.class);
                    if(newsModel != null) {
                        if (newsModel.getMsgType() == 3) {
                            //是否屏蔽企业添加成员通知, 如果uiconfig没有缓存, 就直接保存消息
                            if(UiConfigPreferences.getInstance().isUiConfigCached()) {
                                if(UiConfigPreferences.getInstance().isEnableEnterpriseMemberInvitation()) {
                                    handleSaveMessageNews(newsModel);
                                }
                            } else {
                                handleSaveMessageNews(newsModel);
                            }
                        } else {
                            handleSaveMessageNews(newsModel);
                        }
                        if(newsModel.getMsgType() == 6) {
                            sendMessage2Activity(obtainMessage(Msg.Business.BS_TICKETS_NEWS_MESSAGE,null));
                        } else if(newsModel.getMsgType() == 5) {
                            sendMessage2Activity(obtainMessage(Msg.Business.BS_QUITE_ENTERPRISE_MESSAGE,null));
                        } else if(newsModel.getMsgType() == 11) {
                            sendMessage2Activity(obtainMessage(Msg.Business.BS_WEEK_SUMMARY_MESSAGE,null));
                        }

                        String extra = newsModel.getExtra();
                        if(!TextUtils.isEmpty(extra)){
                            Gson gson = new Gson();
                            MessageExtraEntity entity = gson.fromJson(extra,MessageExtraEntity.class);
                            if(entity != null){
                                String userPushPlanItemId = entity.getUserPushPlanItemId();
                                if(!TextUtils.isEmpty(userPushPlanItemId)) {
                                    NoticeNewsManager.getInstance().sendFeedback(mBusinessThread, mContainer, ModuleTag.BUSINESS_MODULE,UrlManager.getUserId(),userPushPlanItemId, 0,mDBA);
                                }
                            }
                        }
                    }
                }
            }
        } else if(notification.getSubType() == 42) {
            // 42: ranking and praise news goes straight to the UI as a parsed NewsModel, without
            // being stored.
            BusinessNotification.WarppedContent warppedContent = notification.getContent();
            if(warppedContent != null) {
                String newsContent = warppedContent.getRequestContent();
                if (!TextUtils.isEmpty(newsContent)) {
                    L.i("BMP", "push news content: " + newsContent);
                    sendMessage2Activity(obtainMessage(Msg.Business.BS_RANK_PARISE_NEWS_MESSAGE, JsonUtils.fromJson(newsContent, NewsModel.class)));
                }
            }
        } else if(notification.getSubType() == 3) {
            // 3: a zone change marks the zone before login and logs the user out with the
            // invalid-key prompt and code 4003.
            L.i("BMP", "zone has changed, need to relogin!");
            AppConfigPreference.getInstance().setZoneBeforeLogin(true);
            Message msg1 = Message.obtain();
            msg1.what = Msg.Push.WS_KICKED_OUT;
            msg1.arg2 = 4003;
            msg1.arg1 = R.string.dialog_kicked_out_security_key_invalid;
            handleWebSocketKickedOut(msg1);
            updateBadge();
        }

    }

    /**
     * Sets the live red tip visible for the login user through a new local config store.
     */
    public void saveXiaoyuLiveState() {
        LocalConfigPreference localConfigPreference = new LocalConfigPreference(mContext);
        localConfigPreference.setXiaoyuLiveRedtipVisible(mDBA.getLoginUser().getId(), true);
    }

    /**
     * Marks all notifications and scheduled meetings read, then sends the refresh signal.
     */
    public void updateUnitedMsgs2ToHasRead() {
        mDBA.updateNotifsToHasRead();
        mDBA.updateScheduleMeetings2HasRead();
        sendNotificationsMessage(null);
    }

    public void updateUserKickedOutPrompt(String prompt) {
        mDBA.updateUserKickedOutPrompt(prompt);
    }



    private void onUploadFile(Message message) {
        //do not sync.
    }

    /**
     * Applies a batch of realtime events. The highest event timestamp is tracked and saved after
     * the loop. Content-only types are handled from the raw JSON and skip the parse below. The
     * rest are parsed into NotificationContent and set bits in needUpdateFlag, so follow-up work
     * runs once per batch.
     */
    public void onRealNotification(final Message message) {
        final RealtimeNotification realtimeNotification = (RealtimeNotification) message.obj;
        L.i("BMP", "onRealNotification: " + realtimeNotification);
        UserProfile userProfile = mDBA.getLoginUser();
        long loginUserId = -1L;
        if (userProfile != null) {
            loginUserId = userProfile.getId();
        }
        int needUpdateFlag = 0;

        try {
            if (realtimeNotification != null && realtimeNotification.getEvents() != null
                    && realtimeNotification.getEvents().size() > 0) {
                long lastTs = mDBA.getLastNotificationTimestamp();
                for (RealtimeNotification.Notification nReset : realtimeNotification.getEvents()) {

                    //update last notification timestamp
                    if (nReset.getTimestamp() > lastTs) {
                        lastTs = nReset.getTimestamp();
                    }

                    // Each type in this chain handles its raw content and continues to the next
                    // event. ENTERPRISE_CONTACT_CHANGED is consumed with no action.
                    if ("ADD_CLOUD_CONFERENCE".equals(nReset.getType())) {
                        handleAddCmr(nReset.getContent());
                        continue;
                    }else if("UPDATE_CLOUD_CONFERENCE".equals(nReset.getType())) {
                        handleUpdateCmr(nReset.getContent());
                        continue;
                    }else if ("UPDATE_OBSERVER_PERMISSION".equals(nReset.getType())) {
                        handleUpdateObserverPermission(nReset.getContent());
                        continue;
                    } else if ("ENTERPRISE_CONTACT_CHANGED".equals(nReset.getType())) {
                        /*no-op*/
                        continue;
                    } else if ("NEMO_CIRCLE_REFRESH".equals(nReset.getType())) {
                        ContactManager.getInstance().getDeviceList(mBusinessThread);
                        continue;
                    } else if ("ENTERPRISE_CONTACT_RESET".equals(nReset.getType())) {
                        handleEnterpriseContactReset();
                        continue;
                    } else if ("ADD_MEETINGROOM_VOD".equals(nReset.getType())) {
                        handleCMRVodAdded(loginUserId, nReset.getContent());
                        continue;
                    } else if ("REMOVE_MEETINGROOM_VOD".equals(nReset.getType())) {
                        handleCMRVodRemoved(nReset.getContent());
                        continue;
                    } else if ("CLEAR_MEETINGROOM_VOD".equals(nReset.getType())) {
                        handleClearCMRVod(nReset.getContent());
                        continue;
                    }  else if ("SCHEDULED_EVENT_CREATED".equals(nReset.getType())) {
                        handleScheduledMeetingCreated(nReset.getContent());
                        continue;
                    }  else if ("SCHEDULED_EVENT_UPDATED".equals(nReset.getType())) {
                        handleScheduledMeetingUpdated(nReset.getContent());
                        continue;
                    } else if ("SCHEDULED_EVENT_DELETED".equals(nReset.getType())) {
                        handleScheduledMeetingDeleted(nReset.getContent());
                        continue;
                    }else if ("ADDED_TO_ENTERPRISE".equals(nReset.getType())){
                        L.i("BMP", "onRealNotification: nReset.getContent()"+nReset.getContent());
                        handleAddContactMemberToEnterPrise(nReset.getContent());
                        continue;
                    }else if ("ADD_ENTERPRISE_SHARE_VOD".equals(nReset.getType())){
                        handleAddEnterPriseShareVod(nReset);
                        continue;
                    } else if ("DEVICE_UIDISPLAY_CHANGED".equals(nReset.getType())) {
                        handleUpdateCustomizationData(nReset.getContent());
                        continue;
                    } else if ("UPLOAD_LOG".equals(nReset.getType())) {
                        replyDebugLog(UploadType.UploadTypeLog);
                        continue;
                    }

                    // Content that is not JSON leaves nc null. A type below that reads nc then
                    // throws, and the outer catch ends the batch: later events and the timestamp
                    // update are skipped, while the refresh at the end still runs.
                    NotificationContent nc = null;
                    try {
                        nc = JsonUtils.fromJson(nReset.getContent(), NotificationContent.class);
                    } catch (Exception ex) {
                        // content is not json, leave it unparsed
                    }
                    // FRIEND_REQ needs a message id and sets 0x40. FRIEND_REQ_FINISHED and
                    // MEMBER_REQ_FINISHED set 2 and 0x40 (0x42), so contacts are synced and unread
                    // messages posted to the status bar once after the loop.
                    if ("FRIEND_REQ".equals(nReset.getType())) {
                        if (!TextUtils.isEmpty(nc.getMsgId())) {
                            handleFriendReq(nc, nReset.getTimestamp());
                            needUpdateFlag = needUpdateFlag | 0x40;
                        }
                    } else if ("FRIEND_REQ_FINISHED".equals(nReset.getType())) {
                        if (!TextUtils.isEmpty(nc.getMsgId())) {
                            handleFriendReqFinished(nc, loginUserId, nReset.getTimestamp());
                            needUpdateFlag = needUpdateFlag | 2 | 0x40;
                        }
                    } else if ("MEMBER_REQ_FINISHED".equals(nReset.getType())) {
                        if (!TextUtils.isEmpty(nc.getMsgId())) {
                            handleMemberReqFinished(nc, nReset.getTimestamp());
                            needUpdateFlag = needUpdateFlag | 2 | 0x40;
                        }
                    } else if ("DEVICE_REMOVED".equals(nReset.getType())) {
                        // DEVICE_REMOVED deletes the device and its family album and sets 0x20 for
                        // a circle reload.
                        mDBA.removeDevice(nc.getNemoid());
                        mDBA.deleteFamilyAlbumByNemoId(nc.getNemoid());
                        needUpdateFlag = needUpdateFlag | 0x20;
                    } else if ("FRIEND_REMOVED".equals(nReset.getType())) {
                        // The friend id arrives as a string and must parse as a long.
                        // FRIEND_REMOVED sets 4, the contact and device reload.
                        removeLocalFriend(Long.parseLong(nc.getFriendid()));
                        needUpdateFlag = needUpdateFlag | 4;
                    } else if ("USER_INFO_UPDATE".equals(nReset.getType())) {
                        handleUserInfoUpdated(nc);
                    } else if ("NEMO_AVATAR_CHANGED".equals(nReset.getType())) {
                        handleNemoAvatarChanged(nc);
                    } else if ("DEVICE_PRESENCE".equals(nReset.getType())) {
                        processDevicePresence(nReset.getContent(), nReset.getTimestamp());
                    } else if ("METADATA_READY".equals(nReset.getType())
                            || "MP4_FILE_READY".equals(nReset.getType())) {
                        /*no-op*/
                    } else if ("ADD_FAVORITE_VOD".equals(nReset.getType())) {
                        handleAddFavoriteVod(loginUserId, nReset.getContent());
                    } else if ("FAVORITE_VOD_CHANGED".equals(nReset.getType())) {
                        handleFavoriteVodChanged(loginUserId, nReset.getContent());
                    } else if ("REMOVE_FAVORITE_VOD".equals(nReset.getType())) {
                        handleRemoveFavoriteVod(nReset.getContent());
                    } else if ("VOD_METADATA_REMOVED".equals(nReset.getType())) {
                        /* no-op */
                    }  else if ("YOU_ENTER_A_CIRCLE".equals(nReset.getType())) {
                        ContactManager.getInstance().getDeviceList(mBusinessThread);
                        MeetingManager.getInstance().syncKeyEvents();
                    } else if ("YOU_EXIT_A_CIRCLE".equals(nReset.getType())) {
                        // Leaving a circle deletes that circle's data, with true, and the nemo's
                        // album, while a changed circle is diffed in place. Both set 4 and 0x20.
                        mDBA.deleteNemoCircleData(nc.getCircleid(), true);
                        mDBA.deleteFamilyAlbumByNemoId(nc.getNemoid());
                        needUpdateFlag = needUpdateFlag | 4  | 0x20;
                    } else if ("NEMO_CIRCLE_CHANGE".equals(nReset.getType())) {
                        handleNemoCircleChanged(nc);
                        needUpdateFlag = needUpdateFlag | 4 | 0x20;
                    } else if ("NEMO_CHANGED".equals(nReset.getType())) {
                        handleNemoNameChanged(nc.getNemoName(), nc.getNemoid());
                    } else if ("NEMO_REQ".equals(nReset.getType())) {
                        if (!TextUtils.isEmpty(nc.getMsgId())) {
                            handleNemoReq(nc, loginUserId, nReset.getTimestamp());
                        }
                    } else if ("NEMO_REQ_FINISHED".equals(nReset.getType())) {
                        if (!TextUtils.isEmpty(nc.getMsgId())) {
                            handleNemoReqFinished(nc, nReset.getTimestamp());
                        }
                    } else if ("AUTHORITY_RULES_CHANGE".equals(nReset.getType())) {
                        handleAuthorityRulesChanged(loginUserId, nc);
                    } else if ("ADD_RECORD_TO_ALBUM".equals(nReset.getType())) {
                        handleAddAlbumRecord(nc);
                    } else if ("DELETE_RECORD_FROM_ALBUM".equals(nReset.getType())) {
                        handleDeleteAlbumFromNemoByNotification(nc);
                    } else if ("CHANGE_NEMO_CONFIG".equals(nReset.getType())) {
                        handleChangeNemoConfig(nc);
                    } else if ("USER_CONFIG_CHANGE".equals(nReset.getType())) {
                        handleUserConfigChanged(nc);
                    } else if ("NEMO_NETTOOL_ADVICE".equals(nReset.getType())) {
                        handleNemoNettoolAdvice(nc);
                    }
                }


                // Saved only when the loop finishes without an exception.
                mDBA.updateLastNotifTime(lastTs);

                // Bit meanings: 1 device list, 2 contact sync, 4 reload message, 8 delayed
                // recording log, 0x10 delayed key-event refresh, 0x20 circle loaded, 0x40 unread
                // status-bar post. For flags 0x62, the contact sync, the circle-loaded message and
                // the status-bar post each run once.
                if ((needUpdateFlag & 1) == 1) {
                    ContactManager.getInstance().getDeviceList(mBusinessThread);
                }
                if ((needUpdateFlag & 2) == 2) {
                    ContactManager.getInstance().syncContacts(mBusinessThread);
                }
                if ((needUpdateFlag & 4) == 4) {
                    sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
                }
                if ((needUpdateFlag & 8) == 8) {
                    delayRealNotifHandler.removeCallbacks(delayRecordingFile);
                    delayRealNotifHandler.postDelayed(delayRecordingFile, 1000);
                }
                if ((needUpdateFlag & 0x10) == 0x10) {
                    delayRealNotifHandler.removeCallbacks(delayKeyEven);
                    delayRealNotifHandler.postDelayed(delayKeyEven, 1000);
                }
                if ((needUpdateFlag & 0x20) == 0x20) {
                    sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, 200, null);
                }
                if ((needUpdateFlag & 0x40) == 0x40) {
                    sendNotificationBarMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("BMP", "sql error", e);
        }
        // The UI gets a refresh after every batch, including an empty or failed one.
        sendNotificationsMessage(null);
    }

    /**
     * Three-flag variant of the server-config request that also passes the network-detection flag.
     */
    public void getServerConfig(boolean isFromLoginActivity, boolean initBMP, boolean withMcuDetect) {
        AccountManager.getInstance().fetchServerConfigWithFlags(isFromLoginActivity, initBMP, withMcuDetect, mBusinessThread);
    }

    /**
     * Passes the nemo id and the circle data string from the bundle to the circle join request.
     */
    public void updateNemoCircle(Message message) {
        long nemoId = message.getData().getLong("nemoId");
        String nemoCircleData = message.getData().getString("nemoCircleData");
        AccountManager.getInstance().requestNemoCircleJoin(nemoId, nemoCircleData);
    }

    /**
     * 发送视频验证码
     *
     * @param message
     */
    public void sendAVCodeRestPWD(Message message) {
        String phoneNumber = message.getData().getString("phoneNumber");
        String deviceSn = message.getData().getString("deviceSn");
        String channel = message.getData().getString("channel");
        AccountManager.getInstance().requestDeviceRegisterCode(mBusinessThread, phoneNumber, deviceSn, channel);
    }

    /**
     * 发送验证码
     *
     * @param message
     */
    public void sendActivationCode(Message message) {
        String phoneNumber = message.getData().getString("phoneNumber");
        String deviceSn = message.getData().getString("deviceSn");
        String channel = message.getData().getString("channel");
        String registerType = message.getData().getString("registerType");
        AccountManager.getInstance().requestPhoneRegisterCode(mBusinessThread, phoneNumber, deviceSn, channel, registerType);
    }


    /**
     * Writes the finished notification back and refreshes the UI with a null list.
     */
    public void updateNotificationToHasFinished(Notification notification) {
        getDbAccessor().createOrUpdateNotification(notification);
        Message message = Message.obtain();
        message.obj = null;
        message.what = Msg.Business.BS_REAL_NOTIFICATION;
        sendMessage2Activity(message);
    }

    /**
     * Each Messager overload ends in sendMessage2Activity, with 0 for any flag not given.
     */
    @Override
    public void sendMessage(int messageId, Object obj) {
        sendMessage(messageId, 0, 0, obj);
    }

    /**
     * Starts the full set of user-data syncs.
     */
    public void syncUserRelatedData() {
        L.i("BMP", "start sync userRelatedData");
        clearContactData();
    }

    @Override
    public void sendMessage(int messageId, int flag, Object obj) {
        sendMessage(messageId, flag, 0, obj);
    }

    /**
     * Uploads the push token for the device with the business handler.
     */
    private void sendPushNotificationToken(String token, Long deviceId) {
        AccountManager.getInstance().uploadPushToken(mBusinessThread, token, deviceId);
    }

    /**
     * Sets the launcher badge to the given count.
     */
    private void updateBadge(int badgeCount) {
        DeskTopNotifyUtil.updateBadgeCount(mContext, badgeCount);
    }

    @Override
    public void sendMessage(int messageId, int flag1, int flag2, Object obj) {
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = obj;
        msg.arg1 = flag1;
        msg.arg2 = flag2;
        sendMessage2Activity(msg);
    }

    /**
     * Like the four-argument overload, but attaches the bundle when one is given.
     */
    public void sendMessage(int messageId, int flag1, int flag2, Object obj, Bundle bundle) {
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = obj;
        msg.arg1 = flag1;
        msg.arg2 = flag2;
        if (bundle != null) {
            msg.setData(bundle);
        }
        sendMessage2Activity(msg);
    }

    /**
     * Wraps a single notice in a list so one path sends every status-bar update.
     */
    private void sendNotificationBarMessage(ToNotificationBar toNb) {
        List<ToNotificationBar> lists = new ArrayList<ToNotificationBar>();
        lists.add(toNb);
        sendNotificationBarMessage(lists);
    }

    /**
     * Sends the list as BS_REAL_TO_NOTIFICATION_BAR for the UI to show.
     */
    private void sendNotificationBarMessage(List<ToNotificationBar> notificationBarList) {
        L.d("BusinessModuleProcessor, sendNotificationBarMessage: " + notificationBarList);
        Message msg = Message.obtain();
        msg.obj = notificationBarList;
        msg.what = Msg.Business.BS_REAL_TO_NOTIFICATION_BAR;
        sendMessage2Activity(msg);
    }

    /**
     * Variant that takes the login response as an argument, used when push starts for an anonymous
     * session. It sets the same provision fields, appends -18534 to the version, and parses the
     * stored server config whenever it is non-null, even when empty.
     */
    private void setRTCSDKConfig(LoginResponse userInfo) {
        L.i("BMP", "setRTCSDKConfig:userInfo:" + userInfo);
        if (userInfo == null) {
            return;
        }
        mProvision.setDeviceId((userInfo.getUserDevice().getId()));
        UserProfile profile = userInfo.getUserProfile();
        L.i("BMP", "setRTCSDKConfig:profile:" + profile);
        if (profile != null) {
            RemoteUri remoteUri = new RemoteUri(
                    String.valueOf(profile.getId()),mProvision.getDeviceType());
            mProvision.setUri(remoteUri.getUri());
            mProvision.setDisplayName(profile.getDisplayName());
        }

        localConfigPreference.setCurrentUserId(userInfo.getUserProfile().getId());
        registerPushNotification(userInfo.getUserDevice().getId());

        mProvision.setSoftwareVersion(VersionUtil.getAppVersionName(mContext) + "-18534");
        String configJson = UserConfigPreferences.getInstance().getServerConfig();
        if (configJson != null) {
            NetServerConfig netServerConfig = JsonUtils.fromJson(configJson, NetServerConfig.class);
            UrlManager.setServerConfig(netServerConfig);
            mProvision.setStunServer(netServerConfig.getStunserver());
        }

        sendProvision();
    }

    /**
     * The getters below return the fixed values that readProvFromPref writes into the provision:
     * call rate 512, DBA on, ICE off, an empty STUN server, ICE RTO 500, RC 5 and RM 16.
     */
    private int getCallRate() {
        return 512;
    }

    private boolean getEnableDba() {
        return true;
    }

    private boolean getEnableIce() {
        return false;
    }

    private String getIceStunServer() {
        return "";
    }

    private int getIceRto() {
        return 500;
    }

    private int getIceRc() {
        return 5;
    }

    private int getIceRm() {
        return 16;
    }

    /**
     * Sends a full or partial provision JSON as BS_SET_CALL_CONFIG to the call module. Each time
     * it adds to the bundle the face-detect value (for the login user or key user 1, default
     * "false"), the matrix application server ("" without a config) and the security key.
     */
    private void sendProvision(String customizatonJson) {
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_SET_CALL_CONFIG;
        msg.obj = customizatonJson;
        long userId = mDBA.getLoginUser() == null ? 1 : mDBA.getLoginUser().getId();
        L.i("BMP", "sendProvision:mDBA.getLoginUser()");

        SharedPreferences spFace = MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect");
        String userKey = userId + "_enableFaceDetect";
        String enableFaceDetect = spFace.getString(userKey, "false");
        String matrixApplicationServer = UrlManager.getServerConfig() == null ? "":UrlManager.getServerConfig().getMatrixApplicationServer();
        String securityKey = RestManager.getSecurityKey();
        msg.getData().putString("enableFaceDetect", enableFaceDetect);
        msg.getData().putString("matrixApplicationServer", matrixApplicationServer);
        msg.getData().putString("securityKey", securityKey);
        sendMessage2Call(msg);
    }

    /**
     * Always returns false.
     */
    public boolean moveLoginInfo() {
        return false;
    }
}
