package com.valvirex.android.business;
import android.content.Context;
import android.log.L;
import android.log.upload.UploadType;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;
import app.json.JsonUtils;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.model.ws.RealtimeNotification;
import storage.MmkvProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns realtime notifications into database updates and manager calls, and forwards the results
 * as numbered messages to the activity side or the call side.
 */
public class BusinessModuleProcessor  implements Handler.Callback, Messager  {


    private ThreadedHandler mBusinessThread;


    /**
     * The no-argument constructor binds to the looper of the thread that builds this object, so
     * the delayed runnables run there.
     */
    private Handler delayRealNotifHandler = new Handler();


    private Runnable delayRecordingFile, delayKeyEven;


    private Context mContext;


    private DatabaseAccessor mDBA;


    private LocalConfigPreference localConfigPreference;


    private Provision mProvision;

    public void saveXiaoyuLiveState() {
        LocalConfigPreference localConfigPreference = new LocalConfigPreference(mContext);
        // Marks the live red tip visible for the currently logged-in user.
        localConfigPreference.setXiaoyuLiveRedtipVisible(mDBA.getLoginUser().getId(), true);
    }

    public void updateUnitedMsgs2ToHasRead() {
        // Both notifications and scheduled meetings are marked read before listeners are told to
        // refresh.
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

    public void onRealNotification(final Message message) {
        final RealtimeNotification realtimeNotification = (RealtimeNotification) message.obj;
        L.i("BMP", "onRealNotification: " + realtimeNotification);
        UserProfile userProfile = mDBA.getLoginUser();
        // This stays -1 when no user is logged in, and the handlers below receive that value.
        long loginUserId = -1L;
        if (userProfile != null) {
            loginUserId = userProfile.getId();
        }
        // Each bit requests one follow-up action that runs after the loop: 2 syncs contacts, 4
        // sends 4103, 0x20 sends 4120, 0x40 refreshes the notification bar. Bits are ORed, so
        // several events of one batch trigger each action once. For example, FRIEND_REQ_FINISHED
        // plus MEMBER_REQ_FINISHED gives 0x42, which means one contact sync and one bar refresh.
        int needUpdateFlag = 0;

        try {
            if (realtimeNotification != null && realtimeNotification.getEvents() != null
                    && realtimeNotification.getEvents().size() > 0) {
                // The stored timestamp is the starting point, so the saved value never moves
                // backward. For example, stored 1000 with events at 900 and 1200 saves 1200, while
                // a batch of only older events leaves 1000.
                long lastTs = mDBA.getLastNotificationTimestamp();
                for (RealtimeNotification.Notification nReset : realtimeNotification.getEvents()) {

                    //update last notification timestamp
                    if (nReset.getTimestamp() > lastTs) {
                        lastTs = nReset.getTimestamp();
                    }

                    // These types take the raw content string and skip the JSON parse below. None
                    // of them sets a follow-up bit.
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

                    // When the content fails to parse, nc stays null.
                    NotificationContent nc = null;
                    try {
                        nc = JsonUtils.fromJson(nReset.getContent(), NotificationContent.class);
                    } catch (Exception ex) {
                        // content is not json, leave it unparsed
                    }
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
                        // The device's family album is removed along with the device.
                        mDBA.removeDevice(nc.getNemoid());
                        mDBA.deleteFamilyAlbumByNemoId(nc.getNemoid());
                        needUpdateFlag = needUpdateFlag | 0x20;
                    } else if ("FRIEND_REMOVED".equals(nReset.getType())) {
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
                        // Leaving a circle removes its data and the album of the nemo in the
                        // content.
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


                // Written once after all events, so a batch that throws leaves the stored
                // timestamp untouched.
                mDBA.updateLastNotifTime(lastTs);

                if ((needUpdateFlag & 1) == 1) {
                    ContactManager.getInstance().getDeviceList(mBusinessThread);
                }
                if ((needUpdateFlag & 2) == 2) {
                    ContactManager.getInstance().syncContacts(mBusinessThread);
                }
                if ((needUpdateFlag & 4) == 4) {
                    sendMessage(4103, 200, null);
                }
                if ((needUpdateFlag & 8) == 8) {
                    // Removing the pending run before posting keeps at most one queued, and each
                    // new batch restarts the 1000 ms wait.
                    delayRealNotifHandler.removeCallbacks(delayRecordingFile);
                    delayRealNotifHandler.postDelayed(delayRecordingFile, 1000);
                }
                if ((needUpdateFlag & 0x10) == 0x10) {
                    delayRealNotifHandler.removeCallbacks(delayKeyEven);
                    delayRealNotifHandler.postDelayed(delayKeyEven, 1000);
                }
                if ((needUpdateFlag & 0x20) == 0x20) {
                    sendMessage(4120, 200, null);
                }
                if ((needUpdateFlag & 0x40) == 0x40) {
                    sendNotificationBarMessage();
                }
            }
        } catch (Exception e) {
            // An exception from any event stops the rest of the batch and skips the timestamp
            // write and every flagged follow-up. The refresh below still runs.
            e.printStackTrace();
            L.e("BMP", "sql error", e);
        }
        // This runs on every call, including a null or empty batch and the exception path, so
        // listeners always get a refresh.
        sendNotificationsMessage(null);
    }

    public void getServerConfig(boolean isFromLoginActivity, boolean initBMP, boolean withMcuDetect) {
        AccountManager.getInstance().fetchServerConfigWithFlags(isFromLoginActivity, initBMP, withMcuDetect, mBusinessThread);
    }

    public void updateNemoCircle(Message message) {
        // Bundle.getLong returns 0 when "nemoId" is absent, and that 0 is passed on.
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
        // Missing bundle keys come back as null and are forwarded unchanged.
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


    public void updateNotificationToHasFinished(Notification notification) {
        // The change is saved first, and then the activity gets 4004 with no payload.
        getDbAccessor().createOrUpdateNotification(notification);
        Message message = Message.obtain();
        message.obj = null;
        message.what = 4004;
        sendMessage2Activity(message);
    }

    @Override
    public void sendMessage(int messageId, Object obj) {
        sendMessage(messageId, 0, 0, obj);
    }

    public void syncUserRelatedData() {
        L.i("BMP", "start sync userRelatedData");
        // Only contact data is cleared here.
        clearContactData();
    }

    @Override
    public void sendMessage(int messageId, int flag, Object obj) {
        sendMessage(messageId, flag, 0, obj);
    }

    private void sendPushNotificationToken(String token, Long deviceId) {
        AccountManager.getInstance().uploadPushToken(mBusinessThread, token, deviceId);
    }

    private void updateBadge(int badgeCount) {
        DeskTopNotifyUtil.updateBadgeCount(mContext, badgeCount);
    }

    @Override
    public void sendMessage(int messageId, int flag1, int flag2, Object obj) {
        // Every overload ends up here or in the Bundle variant. Unset arguments default to 0.
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = obj;
        msg.arg1 = flag1;
        msg.arg2 = flag2;
        sendMessage2Activity(msg);
    }

    public void sendMessage(int messageId, int flag1, int flag2, Object obj, Bundle bundle) {
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.obj = obj;
        msg.arg1 = flag1;
        msg.arg2 = flag2;
        // A null bundle leaves the message data untouched.
        if (bundle != null) {
            msg.setData(bundle);
        }
        sendMessage2Activity(msg);
    }

    private void sendNotificationBarMessage(ToNotificationBar toNb) {
        // A single entry is wrapped in a list so the activity always gets a list in message 4007.
        List<ToNotificationBar> lists = new ArrayList<ToNotificationBar>();
        lists.add(toNb);
        sendNotificationBarMessage(lists);
    }

    private void sendNotificationBarMessage(List<ToNotificationBar> notificationBarList) {
        L.d("BusinessModuleProcessor, sendNotificationBarMessage: " + notificationBarList);
        Message msg = Message.obtain();
        msg.obj = notificationBarList;
        msg.what = 4007;
        sendMessage2Activity(msg);
    }

    private void setRTCSDKConfig(LoginResponse userInfo) {
        L.i("BMP", "setRTCSDKConfig:userInfo:" + userInfo);
        // A null response returns before anything is set, and no provision is sent.
        if (userInfo == null) {
            return;
        }
        // The device id is set even when the profile below is null.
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

        // The build suffix is appended to the app version. For example, "3.2.1" becomes
        // "3.2.1-18534".
        mProvision.setSoftwareVersion(VersionUtil.getAppVersionName(mContext) + "-18534");
        String configJson = UserConfigPreferences.getInstance().getServerConfig();
        // With no stored server config, the URL manager and the STUN server are left as they were.
        if (configJson != null) {
            NetServerConfig netServerConfig = JsonUtils.fromJson(configJson, NetServerConfig.class);
            // The server config is applied here, before sendProvision() is called.
            UrlManager.setServerConfig(netServerConfig);
            mProvision.setStunServer(netServerConfig.getStunserver());
        }

        sendProvision();
    }

    private int getCallRate() {
        // The call rate and the ICE settings below are fixed values, and nothing is read from
        // configuration.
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

    private void sendProvision(String customizatonJson) {
        Message msg = Message.obtain();
        msg.what = 4020;
        msg.obj = customizatonJson;
        // With no logged-in user, the id falls back to 1, so the face-detect key becomes
        // "1_enableFaceDetect".
        long userId = mDBA.getLoginUser() == null ? 1 : mDBA.getLoginUser().getId();
        L.i("BMP", "sendProvision:mDBA.getLoginUser()");

        MmkvProvider spFace = MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect");
        // The setting is stored per user, so user 42 reads "42_enableFaceDetect". The default is
        // "false" when the key is absent.
        String userKey = userId + "_enableFaceDetect";
        String enableFaceDetect = spFace.getString(userKey, "false");
        // This becomes an empty string when no server config has been set.
        String matrixApplicationServer = UrlManager.getServerConfig() == null ? "":UrlManager.getServerConfig().getMatrixApplicationServer();
        String securityKey = RestManager.getSecurityKey();
        msg.getData().putString("enableFaceDetect", enableFaceDetect);
        msg.getData().putString("matrixApplicationServer", matrixApplicationServer);
        msg.getData().putString("securityKey", securityKey);
        // Message 4020 goes to the call side, not to the activity. obj carries the customization
        // JSON as given.
        sendMessage2Call(msg);
    }

    public boolean moveLoginInfo() {
        // This always reports that nothing was moved.
        return false;
    }
}
