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

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;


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
    private List<Interceptor> buildInterceptors() {
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("securityKey", securityKey.get());

        HeaderMapInterceptor headerInterceptor = new HeaderMapInterceptor(headerMap);

        interceptors.add(headerInterceptor);
        return interceptors;
    }

    private List<Interceptor> createEmptyInterceptors() {
        return new ArrayList<>();
    }

    //重新初始化传入新的securityKey
    public void initWithKey(String securityKey) {
        RestManager.securityKey.set(securityKey);
        List<Interceptor> interceptors = buildInterceptors();

        conferenceModule = new UserApiClient(appContext, interceptors);

        meetingModule = new ContactRest(appContext, interceptors);

    }

    /**
     * Rebuilds all five keyed modules with one shared interceptor list built from this key.
     * sessionModule and baseModule are left to init(Context).
     */
    public void initWithKeyAndServices(String securityKey) {
        RestManager.securityKey.set(securityKey);
        List<Interceptor> interceptors = buildInterceptors();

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

    public Observable<Object> getEnterpriseRules(String reservedVoucherId) {
        // Like every meetingModule call, this needs initWithKey or initWithKeyAndServices first,
        // or it throws NullPointerException.
        return meetingModule.getEnterpriseRules(reservedVoucherId);
    }

    public Observable<Object> postClientUsers() {
        return meetingModule.postClientUsers();
    }

    public Observable<Object> getNemoByNumber(String phoneNumber) {
        // Like every conferenceModule call, this needs initWithKey or initWithKeyAndServices
        // first, or it throws NullPointerException.
        return conferenceModule.getNemoByNumber(phoneNumber);
    }

    public Observable<Object> getPlayLinkByPair(String opt, String opt2) {
        // Like every userModule call, this needs initWithKeyAndServices. initWithKey alone leaves
        // userModule null.
        return userModule.getPlayLinkByPair(opt, opt2);
    }

    public Observable<Object> getMemberByDepartmentId(int departmentId, int pageIndex, int pageSize, int rightOperation) {
        return meetingModule.getMemberByDepartmentId(departmentId, pageIndex, pageSize, rightOperation);
    }

    public Observable<Object> getTempKey(String securityKey) {
        // Like every deviceModule call, this needs initWithKeyAndServices. The key travels as an
        // argument here, separate from the header captured at build time.
        return deviceModule.getTempKey(securityKey);
    }

    public Observable<Object> getTrainingCount(String securityKey) {
        return meetingModule.getUserEntrance(securityKey);
    }

    public Observable<Object> sendVerificationCode(String email, String regCode) {
        return deviceModule.sendVerificationCode(email, regCode);
    }

    public Observable<Object> getDepartmentList() {
        return meetingModule.getDepartmentList();
    }

    public Observable<Object> getUserServerConfig(long userId) {
        return conferenceModule.getUserServerConfig(userId);
    }

    public Observable<Object> checkChatPassword(String type, String enableTerminal) {
        return userModule.checkChatPassword(type, enableTerminal);
    }

    public Observable<Object> sendPhoneVerificationCode(String phoneNumber, String securityKey) {
        // Like every sessionModule call, this needs only init(Context). That module is built
        // without the header interceptor list, so the key must be passed in explicitly.
        return sessionModule.sendPhoneVerificationCode(phoneNumber, securityKey);
    }

    public Observable<Object> getDepartments(int departmentId, boolean forceUpdate) {
        return meetingModule.getDepartments(departmentId, forceUpdate);
    }

    public Observable<Object> registerConference(String securityKey, boolean retentionTime, String controlPassword) {
        return deviceModule.registerConference(securityKey, retentionTime, controlPassword);
    }

    public Observable<Object> phoneLogin(RequestBody callback) {
        return sessionModule.phoneLogin(callback);
    }

    public Observable<Object> unbindEmail(RequestBody callback) {
        return conferenceModule.grantQrLogin(callback);
    }

    public Observable<Object> getDepartmentMembers(long departmentId, int pageIndex) {
        return meetingModule.getUserNemos(departmentId, pageIndex);
    }

    public Observable<Object> resetEmailPassword(String email, boolean status, String pass) {
        return deviceModule.resetPassword(email, status, pass);
    }

    public Observable<Object> getEnterpriseLicense() {
        return meetingModule.getMergePrivilege();
    }

    public Observable<Object> getConflictInfo() {
        return userModule.getConflictInfo();
    }

    public Observable<Object> getSkAiCount(String messageId) {
        return conferenceModule.getSkAiCount(messageId);
    }

    public Observable<Object> postVerificationCode(String userId, String keyId, RequestBody callback) {
        return meetingModule.postVerificationCode(userId, keyId, callback);
    }

    public Observable<Object> queryEnterpriseExpiration(String enterpriseId) {
        return sessionModule.queryEnterpriseExpiration(enterpriseId);
    }

    public Observable<Object> getNearExpireVodNotice(RequestBody callback) {
        return meetingModule.postNearExpireVodNotice(callback);
    }

    public Observable<Object> postUserId(String enterpriseId, long detailId) {
        return meetingModule.postContacts(enterpriseId, detailId);
    }

    public Observable<Object> queryUserFolder(long langId, long detailId, long orderId) {
        return userModule.deleteFavorite(langId, detailId, orderId);
    }

    public Observable<Object> smsLogin(RequestBody callback) {
        return sessionModule.smsLogin(callback);
    }

    public Observable<Object> reportEvent(RequestBody callback) {
        return deviceModule.reportEvent(callback);
    }

    public Observable<ResponseBody> getClientContact(int detail, String securityKey) {
        return meetingModule.getClientContact(detail, securityKey);
    }

    public Observable<Object> queryOwnUserFolder(long langId, long detailId, long orderId) {
        return userModule.deleteFavorite(langId, detailId, orderId);
    }

    public Observable<Object> queryUserVoucher(long secretKey, long mediaId) {
        return meetingModule.deleteFriend(secretKey, mediaId);
    }

    public Observable<Object> getScheduledMeeting(long nemoId) {
        return meetingModule.getFriendInvite(nemoId);
    }

    public Observable<retrofit2.Response<ResponseBody>> getClientContactRaw(int detail, String securityKey, File file) {
        return meetingModule.getClientContactRaw(detail, securityKey, file);
    }

    public Observable<Object> getUserVodsPageList(long userId, int pageIndex, int pageSize) {
        return userModule.getUserVodsPageList(userId, pageIndex, pageSize);
    }

    public Observable<Object> postNotifyType(RequestBody callback) {
        return meetingModule.postFormalName(callback);
    }

    public Observable<Object> postByUrl(String url, RequestBody callback) {
        // Like every baseModule call, this needs only init(Context). The full target URL is
        // supplied per call.
        return baseModule.postByUrl(url, callback);
    }

    public Observable<Object> getEnterpriseMeetingRooms(String enterpriseId, boolean retrieveAll, int pageIndex, int pageSize, String keyword, String filter, String type) {
        return userModule.getEnterpriseMeetingRooms(enterpriseId, retrieveAll, pageIndex, pageSize, keyword, filter, type);
    }

    public Observable<Object> getPraiseCount(long joinId) {
        // Like every recordModule call, this needs initWithKeyAndServices. There is no fallback
        // client.
        return recordModule.getPraiser(joinId);
    }

    public Observable<Object> updateFavoriteBody(long favoriteId, long status, RequestBody callback) {
        return userModule.updateFavoriteBody(favoriteId, status, callback);
    }

    public Observable<Object> deleteAlbumRecord(long playTimeout, String accessToken, long downloadUrl) {
        return userModule.deleteAlbumRecord(playTimeout, accessToken, downloadUrl);
    }

    public Observable<Object> getResPreview(String reservedVoucherId) {
        return meetingModule.getResPreview(reservedVoucherId);
    }

    public Observable<Object> getTrainingPage(int pageIndex, int pageSize) {
        return meetingModule.getTrainingDataCount(pageIndex, pageSize);
    }

    public Observable<Object> postConferenceBody(RequestBody callback) {
        return userModule.getNcovBill(callback);
    }

    public Observable<Object> deleteVodMeetingRoomFile(String accessToken, long downloadUrl) {
        return userModule.deleteVodMeetingRoomFile(accessToken, downloadUrl);
    }

    public Observable<Object> loadUserInfo() {
        return meetingModule.loadUserInfo();
    }

    public Observable<Object> mutePage(String securityId, long joinId, String destroyId, String status, String deviceId) {
        return userModule.mutePage(securityId, joinId, destroyId, status, deviceId);
    }

    public Observable<Object> updateAuthorityMember(long domId, String code, long circleId, RequestBody callback) {
        return conferenceModule.updateAuthorityMember(domId, code, circleId, callback);
    }

    public Observable<Object> generatePublicVodLink(long accessToken, long detailId, long vodId) {
        return userModule.generatePublicVodLink(accessToken, detailId, vodId);
    }

    public Observable<Object> checkInVote(RequestBody callback) {
        return deviceModule.checkInVote(callback);
    }

    public Observable<Object> requestViewPermission(String securityId, long deviceId, String joinId, String destroyId, String queueStatus) {
        return userModule.raiseHand(securityId, deviceId, joinId, destroyId, queueStatus);
    }

    public Observable<Object> resetPassword(RequestBody callback) {
        return sessionModule.resetPassword(callback);
    }

    public Observable<Object> deleteUnboundNemoFavorite(long userId, long id) {
        return conferenceModule.deleteUnboundNemoFavorite(userId, id);
    }

    public Observable<Response> executeRequestAsync(Request requestClient) {
        return baseModule.executeRequestAsync(requestClient);
    }

    public Observable<Object> registerAndLogin(RequestBody callback) {
        return sessionModule.registerAndLogin(callback);
    }

    public Observable<Object> getFixedNumberConference(String securityKey, String enterpriseId) {
        return conferenceModule.getFixedNumberConference(securityKey, enterpriseId);
    }

    public Observable<Object> getByUrl(String url) {
        return meetingModule.getByUrl(url);
    }

    public Observable<Object> getChatSetting(String securityKey, long guid) {
        return userModule.getChatSetting(securityKey, guid);
    }

    public Observable<Object> getDeviceInfo(String deviceId) {
        return userModule.getIncomingCallUrlInfo(deviceId);
    }

    public Observable<Object> queryDeviceStates(RequestBody callback) {
        return deviceModule.queryDeviceStates(callback);
    }

    public Observable<Object> deleteVodPublicLink(long playTimeout, long accessToken, long activeDestroy) {
        return userModule.deleteVodPublicLink(playTimeout, accessToken, activeDestroy);
    }

    public Observable<Object> getAlbumRecords(long id) {
        return userModule.getAlbumRecords(id);
    }

    public Observable<Object> deleteSharedItem(String consenterId) {
        return meetingModule.deleteSharedItem(consenterId);
    }

    public Observable<Object> postScheduledMeetingsBody(String sharedPassword, long departmentId, RequestBody callback) {
        return userModule.postScheduledMeetingsBody(sharedPassword, departmentId, callback);
    }

    public Observable<ResponseBody> getRawByUrl(String url) {
        return baseModule.getRawByUrl(url);
    }

    public Observable<Object> postContacts(RequestBody callback) {
        return meetingModule.postExternalEnterprise(callback);
    }

    public Observable<Object> getByGroup(String securityKey, int pageIndex, int pageSize) {
        return meetingModule.getByGroup(securityKey, pageIndex, pageSize);
    }

    public Observable<Object> inviteIpc(String securityId, String userId, String extra) {
        return userModule.endDynamicGroup(securityId, userId, extra);
    }

    public Observable<Object> getDisplayResource(String securityKey) {
        return meetingModule.getDisplayResource(securityKey);
    }

    public Observable<Object> getTrainingData(String securityKey) {
        return meetingModule.getHasPay(securityKey);
    }

    public Observable<Object> validateMeetingAccount(String securityId, String keyword, String dateKey, String extra) {
        return userModule.validateMeetingAccount(securityId, keyword, dateKey, extra);
    }

    public Observable<Object> getFriendRequests(long userId) {
        return meetingModule.getFriendRequests(userId);
    }

    public Observable<Object> anonymousLogin(RequestBody callback) {
        return sessionModule.anonymousLogin(callback);
    }

    public Observable<Object> handDown(String mqttUid, long tags, String securityId, String joinId, String queueStatus) {
        return userModule.handDown(mqttUid, tags, securityId, joinId, queueStatus);
    }

    public Observable<Object> getEntranceList(long userId) {
        return meetingModule.getEntranceList(userId);
    }

    public Observable<Object> phoneLoginVisitor(RequestBody callback) {
        return sessionModule.phoneLoginVisitor(callback);
    }

    public Observable<Object> getEnterpriseProperty(long id) {
        return meetingModule.getFavoritePlayUrl(id);
    }

    public Observable<Object> getAllLimitByEnterpriseId(String enterpriseId, int pageIndex, int pageSize) {
        return meetingModule.getAllLimitByEnterpriseId(enterpriseId, pageIndex, pageSize);
    }

    public Observable<Object> updateMeetingSetting(String meetingId, String securityKey, RequestBody callback) {
        return userModule.inviteIpc(meetingId, securityKey, callback);
    }

    public Observable<Object> muteDevice(String securityId, String deviceId, String destroyId, @androidx.annotation.NonNull RequestBody callback) {
        return userModule.setPageLanguage(securityId, deviceId, destroyId, callback);
    }

    public Observable<Object> getByUrlEmpty(String url) {
        return meetingModule.getByUrlEmpty(url);
    }

    public Observable<Object> getScheduledMeetings() {
        return conferenceModule.getScheduledMeetings();
    }

    public Observable<Object> queryUserByPhone(String securityKey) {
        return meetingModule.queryUserByPhone(securityKey);
    }

    public Observable<Object> getCompanyList(String securityKey) {
        return meetingModule.getCompanyList(securityKey);
    }

    public Observable<Object> getShareUrl(String encryptedLang) {
        return userModule.queryMeetingStatus(encryptedLang);
    }

    public void setProxy(Proxy proxy, String url) {
        // Applies to userModule only; the other modules are not touched. Throws
        // NullPointerException before initWithKeyAndServices.
        userModule.resetServiceProxy(proxy, url);
    }

    public Observable<Object> getAttributive(String securityKey) {
        return meetingModule.getAttributive(securityKey);
    }

    public Observable<Object> getNotifyList(String picRef) {
        return meetingModule.queryPresence(picRef);
    }

    public Observable<Object> getNearExpireVodList() {
        return meetingModule.getFolderConfigs();
    }

    public Observable<Object> getEnterpriseInfo() {
        return meetingModule.getEnterpriseInfo();
    }

    public Observable<Object> checkPresetAdmin(long userId) {
        return conferenceModule.checkPresetAdmin(userId);
    }

    public Observable<Object> postMemberReport(RequestBody callback) {
        return meetingModule.postShortName(callback);
    }

    public Observable<Object> getEnterpriseType() {
        return meetingModule.getEnterpriseType();
    }

    public Observable<Object> getPraiseReport(long joinId) {
        return recordModule.getPraiseReport(joinId);
    }

    public Observable<Object> updateSharedItem(String sharedPassword, RequestBody callback) {
        return meetingModule.updateSharedItem(sharedPassword, callback);
    }

    public Observable<Object> favoriteFile(long mode, RequestBody callback) {
        return userModule.favoriteFile(mode, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getFileCount(String securityKey) {
        // Reads the field once, so the null check and the call use the same instance even if
        // another thread rebuilds it meanwhile. When the field is null, a client is built with the
        // current key and is not stored, so every such call builds a new one. appContext must
        // still be set.
        ContactRest module = meetingModule;
        return module != null ? module.getFileCount(securityKey) : new ContactRest(appContext, buildInterceptors()).getFileCount(securityKey);
    }

    public Observable<Object> getMeetingRoom(String vodUuid) {
        return userModule.getMeetingRoom(vodUuid);
    }

    public Observable<Object> getLastVoucher(long domId, boolean isController) {
        return conferenceModule.getLastVoucher(domId, isController);
    }

    public Observable<Object> getContactDetail(long contactId) {
        return meetingModule.getCircleOfNemo(contactId);
    }

    public Observable<Object> destroyUser(RequestBody callback) {
        return conferenceModule.destroyUser(callback);
    }

    public Observable<Object> finishConflictInfo(RequestBody callback) {
        return userModule.finishConflictInfo(callback);
    }

    public Observable<Object> getServerConfig(RequestBody callback) {
        return sessionModule.getServerConfig(callback);
    }

    public Observable<Object> getEnterpriseSettings() {
        return meetingModule.getCurrentEnterprise();
    }

    public Observable<Object> updateMeetingRoom(String roomId, RequestBody callback) {
        return userModule.postDynamicBody(roomId, callback);
    }

    public Observable<Object> verifyUserPassword(RequestBody callback) {
        return conferenceModule.verifyUserPassword(callback);
    }

    public Observable<Object> deleteCircleMember(long circleId, long userId) {
        return conferenceModule.deleteCircleMember(circleId, userId);
    }

    public Observable<Object> loginWithCustomizedKey(String customizedKey, RequestBody callback) {
        return sessionModule.loginWithCustomizedKey(customizedKey, callback);
    }

    public Observable<Object> getUserProfile() {
        return conferenceModule.getSystemToUser();
    }

    public Observable<Object> getOperationActivity() {
        return conferenceModule.getOperationActivity();
    }

    public Observable<Object> getTrainingManual(int pageIndex, int pageSize) {
        return meetingModule.getTrainingManual(pageIndex, pageSize);
    }

    public Observable<Object> getScheduledMeetingInfo(String id) {
        return userModule.getScheduledMeeting(id);
    }

    public Observable<Object> getLoginHistory(String securityKey) {
        return sessionModule.getLoginHistory(securityKey);
    }

    public Observable<Object> getUserAccount() {
        return conferenceModule.checkUserDestroy();
    }

    public Observable<Object> getUnboundNemoFavorites() {
        return conferenceModule.getUnboundNemoFavorites();
    }

    public Observable<Object> validateCloudMeetingBody(RequestBody callback) {
        return userModule.validateCloudMeetingBody(callback);
    }

    public Observable<Object> getCallUrl(String securityKey, String url, String type) {
        return userModule.getCloudConf(securityKey, url, type);
    }

    public Observable<Object> oauthPhoneLogin(RequestBody callback) {
        return sessionModule.oauthPhoneLogin(callback);
    }

    public Observable<Object> getUserNemoList() {
        return conferenceModule.getNetToolServer();
    }

    public Observable<Object> postNemoRequest(String nemoId, String requestId, RequestBody callback) {
        return conferenceModule.postNemoRequest(nemoId, requestId, callback);
    }

    public Observable<Object> getJsonByUrl(String url) {
        return baseModule.getByUrl(url);
    }

    /**
     * GETs the address the caller built (a device search), unlike getNotifyList, which sends it
     * as a presence number.
     */
    public Observable<Object> queryContactOnline(String url) {
        return meetingModule.getByUrl(url);
    }

    public Observable<Object> removeNemoUsers(String nemoId, long[] userIds) {
        return conferenceModule.postToUrl(nemoId, userIds);
    }

    public Observable<Object> getUserConfig(long userId) {
        return conferenceModule.getUserConfig(userId);
    }

    public Observable<Object> getUserDevices() {
        return conferenceModule.isSuperAdmin();
    }

    public Observable<Object> addCircleMember(long circleId, long userId, String enabledAccounts, RequestBody callback) {
        return conferenceModule.updateCircleMember(circleId, userId, enabledAccounts, callback);
    }

    public Observable<Object> getByUrlWithTimeouts(String url, long lang, long transformer, long outerId) {
        return baseModule.getByUrlWithTimeouts(url, lang, transformer, outerId);
    }

    public Observable<Object> getNemo(String timeStamp) {
        return conferenceModule.getNemo(timeStamp);
    }

    public Observable<Object> postFriendRequest(RequestBody callback) {
        return meetingModule.applyToJoin(callback);
    }

    public Observable<Object> getHyperData(String reservedVoucherId) {
        return meetingModule.getInProtectList(reservedVoucherId);
    }

    public Observable<Object> updateDisplayName(long userId, RequestBody callback) {
        return conferenceModule.updateDisplayName(userId, callback);
    }

    public Observable<Response> executeRequest(Request requestClient) {
        return baseModule.executeRequestAsync(requestClient);
    }

    public Observable<Object> getNemoRequests(long avatarSize) {
        return meetingModule.getNemoRequests(avatarSize);
    }

    public Observable<Object> getLiveInfo(String liveId) {
        return userModule.getLiveUserCountById(liveId);
    }

    public Observable<Object> getDepartmentDetail(long departmentId) {
        return meetingModule.checkDistributorUser(departmentId);
    }

    public Observable<Object> postShareItems(RequestBody callback) {
        return meetingModule.postShareItems(callback);
    }

    public Observable<Object> getPushedActivity(String enterpriseId) {
        return conferenceModule.getPushedActivity(enterpriseId);
    }

    public Observable<Object> getEnterpriseActivation(long userId) {
        return meetingModule.checkVoucherUser(userId);
    }

    public Observable<Object> getInviteUrl(String securityId, long userId) {
        return userModule.postUserId(securityId, userId);
    }

    public Observable<Object> deleteUserNemo(long nemoId, long userId) {
        return conferenceModule.deleteUserNemo(nemoId, userId);
    }

    public Observable<Object> getClientConfigs(long userId, String language, String securityKey, String eventCode, String type) {
        return conferenceModule.getClientConfigs(userId, language, securityKey, eventCode, type);
    }

    public Observable<Object> getFavorites(long userId) {
        return userModule.getFavorites(userId);
    }

    public Observable<Object> getUserBaseInfo() {
        return conferenceModule.getUserBaseInfo();
    }

    public Observable<Object> getMeetingControl(String nemoCode, String password) {
        return userModule.getMeetingControl(nemoCode, password);
    }

    public Observable<Object> moveFavorite(long favoriteId, RequestBody callback) {
        return userModule.queryUserFolderList(favoriteId, callback);
    }

    public Observable<Object> updateNemoByNumber(String vo, String timeStamp, RequestBody callback) {
        return conferenceModule.updateNemoByNumber(vo, timeStamp, callback);
    }

    public Observable<Object> getBuddyList(long userId) {
        return meetingModule.getBuddyList(userId);
    }

    public Observable<Object> getUserMessages(long userId, String securityKey) {
        return conferenceModule.getUserMessages(userId, securityKey);
    }

    public Observable<Object> postFeedback(RequestBody callback) {
        return conferenceModule.postFeedback(callback);
    }

    public Observable<Object> markMessageRead(RequestBody callback) {
        return conferenceModule.markMessageRead(callback);
    }

    public Observable<Object> postFriendContact(long requestId, String ownerId, long[] reject) {
        return meetingModule.postFriendContact(requestId, ownerId, reject);
    }

    public Observable<Object> hasControlPassword(String securityKey) {
        return userModule.hasControlPassword(securityKey);
    }

    public Observable<Object> getPublicKey() {
        return sessionModule.getPublicKey();
    }

    public Observable<Object> getFixedNumberConferenceByType(long deptId, String meetingType) {
        return conferenceModule.getFixedNumberConferenceByType(deptId, meetingType);
    }

    public Observable<Object> uploadNemoAvatar(long sharable, RequestBody callback) {
        return conferenceModule.uploadNemoAvatar(sharable, callback);
    }

    public Observable<Object> updateJoin(String securityKey, RequestBody callback) {
        return meetingModule.updateJoin(securityKey, callback);
    }

    public Observable<Object> updateCallHistory(long start, String departmentName, int end) {
        return meetingModule.updateCallHistory(start, departmentName, end);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        // Same one-off fallback as getFileCount, using a ContactRest built with the current key.
        ContactRest module = meetingModule;
        return module != null ? module.getTrainingDistributor(pageIndex, pageSize) : new ContactRest(appContext, buildInterceptors()).getTrainingDistributor(pageIndex, pageSize);
    }

    public okhttp3.Call createRequestCall(Request requestClient) {
        // Built from sessionModule, so only init(Context) is needed.
        return sessionModule.createRequestCall(requestClient);
    }

    public Observable<Object> postSharedItem(String sharedPassword, RequestBody callback) {
        return meetingModule.joinEnterprise(sharedPassword, callback);
    }

    public Observable<Object> unmuteDevice(String securityId, String deviceId, String joinId, String destroyId, RequestBody callback) {
        return userModule.unmuteDevice(securityId, deviceId, joinId, destroyId, callback);
    }

    public Observable<Object> getNemoPhoneCallUrl(String nemoId, String userId) {
        return userModule.getNemoPhoneCallUrl(nemoId, userId);
    }

    public Observable<Object> getPraisers(long clientId, int contextId, int warranty) {
        return recordModule.getPraisers(clientId, contextId, warranty);
    }

    public Observable<Object> loginThirdPlatform(String customizedKey, RequestBody callback) {
        return sessionModule.loginThirdPlatform(customizedKey, callback);
    }

    public Observable<ResponseBody> uploadProfilePicture(long avatar, RequestBody callback) {
        return conferenceModule.uploadProfilePicture(avatar, callback);
    }

    public Observable<Object> deleteAdminUsers(RequestBody callback) {
        return meetingModule.deleteAdminUsers(callback);
    }

    public Observable<Object> postNemoPhoneCallUrlV2(String[] nemoId, String pin) {
        return userModule.postNemoPhoneCallUrlV2(nemoId, pin);
    }

    public Observable<Object> getCloudMeetingRooms(long userId) {
        return userModule.getCloudMeetingRooms(userId);
    }

    public Observable<Object> updateFavorite(long favoriteId, RequestBody callback) {
        return conferenceModule.updateNemoConfig(favoriteId, callback);
    }

    public Observable<Object> postExbuffetDevice(RequestBody callback) {
        return conferenceModule.postExbuffetDevice(callback);
    }

    public Observable<Object> postCancellation(RequestBody callback) {
        return meetingModule.postCancellation(callback);
    }

    public Observable<Object> updateCircleMember(long lang, long detailId, String pageViewMode) {
        return userModule.updateCircleMember(lang, detailId, pageViewMode);
    }

    public Observable<Object> getCloudMeetingRoomDetail(long roomId) {
        return userModule.getDeviceUiCustomization(roomId);
    }

    public Observable<Object> shareFavorite(long favoriteId, RequestBody callback) {
        return userModule.queryUserFolder(favoriteId, callback);
    }

    public Observable<Object> updateContact(long contactId, RequestBody callback) {
        return meetingModule.postCallHistory(contactId, callback);
    }

    public Observable<Object> encryptedLogin(RequestBody callback) {
        return sessionModule.encryptedLogin(callback);
    }

    public Observable<Object> verifyPrivilege(String domId, String keyword, String dateKey) {
        return userModule.getChatAuthority(domId, keyword, dateKey);
    }

    public Observable<Object> getUserByNumber(String number) {
        return userModule.getEntUserSession(number);
    }

    public Observable<Object> putByUrl(String url, RequestBody callback) {
        return baseModule.updateByUrl(url, callback);
    }

    public Observable<Response> post(Request requestClient) {
        // Uses no module field, so none of the init calls in this class affect it.
        return GeneralHttpManager.getInstance().post(requestClient);
    }

    public Observable<Object> ackLoginType(RequestBody callback) {
        return sessionModule.ackLoginType(callback);
    }

    public Observable<Object> getSkInfo(String audioVoucherId) {
        return userModule.getSkInfo(audioVoucherId);
    }

    public Observable<Object> getLoginConfig() {
        return sessionModule.getThirdAuthUrl();
    }

    public Observable<Response> executeRequestSafe(Request requestClient) {
        return baseModule.executeRequestSafe(requestClient);
    }

    public Observable<Object> addOrBindNemo(long nemoId, RequestBody callback) {
        return conferenceModule.addOrBindNemo(nemoId, callback);
    }

    public Observable<Object> queryShareCenter(String key, RequestBody callback) {
        return meetingModule.queryShareCenter(key, callback);
    }

    public Observable<Object> getLiveUserCount(String consenterId) {
        return userModule.getLiveUserCount(consenterId);
    }

    public Observable<Object> getRecordList() {
        return userModule.getRecordList();
    }

    public Observable<Object> praising(RequestBody callback) {
        return recordModule.praising(callback);
    }

    public Observable<Object> updateDeviceStates(RequestBody callback) {
        return deviceModule.uploadNetworkTopology(callback);
    }

    public Observable<Object> bindEmail(String email, RequestBody callback) {
        return conferenceModule.bindEmail(email, callback);
    }

    public Observable<Object> getUserCloudMeetingRoomsByPrivilege(long id, long detailId) {
        return userModule.getUserCloudMeetingRoomsByPrivilege(id, detailId);
    }

    public Observable<ResponseBody> downloadByUrl(String url) {
        return baseModule.getResponseByUrl(url);
    }

    public Observable<Object> patchByUrl(String url, RequestBody callback) {
        return baseModule.patchByUrl(url, callback);
    }

    public Observable<Object> listUserFolderBody(long userId, RequestBody callback) {
        return userModule.listUserFolderBody(userId, callback);
    }

    public Observable<Object> updateUserProfile(RequestBody callback) {
        return conferenceModule.updateUserProfile(callback);
    }

    public Observable<ResponseBody> downloadMeetingFile(String fileId) {
        return userModule.getShareUrl(fileId);
    }

    public Observable<Response> getResponseByUrl(String url) {
        return baseModule.getByUrlBody(url);
    }

    public Observable<Object> getTrainingList() {
        return meetingModule.getBannerList();
    }

    public Observable<Object> registerVisitorEncrypted(RequestBody callback) {
        return sessionModule.registerVisitorEncrypted(callback);
    }

    public Observable<Object> getMeetingRanking(long clientId, boolean lang) {
        return recordModule.getMeetingRanking(clientId, lang);
    }

    public Observable<Object> getRandomNum(String securityKey) {
        return sessionModule.getRandomNum(securityKey);
    }

    public Observable<Object> postFacialExtract(long userId, String imageId, String token, String type) {
        return meetingModule.bindDevice(userId, imageId, token, type);
    }

    public Observable<Object> loginSmsCheckCode(RequestBody callback) {
        return sessionModule.loginSmsCheckCode(callback);
    }

    public Observable<Object> kickDevice(String securityId, String deviceId, String joinId, String destroyId, RequestBody callback) {
        return userModule.updateDeviceName(securityId, deviceId, joinId, destroyId, callback);
    }

    public Observable<Object> getEnterpriseVersionInc(int appId, int departmentId, String securityKey) {
        return meetingModule.getEnterpriseVersionInc(appId, departmentId, securityKey);
    }

    public Observable<Object> getMeetingInfo(String meetingId) {
        return userModule.getRecordingAuthorization(meetingId);
    }

    public Observable<Object> getTrainingUrl(String messageId) {
        return meetingModule.getThirdPartyPlay(messageId);
    }

    public Observable<Object> registerWxapp(RequestBody callback) {
        return sessionModule.registerWxapp(callback);
    }

    public Observable<Object> changeNemoAdmin(long detailId, long consenterId, RequestBody callback) {
        return conferenceModule.changeNemoAdmin(detailId, consenterId, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> sendEmailCode(String email, String securityKey, String type, String language, String extra) {
        // Same one-off fallback as getFileCount, using a ConferenceClient because deviceModule
        // stays null until initWithKeyAndServices.
        ConferenceClient module = deviceModule;
        return module != null ? module.getShareConferenceInfo(email, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getShareConferenceInfo(email, securityKey, type, language, extra);
    }

    public Observable<Object> getLdapReturnUrl(String securityKey) {
        return sessionModule.getLdapReturnUrl(securityKey);
    }

    public Observable<Object> loginWithWxapp(RequestBody callback) {
        return sessionModule.loginWithWxapp(callback);
    }

    public Observable<Object> updatePivotorPhone(long syncFlags, RequestBody callback) {
        return meetingModule.updatePivotorPhone(syncFlags, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> verifyEmailCode(String email, String code, String securityKey, String type, String language, String extra) {
        // Same fallback as sendEmailCode: the field is read once, and a ConferenceClient is built
        // with the current key and not stored when the field is null.
        ConferenceClient module = deviceModule;
        return module != null ? module.getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra);
    }

    public Observable<Object> getDeviceStatus(long userId, String deviceId) {
        return userModule.uploadDeviceToken(userId, deviceId);
    }

    public Observable<Object> getEnterpriseConfig(String messageTimestamp) {
        return conferenceModule.getEnterpriseConfig(messageTimestamp);
    }

    public Observable<Object> endMeeting(String securityId, String deviceId, String joinId, String destroyId) {
        return userModule.endMeeting(securityId, deviceId, joinId, destroyId);
    }

    public Observable<Object> logout(long userId) {
        return conferenceModule.logout(userId);
    }

    public Observable<Object> getVodInfo(String vodId) {
        return userModule.getStorageCharge(vodId);
    }
}
