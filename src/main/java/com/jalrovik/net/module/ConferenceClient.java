/*
 * Wraps ConferenceApi so callers get Observable<Object> streams. Most methods forward their
 * arguments unchanged and map each Response through ResponseUnwrapper. registerConference and
 * resetPassword instead build a query map for the shared GET /verificationCode endpoint, and they
 * differ only in the action value. The service is created once in the constructor from the
 * inherited http manager and the base URL.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

public class ConferenceClient extends BaseRestClient {
    private ConferenceApi conferenceApi;

    public ConferenceClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        conferenceApi = httpManager.createService(UrlManager.getBaseUrlString(), ConferenceApi.class);
    }

    public Observable<Object> sendVerificationCode(String phone, String verificationCode) {
        return conferenceApi.requestVerificationCode(phone, verificationCode)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> queryDeviceStates(RequestBody request) {
        return conferenceApi.queryDeviceStates(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getShareConferenceInfo(String shareConferenceId,
            String expiredTime,
            String meetingId,
            String customizedKey,
            String scheduledId) {
        // Arguments are passed in the API's own order, where customizedKey comes before
        // scheduledId.
        return conferenceApi.getShareConferenceInfo(shareConferenceId, expiredTime, meetingId,
                customizedKey, scheduledId)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getEncryptedShareConferenceInfo(String conferenceNumber,
            String expiredTime,
            String meetingId,
            String scheduledId,
            String customizedKey,
            String deviceKci) {
        // Here scheduledId comes before customizedKey, matching the encrypted endpoint's parameter
        // order.
        return conferenceApi.getEncryptedShareConferenceInfo(conferenceNumber, expiredTime,
                meetingId,
                scheduledId, customizedKey, deviceKci)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> reportEvent(RequestBody requestBody) {
        return conferenceApi.reportEvent(requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getTempKey(String deviceId) {
        return conferenceApi.getTempKey(deviceId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> registerConference(String number, boolean controlCenter,
            String customizeKey) {
        // HashMap gives no fixed order, so the query parameters may appear in any order in the
        // URL. Example: registerConference("12345", true, "k") sends action=register,
        // channel=12345 and customizedkey=k; with controlCenter false, only the first two are
        // sent.
        Map<String, String> params = new HashMap<>();
        params.put("action", "register");
        params.put("channel", number);
        if (controlCenter) {
            // When controlCenter is true, customizeKey must be non-null, because Retrofit rejects
            // null values in the query map. It is also sent unencoded, so it must already be
            // percent-encoded.
            params.put("customizedkey", customizeKey);
        }

        return conferenceApi.requestVerificationCodeWithParams(params)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> resetPassword(String number, boolean controlCenter,
            String customizeKey) {
        Map<String, String> params = new HashMap<>();
        // Same request shape as registerConference, with action set to resetpwd.
        params.put("action", "resetpwd");
        params.put("channel", number);

        if (controlCenter) {
            params.put("customizedkey", customizeKey);
        }

        return conferenceApi.requestVerificationCodeWithParams(params)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> checkInVote(RequestBody requestBody) {
        return conferenceApi.checkInVote(requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> uploadNetworkTopology(RequestBody requestBody) {
        return conferenceApi.uploadNetworkTopology(requestBody).map(new ResponseUnwrapper<>());
    }
}
