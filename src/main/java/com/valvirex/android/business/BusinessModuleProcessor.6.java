package com.valvirex.android.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.proxy.SocketFiveModel;
import android.text.TextUtils;
import android.util.Log;
import android.utils.DpUtils;
import android.utils.SharedPrefsUtil;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;

import com.valvirex.android.R;
import com.valvirex.android.bean.SystemInfo;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.business.utils.DeskTopNotifyUtil;
import com.valvirex.android.db.helper.UserDBHelper;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.LocationPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.config.ClientConfig;
import com.valvirex.android.utils.config.ClientConfigExportCallback;
import com.valvirex.shared.call.ReportEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalralia.call.widget.effects.virtualbg.VirtualBgUtils;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.module.ServerModule;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.meeting.ConnectState;

import debugsettings.DebugPreferences;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import dispatch.MessageDispatcher;

import org.json.JSONArray;
import org.json.JSONException;

import app.json.JsonUtils;
import storage.MmkvProvider;

import vulture.module.base.ModuleTag;
import vulture.module.call.sdk.ClientProxy;

public class BusinessModuleProcessor implements Messager, Handler.Callback {

    private DatabaseAccessor mDBA;

    private LoginParams loginParams;

    private Context mContext;

    private Provision mProvision;

    private LocationPreference appLocationPreference;

    private DebugPreferences mDebugPref;

    private MessageDispatcher mContainer;

    private long lastLoginTime;

    private boolean isFromNconsoleUpload;

    private Set<Long> cachedKeyEvent = new HashSet<>();

    private ThreadedHandler mBusinessThread;

