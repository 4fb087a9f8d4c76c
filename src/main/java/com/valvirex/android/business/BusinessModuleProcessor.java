package com.valvirex.android.business;

import android.app.ActivityManager;
import android.content.Context;
import android.log.L;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;
import android.utils.imagecache.ImageLoader;

import com.valvirex.android.R;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import com.valvirex.android.data.IDField;
import com.valvirex.android.data.ent.UpdateUserEnterpriseStatus;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.ElectronicBadgeManager;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.LocationPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumDataBuilder;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateUtils;
import com.google.gson.Gson;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import app.json.JsonUtils;
import debugsettings.DebugPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import container.MessageDispatcher;

/**
 * Business-side processor. It turns server notifications and REST responses into database and
 * preference updates, then reports the outcome as numeric message codes through sendMessage or
 * sendMessage2Activity.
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


    private DebugPreferences mDebugPref;

    private ThreadedHandler mBusinessThread;

    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();


    private Provision mProvision;

    private boolean fromServerConfig;

    private LoginParams loginParams;

    private long lastLoginTime;

    private LocalConfigPreference localConfigPreference;

    private ImageLoader imageLoader;

    private LocationPreference appLocationPreference;

    private CmrPreference cmrPreference;

    private EventReportManager eventReportManager;

    private AlbumUploadManager mAlbumUploadManager;

    private Set<Long> cachedKeyEvent = new HashSet<>();

    /**
     * 通话欢迎图片管理类
     */
    private WelcomeImageManager welcomeImageManager;

    /**
     * 延时操作执行器
     */
    private Handler delayRealNotifHandler = new Handler();

    private Runnable delayRecordingFile = () -> {
        L.i(TAG, "prepare delay call DataTransferManager.getInstance().startSyncFiles");
    };

    /**
     * When this runs, it only posts message 3004 with no payload. Removing callbacks on
     * delayRealNotifHandler cancels it before it fires.
     */
    private Runnable delayKeyEven = () -> {
        L.i(TAG, "prepare delay call DataTransferManager.getInstance()");
        sendMessage(3004, null);
    };



    private static int sequence = -1;

    private List<RecentScheduleBean.DataBean> scheduleMeetingList = new ArrayList<>();

    private String name = null;

    private boolean isCanInsert = true;
    private boolean isFromNconsoleUpload = false;

    long lastTime = 0L;

    public BusinessModuleProcessor(MessageDispatcher mContainer,
            Context mContext) {
        this.mContainer = mContainer;
        this.mContext = mContext;
        this.mDBA = new DatabaseAccessor();
        this.mDebugPref = new DebugPreferences(mContext);
        localConfigPreference = new LocalConfigPreference(mContext);

        mProvision = new Provision();
        // Every provision built here starts out declaring the device type as "SOFT".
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
        // Only entries of type 1 are kept, and only when their start time falls on the current
        // day. Other entries and null input are ignored without notice.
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
                // The row is saved or updated before 5101 is sent, so the activity reads the new
                // data when it refreshes.
                mDBA.saveOrUpdateRecentScheduleMeetingData(recentScheduled);
                Message message = Message.obtain();
                message.what = 5101;
                sendMessage2Activity(message);
            }
        }
    }

    /**
     * 异步读取手机通信录
     */
    private void asyncLoadPhoneContact() {
        // Contacts are read on the AsyncTask thread pool. Until the read finishes,
        // ContactUtils.userPhoneContact keeps its previous value, which may be null.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ContactUtils.userPhoneContact = ContactUtils.readAllContacts(mContext);
            }
        });
    }

    /**
     * Returns true only when the top activity of the most recent running task belongs to this
     * app's package.
     */
    private boolean checkRunning() {
        String packageName = mContext.getPackageName();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
        String topActivity = taskInfos.get(0).topActivity.getPackageName();
        return topActivity.equals(packageName) ? true : false;
    }

    /**
     * check ui 自定义化配置属性是否在缓存.
     */
    private void checkUICustomizationState() {
        // This runs only for a logged-in user with a profile. The fetch happens only while the
        // cached flag is false. handleAggreagationClient sets that flag after it applies a
        // successful response.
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
        ContactManager.getInstance().getDeviceList(mBusinessThread);
        // This needs a login response with a user profile. Unlike checkUICustomizationState, there
        // is no null check here.
        MeetingManager.getInstance().syncCloudMeetingRooms(mDBA.getLoginResponse().getUserProfile().getId());

        AccountManager.getInstance().syncUserConfig(mBusinessThread);

        //同步联系人
        ContactManager.getInstance().syncContacts(mBusinessThread);
        ContactManager.getInstance().syncContactFriendRequests(mBusinessThread);
        ContactManager.getInstance().syncNemoRequests(mBusinessThread);
        AccountManager.getInstance().syncHomelessVod();
        AccountManager.getInstance().syncBsPromotion();
        AccountManager.getInstance().syncOperationActivity();
    }

    /**
     * 删除当日预约会议
     * @param idField
     */
    private void deleteScheduleMeeting(IDField idField) {
        List<RecentScheduled> list = mDBA.getRecentScheduleMeetingData();
        // Only type 1 ids are matched. Every stored row with the same id is deleted, and each
        // deletion sends its own 5101.
        if(idField!=null&&idField.getType()==1&&list!=null&&list.size()>0){
            for (RecentScheduled recentScheduled :
                    list) {
                if(recentScheduled!=null&&recentScheduled.getId().equals(idField.getId())){
                    mDBA.deleteRecentSchedule(recentScheduled);
                    Message message = Message.obtain();
                    message.what = 5101;
                    sendMessage2Activity(message);
                }
            }
        }
    }

    private void enableFaceRecognize(boolean enable) {
        // When enabled, the payload carries both keys. When disabled, it carries only the flag,
        // for example {"enableFaceRecognize":false}. HashMap does not fix the key order in the
        // JSON.
        Map<String, Object> m = new HashMap<>(1);
        m.put("enableFaceRecognize", enable);
        if(enable){
            m.put("electronicBadge", ElectronicBadgeManager.getInstance().getElectronicBadge(UrlManager.getUserId()));
        }
        String provision = JsonUtils.toJson(m);
        sendProvision(provision);
    }

    private void eventReport(Message msg) {
        // A message without obj is dropped and nothing is reported.
        if (null != msg.obj) {
            DeviceManager.getInstance().reportInfo(msg.obj.toString());
        }
    }

    private void handleAddAlbumRecord(NotificationContent notice) {
        Album album = AlbumDataBuilder.buildAlbum(notice);
        List<AlbumItem> itemList = AlbumDataBuilder.buildAlbumItems(album, notice);
        // The album and its items are saved first. A failure in the upload cleanup below therefore
        // cannot lose the new record.
        mDBA.createOrUpdateAlbumAndItems(false, album, itemList);
        mDBA.getLoginResponse();
        // Any exception in the lookup or cleanup is swallowed. The notification and 4054 below
        // still go out.
        try {
            UploadFile uf = mDBA.queryUploadFile(album.getNemoid(), album.getRecordid());
            //删除正在上传的文件
            if (uf != null) {
                for (String s : uf.getUploadFiles()) {
                    // deleteOnExit only marks each path for removal when the VM terminates. The
                    // upload record itself is deleted right away.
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
            // An unknown contact or a blank display name falls back to R.string.someone.
            if (TextUtils.isEmpty(userName)) {
                userName = mContext.getResources().getString(R.string.someone);
            }

            // The count in the text is the number of items in the notification.
            String content = userName + mContext.getResources().getString(R.string.notice_receive_new_album, notice.getItems().size());
            ToNotificationBar toStatusBar = new ToNotificationBar("ADD_RECORD_TO_ALBUM", content);
            sendNotificationBarMessage(toStatusBar);
            DeskTopNotifyUtil.sendToXiaomiNotificationBar(mContext, content, mDBA.getDeskTopBadgeCount());
        }
        // 4054 is always sent with 200 once the album is saved.
        sendMessage(4054, 200, null);
    }

    private void handleAddCircleMember(Message msg) {
        sendMessage2Activity(msg);
    }

    private void handleAddCmr(String jsonStr) {
        // On a parse or database error, only a stack trace is printed and 4522 is never sent.
        try {
            CloudMeetingRoom cmr = JsonUtils.fromJson(jsonStr, CloudMeetingRoom.class);
            mDBA.createOrUpdateCmr(cmr);
            sendMessage(4522, 200, cmr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAddContactMemberToEnterPrise(String result) {
        UpdateUserEnterpriseStatus status = JsonUtils.fromJson(result, UpdateUserEnterpriseStatus.class);
        // The status must not be null. An empty enterprise id changes nothing and sends no 5020.
        // Otherwise the id is written to the enterprise preferences, the contact preferences and
        // the stored login response before the UI is told.
        if (!TextUtils.isEmpty(status.getEnterpriseId())) {
            EnterpriseInfoPreferences.getInstance().setEnterpriseId(mDBA.getLoginUser().getId(), status.getEnterpriseId());
            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(mDBA.getLoginUser().getId(), true);
            ContactPreference.getInstance().setEnterpriseId(mDBA.getLoginUser().getId(), status.getEnterpriseId());
            mDBA.updateLoginResponseUserinEnterpriseById(true);
            sendMessage(5020, null);
        }
    }

    private void handleAddEnterPriseShareVod(RealtimeNotification.Notification msg) {
        // The notification content is not used. Only 5209 is signalled.
        sendMessage(5209, null);
    }

    private void handleAddFavoriteVod(long userId, String result) {
        try {
            VodFile vf = JsonUtils.fromJson(result, VodFile.class);
            mDBA.saveVodFile(vf);
            if (vf.getOperator() != mDBA.getLoginUser().getId()) {
                String content = "";
                UserProfile user = mDBA.getContactById(vf.getOperator());

                // Type 2 files are announced with the recording device name. All other types use
                // the operator's name, falling back to R.string.someone.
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
            sendMessage(4055, 200, vf.getDevice());

        } catch (Exception e) {
            L.e(TAG, "handle add favorite vod error, userId=" + userId + ",error msg is"
                    + e.getMessage());
        }
    }

    private void handleAddNemoByNumberResp(Message msg) {
        // On success the payload is forwarded as a String. On failure arg1 becomes the result code
        // and obj is passed through unchanged.
        if (200 == msg.arg1) {
            sendMessage(4109, 200,
                    (String) msg.obj);
        } else {
            sendMessage(4109, msg.arg1,
                    msg.obj);
        }
    }

    private void handleAddOrBindNemoByCodeResp(Message msg) {
        if (200 == msg.arg1) {
            // Only an Integer payload also goes through handleCommonResponse. Every success is
            // reported as 4111 with 200.
            if (msg.obj instanceof Integer) {
                sendMessage(4111, 200,
                        (Integer) msg.obj);
                handleCommonResponse(msg);
            } else if (msg.obj instanceof SimpleNemoInfo) {
                sendMessage(4111, 200,
                        (SimpleNemoInfo) msg.obj);
            } else {
                sendMessage(4111, 200,
                        msg.obj);
            }
        } else {
            sendMessage(4111, msg.arg1,
                    msg.obj);
        }
    }

    private void handleAggreagationClient(Message msg) {
        // 5168 is always sent with the original arg1. obj is set only when a successful response
        // carries an account status, so the receiver must handle a null obj.
        Message updateMsg = Message.obtain();
        updateMsg.arg1 = msg.arg1;
        updateMsg.what = 5168;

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
                // A null value is stored as an empty string. virtualBgImageList is also applied to
                // the virtual background config.
                if (null != customizedMap) {
                    Set<String> keys = customizedMap
                            .keySet();
                    for (String key : keys) {
                        UiConfigPreferences.getInstance().putString2("" + key, customizedMap.get(key) == null ? "" : customizedMap.get(key));
                        if("virtualBgImageList".equals(key)){
                            //虚拟背景配置
                            updateVirtualBgImgConfig(customizedMap.get(key));
                        }
                    }
                }
                //解析字段
                Map<String, String> enterpriseCustomizedMap = model.getEnterpriseConfig();
                // The enterprise config is written after uicustomization into the same preference
                // keys, so its value wins when both maps contain the same key.
                if (null != enterpriseCustomizedMap) {
                    Set<String> keys = enterpriseCustomizedMap
                            .keySet();
                    for (String key : keys) {
                        UiConfigPreferences.getInstance().putString2("" + key, enterpriseCustomizedMap.get(key) == null ? "" : enterpriseCustomizedMap.get(key));
                    }
                }

                // 解析eop customized config
                UIConfigModel.EOPCustomizedConfig eopCustomizedConfig = model.getEOPCustomizedConfig();
                if(null != eopCustomizedConfig) {
                    // 是否显示操作指引
                    UiConfigPreferences.getInstance().putString2("showOperateGuide", String.valueOf(eopCustomizedConfig.isShowOperateGuide()));

                    // 是否显示188客服
                    UiConfigPreferences.getInstance().putString2("showService188", String.valueOf(eopCustomizedConfig.isShowService188()));

                    // 是否显示通知铃铛
                    UiConfigPreferences.getInstance().putString2("showNotificationBellIcon", String.valueOf(eopCustomizedConfig.isShowNotificationBellIcon()));

                    // 是否显示会议中截屏分享
                    UiConfigPreferences.getInstance().putString2("showShareScreenshotInMeeting", String.valueOf(eopCustomizedConfig.isShowShareScreenshotInMeeting()));

                    // 是否显示使用教程
                    UiConfigPreferences.getInstance().putString2("showUseGuide", String.valueOf(eopCustomizedConfig.isShowUseGuide()));

                    // 是否显示电话客服
                    UiConfigPreferences.getInstance().putString2("showPhoneService", String.valueOf(eopCustomizedConfig.isShowPhoneService()));

                    // 是否显示视频客服
                    UiConfigPreferences.getInstance().putString2("showVideoService", String.valueOf(eopCustomizedConfig.isShowVideoService()));

                    // 是否显示手机验证修改密码
                    UiConfigPreferences.getInstance().putString2("showPhoneVerificationChangePwd", String.valueOf(eopCustomizedConfig.isShowPhoneVerificationChangePwd()));

                    // 是否显示分享会议链接
                    UiConfigPreferences.getInstance().putString2("enableShareMeetingLink",
                            String.valueOf(eopCustomizedConfig.isEnableShareMeetingLink()));

                    // 是否显示预约会议邀请
                    UiConfigPreferences.getInstance().putString2("showScheduleMeetingInvite",
                            String.valueOf(eopCustomizedConfig.isShowScheduleMeetingInvite()));

                    // 是否显示会议中邀请
                    UiConfigPreferences.getInstance().putString2("enableInviteInMeeting",
                            String.valueOf(eopCustomizedConfig.isEnableInviteInMeeting()));

                    // 是否显示所属企业
                    UiConfigPreferences.getInstance().putString2("showOwnedEnterprise",
                            String.valueOf(eopCustomizedConfig.isShowOwnedEnterprise()));

                    // 是否显示宣传视频
                    UiConfigPreferences.getInstance().putString2("showMarketingVideo",
                            String.valueOf(eopCustomizedConfig.isShowMarketingVideo()));


                    // 是否显示ranking
                    UiConfigPreferences.getInstance().putString2("showRanking",
                            String.valueOf(eopCustomizedConfig.isShowRanking()));

                    // These four flags are written only when they are false. A true value leaves
                    // the previously stored value in place.
                    if(!eopCustomizedConfig.isEnableVodShare()){
                        // 是否显示分享视频
                        UiConfigPreferences.getInstance().putString2("enableVodShare",
                                String.valueOf(eopCustomizedConfig.isEnableVodShare()));
                    }


                    if(!eopCustomizedConfig.isShowPersonalCmrUpdate()){
                        // 是否显示云会议室升级标记
                        UiConfigPreferences.getInstance().putString2("displayCloudMeetingRoomUpgradeBadge",
                                String.valueOf(eopCustomizedConfig.isShowPersonalCmrUpdate()));
                    }

                    if(!eopCustomizedConfig.isEnableEnterpriseMemberInvatition()){
                        // 是否显示企业成员邀请
                        UiConfigPreferences.getInstance().putString2("enableEnterpriseMemberInvatition",
                                String.valueOf(eopCustomizedConfig.isEnableEnterpriseMemberInvatition()));
                    }

                    if(!eopCustomizedConfig.isShowEnterpriseResource()){
                        // 是否显示企业资源
                        UiConfigPreferences.getInstance().putString2("displayEnterpriseResource",
                                String.valueOf(eopCustomizedConfig.isShowEnterpriseResource()));
                    }

                    //hideInviteTypeConfig 配置
                    List<String> list = eopCustomizedConfig.getHideInviteTypeConfig();
                    // The stored list is reset first so that types dropped on the server do not
                    // stay hidden. For a list ["x","y"], this stores hideInviteTypeConfig as the
                    // JSON array plus hideInviteTypeConfig_x and hideInviteTypeConfig_y, both
                    // "true". A null list leaves only the reset.
                    UiConfigPreferences.getInstance().resetHideInviteTypeConfig();
                    if(list!=null) {
                        UiConfigPreferences.getInstance().putString2("hideInviteTypeConfig", new Gson().toJson(eopCustomizedConfig.getHideInviteTypeConfig()));
                        for (int i = 0; i < list.size(); i++) {
                            UiConfigPreferences.getInstance().putString2("hideInviteTypeConfig_" + list.get(i), "true");
                        }
                    }

                }


                //重置本地保存的升级状态
                AppConfigPreference appConfigPreference = AppConfigPreference.getInstance();
                long userId = UrlManager.getUserId();
                UiConfigPreferences.getInstance().isDisplayCloudMeetingRoomUpgradeBadge();
                // The local upgrade state for the current user is cleared on every successful
                // response.
                appConfigPreference.setUpgrade(userId, false);

                UIConfigModel.EntranceListBean entranceListBean = model.getEntranceList();
                if (entranceListBean != null) {
                    List<UIConfigModel.EntranceListBean.EntranceBean> list = entranceListBean.getEntrance();
                    if (list != null && list.size() > 0) {
                        // Flags are matched exactly and are case sensitive. Each entry is saved
                        // under the first matching flag, and entries with an empty or unknown flag
                        // are skipped.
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
                // The cached flag is set only after a 200 response with a model has been fully
                // applied. A failed response leaves it false, so checkUICustomizationState fetches
                // again.
                UiConfigPreferences.getInstance().setUiConfigCached(true);
            }
        }
        sendMessage2Activity(updateMsg);
    }

    private void handleAgreeAddNemoReqResp(Message msg) {
        if (200 == msg.arg1) {
            sendMessage(4110, 200,
                    (String) msg.obj);
        } else {
            sendMessage(4110, msg.arg1,
                    msg.obj);
        }
    }

    private void handleAlbumUploading(Message msg) {

        if (msg.arg1 == 200) {
            NemoCircleOptRestData ncorData = (NemoCircleOptRestData) msg.obj;

            // Only members of type "user" update the local circle data. Other types are forwarded
            // to the activity untouched.
            if (null != ncorData && ncorData.getMemberType().equalsIgnoreCase("user")) {
                //只处理用户类型的用户
                UserProfile user = mDBA.getContactById(ncorData.getMemberId());
                UserNemoCircle userCircle = new UserNemoCircle();
                userCircle.setUser(user);
                List<NemoCircle> nemoCircles = mDBA.queryNemoCircleByDeviceId(ncorData.getNemoId());
                // The circles are looked up by device id, and the first one whose device id
                // matches is used. If none matches, the circle stays unset.
                for (NemoCircle nc : nemoCircles) {
                    if (nc.getNemo().getId() == ncorData.getNemoId()) {
                        userCircle.setCircle(nc);
                        break;
                    }
                }
                // Only the "privacy" rule is read, case-insensitively. If it appears more than
                // once, the last value wins.
                for (CommunityRules rules : ncorData.getRules()) {
                    if (rules.getAuthName().equalsIgnoreCase("privacy")) {
                        userCircle.setPrivacy(rules.getAuthValue());
                    }
                }
                mDBA.createOrUpdateUserNemoCircle(userCircle);
            }
        }
        // The original message is always forwarded, whatever its result code.
        sendMessage2Activity(msg);
    }
}
