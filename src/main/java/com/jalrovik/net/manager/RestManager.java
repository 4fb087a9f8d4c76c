/*
 * Gathers the app's REST modules behind one process-wide singleton, and most public methods
 * forward a single call to one of those modules. init(Context) stores the application context and
 * builds the auth and URL modules from the context alone. initWithKey or initWithKeyAndServices
 * then store a static security key and build the keyed modules, sharing one header interceptor
 * list that carries that key. The order of these calls decides which forwarding methods can reach
 * a built module. Separate static fields hold a private cloud mode, a host and a trace flag, which
 * setPrivateCloudConfig writes together.
 */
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
     * Set only by init(Context). Every module constructor here, including the one-off modules in
     * the fallback methods, receives this value, so any module built before init(Context) gets
     * null.
     */
    private Context appContext;

    /**
     * Built only by initWithKeyAndServices, which gives it the same interceptor list instance as
     * the other keyed modules built in that call.
     */
    private ConferenceService conferenceService;

    /**
     * Rebuilt by both initWithKey and initWithKeyAndServices, so a new key reaches this module
     * through either method.
     */
    private UserApiClient userApiClient;

    /**
     * Rebuilt by both init-with-key methods. getFileCount and getTrainingDistributor test this
     * field for null to choose between this module and a one-off one.
     */
    private ContactRest contactRest;

    /**
     * This field holds a ConferenceClient and is built only by initWithKeyAndServices.
     * getShareConferenceInfo and getEncryptedShareConferenceInfo fall back to a one-off client
     * when it is still null.
     */
    private ConferenceClient conferenceClient;

    /**
     * Built only by initWithKeyAndServices. initWithKey leaves this field as it was, null
     * included.
     */
    private ContactService contactService;

    //放在单独的址中，因为不需要将securityKey作为请求头
    private AuthClient authClient;

    //放在单独的址中，因为会根据不同URL进行调用相应接口
    private UrlRest urlRest;

    /**
     * Static, so one key serves the whole process. It starts null and is written by setSecurityKey
     * and by both init-with-key methods.
     */
    private static AtomicReference<String> securityKey = new AtomicReference<>();

    /**
     * Defaults to false and changes only through setPrivateCloudConfig.
     */
    private static boolean privateCloudMode = false;

    /**
     * Null until setPrivateCloudConfig supplies a host.
     */
    private static String privateCloudHost = null;

    /**
     * Holds the third argument of setPrivateCloudConfig and is false by default.
     */
    private static boolean traceEnabled = false;

    private static final String PRIVATE_CLOUD_SCOPE = "privatecloud";

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private RestManager() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs the instance, on the
     * first getInstance call. Class initialization is serialized, so concurrent first calls still
     * get one instance.
     */
    private static class InstanceHolder {
        private final static RestManager instance = new RestManager();

        static RestManager get() {
            return instance;
        }
    }

    /**
     * Throws RuntimeException whenever init(Context) has not yet set appContext. The message asks
     * the caller to run init first.
     */
    private void checkInitialized() {
        if (appContext == null) {
            throw new RuntimeException("请先调用RestManager.getInstance().init(Context)进行初始化配置!");
        }
    }

    /**
     * Only stores the key. A module already built keeps the header map it was built with until
     * initWithKey or initWithKeyAndServices rebuilds it. The fallback methods read the key at call
     * time, so they pick up the new value at once.
     */
    public static void setSecurityKey(String securityKey) {
        RestManager.securityKey.set(securityKey);
    }

    /**
     * 采用私有云模式
     */
    public static boolean isPrivateCloudMode() {
        // Returns the last mode passed to setPrivateCloudConfig, or false if that method was never
        // called.
        return privateCloudMode;
    }

    public static String getPrivateCloudHost() {
        // Null until setPrivateCloudConfig is called. A later call that passes null clears it
        // again.
        return privateCloudHost;
    }

    public static void setPrivateCloudConfig(boolean privateCloudMode,String privateCloudHost,boolean enabled) {
        // All three statics are overwritten together, so a caller that changes only the mode must
        // pass the current host and trace flag again. Example: setPrivateCloudConfig(true, host,
        // false) makes isPrivateCloudMode return true and isTraceEnabled return false.
        RestManager.privateCloudMode = privateCloudMode;
        RestManager.privateCloudHost = privateCloudHost;
        RestManager.traceEnabled = enabled;
    }

    public static boolean isTraceEnabled() {
        // Reflects the third argument of the last setPrivateCloudConfig call.
        return traceEnabled;
    }

    public static RestManager getInstance() {
        // Every call returns the same instance. Its module fields stay null until the init methods
        // run on it.
        return InstanceHolder.get();
    }

    public static String getSecurityKey() {

        // Maps an unset or null key to an empty string. Before any setter this returns "", and
        // after setSecurityKey("k") it returns "k". buildInterceptors reads the reference directly
        // and does not apply this mapping.
        return securityKey.get() == null ? "" : securityKey.get();
    }

    private List<Interceptor> buildInterceptors() {
        // Builds a new list on each call. Modules built from one call share that list instance.
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        Map<String, String> headerMap = new HashMap<String, String>();
        // Copies the key's current value into a fresh local map, and nothing changes that map
        // after this method returns. If no key was ever set, the value stored is null.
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
        // The key is stored first because buildInterceptors reads it on the next line. Swapping
        // the two lines would build the headers from the previous key.
        RestManager.securityKey.set(securityKey);
        // One list serves both modules built below.
        List<Interceptor> interceptors = buildInterceptors();

        // Run init(Context) before this method; otherwise appContext is still null when it is
        // handed to these constructors. Only userApiClient and contactRest are rebuilt here.
        // conferenceService, conferenceClient and contactService keep whatever they held,
        // including null.
        userApiClient = new UserApiClient(appContext, interceptors);

        contactRest = new ContactRest(appContext, interceptors);

    }

    /**
     * Rebuilds all five keyed modules with one shared interceptor list built from this key.
     * authClient and urlRest are left to init(Context).
     */
    public void initWithKeyAndServices(String securityKey) {
        // The same ordering rule as initWithKey applies: the key must be stored before
        // buildInterceptors reads it.
        RestManager.securityKey.set(securityKey);
        List<Interceptor> interceptors = buildInterceptors();

        // After this call, every forwarding method that reads a keyed module field finds a built
        // instance, provided appContext was already set by init(Context).
        conferenceService = new ConferenceService(appContext, interceptors);
        userApiClient = new UserApiClient(appContext, interceptors);

        contactRest = new ContactRest(appContext, interceptors);
        conferenceClient = new ConferenceClient(appContext, interceptors);
        contactService = new ContactService(appContext, interceptors);

    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton holds
        // no reference to the Activity or Service that called it.
        appContext = context.getApplicationContext();

        // Both modules are built from the context alone, with no interceptor list, so
        // buildInterceptors and the key never reach them here. Each init call replaces both with
        // new instances.
        urlRest = new UrlRest(appContext);
        authClient = new AuthClient(appContext);
    }

    /**
     * Releases every module except authClient. The fields are not cleared, so later calls,
     * including the null checks in the fallback methods, still reach the released instances. Run
     * the init methods again before reuse.
     */
    public void releaseServices() {
        // Each null check lets this run before a module has been built. Any field that was never
        // built is skipped.
        if (conferenceService != null) conferenceService.release();

        if (userApiClient != null) userApiClient.release();

        if (contactRest != null) contactRest.release();

        if (conferenceClient != null) conferenceClient.release();

        if (contactService != null) contactService.release();

        if (urlRest != null) urlRest.release();
    }

    public Observable<Object> getEnterpriseRules(String ruleVersion) {
        // Like every contactRest call, this needs initWithKey or initWithKeyAndServices first,
        // or it throws NullPointerException.
        return contactRest.getEnterpriseRules(ruleVersion);
    }

    public Observable<Object> postClientUsers() {
        return contactRest.postClientUsers();
    }

    public Observable<Object> getNemoByNumber(String nemoNumber) {
        // Like every userApiClient call, this needs initWithKey or initWithKeyAndServices
        // first, or it throws NullPointerException.
        return userApiClient.getNemoByNumber(nemoNumber);
    }

    public Observable<Object> getPlayLinkByPair(String pubfid, String pubcryptoKey) {
        // Like every conferenceService call, this needs initWithKeyAndServices. initWithKey alone
        // leaves conferenceService null.
        return conferenceService.getPlayLinkByPair(pubfid, pubcryptoKey);
    }

    /**
     * pageIndex and pageSize pass through unchanged, with no range check here. The same holds for
     * every paged method in this class.
     */
    public Observable<Object> getMemberByDepartmentId(int departmentId, int pageIndex, int pageSize, int type) {
        return contactRest.getMemberByDepartmentId(departmentId, pageIndex, pageSize, type);
    }

    public Observable<Object> getTempKey(String deviceId) {
        // Like every conferenceClient call, this needs initWithKeyAndServices.
        return conferenceClient.getTempKey(deviceId);
    }

    public Observable<Object> getUserEntrance(String t) {
        return contactRest.getUserEntrance(t);
    }

    /**
     * Takes the same parameters as sendPhoneVerificationCode, but goes through conferenceClient,
     * which is built with the key header list. sendPhoneVerificationCode uses authClient instead.
     */
    public Observable<Object> sendVerificationCode(String phone, String verificationCode) {
        return conferenceClient.sendVerificationCode(phone, verificationCode);
    }

    public Observable<Object> getDepartmentList() {
        return contactRest.getDepartmentList();
    }

    public Observable<Object> getUserServerConfig(long userId) {
        return userApiClient.getUserServerConfig(userId);
    }

    public Observable<Object> checkChatPassword(String meetingNumber, String pwd) {
        return conferenceService.checkChatPassword(meetingNumber, pwd);
    }

    public Observable<Object> sendPhoneVerificationCode(String phone, String verificationCode) {
        // Like every authClient call, this needs only init(Context). That module is built
        // without the header interceptor list.
        return authClient.sendPhoneVerificationCode(phone, verificationCode);
    }

    public Observable<Object> getDepartments(int departmentId, boolean isLoadMG) {
        return contactRest.getDepartments(departmentId, isLoadMG);
    }

    /**
     * Takes the same number, controlCenter and customizeKey values as the three-argument
     * resetPassword, and uses the same conferenceClient module.
     */
    public Observable<Object> registerConference(String number, boolean controlCenter, String customizeKey) {
        return conferenceClient.registerConference(number, controlCenter, customizeKey);
    }

    public Observable<Object> phoneLogin(RequestBody requestBody) {
        // The login methods on authClient can run before any key has been set, because authClient
        // never receives the key header list.
        return authClient.phoneLogin(requestBody);
    }

    /**
     * Unlike the authClient logins, the QR grant goes through userApiClient. It therefore needs
     * initWithKey or initWithKeyAndServices to have run.
     */
    public Observable<Object> grantQrLogin(RequestBody requestBody) {
        return userApiClient.grantQrLogin(requestBody);
    }

    public Observable<Object> getUserNemos(long uid, int privilege) {
        return contactRest.getUserNemos(uid, privilege);
    }

    public Observable<Object> resetPassword(String number, boolean controlCenter, String customizeKey) {
        // The overload taking number, controlCenter and customizeKey goes to conferenceClient.
        // resetPassword(RequestBody) goes to authClient, so the two overloads depend on different
        // init calls.
        return conferenceClient.resetPassword(number, controlCenter, customizeKey);
    }

    public Observable<Object> getMergePrivilege() {
        return contactRest.getMergePrivilege();
    }

    public Observable<Object> getConflictInfo() {
        return conferenceService.getConflictInfo();
    }

    public Observable<Object> getSkAiCount(String messageId) {
        return userApiClient.getSkAiCount(messageId);
    }

    public Observable<Object> postVerificationCode(String action, String channel, RequestBody body) {
        return contactRest.postVerificationCode(action, channel, body);
    }

    public Observable<Object> queryEnterpriseExpiration(String enterpriseId) {
        return authClient.queryEnterpriseExpiration(enterpriseId);
    }

    public Observable<Object> getNearExpireVodNotice(RequestBody callback) {
        return contactRest.postNearExpireVodNotice(callback);
    }

    public Observable<Object> postContacts(String enterpriseId, long lastSyncVersion) {
        return contactRest.postContacts(enterpriseId, lastSyncVersion);
    }

    public Observable<Object> deleteFavorite(long nemoId, long fileId, long operatorId) {
        return conferenceService.deleteFavorite(nemoId, fileId, operatorId);
    }

    public Observable<Object> smsLogin(RequestBody requestBody) {
        return authClient.smsLogin(requestBody);
    }

    public Observable<Object> reportEvent(RequestBody requestBody) {
        return conferenceClient.reportEvent(requestBody);
    }

    /**
     * Returns the raw ResponseBody rather than a parsed object, so reading and closing the body is
     * left to the subscriber.
     */
    public Observable<ResponseBody> getClientContact(int version, String enterpriseId) {
        return contactRest.getClientContact(version, enterpriseId);
    }

    public Observable<Object> queryOwnUserFolder(long nemoId, long fileId, long operatorId) {
        return conferenceService.deleteFavorite(nemoId, fileId, operatorId);
    }

    public Observable<Object> deleteFriend(long secretKey, long mediaId) {
        return contactRest.deleteFriend(secretKey, mediaId);
    }

    public Observable<Object> getFriendInvite(long nemoId) {
        return contactRest.getFriendInvite(nemoId);
    }

    /**
     * Wraps the result in retrofit2.Response, so callers can read the HTTP status code and headers
     * as well as the body. The File is handed on to contactRest unchanged.
     */
    public Observable<retrofit2.Response<ResponseBody>> getClientContactRaw(int version, String enterpriseId, File f) {
        return contactRest.getClientContactRaw(version, enterpriseId, f);
    }

    public Observable<Object> getUserVodsPageList(long userId, int pageIndex, int pageSize) {
        return conferenceService.getUserVodsPageList(userId, pageIndex, pageSize);
    }

    public Observable<Object> postFormalName(RequestBody body) {
        return contactRest.postFormalName(body);
    }

    public Observable<Object> postByUrl(String url, RequestBody body) {
        // Like every urlRest call, this needs only init(Context). The full target URL is
        // supplied per call.
        return urlRest.postByUrl(url, body);
    }

    /**
     * startTime and endTime are strings passed through unchanged. No parsing or ordering check
     * happens here.
     */
    public Observable<Object> getEnterpriseMeetingRooms(String enterpriseId, boolean getSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) {
        return conferenceService.getEnterpriseMeetingRooms(enterpriseId, getSession, pageIndex, pageSize, startTime, endTime, platform);
    }

    public Observable<Object> getPraiser(long userId) {
        // Like every contactService call, this needs initWithKeyAndServices. There is no fallback
        // client.
        return contactService.getPraiser(userId);
    }

    public Observable<Object> updateFavoriteBody(long fileId, long operatorId, RequestBody body) {
        return conferenceService.updateFavoriteBody(fileId, operatorId, body);
    }

    public Observable<Object> deleteAlbumRecord(long nemoId, String recordId, long operatorId) {
        return conferenceService.deleteAlbumRecord(nemoId, recordId, operatorId);
    }

    public Observable<Object> getResPreview(String enterpriseId) {
        return contactRest.getResPreview(enterpriseId);
    }

    public Observable<Object> getTrainingDataCount(int manualVersion, int distributorVersion) {
        return contactRest.getTrainingDataCount(manualVersion, distributorVersion);
    }

    public Observable<Object> postConferenceBody(RequestBody callback) {
        return conferenceService.getNcovBill(callback);
    }

    public Observable<Object> deleteVodMeetingRoomFile(String cmrId, long fileId) {
        return conferenceService.deleteVodMeetingRoomFile(cmrId, fileId);
    }

    public Observable<Object> loadUserInfo() {
        return contactRest.loadUserInfo();
    }

    public Observable<Object> mutePage(String meetingId, long deviceId, String serverId, String conferenceNo, String mpvc) {
        return conferenceService.mutePage(meetingId, deviceId, serverId, conferenceNo, mpvc);
    }

    public Observable<Object> updateAuthorityMember(long nemoId, String memberType, long memberId, RequestBody body) {
        return userApiClient.updateAuthorityMember(nemoId, memberType, memberId, body);
    }

    public Observable<Object> generatePublicVodLink(long userId, long vodFileId, long operatorId) {
        return conferenceService.generatePublicVodLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> checkInVote(RequestBody requestBody) {
        return conferenceClient.checkInVote(requestBody);
    }

    public Observable<Object> raiseHand(String meetingId, long deviceId, String serverId, String conferenceNo, String mpvc) {
        return conferenceService.raiseHand(meetingId, deviceId, serverId, conferenceNo, mpvc);
    }

    public Observable<Object> resetPassword(RequestBody request) {
        // Unlike the three-argument overload, this one reaches authClient and so works after
        // init(Context) alone.
        return authClient.resetPassword(request);
    }

    public Observable<Object> deleteUnboundNemoFavorite(long fileId, long userId) {
        return userApiClient.deleteUnboundNemoFavorite(fileId, userId);
    }

    public Observable<Response> executeRequestAsync(Request requestClient) {
        // Takes a complete okhttp3 Request, so the URL comes from the caller and not from a
        // module's base address. The result is the okhttp3 Response itself.
        return urlRest.executeRequestAsync(requestClient);
    }

    public Observable<Object> registerAndLogin(RequestBody request) {
        return authClient.registerAndLogin(request);
    }

    public Observable<Object> getFixedNumberConference(String securityKey, String enterpriseId) {
        // The key travels here as an explicit argument, chosen by the caller. This method does not
        // read the static key.
        return userApiClient.getFixedNumberConference(securityKey, enterpriseId);
    }

    public Observable<Object> getByUrl(String url) {
        // Routed through contactRest, which was built with the key header list. getJsonByUrl sends
        // a URL through urlRest instead, which is built from the context alone.
        return contactRest.getByUrl(url);
    }

    public Observable<Object> getChatSetting(String meetingId, long userId) {
        return conferenceService.getChatSetting(meetingId, userId);
    }

    public Observable<Object> getIncomingCallUrlInfo(String callUrl) {
        return conferenceService.getIncomingCallUrlInfo(callUrl);
    }

    public Observable<Object> queryDeviceStates(RequestBody request) {
        return conferenceClient.queryDeviceStates(request);
    }

    public Observable<Object> deleteVodPublicLink(long userId, long vodFileId, long operatorId) {
        return conferenceService.deleteVodPublicLink(userId, vodFileId, operatorId);
    }

    public Observable<Object> getAlbumRecords(long nemoId) {
        return conferenceService.getAlbumRecords(nemoId);
    }

    public Observable<Object> deleteSharedItem(String shareItemId) {
        return contactRest.deleteSharedItem(shareItemId);
    }

    public Observable<Object> postScheduledMeetingsBody(String token, long userProfileId, RequestBody body) {
        return conferenceService.postScheduledMeetingsBody(token, userProfileId, body);
    }

    public Observable<ResponseBody> getRawByUrl(String url) {
        // Returns the unparsed ResponseBody from urlRest. downloadByUrl also yields a
        // ResponseBody, and getResponseByUrl yields the full okhttp3 Response.
        return urlRest.getRawByUrl(url);
    }

    public Observable<Object> postExternalEnterprise(RequestBody body) {
        return contactRest.postExternalEnterprise(body);
    }

    public Observable<Object> getByGroup(String groupId, int pageIndex, int pageSize) {
        return contactRest.getByGroup(groupId, pageIndex, pageSize);
    }

    public Observable<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return conferenceService.endDynamicGroup(meetingId, conferenceNo, di);
    }

    public Observable<Object> getDisplayResource(String enterpriseId) {
        return contactRest.getDisplayResource(enterpriseId);
    }

    public Observable<Object> getTrainingData(String securityKey) {
        return contactRest.getHasPay(securityKey);
    }

    public Observable<Object> validateMeetingAccount(String number, String passwd, String scheduledEventId, String validationType) {
        return conferenceService.validateMeetingAccount(number, passwd, scheduledEventId, validationType);
    }

    public Observable<Object> getFriendRequests(long userId) {
        return contactRest.getFriendRequests(userId);
    }

    public Observable<Object> anonymousLogin(RequestBody requestBody) {
        return authClient.anonymousLogin(requestBody);
    }

    public Observable<Object> handDown(String meetingId, long deviceId, String chairmanServerId, String conferenceNo, String mpvc) {
        // Takes the same five values as raiseHand and mutePage. Here the server id parameter is
        // named for the chairman.
        return conferenceService.handDown(meetingId, deviceId, chairmanServerId, conferenceNo, mpvc);
    }

    public Observable<Object> getEntranceList(long userId) {
        return contactRest.getEntranceList(userId);
    }

    public Observable<Object> phoneLoginVisitor(RequestBody request) {
        return authClient.phoneLoginVisitor(request);
    }

    public Observable<Object> getFavoritePlayUrl(long favoriteId) {
        return contactRest.getFavoritePlayUrl(favoriteId);
    }

    public Observable<Object> getAllLimitByEnterpriseId(String param, int pageIndex, int pageSize) {
        return contactRest.getAllLimitByEnterpriseId(param, pageIndex, pageSize);
    }

    public Observable<Object> inviteIpc(String conferenceNo, String enterpriseId, RequestBody body) {
        return conferenceService.inviteIpc(conferenceNo, enterpriseId, body);
    }

    public Observable<Object> setPageLanguage(String meetingId, String deviceUri, String conferenceNo, @androidx.annotation.NonNull RequestBody body) {
        // The body is marked with androidx @NonNull. Nothing here checks it at runtime, so the
        // annotation only guides callers and lint.
        return conferenceService.setPageLanguage(meetingId, deviceUri, conferenceNo, body);
    }

    public Observable<Object> getByUrlEmpty(String url) {
        return contactRest.getByUrlEmpty(url);
    }

    public Observable<Object> getScheduledMeetings() {
        return userApiClient.getScheduledMeetings();
    }

    public Observable<Object> queryUserByPhone(String phone) {
        return contactRest.queryUserByPhone(phone);
    }

    public Observable<Object> getCompanyList(String keyword) {
        return contactRest.getCompanyList(keyword);
    }

    public Observable<Object> queryMeetingStatus(String url) {
        // Takes a full URL but uses conferenceService. It therefore needs initWithKeyAndServices,
        // unlike the urlRest methods, which need only init(Context).
        return conferenceService.queryMeetingStatus(url);
    }

    public void setProxy(Proxy proxy, String url) {
        // Applies to conferenceService only; the other modules are not touched. Throws
        // NullPointerException before initWithKeyAndServices.
        conferenceService.resetServiceProxy(proxy, url);
    }

    public Observable<Object> getAttributive(String enterpriseId) {
        return contactRest.getAttributive(enterpriseId);
    }

    public Observable<Object> queryPresence(String number) {
        return contactRest.queryPresence(number);
    }

    public Observable<Object> getFolderConfigs() {
        return contactRest.getFolderConfigs();
    }

    public Observable<Object> getEnterpriseInfo() {
        return contactRest.getEnterpriseInfo();
    }

    public Observable<Object> checkPresetAdmin(long userId) {
        return userApiClient.checkPresetAdmin(userId);
    }

    public Observable<Object> postShortName(RequestBody body) {
        return contactRest.postShortName(body);
    }

    public Observable<Object> getEnterpriseType() {
        return contactRest.getEnterpriseType();
    }

    public Observable<Object> getPraiseReport(long userId) {
        return contactService.getPraiseReport(userId);
    }

    public Observable<Object> updateSharedItem(String shareItemId, RequestBody body) {
        return contactRest.updateSharedItem(shareItemId, body);
    }

    public Observable<Object> favoriteFile(long nemoId, RequestBody body) {
        return conferenceService.favoriteFile(nemoId, body);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getFileCount(String nemoIds) {
        // Reads the field once into a local, so the null test and the call use the same reference.
        // When the field is null, a throwaway ContactRest is built with the current context and
        // key and is not stored, so each call made before either init-with-key method builds a new
        // one. Example: with key k set by setSecurityKey but no init-with-key call, the request
        // goes through a new ContactRest whose header map holds securityKey=k.
        ContactRest module = contactRest;
        return module != null ? module.getFileCount(nemoIds) : new ContactRest(appContext, buildInterceptors()).getFileCount(nemoIds);
    }

    public Observable<Object> getMeetingRoom(String cmrId) {
        return conferenceService.getMeetingRoom(cmrId);
    }

    public Observable<Object> getLastVoucher(long domId, boolean isController) {
        return userApiClient.getLastVoucher(domId, isController);
    }

    public Observable<Object> getCircleOfNemo(long nemoId) {
        return contactRest.getCircleOfNemo(nemoId);
    }

    public Observable<Object> destroyUser(RequestBody body) {
        return userApiClient.destroyUser(body);
    }

    public Observable<Object> finishConflictInfo(RequestBody callback) {
        return conferenceService.finishConflictInfo(callback);
    }

    public Observable<Object> getServerConfig(RequestBody request) {
        return authClient.getServerConfig(request);
    }

    public Observable<Object> getCurrentEnterprise() {
        return contactRest.getCurrentEnterprise();
    }

    public Observable<Object> postDynamicBody(String path, RequestBody body) {
        // The path comes from the caller and is resolved by conferenceService. Nothing here
        // validates it.
        return conferenceService.postDynamicBody(path, body);
    }

    public Observable<Object> verifyUserPassword(RequestBody body) {
        return userApiClient.verifyUserPassword(body);
    }

    public Observable<Object> deleteCircleMember(long deviceId, long userId) {
        return userApiClient.deleteCircleMember(deviceId, userId);
    }

    public Observable<Object> loginWithCustomizedKey(String customizedKey, RequestBody requestBody) {
        return authClient.loginWithCustomizedKey(customizedKey, requestBody);
    }

    public Observable<Object> getSystemToUser() {
        return userApiClient.getSystemToUser();
    }

    public Observable<Object> getOperationActivity() {
        return userApiClient.getOperationActivity();
    }

    public Observable<Object> getTrainingManual(int pageIndex, int pageSize) {
        return contactRest.getTrainingManual(pageIndex, pageSize);
    }

    /**
     * The single-meeting lookup goes through conferenceService, while getScheduledMeetings uses
     * userApiClient. The two therefore need different init calls.
     */
    public Observable<Object> getScheduledMeeting(String scheduleId) {
        return conferenceService.getScheduledMeeting(scheduleId);
    }

    public Observable<Object> getLoginHistory(String securityKey) {
        // The key travels as an argument because authClient is built without the key header list.
        // This method does not read the static key.
        return authClient.getLoginHistory(securityKey);
    }

    public Observable<Object> checkUserDestroy() {
        return userApiClient.checkUserDestroy();
    }

    public Observable<Object> getUnboundNemoFavorites() {
        return userApiClient.getUnboundNemoFavorites();
    }

    public Observable<Object> validateCloudMeetingBody(RequestBody body) {
        return conferenceService.validateCloudMeetingBody(body);
    }

    public Observable<Object> getCloudConf(String roomId, String conferenceNo, String mpvc) {
        return conferenceService.getCloudConf(roomId, conferenceNo, mpvc);
    }

    public Observable<Object> oauthPhoneLogin(RequestBody request) {
        return authClient.oauthPhoneLogin(request);
    }

    public Observable<Object> getNetToolServer() {
        return userApiClient.getNetToolServer();
    }

    public Observable<Object> postNemoRequest(String requestType, String nemoNumber, RequestBody requestBody) {
        return userApiClient.postNemoRequest(requestType, nemoNumber, requestBody);
    }

    public Observable<Object> getJsonByUrl(String url) {
        return urlRest.getByUrl(url);
    }

    /**
     * GETs the address the caller built (a device search), unlike queryPresence, which sends it
     * as a presence number.
     */
    public Observable<Object> queryContactOnline(String url) {
        return contactRest.getByUrl(url);
    }

    public Observable<Object> removeNemoUsers(String url, long[] idArray) {
        // Posts the id array to a caller-supplied URL through userApiClient. The address comes
        // from the caller, but the module is the one built with the key header list.
        return userApiClient.postToUrl(url, idArray);
    }

    public Observable<Object> getUserConfig(long userId) {
        return userApiClient.getUserConfig(userId);
    }

    public Observable<Object> isSuperAdmin() {
        return userApiClient.isSuperAdmin();
    }

    public Observable<Object> updateCircleMember(long nemoId, long memberId, String memberType, RequestBody body) {
        // The overload with a RequestBody goes to userApiClient, which either init-with-key method
        // builds. updateCircleMember(long, long, String) goes to conferenceService and needs
        // initWithKeyAndServices.
        return userApiClient.updateCircleMember(nemoId, memberId, memberType, body);
    }

    public Observable<Object> getByUrlWithTimeouts(String url, long connTimeOut, long readTimeOut, long writeTimeOut) {
        // The three timeouts pass through unchanged to urlRest. Their unit and any default for
        // zero are decided there, not here.
        return urlRest.getByUrlWithTimeouts(url, connTimeOut, readTimeOut, writeTimeOut);
    }

    public Observable<Object> getNemo(String nemoId) {
        return userApiClient.getNemo(nemoId);
    }

    public Observable<Object> applyToJoin(RequestBody body) {
        return contactRest.applyToJoin(body);
    }

    public Observable<Object> getInProtectList(String enterpriseId) {
        return contactRest.getInProtectList(enterpriseId);
    }

    public Observable<Object> updateDisplayName(long nemoId, RequestBody requestBody) {
        return userApiClient.updateDisplayName(nemoId, requestBody);
    }

    public Observable<Response> executeRequest(Request requestClient) {
        return urlRest.executeRequestAsync(requestClient);
    }

    public Observable<Object> getNemoRequests(long uid) {
        return contactRest.getNemoRequests(uid);
    }

    public Observable<Object> getLiveUserCountById(String liveId) {
        return conferenceService.getLiveUserCountById(liveId);
    }

    public Observable<Object> checkDistributorUser(long userId) {
        return contactRest.checkDistributorUser(userId);
    }

    public Observable<Object> postShareItems(RequestBody body) {
        return contactRest.postShareItems(body);
    }

    public Observable<Object> getPushedActivity(String urlId) {
        return userApiClient.getPushedActivity(urlId);
    }

    public Observable<Object> getEnterpriseActivation(long userId) {
        return contactRest.checkVoucherUser(userId);
    }

    public Observable<Object> postUserId(String url, long id) {
        return conferenceService.postUserId(url, id);
    }

    public Observable<Object> deleteUserNemo(long userId, long deviceId) {
        return userApiClient.deleteUserNemo(userId, deviceId);
    }

    public Observable<Object> getClientConfigs(long userId, String enterpriseId, String configType, String clientTimeMillis, String loginBy) {
        return userApiClient.getClientConfigs(userId, enterpriseId, configType, clientTimeMillis, loginBy);
    }

    public Observable<Object> getFavorites(long nemoId) {
        return conferenceService.getFavorites(nemoId);
    }

    public Observable<Object> getUserBaseInfo() {
        return userApiClient.getUserBaseInfo();
    }

    public Observable<Object> getMeetingControl(String conferenceNo, String scheduledMeetingId) {
        return conferenceService.getMeetingControl(conferenceNo, scheduledMeetingId);
    }

    public Observable<Object> queryUserFolderList(long parentFolderId, RequestBody body) {
        return conferenceService.queryUserFolderList(parentFolderId, body);
    }

    public Observable<Object> updateNemoByNumber(String requestType, String nemoNumber, RequestBody authorityUpdateBody) {
        return userApiClient.updateNemoByNumber(requestType, nemoNumber, authorityUpdateBody);
    }

    public Observable<Object> getBuddyList(long userId) {
        return contactRest.getBuddyList(userId);
    }

    public Observable<Object> getUserMessages(long userId, String timeline) {
        return userApiClient.getUserMessages(userId, timeline);
    }

    public Observable<Object> postFeedback(RequestBody request) {
        return userApiClient.postFeedback(request);
    }

    public Observable<Object> markMessageRead(RequestBody requestBody) {
        return userApiClient.markMessageRead(requestBody);
    }

    public Observable<Object> postFriendContact(long userId, String friendUserId, long[] nemos) {
        return contactRest.postFriendContact(userId, friendUserId, nemos);
    }

    public Observable<Object> hasControlPassword(String meetingNum) {
        return conferenceService.hasControlPassword(meetingNum);
    }

    public Observable<Object> getPublicKey() {
        return authClient.getPublicKey();
    }

    public Observable<Object> getFixedNumberConferenceByType(long deptId, String meetingType) {
        return userApiClient.getFixedNumberConferenceByType(deptId, meetingType);
    }

    public Observable<Object> uploadNemoAvatar(long nemoId, RequestBody file) {
        return userApiClient.uploadNemoAvatar(nemoId, file);
    }

    public Observable<Object> updateJoin(String enterpriseId, RequestBody body) {
        return contactRest.updateJoin(enterpriseId, body);
    }

    public Observable<Object> updateCallHistory(long selfUserId, String callUrl, int callType) {
        return contactRest.updateCallHistory(selfUserId, callUrl, callType);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        ContactRest module = contactRest;
        // Uses the same one-off fallback as getFileCount. If init(Context) has not run either, the
        // fallback module also receives a null appContext.
        return module != null ? module.getTrainingDistributor(pageIndex, pageSize) : new ContactRest(appContext, buildInterceptors()).getTrainingDistributor(pageIndex, pageSize);
    }

    public okhttp3.Call createRequestCall(Request requestClient) {
        // Built from authClient, so only init(Context) is needed.
        return authClient.createRequestCall(requestClient);
    }

    public Observable<Object> joinEnterprise(String enterpriseId, RequestBody body) {
        return contactRest.joinEnterprise(enterpriseId, body);
    }

    public Observable<Object> unmuteDevice(String meetingId, String deviceUri, String conferenceNo, String mpvc, RequestBody body) {
        // Identifies the device by a URI string plus a RequestBody. mutePage takes a numeric
        // device id and no body.
        return conferenceService.unmuteDevice(meetingId, deviceUri, conferenceNo, mpvc, body);
    }

    public Observable<Object> getNemoPhoneCallUrl(String number, String areaCode) {
        return conferenceService.getNemoPhoneCallUrl(number, areaCode);
    }

    public Observable<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        return contactService.getPraisers(userId, pageIndex, pageSize);
    }

    public Observable<Object> loginThirdPlatform(String thirdPlatform, RequestBody requestBody) {
        return authClient.loginThirdPlatform(thirdPlatform, requestBody);
    }

    public Observable<ResponseBody> uploadProfilePicture(long userId, RequestBody request) {
        // Unlike uploadNemoAvatar, this returns the raw ResponseBody and leaves parsing to the
        // caller.
        return userApiClient.uploadProfilePicture(userId, request);
    }

    public Observable<Object> deleteAdminUsers(RequestBody body) {
        return contactRest.deleteAdminUsers(body);
    }

    public Observable<Object> postNemoPhoneCallUrlV2(String[] numbers, String areaCode) {
        // Array counterpart of getNemoPhoneCallUrl: several numbers share one area code in a
        // single call.
        return conferenceService.postNemoPhoneCallUrlV2(numbers, areaCode);
    }

    public Observable<Object> getCloudMeetingRooms(long userId) {
        return conferenceService.getCloudMeetingRooms(userId);
    }

    public Observable<Object> updateNemoConfig(long nemoId, RequestBody requestBody) {
        return userApiClient.updateNemoConfig(nemoId, requestBody);
    }

    public Observable<Object> postExbuffetDevice(RequestBody requestBody) {
        return userApiClient.postExbuffetDevice(requestBody);
    }

    public Observable<Object> postCancellation(RequestBody body) {
        return contactRest.postCancellation(body);
    }

    public Observable<Object> updateCircleMember(long userId, long nemoUserId, String displayType) {
        return conferenceService.updateCircleMember(userId, nemoUserId, displayType);
    }

    public Observable<Object> getDeviceUiCustomization(long deviceId) {
        return conferenceService.getDeviceUiCustomization(deviceId);
    }

    public Observable<Object> queryUserFolder(long parentFolderId, RequestBody body) {
        return conferenceService.queryUserFolder(parentFolderId, body);
    }

    public Observable<Object> postCallHistory(long selfUserId, RequestBody body) {
        return contactRest.postCallHistory(selfUserId, body);
    }

    public Observable<Object> encryptedLogin(RequestBody requestBody) {
        return authClient.encryptedLogin(requestBody);
    }

    public Observable<Object> getChatAuthority(String meetingId, String conferenceNo, String mpvc) {
        return conferenceService.getChatAuthority(meetingId, conferenceNo, mpvc);
    }

    public Observable<Object> getEntUserSession(String number) {
        return conferenceService.getEntUserSession(number);
    }

    public Observable<Object> putByUrl(String url, RequestBody body) {
        return urlRest.updateByUrl(url, body);
    }

    public Observable<Response> post(Request requestClient) {
        // Bypasses the module fields and goes to GeneralHttpManager, so it does not depend on
        // which init methods ran on this class.
        return GeneralHttpManager.getInstance().post(requestClient);
    }

    public Observable<Object> ackLoginType(RequestBody requestBody) {
        return authClient.ackLoginType(requestBody);
    }

    public Observable<Object> getSkInfo(String audioVoucherId) {
        return conferenceService.getSkInfo(audioVoucherId);
    }

    public Observable<Object> getThirdAuthUrl() {
        return authClient.getThirdAuthUrl();
    }

    public Observable<Response> executeRequestSafe(Request requestClient) {
        return urlRest.executeRequestSafe(requestClient);
    }

    public Observable<Object> addOrBindNemo(long userId, RequestBody body) {
        return userApiClient.addOrBindNemo(userId, body);
    }

    public Observable<Object> queryShareCenter(String enterpriseId, RequestBody body) {
        return contactRest.queryShareCenter(enterpriseId, body);
    }

    public Observable<Object> getLiveUserCount(String liveId) {
        return conferenceService.getLiveUserCount(liveId);
    }

    public Observable<Object> getRecordList() {
        return conferenceService.getRecordList();
    }

    public Observable<Object> praising(RequestBody request) {
        return contactService.praising(request);
    }

    public Observable<Object> uploadNetworkTopology(RequestBody requestBody) {
        return conferenceClient.uploadNetworkTopology(requestBody);
    }

    public Observable<Object> bindEmail(String customizedKey, RequestBody requestBody) {
        // Takes the same customizedKey argument as loginWithCustomizedKey, but sends it through
        // userApiClient. It therefore needs an init-with-key call first, unlike the authClient
        // login.
        return userApiClient.bindEmail(customizedKey, requestBody);
    }

    public Observable<Object> getUserCloudMeetingRoomsByPrivilege(long userId, long privilege) {
        return conferenceService.getUserCloudMeetingRoomsByPrivilege(userId, privilege);
    }

    public Observable<ResponseBody> downloadByUrl(String url) {
        return urlRest.getResponseByUrl(url);
    }

    public Observable<Object> patchByUrl(String url, RequestBody body) {
        return urlRest.patchByUrl(url, body);
    }

    public Observable<Object> listUserFolderBody(long deviceId, RequestBody body) {
        return conferenceService.listUserFolderBody(deviceId, body);
    }

    public Observable<Object> updateUserProfile(RequestBody body) {
        return userApiClient.updateUserProfile(body);
    }

    public Observable<ResponseBody> getShareUrl(String cmrId) {
        // Returns the unparsed ResponseBody, so this share URL call leaves decoding to the
        // subscriber.
        return conferenceService.getShareUrl(cmrId);
    }

    public Observable<Response> getResponseByUrl(String url) {
        // Yields the whole okhttp3 Response, with status and headers, unlike downloadByUrl, which
        // yields only a ResponseBody.
        return urlRest.getByUrlBody(url);
    }

    public Observable<Object> getBannerList() {
        return contactRest.getBannerList();
    }

    public Observable<Object> registerVisitorEncrypted(RequestBody request) {
        return authClient.registerVisitorEncrypted(request);
    }

    public Observable<Object> getMeetingRanking(long userId, boolean toClean) {
        return contactService.getMeetingRanking(userId, toClean);
    }

    public Observable<Object> getRandomNum(String account) {
        return authClient.getRandomNum(account);
    }

    public Observable<Object> bindDevice(long userId, String deviceId, String deviceSn, String deviceType) {
        return contactRest.bindDevice(userId, deviceId, deviceSn, deviceType);
    }

    public Observable<Object> loginSmsCheckCode(RequestBody request) {
        return authClient.loginSmsCheckCode(request);
    }

    public Observable<Object> updateDeviceName(String meetingId, String deviceUri, String conferenceNo, String mpvc, RequestBody body) {
        return conferenceService.updateDeviceName(meetingId, deviceUri, conferenceNo, mpvc, body);
    }

    public Observable<Object> getEnterpriseVersionInc(int ruleVersion, int version, String enterpriseId) {
        return contactRest.getEnterpriseVersionInc(ruleVersion, version, enterpriseId);
    }

    public Observable<Object> getRecordingAuthorization(String conferenceNo) {
        return conferenceService.getRecordingAuthorization(conferenceNo);
    }

    public Observable<Object> getThirdPartyPlay(String fileUid) {
        return contactRest.getThirdPartyPlay(fileUid);
    }

    public Observable<Object> registerWxapp(RequestBody request) {
        return authClient.registerWxapp(request);
    }

    public Observable<Object> changeNemoAdmin(long nemoId, long remoteUserId, RequestBody newAdminNemoNumberAndPassword) {
        return userApiClient.changeNemoAdmin(nemoId, remoteUserId, newAdminNemoNumberAndPassword);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getShareConferenceInfo(String email, String securityKey, String type, String language, String extra) {
        // Same one-off fallback as getFileCount, using a ConferenceClient because conferenceClient
        // stays null until initWithKeyAndServices.
        ConferenceClient module = conferenceClient;
        return module != null ? module.getShareConferenceInfo(email, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getShareConferenceInfo(email, securityKey, type, language, extra);
    }

    public Observable<Object> getLdapReturnUrl(String ldapIdentification) {
        return authClient.getLdapReturnUrl(ldapIdentification);
    }

    public Observable<Object> loginWithWxapp(RequestBody request) {
        return authClient.loginWithWxapp(request);
    }

    public Observable<Object> updatePivotorPhone(long userId, RequestBody body) {
        return contactRest.updatePivotorPhone(userId, body);
    }

    //未初始化时使用临时客户端发起请求
    public Observable<Object> getEncryptedShareConferenceInfo(String email, String code, String securityKey, String type, String language, String extra) {
        // Same fallback as getShareConferenceInfo: the field is read once, and a ConferenceClient
        // is built with the current key and not stored when the field is null.
        ConferenceClient module = conferenceClient;
        return module != null ? module.getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra) : new ConferenceClient(appContext, buildInterceptors()).getEncryptedShareConferenceInfo(email, code, securityKey, type, language, extra);
    }

    public Observable<Object> uploadDeviceToken(long deviceId, String token) {
        return conferenceService.uploadDeviceToken(deviceId, token);
    }

    public Observable<Object> getEnterpriseConfig(String domain) {
        return userApiClient.getEnterpriseConfig(domain);
    }

    public Observable<Object> endMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) {
        // Unlike mutePage and raiseHand, this takes a call URI string in place of a numeric device
        // id.
        return conferenceService.endMeeting(meetingId, callUri, conferenceNo, mpvc);
    }

    public Observable<Object> logout(long userId) {
        // Only forwards the request. The static key and the built modules stay as they are, so a
        // later session must call initWithKey or initWithKeyAndServices with its own key.
        return userApiClient.logout(userId);
    }

    public Observable<Object> getVodInfo(String vodId) {
        return conferenceService.getStorageCharge(vodId);
    }
}
