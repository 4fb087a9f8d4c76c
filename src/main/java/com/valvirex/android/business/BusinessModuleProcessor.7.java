package com.valvirex.android.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;
import com.valvirex.android.business.po.Provision;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.SpaceResponse;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.g0_2;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.socket.SocketUri;

import debugsettings.DebugPreferences;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec.UrlCodec;
import app.json.JsonUtils;
import storage.MmkvProvider;

public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private Context mContext;
    private DatabaseAccessor mDBA;
    private ThreadedHandler mBusinessThread;
    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();
    private LocalConfigPreference localConfigPreference;
    private LoginParams loginParams;
    private String name;
    private Provision mProvision;

    public List<UnitedMessage> getNewUnitedMsgs() {
        return getUnitedMsgsByStatus(0);
    }

    /**
     * Only a 200 result is forwarded; any other code is dropped here.
     */
    public void handleGetAdvertUrl(Message message) {
        if (message.arg1 != 200) {
            return;
        }
        sendMessage(4222, message.arg1, message.obj);
    }

    private void sendScheduleNotification(String info) {
        Message msg = Message.obtain();
        msg.what = 5012;
        msg.obj = info;
        sendMessage2Activity(msg);
    }

    private void sendUserActionAcceptIncommingcall() {
        L.i("BMP", "sendUserActionAcceptIncommingcall");
        Message msg = Message.obtain();
        msg.what = 5034;
        sendMessage2Activity(msg);
    }

    /**
     * The JSON goes to the call side as 4031 first and is then applied to the engine.
     */
    private void setNconsoleAudioConfig(String json) {
        Message msg = Message.obtain();
        msg.what = 4031;
        msg.obj = json;
        sendMessage2Call(msg);
        InternalEngineProvider.getEngine().setNConsoleAudioConfig(json);
    }

    /**
     * The user's own device always counts as true. Otherwise the result is the privacy flag of the
     * logged-in user's entry in that device's circle. It is false when there is no circle, no
     * matching entry or no flag.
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
     * 200 and 204 both report success with 5156, and any other code reports 5157. arg1 is copied
     * unchanged so the receiver can still tell 200 from 204. On 200 the payload must be a
     * SpaceResponse or the cast throws.
     */
    public void handleEpidemcGiveResponse(Message msg) {
        Message sendMsg = Message.obtain();
        sendMsg.arg1 = msg.arg1;
        if(msg.arg1 == 200) {
            sendMsg.what = 5156;
            sendMsg.obj = (SpaceResponse) msg.obj;
            sendMessage2Activity(sendMsg);
        } else if(msg.arg1 == 204){
            sendMsg.what = 5156;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        } else {
            sendMsg.what = 5157;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        }
    }

    /**
     * Same mapping as above with 5159 and 5160. On 200 the payload must be a MeetingCountResponse.
     */
    public void handleMeetingCountResponse(Message msg) {
        Message sendMsg = Message.obtain();
        sendMsg.arg1 = msg.arg1;
        if(msg.arg1 == 200) {
            sendMsg.what = 5159;
            sendMsg.obj = (MeetingCountResponse) msg.obj;
            sendMessage2Activity(sendMsg);
        } else if(msg.arg1 == 204){
            sendMsg.what = 5159;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        } else {
            sendMsg.what = 5160;
            sendMsg.obj = msg.obj;
            sendMessage2Activity(sendMsg);
        }
    }

    /**
     * The local album is removed only on 200, but the result is forwarded for every code.
     */
    public void handleDeleteAlbumFromNemoResponse(Message msg) {
        if (msg.arg1 == 200) {
            String deviceId = (String) msg.obj;
            mDBA.deleteAlbum(deviceId);
        }
        sendMessage(4202, msg.arg1, msg.obj);
    }

    /**
     * The payload must be a list with the VOD file id at index 0 and the favourite id at index 1.
     * On success only the id is sent back; on failure the original payload is.
     */
    public void handleDeleteRecordFileResponse(Message msg) {
        if (msg.arg1 == 200 || msg.arg1 == 204) {
            ArrayList<Long> ids = (ArrayList<Long>) msg.obj;
            long id = ids.get(0);
            long favoriteId = ids.get(1);
            mDBA.deleteVodFile(id);
            mDBA.removeAutoRecordEventFavoritieStatus(favoriteId);
            sendMessage(4045, msg.arg1, id);
        } else {
            sendMessage(4045, msg.arg1, msg.obj);
        }
    }

    /**
     * The payload is unboxed to a long, so it must be a non-null Long.
     */
    public void handleDeleteHomelessVodFileResponse(Message msg) {
        if (msg.arg1 == 200) {
            long recordId = (long) msg.obj;
            mDBA.deleteVodFileByFileId(recordId);
            sendMessage(4059, msg.arg1, recordId);
        } else {
            sendMessage(4059, msg.arg1, msg.obj);
        }
    }

    /**
     * Entries are read by position: id, device id, then location. toLong falls back to 0 when an
     * entry can't be converted.
     */
    public void handleDeleteCMRVodResponse(Message msg) {
        if (msg.arg1 == 200) {
            ArrayList<Object> list = (ArrayList) msg.obj;
            long id = DpUtils.toLong(list.get(0), 0l);
            long deviceId = DpUtils.toLong(list.get(1), 0l);
            String physicalLocation = (String) list.get(2);
            mDBA.deleteVodFile(id);
            sendMessage(4603, msg.arg1, id);
        } else {
            sendMessage(4603, msg.arg1, msg.obj);
        }
    }

    /**
     * The security key is set before the user id.
     */
    public void configUri(LoginResponse userInfo) {
        RestManager.getInstance().initWithKeyAndServices(userInfo.getSecurityKey());
        UrlManager.setUserId(userInfo.getUserProfile().getId());
    }

    /**
     * The crash-report user id has the form "phone|displayName|userId|deviceId", with the phone
     * passed through blurPhone. With no stored user or device the missing fields stay empty,
     * giving "|||" at worst.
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
     * Does nothing when no login is stored. sendProvision runs last so that the device id, URI,
     * name, version and STUN server set above all go out together.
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

        localConfigPreference.saveLoginUserId(userInfoInDb.getUserProfile().getId());
        registerPushNotification(userInfoInDb.getUserDevice().getId());
        mProvision.setSoftwareVersion(VersionUtil.getAppVersionName(mContext) + "-1048534");
        String serverConfigStr = UserConfigPreferences.getInstance().getServerConfig();
        // The stored server config is applied only when present. Otherwise the URL manager and the
        // STUN server keep their current values.
        if (!TextUtils.isEmpty(serverConfigStr)) {
            NetServerConfig serverConfig = JsonUtils.fromJson(serverConfigStr, NetServerConfig.class);
            UrlManager.setServerConfig(serverConfig);
            mProvision.setStunServer(serverConfig.getStunserver());
        }
        sendProvision();

    }

    /**
     * The limits are 1024 × 500 = 512000 with save-net mode on and 1024 × 10000 = 10240000 with it
     * off. Both are boxed as Long before being serialised to JSON.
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
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            updateBadge(mDBA.getDeskTopBadgeCount());
        }
    }

    /**
     * Only type 1 beans are stored. When recent meetings already exist, only rows with the same id
     * are rewritten and unknown ids are ignored. When none exist, the bean is inserted as the
     * first row.
     */
    private void updateScheduleMeeting(RecentScheduleBean.DataBean bean) {
        List<RecentScheduled> scheduledList = mDBA.getRecentScheduleMeetingData();
        if (bean == null || bean.getType() != 1) {
            return;
        }
        if (scheduledList != null && scheduledList.size() > 0) {
            // 只更新已存在的会议
            for (RecentScheduled item : scheduledList) {
                // getId is compared with equals, so ids are compared by value, not by reference.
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
                    msg.what = 5101;
                    // One 5101 is sent for every matching row that was rewritten.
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
            msg.what = 5101;
            sendMessage2Activity(msg);
        }
    }

    /**
     * The preference write runs on the IO executor, so the caller isn't blocked and the write may
     * finish later.
     */
    private void updateVirtualBgImgConfig(String imgConfig) {
        AppExecutors.getInstance().ioExecutor().execute(() -> UserConfigPreferences.getInstance().setVirtualBgImgConfig(imgConfig));
    }

    /**
     * Push connects with no proxy, as device type 1, to the default signalling URI for the current
     * user id.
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
     * Push starts before the provision is rebuilt. Save-net limits follow the user setting only on
     * a mobile network; on any other network the higher limits are always used.
     */
    public void anonymousStartPush() {

        startPush();

        setRTCSDKConfig(mDBA.getLoginResponse());

        if(isMobileNetType()) {
            setSaveNetMode2Provision(localConfigPreference.isSaveNetModeOpen());
        } else {
            setSaveNetMode2Provision(false);
        }
    }


    /**
     * Probes the TCP address off the main thread, then starts push on the main thread. When the
     * result is true, push goes through the address as a proxy on port 443; otherwise it connects
     * directly.
     */
    @SuppressLint("CheckResult")
    private void startTcpSpeed(final String tcpSpeedUpAddr) {

        SocketUri socketUri = new SocketUri();

        URI defaultUri = UrlManager.getInstance().buildWebSocketUri(AppConfigPreference.getInstance().getSigVersion(), null, 1, UrlManager.getUserId());
        socketUri.setDefaultProxy(null);
        socketUri.setDefaultUri(defaultUri);
        L.i("TCPSPEED_UI", "step 1: check tcp speed enable: " + tcpSpeedUpAddr);

        g0_2.w3(tcpSpeedUpAddr).M3(s -> {
                    // An empty address probes the default signalling URI. The probe time is
                    // multiplied by 1000, so a setting of 3 is passed as 3000.
                    URI uri = TextUtils.isEmpty(tcpSpeedUpAddr) ? defaultUri : new URI(tcpSpeedUpAddr);
                    boolean success = ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).preConnectServer(socketUri, uri, DebugPreferences.getSocketProbeTime() * 1000);
                    L.i("TCPSPEED_UI", "step 3: tcp speed finish ...");
                    // A null address always yields true, whatever the probe returned.
                    return tcpSpeedUpAddr == null || success;
                }).d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .o4(io.reactivex.rxjava3.android.schedulers.b_2.e()).Z5(canceled -> {
            if (canceled) {
                L.i("TCPSPEED_UI", "step 2: tcp speed failed change tcp proxy");
                socketUri.setProxy(tcpSpeedUpAddr, 443);
            }

            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startPush(socketUri);

        });
    }

    public boolean checkDataLoaded(int flag) {
        return dataRecorder.getLoaded(flag);
    }

    /**
     * Uploads only when the profile, the device and both display names are present. Spaces are
     * stripped from the names, so "Ann Lee" becomes "AnnLee". The account comes from the login
     * params when set, else from the profile's cell phone.
     */
    public void checkCrashLog(LoginResponse userInfo) {
        if (userInfo != null && userInfo.getUserProfile() != null && userInfo.getUserDevice() != null
                && userInfo.getUserProfile().getDisplayName() != null
                && userInfo.getUserDevice().getDisplayName() != null) {
            String account = loginParams != null ? loginParams.getAccount() : userInfo.getUserProfile().getCellPhone();
            UploadLogUtil uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getUploadLogUri(), UploadType.UploadTypeCrashWithLog, null);
            LogFormData formData = new LogFormData(null, userInfo.getUserDevice().getDeviceSN(),
                    "" + userInfo.getUserProfile().getId(), "" + userInfo.getUserDevice().getId(),
                    userInfo.getUserProfile().getDisplayName().replace(" ", ""),
                    userInfo.getUserDevice().getDisplayName().replace(" ", ""), "crash", account,
                    userInfo.getUserProfile().getCellPhone(), "103.2.25", "" + Build.VERSION.SDK_INT,
                    System.currentTimeMillis());
            formData.setDeviceType("AndroidApp");
            uploadLogUtil.startZipLast2Logs(formData);
        }
    }

    /**
     * When the bundle has no account, the stored login's cell phone is used instead.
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

    public void changePasswordReset(Message msg) {
        String account = msg.getData().getString("account");
        String verificationCode = msg.getData().getString("verificationCode");
        String password = msg.getData().getString("newPassword");
        String deviceSn = msg.getData().getString("deviceSn");
        AccountManager.getInstance().resetPassword(mBusinessThread, account, verificationCode, password, deviceSn);
    }

    /**
     * A missing "friendUserId" reads as 0, the Bundle default for longs.
     */
    public void addFriend(Message msg) {
        long friendUserId = msg.getData().getLong("friendUserId");
        String message = msg.getData().getString("message");
        long[] nemoIds = msg.getData().getLongArray("nemoIds");
        NemoPrivacy rules = msg.getData().getParcelable("rules");
        ContactManager.getInstance().addFriend(mBusinessThread, friendUserId, message, nemoIds, rules);
    }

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

    public void agreeFriendReq(Message msg) {
        String inviteId = msg.getData().getString("friendUserId");
        long[] nemoIds = msg.getData().getLongArray("nemoIds");
        ContactManager.getInstance().agreeFriendRequest(inviteId, nemoIds);
    }


    public void agreeInviteFriend(Message msg) {
        // The id is read as a long under "userId" and passed on as its decimal string. A missing
        // key gives 0, which becomes "0".
        long invitationId=msg.getData().getLong("userId");
        ContactManager.getInstance().agreeInvite(Long.toString(invitationId));
    }

    public void getServerConfig(boolean isFromLoginActivity, boolean isInitBMP) {
        AccountManager.getInstance().fetchServerConfig(isFromLoginActivity, isInitBMP, mBusinessThread);
    }

    public void checkVerificationCode(Message msg) {
        String phone = msg.getData().getString("phone");
        String code = msg.getData().getString("code");
        AccountManager.getInstance().loginWithPhoneCode(mBusinessThread, phone, code);
    }

    /**
     * Identity, security key, user id (-1) and URLs are cleared, and the stored login is deleted,
     * before leaving the meeting and stopping push.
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
     * Same as anonymousLogout, plus an engine logout before leaving the meeting.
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
        LoginManager.getInstance().loginAnonymous(mBusinessThread, mAccounts, isFirstlogin);
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Read status 0 is what getNewUnitedMsgs uses for new messages.
     */
    public List<UnitedMessage> getUnitedMsgsByStatus(int readStatus) {
        List<UnitedMessage> newMessages = mDBA.getUnitedMsgsByReadStatus(readStatus);
        return newMessages;
    }

    /**
     * Every stored message is deleted first, and then a null notification update is sent.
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
     * The VOD URL is decoded before it is returned.
     */
    public String getVodUri(long id, String securekey) {
        String url = UrlManager.getInstance().getVodPlayUrl(securekey, id);
        String decodedUrl = UrlCodec.decode((url), null).toString();
        return decodedUrl;
    }

    /**
     * Marks the user as in an enterprise, empties the contact table and resets three per-user keys
     * in the "contactstate" store. For user 42 these are "42_isInsertData" = false,
     * "42enterpriseId" = "" and "42_version" = 0.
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
        // commit writes before returning, so the stored state is already reset when 5019 goes out.
        editor.commit();
        sendMessage(5019, null);
    }

    public void handleClearAndAddContactEnterPrise() {
        clearContactEnterPrise();
    }

    /**
     * Unlike handleClearContactEnterPrise, this leaves the enterprise id and version keys as they
     * are. It also sends 5020 after 5019.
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
        sendMessage(5019, null);
        mDBA.updateLoginResponseUserinEnterpriseById(true);
        sendMessage(5020, null);
    }
}
