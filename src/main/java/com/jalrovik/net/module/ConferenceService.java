/*
 * Exposes the conference REST calls as Observables that emit just the response body. Each method
 * calls the matching ConferenceApi2 method on the api field and maps its Response through a new
 * ResponseUnwrapper, so a non-2xx status, a 204 or a missing body arrives as an HttpException
 * error. Some methods first shape their arguments: they build JSON bodies or a query map, join
 * deviceId and a server id into a di string, or choose between two endpoint variants from mpvc or
 * operatorId. resetServiceProxy replaces api, and only calls made after a reset use the rebuilt
 * instance.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.JsonUtils;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import retrofit2.http.Body;
import request.RequestBodies;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Every public method returns a fresh Observable that emits the body once or fails.
 * ResponseUnwrapper holds no state, so the new instance made on each call only carries the type
 * parameter.
 */
public class ConferenceService extends BaseRestClient {

    /**
     * Java runs this initializer right after the superclass constructor returns, so httpManager
     * must already be usable by then. It starts out bound to UrlManager's base URL as read at
     * construction time.
     */
    private ConferenceApi2 api = httpManager.createService(UrlManager.getBaseUrlString(), ConferenceApi2.class);

    public ConferenceService(Context context) {
        super(context);
    }

    /**
     * Behaves like the one-argument constructor but hands the interceptor list to BaseRestClient.
     * The api field is built by the same initializer either way.
     */
    public ConferenceService(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
    }

    /**
     * 获取企业会议室列表
     */
    public Observable<Object> getEnterpriseMeetingRooms(String enterpriseId, boolean getSession, int pageIndex,
                                                         int pageSize, String startTime, String endTime, String platform) {
        // Retrofit turns the boolean and ints into query text, so true, 1 and 20 become
        // isGetSession=true&pageIndex=1&pageSize=20. A null startTime, endTime or platform is left
        // out of the URL.
        return api.getEnterpriseMeetingRooms(enterpriseId, getSession, pageIndex, pageSize, startTime, endTime,
                platform).map(new ResponseUnwrapper<>());
    }

