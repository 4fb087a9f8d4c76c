package com.valvirex.android.business;
import android.content.Context;
import android.log.L;
import android.log.upload.UploadType;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.SysNotificationBuilder;
import android.utils.ThreadedHandler;
import android.widget.Toast;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.file.FileManager2;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.EnterpriseManager2;
import com.valvirex.android.manager.FolderManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.manager.NoticeNewsManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CallNotificationContent;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.PeibanNotificationContent;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UploadLogNotificationContent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonDef;
import com.valvirex.android.utils.LoginConvertUtils;
import com.google.gson.Gson;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.RtcEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.ws.BusinessNotification;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dispatch.MessageDispatcher;
import dispose.DisposeManager;
import app.json.JsonUtils;
import vulture.module.base.ModuleTag;

/**
 *
 * business module Response for all things about biz logic
 *
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private AlbumUploadManager mAlbumUploadManager;

    private WelcomeImageManager welcomeImageManager;

    private boolean fromServerConfig;

    private DatabaseAccessor mDBA;

    private MessageDispatcher mContainer;

    private Context mContext;

    private Provision mProvision;

    private EventReportManager eventReportManager;

    private ThreadedHandler mBusinessThread;
    private LocalConfigPreference localConfigPreference;

    public void handleNemoNettoolAdvice(NotificationContent content) {
        NemoNettoolAdvice nemoNettoolAdvice = new NemoNettoolAdvice();
        nemoNettoolAdvice.setId(content.getAdviceId());
        nemoNettoolAdvice.setAdviceType(content.getAdviceType());
        nemoNettoolAdvice.setNemoId(content.getNemoId());
        nemoNettoolAdvice.setCreateTime(nemoNettoolAdvice.getCreateTime());
        // Saving deletes older advice for the same nemo id, so at most one advice per nemo is
        // kept.
        mDBA.saveNemoNettoolAdviceWithDeleteOldByNemoId(nemoNettoolAdvice);
        sendMessage(4502, null);
    }

    public void handleRenameFavoriteResponse(final Message msg) {
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {
            // Expected layout is [contactId (Long), deviceId (Long), displayName (String)]. The
            // casts fail on any other order or type.
            final ArrayList<Object> valueList = (ArrayList<Object>) msg.obj;

            final long contactId = (Long) valueList.get(0);
            final long deviceId = (Long) valueList.get(1);
            final String displayName = (String) valueList.get(2);
            mDBA.updateFavoriteDisplayName(contactId, displayName);
        }
        // The original what/arg1/obj are forwarded whether or not the rename succeeded. Only
        // success updates the database.
        sendMessage(msg.what, msg.arg1, msg.obj);
    }

    public void handleUpdateContactEnterPrise() {
        sendMessage(4701, null);
    }

    public void handleUploadNemoAvatar(Message msg) {
        int rt_code = msg.arg1;
        if (rt_code == HttpURLConnection.HTTP_OK) {
            String avatar = msg.getData().getString("avatar");
            long nemoId = msg.getData().getLong("nemoId");
            mDBA.updateNemoAvatar(nemoId, avatar);
            // On success a fresh message carries nemoId and avatar in its bundle. On failure the
            // original obj is forwarded under the same what 4076.
            Message message = Message.obtain();
            message.what = 4076;
            message.arg1 = HttpURLConnection.HTTP_OK;
            message.getData().putLong("nemoId", nemoId);
            message.getData().putString("avatar", avatar);
            sendMessage2Activity(message);
        } else {
            sendMessage(4076, rt_code, msg.obj);
        }
    }

    public void handleUploadProfilePicture(Message msg) {
        int rt_code = msg.arg1;
        if (rt_code == HttpURLConnection.HTTP_OK) {
            String profilePictureUrl = (String) msg.obj;
            // 更新本地数据库的avatarUrl字段
            mDBA.updateCurrentUserProfilePicture(profilePictureUrl);
            sendMessage(4068, HttpURLConnection.HTTP_OK, profilePictureUrl);
        } else {
            sendMessage(4068, rt_code, msg.obj);
        }
    }

    /**
     * Every manager gets the business thread before anything else, so callbacks they post during
     * the rest of init land on that thread. DBManager.init must run before the mDBA calls below.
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

        // Starts as true, so if checkNeedLogin throws, init treats the user as logged out and
        // stops right after sendMyInfoToModule.
        boolean needLogin = true;
        try {
            needLogin = mDBA.checkNeedLogin();
        } catch (Throwable e) {
            L.i("BMP", ">>init error", e);
        }
        L.i("BMP", "business init needLogin: " + needLogin);

        // Runs in both cases, before the early return, so modules get the current info even when
        // no user is logged in.
        sendMyInfoToModule();
        if (needLogin) {
            return;
        }

        L.i("BMP", "isAgreeService: " + AppConfigPreference.getInstance().isAgreeService());
        // Reaching this point means a stored session exists, so service agreement is recorded as
        // accepted.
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
        if (loginResponse != null) {

            String serverConfigJson = UserConfigPreferences.getInstance().getServerConfig();
            // The cached server config is applied only when present. The engine login also needs a
            // user device in the stored response.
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
            // One-shot: the crash log is checked once and the flag is then cleared, so later inits
            // skip it until it is set again.
            if (UserConfigPreferences.getInstance().isUploadXyCrash()) {
                checkCrashLog(loginResponse);
                UserConfigPreferences.getInstance().setUploadXyCrash(false);
            }
            localConfigPreference.setCurrentUserId(loginResponse.getUserProfile().getId());
            // 注册推送消息
            registerPushNotification(loginResponse.getUserDevice().getId());
        }

        // fromServerConfig suppresses exactly one server-config fetch. It is reset right after, so
        // the next init fetches again.
        if (!fromServerConfig) {
            getServerConfig(false, false);
        }
        fromServerConfig = false;
        syncUserRelatedData();

        readProvFromPref();
        // Save-net mode applies only on a mobile network. On any other network the provision
        // always gets false.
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

        // The enterprise id is keyed by the user id set above from the login response.
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        AccountManager.getInstance().fetchUIConfig(UrlManager.getUserId(), enterpriseId, "all");
    }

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

    public void localLogout() {
        L.i("BMP", "local log out");
        logout();
    }

    /**
     * Order matters: the contact version is reset under the current user id before
     * UrlManager.setUserId(-1L) clears it.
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
        DisposeManager.removeAndDisposeAll();
        // Runs after DisposeManager.removeAndDisposeAll, so pending disposables are dropped before
        // leaving the meeting and stopping push. 4086 is sent last, once all local state is
        // cleared.
        RtcEngineProvider.getEngine().leaveMeeting();
        ((XYRTCEngineEx) RtcEngineProvider.getEngine()).stopPush();
        sendMessage(4086, null);
    }


    /**
     * Marks the key nemo event as played and schedules a delayed refresh.
     * @param notifId id of the key nemo event
     */
    public void markEventPlayed(long notifId) {
        //mark local event played.
        try {
            // If no event is returned, the dereference throws inside the try. The error is logged
            // and no refresh is scheduled.
            KeyNemoEvent event = mDBA.setKeyNemoEventPlayed(notifId);
            cachedKeyEvent.add(event.getDevice());
            // Debounce: each call cancels the pending run and restarts the 500 ms delay. A burst
            // of calls within 500 ms leads to one run of delayKeyEven.
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 500);
        } catch (Exception e) {
            L.e("BMP", "sql error", e);
        }
    }

    // devices of key events marked played, handled by delayKeyEven after a short delay
    private Set<Long> cachedKeyEvent = new HashSet<>();
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * this processor.
     */
    private Handler delayRealNotifHandler = new Handler();
    private Runnable delayKeyEven;

    /**
     * Dispatches on the notification subtype. Unknown subtypes are ignored.
     */
    public void onBusinessNotification(Message msg) {

        BusinessNotification notification = (BusinessNotification) msg.obj;
        L.i("BMP", "onBusinessNotification: " + notification.toString());
        if (notification.getSubType() == 26) {
            ScheduledMeeting meeting = JsonUtils.fromJson(notification.getContent().getRequestContent(), ScheduledMeeting.class);
            if (meeting != null) {
                // The system notification is shown first. The parsed meeting is then forwarded to
                // the UI as 5011. Nothing happens if parsing yields null.
                SysNotificationBuilder.build(this.mContext, this.mContext.getResources().getString(R.string.in_call_notification_title),
                        this.mContext.getString(R.string.scheduled_meeting_remind_txt), 0L,false,
                        CommonDef.getNotificationId(), R.drawable.ic_launcher, R.raw.notification, "intent.nemo.activity.newmsg");
                Message newMsg = Message.obtain();
                newMsg.obj = meeting;
                newMsg.what = 5011;
                sendMessage2Activity(newMsg);
            }
        } else if (notification.getSubType() == 15) {
            // A non-empty list keeps only its first promotion, and only if it has an activity URL.
            // Other stored promotions are deleted by that one's start time. An empty list clears
            // all promotions and sends 4214 with a null obj. A null list changes nothing.
            ArrayList<Promotion> allOfPromotion = (ArrayList<Promotion>) JsonUtils.fromJsonType(notification.getContent().getRequestContent(), TypeDefine.TYPE_PROMOTION_LIST.getType());
            if (allOfPromotion != null && allOfPromotion.size() > 0) {
                Promotion promotion = allOfPromotion.get(0);
                if(promotion != null && !TextUtils.isEmpty(promotion.getActivityUrl())){
                    mDBA.deleteOtherPromotionsExclude(promotion.getStartTime());
                    mDBA.createOrUpdatePromotion(promotion);
                    eventReportManager.reportPromotion("received", mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), promotion.getId());

                    Message newPromotionMsg = Message.obtain();
                    newPromotionMsg.obj=promotion;
                    newPromotionMsg.what = 4212;
                    sendMessage2Activity(newPromotionMsg);
                }
            }else if(allOfPromotion != null && allOfPromotion.size() == 0){
                mDBA.deleteAllPromotions();
                Message newPromotionMsg = Message.obtain();
                newPromotionMsg.obj=null;
                newPromotionMsg.what = 4214;
                sendMessage2Activity(newPromotionMsg);
            }
        } else if(notification.getSubType() == 19){
            OperationActivity operationActivity = JsonUtils.fromJson(notification.getContent().getRequestContent(), OperationActivity.class);
            List<OperationActivity> list = new ArrayList<>();
            // The pushed activity is wrapped as a one-item list with arg1 HTTP_OK, so the same
            // handler used for REST responses can process it.
            list.add(operationActivity);
            Message msg1 = Message.obtain();
            msg1.arg1 = HttpURLConnection.HTTP_OK;
            handleOperationActivity(true,msg1,list);
        } else if ( notification.getSubType() == 10 ) {
            PeibanNotificationContent peibanNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), PeibanNotificationContent.class);
            String content = peibanNotificationContent.getContent();
            // Only a non-null content text raises a system notification.
            if ( content != null ) {
                SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.app_name),
                        content, 0L,false, CommonDef.getNotificationId(), R.drawable.ic_launcher,
                        R.raw.notification, "intent.nemo.main.activity");
            }
        } else if (notification.getSubType() == 2) {
            UploadLogNotificationContent uploadLogNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), UploadLogNotificationContent.class);
            replyDebugLog(UploadType.UploadTypeLog);
        } else if ( notification.getSubType() == 1 ) {
            CallNotificationContent callNotificationContent = JsonUtils.fromJson(notification.getContent().getRequestContent(), CallNotificationContent.class);
            if (callNotificationContent != null && callNotificationContent.getContent() != null) {
                CallNotificationContent.Callcontent content = callNotificationContent.getContent();
                UserDevice userDevice = mDBA.getDeviceById(content.getNemoDeviceId());
                if (userDevice != null && userDevice.getDisplayName() != null) {
                    String meetingName = userDevice.getDisplayName();
                    String inCallContent = null;
                    // callType starts at -1 and ends as the call mode of the last online user. Any
                    // online device with a known name sets it to 1. Only 1 (call) and 0 (observer)
                    // produce output, so -1 shows nothing.
                    int callType = -1;
                    CallNotificationContent.Onlineusers[] ousList = content.getOnlineUsers();
                    long [] odsList = content.getOnlineNemos();
                    //获取在线的推送人员
                    for (CallNotificationContent.Onlineusers ou : ousList ) {
                        callType = ou.getCallMode();
                        UserProfile contact = mDBA.getContactById(ou.getId());
                        if (contact != null && contact.getDisplayName() != null) {
                            // Names are joined with ", ", and devices are wrapped in brackets.
                            // Example: users A and B plus device Room give "A, B, [Room]".
                            inCallContent = inCallContent == null ? contact.getDisplayName() : inCallContent + ", " + contact.getDisplayName();
                        }
                    }
                    //获取在线的推送设备
                    for (long deviceId : odsList ) {
                        UserDevice userDevice1 = mDBA.getDeviceById(deviceId);
                        if (userDevice1 != null && userDevice1.getDisplayName() != null) {
                            // Devices without a local record or display name are skipped and do
                            // not set callType.
                            inCallContent = inCallContent == null ? userDevice1.getDisplayName() : inCallContent + ", [" + userDevice1.getDisplayName() + "]";
                            callType = 1;
                        }
                    }
                    if ( meetingName != null && inCallContent != null ) {
                        // When checkRunning() is true a toast is shown. Otherwise a system
                        // notification is posted.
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
            L.i("buss leave enterprise ...");
            handleDeleteContactMemberToEnterPrise(notification.getContent().getRequestContent());
        } else if(notification.getSubType() == 38) {
            BusinessNotification.WarppedContent warppedContent = notification.getContent();
            if(warppedContent != null) {
                String newsContent = warppedContent.getRequestContent();
                if (!TextUtils.isEmpty(newsContent)) {
                    L.i("BMP", "push news content: " + newsContent);
                    NewsModel newsModel = JsonUtils.fromJson(newsContent, NewsModel.class);
                    if(newsModel != null) {
                        // Type 3 (enterprise member invitation) is saved only if the cached UI
                        // config enables it. If no UI config is cached yet, it is saved anyway.
                        // All other types are always saved.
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
                        // Only types 6, 5 and 11 notify the UI (5080, 5118, 5144), after saving.
                        if(newsModel.getMsgType() == 6) {
                            sendMessage2Activity(obtainMessage(5080,null));
                        } else if(newsModel.getMsgType() == 5) {
                            sendMessage2Activity(obtainMessage(5118,null));
                        } else if(newsModel.getMsgType() == 11) {
                            sendMessage2Activity(obtainMessage(5144,null));
                        }

                        String extra = newsModel.getExtra();
                        if(!TextUtils.isEmpty(extra)){
                            Gson gson = new Gson();
                            MessageExtraEntity entity = gson.fromJson(extra,MessageExtraEntity.class);
                            if(entity != null){
                                String userPushPlanItemId = entity.getUserPushPlanItemId();
                                // A push-plan feedback is sent only when extra holds a non-empty
                                // userPushPlanItemId.
                                if(!TextUtils.isEmpty(userPushPlanItemId)) {
                                    NoticeNewsManager.getInstance().sendFeedback(mBusinessThread, mContainer, ModuleTag.BUSINESS_MODULE,UrlManager.getUserId(),userPushPlanItemId, 0,mDBA);
                                }
                            }
                        }
                    }
                }
            }
        } else if(notification.getSubType() == 42) {
            BusinessNotification.WarppedContent warppedContent = notification.getContent();
            if(warppedContent != null) {
                String newsContent = warppedContent.getRequestContent();
                if (!TextUtils.isEmpty(newsContent)) {
                    L.i("BMP", "push news content: " + newsContent);
                    // Type 42 news is forwarded to the UI without being stored. The obj is null if
                    // parsing fails.
                    sendMessage2Activity(obtainMessage(5143, JsonUtils.fromJson(newsContent, NewsModel.class)));
                }
            }
        } else if(notification.getSubType() == 3) {
            L.i("BMP", "zone has changed, need to relogin!");
            // The zone change is recorded before the kick-out, so the next login knows the zone
            // changed.
            AppConfigPreference.getInstance().setZoneBeforeLogin(true);
            // Reuses the kick-out path with what 1006, arg2 4003 and an invalid-security-key
            // dialog text. The badge is refreshed afterwards.
            Message msg1 = Message.obtain();
            msg1.what = 1006;
            msg1.arg2 = 4003;
            msg1.arg1 = R.string.dialog_kicked_out_security_key_invalid;
            handleWebSocketKickedOut(msg1);
            updateBadge();
        }

    }
}
