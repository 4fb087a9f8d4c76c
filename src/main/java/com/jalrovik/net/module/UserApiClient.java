package com.jalrovik.net.module;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.g0_2;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.json.JsonUtils;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

/**
 * 有关用户信息的接口客户端
 */
public class UserApiClient extends BaseRestClient {
    /**
     * Every method below wraps the UserApi call with a new ResponseUnwrapper; no call adds checks
     * of its own.
     */
    private UserApi api;

    public UserApiClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        // The base URL is read from UrlManager only here, once per client.
        api = serviceFactory.createService(UrlManager.getBaseUrlString(), UserApi.class);
    }

    public g0_2<Object> getUserConfig(long userId) {
        return api.getUserConfig(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> checkPresetAdmin(long userId) {
        return api.checkPresetAdmin(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getLastVoucher(long userId, boolean showTrainingVoucher) {
        return api.getLastVoucher(userId, showTrainingVoucher).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> logout(long userId) {
        return api.logout(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postFeedback(RequestBody request) {
        return api.postFeedback(request).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFixedNumberConferenceByType(long userId, String activityType) {
        return api.getFixedNumberConferenceByType(userId, activityType).M3(new ResponseUnwrapper<>());
    }

    /**
     * domain is sent as the unencoded account query, so it must already be percent-encoded.
     */
    public g0_2<Object> getEnterpriseConfig(String domain) {
        return api.getEnterpriseConfig(domain).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getNemoByNumber(String nemoNumber) {
        return api.getNemoByNumber(nemoNumber).M3(new ResponseUnwrapper<>());
    }

    /**
     * position fills the memberType path segment.
     */
    public g0_2<Object> updateAuthorityMember(long nemoId, String position, long userId, RequestBody body) {
        return api.updateAuthorityMember(nemoId, position, userId, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getFixedNumberConference(String k, String platform) {
        return api.getFixedNumberConference(k, platform).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> isSuperAdmin() {
        return api.isSuperAdmin().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getOperationActivity() {
        return api.getOperationActivity().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getSystemToUser() {
        return api.getSystemToUser().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getScheduledMeetings() {
        return api.getScheduledMeetings().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteUserNemo(long userId, long deviceId) {
        return api.deleteUserNemo(userId, deviceId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> markMessageRead(RequestBody requestBody) {
        return api.markMessageRead(requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateDisplayName(long deviceId, RequestBody requestBody) {
        return api.updateDisplayName(deviceId, requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateNemoConfig(long nemoId, RequestBody requestBody) {
        return api.updateNemoConfig(nemoId, requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateUserProfile(RequestBody body) {
        return api.updateUserProfile(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> uploadNemoAvatar(long nemoId, RequestBody file) {
        return api.uploadNemoAvatar(nemoId, file).M3(new ResponseUnwrapper<>());
    }

    /**
     * The type is ResponseBody here, matching UserApi, unlike every other method.
     */
    public g0_2<ResponseBody> uploadProfilePicture(long userId, RequestBody request) {
        return api.uploadProfilePicture(userId, request).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> destroyUser(RequestBody body) {
        return api.destroyUser(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> verifyUserPassword(RequestBody body) {
        return api.verifyUserPassword(body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> checkUserDestroy() {
        return api.checkUserDestroy().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getUserBaseInfo() {
        return api.getUserBaseInfo().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postNemoRequest(String requestType, String nemoNumber, RequestBody requestBody) {
        return api.postNemoRequest(requestType, nemoNumber, requestBody).M3(new ResponseUnwrapper<>());
    }

    /**
     * memberType is sent as the type query without encoding.
     */
    public g0_2<Object> updateCircleMember(long nemoId, long memberId, String memberType, RequestBody body) {
        return api.updateCircleMember(nemoId, memberId, memberType, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> addOrBindNemo(long userId, RequestBody body) {
        return api.addOrBindNemo(userId, body).M3(new ResponseUnwrapper<>());
    }

    /**
     * params is sent as clientTimeMillis and params2 as loginBy. A null String leaves its query
     * out.
     */
    public g0_2<Object> getClientConfigs(long userId, String enterpriseId, String configType, String params, String params2) {
        return api.getClientConfigs(userId, enterpriseId, configType, params, params2).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> updateNemoByNumber(String requestType, String nemoNumber, RequestBody authorityUpdateBody) {
        return api.updateNemoByNumber(requestType, nemoNumber, authorityUpdateBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> bindEmail(String customizedKey, RequestBody requestBody) {
        return api.bindEmail(customizedKey, requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postExbuffetDevice(RequestBody requestBody) {
        return api.postExbuffetDevice(requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> changeNemoAdmin(long nemoId, long remoteUserId, RequestBody newAdminNemoNumberAndPassword) {
        return api.changeNemoAdmin(nemoId, remoteUserId, newAdminNemoNumberAndPassword).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> grantQrLogin(RequestBody requestBody) {
        return api.grantQrLogin(requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteUnboundNemoFavorite(long userId, long fileId) {
        return api.deleteUnboundNemoFavorite(userId, fileId).M3(new ResponseUnwrapper<>());
    }

    /**
     * userId is sent as meetingId, type as conferenceNo and params as di, all without encoding.
     */
    public g0_2<Object> endDynamicGroup(String userId, String type, String params) {
        return api.endDynamicGroup(userId, type, params).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> deleteCircleMember(long deviceId, long userId) {
        return api.deleteCircleMember(deviceId, userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getPushedActivity(String urlId) {
        return api.getPushedActivity(urlId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getSkAiCount(String enterpriseId) {
        return api.getSkAiCount(enterpriseId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getUnboundNemoFavorites() {
        return api.getUnboundNemoFavorites().M3(new ResponseUnwrapper<>());
    }

    /**
     * Builds a JsonObject with an ids array and posts it to url. If idArray is null, the object
     * has no ids key at all. An empty array still adds ids as []. Example: {7, 9} gives ids [7,
     * 9].
     */
    public g0_2<Object> postToUrl(String url, long[] idArray) {
        JsonObject json = new JsonObject();
        if (null != idArray) {
            JsonArray array = new JsonArray();
            for (long id : idArray) {
                array.add(id);
            }
            json.add("ids", array);
        }

        // A null media type means OkHttp encodes the string as UTF-8 and the body sets no
        // Content-Type of its own.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        return api.postToUrl(url, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getNemo(String nemoId) {
        return api.getNemo(nemoId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getNetToolServer() {
        return api.getNetToolServer().M3(new ResponseUnwrapper<>());
    }

    /**
     * type is sent as the timeline query.
     */
    public g0_2<Object> getUserMessages(long userId, String type) {
        return api.getUserMessages(userId, type).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getScheduledMeeting(String scheduleId) {
        return api.getScheduledMeeting(scheduleId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getUserServerConfig(long uid) {
        return api.getUserServerConfig(uid).M3(new ResponseUnwrapper<>());
    }
}