    /**
     * body中加上“id”
     */
    public Observable<Object> postUserId(String url, long id) {
        // Builds {"id": id}, so id 42 gives {"id":42}, and posts it through postDynamicPath, which
        // lets url be either absolute or relative to the base URL.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        RequestBody body = RequestBodies.toRequestBody(object);
        return api.postDynamicPath(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getFavorites(long nemoId) {
        return api.getFavorites(nemoId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getIncomingCallUrlInfo(String callUrl) {
        return api.getIncomingCallUrlInfo(callUrl).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getLiveUserCount(String liveId) {
        return api.getLiveUserCount(liveId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getSkInfo(String entid) {
        return api.getSkInfo(entid).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getCloudConf(String roomId, String conferenceNo, String mpvc) {
        return api.getCloudConf(roomId, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    /**
     * body中加上“ids”
     */
    public Observable<Object> postIds(String url, long[] ids) {
        // With ids {3, 5} the body is {"ids":[3,5]} and an empty array gives {"ids":[]}. A null
        // array leaves the key out, so the body is just {}.
        JsonObject object = new JsonObject();
        if (ids != null) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < ids.length; i++) {
                array.add(ids[i]);
            }
            object.add("ids", array);
        }
        // A null media type makes OkHttp encode the text as UTF-8 with no content type of its own,
        // unlike postUserId, which goes through RequestBodies.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(object));
        return api.postIdsPath(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getDeviceUiCustomization(long deviceId) {
        return api.getDeviceUiCustomization(deviceId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getCloudMeetingRooms(long userId) {
        return api.getCloudMeetingRooms(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryMeetingStatus(String url) {
        return api.queryMeetingStatus(url).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getRecordList() {
        return api.getRecordList().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getScheduledMeeting(String scheduleId) {
        return api.getScheduledMeeting(scheduleId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> uploadDeviceToken(long deviceId, String token) {
        return api.uploadDeviceToken(deviceId, token).map(new ResponseUnwrapper<>());
    }

    /**
     * An operatorId of 0 makes the user act as operator, so (7, 99, 0) sends operatorId=7 while
     * (7, 99, 12) sends 12.
     */
    public Observable<Object> generatePublicVodLink(long userId, long vodFileId, long operatorId) {
        if (operatorId == 0)
            return api.generatePublicVodLink(userId, vodFileId, userId).map(new ResponseUnwrapper<>());
        return api.generatePublicVodLink(userId, vodFileId, operatorId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getUserVodsPageList(long user, int page, int pageSize) {
        return api.getUserVodsPageList(user, page, pageSize).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> handDown(String meetingId, long deviceId, String chairmanServerId, String conferenceNo,
                                        String mpvc) {
        // di takes the form deviceId@serverId, so 1001 and "srvA" give "1001@srvA". A null server
        // id makes String.concat throw NullPointerException before any request is built.
        String di = String.valueOf(deviceId).concat("@").concat(chairmanServerId);
        return api.handDown(meetingId, di, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> raiseHand(String meetingId, long deviceId, String serverId, String conferenceNo,
                                         String mpvc) {
        // Builds the same deviceId@serverId form as handDown.
        String di = String.valueOf(deviceId).concat("@").concat(serverId);
        return api.raiseHand(meetingId, di, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> hasControlPassword(String meetingNum) {
        return api.hasControlPassword(meetingNum).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> inviteIpc(String conferenceNo, String enterpriseId, RequestBody body) {
        return api.inviteIpc(conferenceNo, enterpriseId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getEntUserSession(String entid) {
        return api.getEntUserSession(entid).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getChatSetting(String meetingId, long userId) {
        return api.getChatSetting(meetingId, userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getMeetingControl(String conferenceNo, String scheduledMeetingId) {
        return api.getMeetingControl(conferenceNo, scheduledMeetingId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryUserFolder(long parentFolderId, RequestBody body) {
        return api.queryUserFolder(parentFolderId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryUserFolderList(long parentFolderId, RequestBody body) {
        return api.queryUserFolderList(parentFolderId, body).map(new ResponseUnwrapper<>());
    }

    /**
     * Reaches the same endpoint as getLiveUserCount with the same argument.
     */
    public Observable<Object> getLiveUserCountById(String liveId) {
        return api.getLiveUserCount(liveId).map(new ResponseUnwrapper<>());
    }

    /**
     * fid and cryptoKey are sent as encoded query values, so they must already be percent-encoded.
     */
    public Observable<Object> getPlayLinkByPair(String pubfid, String pubcryptoKey) {
        return api.getPlayLink(pubfid, pubcryptoKey).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> listUserFolderBody(long deviceId, RequestBody body) {
        return api.listUserFolder(deviceId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateFavoriteBody(long fileId, long operatorId, RequestBody body) {
        return api.updateFavorite(fileId, operatorId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> unmuteDevice(String meetingId, String deviceUri, String conferenceNo, String mpvc,
                                            RequestBody body) {
        // Sends exactly one of conferenceNo and mpvc. When StringUtils2.isEmpty reports mpvc
        // empty, the conferenceNo variant is used. Otherwise mpvc is sent and conferenceNo is
        // dropped.
        if (StringUtils2.isEmpty(mpvc))
            return api.unmuteDeviceByConf(meetingId, deviceUri, conferenceNo, body).map(new ResponseUnwrapper<>());
        return api.unmuteDevice(meetingId, deviceUri, mpvc, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> validateCloudMeetingBody(RequestBody body) {
        return api.addPlayCount(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> updateDeviceName(String meetingId, String deviceUri, String conferenceNo, String mpvc,
                                                RequestBody body) {
        // Makes the same mpvc-or-conferenceNo choice as unmuteDevice, here for /device_name.
        if (StringUtils2.isEmpty(mpvc))
            return api.updateDeviceNameByConf(meetingId, deviceUri, conferenceNo, body).map(new ResponseUnwrapper<>());
        return api.updateDeviceName(meetingId, deviceUri, mpvc, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postScheduledMeetingsBody(String token, long userProfileId, RequestBody body) {
        return api.postScheduledMeetings(token, userProfileId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> validateMeetingAccount(String number, String passwd, String scheduledEventId, String validationType) {
        // Gathers the four arguments into one JSON object and PUTs it to /cloudmeeting/validation,
        // so passwd travels in the body rather than in the URL.
        JsonObject object = new JsonObject();
        object.addProperty("number", number);
        object.addProperty("passwd", passwd);
        object.addProperty("scheduledEventId", scheduledEventId);
        object.addProperty("validationType", validationType);
        RequestBody body = RequestBodies.toRequestBody(object);
        return api.validateCloudMeeting(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> setPageLanguage(String meetingId, String deviceUri, String conferenceNo,
                                               @Body RequestBody body) {
        return api.setPageLanguage(meetingId, deviceUri, conferenceNo, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkChatPassword(String meetingNumber, String pwd) {
        return api.checkChatPassword(meetingNumber, pwd).map(new ResponseUnwrapper<>());
    }

    public void resetServiceProxy(Proxy proxy, String url) {
        // The proxy goes to the HTTP client before api is rebuilt, and it is set even when null.
        // The given url is used only when both proxy and url are non-null; any other combination
        // rebuilds against UrlManager's current base URL, so a null proxy also discards url.
        httpManager.setProxy(proxy);
        if (proxy != null && url != null) {
            api = httpManager.createService(url, ConferenceApi2.class);
        } else {
            api = httpManager.createService(UrlManager.getBaseUrlString(),
                    ConferenceApi2.class);
        }
    }

    public Observable<Object> getConflictInfo() {
        return api.getConflictInfo().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postDynamicBody(String path, RequestBody body) {
        return api.postDynamicBody(path, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteAlbumRecord(long nemoId, String recordId, long operatorId) {
        return api.deleteAlbumRecord(nemoId, recordId, operatorId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> favoriteFile(long nemoId, RequestBody body) {
        return api.favoriteFile(nemoId, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteVodMeetingRoomFile(String cmrId, long fileId) {
        return api.deleteVodMeetingRoomFile(cmrId, fileId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteFavorite(long nemoId, long fileId, long operatorId) {
        return api.deleteFavorite(nemoId, fileId, operatorId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> deleteVodPublicLink(long userId, long vodFileId, long operatorId) {
        // Uses the same operatorId fallback to userId as generatePublicVodLink.
        if (operatorId == 0)
            return api.deleteVodPublicLink(userId, vodFileId, userId).map(new ResponseUnwrapper<>());
        return api.deleteVodPublicLink(userId, vodFileId, operatorId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> endDynamicGroup(String meetingId, String conferenceNo, String di) {
        return api.endDynamicGroup(meetingId, conferenceNo, di).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> endMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) {
        return api.endMeeting(meetingId, callUri, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> mutePage(String meetingId, long deviceId, String serverId, String conferenceNo, String mpvc) {
        // Builds the same deviceId@serverId form as handDown, so a null serverId throws here as
        // well.
        String di = String.valueOf(deviceId).concat("@").concat(serverId);
        return api.mutePage(meetingId, di, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getNcovBill(RequestBody body) {
        return api.getNcovBill(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> finishConflictInfo(RequestBody body) {
        return api.finishConflictInfo(body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getAlbumRecords(long nemoId) {
        return api.getAlbumRecords(nemoId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getMeetingRoom(String cmrId) {
        return api.getMeetingRoom(cmrId).map(new ResponseUnwrapper<>());
    }

    /**
     * 查询输入会议密码或号码获取电话入会的联系方式
     *
     * @param number 会议密码或者号码
     * @param areaCode 区号
     */
    public Observable<Object> getNemoPhoneCallUrl(String number, String areaCode) {
        // The map is sent with encoded = true, so number and areaCode must already be
        // percent-encoded, and Retrofit rejects a null value in it. A HashMap gives no fixed order
        // for the three parameters, and version is pinned to v5.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("number", number);
        queryMap.put("areaCode", areaCode);
        queryMap.put("version", "v5");
        return api.getNemoPhoneCallUrl(queryMap).map(new ResponseUnwrapper<>());
    }

    /**
     * 根据会议号码数组批量获取电话入会的联系方式
     *
     * @param numbers 会议号码数组
     * @param areaCode 区号
     */
    public Observable<Object> postNemoPhoneCallUrlV2(String[] numbers, String areaCode) {
        // Only areaCode and version=v4 go in the query. The numbers travel in the JSON body.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("areaCode", areaCode);
        queryMap.put("version", "v4");

        // Numbers {"8001", "8002"} give {"numbers":["8001","8002"]}, while a null array leaves the
        // key out and sends {}.
        JsonObject object = new JsonObject();
        if (numbers != null) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < numbers.length; i++) {
                array.add(numbers[i]);
            }
            object.add("numbers", array);
        }
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(object));
        return api.postNemoPhoneCallUrlV2(queryMap, body).map(new ResponseUnwrapper<>());
    }


    /**
     * 更新联系人信息
     *
     * @param userId      当前用户的id
     * @param nemoUserId  联系人的id
     * @param displayType 联系人更新的分类
     */
    public Observable<Object> updateCircleMember(long userId, long nemoUserId, String displayType) {
        // userId fills the nemoId path segment and nemoUserId fills memberId. displayType goes out
        // as an encoded type query value.
        return api.updateCircleMember(userId, nemoUserId, displayType).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getChatAuthority(String meetingId, String conferenceNo, String mpvc) {
        return api.getChatAuthority(meetingId, conferenceNo, mpvc).map(new ResponseUnwrapper<>());
    }

    //获取录制鉴权
    public Observable<Object> getRecordingAuthorization(String conferenceNo) {
        return api.getRecordingAuthorization(conferenceNo).map(new ResponseUnwrapper<>());
    }

    //获取录制计费
    public Observable<Object> getStorageCharge(String fileUrl) {
        return api.getStorageCharge(fileUrl).map(new ResponseUnwrapper<>());
    }

    /**
     * 获取指定权限用户名下会议室
     * @param userId 用户Id
     * @param privilege 权限
     * @return 会议室信息
     */
    public Observable<Object> getUserCloudMeetingRoomsByPrivilege(long userId,long privilege) {
        return api.getUserCloudMeetingRoomsByPrivilege(userId, privilege).map(new ResponseUnwrapper<>());
    }

    /**
     * 获取会议邀请链接
     *
     * @param cmrId 云会议室id
     */
    public Observable<ResponseBody> getShareUrl(String cmrId) {
        // Emits an unread OkHttp ResponseBody, which holds its connection until the caller reads
        // or closes it.
        return api.getShareUrl(cmrId).map(new ResponseUnwrapper<>());
    }

}
