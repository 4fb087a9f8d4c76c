package com.valvirex.android.business;
import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;

import com.valvirex.android.R;
import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import com.valvirex.android.data.ent.UpdateUserEnterpriseStatus;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.ChangeNemoConfigData;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.ReqNemo;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.json.ClearCMRVod;
import com.valvirex.android.utils.LoginConvertUtils;
import com.valvirex.android.utils.NotificationDataBuilder;
import com.google.gson.Gson;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.InternalEngineProvider;
import app.json.JsonUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import storage.MmkvProvider;

/**
 * Turns responses and server notifications into local database updates, then into messages for the
 * UI or call layers.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager{

    private long lastLoginTime;

    private DatabaseAccessor mDBA;
    private ThreadedHandler mBusinessThread;

    private Context mContext;

    private String name;
    private Set<Long> cachedKeyEvent = new HashSet<>();

    private EventReportManager eventReportManager;

    /**
     * new Handler() binds to the Looper of the thread that creates this processor, so delayed key
     * events run on that thread.
     */
    private Handler delayRealNotifHandler = new Handler();

    private Runnable delayKeyEven;

    private void handleAnonymousLoginResponse(Message message) {
        Message outMessage = Message.obtain();
        outMessage.what = 4089;
        outMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            if (message.obj instanceof LoginResponse) {
                LoginResponse responseContent = (LoginResponse) message.obj;

                configUri(responseContent);

                // The database helper is opened for this user before the login response is saved
                // into it.
                mDBA.initDbHelper(responseContent.getUserProfile().getId());
                responseContent.setId(1L);
                responseContent.setServerUrl(UrlManager.getHost());
                mDBA.saveLoginResponse(responseContent, true);

                outMessage.obj = responseContent;
                outMessage.setData(message.getData());

                sendMessage2Activity(outMessage);

                // withMcuDetect defaults to false when the caller did not put it in the data.
                getServerConfig(true, true, message.getData().getBoolean("withMcuDetect", false));
            } else {
                // A 200 whose obj is not a LoginResponse is reported to the UI as 400, with the
                // raw obj.
                outMessage.arg1 = 400;
                outMessage.obj = message.obj;
                sendMessage2Activity(outMessage);
            }
        } else {
            outMessage.obj = message.obj;
            sendMessage2Activity(outMessage);
        }
    }

    private void handleAuthorityRulesChanged(long userId, NotificationContent notificationContent) {
        ArrayList<CommunityRules> communityRules = notificationContent.getAuthorityRules();

        boolean isCurrentUser = false;

        // getMemberType must not be null here. Only a "user" member can be the current user, so a
        // "nemo" change never sends 4103. Other member types are ignored.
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

        // 4103 is sent once even if several PRIVACY rules matched.
        if (isCurrentUser) {
            sendMessage(4103, 200, null);
        }
    }

    private void handleBindNC20DeviceEnterprise(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        // 200 and 204 both map to 5044. Any other status maps to 5045.
        switch (message.arg1) {
            case 200:
                uiMessage.what = 5044;
                uiMessage.obj = (NC20Response) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = 5044;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = 5045;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    private void handleCDRResult(Message message) {
        sendMessage2Call(message);
    }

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

            // Events caused by the logged-in user produce no notification, but 4604 is still sent
            // below.
            if (vodFile.getOperator() != mDBA.getLoginUser().getId()) {
                UserProfile nemoOwner = mDBA.getContactById(vodFile.getOperator());

                String contentString = "";

                // Type 2 names the device. Other types name the operator, falling back to the
                // "someone" string when no contact or display name is found.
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

            sendMessage(4604,
                    200, Long.valueOf(vodFile.getDevice()));
        } catch (Exception e) {
            L.e("BMP", "handle add favorite vod error, userId=" + userId
                    + ",error msg is" + e.getMessage());
        }
    }

    private void handleCMRVodRemoved(String contentStr) {
        /**
         * 删除收藏的点播文件
         */
        VodFile vodFile = JsonUtils.fromJson(contentStr, VodFile.class);

        // The local record is looked up by the payload's favorite id. The local copy is what gets
        // deleted and sent with 4605.
        VodFile oldVod = mDBA
                .getVodFileByFavoriteId(vodFile.getFavoriteId());

        if (oldVod == null) {
            L.e("BMP", "Can not find the favorite vod in local db,vod:" + vodFile);
            return;
        }
        mDBA.deleteVodFile(oldVod.getFavoriteId());
        sendMessage(4605,
                200, 0, oldVod);
    }

    private void handleChangeNemoConfig(NotificationContent notificationContent) {
        String enableAutoAnswer = "";
        String nemoType = "";
        List<ChangeNemoConfigData.KVConfig> kvConfigList = notificationContent.getConfig();
        // When a key appears more than once, its last value wins. An empty value counts as absent,
        // so these settings can never be cleared to empty from here.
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
            // With no local config for the nemo, nothing is stored and no 4116 is sent.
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
                message.what = 4116;
                sendMessage2Activity(message);
            }

        }
    }

    private void handleCheckMeeingPwd(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            uiMessage.what = 5176;
            // On 200, a non-null obj of another type throws ClassCastException at this cast.
            uiMessage.obj = (RestResponse) message.obj;
            sendMessage2Activity(uiMessage);
        } else {
            uiMessage.what = 5177;
            uiMessage.obj = message.obj;
            sendMessage2Activity(uiMessage);
        }
    }

    private void handleClearCMRVod(String contentStr) {
        ClearCMRVod clearCMRVod = JsonUtils.fromJson(contentStr, ClearCMRVod.class);

        /**
         * 删除收藏的点播文件
         */
        mDBA.clearCMRVodsByCMRId(clearCMRVod.getMeetingRoomid());

        sendMessage(4606,
                200, clearCMRVod.getMeetingRoomid());
    }

    private void handleCmrShareUrl(Message message) {
        if (message.arg1 == 200) {
            String cmrId = message.getData().getString("cmrId");
            sendMessage2Activity(message);

            eventReportManager.reportCmrShare(cmrId, "got_sharing_url", mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId());
        } else {
            // Failures are re-sent as 4611 with the original status and obj.
            sendMessage(4611, message.arg1, message.obj);
        }
    }

    private void handleCommonResponse(Message message) {
        // For these request codes, the device list is refreshed on the business thread before the
        // result is forwarded. arg2 becomes the what of the forwarded message.
        if (message.arg2 == 4101
                || message.arg2 == 4107
                || message.arg2 == 4111) {
            ContactManager.getInstance().getDeviceList(mBusinessThread);
        }

        sendMessage(message.arg2, message.arg1, message.obj);
    }

    private void handleConfirmOrCancelLogin(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        // This branches on arg1 being 5099 itself, not on an HTTP status.
        if (message.arg1 == 5099) {
            uiMessage.what = 5099;
            uiMessage.obj = (RestResponse) message.obj;
        } else {
            uiMessage.what = 5100;
            uiMessage.obj = message.obj;
        }
        sendMessage2Activity(uiMessage);
    }

    private void handleCreateEnterpriseResponse(Message message) {
        Message mInMessage = Message.obtain();
        mInMessage.what = 5035;
        mInMessage.arg1 = message.arg1;
        mInMessage.obj = message.obj;
        sendMessage2Activity(mInMessage);
    }

    private void handleCustomizationData(Message message) {
        if (message.arg1 == 200) {
            Gson gson = new Gson();
            Map<String, Object> retMap = new HashMap<>();
            // Round-tripping obj through JSON into a Map stores each top-level field as a string.
            // Gson reads untyped numbers as Double, so 3 is stored as "3.0". Null values are
            // stored as "".
            Map<String, Object> customizationUrls = gson.fromJson(JsonUtils.toJson(message.obj), retMap.getClass());
            if (customizationUrls != null) {
                for (String jsonKey : customizationUrls.keySet()) {
                    UiConfigPreferences.getInstance().putString2(jsonKey + "", customizationUrls.get(jsonKey) == null ? "" : customizationUrls.get(jsonKey).toString());
                }
                UiConfigPreferences.getInstance().setUiConfigCached(true);
            }
            // 5018 is sent even when the map is null, but the cached flag is only set after the
            // values were written. Non-200 responses send nothing.
            sendMessage(5018, null);
        }
    }

    private void handleDeleteAlbumFromNemoByNotification(NotificationContent contentObject) {
        Album todel = mDBA.queryAlbumByRecordId(contentObject.getRecordid());
        if (todel != null) {
            /**
             * 删除本地相册记录
             */
            mDBA.deleteAlbum(todel.getRecordid());
            sendMessage(4202, 200, todel);
        }
    }

    private void handleDeleteContactMemberToEnterPrise(String contentStr) {
        UpdateUserEnterpriseStatus updateUserEnterpriseStatus = JsonUtils.fromJson(contentStr,
                UpdateUserEnterpriseStatus.class);
        L.i("BMP", "handleDeleteContactMemberToEnterPrise start: setUserInEnterprise" +
                mDBA.getLoginResponse().getUserInEnterprise() +
                "：updateUserEnterpriseStatus：" + updateUserEnterpriseStatus.toString() + "：getEnterpriseId：" +
                updateUserEnterpriseStatus.getEnterpriseId());
        // An empty enterprise id leaves the login state, contacts and flag untouched, and sends no
        // 5019.
        if (!TextUtils.isEmpty(updateUserEnterpriseStatus.getEnterpriseId())) {

            L.i("BMP", "handleDeleteContactMemberToEnterPrise before: setUserInEnterprise" +
                    mDBA.getLoginResponse().getUserInEnterprise());

            mDBA.updateLoginResponseUserinEnterpriseById(false);

            L.i("BMP", "handleDeleteContactMemberToEnterPrise after: setUserInEnterprise" +
                    mDBA.getLoginResponse().getUserInEnterprise());
            mDBA.cleanContactTable();

            // The key is the login user id plus a suffix, e.g. user 42 gives "42_isInsertData".
            // Clearing it to false marks the contact data as not inserted.
            name = mDBA.getLoginUser().getId() + "_isInsertData";
            SharedPreferences sharedPreferences = MmkvProvider.getStore(mContext
                    .getApplicationContext(), "contactstate");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(name, false);
            // Committed before 5019 is sent, so receivers see the cleared flag.
            edit.commit();
            sendMessage(5019, null);
        }
    }

    private void handleEnterpriseContactReset() {
        mDBA.deleteAllEnterprises();
        sendMessage(4701, null);
    }

    private void handleExitCircleResp(Message message) {
        switch (message.arg1) {
            case 200:
                // delete database data first then send message to UI
                long nemoId = (long) message.obj;
                mDBA.removeDevice(nemoId);
                mDBA.deleteFamilyAlbumByNemoId(nemoId);
                sendMessage(4108, 200, message.obj);
                // 4103 follows 4108 only on success. Failures forward arg1 and obj with 4108
                // alone.
                sendMessage(4103, 200, null);
                break;
            default:
                sendMessage(4108, message.arg1, message.obj);
                break;
        }
    }

    private void handleFavoriteVodChanged(final long userId, String contentStr) {
        /**
         * 更新收藏的点播文件
         */
        try {
            VodFile vodFile = JsonUtils.fromJson(contentStr, VodFile.class);

            List<VodFile> favVodList = mDBA.queryCMRVods();
            // With local entries, only entries with a matching file id are saved, and each keeps
            // its local shared flag. If nothing matches, nothing is saved. With no local entries,
            // the incoming file is saved as received.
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

    private void handleFriendReq(NotificationContent contentObject, long notificationId) {
        Notification notification = NotificationDataBuilder.buildFriendReq(
                mContext, notificationId, contentObject);
        mDBA.createOrUpdateNotification(notification);

        UserProfile requestedFriend = NotificationDataBuilder
                .buildRequester(contentObject);
        mDBA.saveRequestedFriend(requestedFriend);

        sendMINotificationBarMessage(notification.getContent());
    }

    private void handleFriendReqFinished(NotificationContent contentObject, long requestee, long notificaionId) {
        // A missing requester is treated as 0, so it takes the else branch unless requestee is
        // also 0.
        if (DpUtils.getLongOrDefault(contentObject.getRequester(), 0L) == requestee) {
            //当前登陆用户是请求添加好友的一方
            boolean isManager = false;
            Notification notification;
            if (!contentObject.getSourcenemos().isEmpty()) {
                try {
                    // Only the first source nemo and its first circle decide manager status. Any
                    // exception leaves isManager false.
                    long nemoDeviceId = ((ReqNemo) contentObject.getSourcenemos().get(0)).getId();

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

            // An existing notification with this id is updated, not recreated.
            if (!mDBA.existNotification(notification.getId())) {
                mDBA.createOrUpdateNotification(notification);
            } else {
                mDBA.updateNotificationWhenFriendReqFinish(notification);
            }
            sendMINotificationBarMessage(notification.getContent());
        }
    }

    private void handleGenVodPublicUrl(Message message) {
        if (message.arg1 == 200) {
            String publicUrl = message.getData().getString("publicUrl");
            // getLong returns 0 for a missing key, so an absent id updates with 0 instead of
            // failing.
            long fileId = message.getData().getLong("vodFileId");
            long favoriteId = message.getData().getLong("favoriteId");
            mDBA.updateVodPublicUrl(favoriteId, fileId, publicUrl);

            // The original message is recycled by its Looper once handling returns, so a copy is
            // forwarded instead of the same object.
            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(4050, message.arg1, message.obj);
        }
    }

    private void handleGetEnterpriseMeetingInfo(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        // 200 and 204 both map to 5056. Any other status maps to 5057.
        switch (message.arg1) {
            case 200:
                uiMessage.what = 5056;
                uiMessage.obj = (MeetingRoomInfo) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = 5056;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = 5057;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    private void handleGetMeetingChatPermission(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        if(message.arg1 == 200) {
            uiMessage.what = 5179;
            uiMessage.obj = (RestResponse) message.obj ;
            sendMessage2Activity(uiMessage);
        } else {
            uiMessage.what = 5180;
            uiMessage.obj = message.obj;
            sendMessage2Activity(uiMessage);
        }
    }


    private void handleGetNC20DeviceInfo(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        // 200 and 204 both map to 5042. Any other status maps to 5041.
        switch (message.arg1) {
            case 200:
                uiMessage.what = 5042;
                uiMessage.obj = (NC20Response) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = 5042;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = 5041;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }

    private void handleInviteIpc(Message message) {
        Message mInMessage = Message.obtain();
        mInMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {
            mInMessage.what = 5205;
            mInMessage.obj = (IpcResponse) message.obj;
        } else {
            mInMessage.what = 5206;
            mInMessage.obj = message.obj;
        }
        sendMessage2Activity(mInMessage);
    }

    private void handleKeyEvent(final long userId, String contentObject) {
        KeyNemoEvent keyNemoEvent = JsonUtils.fromJson(contentObject, KeyNemoEvent.class);

        // The favorite flag is set before saving, so the stored row carries it.
        keyNemoEvent.setFavority(isKeyEventFavorite(userId, keyNemoEvent));

        try {
            // The device id is cached before the save, so it stays in the set even when
            // saveTopKeyEvent throws. The exception is only logged, so the type check below still
            // runs.
            cachedKeyEvent.add(keyNemoEvent.getDevice());
            mDBA.saveTopKeyEvent(keyNemoEvent);
        } catch (Exception e) {
            L.e("BMP", "sql error", e);
        }

        if (keyNemoEvent.getType() == 1) {// restart the one second delay before the pending key event runs
            // removeCallbacks before postDelayed makes a burst of type 1 events collapse into one
            // run of delayKeyEven, 1000 ms after the last event of the burst. Events at 0, 400 and
            // 900 ms give a single run at 1900 ms.
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 1000L);
        }
    }

    private void handleLoginResponse(Message message) {
        Message outMessage = Message.obtain();
        outMessage.what = 4080;
        outMessage.arg1 = message.arg1;
        if (message.arg1 == 200) {

            LoginResponse responseContent = (LoginResponse) message.obj;
            // A 200 with a null body is still reported with arg1 200 and a null obj, so receivers
            // must allow for that.
            if (responseContent == null) {
                outMessage.obj = null;
                sendMessage2Activity(outMessage);
                return;
            }
            String s = UserConfigPreferences.getInstance().getServerConfig();
            NetServerConfig netServerConfig = JsonUtils.fromJson(s, NetServerConfig.class);
            InternalEngineProvider.getEngine().xyLogin(LoginConvertUtils.covertLoginResponse(responseContent), LoginConvertUtils.convertServerConfig(netServerConfig));

            configUri(responseContent);
            saveLoginInfo2Preference(responseContent.getUserProfile().getId());
            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(responseContent.getUserProfile().getId(),responseContent.getUserInEnterprise());
            EnterpriseInfoPreferences.getInstance().setEnterpriseId(responseContent.getUserProfile().getId(),responseContent.getUserProfile().getEnterpriseId());

            // The enterprise id is read back after being stored above, so eid is the stored value
            // used for the update time and the UI config fetch.
            String eid = EnterpriseInfoPreferences.getInstance().getEnterpriseId(responseContent.getUserProfile().getId());
            UiConfigPreferences.getInstance().saveLoginUpdateTime(responseContent.getUserProfile().getId(),eid,responseContent.getEnterpriseSecurityConfigTimeMillis());
            AccountManager.getInstance().fetchUIConfig(responseContent.getUserProfile().getId(),eid,"all");
            NewsMessagePreferences.getInstance().setUserId(responseContent.getUserProfile().getId());

            saveH5NeedData(responseContent.getUserProfile());
            UserConfigPreferences.getInstance().putString3("_key_user_profile_id", String.valueOf(responseContent.getUserProfile().getId()));
            // Both database helpers must be opened for this user before saveLoginResponse writes
            // into them.
            mDBA.initDbHelper(responseContent.getUserProfile().getId());
            mDBA.initNewsDBHelper(responseContent.getUserProfile().getId());
            // The login response is always stored under the fixed id 1, whatever the user id is.
            responseContent.setId(1L);
            responseContent.setServerUrl(UrlManager.getHost());
            mDBA.saveLoginResponse(responseContent, false);

            outMessage.obj = responseContent;
            outMessage.setData(message.getData());
            sendMessage2Activity(outMessage);

            setRTCSDKConfig();

            // Failures while reporting or fetching the AI config are swallowed so that
            // lastLoginTime below is still set.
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

            // Only set after a successful login with a non-null response.
            lastLoginTime = System.currentTimeMillis();
        } else {
            outMessage.obj = message.obj;
            sendMessage2Activity(outMessage);
        }
    }

    private void handleMeetingCharge(Message message) {
        Message uiMessage = Message.obtain();
        uiMessage.arg1 = message.arg1;
        // Here 204 maps to the same code as failures, 5065.
        switch (message.arg1) {
            case 200:
                uiMessage.what = 5064;
                uiMessage.obj = (MeetingChargeResponse) message.obj;
                sendMessage2Activity(uiMessage);
                break;
            case 204:
                uiMessage.what = 5065;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
            default:
                uiMessage.what = 5065;
                uiMessage.obj = message.obj;
                sendMessage2Activity(uiMessage);
                break;
        }
    }
}
