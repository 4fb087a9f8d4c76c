/*
 * Exposes the contact and enterprise endpoints as Observables: each public method forwards its
 * arguments to a matching ContactApi method, which usually has the same name. A few methods shape
 * the request themselves. postContacts, postFriendContact and updateCallHistory assemble small
 * Gson objects into a RequestBody, and bindDevice builds a query map. getFriendInvite,
 * getBuddyList and postContacts supply a constant argument the caller never sees. All methods
 * share the one ContactApi instance created with the object, and no per-call state is kept, so the
 * calls need no particular order.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Thin wrapper over ContactApi. All methods but getClientContactRaw map the Response result through a
 * new ResponseUnwrapper, so callers get the payload rather than the response wrapper.
 */
public class ContactRest extends BaseRestClient {
    private static final String TAG = "ContactRest";

    /**
     * Field initializers run after the BaseRestClient constructor returns, so the inherited
     * httpManager must already be set by then. The base URL string is read from UrlManager only
     * once, when this instance is built.
     */
    private ContactApi contactApi = httpManager.createService(UrlManager.getBaseUrlString(), ContactApi.class);


    /**
     * The contactApi field is initialized right after this super call returns, so the object is
     * ready for use once construction finishes.
     */
    public ContactRest(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
    }


    /**
     * privilege is passed through as an int query value, with no range check done here.
     */
    public Observable<Object> getUserNemos(long uid, int privilege) {
        return contactApi.getUserNemos(uid, privilege).map(new ResponseUnwrapper<>());
    }

    /**
     * The body is a JSON object with the fields enterpriseId and lastSyncVersion, and the type
     * query value is fixed at 1.
     */
    public Observable<Object> postContacts(String enterpriseId, long lastSyncVersion) {
        JsonObject json = new JsonObject();
        json.addProperty("enterpriseId", enterpriseId);
        json.addProperty("lastSyncVersion", lastSyncVersion);
        // A null media type means the RequestBody declares no Content-Type of its own, and the
        // string is encoded as UTF-8.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        return contactApi.postContacts(1, body).map(new ResponseUnwrapper<>());
    }

    /**
     * Unwrapped form of the same request that getClientContactRaw returns with its Response wrapper
     * intact.
     */
    public Observable<ResponseBody> getClientContact(int version, String enterpriseId) {
        return contactApi.getClientContact(version, enterpriseId).map(new ResponseUnwrapper<>());
    }

    /**
     * Returns the response wrapper as received, with no ResponseUnwrapper step, so callers must
     * inspect the Response themselves. The File argument is not read here.
     */
    public Observable<Response<ResponseBody>> getClientContactRaw(int version, String enterpriseId, File f) {
        return contactApi.getClientContact(version, enterpriseId);
    }

