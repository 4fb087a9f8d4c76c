/*
 * Turns the UserApi endpoints into Observable streams for callers. The constructor builds one
 * UserApi proxy through the inherited httpManager against UrlManager's base URL string. Each
 * method forwards its arguments to the matching proxy call and maps every emitted Response through
 * a new ResponseUnwrapper. The one method that does more, postToUrl, first assembles a JSON body
 * from an id array. Requests run only when the returned Observable is subscribed, as Retrofit's
 * RxJava adapter defers the call.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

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
     * Assigned once in the constructor and read by every method afterwards.
     */
    private UserApi api;

    /**
     * The interceptor list is handed to BaseRestClient before the proxy is created, so the
     * inherited httpManager is read only after the base constructor has run.
     */
    public UserApiClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        api = httpManager.createService(UrlManager.getBaseUrlString(), UserApi.class);
    }

    public Observable<Object> getUserConfig(long userId) {
        return api.getUserConfig(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkPresetAdmin(long userId) {
        return api.checkPresetAdmin(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getLastVoucher(long userId, boolean showTrainingVoucher) {
        return api.getLastVoucher(userId, showTrainingVoucher).map(new ResponseUnwrapper<>());
    }

    /**
     * userId fills the path of a PUT with no body; the result is mapped like every other call.
     */
    public Observable<Object> logout(long userId) {
        return api.logout(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postFeedback(RequestBody request) {
        return api.postFeedback(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFixedNumberConferenceByType(long userId, String activityType) {
        return api.getFixedNumberConferenceByType(userId, activityType).map(new ResponseUnwrapper<>());
    }

    /**
     * The domain argument is sent as the account query, which UserApi marks encoded, so it must
     * already be percent-encoded if it holds reserved characters.
     */
    public Observable<Object> getEnterpriseConfig(String domain) {
        return api.getEnterpriseConfig(domain).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getNemoByNumber(String nemoNumber) {
        return api.getNemoByNumber(nemoNumber).map(new ResponseUnwrapper<>());
    }

    /**
     * memberType is inserted as the middle path segment, between the nemoId and memberId segments.
     */
    public Observable<Object> updateAuthorityMember(long nemoId, String memberType, long memberId, RequestBody body) {
        return api.updateAuthorityMember(nemoId, memberType, memberId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFixedNumberConference(String k, String platform) {
        return api.getFixedNumberConference(k, platform).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> isSuperAdmin() {
        return api.isSuperAdmin().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getOperationActivity() {
        return api.getOperationActivity().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getSystemToUser() {
        return api.getSystemToUser().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getScheduledMeetings() {
        return api.getScheduledMeetings().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteUserNemo(long userId, long deviceId) {
        return api.deleteUserNemo(userId, deviceId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> markMessageRead(RequestBody requestBody) {
        return api.markMessageRead(requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateDisplayName(long nemoId, RequestBody requestBody) {
        return api.updateDisplayName(nemoId, requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateNemoConfig(long nemoId, RequestBody requestBody) {
        return api.updateNemoConfig(nemoId, requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateUserProfile(RequestBody body) {
        return api.updateUserProfile(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> uploadNemoAvatar(long nemoId, RequestBody file) {
        return api.uploadNemoAvatar(nemoId, file).map(new ResponseUnwrapper<>());
    }

    /**
     * The map's result type is inferred as ResponseBody from the declared return type, so this
     * stream emits raw bodies rather than Objects.
     */
    public Observable<ResponseBody> uploadProfilePicture(long userId, RequestBody request) {
        return api.uploadProfilePicture(userId, request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> destroyUser(RequestBody body) {
        return api.destroyUser(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> verifyUserPassword(RequestBody body) {
        return api.verifyUserPassword(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkUserDestroy() {
        return api.checkUserDestroy().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getUserBaseInfo() {
        return api.getUserBaseInfo().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postNemoRequest(String requestType, String nemoNumber, RequestBody requestBody) {
        return api.postNemoRequest(requestType, nemoNumber, requestBody).map(new ResponseUnwrapper<>());
    }

    /**
     * memberType is passed as the encoded type query, not as a path segment, so its value appears
     * in the URL exactly as given.
     */
    public Observable<Object> updateCircleMember(long nemoId, long memberId, String memberType, RequestBody body) {
        return api.updateCircleMember(nemoId, memberId, memberType, body).map(new ResponseUnwrapper<>());
    }

    /**
     * userId fills the path and the body is forwarded as built by the caller.
     */
    public Observable<Object> addOrBindNemo(long userId, RequestBody body) {
        return api.addOrBindNemo(userId, body).map(new ResponseUnwrapper<>());
    }

    /**
     * A null String leaves its query out.
     */
    public Observable<Object> getClientConfigs(long userId, String enterpriseId, String configType, String clientTimeMillis, String loginBy) {
        return api.getClientConfigs(userId, enterpriseId, configType, clientTimeMillis, loginBy).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateNemoByNumber(String requestType, String nemoNumber, RequestBody authorityUpdateBody) {
        return api.updateNemoByNumber(requestType, nemoNumber, authorityUpdateBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> bindEmail(String customizedKey, RequestBody requestBody) {
        return api.bindEmail(customizedKey, requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postExbuffetDevice(RequestBody requestBody) {
        return api.postExbuffetDevice(requestBody).map(new ResponseUnwrapper<>());
    }

    /**
     * remoteUserId fills the newAdminId path segment; the body is forwarded as given.
     */
    public Observable<Object> changeNemoAdmin(long nemoId, long remoteUserId, RequestBody newAdminNemoNumberAndPassword) {
        return api.changeNemoAdmin(nemoId, remoteUserId, newAdminNemoNumberAndPassword).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> grantQrLogin(RequestBody requestBody) {
        return api.grantQrLogin(requestBody).map(new ResponseUnwrapper<>());
    }

    /**
     * The argument order matches UserApi, fileId first, so swapping the two longs would swap the
     * query values without any compile error.
     */
    public Observable<Object> deleteUnboundNemoFavorite(long fileId, long userId) {
        return api.deleteUnboundNemoFavorite(fileId, userId).map(new ResponseUnwrapper<>());
    }

    /**
     * All three values are sent without encoding.
     */
    public Observable<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return api.endDynamicGroup(meetingId, conferenceNo, di).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteCircleMember(long deviceId, long userId) {
        return api.deleteCircleMember(deviceId, userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getPushedActivity(String urlId) {
        return api.getPushedActivity(urlId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getSkAiCount(String enterpriseId) {
        return api.getSkAiCount(enterpriseId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getUnboundNemoFavorites() {
        return api.getUnboundNemoFavorites().map(new ResponseUnwrapper<>());
    }

    /**
     * Builds the body from idArray: ids 7 and 9 yield a JSON object whose ids member is the array
     * [7,9], an empty array yields an empty ids array, and a null array leaves ids out, sending an
     * object with no members.
     */
    public Observable<Object> postToUrl(String url, long[] idArray) {
        JsonObject json = new JsonObject();
        if (null != idArray) {
            JsonArray array = new JsonArray();
            for (long id : idArray) {
                array.add(id);
            }
            json.add("ids", array);
        }

        // A null media type makes OkHttp encode the text as UTF-8 and give the body no content
        // type of its own; the RestVersion:EMPTY header comes from the UserApi declaration.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(json));
        // The url argument replaces the endpoint path, so it may be absolute or relative to the
        // base URL.
        return api.postToUrl(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getNemo(String nemoId) {
        return api.getNemo(nemoId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getNetToolServer() {
        return api.getNetToolServer().map(new ResponseUnwrapper<>());
    }

    /**
     * timeline is a plain query string; null drops it, as Retrofit skips null query values.
     */
    public Observable<Object> getUserMessages(long userId, String timeline) {
        return api.getUserMessages(userId, timeline).map(new ResponseUnwrapper<>());
    }

    /**
     * scheduleId fills the last path segment of a request that carries the RestVersion:EMPTY
     * header.
     */
    public Observable<Object> getScheduledMeeting(String scheduleId) {
        return api.getScheduledMeeting(scheduleId).map(new ResponseUnwrapper<>());
    }

    /**
     * The uid argument is sent as the userId query.
     */
    public Observable<Object> getUserServerConfig(long uid) {
        return api.getUserServerConfig(uid).map(new ResponseUnwrapper<>());
    }
}
