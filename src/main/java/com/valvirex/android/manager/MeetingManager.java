/*
 * Issues meeting, recording, favorite and call-lookup REST requests through RestManager and
 * reports each outcome as an Android Message sent to a ThreadedHandler. Most request methods
 * subscribe on the IO scheduler and observe on the main thread. Each hands the response to an
 * anonymous observer that turns the body into a typed model, puts it on the observer's prepared
 * message (obj, arg1/arg2 or Bundle extras) and calls sendMessage. Most observers post to the
 * shared handler field set through setHandler, so it has to be set before those requests; a few
 * methods take their own handler instead. Several methods return an Observable for the caller to
 * subscribe to, and postVoteCallback reports through a Callback instead of a message.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Message;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;

import app.http.observer.BaseBusinessHttpObserver;
import app.http.observer.BusinessHttpObserver;
import app.http.observer.ModuleHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.CheckRecordingPermissionModel;
import com.valvirex.android.data.CheckRecordingStorageModel;
import com.valvirex.android.model.MeetingRoomInfo;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.OverMeetingResponse;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.MeetingCountResponse;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.SpaceResponse;
import com.valvirex.shared.call.UriPrivilege;
import com.valvirex.shared.Msg;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.ScheduledMeetingsInfo;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import callback.Callback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.DisposableManager;

import request.MediaTypeUtils;
import request.RequestBodies;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Process-wide singleton reached through getInstance, because the constructor is private.
 */
public class MeetingManager {

    private static final String TAG = "MeetingManager";

    /**
     * Tag string passed to the getCmrShareUrl observer alongside its message code.
     */
    private static final String GET_CMR_SHARE_URL = "getCmrShareUrl";

    /**
     * Tag strings handed to observers next to a Msg.Business code; some methods append an id to
     * theirs, as in SYNC_FAVORITE_FILES + nemoId.
     */
    private static final String BS_QUERY_USER_CMR = "bsQueryUserCmr";
    private static final String SYNC_CLOUD_MEETING_ROOMS = "syncCloudMeetingRooms";
    private static final String REQUEST_FAVORITES = "requestFavorites";
    private static final String SYNC_FAVORITE_FILES = "syncFavoriteFiles";
    private static final String RENAME_FAVORITE_FILE = "renameFavoriteFile";
    private static final String DELETE_FAVORITE_FILE = "deleteFavoriteFile";
    private static final String REQUEST_GEN_VOD_PUBLIC_URL = "requestGenVodPublicUrl";
    private static final String SYNC_KEY_EVENTS = "syncKeyEvents";
    private static final String SYNC_CMR_VOD_LIST = "syncCMRVodList";
    private static final String DELETE_CMR_VOD_FILE = "deleteCMRVodFile";
    private static final String GET_CALL_URL_INFO = "getCallUrlInfo";
    private static final String GET_INCOMING_CALL_URL_INFO = "getIncomingCallUrlInfo";
    private static final String QUERY_LIVE_AUDIENCE_COUNT = "queryLiveAudienceCount";
    private static final String GET_CHECK_RECORDING_PERMISSION = "getCheckRecordingPermission";
    private static final String GET_COPY_LINK_CONTENT = "getCopyLinkContent";
    private static final String GET_ALBUM_LIST = "getAlbumList";
    private static final String GET_FACE_INFO = "getFaceInfo";
    private static final String DELETE_ALBUM_FROM_NEMO = "deleteAlbumFromNemo";
    private static final String BACK_DEFAULT_MEETING = "backDefaultMeeting";

    private static final String GET_PRIVATE_UI_CUSTOMIZATION_STATE = "getPrivateUICustomizationState";

    private static final String CHECK_CONFERENCE_PWD = "checkConferencePwd";

    private static final String MEETING_HOST_OWNER = "meetingHostOwner";
    private static final String SCHEDULED_INFO = "scheduledInfo";
    private static final String BS_HANDDOWN = "bsHanddown";
    private static final String BS_HANDUP = "bsHandup";
    private static final String BS_ENDPEECH = "bsEndpeech";
    private static final String CONFLICT_INFO = "conflictInfo";
    private static final String FINISH_CONFLICT_INFO = "finishConflictInfo";

    /**
     * Target for the messages posted by most observers here. Each observer receives the value this
     * field holds when its request is created. The 204 branch in deleteFavoriteFile is different:
     * it reads the field again when the error arrives.
     */
    private ThreadedHandler handler;

    /**
     * Replaces the shared handler. Requests issued before this call keep the handler their
     * observer was built with.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Returns the single instance. The JVM loads and initializes InstanceHolder on the first call,
     * and class initialization runs only once, even when several threads make that first call
     * together.
     */
    public static MeetingManager getInstance() {
        return MeetingManager.InstanceHolder.instance;
    }

    /**
     * Holder class whose static initializer builds the instance, so construction waits until
     * getInstance is first called.
     */
    private static class InstanceHolder {
        private static final MeetingManager instance = new MeetingManager();
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private MeetingManager() {
    }