    public Observable<Object> getEnterpriseRules(String ruleVersion) {
        return contactApi.getEnterpriseRules(ruleVersion)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getEnterpriseType() {
        return contactApi.getEnterpriseType()
                .map(new ResponseUnwrapper<>());
    }


    /**
     * Reads the field once into a local and returns null, not an Observable, when it is null.
     * Callers must therefore null-check the result before subscribing, whereas every other method
     * here dereferences contactApi directly.
     */
    public Observable<Object> postNearExpireVodNotice(RequestBody body) {
        ContactApi apiNoneSafe = this.contactApi;
        if (apiNoneSafe == null) return null;
        return apiNoneSafe.postNearExpireVodNotice(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFileCount(String nemoIds) {
        return contactApi.getFileCount(nemoIds).map(new ResponseUnwrapper<>());
    }

    /**
     * state is fixed to "requested". Compare getBuddyList, which sends "friend" to a different
     * path.
     */
    public Observable<Object> getFriendInvite(long uid) {
        return contactApi.getFriendInvite(uid, "requested").map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFriendRequests(long uid) {
        return contactApi.getFriendRequests(uid).map(new ResponseUnwrapper<>());
    }

    /**
     * page and size go straight to the query string, with no bounds check done here.
     */
    public Observable<Object> getByGroup(String groupId, int page, int size) {
        return contactApi.getByGroup(groupId, page, size).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getCircleOfNemo(long nemoId) {
        return contactApi.getCircleOfNemo(nemoId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getNemoRequests(long uid) {
        return contactApi.getNemoRequests(uid).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getTrainingManual(int pageIndex, int pageSize) {
        return contactApi.getTrainingManual(pageIndex, pageSize).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getCurrentEnterprise() {
        return contactApi.getCurrentEnterprise().map(new ResponseUnwrapper<>());
    }

    /**
     * The caller owns the body's encoding and media type, and action and channel become query
     * values.
     */
    public Observable<Object> postVerificationCode(String action, String channel, RequestBody body) {
        return contactApi.postVerificationCode(action, channel, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getTrainingDataCount(int manualVersion, int distributorVersion) {
        return contactApi.getTrainingDataCount(manualVersion, distributorVersion).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getInProtectList(String enterpriseId) {
        return contactApi.getInProtectList(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getAttributive(String enterpriseId) {
        return contactApi.getAttributive(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getHasPay(String enterpriseId) {
        return contactApi.getHasPay(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> loadUserInfo() {
        return contactApi.loadUserInfo().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postCancellation(RequestBody body) {
        return contactApi.postCancellation(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getBannerList() {
        return contactApi.getBannerList().map(new ResponseUnwrapper<>());
    }

    /**
     * deviceId and deviceSn are always put into the map, even when null, while deviceType is added
     * only when non-null. For example, ("d1", "s1", null) sends deviceId and deviceSn with no
     * deviceType key. Retrofit does not accept null QueryMap values, so deviceId and deviceSn must
     * be non-null. The order of the query parameters follows HashMap iteration, which is not
     * fixed.
     */
    public Observable<Object> bindDevice(long userid, String deviceId, String deviceSn, String deviceType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("deviceId", deviceId);
        fields.put("deviceSn", deviceSn);
        if (deviceType != null) {
            fields.put("deviceType", deviceType);
        }
        return contactApi.bindDevice(userid, fields).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryPresence(String number) {
        return contactApi.queryPresence(number).map(new ResponseUnwrapper<>());
    }


    public Observable<Object> queryUserByPhone(String phone) {
        return contactApi.queryUserByPhone(phone).map(new ResponseUnwrapper<>());
    }

    /**
     * No body is built, so the POST goes out with only the V3 header that ContactApi declares.
     */
    public Observable<Object> postClientUsers() {
        return contactApi.postClientUsers().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> applyToJoin(RequestBody body) {
        return contactApi.applyToJoin(body).map(new ResponseUnwrapper<>());
    }

    /**
     * Both ids fill path segments of a DELETE, and no body is sent.
     */
    public Observable<Object> deleteFriend(long userId, long friendId) {
        return contactApi.deleteFriend(userId, friendId).map(new ResponseUnwrapper<>());
    }

    /**
     * methodBy is always "invitation". With nemos null the body is an object without a "nemos"
     * field. An empty array still sends "nemos" as an empty list. For nemos {7, 9} the field holds
     * [7,9] in that order.
     */
    public Observable<Object> postFriendContact(long userId, String friendUserId, long[] nemos) {
        JsonObject json = new JsonObject();
        if (nemos != null) {
            JsonArray ja = new JsonArray();
            for (long nemo : nemos) {
                ja.add(nemo);
            }
            json.add("nemos", ja);
        }
        // The body is built the same way as in postContacts and updateCallHistory, with a null
        // media type.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        return contactApi.postFriendContact(userId, friendUserId, "invitation", body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteAdminUsers(RequestBody body) {
        return contactApi.deleteAdminUsers(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateJoin(String enterpriseId, RequestBody body) {
        return contactApi.updateJoin(enterpriseId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getAllLimitByEnterpriseId(String param, int page, int size) {
        return contactApi.getAllLimitByEnterpriseId(param, page, size).map(new ResponseUnwrapper<>());
    }


    public Observable<Object> postFormalName(RequestBody body) {
        return contactApi.postFormalName(body).map(new ResponseUnwrapper<>());
    }

    /**
     * The url argument goes to Retrofit's Url parameter, so an absolute URL bypasses the base URL.
     * getByUrlEmpty does the same but sends RestVersion EMPTY.
     */
    public Observable<Object> getByUrl(String url) {
        return contactApi.getByUrl(url).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postShortName(RequestBody body) {
        return contactApi.postShortName(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFolderConfigs() {
        return contactApi.getFolderConfigs().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> joinEnterprise(String enterpriseId, RequestBody body) {
        return contactApi.joinEnterprise(enterpriseId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postShareItems(RequestBody body) {
        return contactApi.postShareItems(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updatePivotorPhone(long userId, RequestBody body) {
        return contactApi.updatePivotorPhone(userId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryShareCenter(String enterpriseId, RequestBody body) {
        return contactApi.queryShareCenter(enterpriseId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postExternalEnterprise(RequestBody body) {
        return contactApi.postExternalEnterprise(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFavoritePlayUrl(long favoriteId) {
        return contactApi.getFavoritePlayUrl(favoriteId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkDistributorUser(long userId) {
        return contactApi.checkDistributorUser(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getThirdPartyPlay(String fileUid) {
        return contactApi.getThirdPartyPlay(fileUid).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteSharedItem(String shareItemId) {
        return contactApi.deleteSharedItem(shareItemId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkVoucherUser(long userId) {
        return contactApi.checkVoucherUser(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getEntranceList(long userId) {
        return contactApi.getEntranceList(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateSharedItem(String shareItemId, RequestBody body) {
        return contactApi.updateSharedItem(shareItemId, body).map(new ResponseUnwrapper<>());
    }

    /**
     * Takes a ready-made body and sends it to the same PUT endpoint that updateCallHistory uses.
     * selfUserId fills the userId path segment.
     */
    public Observable<Object> postCallHistory(long selfUserId, RequestBody body) {
        return contactApi.postCallHistory(selfUserId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getResPreview(String enterpriseId) {
        return contactApi.getResPreview(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getDisplayResource(String enterpriseId) {
        return contactApi.getDisplayResource(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getCompanyList(String keyword) {
        return contactApi.getCompanyList(keyword).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getEnterpriseInfo() {
        return contactApi.getEnterpriseInfo().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getMergePrivilege() {
        return contactApi.getMergePrivilege().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getUserEntrance(String t) {
        return contactApi.getUserEntrance(t).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        return contactApi.getTrainingDistributor(pageIndex, pageSize).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getBuddyList(long userId) {
        return contactApi.getBuddyList(userId, "friend").map(new ResponseUnwrapper<>());
    }

    /**
     * Builds an object with the fields callUrl and callType from the arguments; callType is stored
     * as a JSON number. selfUserId fills the path segment.
     */
    public Observable<Object> updateCallHistory(long selfUserId, String callUrl, int callType) {
        JsonObject json = new JsonObject();
        json.addProperty("callUrl", callUrl);
        json.addProperty("callType", callType);
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        return contactApi.updateCallHistory(selfUserId, body).map(new ResponseUnwrapper<>());
    }

    /**
     * All three values go out with encoded = true, so enterpriseId must already be URL-safe.
     */
    public Observable<Object> getEnterpriseVersionInc(int ruleVersion, int version, String enterpriseId) {
        return contactApi.getEnterpriseVersionInc(ruleVersion, version, enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getByUrlEmpty(String url) {
        return contactApi.getByUrlEmpty(url).map(new ResponseUnwrapper<>());
    }

    /**
     * deptId goes out under the query key departmentId and type under resourceType, so the Java
     * names differ from the names sent on the wire.
     */
    public Observable<Object> getMemberByDepartmentId(int deptId, int page, int size, int type) {
        return contactApi.getMemberByDepartmentId(deptId, page, size, type).map(new ResponseUnwrapper<>());

    }

    /**
     * Same path as getDepartments but with RestVersion V3 and no query parameters.
     */
    public Observable<Object> getDepartmentList() {
        return contactApi.getDepartmentList().map(new ResponseUnwrapper<>());

    }

    public Observable<Object> getDepartments(int deptId, boolean isLoadMG) {
        return contactApi.getDepartments(deptId, isLoadMG).map(new ResponseUnwrapper<>());

    }

}
