package com.valvirex.android.business;
import android.content.Context;
import android.log.L;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;

import com.valvirex.android.R;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.json.UpdateObserverPermission;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.utils.NotificationDataBuilder;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import app.json.JsonUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.ServerConfig2;
import org.json.JSONException;
import org.json.JSONObject;
import storage.MmkvProvider;

/**
 * business function implement
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {
    private Context mContext;
    private DatabaseAccessor mDBA; //database accessor
    private ThreadedHandler mBusinessThread;

    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();

    private Provision mProvision;

    private void handleUserInfoUpdated(NotificationContent notifyContent) {
        long userId = notifyContent.getUserId();
        UserProfile userProfile = mDBA.getContactById(userId);
        // Updates only contacts already stored; a change for an unknown user is ignored and
        // nothing is sent.
        if (userProfile != null) {
            userProfile.setDisplayName(notifyContent.getDisplayName());
            userProfile.setProfilePicture(notifyContent.getProfilepicture());
            mDBA.updateUserProfile(userProfile);
            setRTCSDKConfig();
            mProvision.setDisplayName(notifyContent.getDisplayName());
            sendProvision();
            sendMessage(4062, userProfile);
        }
    }

    private void handleUserConfigChanged(NotificationContent notifyContent) {
        Log.d("BMP", "handleUserConfigChanged, mediaConfig : " + notifyContent.getMediaConfig());
        // Empty config values leave the stored ones untouched.
        if(DpUtils.isNotEmpty( notifyContent.getMediaConfig()) ){
            UserConfigPreferences.getInstance().setMediaConfig(notifyContent.getMediaConfig());
        }
        if (DpUtils.isNotEmpty(notifyContent.getRemoteSDKConfig())) {
            UserConfigPreferences.getInstance().setRemoteSdkConfig(notifyContent.getRemoteSDKConfig());
        }
        if (DpUtils.isNotEmpty(notifyContent.getAudioConfig())) {
            setNconsoleAudioConfig(notifyContent.getAudioConfig());
        }
        // Needs a stored login user; getLoginUser() is dereferenced without a check.
        String displayNemoCmrKey = mDBA.getLoginUser().getId() + "_enableFaceDetect";
        // The face-detect value is kept per user, e.g. user 42 writes key "42_enableFaceDetect".
        MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect").edit().putString(displayNemoCmrKey, notifyContent.getEnableFaceDetect()).commit();

        //修改Opus上报字段
        mProvision.setEnableOpus(notifyContent.isEnableOpus());
        sendProvision();

        // Any value other than "true" (case ignored) turns the new flow control off; a null leaves
        // the saved setting as is.
        if (notifyContent.getFlowControl() != null) {
            saveEnableNewFc(notifyContent.getFlowControl().equalsIgnoreCase("true"));
        }

        sendAudioConfig(notifyContent.getAudioConfigs());
    }

    private void handleSyncContactResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<UserProfile> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null) {
                mDBA.saveContactList(list);
            }
            // On success the UI gets status 200 and no payload; on failure the error obj is passed
            // on.
            sendMessage(4063, message.arg1, null);
        } else {
            sendMessage(4063, resultCode, message.obj);
        }
        // Runs on failure too, so a failed contact sync still counts as loaded.
        dataRecorder.setLoaded(1);
    }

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

                // Runs after the requested contacts are stored; each msgId is read after its
                // notification is stored, so the list sent with 4072 carries those ids.
                for (FriendReqData friendReqData : list) {
                    Notification notification = NotificationDataBuilder.buildFriendReqWhenSyncInvite(mContext, friendReqData, mDBA.getLoginUser());
                    mDBA.createOrUpdateNotificationWithReadStatusCheck(notification);
                    Long id = notification.getId();
                    friendReqData.setMsgId(id);
                }

                // 4072 goes out only when the list is non-null, while the notifications message
                // below is sent on every 200.
                sendMessage(4072, message.arg1, list);

            }
            sendNotificationsMessage(null);

        }
    }


    private void handlerQueryConfig(Message message) {
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        // Non-200 results are not forwarded to the UI.
        if (message.arg1 == 200) {
            msg.what = 5169;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    private void handleSyncNemoRequestedResponse(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            List<NemoReqInfo> list = message.getData().getParcelableArrayList(
                    "business.response.list.data");
            if (list != null) {
                for (NemoReqInfo nemoReqInfo : list) {
                    L.i("BMP", "hsnrr:" + nemoReqInfo.toString());
                    // Entries without a msgId are skipped entirely: neither the requester nor a
                    // notification is stored.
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

    private void handleSyncPromotionResponse(Message msg) {
        int statusCode = msg.arg1;
        if (statusCode == 200) {
            Promotion promotion = (Promotion) msg.obj;
            // A 200 with no promotion clears all stored promotions and tells the UI with 4214 and
            // a null obj; 4211 is not sent in this case.
            if (promotion == null) {
                mDBA.deleteAllPromotions();
                Message message = Message.obtain();
                message.obj = null;
                message.what = 4214;
                sendMessage2Activity(message);
                return;
            }
            // An empty activityUrl returns without touching stored promotions and without any
            // message.
            if (TextUtils.isEmpty(promotion.getActivityUrl())) {
                return;
            }
            // Promotions with any other start time are removed before this one is upserted,
            // leaving at most one per start time.
            mDBA.deleteOtherPromotionsExclude(promotion.getStartTime());
            mDBA.createOrUpdatePromotion(promotion);
            sendMessage(4211, msg.arg1, msg.obj);
        } else {
            sendMessage(4211, statusCode, msg.obj);
        }
    }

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
                    // A null or empty device list finds no match, so every stored circle is
                    // collected for deletion.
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
                    // The two arrays are parallel: index i holds the device id and the circle id
                    // of the same stale circle.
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
            // Stale circles are removed before the new device list is stored.
            mDBA.saveSyncDeviceListResponse(list);
            if (list != null && list.size() > 0) {
                for (UserDevice userDevice : list) {
                    ContactManager.getInstance().syncNemoCircle(mBusinessThread, userDevice.getId());
                    MeetingManager.getInstance().syncFavoriteFiles(userDevice.getId());
                    MeetingManager.getInstance().getAlbumList(userDevice.getId());
                }
            } else {
                // With no devices there is no per-device circle sync to report, so circles are
                // cleared here and 4120 is sent directly with status 200.
                mDBA.deleteAllNemoCircles();
                sendMessage(4120, 200, null);
            }
            sendMessage(4100, null);
        }
        // Marked loaded whatever the status, so a failed device sync still counts as loaded.
        dataRecorder.setLoaded(2);
    }

    private void handleUnBindDeviceResp(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            // obj must be a non-null Long; the unboxing cast throws otherwise.
            long deviviceId = (Long) message.obj;
            //remove from local db
            mDBA.removeDevice(deviviceId);
            //remove notifications with device id
            mDBA.deleteNotificationByNemoId(deviviceId);
            // remove album with device id
            mDBA.deleteFamilyAlbumByNemoId(deviviceId);

            // 4102 echoes the device id for both outcomes; 4103 is sent only after a successful
            // unbind.
            sendMessage(4102, 200, message.obj);
            sendMessage(4103, 200, null);
        } else {
            sendMessage(4102, resultCode, message.obj);
        }
    }

    private void handleSyncUserConfigResponse(Message message) {
        if (message.arg1 == 200 && message.obj != null) {
            UserConfig userConfig = (UserConfig) message.obj;
            mDBA.saveUserConfigResponse(userConfig);
            if(userConfig.getFlowControl() != null){
                saveEnableNewFc(userConfig.getFlowControl().equalsIgnoreCase("true"));
            }
            if (mDBA.getLoginUser() == null) {
                // Without a login user the method returns before push or tcp speedup is started,
                // and the face-detect, media and Opus settings are not applied.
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
                // && binds tighter than ||, so the anonymous-phone-verify flag marks the session
                // anonymous on its own, with or without a stored login user; a stored user with
                // state -1 does the same.
                if(loginUser != null && loginUser.getState() == -1 || UserConfigPreferences.getInstance().isAnonymousPhoneVerify()){
                    isAnonymous = true;
                }
                L.i("BMP", "isAnonymous: " + isAnonymous);
                // optString gives "" for a missing key, and parseBoolean("") is false, so a config
                // without tcpSpeedUpState falls through to plain push. The non-short-circuit &
                // evaluates both sides, which here only costs the negation.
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
            }
            return;
        }
        // Reached on a non-200 status or a null body, so push still starts when the user config
        // sync fails.
        startPush();
    }

    private void handleUpdateUserDeviceConfig(Message message) {
        int resultCode = message.arg1;
        if (resultCode == 200) {
            Config config = (Config) message.obj;
            mDBA.createOrUpdateUserDeviceConfig(config);

            // arg2 repeats the status, so on success both args are 200.
            sendMessage(4106, 200, message.arg1, message.obj);
        } else {
            sendMessage(4106, resultCode, message.obj);
        }

    }

    private void handleUpdateDisplayName(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(4067, 200, null);
        } else {
            sendMessage(4067, msg.arg1, msg.obj);
        }
    }

    private void handleUpdateFavoName(Message msg) {
        if (msg.arg1 == 200) {
            long fileId = msg.getData().getLong("fileId");
            String displayName = msg.getData().getString("displayName");
            mDBA.updateVodDisplayName(fileId, displayName);
            // A copy is forwarded because the incoming Message goes back to the pool once this
            // callback returns.
            sendMessage2Activity(Message.obtain(msg));
        } else {
            sendMessage(4053, msg.arg1, msg.obj);
        }
    }


    private void handleWebSocketMsg(Message msg) {
        RealtimeNotification webMsg = (RealtimeNotification) msg.obj;
        if (webMsg != null) {
            String content = webMsg.toString();
            L.i("BMP", "web msg = " + webMsg.toString());
            // Matches the event name anywhere in the notification's toString, not a parsed field.
            if (content != null && content.contains("VALIDATE_ENVNT_MAIL_SUCCESS")) {
                LoginResponse loginResponse = getDbAccessor().getLoginResponse();
                loginResponse.getUserProfile().setValidate(true);
                getDbAccessor().saveLoginResponse(loginResponse, false);
            }
        }

    }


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
            // The list is stored even when null or empty, and 4058 is sent on every 200.
            mDBA.saveFavoriteFiles(list);
            sendMessage(4058, message.arg1, null);
        } else {
            sendMessage(4058, resultCode, message.obj);
        }
    }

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
                sendMessage(4049, message.arg1, null);
            }
        } else {
            sendMessage(4049, resultCode, message.obj);
        }
        // Recorded on every status, and also when a 200 carries an empty list and no 4049 is sent.
        dataRecorder.setLoaded(3);
    }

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
                    // Favorite is derived from favoriteId: 0 or negative means not favorite.
                    event.setFavority(event.getFavoriteId() > 0);

                    events.add(event);
                }
                mDBA.updatedAllKeyEvents(events);
                // 4041 is sent only for a non-empty list; a failed sync sends nothing.
                sendMessage(4041, message.arg1, null);
            }
        }
    }

    /**
     * True only when the user wrote the event and its type is 0 or 2; for example author 5, user
     * 5, type 1 gives false.
     */
    private boolean isKeyEventFavorite(long userId, KeyNemoEvent event) {
        if (userId != event.getAuthor()) return false;
        if (event.getType() == 0 || event.getType() == 2) {
            return true;
        }
        return false;
    }

    private void handleWechatLoginResponse(Message msg){
        Message message = Message.obtain();
        message.what = 4080;
        message.arg1 = msg.arg1;
        if(msg.obj != null){
            Object response = msg.obj;
            // A login response is handed to the regular login path and no 4080 is sent from here;
            // any other obj, or none, goes out with 4080.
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
    private void handleUpdateObserverPermission(String messageContent) {
        try {
            UpdateObserverPermission updateObserverPermission = JsonUtils.fromJson(messageContent, UpdateObserverPermission.class);
            // Only devices already configured locally are updated; an unknown nemoId is ignored
            // silently, and parse errors are swallowed.
            if (mDBA.getDeviceConfig(updateObserverPermission.getNemoId()) != null) {
                mDBA.updateObserverPermission(updateObserverPermission.getNemoId(), updateObserverPermission.isHasObserverPermission());
                Bundle hsBundle = new Bundle();
                hsBundle.putLong("nemoId", updateObserverPermission.getNemoId());
                hsBundle.putBoolean("hasObserverPermission", updateObserverPermission.isHasObserverPermission());
                sendMessage(4610, 200, 0, null, hsBundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUpdateCmr(String messageContent) {
        try {
            CloudMeetingRoom cloudMeetingRoom = JsonUtils.fromJson(messageContent, CloudMeetingRoom.class);
            // Only rooms already stored are updated; a new room id is not inserted.
            if (mDBA.existCmr(cloudMeetingRoom.getId())) {
                mDBA.createOrUpdateCmr(cloudMeetingRoom);
                sendMessage(4521, 200, cloudMeetingRoom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void handleUpdateCustomizationData(String messageContent) {
        Map<String, String> customConfigs = JsonUtils.fromJson(messageContent, new HashMap<String, String>().getClass());
        Set<String> keys = customConfigs.keySet();
        for (String key : keys) {
            // Concatenation turns any value into text, so a JSON null is stored as "null" and a
            // number 3 as "3".
            UiConfigPreferences.getInstance().putString2("" + key, "" + customConfigs.get(key));
        }

        // The cache flag is set only after every key has been written.
        UiConfigPreferences.getInstance().setUiConfigCached(true);
        sendMessage(5168, null);
    }

    private void handleTmpKey(Message message) {
        sendMessage2Activity(message);
    }

    private void handlegetCopyLinkContent(Message message) {
        String vcnumber = (String) message.getData().get("vcnumber");
        String expiredTime = message.getData().getString("expiredTime");
        String meetingId = message.getData().getString("meetingId");
        String scheduleId = message.getData().getString("scheduleId");
        MeetingManager.getInstance().getCopyLinkContent(vcnumber,expiredTime,meetingId,scheduleId);
    }
    private void hangUpResponse(){
        L.i("BMP", "remoteHangUp");
        Message message = Message.obtain();
        message.what = 5032;
        sendMessage2Activity(message);
    }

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


    private void handleWebSocketKickedOut(Message msg) {
        L.i("BMP", "receive kick out message");
        L.i("BMP", "send kick out message to UI");
        // arg1 is a string resource id for the prompt; the prompt is stored and the UI notified
        // before logout clears the session.
        updateUserKickedOutPrompt(mContext.getResources().getString(msg.arg1));
        sendMessage(1006, msg.arg1, msg.arg2, null);
        logout();
    }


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

        // On a first login the service record is inserted only for the two listed hosts; other
        // hosts get no entry.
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
            // Replaces an old 288288 entry with 188188 only when 188188 is not stored yet, keeping
            // the old start time so the entry keeps its place in time.
            if (record_288288 != null && record_188188 == null) {
                callRecord.setStartTime(record_288288.getStartTime());
                getDbAccessor().deleteCallRecord(record_288288);
                getDbAccessor().createOrUpdateCallRecord(callRecord);
                L.i("BMP", "when user upgrade from old version, replace 288288 to 188188");
            }
        }

    }




    /**
     * True only when the active network is mobile; a null context or no active network gives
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

}
