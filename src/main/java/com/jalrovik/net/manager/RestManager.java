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
    private ConferenceService conferenceService;

    /**
     * This field holds a UserApiClient and is built by both initWithKey and
     * initWithKeyAndServices, each time with a freshly built header interceptor.
     */
    private UserApiClient userApiClient;

    /**
     * This field holds a ContactRest and is built by both key init methods. getFileCount and
     * getTrainingDistributor fall back to a one-off client when it is still null.
     */
    private ContactRest contactRest;

    /**
     * This field holds a ConferenceClient and is built only by initWithKeyAndServices.
     * sendEmailCode and verifyEmailCode fall back to a one-off client when it is still null.
     */
    private ConferenceClient conferenceClient;

    /**
     * This field holds a ContactService and is built only by initWithKeyAndServices. It has no
     * fallback, so its calls throw NullPointerException before that.
     */
    private ContactService contactService;

    //放在单独的址中，因为不需要将securityKey作为请求头
    private AuthClient authClient;

    //放在单独的址中，因为会根据不同URL进行调用相应接口
    private UrlRest urlRest;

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

        userApiClient = new UserApiClient(appContext, interceptors);

        contactRest = new ContactRest(appContext, interceptors);

    }

    /**
     * Rebuilds all five keyed modules with one shared interceptor list built from this key.
     * authClient and urlRest are left to init(Context).
     */
    public void initWithKeyAndServices(String securityKey) {
        RestManager.securityKey.set(securityKey);
        List<Interceptor> interceptors = buildInterceptors();

        conferenceService = new ConferenceService(appContext, interceptors);
        userApiClient = new UserApiClient(appContext, interceptors);

        contactRest = new ContactRest(appContext, interceptors);
        conferenceClient = new ConferenceClient(appContext, interceptors);
        contactService = new ContactService(appContext, interceptors);

    }

    /**
     * Keeps the application context so the singleton does not hold on to an Activity or another
     * short-lived context. A null context throws NullPointerException. Only the two modules built
     * without the header list are created here, so calls routed to them need no key.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();

        urlRest = new UrlRest(appContext);
        authClient = new AuthClient(appContext);
    }

    /**
     * Releases every module except authClient. The fields are not cleared, so later calls,
     * including the null checks in the fallback methods, still reach the released instances. Run
     * the init methods again before reuse.
     */
    public void releaseServices() {
        if (conferenceService != null) conferenceService.release();

        if (userApiClient != null) userApiClient.release();

        if (contactRest != null) contactRest.release();

        if (conferenceClient != null) conferenceClient.release();

        if (contactService != null) contactService.release();

        if (urlRest != null) urlRest.release();
    }

    public Observable<Object> getEnterpriseRules(String reservedVoucherId) {
        // Like every contactRest call, this needs initWithKey or initWithKeyAndServices first,
        // or it throws NullPointerException.
        return contactRest.getEnterpriseRules(reservedVoucherId);
    }

    public Observable<Object> postClientUsers() {
        return contactRest.postClientUsers();
    }

    public Observable<Object> getNemoByNumber(String phoneNumber) {
        // Like every userApiClient call, this needs initWithKey or initWithKeyAndServices
        // first, or it throws NullPointerException.
        return userApiClient.getNemoByNumber(phoneNumber);
    }

    public Observable<Object> getPlayLinkByPair(String opt, String opt2) {
        // Like every conferenceService call, this needs initWithKeyAndServices. initWithKey alone leaves
        // conferenceService null.
        return conferenceService.getPlayLinkByPair(opt, opt2);
    }

    public Observable<Object> getMemberByDepartmentId(int departmentId, int pageIndex, int pageSize, int rightOperation) {
        return contactRest.getMemberByDepartmentId(departmentId, pageIndex, pageSize, rightOperation);
    }

    public Observable<Object> getTempKey(String securityKey) {
        // Like every conferenceClient call, this needs initWithKeyAndServices. The key travels as an
        // argument here, separate from the header captured at build time.
        return conferenceClient.getTempKey(securityKey);
    }

    public Observable<Object> getTrainingCount(String securityKey) {
        return contactRest.getUserEntrance(securityKey);
    }

    public Observable<Object> sendVerificationCode(String email, String regCode) {
        return conferenceClient.sendVerificationCode(email, regCode);
    }

    public Observable<Object> getDepartmentList() {
        return contactRest.getDepartmentList();
    }

    public Observable<Object> getUserServerConfig(long userId) {
        return userApiClient.getUserServerConfig(userId);
    }

    public Observable<Object> checkChatPassword(String type, String enableTerminal) {
        return conferenceService.checkChatPassword(type, enableTerminal);
    }

    public Observable<Object> sendPhoneVerificationCode(String phoneNumber, String securityKey) {
        // Like every authClient call, this needs only init(Context). That module is built
        // without the header interceptor list, so the key must be passed in explicitly.
        return authClient.sendPhoneVerificationCode(phoneNumber, securityKey);
    }

    public Observable<Object> getDepartments(int departmentId, boolean forceUpdate) {
        return contactRest.getDepartments(departmentId, forceUpdate);
    }

    public Observable<Object> registerConference(String securityKey, boolean retentionTime, String controlPassword) {
        return conferenceClient.registerConference(securityKey, retentionTime, controlPassword);
    }

    public Observable<Object> phoneLogin(RequestBody callback) {
        return authClient.phoneLogin(callback);
    }

    public Observable<Object> unbindEmail(RequestBody callback) {
        return userApiClient.grantQrLogin(callback);
    }

    public Observable<Object> getDepartmentMembers(long departmentId, int pageIndex) {
        return contactRest.getUserNemos(departmentId, pageIndex);
    }

    public Observable<Object> resetEmailPassword(String email, boolean status, String pass) {
        return conferenceClient.resetPassword(email, status, pass);
    }

    public Observable<Object> getEnterpriseLicense() {
        return contactRest.getMergePrivilege();
    }

    public Observable<Object> getConflictInfo() {
        return conferenceService.getConflictInfo();
    }

    public Observable<Object> getSkAiCount(String messageId) {
        return userApiClient.getSkAiCount(messageId);
    }

    public Observable<Object> postVerificationCode(String userId, String keyId, RequestBody callback) {
        return contactRest.postVerificationCode(userId, keyId, callback);
    }

    public Observable<Object> queryEnterpriseExpiration(String enterpriseId) {
        return authClient.queryEnterpriseExpiration(enterpriseId);
    }

    public Observable<Object> getNearExpireVodNotice(RequestBody callback) {
        return contactRest.postNearExpireVodNotice(callback);
    }

    public Observable<Object> postUserId(String enterpriseId, long detailId) {
        return contactRest.postContacts(enterpriseId, detailId);
    }

    public Observable<Object> queryUserFolder(long langId, long detailId, long orderId) {
        return conferenceService.deleteFavorite(langId, detailId, orderId);
    }

    public Observable<Object> smsLogin(RequestBody callback) {
        return authClient.smsLogin(callback);
    }

    public Observable<Object> reportEvent(RequestBody callback) {
        return conferenceClient.reportEvent(callback);
    }

    public Observable<ResponseBody> getClientContact(int detail, String securityKey) {
        return contactRest.getClientContact(detail, securityKey);
    }

    public Observable<Object> queryOwnUserFolder(long langId, long detailId, long orderId) {
        return conferenceService.deleteFavorite(langId, detailId, orderId);
    }

    public Observable<Object> queryUserVoucher(long secretKey, long mediaId) {
        return contactRest.deleteFriend(secretKey, mediaId);
    }

    public Observable<Object> getScheduledMeeting(long nemoId) {
        return contactRest.getFriendInvite(nemoId);
    }

    public Observable<retrofit2.Response<ResponseBody>> getClientContactRaw(int detail, String securityKey, File file) {
        return contactRest.getClientContactRaw(detail, securityKey, file);
    }

    public Observable<Object> getUserVodsPageList(long userId, int pageIndex, int pageSize) {
        return conferenceService.getUserVodsPageList(userId, pageIndex, pageSize);
    }

    public Observable<Object> postNotifyType(RequestBody callback) {
        return contactRest.postFormalName(callback);
    }

    public Observable<Object> postByUrl(String url, RequestBody callback) {
        // Like every urlRest call, this needs only init(Context). The full target URL is
        // supplied per call.
        return urlRest.postByUrl(url, callback);
    }

    public Observable<Object> getEnterpriseMeetingRooms(String enterpriseId, boolean retrieveAll, int pageIndex, int pageSize, String keyword, String filter, String type) {
        return conferenceService.getEnterpriseMeetingRooms(enterpriseId, retrieveAll, pageIndex, pageSize, keyword, filter, type);
    }

    public Observable<Object> getPraiseCount(long joinId) {
        // Like every contactService call, this needs initWithKeyAndServices. There is no fallback
        // client.
        return contactService.getPraiser(joinId);
    }

    public Observable<Object> updateFavoriteBody(long favoriteId, long status, RequestBody callback) {
        return conferenceService.updateFavoriteBody(favoriteId, status, callback);
    }

    public Observable<Object> deleteAlbumRecord(long playTimeout, String accessToken, long downloadUrl) {
        return conferenceService.deleteAlbumRecord(playTimeout, accessToken, downloadUrl);
    }

    public Observable<Object> getResPreview(String reservedVoucherId) {
        return contactRest.getResPreview(reservedVoucherId);
    }

    public Observable<Object> getTrainingPage(int pageIndex, int pageSize) {
        return contactRest.getTrainingDataCount(pageIndex, pageSize);
    }

    public Observable<Object> postConferenceBody(RequestBody callback) {
        return conferenceService.getNcovBill(callback);
    }

    public Observable<Object> deleteVodMeetingRoomFile(String accessToken, long downloadUrl) {
        return conferenceService.deleteVodMeetingRoomFile(accessToken, downloadUrl);
    }

    public Observable<Object> loadUserInfo() {
        return contactRest.loadUserInfo();
    }

    public Observable<Object> mutePage(String securityId, long joinId, String destroyId, String status, String deviceId) {
        return conferenceService.mutePage(securityId, joinId, destroyId, status, deviceId);
    }

    public Observable<Object> updateAuthorityMember(long domId, String code, long circleId, RequestBody callback) {
        return userApiClient.updateAuthorityMember(domId, code, circleId, callback);
    }

    public Observable<Object> generatePublicVodLink(long accessToken, long detailId, long vodId) {
        return conferenceService.generatePublicVodLink(accessToken, detailId, vodId);
    }

    public Observable<Object> checkInVote(RequestBody callback) {
        return conferenceClient.checkInVote(callback);
    }

    public Observable<Object> requestViewPermission(String securityId, long deviceId, String joinId, String destroyId, String queueStatus) {
        return conferenceService.raiseHand(securityId, deviceId, joinId, destroyId, queueStatus);
    }

    public Observable<Object> resetPassword(RequestBody callback) {
        return authClient.resetPassword(callback);
    }

    public Observable<Object> deleteUnboundNemoFavorite(long userId, long id) {
        return userApiClient.deleteUnboundNemoFavorite(userId, id);
    }

    public Observable<Response> executeRequestAsync(Request requestClient) {
        return urlRest.executeRequestAsync(requestClient);
    }

    public Observable<Object> registerAndLogin(RequestBody callback) {
        return authClient.registerAndLogin(callback);
    }

    public Observable<Object> getFixedNumberConference(String securityKey, String enterpriseId) {
        return userApiClient.getFixedNumberConference(securityKey, enterpriseId);
    }

    public Observable<Object> getByUrl(String url) {
        return contactRest.getByUrl(url);
    }

    public Observable<Object> getChatSetting(String securityKey, long guid) {
        return conferenceService.getChatSetting(securityKey, guid);
    }

    public Observable<Object> getDeviceInfo(String deviceId) {
        return conferenceService.getIncomingCallUrlInfo(deviceId);
    }

    public Observable<Object> queryDeviceStates(RequestBody callback) {
        return conferenceClient.queryDeviceStates(callback);
    }

    public Observable<Object> deleteVodPublicLink(long playTimeout, long accessToken, long activeDestroy) {
        return conferenceService.deleteVodPublicLink(playTimeout, accessToken, activeDestroy);
    }

    public Observable<Object> getAlbumRecords(long id) {
        return conferenceService.getAlbumRecords(id);
    }

    public Observable<Object> deleteSharedItem(String consenterId) {
        return contactRest.deleteSharedItem(consenterId);
    }

    public Observable<Object> postScheduledMeetingsBody(String sharedPassword, long departmentId, RequestBody callback) {
        return conferenceService.postScheduledMeetingsBody(sharedPassword, departmentId, callback);
    }

    public Observable<ResponseBody> getRawByUrl(String url) {
        return urlRest.getRawByUrl(url);
    }

    public Observable<Object> postContacts(RequestBody callback) {
        return contactRest.postExternalEnterprise(callback);
    }

    public Observable<Object> getByGroup(String securityKey, int pageIndex, int pageSize) {
        return contactRest.getByGroup(securityKey, pageIndex, pageSize);
    }

    public Observable<Object> inviteIpc(String securityId, String userId, String extra) {
        return conferenceService.endDynamicGroup(securityId, userId, extra);
    }

    public Observable<Object> getDisplayResource(String securityKey) {
        return contactRest.getDisplayResource(securityKey);
    }

    public Observable<Object> getTrainingData(String securityKey) {
        return contactRest.getHasPay(securityKey);
    }

    public Observable<Object> validateMeetingAccount(String securityId, String keyword, String dateKey, String extra) {
        return conferenceService.validateMeetingAccount(securityId, keyword, dateKey, extra);
    }

    public Observable<Object> getFriendRequests(long userId) {
        return contactRest.getFriendRequests(userId);
    }

    public Observable<Object> anonymousLogin(RequestBody callback) {
        return authClient.anonymousLogin(callback);
    }

    public Observable<Object> handDown(String mqttUid, long tags, String securityId, String joinId, String queueStatus) {
        return conferenceService.handDown(mqttUid, tags, securityId, joinId, queueStatus);
    }

    public Observable<Object> getEntranceList(long userId) {
        return contactRest.getEntranceList(userId);
    }

    public Observable<Object> phoneLoginVisitor(RequestBody callback) {
        return authClient.phoneLoginVisitor(callback);
    }

    public Observable<Object> getEnterpriseProperty(long id) {
        return contactRest.getFavoritePlayUrl(id);
    }

    public Observable<Object> getAllLimitByEnterpriseId(String enterpriseId, int pageIndex, int pageSize) {
        return contactRest.getAllLimitByEnterpriseId(enterpriseId, pageIndex, pageSize);
    }

    public Observable<Object> updateMeetingSetting(String meetingId, String securityKey, RequestBody callback) {
        return conferenceService.inviteIpc(meetingId, securityKey, callback);
    }

    public Observable<Object> muteDevice(String securityId, String deviceId, String destroyId, @androidx.annotation.NonNull RequestBody callback) {
        return conferenceService.setPageLanguage(securityId, deviceId, destroyId, callback);
    }

    public Observable<Object> getByUrlEmpty(String url) {
        return contactRest.getByUrlEmpty(url);
    }

    public Observable<Object> getScheduledMeetings() {
        return userApiClient.getScheduledMeetings();
    }

    public Observable<Object> queryUserByPhone(String securityKey) {
        return contactRest.queryUserByPhone(securityKey);
    }

    public Observable<Object> getCompanyList(String securityKey) {
        return contactRest.getCompanyList(securityKey);
    }

    public Observable<Object> getShareUrl(String encryptedLang) {
        return conferenceService.queryMeetingStatus(encryptedLang);
    }

    public void setProxy(Proxy proxy, String url) {
        // Applies to conferenceService only; the other modules are not touched. Throws
        // NullPointerException before initWithKeyAndServices.
        conferenceService.resetServiceProxy(proxy, url);
    }

    public Observable<Object> getAttributive(String securityKey) {
        return contactRest.getAttributive(securityKey);
    }

    public Observable<Object> getNotifyList(String picRef) {
        return contactRest.queryPresence(picRef);
    }

    public Observable<Object> getNearExpireVodList() {
        return contactRest.getFolderConfigs();
    }

    public Observable<Object> getEnterpriseInfo() {
        return contactRest.getEnterpriseInfo();
    }

    public Observable<Object> checkPresetAdmin(long userId) {
        return userApiClient.checkPresetAdmin(userId);
    }

    public Observable<Object> postMemberReport(RequestBody callback) {
        return contactRest.postShortName(callback);
    }

    public Observable<Object> getEnterpriseType() {
        return contactRest.getEnterpriseType();
    }

    public Observable<Object> getPraiseReport(long joinId) {
        return contactService.getPraiseReport(joinId);
    }

    public Observable<Object> updateSharedItem(String sharedPassword, RequestBody callback) {
        return contactRest.updateSharedItem(sharedPassword, callback);
    }

    public Observable<Object> favoriteFile(long mode, RequestBody callback) {
        return conferenceService.favoriteFile(mode, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getFileCount(String securityKey) {
        // Reads the field once, so the null check and the call use the same instance even if
        // another thread rebuilds it meanwhile. When the field is null, a client is built with the
        // current key and is not stored, so every such call builds a new one. appContext must
        // still be set.
        ContactRest module = contactRest;
        return module != null ? module.getFileCount(securityKey) : new ContactRest(appContext, buildInterceptors()).getFileCount(securityKey);
    }

    public Observable<Object> getMeetingRoom(String vodUuid) {
        return conferenceService.getMeetingRoom(vodUuid);
    }

    public Observable<Object> getLastVoucher(long domId, boolean isController) {
        return userApiClient.getLastVoucher(domId, isController);
    }

    public Observable<Object> getContactDetail(long contactId) {
        return contactRest.getCircleOfNemo(contactId);
    }

    public Observable<Object> destroyUser(RequestBody callback) {
        return userApiClient.destroyUser(callback);
    }

    public Observable<Object> finishConflictInfo(RequestBody callback) {
        return conferenceService.finishConflictInfo(callback);
    }

    public Observable<Object> getServerConfig(RequestBody callback) {
        return authClient.getServerConfig(callback);
    }

    public Observable<Object> getEnterpriseSettings() {
        return contactRest.getCurrentEnterprise();
    }

    public Observable<Object> updateMeetingRoom(String roomId, RequestBody callback) {
        return conferenceService.postDynamicBody(roomId, callback);
    }

    public Observable<Object> verifyUserPassword(RequestBody callback) {
        return userApiClient.verifyUserPassword(callback);
    }

    public Observable<Object> deleteCircleMember(long circleId, long userId) {
        return userApiClient.deleteCircleMember(circleId, userId);
    }

    public Observable<Object> loginWithCustomizedKey(String customizedKey, RequestBody callback) {
        return authClient.loginWithCustomizedKey(customizedKey, callback);
    }

    public Observable<Object> getUserProfile() {
        return userApiClient.getSystemToUser();
    }

    public Observable<Object> getOperationActivity() {
        return userApiClient.getOperationActivity();
    }

    public Observable<Object> getTrainingManual(int pageIndex, int pageSize) {
        return contactRest.getTrainingManual(pageIndex, pageSize);
    }

    public Observable<Object> getScheduledMeetingInfo(String id) {
        return conferenceService.getScheduledMeeting(id);
    }

    public Observable<Object> getLoginHistory(String securityKey) {
        return authClient.getLoginHistory(securityKey);
    }

    public Observable<Object> getUserAccount() {
        return userApiClient.checkUserDestroy();
    }

    public Observable<Object> getUnboundNemoFavorites() {
        return userApiClient.getUnboundNemoFavorites();
    }

    public Observable<Object> validateCloudMeetingBody(RequestBody callback) {
        return conferenceService.validateCloudMeetingBody(callback);
    }

    public Observable<Object> getCallUrl(String securityKey, String url, String type) {
        return conferenceService.getCloudConf(securityKey, url, type);
    }

    public Observable<Object> oauthPhoneLogin(RequestBody callback) {
        return authClient.oauthPhoneLogin(callback);
    }

    public Observable<Object> getUserNemoList() {
        return userApiClient.getNetToolServer();
    }

    public Observable<Object> postNemoRequest(String nemoId, String requestId, RequestBody callback) {
        return userApiClient.postNemoRequest(nemoId, requestId, callback);
    }

    public Observable<Object> getJsonByUrl(String url) {
        return urlRest.getByUrl(url);
    }

    /**
     * GETs the address the caller built (a device search), unlike getNotifyList, which sends it
     * as a presence number.
     */
    public Observable<Object> queryContactOnline(String url) {
        return contactRest.getByUrl(url);
    }

    public Observable<Object> removeNemoUsers(String nemoId, long[] userIds) {
        return userApiClient.postToUrl(nemoId, userIds);
    }

    public Observable<Object> getUserConfig(long userId) {
        return userApiClient.getUserConfig(userId);
    }

    public Observable<Object> getUserDevices() {
        return userApiClient.isSuperAdmin();
    }

    public Observable<Object> addCircleMember(long circleId, long userId, String enabledAccounts, RequestBody callback) {
        return userApiClient.updateCircleMember(circleId, userId, enabledAccounts, callback);
    }

    public Observable<Object> getByUrlWithTimeouts(String url, long lang, long transformer, long outerId) {
        return urlRest.getByUrlWithTimeouts(url, lang, transformer, outerId);
    }

    public Observable<Object> getNemo(String timeStamp) {
        return userApiClient.getNemo(timeStamp);
    }

    public Observable<Object> postFriendRequest(RequestBody callback) {
        return contactRest.applyToJoin(callback);
    }

    public Observable<Object> getHyperData(String reservedVoucherId) {
        return contactRest.getInProtectList(reservedVoucherId);
    }

    public Observable<Object> updateDisplayName(long userId, RequestBody callback) {
        return userApiClient.updateDisplayName(userId, callback);
    }

    public Observable<Response> executeRequest(Request requestClient) {
        return urlRest.executeRequestAsync(requestClient);
    }

    public Observable<Object> getNemoRequests(long avatarSize) {
        return contactRest.getNemoRequests(avatarSize);
    }

    public Observable<Object> getLiveInfo(String liveId) {
        return conferenceService.getLiveUserCountById(liveId);
    }

    public Observable<Object> getDepartmentDetail(long departmentId) {
        return contactRest.checkDistributorUser(departmentId);
    }

    public Observable<Object> postShareItems(RequestBody callback) {
        return contactRest.postShareItems(callback);
    }

    public Observable<Object> getPushedActivity(String enterpriseId) {
        return userApiClient.getPushedActivity(enterpriseId);
    }

    public Observable<Object> getEnterpriseActivation(long userId) {
        return contactRest.checkVoucherUser(userId);
    }

    public Observable<Object> getInviteUrl(String securityId, long userId) {
        return conferenceService.postUserId(securityId, userId);
    }

    public Observable<Object> deleteUserNemo(long nemoId, long userId) {
        return userApiClient.deleteUserNemo(nemoId, userId);
    }

    public Observable<Object> getClientConfigs(long userId, String language, String securityKey, String eventCode, String type) {
        return userApiClient.getClientConfigs(userId, language, securityKey, eventCode, type);
    }

    public Observable<Object> getFavorites(long userId) {
        return conferenceService.getFavorites(userId);
    }

    public Observable<Object> getUserBaseInfo() {
        return userApiClient.getUserBaseInfo();
    }

    public Observable<Object> getMeetingControl(String nemoCode, String password) {
        return conferenceService.getMeetingControl(nemoCode, password);
    }

    public Observable<Object> moveFavorite(long favoriteId, RequestBody callback) {
        return conferenceService.queryUserFolderList(favoriteId, callback);
    }

    public Observable<Object> updateNemoByNumber(String vo, String timeStamp, RequestBody callback) {
        return userApiClient.updateNemoByNumber(vo, timeStamp, callback);
    }

    public Observable<Object> getBuddyList(long userId) {
        return contactRest.getBuddyList(userId);
    }

    public Observable<Object> getUserMessages(long userId, String securityKey) {
        return userApiClient.getUserMessages(userId, securityKey);
    }

    public Observable<Object> postFeedback(RequestBody callback) {
        return userApiClient.postFeedback(callback);
    }

    public Observable<Object> markMessageRead(RequestBody callback) {
        return userApiClient.markMessageRead(callback);
    }

    public Observable<Object> postFriendContact(long requestId, String ownerId, long[] reject) {
        return contactRest.postFriendContact(requestId, ownerId, reject);
    }

    public Observable<Object> hasControlPassword(String securityKey) {
        return conferenceService.hasControlPassword(securityKey);
    }

    public Observable<Object> getPublicKey() {
        return authClient.getPublicKey();
    }

    public Observable<Object> getFixedNumberConferenceByType(long deptId, String meetingType) {
        return userApiClient.getFixedNumberConferenceByType(deptId, meetingType);
    }

    public Observable<Object> uploadNemoAvatar(long sharable, RequestBody callback) {
        return userApiClient.uploadNemoAvatar(sharable, callback);
    }

    public Observable<Object> updateJoin(String securityKey, RequestBody callback) {
        return contactRest.updateJoin(securityKey, callback);
    }

    public Observable<Object> updateCallHistory(long start, String departmentName, int end) {
        return contactRest.updateCallHistory(start, departmentName, end);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        // Same one-off fallback as getFileCount, using a ContactRest built with the current key.
        ContactRest module = contactRest;
        return module != null ? module.getTrainingDistributor(pageIndex, pageSize) : new ContactRest(appContext, buildInterceptors()).getTrainingDistributor(pageIndex, pageSize);
    }

    public okhttp3.Call createRequestCall(Request requestClient) {
        // Built from authClient, so only init(Context) is needed.
        return authClient.createRequestCall(requestClient);
    }

    public Observable<Object> postSharedItem(String sharedPassword, RequestBody callback) {
        return contactRest.joinEnterprise(sharedPassword, callback);
    }

    public Observable<Object> unmuteDevice(String securityId, String deviceId, String joinId, String destroyId, RequestBody callback) {
        return conferenceService.unmuteDevice(securityId, deviceId, joinId, destroyId, callback);
    }

    public Observable<Object> getNemoPhoneCallUrl(String nemoId, String userId) {
        return conferenceService.getNemoPhoneCallUrl(nemoId, userId);
    }

    public Observable<Object> getPraisers(long clientId, int contextId, int warranty) {
        return contactService.getPraisers(clientId, contextId, warranty);
    }

    public Observable<Object> loginThirdPlatform(String customizedKey, RequestBody callback) {
        return authClient.loginThirdPlatform(customizedKey, callback);
    }

    public Observable<ResponseBody> uploadProfilePicture(long avatar, RequestBody callback) {
        return userApiClient.uploadProfilePicture(avatar, callback);
    }

    public Observable<Object> deleteAdminUsers(RequestBody callback) {
        return contactRest.deleteAdminUsers(callback);
    }

    public Observable<Object> postNemoPhoneCallUrlV2(String[] nemoId, String pin) {
        return conferenceService.postNemoPhoneCallUrlV2(nemoId, pin);
    }

    public Observable<Object> getCloudMeetingRooms(long userId) {
        return conferenceService.getCloudMeetingRooms(userId);
    }

    public Observable<Object> updateFavorite(long favoriteId, RequestBody callback) {
        return userApiClient.updateNemoConfig(favoriteId, callback);
    }

    public Observable<Object> postExbuffetDevice(RequestBody callback) {
        return userApiClient.postExbuffetDevice(callback);
    }

    public Observable<Object> postCancellation(RequestBody callback) {
        return contactRest.postCancellation(callback);
    }

    public Observable<Object> updateCircleMember(long lang, long detailId, String pageViewMode) {
        return conferenceService.updateCircleMember(lang, detailId, pageViewMode);
    }

    public Observable<Object> getCloudMeetingRoomDetail(long roomId) {
        return conferenceService.getDeviceUiCustomization(roomId);
    }

    public Observable<Object> shareFavorite(long favoriteId, RequestBody callback) {
        return conferenceService.queryUserFolder(favoriteId, callback);
    }

    public Observable<Object> updateContact(long contactId, RequestBody callback) {
        return contactRest.postCallHistory(contactId, callback);
    }

    public Observable<Object> encryptedLogin(RequestBody callback) {
        return authClient.encryptedLogin(callback);
    }

    public Observable<Object> verifyPrivilege(String domId, String keyword, String dateKey) {
        return conferenceService.getChatAuthority(domId, keyword, dateKey);
    }

    public Observable<Object> getUserByNumber(String number) {
        return conferenceService.getEntUserSession(number);
    }

    public Observable<Object> putByUrl(String url, RequestBody callback) {
        return urlRest.updateByUrl(url, callback);
    }

    public Observable<Response> post(Request requestClient) {
        // Uses no module field, so none of the init calls in this class affect it.
        return GeneralHttpManager.getInstance().post(requestClient);
    }

    public Observable<Object> ackLoginType(RequestBody callback) {
        return authClient.ackLoginType(callback);
    }

    public Observable<Object> getSkInfo(String audioVoucherId) {
        return conferenceService.getSkInfo(audioVoucherId);
    }

    public Observable<Object> getLoginConfig() {
        return authClient.getThirdAuthUrl();
    }

    public Observable<Response> executeRequestSafe(Request requestClient) {
        return urlRest.executeRequestSafe(requestClient);
    }

    public Observable<Object> addOrBindNemo(long nemoId, RequestBody callback) {
        return userApiClient.addOrBindNemo(nemoId, callback);
    }

    public Observable<Object> queryShareCenter(String key, RequestBody callback) {
        return contactRest.queryShareCenter(key, callback);
    }

    public Observable<Object> getLiveUserCount(String consenterId) {
        return conferenceService.getLiveUserCount(consenterId);
    }

    public Observable<Object> getRecordList() {
        return conferenceService.getRecordList();
    }

    public Observable<Object> praising(RequestBody callback) {
        return contactService.praising(callback);
    }

    public Observable<Object> updateDeviceStates(RequestBody callback) {
        return conferenceClient.uploadNetworkTopology(callback);
    }

    public Observable<Object> bindEmail(String email, RequestBody callback) {
        return userApiClient.bindEmail(email, callback);
    }

    public Observable<Object> getUserCloudMeetingRoomsByPrivilege(long id, long detailId) {
        return conferenceService.getUserCloudMeetingRoomsByPrivilege(id, detailId);
    }

    public Observable<ResponseBody> downloadByUrl(String url) {
        return urlRest.getResponseByUrl(url);
    }

    public Observable<Object> patchByUrl(String url, RequestBody callback) {
        return urlRest.patchByUrl(url, callback);
    }

    public Observable<Object> listUserFolderBody(long userId, RequestBody callback) {
        return conferenceService.listUserFolderBody(userId, callback);
    }

    public Observable<Object> updateUserProfile(RequestBody callback) {
        return userApiClient.updateUserProfile(callback);
    }

    public Observable<ResponseBody> downloadMeetingFile(String fileId) {
        return conferenceService.getShareUrl(fileId);
    }

    public Observable<Response> getResponseByUrl(String url) {
        return urlRest.getByUrlBody(url);
    }

    public Observable<Object> getTrainingList() {
        return contactRest.getBannerList();
    }

    public Observable<Object> registerVisitorEncrypted(RequestBody callback) {
        return authClient.registerVisitorEncrypted(callback);
    }

    public Observable<Object> getMeetingRanking(long clientId, boolean lang) {
        return contactService.getMeetingRanking(clientId, lang);
    }

    public Observable<Object> getRandomNum(String securityKey) {
        return authClient.getRandomNum(securityKey);
    }

    public Observable<Object> postFacialExtract(long userId, String imageId, String token, String type) {
        return contactRest.bindDevice(userId, imageId, token, type);
    }

    public Observable<Object> loginSmsCheckCode(RequestBody callback) {
        return authClient.loginSmsCheckCode(callback);
    }

    public Observable<Object> kickDevice(String securityId, String deviceId, String joinId, String destroyId, RequestBody callback) {
        return conferenceService.updateDeviceName(securityId, deviceId, joinId, destroyId, callback);
    }

    public Observable<Object> getEnterpriseVersionInc(int appId, int departmentId, String securityKey) {
        return contactRest.getEnterpriseVersionInc(appId, departmentId, securityKey);
    }

    public Observable<Object> getMeetingInfo(String meetingId) {
        return conferenceService.getRecordingAuthorization(meetingId);
    }

    public Observable<Object> getTrainingUrl(String messageId) {
        return contactRest.getThirdPartyPlay(messageId);
    }

    public Observable<Object> registerWxapp(RequestBody callback) {
        return authClient.registerWxapp(callback);
    }

    public Observable<Object> changeNemoAdmin(long detailId, long consenterId, RequestBody callback) {
        return userApiClient.changeNemoAdmin(detailId, consenterId, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> sendEmailCode(String email, String securityKey, String type, String language, String extra) {
        // Same one-off fallback as getFileCount, using a ConferenceClient because conferenceClient
        // stays null until initWithKeyAndServices.
        ConferenceClient module = conferenceClient;
        return module != null ? module.getShareConferenceInfo(email, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getShareConferenceInfo(email, securityKey, type, language, extra);
    }

    public Observable<Object> getLdapReturnUrl(String securityKey) {
        return authClient.getLdapReturnUrl(securityKey);
    }

    public Observable<Object> loginWithWxapp(RequestBody callback) {
        return authClient.loginWithWxapp(callback);
    }

    public Observable<Object> updatePivotorPhone(long syncFlags, RequestBody callback) {
        return contactRest.updatePivotorPhone(syncFlags, callback);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> verifyEmailCode(String email, String code, String securityKey, String type, String language, String extra) {
        // Same fallback as sendEmailCode: the field is read once, and a ConferenceClient is built
        // with the current key and not stored when the field is null.
        ConferenceClient module = conferenceClient;
        return module != null ? module.getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra);
    }

    public Observable<Object> getDeviceStatus(long userId, String deviceId) {
        return conferenceService.uploadDeviceToken(userId, deviceId);
    }

    public Observable<Object> getEnterpriseConfig(String messageTimestamp) {
        return userApiClient.getEnterpriseConfig(messageTimestamp);
    }

    public Observable<Object> endMeeting(String securityId, String deviceId, String joinId, String destroyId) {
        return conferenceService.endMeeting(securityId, deviceId, joinId, destroyId);
    }

    public Observable<Object> logout(long userId) {
        return userApiClient.logout(userId);
    }

    public Observable<Object> getVodInfo(String vodId) {
        return conferenceService.getStorageCharge(vodId);
    }
}
