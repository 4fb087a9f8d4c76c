package com.jalrovik.net.manager;

import android.content.Context;

import com.jalrovik.net.client.HeaderMapInterceptor;
import com.jalrovik.net.module.UserApiClient;
import com.jalrovik.net.module.ConferenceClient;
import com.jalrovik.net.module.AuthClient;
import com.jalrovik.net.module.ConferenceService;
import com.jalrovik.net.module.ContactRest;
import com.jalrovik.net.module.ContactService;
import com.jalrovik.net.module.UrlRest;

import io.reactivex.rxjava3.core.g0_2;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.c0_2;
import okhttp3.i0_2;
import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.l0_2;

import retrofit2.r_2;

/**
 * Rest统一管理
 */
public class RestManager {

    private static final String TAG = "RestManager";

    /**
     * Stays null until init(Context) runs. Every module is built with it, so init must come before
     * initWithKey, initWithKeyAndServices and the one-off fallbacks below.
     */
    private Context appContext;

    /**
     * This field holds a ConferenceService and is built only by initWithKeyAndServices. Until
     * then, every call routed to it throws NullPointerException.
     */
    private ConferenceService userModule;

    /**
     * This field holds a UserApiClient and is built by both initWithKey and
     * initWithKeyAndServices, each time with a freshly built header interceptor.
     */
    private UserApiClient conferenceModule;

    /**
     * This field holds a ContactRest and is built by both key init methods. getFileCount and
     * getTrainingDistributor fall back to a one-off client when it is still null.
     */
    private ContactRest meetingModule;

    /**
     * This field holds a ConferenceClient and is built only by initWithKeyAndServices.
     * sendEmailCode and verifyEmailCode fall back to a one-off client when it is still null.
     */
    private ConferenceClient deviceModule;

    /**
     * This field holds a ContactService and is built only by initWithKeyAndServices. It has no
     * fallback, so its calls throw NullPointerException before that.
     */
    private ContactService recordModule;

    //放在单独的址中，因为不需要将securityKey作为请求头
    private AuthClient sessionModule;

    //放在单独的址中，因为会根据不同URL进行调用相应接口
    private UrlRest baseModule;

    /**
     * Static, so it is shared by every caller and survives module rebuilds. The header map
     * captures the value current when buildInterceptors runs, so a later set reaches only modules
     * built afterwards.
     */
    private static AtomicReference<String> securityKey = new AtomicReference<>();

    /**
     * Written only by setPrivateCloudConfig, together with privateCloudHost and traceEnabled. It
     * defaults to false.
     */
    private static boolean privateCloudMode = false;

    /**
     * Null until setPrivateCloudConfig supplies a host.
     */
    private static String privateCloudHost = null;

    private static boolean traceEnabled = false;

    private static final String PRIVATE_CLOUD_SCOPE = "privatecloud";

