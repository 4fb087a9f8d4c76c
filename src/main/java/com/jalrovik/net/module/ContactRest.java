package com.jalrovik.net.module;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.g0_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.c0_2;
import okhttp3.j0_2;
import okhttp3.l0_2;

import retrofit2.r_2;

/**
 * Thin wrapper over ContactApi. All methods but getClientContactRaw map the r_2 result through a
 * new ResponseUnwrapper, so callers get the payload rather than the response wrapper.
 */
public class ContactRest extends BaseRestClient {
    private static final String TAG = "ContactRest";

    /**
     * Built once per instance from the base URL read at that moment. An existing ContactRest keeps
     * that base URL even if UrlManager later returns a different one.
     */
    private ContactApi contactApi = ServiceFactory.createService(UrlManager.getBaseUrlString(), ContactApi.class);


    public ContactRest(Context context, List<c0_2> interceptors) {
        super(context, interceptors);
    }


    public g0_2<Object> getUserNemos(long uid, int privilege) {
        return contactApi.getUserNemos(uid, privilege).M3(new ResponseUnwrapper<>());
    }

    /**
     * Body is a JSON object holding exactly enterpriseId and lastSyncVersion. The type query value
     * is always 1 for this call.
     */
    public g0_2<Object> postContacts(String enterpriseId, long lastSyncVersion) {
        JsonObject json = new JsonObject();
        json.addProperty("enterpriseId", enterpriseId);
        json.addProperty("lastSyncVersion", lastSyncVersion);
        j0_2 body = j0_2.d(null, JsonUtils.toJson(json));
        return contactApi.postContacts(1, body).M3(new ResponseUnwrapper<>());
    }

    /**
     * Unwrapped form of the same request that getClientContactRaw returns with its r_2 wrapper
     * intact.
     */
    public g0_2<l0_2> getClientContact(int version, String enterpriseId) {
        return contactApi.getClientContact(version, enterpriseId).M3(new ResponseUnwrapper<>());
    }

    /**
     * Returns the response wrapper as received, with no ResponseUnwrapper step, so callers must
     * inspect the r_2 themselves. The File argument is not read here.
     */
    public g0_2<r_2<l0_2>> getClientContactRaw(int version, String enterpriseId, File f) {
        return contactApi.getClientContact(version, enterpriseId);
    }