    /**
     * Picks a TCP speed relay from the response, starts a local proxy on it and fills
     * speedSocketUri. Returns true only once a proxy start returns 0; an empty body, an address
     * without a port, or three failed starts give false.
     */
    private static Boolean startTcpSpeedAddressCheck(String responseBody, SocketUri speedSocketUri, String secure) throws Throwable {
        if (!TextUtils.isEmpty(responseBody)) {
            L.i("TCPSPEED_UI", "step 2: parse address");
            try {
                // A JSON array body yields one entry chosen at random. A body that is not an array
                // stays as it is and is read directly as "host:port". An empty array makes nextInt
                // throw, and that propagates to the caller.
                JSONArray jsonArray = new JSONArray(responseBody);
                responseBody = (String) jsonArray.get(new Random().nextInt(jsonArray.length()));
            } catch (JSONException e) {

            }
            L.i("TCPSPEED_UI", "step 2: parse address result: " + responseBody);


            L.i("TCPSPEED_UI", "step 3: tcp speed enable check port enable 3 times and set to native");

            // Only the first two parts are used, so "host:7000:x" still gives host and port 7000.
            // A non-numeric port makes parseInt throw out of this method.
            String[] addressArr = responseBody.split(":");
            boolean needCheckPort = responseBody.contains(":") && addressArr.length >= 2;
            if (needCheckPort) {

                String tcpSpeedHost = addressArr[0];
                int tcpSpeedPortRaw = Integer.parseInt(addressArr[1]);

                // Up to three starts: the first uses the given port, the next two a random port up
                // to 998 above it. With 7000 the tries are 7000, then two ports in 7000..7998.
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
                    // The previous proxy is stopped before every start, including the first try.
                    ClientProxy.stopProxy();
                    int startProxy = ClientProxy.startProxy(clientProxyOption);
                    L.i("TCPSPEED_UI", "startProxy: " + startProxy);
                    if (startProxy == 0) {
                        // The relay websocket sits one port above the local proxy port, e.g. proxy
                        // 7000 and websocket 7001.
                        ServerModule oipModuleInfo = new ServerModule(tcpSpeedHost, tcpSpeedPort + 1);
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

    private void onTcpSpeedChecked(SocketUri speedSocketUri, Boolean speedEnabled) throws Throwable {
        L.i("TCPSPEED_UI", "subscribe aBoolean " + speedEnabled);
        // On success the engine pushes through the speed URI. Otherwise the REST proxy set during
        // the check is cleared so requests go direct before the ordinary push starts.
        if (speedEnabled) {
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startPush(speedSocketUri);
        } else {
            RestManager.getInstance().setProxy(null, null);
            startPush();
        }
    }

    private void applyVirtualBgImgConfig(String configJson) {
        try {
            // Any failure, including a config that does not parse, is logged and dropped; the
            // current virtual background images stay as they are.
            ClientConfig.saveVirtualBgImgConfig(JsonUtils.fromJson(configJson, UIConfigModel.VirtualBgImgConfig.class).value,
                    new ClientConfigExportCallback() {
                        @Override
                        public String onVirtualBgConfigImg(File file, String suffix) {
                            // Each exported image file is saved through VirtualBgUtils with the
                            // given suffix, and the value it returns goes back to ClientConfig.
                            Uri uri = Uri.fromFile(file);
                            return VirtualBgUtils.getInstance(mContext).saveImage(uri, "VirtualConfigBgImage", suffix);
                        }
                    });
        } catch (Exception e) {
            L.i("BMP", "updateVirtualBgImgConfig fail, " + e.getMessage());
        }
    }

    private void onSrvConfResponseNetTestEnd(NetServerConfig netServerConfig, Message msg, boolean shouldInitBMP, boolean showLoadingDialog) {
        //匿名会议登录
        L.i("BMP", "anonymous meeting schema token net test end");
        // The new server config is stored before the SDK config and PSTN numbers are written.
        UrlManager.setServerConfig(netServerConfig);
        setRTCSDKConfig();

        new PstnNumberManager(mContext).savePSTN();
        // A fresh message carries the caller's arg1 and bundle, because the incoming msg belongs
        // to the handler that delivered it.
        Message message = Message.obtain(null, 4087);
        message.arg1 = msg.arg1;
        message.setData(msg.getData());
        sendMessage2Activity(message);
        L.i("BMP", "schema shouldInitBMP ::" + shouldInitBMP);
        // init runs only when the caller asks for it, after the activity has been told.
        if (shouldInitBMP) {
            init(mBusinessThread);
        }

    }


    private void sendStartupMessage() {
        sendMessage(4040, null);
    }

    private void flushCachedKeyEvents() {
        // A new set replaces the old one instead of clearing it, so the set passed to sendMessage
        // is not emptied afterwards.
        sendMessage(4043, cachedKeyEvent);
        cachedKeyEvent = new HashSet<>();
    }

    private void noticeEndMeeting() {
        L.i("BMP", "noticeEndMeeting");
        Message message = Message.obtain();
        message.what = 5031;
        sendMessage2Activity(message);
    }

    private void noticeNewsMessage(Message message) {
        Message message1 = Message.obtain();
        message1.what = 5036;
        message1.arg1 = message.arg1;
        message1.obj = message.obj;
        sendMessage2Activity(message1);
    }

    private Message obtainMessage(int what, Object data) {
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = what;
        return msg;
    }

    private void onAudioDisabled(Message msg) {
        sendMessage2Activity(msg);
    }

    private void onMeetingWsConnect(Message msg) {
        ConnectState state = (ConnectState) msg.obj;
        if (state.enable) {
            AppConfigPreference.getInstance().setLocalAddr(state.ipAddress);
            checkUICustomizationState();
            // The server config is refetched only when the last login is more than 60000 ms (one
            // minute) away and a security key exists. abs also covers a clock set back behind
            // lastLoginTime.
            if (Math.abs(System.currentTimeMillis() - lastLoginTime) > 60000 && !TextUtils.isEmpty(RestManager.getSecurityKey())) {
                L.i("BMP", "onMeetingWsConnect active getServerConfig");
                getServerConfig(false, false);
            }
        } else {
            Message reconnectMsg = Message.obtain();
            // Codes not listed here change nothing. -2 only drops the REST proxy; the kick-out
            // codes also refresh the badge.
            switch (state.code) {
                case -2:
                    RestManager.getInstance().setProxy(null, null);
                    break;
                case 4001:
                case 4006:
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


    private void processDevicePresence(String data, long notifyId) {
        NotificationContent notifyContent = JsonUtils.fromJson(data, NotificationContent.class);
        UserDevice device = mDBA.getDeviceById(notifyContent.getDeviceId());
        if (device != null) {
            device.setPresence(notifyContent.getPresence());
            mDBA.createOrUpdateDevice(device);
            sendMessage(4104, device);
        }
    }

    /**
     * Copies each preference into mProvision and reports whether any value differed. Every field
     * is checked, with no early return, so all of them are brought in line. The stored STUN server
     * must not be null.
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
        L.i("BMP", "remoteHangUp");
        Message message = Message.obtain();
        message.what = 5030;
        sendMessage2Activity(message);
    }

    /**
     * 删除联系人
     */
    private void removeLocalFriend(long contactId) {
        DatabaseAccessor dba = mDBA;
        dba.deleteContactRelatedData(contactId);
    }

    /**
     * 上传日志
     */
    private void replyDebugLog(UploadType uploadType) {
        LoginResponse loginResponse = mDBA.getLoginResponse();
        // Nothing is uploaded without a login response whose profile and device both have display
        // names; those names are used with spaces removed.
        if (loginResponse == null || loginResponse.getUserProfile() == null || loginResponse.getUserDevice() == null
                || loginResponse.getUserProfile().getDisplayName() == null || loginResponse.getUserDevice().getDisplayName() == null) {
            return;
        }
        // Marks that this upload was started by the server rather than by the user.
        isFromNconsoleUpload = true;
        String account;
        // The login account is used when present; otherwise the profile's phone number stands in.
        if (loginParams != null) {
            account = loginParams.getAccount();
        } else {
            account = loginResponse.getUserProfile().getCellPhone();
        }
        UploadLogUtil uploader = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), uploadType, null);
        LogFormData formData = new LogFormData(null, loginResponse.getUserDevice().getDeviceSN()
                , "" + loginResponse.getUserProfile().getId(), "" + loginResponse.getUserDevice().getId(), loginResponse.getUserProfile().getDisplayName().replace(" ", ""), loginResponse.getUserDevice().getDisplayName().replace(" ", ""), "serverTrigger", account, loginResponse.getUserProfile().getCellPhone(), "103.2.25", Build.VERSION.SDK_INT + "", System.currentTimeMillis());
        formData.setDeviceType("AndroidApp");
        uploader.startZipLast2Logs(formData);
    }

    private void reportEvent(Message msg) {
        if (msg.obj != null) {
            // With no login response the device part becomes "0:Android:null:103.2.25".
            long deviceId = 0;
            String deviceName = null;
            LoginResponse loginResponse = mDBA.getLoginResponse();
            if (loginResponse != null) {
                deviceId = loginResponse.getUserDevice().getId();
                deviceName = loginResponse.getUserProfile().getDisplayName();
            }
            ReportEvent event = (ReportEvent) msg.obj;
            if (event != null) {
                // Format is "deviceId:Android:displayName:103.2.25", e.g.
                // "42:Android:Room:103.2.25".
                event.setDevice(deviceId + ":" + "Android" + ":" + deviceName + ":" + "103.2.25");
                event.setCallUriDuration(UserConfigPreferences.getInstance().getValue("getCallUriDuration"));
                DeviceManager.getInstance().reportEvent(event);
            }
        }
    }

    private void saveEnableNewFc(boolean enable) {
        mDebugPref.setNewFcEnabled(enable);
    }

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
        // Records whether this user's database file existed before the login completed. If the
        // check itself throws, it counts as existing.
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

    private void sendAudioConfig(Map<String, String> params) {
        Message message = Message.obtain();
        message.what = 4030;
        // Every entry is copied as a string into the message bundle, one key per parameter.
        for (String key : params.keySet()) {
            message.getData().putString(key, params.get(key));
        }
        sendMessage2Call(message);
    }

    /**
     * 向服务器反馈log
     */
    private void sendFeedback(String errorMsg) {
        // Same preconditions as the server-triggered upload; the error text goes first in the
        // form, and the trigger is "userSubmit".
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
        uploader.startZipLast2Logs(formData);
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
        // Skipped when no login response is stored yet.
        if (mDBA != null && mDBA.getLoginResponse() != null) {
            Message msg = Message.obtain();
            msg.what = 4524;
            msg.obj = mDBA.getLoginResponse();
            mContainer.dispatchMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.SHARING_MODULE, msg);
        }
    }

    /**
     * 发送通知栏消息
     */
    private void sendNotificationBarMessage() {
        // Only messages with read status 0 are collected. Entries with neither a notification nor
        // a scheduled meeting are left out, and nothing is sent when the list is empty.
        List<UnitedMessage> unitedMessages = mDBA.getUnitedMsgsByReadStatus(0);
        if (unitedMessages != null && unitedMessages.size() > 0) {
            List<ToNotificationBar> toBarMsgs = new ArrayList<>();
            for (UnitedMessage unitedMessage : unitedMessages) {
                if (unitedMessage.getNotification() != null) {
                    Notification notification = unitedMessage.getNotification();
                    toBarMsgs.add(new ToNotificationBar(notification.getType(), notification.getContent(), "intent.nemo.activity.newmsg"));
                } else if (unitedMessage.getScheduledMeeting() != null) {
                    ScheduledMeeting scheduledMeeting = unitedMessage.getScheduledMeeting();
                    // Meeting invites carry an empty type and a text built from the meeting title.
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
        L.d("BusinessModuleProcessor, sendNotificationsMessage: " + notifications);
        Message msg = Message.obtain();
        msg.obj = notifications;
        msg.what = 4004;
        sendMessage2Activity(msg);
    }

    private void sendMINotificationBarMessage(String count) {
        // Needs a non-empty count, the manufacturer checked here and a model starting with one of
        // the listed prefixes; other devices get nothing.
        if (DpUtils.isNotEmpty(count) && Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            String model = Build.MODEL;
            if (model.startsWith("MI 3") || model.startsWith("MI 4") || model.startsWith("HM NOTE")) {
                int unreadCount = mDBA.getDeskTopBadgeCount();
                DeskTopNotifyUtil.sendToXiaomiNotificationBar(mContext, count, unreadCount);
            }
        }
    }

    private void sendProvision() {
        mProvision.setLocation(appLocationPreference.getFullAddress());
        // Configs of two characters or fewer, such as "{}" or "[]", are not copied, so the value
        // mProvision already holds is kept.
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

        // Without a login user the key falls back to user 1, i.e. "1_enableFaceDetect". A missing
        // entry reads as "false".
        long userId = 1;
        if (mDBA.getLoginUser() != null) {
            userId = mDBA.getLoginUser().getId();
        }
        String userFaceDetailKey = userId + "_enableFaceDetect";
        String enableFaceDetect = MmkvProvider.getStore(mContext.getApplicationContext(), "enableFaceDetect")
                .getString(userFaceDetailKey, "false");
        // Stays empty when no server config has been stored yet.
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

        // The whole mProvision, including the fixed values set above, is serialized and sent in
        // one piece.
        String json = JsonUtils.toJson(mProvision);
        sendProvision(json);
    }

    private void sendPushNotificationToken(Long deviceId, String token) {
        L.i("BMP", "token send = " + token);
        sendPushNotificationToken(token, deviceId);
    }


}
