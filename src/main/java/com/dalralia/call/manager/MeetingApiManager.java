/*
 * Wraps the app's meeting-related REST calls behind one lazily created shared instance. Each
 * public method builds path arguments or a request body, gets an RxJava observable from
 * RestManager (MeetingManager in one case), and subscribes with an anonymous observer. Most calls
 * do the network work on the io scheduler and deliver results on the Android main thread, where
 * the observer turns the untyped response into a typed bean and passes it to the caller's
 * Callback. No mutable state is shared between calls, so methods can be called in any order.
 * Methods differ in how they report failure: some pass null or false, some pass the error object,
 * and some never call the callback at all.
 */
package com.dalralia.call.manager;

import android.log.L;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.VersionUtil;

import callback.Callback;
import request.MediaTypeUtils;
import request.RequestBodies;
import app.http.observer.BaseBusinessHttpObserver;
import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.DataCallBack;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.rest.model.sign.SignResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalralia.call.bean.BuriedPoint;
import com.dalralia.call.bean.CheckRecordingPermissionResponse;
import com.dalralia.call.bean.CheckRecordingStorageResponse;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.EndMeetingResponse;
import com.dalralia.call.bean.FaceInfo;
import com.dalralia.call.bean.HostResponse;
import com.dalralia.call.bean.ReNameResponse;
import com.dalralia.call.bean.ScheduledMeetingsInfo;
import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.bean.UpdateMeetingLanguage;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.InternalEngineProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Every public method returns as soon as the request is subscribed. Results arrive later, if at
 * all, through the supplied Callback, so callers must not expect a value on return.
 */
public class MeetingApiManager {

    private static final String TAG = "MeetingApiManager";

    /**
     * A private constructor keeps getInstance as the only way to obtain the manager.
     */
    private MeetingApiManager() {

    }

    // Lazy holder for the singleton instance
    private static class SingletonHolder {
        /**
         * The JVM creates INSTANCE when SingletonHolder is first loaded, which happens on the
         * first getInstance call. Class initialisation guarantees that concurrent first calls
         * still see one instance.
         */
        private static final MeetingApiManager INSTANCE = new MeetingApiManager();
    }

    /**
     * Returns the shared instance; later calls return the object built on the first call.
     */
    public static MeetingApiManager getInstance() {
        return MeetingApiManager.SingletonHolder.INSTANCE;
    }



    /**
     * Copies three fields across with renamed keys: userId becomes faceId, userName becomes name
     * and userTitle becomes position. The argument must not be null, because the first getter call
     * would throw NullPointerException.
     */
    private FaceInfo convertToFaceInfo(AiUserInfoResponse aiUserInfoResponse) {
        FaceInfo faceInfo=new FaceInfo();
        faceInfo.setFaceId(aiUserInfoResponse.getUserId());
        faceInfo.setName(aiUserInfoResponse.getUserName());
        faceInfo.setPosition(aiUserInfoResponse.getUserTitle());
        return faceInfo;
    }