    public g0_2<Object> getEnterpriseRules(String ruleVersion) {
        return contactApi.getEnterpriseRules(ruleVersion)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getEnterpriseType() {
        return contactApi.getEnterpriseType()
                .M3(new ResponseUnwrapper<>());
    }


    /**
     * Returns null rather than a stream when contactApi is null, so a caller must check before
     * subscribing.
     */
    public g0_2<Object> postNearExpireVodNotice(j0_2 body) {
        ContactApi apiNoneSafe = this.contactApi;
        if (apiNoneSafe == null) return null;
        return apiNoneSafe.postNearExpireVodNotice(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFileCount(String nemoIds) {
        return contactApi.getFileCount(nemoIds).M3(new ResponseUnwrapper<>());
    }

    /**
     * The state is always "requested" for this call.
     */
    public g0_2<Object> getFriendInvite(long uid) {
        return contactApi.getFriendInvite(uid, "requested").M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFriendRequests(long uid) {
        return contactApi.getFriendRequests(uid).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getByGroup(String groupId, int page, int size) {
        return contactApi.getByGroup(groupId, page, size).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getCircleOfNemo(long nemoId) {
        return contactApi.getCircleOfNemo(nemoId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getNemoRequests(long uid) {
        return contactApi.getNemoRequests(uid).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getTrainingManual(int pageIndex, int pageSize) {
        return contactApi.getTrainingManual(pageIndex, pageSize).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getCurrentEnterprise() {
        return contactApi.getCurrentEnterprise().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postVerificationCode(String action, String channel, j0_2 body) {
        return contactApi.postVerificationCode(action, channel, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getTrainingDataCount(int manualVersion, int distributorVersion) {
        return contactApi.getTrainingDataCount(manualVersion, distributorVersion).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getInProtectList(String enterpriseId) {
        return contactApi.getInProtectList(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getAttributive(String enterpriseId) {
        return contactApi.getAttributive(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getHasPay(String enterpriseId) {
        return contactApi.getHasPay(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> loadUserInfo() {
        return contactApi.loadUserInfo().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postCancellation(j0_2 body) {
        return contactApi.postCancellation(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getBannerList() {
        return contactApi.getBannerList().M3(new ResponseUnwrapper<>());
    }

    /**
     * deviceId and deviceSn are put even when null. A null deviceType is left out of the map
     * entirely rather than stored as a null value.
     */
    public g0_2<Object> bindDevice(long userid, String deviceId, String deviceSn, String deviceType) {
        Map<String, String> fields = new HashMap<>();
        fields.put("deviceId", deviceId);
        fields.put("deviceSn", deviceSn);
        if (deviceType != null) {
            fields.put("deviceType", deviceType);
        }
        return contactApi.bindDevice(userid, fields).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> queryPresence(String number) {
        return contactApi.queryPresence(number).M3(new ResponseUnwrapper<>());
    }


    public g0_2<Object> queryUserByPhone(String phone) {
        return contactApi.queryUserByPhone(phone).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postClientUsers() {
        return contactApi.postClientUsers().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> applyToJoin(j0_2 body) {
        return contactApi.applyToJoin(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteFriend(long userId, long friendId) {
        return contactApi.deleteFriend(userId, friendId).M3(new ResponseUnwrapper<>());
    }

    /**
     * phone fills the friendUserId path segment, and methodBy is always "invitation". With nemos
     * null the body is an object without a "nemos" field. An empty array still sends "nemos" as an
     * empty list. For nemos {7, 9} the field holds [7,9] in that order.
     */
    public g0_2<Object> postFriendContact(long userId, String phone, long[] nemos) {
        JsonObject json = new JsonObject();
        if (nemos != null) {
            JsonArray ja = new JsonArray();
            for (long nemo : nemos) {
                ja.add(nemo);
            }
            json.add("nemos", ja);
        }
        j0_2 body = j0_2.d(null, JsonUtils.toJson(json));
        return contactApi.postFriendContact(userId, phone, "invitation", body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteAdminUsers(j0_2 body) {
        return contactApi.deleteAdminUsers(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateJoin(String enterpriseId, j0_2 body) {
        return contactApi.updateJoin(enterpriseId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getAllLimitByEnterpriseId(String param, int page, int size) {
        return contactApi.getAllLimitByEnterpriseId(param, page, size).M3(new ResponseUnwrapper<>());
    }


    public g0_2<Object> postFormalName(j0_2 body) {
        return contactApi.postFormalName(body).M3(new ResponseUnwrapper<>());
    }

    /**
     * Uses the untagged getByUrl. getByUrlEmpty sends the same url with the EMPTY tag.
     */
    public g0_2<Object> getByUrl(String url) {
        return contactApi.getByUrl(url).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postShortName(j0_2 body) {
        return contactApi.postShortName(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFolderConfigs() {
        return contactApi.getFolderConfigs().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> joinEnterprise(String enterpriseId, j0_2 body) {
        return contactApi.joinEnterprise(enterpriseId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postShareItems(j0_2 body) {
        return contactApi.postShareItems(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updatePivotorPhone(long userId, j0_2 body) {
        return contactApi.updatePivotorPhone(userId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> queryShareCenter(String enterpriseId, j0_2 body) {
        return contactApi.queryShareCenter(enterpriseId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postExternalEnterprise(j0_2 body) {
        return contactApi.postExternalEnterprise(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFavoritePlayUrl(long favoriteId) {
        return contactApi.getFavoritePlayUrl(favoriteId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> checkDistributorUser(long userId) {
        return contactApi.checkDistributorUser(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getThirdPartyPlay(String fileUid) {
        return contactApi.getThirdPartyPlay(fileUid).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteSharedItem(String shareItemId) {
        return contactApi.deleteSharedItem(shareItemId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> checkVoucherUser(long userId) {
        return contactApi.checkVoucherUser(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getEntranceList(long userId) {
        return contactApi.getEntranceList(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateSharedItem(String shareItemId, j0_2 body) {
        return contactApi.updateSharedItem(shareItemId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postCallHistory(long selfUserId, j0_2 body) {
        return contactApi.postCallHistory(selfUserId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getResPreview(String enterpriseId) {
        return contactApi.getResPreview(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getDisplayResource(String enterpriseId) {
        return contactApi.getDisplayResource(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getCompanyList(String keyword) {
        return contactApi.getCompanyList(keyword).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getEnterpriseInfo() {
        return contactApi.getEnterpriseInfo().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getMergePrivilege() {
        return contactApi.getMergePrivilege().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getUserEntrance(String t) {
        return contactApi.getUserEntrance(t).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getTrainingDistributor(int pageIndex, int pageSize) {
        return contactApi.getTrainingDistributor(pageIndex, pageSize).M3(new ResponseUnwrapper<>());
    }

    /**
     * The state is always "friend" for this call.
     */
    public g0_2<Object> getBuddyList(long userId) {
        return contactApi.getBuddyList(userId, "friend").M3(new ResponseUnwrapper<>());
    }

    /**
     * Body holds callUrl and callType only. The user goes in the path via selfUserId.
     */
    public g0_2<Object> updateCallHistory(long selfUserId, String callUrl, int callType) {
        JsonObject json = new JsonObject();
        json.addProperty("callUrl", callUrl);
        json.addProperty("callType", callType);
        j0_2 body = j0_2.d(null, JsonUtils.toJson(json));
        return contactApi.updateCallHistory(selfUserId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getEnterpriseVersionInc(int ruleVersion, int version, String enterpriseId) {
        return contactApi.getEnterpriseVersionInc(ruleVersion, version, enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getByUrlEmpty(String url) {
        return contactApi.getByUrlEmpty(url).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getMemberByDepartmentId(int deptId, int page, int size, int type) {
        return contactApi.getMemberByDepartmentId(deptId, page, size, type).M3(new ResponseUnwrapper<>());

    }

    public g0_2<Object> getDepartmentList() {
        return contactApi.getDepartmentList().M3(new ResponseUnwrapper<>());

    }

    public g0_2<Object> getDepartments(int deptId, boolean isLoadMG) {
        return contactApi.getDepartments(deptId, isLoadMG).M3(new ResponseUnwrapper<>());

    }

}