    /**
     * Private, so the holder below creates the only instance.
     */
    private RestManager() {
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so the singleton
     * is created lazily and once, without locking.
     */
    private static class InstanceHolder {
        private final static RestManager instance = new RestManager();

        static RestManager get() {
            return instance;
        }
    }

    /**
     * Throws unless init(Context) has stored an application context.
     */
    private void checkInitialized() {
        if (appContext == null) {
            throw new RuntimeException("请先调用RestManager.getInstance().init(Context)进行初始化配置!");
        }
    }

    /**
     * Only stores the key. Modules that were already built keep sending the old header until
     * initWithKey or initWithKeyAndServices rebuilds them.
     */
    public static void setSecurityKey(String securityKey) {
        RestManager.securityKey.set(securityKey);
    }

    /**
     * 采用私有云模式
     */
    public static boolean isPrivateCloudMode() {
        return privateCloudMode;
    }

    /**
     * Null unless a host was passed to setPrivateCloudConfig.
     */
    public static String getPrivateCloudHost() {
        return privateCloudHost;
    }

    /**
     * Every call overwrites all three values, so pass the current ones for anything that should
     * stay. The third argument sets traceEnabled, not a cloud setting.
     */
    public static void setPrivateCloudConfig(boolean privateCloudMode,String privateCloudHost,boolean enabled) {
        RestManager.privateCloudMode = privateCloudMode;
        RestManager.privateCloudHost = privateCloudHost;
        RestManager.traceEnabled = enabled;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static RestManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * An unset key reads as an empty string rather than null.
     */
    public static String getSecurityKey() {

        return securityKey.get() == null ? "" : securityKey.get();
    }

    /**
     * Returns a new list and a new header map on every call. The securityKey header takes the key
     * held at this moment. A null key goes into the map as is, since HashMap accepts null values.
     */
    private List<c0_2> buildInterceptors() {
        List<c0_2> interceptors = new ArrayList<c0_2>();
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("securityKey", securityKey.get());

        HeaderMapInterceptor headerInterceptor = new HeaderMapInterceptor(headerMap);

        interceptors.add(headerInterceptor);
        return interceptors;
    }

    private List<c0_2> createEmptyInterceptors() {
        return new ArrayList<>();
    }

    //重新初始化传入新的securityKey
    public void initWithKey(String securityKey) {
        RestManager.securityKey.set(securityKey);
        List<c0_2> interceptors = buildInterceptors();

        conferenceModule = new UserApiClient(appContext, interceptors);

        meetingModule = new ContactRest(appContext, interceptors);

    }

    /**
     * Rebuilds all five keyed modules with one shared interceptor list built from this key.
     * sessionModule and baseModule are left to init(Context).
     */
    public void initWithKeyAndServices(String securityKey) {
        RestManager.securityKey.set(securityKey);
        List<c0_2> interceptors = buildInterceptors();

        userModule = new ConferenceService(appContext, interceptors);
        conferenceModule = new UserApiClient(appContext, interceptors);

        meetingModule = new ContactRest(appContext, interceptors);
        deviceModule = new ConferenceClient(appContext, interceptors);
        recordModule = new ContactService(appContext, interceptors);

    }

    /**
     * Keeps the application context so the singleton does not hold on to an Activity or another
     * short-lived context. A null context throws NullPointerException. Only the two modules built
     * without the header list are created here, so calls routed to them need no key.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();

        baseModule = new UrlRest(appContext);
        sessionModule = new AuthClient(appContext);
    }

    /**
     * Releases every module except sessionModule. The fields are not cleared, so later calls,
     * including the null checks in the fallback methods, still reach the released instances. Run
     * the init methods again before reuse.
     */
    public void releaseServices() {
        if (userModule != null) userModule.release();

        if (conferenceModule != null) conferenceModule.release();

        if (meetingModule != null) meetingModule.release();

        if (deviceModule != null) deviceModule.release();

        if (recordModule != null) recordModule.release();

        if (baseModule != null) baseModule.release();
    }

    public g0_2<Object> getEnterpriseRules(String reservedVoucherId) {
        // Like every meetingModule call, this needs initWithKey or initWithKeyAndServices first,
        // or it throws NullPointerException.
        return meetingModule.getEnterpriseRules(reservedVoucherId);
    }

    public g0_2<Object> postClientUsers() {
        return meetingModule.postClientUsers();
    }

    public g0_2<Object> getNemoByNumber(String phoneNumber) {
        // Like every conferenceModule call, this needs initWithKey or initWithKeyAndServices
        // first, or it throws NullPointerException.
        return conferenceModule.getNemoByNumber(phoneNumber);
    }

    public g0_2<Object> getPlayLinkByPair(String opt, String opt2) {
        // Like every userModule call, this needs initWithKeyAndServices. initWithKey alone leaves
        // userModule null.
        return userModule.getPlayLinkByPair(opt, opt2);
    }

    public g0_2<Object> getMemberByDepartmentId(int departmentId, int pageIndex, int pageSize, int rightOperation) {
        return meetingModule.getMemberByDepartmentId(departmentId, pageIndex, pageSize, rightOperation);
    }

    public g0_2<Object> getTempKey(String securityKey) {
        // Like every deviceModule call, this needs initWithKeyAndServices. The key travels as an
        // argument here, separate from the header captured at build time.
        return deviceModule.getTempKey(securityKey);
    }

    public g0_2<Object> getTrainingCount(String securityKey) {
        return meetingModule.getTrainingCount(securityKey);
    }

    public g0_2<Object> sendVerificationCode(String email, String regCode) {
        return deviceModule.sendVerificationCode(email, regCode);
    }

    public g0_2<Object> getDepartmentList() {
        return meetingModule.getDepartmentList();
    }

    public g0_2<Object> getUserServerConfig(long userId) {
        return conferenceModule.getUserServerConfig(userId);
    }

    public g0_2<Object> checkChatPassword(String type, String enableTerminal) {
        return userModule.checkChatPassword(type, enableTerminal);
    }

    public g0_2<Object> sendPhoneVerificationCode(String phoneNumber, String securityKey) {
        // Like every sessionModule call, this needs only init(Context). That module is built
        // without the header interceptor list, so the key must be passed in explicitly.
        return sessionModule.sendPhoneVerificationCode(phoneNumber, securityKey);
    }

    public g0_2<Object> getDepartments(int departmentId, boolean forceUpdate) {
        return meetingModule.getDepartments(departmentId, forceUpdate);
    }

    public g0_2<Object> registerConference(String securityKey, boolean retentionTime, String controlPassword) {
        return deviceModule.registerConference(securityKey, retentionTime, controlPassword);
    }

    public g0_2<Object> phoneLogin(j0_2 callback) {
        return sessionModule.phoneLogin(callback);
    }

    public g0_2<Object> unbindEmail(j0_2 callback) {
        return conferenceModule.unbindEmail(callback);
    }

    public g0_2<Object> getDepartmentMembers(long departmentId, int pageIndex) {
        return meetingModule.getDepartmentMembers(departmentId, pageIndex);
    }

    public g0_2<Object> resetEmailPassword(String email, boolean status, String pass) {
        return deviceModule.resetEmailPassword(email, status, pass);
    }

    public g0_2<Object> getEnterpriseLicense() {
        return meetingModule.getEnterpriseLicense();
    }

    public g0_2<Object> getConflictInfo() {
        return userModule.getConflictInfo();
    }

    public g0_2<Object> getSkAiCount(String messageId) {
        return conferenceModule.getSkAiCount(messageId);
    }

    public g0_2<Object> postVerificationCode(String userId, String keyId, j0_2 callback) {
        return meetingModule.postVerificationCode(userId, keyId, callback);
    }

    public g0_2<Object> queryEnterpriseExpiration(String enterpriseId) {
        return sessionModule.queryEnterpriseExpiration(enterpriseId);
    }

    public g0_2<Object> getNearExpireVodNotice(j0_2 callback) {
        return meetingModule.getNearExpireVodNotice(callback);
    }

    public g0_2<Object> postUserId(String enterpriseId, long detailId) {
        return meetingModule.postUserId(enterpriseId, detailId);
    }

    public g0_2<Object> queryUserFolder(long langId, long detailId, long orderId) {
        return userModule.queryUserFolder(langId, detailId, orderId);
    }

    public g0_2<Object> smsLogin(j0_2 callback) {
        return sessionModule.smsLogin(callback);
    }

    public g0_2<Object> reportEvent(j0_2 callback) {
        return deviceModule.reportEvent(callback);
    }

    public g0_2<l0_2> getClientContact(int detail, String securityKey) {
        return meetingModule.getClientContact(detail, securityKey);
    }

    public g0_2<Object> queryOwnUserFolder(long langId, long detailId, long orderId) {
        return userModule.queryUserFolder(langId, detailId, langId);
    }

    public g0_2<Object> queryUserVoucher(long secretKey, long mediaId) {
        return meetingModule.queryUserVoucher(secretKey, mediaId);
    }

    public g0_2<Object> getScheduledMeeting(long nemoId) {
        return meetingModule.getScheduledMeeting(nemoId);
    }

    public g0_2<r_2<l0_2>> getClientContactRaw(int detail, String securityKey, File file) {
        return meetingModule.getClientContactRaw(detail, securityKey, file);
    }

    public g0_2<Object> getUserVodsPageList(long userId, int pageIndex, int pageSize) {
        return userModule.getUserVodsPageList(userId, pageIndex, pageSize);
    }

    public g0_2<Object> postNotifyType(j0_2 callback) {
        return meetingModule.postNotifyType(callback);
    }

    public g0_2<Object> postByUrl(String url, j0_2 callback) {
        // Like every baseModule call, this needs only init(Context). The full target URL is
        // supplied per call.
        return baseModule.postByUrl(url, callback);
    }

    public g0_2<Object> getEnterpriseMeetingRooms(String enterpriseId, boolean retrieveAll, int pageIndex, int pageSize, String keyword, String filter, String type) {
        return userModule.getEnterpriseMeetingRooms(enterpriseId, retrieveAll, pageIndex, pageSize, keyword, filter, type);
    }

    public g0_2<Object> getPraiseCount(long joinId) {
        // Like every recordModule call, this needs initWithKeyAndServices. There is no fallback
        // client.
        return recordModule.getPraiseCount(joinId);
    }

    public g0_2<Object> updateFavoriteBody(long favoriteId, long status, j0_2 callback) {
        return userModule.updateFavoriteBody(favoriteId, status, callback);
    }

    public g0_2<Object> deleteAlbumRecord(long playTimeout, String accessToken, long downloadUrl) {
        return userModule.deleteAlbumRecord(playTimeout, accessToken, downloadUrl);
    }

    public g0_2<Object> getResPreview(String reservedVoucherId) {
        return meetingModule.getResPreview(reservedVoucherId);
    }

    public g0_2<Object> getTrainingPage(int pageIndex, int pageSize) {
        return meetingModule.getTrainingPage(pageIndex, pageSize);
    }

    public g0_2<Object> postConferenceBody(j0_2 callback) {
        return userModule.postConferenceBody(callback);
    }

    public g0_2<Object> deleteVodMeetingRoomFile(String accessToken, long downloadUrl) {
        return userModule.deleteVodMeetingRoomFile(accessToken, downloadUrl);
    }

    public g0_2<Object> loadUserInfo() {
        return meetingModule.loadUserInfo();
    }

    public g0_2<Object> mutePage(String securityId, long joinId, String destroyId, String status, String deviceId) {
        return userModule.mutePage(securityId, joinId, destroyId, status, deviceId);
    }

    public g0_2<Object> updateAuthorityMember(long domId, String code, long circleId, j0_2 callback) {
        return conferenceModule.updateAuthorityMember(domId, code, circleId, callback);
    }

    public g0_2<Object> generatePublicVodLink(long accessToken, long detailId, long vodId) {
        return userModule.generatePublicVodLink(accessToken, detailId, vodId);
    }

    public g0_2<Object> checkInVote(j0_2 callback) {
        return deviceModule.checkInVote(callback);
    }

    public g0_2<Object> requestViewPermission(String securityId, long deviceId, String joinId, String destroyId, String queueStatus) {
        return userModule.requestViewPermission(securityId, deviceId, joinId, destroyId, queueStatus);
    }

    public g0_2<Object> resetPassword(j0_2 callback) {
        return sessionModule.resetPassword(callback);
    }

    public g0_2<Object> deleteUnboundNemoFavorite(long userId, long id) {
        return conferenceModule.deleteUnboundNemoFavorite(userId, id);
    }

    public g0_2<k0_2> executeRequestAsync(i0_2 requestClient) {
        return baseModule.executeRequestAsync(requestClient);
    }

    public g0_2<Object> registerAndLogin(j0_2 callback) {
        return sessionModule.registerAndLogin(callback);
    }

    public g0_2<Object> getFixedNumberConference(String securityKey, String enterpriseId) {
        return conferenceModule.getFixedNumberConference(securityKey, enterpriseId);
    }

    public g0_2<Object> getByUrl(String url) {
        return meetingModule.getByUrl(url);
    }

    public g0_2<Object> getChatSetting(String securityKey, long guid) {
        return userModule.getChatSetting(securityKey, guid);
    }

    public g0_2<Object> getDeviceInfo(String deviceId) {
        return userModule.getDeviceInfo(deviceId);
    }

    public g0_2<Object> queryDeviceStates(j0_2 callback) {
        return deviceModule.queryDeviceStates(callback);
    }

    public g0_2<Object> deleteVodPublicLink(long playTimeout, long accessToken, long activeDestroy) {
        return userModule.deleteVodPublicLink(playTimeout, accessToken, activeDestroy);
    }

    public g0_2<Object> getAlbumRecords(long id) {
        return userModule.getAlbumRecords(id);
    }

    public g0_2<Object> deleteSharedItem(String consenterId) {
        return meetingModule.deleteSharedItem(consenterId);
    }

    public g0_2<Object> postScheduledMeetingsBody(String sharedPassword, long departmentId, j0_2 callback) {
        return userModule.postScheduledMeetingsBody(sharedPassword, departmentId, callback);
    }

    public g0_2<l0_2> getRawByUrl(String url) {
        return baseModule.getRawByUrl(url);
    }

    public g0_2<Object> postContacts(j0_2 callback) {
        return meetingModule.postContacts(callback);
    }

    public g0_2<Object> getByGroup(String securityKey, int pageIndex, int pageSize) {
        return meetingModule.getByGroup(securityKey, pageIndex, pageSize);
    }

    public g0_2<Object> inviteIpc(String securityId, String userId, String extra) {
        return userModule.inviteIpc(securityId, userId, extra);
    }

    public g0_2<Object> getDisplayResource(String securityKey) {
        return meetingModule.getDisplayResource(securityKey);
    }

    public g0_2<Object> getTrainingData(String securityKey) {
        return meetingModule.getTrainingData(securityKey);
    }

    public g0_2<Object> validateMeetingAccount(String securityId, String keyword, String dateKey, String extra) {
        return userModule.validateMeetingAccount(securityId, keyword, dateKey, extra);
    }

    public g0_2<Object> getFriendRequests(long userId) {
        return meetingModule.getFriendRequests(userId);
    }

    public g0_2<Object> anonymousLogin(j0_2 callback) {
        return sessionModule.anonymousLogin(callback);
    }

    public g0_2<Object> handDown(String mqttUid, long tags, String securityId, String joinId, String queueStatus) {
        return userModule.handDown(mqttUid, tags, securityId, joinId, queueStatus);
    }

    public g0_2<Object> getEntranceList(long userId) {
        return meetingModule.getEntranceList(userId);
    }

    public g0_2<Object> phoneLoginVisitor(j0_2 callback) {
        return sessionModule.phoneLoginVisitor(callback);
    }

    public g0_2<Object> getEnterpriseProperty(long id) {
        return meetingModule.getEnterpriseProperty(id);
    }

    public g0_2<Object> getAllLimitByEnterpriseId(String enterpriseId, int pageIndex, int pageSize) {
        return meetingModule.getAllLimitByEnterpriseId(enterpriseId, pageIndex, pageSize);
    }

    public g0_2<Object> updateMeetingSetting(String meetingId, String securityKey, j0_2 callback) {
        return userModule.updateMeetingSetting(meetingId, securityKey, callback);
    }

    public g0_2<Object> muteDevice(String securityId, String deviceId, String destroyId, @annotations.NonNullParam j0_2 callback) {
        return userModule.muteDevice(securityId, deviceId, destroyId, callback);
    }

    public g0_2<Object> getByUrlEmpty(String url) {
        return meetingModule.getByUrlEmpty(url);
    }

    public g0_2<Object> getScheduledMeetings() {
        return conferenceModule.getScheduledMeetings();
    }

    public g0_2<Object> queryUserByPhone(String securityKey) {
        return meetingModule.queryUserByPhone(securityKey);
    }

    public g0_2<Object> getCompanyList(String securityKey) {
        return meetingModule.getCompanyList(securityKey);
    }

    public g0_2<Object> getShareUrl(String encryptedLang) {
        return userModule.getShareUrl(encryptedLang);
    }

    public void setProxy(Proxy proxy, String url) {
        // Applies to userModule only; the other modules are not touched. Throws
        // NullPointerException before initWithKeyAndServices.
        userModule.setProxy(proxy, url);
    }

    public g0_2<Object> getAttributive(String securityKey) {
        return meetingModule.getAttributive(securityKey);
    }

    public g0_2<Object> getNotifyList(String picRef) {
        return meetingModule.getNotifyList(picRef);
    }

    public g0_2<Object> getNearExpireVodList() {
        return meetingModule.getNearExpireVodList();
    }

    public g0_2<Object> getEnterpriseInfo() {
        return meetingModule.getEnterpriseInfo();
    }

    public g0_2<Object> checkPresetAdmin(long userId) {
        return conferenceModule.checkPresetAdmin(userId);
    }

    public g0_2<Object> postMemberReport(j0_2 callback) {
        return meetingModule.postMemberReport(callback);
    }

    public g0_2<Object> getEnterpriseType() {
        return meetingModule.getEnterpriseType();
    }

    public g0_2<Object> getPraiseReport(long joinId) {
        return recordModule.getPraiseReport(joinId);
    }

    public g0_2<Object> updateSharedItem(String sharedPassword, j0_2 callback) {
        return meetingModule.updateSharedItem(sharedPassword, callback);
    }

    public g0_2<Object> favoriteFile(long mode, j0_2 callback) {
        return userModule.favoriteFile(mode, callback);
    }

    //未初始化时使用临时客户端发起请求
    public g0_2<Object> getFileCount(String securityKey) {
        // Reads the field once, so the null check and the call use the same instance even if
        // another thread rebuilds it meanwhile. When the field is null, a client is built with the
        // current key and is not stored, so every such call builds a new one. appContext must
        // still be set.
        ContactRest module = meetingModule;
        return module != null ? module.getFileCount(securityKey) : new ContactRest(appContext, buildInterceptors()).getFileCount(securityKey);
    }

    public g0_2<Object> getMeetingRoom(String vodUuid) {
        return userModule.getMeetingRoom(vodUuid);
    }

    public g0_2<Object> getLastVoucher(long domId, boolean isController) {
        return conferenceModule.getLastVoucher(domId, isController);
    }

    public g0_2<Object> getContactDetail(long contactId) {
        return meetingModule.getContactDetail(contactId);
    }

    public g0_2<Object> destroyUser(j0_2 callback) {
        return conferenceModule.destroyUser(callback);
    }

    public g0_2<Object> finishConflictInfo(j0_2 callback) {
        return userModule.finishConflictInfo(callback);
    }

    public g0_2<Object> getServerConfig(j0_2 callback) {
        return sessionModule.getServerConfig(callback);
    }

    public g0_2<Object> getEnterpriseSettings() {
        return meetingModule.getEnterpriseSettings();
    }

    public g0_2<Object> updateMeetingRoom(String roomId, j0_2 callback) {
        return userModule.updateMeetingRoom(roomId, callback);
    }

    public g0_2<Object> verifyUserPassword(j0_2 callback) {
        return conferenceModule.verifyUserPassword(callback);
    }

    public g0_2<Object> deleteCircleMember(long circleId, long userId) {
        return conferenceModule.deleteCircleMember(circleId, userId);
    }

    public g0_2<Object> loginWithCustomizedKey(String customizedKey, j0_2 callback) {
        return sessionModule.loginWithCustomizedKey(customizedKey, callback);
    }

    public g0_2<Object> getUserProfile() {
        return conferenceModule.getUserProfile();
    }

    public g0_2<Object> getOperationActivity() {
        return conferenceModule.getOperationActivity();
    }

    public g0_2<Object> getTrainingManual(int pageIndex, int pageSize) {
        return meetingModule.getTrainingManual(pageIndex, pageSize);
    }

    public g0_2<Object> getScheduledMeetingInfo(String id) {
        return userModule.getScheduledMeetingInfo(id);
    }

    public g0_2<Object> getLoginHistory(String securityKey) {
        return sessionModule.getLoginHistory(securityKey);
    }

    public g0_2<Object> getUserAccount() {
        return conferenceModule.getUserAccount();
    }

    public g0_2<Object> getUnboundNemoFavorites() {
        return conferenceModule.getUnboundNemoFavorites();
    }

    public g0_2<Object> validateCloudMeetingBody(j0_2 callback) {
        return userModule.validateCloudMeetingBody(callback);
    }

    public g0_2<Object> getCallUrl(String securityKey, String url, String type) {
        return userModule.getCallUrl(securityKey, url, type);
    }

    public g0_2<Object> oauthPhoneLogin(j0_2 callback) {
        return sessionModule.oauthPhoneLogin(callback);
    }

    public g0_2<Object> getUserNemoList() {
        return conferenceModule.getUserNemoList();
    }

    public g0_2<Object> postNemoRequest(String nemoId, String requestId, j0_2 callback) {
        return conferenceModule.postNemoRequest(nemoId, requestId, callback);
    }

    public g0_2<Object> getJsonByUrl(String url) {
        return baseModule.getJsonByUrl(url);
    }

    public g0_2<Object> removeNemoUsers(String nemoId, long[] userIds) {
        return conferenceModule.removeNemoUsers(nemoId, userIds);
    }

    public g0_2<Object> getUserConfig(long userId) {
        return conferenceModule.getUserConfig(userId);
    }

    public g0_2<Object> getUserDevices() {
        return conferenceModule.getUserDevices();
    }

    public g0_2<Object> addCircleMember(long circleId, long userId, String enabledAccounts, j0_2 callback) {
        return conferenceModule.addCircleMember(circleId, userId, enabledAccounts, callback);
    }

    public g0_2<Object> getByUrlWithTimeouts(String url, long lang, long transformer, long outerId) {
        return baseModule.getByUrlWithTimeouts(url, lang, transformer, outerId);
    }

    public g0_2<Object> getNemo(String timeStamp) {
        return conferenceModule.getNemo(timeStamp);
    }

    public g0_2<Object> postFriendRequest(j0_2 callback) {
        return meetingModule.postFriendRequest(callback);
    }

    public g0_2<Object> getHyperData(String reservedVoucherId) {
        return meetingModule.getHyperData(reservedVoucherId);
    }

    public g0_2<Object> updateDisplayName(long userId, j0_2 callback) {
        return conferenceModule.updateDisplayName(userId, callback);
    }

    public g0_2<k0_2> executeRequest(i0_2 requestClient) {
        return baseModule.executeRequestAsync(requestClient);
    }

    public g0_2<Object> getNemoRequests(long avatarSize) {
        return meetingModule.getNemoRequests(avatarSize);
    }

    public g0_2<Object> getLiveInfo(String liveId) {
        return userModule.getLiveInfo(liveId);
    }

    public g0_2<Object> getDepartmentDetail(long departmentId) {
        return meetingModule.getDepartmentDetail(departmentId);
    }

    public g0_2<Object> postShareItems(j0_2 callback) {
        return meetingModule.postShareItems(callback);
    }

    public g0_2<Object> getPushedActivity(String enterpriseId) {
        return conferenceModule.getPushedActivity(enterpriseId);
    }

    public g0_2<Object> getEnterpriseActivation(long userId) {
        return meetingModule.getEnterpriseActivation(userId);
    }

    public g0_2<Object> getInviteUrl(String securityId, long userId) {
        return userModule.getInviteUrl(securityId, userId);
    }

    public g0_2<Object> deleteUserNemo(long nemoId, long userId) {
        return conferenceModule.deleteUserNemo(nemoId, userId);
    }

    public g0_2<Object> getClientConfigs(long userId, String language, String securityKey, String eventCode, String type) {
        return conferenceModule.getClientConfigs(userId, language, securityKey, eventCode, type);
    }

    public g0_2<Object> getFavorites(long userId) {
        return userModule.getFavorites(userId);
    }

    public g0_2<Object> getUserBaseInfo() {
        return conferenceModule.getUserBaseInfo();
    }

    public g0_2<Object> getMeetingControl(String nemoCode, String password) {
        return userModule.getMeetingControl(nemoCode, password);
    }

    public g0_2<Object> moveFavorite(long favoriteId, j0_2 callback) {
        return userModule.moveFavorite(favoriteId, callback);
    }

    public g0_2<Object> updateNemoByNumber(String vo, String timeStamp, j0_2 callback) {
        return conferenceModule.updateNemoByNumber(vo, timeStamp, callback);
    }

    public g0_2<Object> getBuddyList(long userId) {
        return meetingModule.getBuddyList(userId);
    }

    public g0_2<Object> getUserMessages(long userId, String securityKey) {
        return conferenceModule.getUserMessages(userId, securityKey);
    }

    public g0_2<Object> postFeedback(j0_2 callback) {
        return conferenceModule.postFeedback(callback);
    }

    public g0_2<Object> markMessageRead(j0_2 callback) {
        return conferenceModule.markMessageRead(callback);
    }

    public g0_2<Object> postFriendContact(long requestId, String ownerId, long[] reject) {
        return meetingModule.postFriendContact(requestId, ownerId, reject);
    }

    public g0_2<Object> hasControlPassword(String securityKey) {
        return userModule.hasControlPassword(securityKey);
    }

    public g0_2<Object> getPublicKey() {
        return sessionModule.getPublicKey();
    }

    public g0_2<Object> getFixedNumberConferenceByType(long deptId, String meetingType) {
        return conferenceModule.getFixedNumberConferenceByType(deptId, meetingType);
    }

    public g0_2<Object> uploadNemoAvatar(long sharable, j0_2 callback) {
        return conferenceModule.uploadNemoAvatar(sharable, callback);
    }

    public g0_2<Object> updateJoin(String securityKey, j0_2 callback) {
        return meetingModule.updateJoin(securityKey, callback);
    }

    public g0_2<Object> updateCallHistory(long start, String departmentName, int end) {
        return meetingModule.updateCallHistory(start, departmentName, end);
    }

    //未初始化时使用临时客户端发起请求
    public g0_2<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        // Same one-off fallback as getFileCount, using a ContactRest built with the current key.
        ContactRest module = meetingModule;
        return module != null ? module.getTrainingDistributor(pageIndex, pageSize) : new ContactRest(appContext, buildInterceptors()).getTrainingDistributor(pageIndex, pageSize);
    }

    public okhttp3.g_2 createRequestCall(i0_2 requestClient) {
        // Built from sessionModule, so only init(Context) is needed.
        return sessionModule.createRequestCall(requestClient);
    }

    public g0_2<Object> postSharedItem(String sharedPassword, j0_2 callback) {
        return meetingModule.postSharedItem(sharedPassword, callback);
    }

    public g0_2<Object> unmuteDevice(String securityId, String deviceId, String joinId, String destroyId, j0_2 callback) {
        return userModule.unmuteDevice(securityId, deviceId, joinId, destroyId, callback);
    }

    public g0_2<Object> getNemoPhoneCallUrl(String nemoId, String userId) {
        return userModule.getNemoPhoneCallUrl(nemoId, userId);
    }

    public g0_2<Object> getPraisers(long clientId, int contextId, int warranty) {
        return recordModule.getPraisers(clientId, contextId, warranty);
    }

    public g0_2<Object> loginThirdPlatform(String customizedKey, j0_2 callback) {
        return sessionModule.loginThirdPlatform(customizedKey, callback);
    }

    public g0_2<Object> uploadProfilePicture(long avatar, j0_2 callback) {
        return conferenceModule.uploadProfilePicture(avatar, callback);
    }

    public g0_2<Object> deleteAdminUsers(j0_2 callback) {
        return meetingModule.deleteAdminUsers(callback);
    }

    public g0_2<Object> postNemoPhoneCallUrlV2(String[] nemoId, String pin) {
        return userModule.postNemoPhoneCallUrlV2(nemoId, pin);
    }

    public g0_2<Object> getCloudMeetingRooms(long userId) {
        return userModule.getCloudMeetingRooms(userId);
    }

    public g0_2<Object> updateFavorite(long favoriteId, j0_2 callback) {
        return userModule.updateFavorite(favoriteId, callback);
    }

    public g0_2<Object> postExbuffetDevice(j0_2 callback) {
        return conferenceModule.postExbuffetDevice(callback);
    }

    public g0_2<Object> postCancellation(j0_2 callback) {
        return meetingModule.postCancellation(callback);
    }

    public g0_2<Object> updateCircleMember(long lang, long detailId, String pageViewMode) {
        return userModule.updateCircleMember(lang, detailId, pageViewMode);
    }

    public g0_2<Object> getCloudMeetingRoomDetail(long roomId) {
        return userModule.getCloudMeetingRoomDetail(roomId);
    }

    public g0_2<Object> shareFavorite(long favoriteId, j0_2 callback) {
        return userModule.shareFavorite(favoriteId, callback);
    }

    public g0_2<Object> updateContact(long contactId, j0_2 callback) {
        return meetingModule.updateContact(contactId, callback);
    }

    public g0_2<Object> encryptedLogin(j0_2 callback) {
        return sessionModule.encryptedLogin(callback);
    }

    public g0_2<Object> verifyPrivilege(String domId, String keyword, String dateKey) {
        return userModule.verifyPrivilege(domId, keyword, dateKey);
    }

    public g0_2<Object> getUserByNumber(String number) {
        return userModule.getUserByNumber(number);
    }

    public g0_2<Object> putByUrl(String url, j0_2 callback) {
        return baseModule.putByUrl(url, callback);
    }

    public g0_2<k0_2> post(i0_2 requestClient) {
        // Uses no module field, so none of the init calls in this class affect it.
        return GeneralHttpManager.getInstance().post(requestClient);
    }

    public g0_2<Object> ackLoginType(j0_2 callback) {
        return sessionModule.ackLoginType(callback);
    }

    public g0_2<Object> getSkInfo(String audioVoucherId) {
        return userModule.getSkInfo(audioVoucherId);
    }

    public g0_2<Object> getLoginConfig() {
        return sessionModule.getLoginConfig();
    }

    public g0_2<k0_2> executeRequestSafe(i0_2 requestClient) {
        return baseModule.executeRequestSafe(requestClient);
    }

    public g0_2<Object> addOrBindNemo(long nemoId, j0_2 callback) {
        return conferenceModule.addOrBindNemo(nemoId, callback);
    }

    public g0_2<Object> queryShareCenter(String key, j0_2 callback) {
        return meetingModule.queryShareCenter(key, callback);
    }

    public g0_2<Object> getLiveUserCount(String consenterId) {
        return userModule.getLiveUserCount(consenterId);
    }

    public g0_2<Object> getRecordList() {
        return userModule.getRecordList();
    }

    public g0_2<Object> praising(j0_2 callback) {
        return recordModule.praising(callback);
    }

    public g0_2<Object> updateDeviceStates(j0_2 callback) {
        return deviceModule.updateDeviceStates(callback);
    }

    public g0_2<Object> bindEmail(String email, j0_2 callback) {
        return conferenceModule.bindEmail(email, callback);
    }

    public g0_2<Object> getUserCloudMeetingRoomsByPrivilege(long id, long detailId) {
        return userModule.getUserCloudMeetingRoomsByPrivilege(id, detailId);
    }

    public g0_2<l0_2> downloadByUrl(String url) {
        return baseModule.downloadByUrl(url);
    }

    public g0_2<Object> patchByUrl(String url, j0_2 callback) {
        return baseModule.patchByUrl(url, callback);
    }

    public g0_2<l0_2> listUserFolderBody(long userId, j0_2 callback) {
        return conferenceModule.listUserFolderBody(userId, callback);
    }

    public g0_2<Object> updateUserProfile(j0_2 callback) {
        return conferenceModule.updateUserProfile(callback);
    }

    public g0_2<l0_2> downloadMeetingFile(String fileId) {
        return userModule.downloadMeetingFile(fileId);
    }

    public g0_2<k0_2> getResponseByUrl(String url) {
        return baseModule.getResponseByUrl(url);
    }

    public g0_2<Object> getTrainingList() {
        return meetingModule.getTrainingList();
    }

    public g0_2<Object> registerVisitorEncrypted(j0_2 callback) {
        return sessionModule.registerVisitorEncrypted(callback);
    }

    public g0_2<Object> getMeetingRanking(long clientId, boolean lang) {
        return recordModule.getMeetingRanking(clientId, lang);
    }

    public g0_2<Object> getRandomNum(String securityKey) {
        return sessionModule.getRandomNum(securityKey);
    }

    public g0_2<Object> postFacialExtract(long userId, String imageId, String token, String type) {
        return meetingModule.postFacialExtract(userId, imageId, token, type);
    }

    public g0_2<Object> loginSmsCheckCode(j0_2 callback) {
        return sessionModule.loginSmsCheckCode(callback);
    }

    public g0_2<Object> kickDevice(String securityId, String deviceId, String joinId, String destroyId, j0_2 callback) {
        return userModule.kickDevice(securityId, deviceId, joinId, destroyId, callback);
    }

    public g0_2<Object> getEnterpriseVersionInc(int appId, int departmentId, String securityKey) {
        return meetingModule.getEnterpriseVersionInc(appId, departmentId, securityKey);
    }

    public g0_2<Object> getMeetingInfo(String meetingId) {
        return userModule.getMeetingInfo(meetingId);
    }

    public g0_2<Object> getTrainingUrl(String messageId) {
        return meetingModule.getTrainingUrl(messageId);
    }

    public g0_2<Object> registerWxapp(j0_2 callback) {
        return sessionModule.registerWxapp(callback);
    }

    public g0_2<Object> changeNemoAdmin(long detailId, long consenterId, j0_2 callback) {
        return conferenceModule.changeNemoAdmin(detailId, consenterId, callback);
    }

    //未初始化时使用临时客户端发起请求
    public g0_2<Object> sendEmailCode(String email, String securityKey, String type, String language, String extra) {
        // Same one-off fallback as getFileCount, using a ConferenceClient because deviceModule
        // stays null until initWithKeyAndServices.
        ConferenceClient module = deviceModule;
        return module != null ? module.sendEmailCode(email, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).sendEmailCode(email, securityKey, type, language, extra);
    }

    public g0_2<Object> getLdapReturnUrl(String securityKey) {
        return sessionModule.getLdapReturnUrl(securityKey);
    }

    public g0_2<Object> loginWithWxapp(j0_2 callback) {
        return sessionModule.loginWithWxapp(callback);
    }

    public g0_2<Object> updatePivotorPhone(long syncFlags, j0_2 callback) {
        return meetingModule.updatePivotorPhone(syncFlags, callback);
    }

    //未初始化时使用临时客户端发起请求
    public g0_2<Object> verifyEmailCode(String email, String code, String securityKey, String type, String language, String extra) {
        // Same fallback as sendEmailCode: the field is read once, and a ConferenceClient is built
        // with the current key and not stored when the field is null.
        ConferenceClient module = deviceModule;
        return module != null ? module.verifyEmailCode(email, code, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).verifyEmailCode(email, code, securityKey, type, language, extra);
    }

    public g0_2<Object> getDeviceStatus(long userId, String deviceId) {
        return userModule.getDeviceStatus(userId, deviceId);
    }

    public g0_2<Object> getEnterpriseConfig(String messageTimestamp) {
        return conferenceModule.getEnterpriseConfig(messageTimestamp);
    }

    public g0_2<Object> endMeeting(String securityId, String deviceId, String joinId, String destroyId) {
        return userModule.endMeeting(securityId, deviceId, joinId, destroyId);
    }

    public g0_2<Object> logout(long userId) {
        return conferenceModule.logout(userId);
    }

    public g0_2<Object> getVodInfo(String vodId) {
        return userModule.getVodInfo(vodId);
    }
}