    /**
     * The callback fires only when the call succeeds with a JSON body. Exceptions, HTTP errors and
     * non-JSON successes produce no callback.
     */
    public void updateMeetingLanguage(String meetingId ,int languageId,
                                      Boolean isOriginalEnabled, String callUri, String conferenceNo, final Callback<UpdateMeetingLanguage,Void> callback) {

        // The body has exactly three keys, meetingId, languageId and originalEnable.
        // isOriginalEnabled is a boxed Boolean, so null is placed in the map as it is.
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("meetingId", meetingId);
        paras.put("languageId", languageId);
        paras.put("originalEnable", isOriginalEnabled);
        RequestBody body = RequestBodies.toRequestBody(paras);

        // The meeting is addressed by meetingId, callUri and conferenceNo as separate arguments,
        // while the language choice travels only in the body.
        RestManager.getInstance().setPageLanguage(meetingId,callUri,conferenceNo,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("meetingLanguage") {
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        // The untyped response object is converted by serialising it back to JSON
                        // and parsing that text as UpdateMeetingLanguage. Most methods below use
                        // the same round trip.
                        if(isJson){
                            UpdateMeetingLanguage updateMeetingLanguage = JsonUtils.fromJson(JsonUtils.toJson(o), UpdateMeetingLanguage.class);
                            callback.apply(updateMeetingLanguage);
                        }
                    }
                });

    }
    /**
     * Chooses between two request flows using the secure-mode flag in CallPreferences. Either way
     * the caller gets a ShareConfResponse only on a successful, correctly formatted response.
     * Every failure path just logs, or returns without logging, and never calls back.
     */
    public void shareConference(String conferenceNumber, String callUri, String conferenceNo, String mpvc, final Callback<ShareConfResponse,Void> callback) {
        // Secure mode: the conference number is sent encrypted and the response comes back encrypted
        if (CallPreferences.getInstance().isSecEnabled()) {
            // The engine returns its tag as a JSON string. When it is empty the method returns
            // before any request, and the callback is never called.
            String secTag = InternalEngineProvider.getEngine().getSecSdkEncTag();
            if (TextUtils.isEmpty(secTag)) {
                L.i(TAG, "secTag is null");
                return;
            }
            String encTag;
            // Only the encTag field is needed from the tag JSON. A malformed tag or a missing
            // field also aborts the method silently.
            try {
                JSONObject jsonObject = new JSONObject(secTag);
                encTag = jsonObject.getString("encTag");
            } catch (JSONException e) {
                e.printStackTrace();
                L.i(TAG, "secTag：" + e.getMessage());
                return;
            }

            // secEncrypt returns JSON whose msg field holds the ciphertext. If that parse fails,
            // the exception is only printed, and the unparsed return value of secEncrypt is what
            // gets sent.
            String encryptConferenceNumber = InternalEngineProvider.getEngine().secEncrypt(conferenceNumber);
            try {
                JSONObject jsonObject = new JSONObject(encryptConferenceNumber);
                encryptConferenceNumber = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In this encrypted call mpvc comes before the fixed string literal. The plain call
            // below takes them in the opposite order, so keep each order when editing either line.
            RestManager.getInstance().getEncryptedShareConferenceInfo(encryptConferenceNumber,callUri,conferenceNo,mpvc,"ccbbank",encTag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("shareConferenceApi") {
                        @Override
                        public void onNext(Object o, boolean isJson) {
                            super.onNext(o, isJson);
                            // Secure mode expects the response as a raw non-JSON string. The text
                            // is decrypted, its msg field is read, and that inner JSON is parsed
                            // into ShareConfResponse.
                            if (!isJson) {
                                String respDataEncryption = (String) o;
                                String decryptResult = InternalEngineProvider.getEngine().secDecrypt(respDataEncryption);

                                try {
                                    // An empty decryption result is logged as an error, and the
                                    // caller gets no response.
                                    if (!TextUtils.isEmpty(decryptResult)) {
                                        JSONObject jsonObject = new JSONObject(decryptResult);
                                        String msg = jsonObject.getString("msg");
                                        ShareConfResponse shareConfResponse = JsonUtils.fromJson(msg, ShareConfResponse.class);
                                        callback.apply(shareConfResponse);
                                    } else {
                                        L.e(TAG, "getCopyLinkInfoEncryption：decryptResult null ");
                                    }

                                } catch (JSONException | IllegalStateException | JsonSyntaxException exception) {
                                    exception.printStackTrace();
                                    L.i(TAG, "getCopyLinkInfoEncryption：exception" + exception.getMessage());
                                }
                            } else {
                                // A JSON body in secure mode counts as an unexpected unencrypted
                                // reply. It is logged and not passed on.
                                L.e(TAG, "getCopyLinkInfoEncryption：response is not encrypt");
                            }
                        }
                    });
        } else {
            // The plain path sends the conference number as it is. It reads the response the same
            // way as the other JSON-returning methods, and only a JSON body reaches the callback.
            RestManager.getInstance().getShareConferenceInfo(conferenceNumber,callUri,conferenceNo,"ccbbank",mpvc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("shareConferenceApi") {
                        @Override
                        public void onNext(Object o, boolean isJson) {
                            super.onNext(o, isJson);
                            if (isJson) {
                                ShareConfResponse shareConfResponse = JsonUtils.fromJson(JsonUtils.toJson(o), ShareConfResponse.class);
                                callback.apply(shareConfResponse);
                            }
                        }


                    });
        }
    }

    /**
     * Reports a plain yes or no: true for any successful response, whatever its content type, and
     * false on an exception or HTTP error. The question text is sent in the body under the key
     * encryption.
     */
    public void agreeUnmute(String meetingId, String callUri, String question,String conferenceNo, String mpvc,final Callback<Boolean,Void> callback) {
        Map<String, String> encryption = new HashMap<String, String>();
        encryption.put("encryption",question);
        RequestBody body = RequestBodies.toRequestBody(encryption);

        RestManager.getInstance().unmuteDevice(meetingId,callUri,conferenceNo,mpvc,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("agreeUnMute") {
                    // A transport or processing exception maps to false after the base observer
                    // has handled it.
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(false);
                    }

                    // A non-2xx status maps to false. The error body is ignored, even when it is
                    // JSON.
                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        callback.apply(false);
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        callback.apply(true);
                    }


                });
    }



    /**
     * Renames a device in the meeting. On success the caller gets a locally built ReNameResponse
     * with code 200, because the response body is not parsed. An HTTP error with a JSON body is
     * parsed into a ReNameResponse so the server's own code reaches the caller. Every other
     * failure yields null.
     */
    public void changeDisplayName(String callUri, String deviceUri, String userName,String conferenceNo,
                                  String mpvc,final Callback<ReNameResponse,Void> callback) {
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("name", userName);
        RequestBody body = RequestBodies.toRequestBody(paras);
        RestManager.getInstance().updateDeviceName(callUri,deviceUri,conferenceNo,mpvc,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("changeDisplayNameInMeeting") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        // With fromJSON false the error text is not parseable, so null is passed
                        // instead of a partly filled object.
                        if (fromJSON) {
                            ReNameResponse reNameResponse = JsonUtils.fromJson(errorData, ReNameResponse.class);
                            callback.apply(reNameResponse);
                        }else {
                            callback.apply(null);
                        }
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        // The 200 is set here rather than read from the server, so callers can
                        // test every outcome through getCode.
                        ReNameResponse reNameResponse = new ReNameResponse();
                        reNameResponse.setCode(200);
                        callback.apply(reNameResponse);
                    }

                });
    }

    /**
     * Validates a meeting password. Exceptions and HTTP errors give null, and a JSON success gives
     * the parsed RestResponse. A non-JSON success gives no callback at all.
     */
    public void checkMeetingPassword(String number, String password, final Callback<RestResponse,Void> callback){
        RestManager.getInstance().checkChatPassword(number,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("checkMeeingPwd") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        callback.apply(null);
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if(isJson){
                            RestResponse resp=JsonUtils.fromJson(JsonUtils.toJson(o),RestResponse.class);
                            callback.apply(resp);
                        }

                    }


                });
    }

    /**
     * Asks whether recording is authorised for the mpvc value. Only a JSON success reaches the
     * callback; every other outcome is silent.
     */
    public void getCheckRecordingPermission(String mpvc,final Callback<CheckRecordingPermissionResponse,Void> callback){
        RestManager.getInstance().getRecordingAuthorization(mpvc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getCheckRecordingPermission") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            CheckRecordingPermissionResponse resp=JsonUtils.fromJson(JsonUtils.toJson(o),CheckRecordingPermissionResponse.class);
                            callback.apply(resp);
                        }
                    }


                });
    }
    /**
     * The callback is typed Object because three result kinds are possible. The caller must check
     * the type: a Throwable on exception, a RestMessage for a JSON HTTP error, or a
     * CheckRecordingStorageResponse for a JSON success. A non-JSON error or success gives no
     * callback.
     */
    public void checkRecordingStorage(String recordingStorageUrl,final Callback<Object,Void> callback){
        RestManager.getInstance().getVodInfo(recordingStorageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("checkRecordingStorage") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        // Only a JSON error body is parsed into RestMessage; a non-JSON error body
                        // is dropped without notifying the caller.
                        if (fromJSON) {
                            RestMessage restMessage = JsonUtils.fromJson(errorData, RestMessage.class);
                            callback.apply(restMessage);
                        }
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if (isJson) {
                            CheckRecordingStorageResponse resp = JsonUtils.fromJson(JsonUtils.toJson(o), CheckRecordingStorageResponse.class);
                            callback.apply(resp);
                        }


                    }


                });
    }

    /**
     * Looks up conflict information. Every path in this observer answers the caller, with null
     * unless a JSON success body arrives.
     */
    public void getConflictInfo( final Callback<ConflictInfo,Void> callback){
        RestManager.getInstance().getConflictInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("conflictInfo") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        callback.apply(null);
                    }

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if (isJson) {
                            ConflictInfo resp = JsonUtils.fromJson(JsonUtils.toJson(o), ConflictInfo.class);
                            callback.apply(resp);
                        }else {
                            callback.apply(null);
                        }
                    }


                });
    }

    /**
     * Fire-and-forget event upload that takes no callback. There is no observeOn, so onNext runs
     * on the io scheduler rather than the main thread.
     */
    public void uploadBuriedPoint(BuriedPoint buriedPoint){
        RequestBody body = RequestBodies.toRequestBody(buriedPoint);
        RestManager.getInstance().reportEvent(body)
                .subscribeOn(Schedulers.io())
                .subscribe(new BusinessHttpObserver<Object>("dataBuriedPoint") {
                    // The error overrides are empty and do not call super. Failures of this upload
                    // are dropped without the base observer's handling.
                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }




                });
    }
    /**
     * Ends the dynamic group identified by callUri, deviceUri and conferenceNo. The raw response
     * object is passed through on success, and nothing is reported on failure.
     */
    public void endDynamicGroup(String callUri, String deviceUri, String conferenceNo,final Callback<Object,Void> callback){
        RestManager.getInstance().endDynamicGroup(callUri,deviceUri,conferenceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("endDynamicGroup") {
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        callback.apply(o);
                    }

                });
    }

    /**
     * The apiSuccess flag separates the two parsed outcomes: true for a JSON success and false for
     * a JSON HTTP error body. Exceptions and non-JSON bodies give null.
     */
    public void endMeeting(String callUri, String deviceUri, String conferenceNo, String mpvc,final Callback<EndMeetingResponse,Void> callback){
        RestManager.getInstance().endMeeting(callUri,deviceUri,conferenceNo,mpvc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("endMeetingApi") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(null);
                    }
                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        if (fromJSON) {
                            // The server's error payload uses the same shape as a success, so it
                            // is parsed into EndMeetingResponse and marked unsuccessful.
                            EndMeetingResponse resp = JsonUtils.fromJson(errorData, EndMeetingResponse.class);
                            resp.setApiSuccess(false);
                            callback.apply(resp);
                        }else {
                            callback.apply(null);
                        }
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if (isJson) {
                            EndMeetingResponse resp = JsonUtils.fromJson(JsonUtils.toJson(o), EndMeetingResponse.class);
                            resp.setApiSuccess(true);
                            callback.apply(resp);
                        }else {
                            callback.apply(null);
                        }
                    }
                });
    }

    /**
     * Calls the mutePage endpoint for one device, given by deviceId and deviceType. The raw
     * response goes to the callback on success only.
     */
    public void endSpeech(String callUri, long deviceId, String deviceType, String conferenceNo, String mpvc, final Callback<Object,Void> callback){
        RestManager.getInstance().mutePage(callUri,deviceId,deviceType,conferenceNo,mpvc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("endSpeech") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        callback.apply(o);
                    }



                });
    }
    /**
     * Sends callUri under the body key meetingId. The callback always gets null and only signals
     * completion. It fires on success, or on an HTTP error whose status is exactly 204; exceptions
     * and other statuses never call back.
     */
    public void finishConflictMeeting(String callUri, final Callback<Object,Void> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("meetingId", callUri);
        RequestBody body = RequestBodies.toRequestBody(paras);
        RestManager.getInstance().finishConflictInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("finishConflictMeeting") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        // Among HTTP errors only a 204 status completes the call; for example, a
                        // 500 leaves the caller without a callback.
                        if (httpException.code() == 204) {
                            callback.apply(null);
                        }
                    }

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        callback.apply(null);
                    }



                });
    }

    /**
     * There is no subscribeOn or observeOn here, so both the work and these callbacks run on
     * whatever schedulers queryCallUrlObservable already uses. The callback receives a Throwable,
     * an HttpException or a CallUrlInfoRestData.
     */
    public void getCallUrlInfo(String callUrl, final Callback<Object,Void> callback){
        MeetingManager.getInstance().queryCallUrlObservable(callUrl).subscribe(new BusinessHttpObserver<Object>("getCallUrlInfo") {

            // super.onException is not called, so the base observer's exception handling is
            // skipped and the throwable goes straight to the caller.
            @Override
            public void onException(Throwable throwable) {
               callback.apply(throwable);
            }

            @Override
            public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                super.onHttpError(httpException, errorData, fromJSON);
                L.i(TAG, "onHttpError: exception: " + httpException.message() + ",errorData: " + errorData);
                // The HttpException itself is passed on so the caller can read its status code and
                // message.
                callback.apply(httpException);
            }

            @Override
            public void onNext(Object o, boolean isJson) {
                // isJson is not checked and super.onNext is not called. If the conversion yields
                // null, data.toString() throws before the callback runs.
                CallUrlInfoRestData data = JsonUtils.fromJson(JsonUtils.toJson(o), CallUrlInfoRestData.class);
                L.i(TAG, "onDone: data:" + data.toString());
                callback.apply(data);
            }


        });
    }

    /**
     * Asks for chat authority using a number, a display name and a password. Only a JSON success
     * reaches the callback.
     */
    public void getChatPermission(String numberss, String displayName, String pwd,final Callback<RestResponse,Void> callback){
        RestManager.getInstance().getChatAuthority(numberss,displayName,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getChatPermission") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            RestResponse resp=JsonUtils.fromJson(JsonUtils.toJson(o),RestResponse.class);
                            callback.apply(resp);
                        }
                    }

                });
    }
    /**
     * Builds an absolute callback URL from UrlManager's scheme, host and port plus the given path.
     * The request is a GET whose JSON is parsed into DataCallBack; only a JSON success reaches the
     * callback.
     */
    public void getDataCallBack(String dataCallbackURL, String callbackAction, int biz, final Callback<DataCallBack, Void> callback) {
        // OkHttp's addEncodedPathSegments splits on slashes, so a leading slash would add an empty
        // first segment. Stripping one slash turns, for example, "/api/cb" into segments "api" and
        // "cb". The catch covers only this step.
        try {
            if (dataCallbackURL.startsWith("/")) {
                dataCallbackURL = dataCallbackURL.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUrl.Builder builder = new HttpUrl.Builder();
        // The query always carries deviceType=1, the app version, businessType as biz in decimal
        // (biz 3 becomes "3"), the action and the environment. The values are added as already
        // percent-encoded, so callbackAction must be URL-safe text.
        builder.scheme(UrlManager.getScheme()) .host(UrlManager.getHost()).port(UrlManager.getPort())
                .addEncodedPathSegments(dataCallbackURL)
                .addEncodedQueryParameter("deviceType", "1")
                .addEncodedQueryParameter("version", VersionUtil.getCodeVersionName())
                .addEncodedQueryParameter("businessType", String.valueOf(biz))
                .addEncodedQueryParameter("action", callbackAction)
                .addEncodedQueryParameter("environment", DpUtils.getEnvironment())
                .build();
        // The URL is produced from the builder configured above and passed to getJsonByUrl as a
        // full string.
        RestManager.getInstance().getJsonByUrl(builder.build().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getDataCallBack") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            DataCallBack data= JsonUtils.fromJson(JsonUtils.toJson(o),DataCallBack.class);
                            callback.apply(data);
                        }
                    }

                });
    }
    /**
     * Fetches profile data for several user ids from the users-info URL and maps each entry to a
     * FaceInfo. This observer is a BaseBusinessHttpObserver. Its error overrides only call super,
     * so failures never reach the callback.
     */
    public void getMultiFaceInfo(long[] userId, Callback<List<FaceInfo>,Void> callback) {
        RestManager.getInstance().removeNemoUsers(UrlManager.getInstance().getUsersInfoUrl(),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBusinessHttpObserver<Object>("getMultiFaceInfoApi") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                    }

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        // The response must be a JSON array of objects, and the result keeps the
                        // server's order. An empty array yields an empty list, while a non-object
                        // element makes getAsJsonObject throw IllegalStateException before the
                        // callback runs.
                        List<FaceInfo> result = new ArrayList<>();
                        JsonArray jsonArray = JsonUtils.fromJson(JsonUtils.toJson(o), JsonArray.class);

                        for (JsonElement userInfoElement : jsonArray) {
                            JsonObject jsonObject = userInfoElement.getAsJsonObject();
                            AiUserInfoResponse aiUserInfoResponse =  JsonUtils.fromJson(jsonObject.toString(), AiUserInfoResponse.class);
                            result.add(convertToFaceInfo(aiUserInfoResponse));
                        }
                        callback.apply(result);
                    }

                });
    }

    /**
     * Loads a scheduled meeting by eventId. Only a JSON success reaches the callback, as a
     * ScheduledMeetingsInfo.
     */
    public void getScheduledMeetingInfo(String eventId, final Callback<ScheduledMeetingsInfo,Void> callback){
        RestManager.getInstance().getScheduledMeeting(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getScheduledMeetingInfo") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            ScheduledMeetingsInfo resp=JsonUtils.fromJson(JsonUtils.toJson(o),ScheduledMeetingsInfo.class);
                            callback.apply(resp);
                        }
                    }

                });
    }
    /**
     * Lowers the hand of one device, given by deviceId and deviceType. The raw response is passed
     * on success only.
     */
    public void handDown(String callUri, long deviceId, String deviceType, String conferenceNo, String mpvc, final Callback<Object,Void> callback){
        RestManager.getInstance().handDown(callUri,deviceId,deviceType,conferenceNo,mpvc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("handDownApi") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        callback.apply(o);
                    }

                });
    }

    /**
     * Raises the hand of one device. On success it logs the raw response and then passes the same
     * object to the callback; failures are not reported.
     */
    public void handUp(String callUri, long deviceId, String deviceType, String conferenceNo, String mpvc, final Callback<Object,Void> callback){
        RestManager.getInstance().raiseHand(callUri,deviceId,deviceType,conferenceNo,mpvc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("handUpApi") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        L.i(TAG, "handUp resp:" + o);
                       callback.apply(o);
                    }
                });

    }

    /**
     * Asks whether the meeting number has a control password. Only a JSON success reaches the
     * callback.
     */
    public void imHasControlPassword(String numberss, final Callback<RestResponse,Void> callback){
        RestManager.getInstance().hasControlPassword(numberss)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("imHasControlPwd") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            RestResponse resp=JsonUtils.fromJson(JsonUtils.toJson(o),RestResponse.class);
                            callback.apply(resp);
                        }

                    }


                });
    }
    /**
     * Unlike the other methods, this body is the whole list serialised as a JSON array with the
     * JSON media type, not a map. Every failure path, including a non-JSON success, reports null.
     */
    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> requestData, final Callback<IpcResponse,Void> callback){
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonMediaType(), JsonUtils.toJson(
                requestData));
        RestManager.getInstance().inviteIpc(conferenceNo,enterpriseId,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("inviteIpcToMeeting") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        callback.apply(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String errorData, boolean fromJSON) {
                        super.onHttpError(httpException, errorData, fromJSON);
                        callback.apply(null);
                    }
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o, isJson);
                        if (isJson) {
                            IpcResponse resp = JsonUtils.fromJson(JsonUtils.toJson(o), IpcResponse.class);
                            callback.apply(resp);
                        }else {
                            callback.apply(null);
                        }
                    }

                });
    }
    /**
     * Queries meeting control for a conference and a scheduled id. Only a JSON success reaches the
     * callback, as a HostResponse.
     */
    public void getMeetingHostOwner(String conferenceNo, String scheduledId, final Callback<HostResponse,Void> callback){
        RestManager.getInstance().getMeetingControl(conferenceNo,scheduledId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("meetingHostOwner") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson) {
                            HostResponse data = JsonUtils.fromJson(JsonUtils.toJson(o), HostResponse.class);
                            callback.apply(data);
                        }
                    }

                });
    }

    /**
     * The body must print as a plain integer. "42" gives 42, but text such as "42.0" or a
     * non-numeric body makes Integer.parseInt throw NumberFormatException before the callback
     * runs. Errors go only to the BaseBusinessHttpObserver defaults.
     */
    public void queryLiveAudienceCount(String meetingLiveId, final Callback<Integer,Void> callback){
        RestManager.getInstance().getLiveUserCount(meetingLiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBusinessHttpObserver<Object>("queryLiveAudienceCount") {
                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        callback.apply(Integer.parseInt(o.toString()));
                    }

                });
    }

    /**
     * Posts to the URL carried inside signParams, with signParams itself converted into the
     * request body. Only a JSON success is parsed into SignResponse and passed back.
     */
    public void requestSign(SignParams signParams, final Callback<SignResponse,Void> callback){
        RestManager.getInstance().postByUrl(signParams.getUrl(), RequestBodies.toRequestBody(signParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("requestSignApi") {

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        super.onNext(o,isJson);
                        if(isJson){
                            SignResponse signResponse = JsonUtils.fromJson(JsonUtils.toJson(o), SignResponse.class);
                            callback.apply(signResponse);
                        }
                    }

                });
    }
}