    /**
     * Requests the enterprise user session count for keyWord and posts BS_MEETING_COUNT_INFO. A
     * JSON reply is attached as a MeetingCountResponse; any other reply is posted without a model
     * from this code.
     */
    public void getMeetingCount(String keyWord) {
        RestManager.getInstance()
                .getEntUserSession(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getMeetingCount", Msg.Business.BS_MEETING_COUNT_INFO) {
                    // These two overrides only delegate, so errors are reported however
                    // BusinessHttpObserver reports them.
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            // Serializes the body back to JSON and parses it with the target
                            // class, which turns the generic object the observer receives into the
                            // typed bean. Most handlers below use the same round trip.
                            String json = JsonUtils.toJson(o);
                            MeetingCountResponse meetingCountResponse = JsonUtils.fromJson(json, MeetingCountResponse.class);
                            getMessage().obj = meetingCountResponse;
                        }
                        // Runs on both branches, so the receiver gets BS_MEETING_COUNT_INFO even
                        // when the body was not JSON.
                        sendMessage();
                    }
                });
    }


    /**
     * Returns the removal request without schedulers or a subscription, so the caller must pick
     * threads and subscribe. The URL comes from UrlManager.getUsersInfoUrl.
     */
    public Observable<Object> submitFaceIds(long[] faceIds) {
        return RestManager.getInstance().removeNemoUsers(UrlManager.getInstance().getUsersInfoUrl(), faceIds);
    }

    /**
     * 获取企业定制信息
     *
     * @param deviceId 设备Id
     */
    public void getPrivateUICustomizationState(long deviceId) {
        // Fetches UI customization for deviceId. A JSON body goes into obj exactly as received,
        // with no conversion to a model, so the receiver must interpret its structure itself.
        RestManager.getInstance()
                .getDeviceUiCustomization(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getPrivateUICustomizationState", Msg.Business.BS_UICUSTOMIZATION_STATE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            getMessage().obj = o;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Queries the cloud meeting rooms of userId and posts BS_QUERY_USER_CMR, with the list placed
     * in the message Bundle.
     */
    public void queryUserCmr(long userId) {
        RestManager.getInstance().getCloudMeetingRooms(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BS_QUERY_USER_CMR, Msg.Business.BS_QUERY_USER_CMR) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            // Parsed through the TYPE_CMR_REST_DATA_LIST type token into a raw
                            // ArrayList. A null result leaves the "business.response.list.data"
                            // key out, but the message is still sent.
                            ArrayList cmrRestData = (ArrayList) JsonUtils.fromJsonType(json,
                                    TypeDefine.TYPE_CMR_REST_DATA_LIST.getType());
                            if (cmrRestData != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", cmrRestData);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Plain GET to any URL. It is returned without schedulers, so the caller subscribes and
     * chooses threads.
     */
    public Observable<Object> queryByUrl(String url){
        return RestManager.getInstance().getByUrlEmpty(url);
    }

    /**
     * Fetches scheduled meetings from startTime and posts BS_GET_SCHEDULED_INFO carrying a
     * ScheduledMeetingsInfo. HTTP error codes and raw responses are also logged.
     */
    public void getScheduledMeetingInfo(String startTime) {
        RestManager.getInstance()
                .getScheduledMeeting(startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SCHEDULED_INFO, Msg.Business.BS_GET_SCHEDULED_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                        // After the base handling this only logs the status code, e.g.
                        // "getScheduledMeetings onHttpError:500".
                        L.i(TAG, "getScheduledMeetings onHttpError:" + exception.code());
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            ScheduledMeetingsInfo scheduledMeetingsInfo = JsonUtils.fromJson(json, ScheduledMeetingsInfo.class);
                            getMessage().obj = scheduledMeetingsInfo;
                        }
                        sendMessage();
                        // Logged after sendMessage, so this line appears after the message has
                        // already been posted.
                        L.i(TAG, "getScheduledMeetings resp:" + o);
                    }
                });
    }
    /**
     * Sends a hand-down request for the participant named by these ids and posts BS_HANDDOWN. obj
     * carries the response object as delivered, whether or not it is JSON.
     */
    public void handDown(String dailNumber, long userPvcId, String deviceUnionId, String userUnionId, String dspDomain) {
        RestManager.getInstance()
                .handDown(dailNumber, userPvcId, deviceUnionId, userUnionId, dspDomain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BS_HANDDOWN, Msg.Business.BS_HANDDOWN) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        getMessage().obj = o;
                        sendMessage();
                    }
                });
    }

    /**
     * Raises the participant's hand. This onNext override only logs the reply and does not call
     * sendMessage.
     */
    public void handUp(String dailNumber, long userPvcId, String deviceUnionId, String userUnionId,
                       String dspDomain) {
        RestManager.getInstance()
                .raiseHand(dailNumber, userPvcId, deviceUnionId, userUnionId, dspDomain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BS_HANDUP, Msg.Business.BS_HANDUP) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        L.i(TAG, "handUp resp:" + o);
                    }
                });
    }

    /**
     * Sends roomPwd to hasControlPassword and posts BS_MEETING_HAS_PWD; a JSON reply is parsed as
     * RestResponse.
     */
    public void checkImControlPwd(String roomPwd) {
        RestManager.getInstance()
                .hasControlPassword(roomPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "imHasControlPwd", Msg.Business.BS_MEETING_HAS_PWD) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RestResponse imControlResponse = JsonUtils.fromJson(json, RestResponse.class);
                            getMessage().obj = imControlResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * The IPC list is serialized to a JSON array and sent as a body with the JSON media type. The
     * reply is parsed into IpcResponse for BS_INVITE_IPC_INFO.
     */
    public void inviteIpcToMeeting(String conferenceNo, String orgCode, List<IpcFormListData> ipcFormListData) {
        String json = JsonUtils.toJson(ipcFormListData);
        RequestBody requestBody = RequestBody.create(MediaTypeUtils.json(), json);
        RestManager.getInstance()
                .inviteIpc(conferenceNo, orgCode, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "inviteIpcToMeeting", Msg.Business.BS_INVITE_IPC_INFO) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            IpcResponse ipcResponse = JsonUtils.fromJson(json, IpcResponse.class);
                            getMessage().obj = ipcResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Fetches charge information for eventId through getSkInfo and posts BS_MEETING_CHARGE_INFO
     * with a MeetingChargeResponse. Both error overrides only delegate.
     */
    public void getMeetingCharge(String eventId) {
        RestManager.getInstance()
                .getSkInfo(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "meetingCharge", Msg.Business.BS_MEETING_CHARGE_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            MeetingChargeResponse meetingChargeResponse = JsonUtils.fromJson(json, MeetingChargeResponse.class);
                            getMessage().obj = meetingChargeResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Reads the chat setting for cmcCallUri and userId through getChatSetting and posts
     * BS_MEETING_CHAT_CONTROL with a RestResponse.
     */
    public void controlIMSwitch(String cmcCallUri, long userId) {
        RestManager.getInstance()
                .getChatSetting(cmcCallUri, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "meetingControlIMSwitch", Msg.Business.BS_MEETING_CHAT_CONTROL) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RestResponse restResponse = JsonUtils.fromJson(json, RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Calls getMeetingControl with v2v and scheduleId and posts BS_MEETING_HOST_OWNER with the
     * reply parsed as RestResponse.
     */
    public void setMeetingHostOwner(long userId, String v2v, String scheduleId) {
        RestManager.getInstance()
                .getMeetingControl(v2v, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, MEETING_HOST_OWNER, Msg.Business.BS_MEETING_HOST_OWNER) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RestResponse restResponse = JsonUtils.fromJson(json, RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Ends the meeting reached by dialNumber through endMeeting. It posts BS_OVER_MEETING_INFO,
     * with an OverMeetingResponse when the body is JSON.
     */
    public void overMeeting(String dialNumber, String deviceUnionId, String userUnionId, String dspDomain) {
        RestManager.getInstance()
                .endMeeting(dialNumber, deviceUnionId, userUnionId, dspDomain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "overMeeting", Msg.Business.BS_OVER_MEETING_INFO) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            OverMeetingResponse overMeetingResponse = JsonUtils.fromJson(json, OverMeetingResponse.class);
                            getMessage().obj = overMeetingResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Reads the live audience count for liveNo through BaseBusinessHttpObserver. Each override
     * below posts the message itself and then removes and disposes the subscription through
     * DisposableManager using getDisposeKey. arg1 tells the receiver which path ran: 200 with the
     * count in arg2, 4322 after an HTTP error, or whatever the base observer set after an
     * exception.
     */
    public void queryLiveAudience(String liveNo) {
        RestManager.getInstance()
                .getLiveUserCount(liveNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBusinessHttpObserver<Object>(handler, QUERY_LIVE_AUDIENCE_COUNT, Msg.Business.BS_QUERY_LIVE_AUDIENCE_COUNT_RESPONSE) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                        getMessage().arg1 = 4322;
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        L.i(TAG, "aqueryLiveAudienceCount is " + o.toString());
                        getMessage().arg1 = 200;
                        // The body's text is parsed as a decimal int, so a body of "37" gives arg2
                        // = 37. Text that is not an int throws NumberFormatException before
                        // sendMessage and the dispose call.
                        getMessage().arg2 = Integer.parseInt(o.toString());
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }
                });
    }

    /**
     * Issues a GET through CustomRestAccessor to the URL from getRemoveMetadataUrl and reports
     * BS_REMOVE_METADATA to threadedHandler, not to the shared field. The local named json holds
     * that URL.
     */
    public void requestMetaData(ThreadedHandler threadedHandler, long userId) {
        String json = UrlManager.getInstance().getRemoveMetadataUrl(userId);
        CustomRestAccessor.getInstance().getRequest(threadedHandler, json, Msg.Business.BS_REMOVE_METADATA, userId, null);
    }

    /**
     * 改名称
     *
     * @param favoriteId
     * @param name
     */
    public void renameFavorite(final long favoriteId, final String name, final long userId,
            final long metaId) {
        // Sends {"displayName": name} as a JSON body to updateFavoriteBody for userId and metaId.
        // The reply is posted as a three-item list [favoriteId, userId, name], with the ids
        // autoboxed as Long, whatever the body type.
        L.i(TAG, "RestApiAccessor, renameFavorite fileId:" + userId + ",operatorId:" + metaId);
        Map map = new HashMap();
        map.put("displayName", name);
        RequestBody requestBody = RequestBodies.toJsonBody(map);
        RestManager.getInstance()
                .updateFavoriteBody(userId, metaId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, RENAME_FAVORITE_FILE, Msg.Business.BS_RENAME_FAVORITE_RESULT) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        List list = new ArrayList();
                        list.add((favoriteId));
                        list.add((userId));
                        list.add(name);
                        getMessage().obj = list;
                        sendMessage();
                    }
                });
    }

    /**
     * Updates a favorite through favoriteFile(nemoId, body) with a JSON body of fileId,
     * displayName and openToCircle, and posts BS_SET_FAVORITY_RESPONSE to threadedHandler. The
     * reply is read as the favorite id and stored next to the request's own fields, so the
     * receiver gets both without keeping request state.
     */
    public void updateFavoriteFile(final ThreadedHandler threadedHandler, final long nemoId,
            final long fileId, final String displayName, final boolean openToCircle) {
        Map map = new HashMap();
        map.put("fileId", fileId);
        map.put("displayName", displayName);
        map.put("openToCircle", openToCircle);
        RequestBody requestBody = RequestBodies.toJsonBody(map);

        RestManager.getInstance()
                .favoriteFile(nemoId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(threadedHandler, REQUEST_FAVORITES, Msg.Business.BS_SET_FAVORITY_RESPONSE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            long favoriteId = JsonUtils.fromJson(json, Long.class);
                            getMessage().getData().putLong("fileId", fileId);
                            getMessage().getData().putLong("favoriteId", favoriteId);
                            getMessage().getData().putString("displayName", displayName);
                            getMessage().getData().putBoolean("openToCircle", openToCircle);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Removes or creates the public link for a recording. isPrivate true calls deleteVodPublicLink
     * and reports BS_REMOVE_VOD_PUBLIC_URL; false calls generatePublicVodLink and reports
     * BS_GEN_VOD_PUBLIC_URL. Both calls pass UrlManager.getUserId and use recordName as the file
     * id.
     */
    public void requestGenVodPublicUrl(final long recordId, final long recordName, final long userId, final boolean isPrivate) {
        L.i(TAG, "RestApiAccessor, requestGenVodPublicUrl, vodFileId:" + recordName);
        Observable<Object> observable = null;
        // Final and assigned once in each branch, which lets the anonymous observer capture it.
        final int requestCode;
        if (isPrivate){
            observable = RestManager.getInstance()
                    .deleteVodPublicLink(UrlManager.getUserId(), recordName, userId);
            requestCode = Msg.Business.BS_REMOVE_VOD_PUBLIC_URL;
        }else{
            observable = RestManager.getInstance()
                    .generatePublicVodLink(UrlManager.getUserId(), recordName, userId);
            requestCode = Msg.Business.BS_GEN_VOD_PUBLIC_URL;
        }
        // Both branches yield an Observable<Object>, so this one chain subscribes whichever
        // request was chosen.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, REQUEST_GEN_VOD_PUBLIC_URL, requestCode) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        // A JSON body is re-serialized to text and a non-JSON body is cast to
                        // String. Only the generate case (isPrivate false) stores that text as
                        // "publicUrl". Both cases carry vodFileId = recordName and favoriteId =
                        // recordId.
                        String json = "";
                        if (isJSON) {
                            json = JsonUtils.toJson(o);
                        }else{
                            json = (String)o;
                        }
                        if (!isPrivate){
                            getMessage().getData().putString("publicUrl", json);
                        }
                        getMessage().getData().putLong("vodFileId", recordName);
                        getMessage().getData().putLong("favoriteId", recordId);
                        sendMessage();
                    }
                });
    }

    /**
     * Sends scheduleMeetingParams as a JSON body together with param and userId, and posts
     * BS_SCHEDULED_MEETINGS_INFO with a RandomConfResponse.
     */
    public void scheduleMeetings(String param, long userId, ScheduleMeetingParams scheduleMeetingParams) {
        RequestBody body = RequestBodies.toJsonBody(scheduleMeetingParams);
        RestManager.getInstance()
                .postScheduledMeetingsBody(param, userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "scheduledMeetings", Msg.Business.BS_SCHEDULED_MEETINGS_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RandomConfResponse cloudMeetingResponse = JsonUtils.fromJson(json, RandomConfResponse.class);
                            getMessage().obj = cloudMeetingResponse;
                        }
                        sendMessage();

                    }
                });
    }

    /**
     * Loads the meeting-room recordings for userId through getMeetingRoom and posts
     * BS_CMR_VOD_RESPONSE with the list in the Bundle.
     */
    public void syncCmrVodList(final String userId) {
        RestManager.getInstance()
                .getMeetingRoom(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_CMR_VOD_LIST, Msg.Business.BS_CMR_VOD_RESPONSE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            ArrayList recordFiles =
                                    (ArrayList) JsonUtils.fromJsonType(json, TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if (recordFiles != null) {
                                getMessage().getData()
                                        .putParcelableArrayList("business.response.list.data",
                                                recordFiles);
                                // userId goes into obj only when a list was parsed. A message
                                // without the list therefore also carries no obj from this code.
                                getMessage().obj = (userId);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Fetches the cloud meeting rooms of userProfileId, filtered by the value
     * UriPrivilege.getPrivilege(4, 8, 2) returns. The parsed list is posted under
     * "business.response.list.data" with BS_CMR_RESPONSE.
     */
    public void syncCloudMeetingRooms(long userProfileId) {
        RestManager.getInstance()
                .getUserCloudMeetingRoomsByPrivilege(userProfileId, UriPrivilege.getPrivilege(4, 8, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_CLOUD_MEETING_ROOMS, Msg.Business.BS_CMR_RESPONSE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            ArrayList cloudMeetingRooms = (ArrayList) JsonUtils.fromJsonType(json,
                                    TypeDefine.TYPE_CLOUD_MEETING_ROOM_LIST.getType());
                            if (cloudMeetingRooms != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data",
                                        cloudMeetingRooms);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 同步收藏夹文件
     *
     * @param nemoId
     */
    public void syncFavoriteFiles(final long nemoId) {
        // Fetches the favorites of nemoId and posts BS_RECORDING_FILE_RESPONSE with the list
        // parsed as TYPE_VOD_FILE_LIST. The tag appends nemoId, e.g. "syncFavoriteFiles42", so
        // syncs for different ids carry different tags.
        RestManager.getInstance()
                .getFavorites(nemoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_FAVORITE_FILES + nemoId, Msg.Business.BS_RECORDING_FILE_RESPONSE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            ArrayList recordFiles = (ArrayList) JsonUtils.fromJsonType(json, TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if (recordFiles != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", recordFiles);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Fetches key events through getRecordList and posts them as a string list under
     * "business.response.list.data" with SYNC_NEMO_KEY_EVENTS_RESP.
     */
    public void syncKeyEvents() {
        RestManager.getInstance()
                .getRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_KEY_EVENTS, Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            // Parsed with the TYPE_STRING token and cast to ArrayList<String>. A
                            // null result omits the key, but the message is still sent.
                            ArrayList<String> keyEvents = (ArrayList<String>)JsonUtils.fromJsonType(json, TypeDefine.TYPE_STRING.getType());
                            if (keyEvents != null) {
                                getMessage().getData().putStringArrayList("business.response.list.data",
                                        keyEvents);
                            }
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 加入收藏夹
     *
     * @param nemoId
     * @param recordId
     * @param recordName
     */
    public void addFavoriteFile(final ThreadedHandler threadedHandler, final long nemoId, final long recordId, final String recordName) {
        // Sends nemoId, fileId and displayName to the same favoriteFile endpoint that
        // updateFavoriteFile uses, but reports BS_UPDATE_FAVO_NAME to threadedHandler. A JSON
        // reply is read as the new favorite id and stored with the recordId and recordName that
        // were sent.
        Map map = new HashMap();
        map.put("nemoId", nemoId);
        map.put("fileId", recordId);
        map.put("displayName", recordName);
        RequestBody body = RequestBodies.toJsonBody(map);
        RestManager.getInstance()
                .favoriteFile(nemoId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(threadedHandler, REQUEST_FAVORITES, Msg.Business.BS_UPDATE_FAVO_NAME) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            long favoriteId = JsonUtils.fromJson(json, Long.class);
                            getMessage().getData().putLong("fileId", recordId);
                            getMessage().getData().putLong("favoriteId", favoriteId);
                            getMessage().getData().putString("displayName", recordName);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Same validation request as checkConferencePwd, returned with IO and main-thread scheduling
     * already applied, so the caller only subscribes.
     */
    public Observable<Object> checkConferencePwdObservable(String conferenceNo, String conferencePwd, String scheduledId, String password) {
        return RestManager.getInstance()
                .validateMeetingAccount(conferenceNo, conferencePwd, scheduledId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Validates a conference number and password and posts BS_CHECK_NUMBER_PWD_RESPONSE. arg1
     * separates the failures: 500 with the Throwable in obj after an exception, and 402 after an
     * HTTP error.
     */
    public void checkConferencePwd(final String conferenceNo, final String conferencePwd,
            boolean isFromModifyMeetingPwd, String nativeNum, String scheduledId, String password) {
        ModuleHttpObserver<Object> observer = new BaseBusinessHttpObserver<Object>(handler, CHECK_CONFERENCE_PWD, Msg.Business.BS_CHECK_NUMBER_PWD_RESPONSE) {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                getMessage().arg1 = 500;
                getMessage().obj = e;
                sendMessage();
            }

            @Override
            public void onHttpError(HttpException exception, String error, boolean isJSON) {
                super.onHttpError(exception, error, isJSON);
                getMessage().arg1 = 402;
                sendMessage();
            }

            @Override
            public void onNext(Object o, boolean isJSON) {
                super.onNext(o, isJSON);
                // Only a JSON reply produces the CallRecord, and it is built from the request
                // arguments, not from the response body.
                if (isJSON) {
                    CallRecord callRecord = new CallRecord();
                    callRecord.setDailNumber(conferenceNo);
                    callRecord.setRoompwd(conferencePwd);
                    getMessage().obj = callRecord;
                }
                sendMessage();
            }
        };
        // The observer exists before the subscription so that its Bundle can be filled first.
        // "tag" and "isConference" (which holds isFromModifyMeetingPwd) are then on whichever
        // message a callback sends, even one that arrives quickly.
        observer.getMessage().getData().putString("tag", nativeNum);
        observer.getMessage().getData().putBoolean("isConference", isFromModifyMeetingPwd);
        RestManager.getInstance()
                .validateMeetingAccount(conferenceNo, conferencePwd, scheduledId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Checks a chat password for number through checkChatPassword and posts BS_CHECK_MEETING_PWD
     * with a RestResponse.
     */
    public void checkMeetingPwd(String number, String password) {
        RestManager.getInstance()
                .checkChatPassword(number, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "checkMeeingPwd", Msg.Business.BS_CHECK_MEETING_PWD) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RestResponse restResponse = JsonUtils.fromJson(json, RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Fetches conflict information and posts BS_GET_CONFLICT_INFO with a ConflictInfo, then logs
     * the raw reply.
     */
    public void getConflictInfo() {
        RestManager.getInstance()
                .getConflictInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, CONFLICT_INFO, Msg.Business.BS_GET_CONFLICT_INFO) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            ConflictInfo conflictInfo = JsonUtils.fromJson(json, ConflictInfo.class);
                            getMessage().obj = conflictInfo;
                        }
                        sendMessage();
                        L.i(TAG, "conflictInfo resp:" + o);
                    }
                });
    }

    /**
     * Decodes the remaining bytes of byteBuffer as UTF-8. A decoder from newDecoder reports
     * malformed or unmappable input by throwing, so such input returns "" instead of text with
     * replacement characters. A successful decode leaves the buffer's position at its limit.
     */
    public String decodeUtf8(ByteBuffer byteBuffer) {

        try {
            return Charset.forName("UTF-8")
                    .newDecoder()
                    .decode(byteBuffer)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Deletes album record appId for telepresenceId and userId. A JSON reply puts appId into obj
     * so the receiver knows which album was removed.
     */
    public void  deleteAlbumFromNemo(final long telepresenceId, final String appId, final long userId) {
        RestManager.getInstance()
                .deleteAlbumRecord(telepresenceId, appId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, DELETE_ALBUM_FROM_NEMO, Msg.Business.BS_DELETE_ALBUM_FROM_NEMO) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            getMessage().obj = appId;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Deletes vodFileId from the meeting room of userId; nemoId is not sent, only echoed back. obj
     * becomes [nemoId, vodFileId, userId] as Strings, so 7 and 1234 become "7" and "1234". It is
     * posted whatever the body type.
     */
    public void deleteCmrVodFile(String userId, final long nemoId, final long vodFileId) {
        RestManager.getInstance()
                .deleteVodMeetingRoomFile(userId, vodFileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, DELETE_CMR_VOD_FILE, Msg.Business.BS_DELETE_CMR_VOD_RESULT) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        List list = new ArrayList();
                        list.add(String.valueOf((nemoId)));
                        list.add(String.valueOf((vodFileId)));
                        list.add(userId);
                        getMessage().obj = list;
                        sendMessage();
                    }
                });
    }

    /**
     * Deletes favorite file vodFileId under userId with metaId and posts
     * BS_DELETE_RECORD_FILE_RESULT with obj [nemoId, vodFileId] as Longs.
     */
    public void deleteFavoriteFile(long userId, final long nemoId, final long vodFileId,
            final long metaId) {
        L.i(TAG, "RestApiAccessor, deleteRecordFile,nemoId:" + userId + " fileId:" + vodFileId + ",favoriteId:" + nemoId);
        RestManager.getInstance()
                .deleteFavorite(userId, vodFileId, metaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, DELETE_FAVORITE_FILE, Msg.Business.BS_DELETE_RECORD_FILE_RESULT) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                        // 204 按删除成功通知
                        if (exception.code() == 204) {
                            // Uses a fresh pooled Message instead of the observer's own. It
                            // carries arg1 = 204 plus the same list and what code as onNext, and
                            // is sent through the handler field's current value.
                            Message message = Message.obtain();
                            message.arg1 = 204;
                            List list = new ArrayList();
                            list.add((nemoId));
                            list.add((vodFileId));
                            message.obj = list;
                            message.what = Msg.Business.BS_DELETE_RECORD_FILE_RESULT;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        List list = new ArrayList();
                        list.add((nemoId));
                        list.add((vodFileId));
                        getMessage().obj = list;
                        sendMessage();
                    }
                });
    }

    /**
     * Ends the dynamic group for cmcCallUri and number. This onNext override only logs the reply
     * and sends no BS_BACK_DEFAULT_MEETING message itself.
     */
    public void backDefaultMeeting(String cmcCallUri, String number, String userId) {
        RestManager.getInstance()
                .endDynamicGroup(cmcCallUri, number, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BACK_DEFAULT_MEETING, Msg.Business.BS_BACK_DEFAULT_MEETING) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        L.i(TAG, "endDynamicGroup resp:" + o);
                    }
                });
    }

    /**
     * Calls mutePage for the participant and posts BS_END_SPEECH with the raw reply in obj.
     */
    public void endSpeech(String mCallUri, long userProfileId, String deviceUnionId,
                          String userUnionId, String dspDomain) {
        RestManager.getInstance()
                .mutePage(mCallUri, userProfileId, deviceUnionId, userUnionId, dspDomain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BS_ENDPEECH, Msg.Business.BS_END_SPEECH) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        getMessage().obj = o;
                        sendMessage();
                    }
                });
    }

    /**
     * Posts a JSON body built from a map. The fields are number ← appId, userId ← telepresenceId
     * as a decimal string (42 becomes "42"), and enterpriseId ← appSecret. A JSON reply becomes a
     * SpaceResponse for BS_EPIDEMC_GIVE_INFO.
     */
    public void submitEpidemicInfo(String appId, long telepresenceId, String appSecret) {
        Map map = new HashMap();
        map.put("number", appId);
        map.put("userId", String.valueOf(telepresenceId));
        map.put("enterpriseId", appSecret);
        String jsonData = JsonUtils.toJson(map);
        RequestBody body = RequestBody.create(MediaTypeUtils.json(), jsonData);
        RestManager.getInstance()
                .postConferenceBody(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "epidemicGive", Msg.Business.BS_EPIDEMC_GIVE_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            SpaceResponse spaceResponse = JsonUtils.fromJson(json, SpaceResponse.class);
                            getMessage().obj = spaceResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Sends {"meetingId": eventId} to finishConflictInfo and posts BS_FINISH_CONFLICT_INFO. HTTP
     * errors are logged with their code.
     */
    public void finishConflictInfo(String eventId) {
        Map map = new HashMap();
        map.put("meetingId", eventId);

        RequestBody body = RequestBodies.toJsonBody(map);
        RestManager.getInstance()
                .finishConflictInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, FINISH_CONFLICT_INFO, Msg.Business.BS_FINISH_CONFLICT_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                        L.i(TAG, FINISH_CONFLICT_INFO + " onHttpError:" + exception.code());

                        // 2xx 状态码同样通知结果
                        if (199 < exception.code() && exception.code() < 300) {
                            // The bounds admit 200 through 299, so a 204 still sends the message
                            // while a 404 or 500 is only logged.
                            sendMessage();
                        }
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            // meetingId is added only for a JSON body. A non-JSON success is still
                            // posted, just without it.
                            getMessage().getData().putString("meetingId", eventId);
                        }
                        sendMessage();
                        L.i(TAG, FINISH_CONFLICT_INFO + " resp:" + o);
                    }
                });
    }
    /**
     * Loads album records for nemoId and posts BS_NEMO_ALBUM_LOADED with the list parsed by
     * TYPE_ALBUM_LIST in obj. Like syncFavoriteFiles, the tag appends nemoId.
     */
    public void getAlbumList(final long nemoId) {

        RestManager.getInstance()
                .getAlbumRecords(nemoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, GET_ALBUM_LIST + nemoId, Msg.Business.BS_NEMO_ALBUM_LOADED) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            getMessage().obj =
                                    JsonUtils.fromJsonType(json, TypeDefine.TYPE_ALBUM_LIST.getType());
                            // The long id is narrowed to int, which keeps only its low 32 bits: 42
                            // stays 42, but 4294967297 (2^32 + 1) becomes 1.
                            getMessage().arg2 = (int)nemoId;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * @param callUri 输入呼叫uri
     */
    public Observable<Object> queryCallUrlObservable(String callUri) {
       // Encodes the bytes of callUri with DpUtils.encodeToString and looks up its call URL. The
       // result is returned already scheduled, so the caller only subscribes. A null callUri
       // throws before any request is made.
       return RestManager.getInstance()
                .getNemoPhoneCallUrl(DpUtils.encodeToString(callUri.getBytes()), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param callUri 输入呼叫uri
     */
    public void getCallUrlInfo(final String callUri, String dialNumber) {
        // Looks up callUri and posts BS_QUERY_NUMBER_RESPONSE with a CallUrlInfoRestData. Its dial
        // number is overwritten with callUri, so the receiver sees the input it asked about.
        ModuleHttpObserver<Object> observer = new BusinessHttpObserver<Object>(handler, GET_CALL_URL_INFO, Msg.Business.BS_QUERY_NUMBER_RESPONSE) {
            @Override
            public void onNext(Object o, boolean isJSON) {
                super.onNext(o, isJSON);
                if (isJSON) {
                    String json = JsonUtils.toJson(o);
                    CallUrlInfoRestData restData = JsonUtils.fromJson(json, CallUrlInfoRestData.class);
                    restData.setDialNumber(callUri);
                    getMessage().obj = restData;
                }
                sendMessage();
            }
        };
        // Set before subscribing, as in checkConferencePwd, so that dialNumber travels under "tag"
        // on whatever message is sent.
        observer.getMessage().getData().putString("tag", dialNumber);
        RestManager.getInstance()
                .getNemoPhoneCallUrl(DpUtils.encodeToString(callUri.getBytes()), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Looks up several numbers in one POST. It is scheduled on IO and observed on the main thread,
     * and the caller subscribes.
     */
    public Observable<Object> queryCallUrls(String[] numbers) {
        return RestManager.getInstance()
                .postNemoPhoneCallUrlV2(numbers, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the chat permission between userId and recipientId within pvc and posts
     * BS_GET_CHAT_PERMISSION with a RestResponse.
     */
    public void getChatPermission(String userId, String pvc, String recipientId) {
        RestManager.getInstance()
                .getChatAuthority(userId, pvc, recipientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getChatPermission", Msg.Business.BS_GET_CHAT_PERMISSION) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            RestResponse restResponse = JsonUtils.fromJson(json, RestResponse.class);
                            getMessage().obj = restResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Checks recording authorization for confName. A JSON reply sets arg1 = 200, puts a
     * CheckRecordingPermissionModel in obj and adds "confNumber", so the receiver can match the
     * answer to its conference.
     */
    public void getCheckRecordingPermission(final String confName) {
        RestManager.getInstance()
                .getRecordingAuthorization(confName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, GET_CHECK_RECORDING_PERMISSION, Msg.Business.BS_CHECK_RECORDING_PERMISSION) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            L.i(TAG, "anonymous " + GET_CHECK_RECORDING_PERMISSION + " response is " + o.toString());
                            getMessage().arg1 = 200;
                            getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(o), CheckRecordingPermissionModel.class);
                            getMessage().getData().putString("confNumber", confName);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Reads VOD information for recordingUrl and posts BS_CHECK_RECORDING_STORAGE with a
     * CheckRecordingStorageModel, echoing the URL under "recordingUrl".
     */
    public void getCheckRecordingStorage(final String recordingUrl) {
        RestManager.getInstance()
                .getVodInfo(recordingUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, QUERY_LIVE_AUDIENCE_COUNT, Msg.Business.BS_CHECK_RECORDING_STORAGE) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            CheckRecordingStorageModel storageModel = JsonUtils.fromJson(json, CheckRecordingStorageModel.class);
                            getMessage().obj = storageModel;
                            getMessage().getData().putString("recordingUrl", recordingUrl);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Resolves an incoming number, updates the local call history and posts
     * BS_QUERY_REMOTEURL_RESPONSE tagged with tag. Because of observeOn, the database writes in
     * onNext run on the main thread.
     */
    public void getIncomingCallUrlInfo(final String number, final DatabaseAccessor databaseAccessor,
            String tag) {
        ModuleHttpObserver<Object> observer = new BusinessHttpObserver<Object>(handler, GET_INCOMING_CALL_URL_INFO, Msg.Business.BS_QUERY_REMOTEURL_RESPONSE) {
            @Override
            public void onNext(Object o, boolean isJSON) {
                super.onNext(o, isJSON);
                if (isJSON) {
                    String json = JsonUtils.toJson(o);
                    CallUrlInfoRestData conferenceCallUrlInfoModel = JsonUtils.fromJson(json, CallUrlInfoRestData.class);
                    L.i(TAG, "getIncomingCallUrlInfo, restDate : " + conferenceCallUrlInfoModel);
                    // The test ignores case, so "group" matches as well, and a null type falls to
                    // the else branch. A group gets a CallRecord created or updated with the
                    // current time. Any other type only has the avatar refreshed for its call URL.
                    if ("GROUP".equalsIgnoreCase(conferenceCallUrlInfoModel.getDeviceType())){
                        CallRecord callRecord = new CallRecord();
                        callRecord.setRemoteUrl(conferenceCallUrlInfoModel.getCallUrl());
                        callRecord.setUserPictureUrl(conferenceCallUrlInfoModel.getAvatar());
                        callRecord.setDisplayName(conferenceCallUrlInfoModel.getDisplayName());
                        callRecord.setDailNumber(conferenceCallUrlInfoModel.getNumber());
                        callRecord.setStartTime(System.currentTimeMillis());
                        // Call status 2 and call type 1 << 2 (value 4) are stored with the record
                        // unchanged.
                        callRecord.setCallStatus(2);
                        callRecord.setDeviceType(RemoteType.GROUP.getValue());
                        callRecord.setCallType(1 << 2);
                        databaseAccessor.createOrUpdateCallRecord(callRecord);
                    }else{
                        databaseAccessor.updateCallRecordHeader(conferenceCallUrlInfoModel.getCallUrl(),
                                conferenceCallUrlInfoModel.getAvatar());
                    }

                    // Set after the database work. The stored record keeps the server's number,
                    // while the posted model carries the number that was queried.
                    conferenceCallUrlInfoModel.setDialNumber(number);
                    getMessage().obj = conferenceCallUrlInfoModel;
                }
                sendMessage();
            }
        };
        observer.getMessage().getData().putString("tag", tag);
        RestManager.getInstance()
                .getIncomingCallUrlInfo(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches the share URL for a cloud meeting room as a raw ResponseBody, so the body is read as
     * text instead of being parsed as JSON.
     */
    public void getCmrShareUrl(String cmrUserId, final String cmrLocation) {
        RestManager.getInstance()
                .getShareUrl(cmrUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<ResponseBody>(handler, GET_CMR_SHARE_URL, Msg.Business.BS_REQUEST_CMR_SHARE_URL) {
                    @Override
                    public void onNext(ResponseBody o, boolean isJSON) {
                        L.d(TAG, "getCmrShareUrl" + ":onNext:" + o);
                        super.onNext(o, isJSON);
                        // string() reads the whole body, and a ResponseBody can be read only once.
                        // On IOException, obj and "shareUrl" are not set here, but cmrId and
                        // cmrNumber are still added and the message is still sent.
                        try {
                            String shareUrl = o.string();
                            getMessage().obj = shareUrl;
                            getMessage().getData().putString("shareUrl", shareUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        getMessage().getData().putString("cmrId", cmrUserId);
                        getMessage().getData().putString("cmrNumber", cmrLocation);
                        sendMessage();
                    }
                });
    }

    /**
     * Fetches the text for a copied meeting link and posts BS_RESPONSE_COPYLINKCONTENT with a
     * CopyLinkContentModel when the reply is JSON.
     */
    public void getCopyLinkContent(String nemoNumber, String endTime, String scheduleEventId,
            String businessUnionId) {
        RestManager.getInstance()
                .getShareConferenceInfo(nemoNumber, endTime, scheduleEventId, "YOUR_APP_CODE", businessUnionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, GET_COPY_LINK_CONTENT, Msg.Business.BS_RESPONSE_COPYLINKCONTENT) {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            getMessage().obj =
                                    JsonUtils.fromJson(JsonUtils.toJson(o), CopyLinkContentModel.class);
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * 发送投票结果，返回结果通过 callback 回调
     * @param yoursite 回调地址
     * @param voteType 业务类型
     * @param callback 结果回调
     */
    public void postVoteCallback(String yoursite, String optionId, int voteType, final Callback<DataCallBack, Void> callback) {

        // Only one leading slash is removed: "/vote/submit" becomes "vote/submit" and "//x"
        // becomes "/x". A null yoursite makes startsWith throw, and that exception is caught and
        // printed.
        try {
            if (yoursite.startsWith("/")){
                yoursite = yoursite.substring(1);           // 去除开头的 “/”
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the URL from the scheme, host and port in UrlManager plus the path from yoursite.
        // It appends deviceType=1, version, businessType, action and environment as values treated
        // as already percent-encoded. For example, voteType 3 gives businessType=3.
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(UrlManager.getScheme()).host(UrlManager.getHost()).port(UrlManager.getPort())
                .addEncodedPathSegments(yoursite).addEncodedQueryParameter("deviceType", "1")
                .addEncodedQueryParameter("version", VersionUtil.getCodeVersionName())
                .addEncodedQueryParameter("businessType", String.valueOf(voteType))
                .addEncodedQueryParameter("action", optionId)
                .addEncodedQueryParameter("environment", DpUtils.getEnvironment()).build();
        // The observer gets only a tag and no handler. The caller learns the outcome only through
        // callback.apply, which runs for a JSON body alone, so errors and non-JSON replies invoke
        // nothing here.
        RestManager.getInstance().getByUrlEmpty(urlBuilder.build().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getDataCallBack") {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            DataCallBack dataCallBack = JsonUtils.fromJson(JsonUtils.toJson(o), DataCallBack.class);
                            callback.apply(dataCallBack);
                        }
                    }
                });
    }


    /**
     * Gets enterprise meeting room info.
     */
    public void getEnterpriseMeetingRoomInfo(String orgCode, final boolean forHdc,
            int pageNumber, int pageSize, String startTime, String endTime, String sortBy) {

        // Fetches one page of enterprise meeting rooms for orgCode between startTime and endTime,
        // ordered by sortBy, and posts BS_GET_ENTERPRISE_MEETING_INFO with a MeetingRoomInfo.
        RestManager.getInstance()
                .getEnterpriseMeetingRooms(orgCode, forHdc, pageNumber, pageSize, startTime, endTime, sortBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getEnterpriseMeetingRoomInfo", Msg.Business.BS_GET_ENTERPRISE_MEETING_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }
                    @Override
                    public void onHttpError(HttpException exception, String error, boolean isJSON) {
                        super.onHttpError(exception, error, isJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(o);
                            MeetingRoomInfo meetingRoomInfo = JsonUtils.fromJson(json, MeetingRoomInfo.class);
                            getMessage().obj = meetingRoomInfo;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Posts attribute to the user-info URL and returns the Observable without schedulers, so the
     * caller subscribes and chooses threads.
     */
    public Observable<Object> getFaceInfo(long attribute) {
        return RestManager.getInstance()
                .postUserId(UrlManager.getInstance().getUserInfoUrl(), attribute);
    }

}
