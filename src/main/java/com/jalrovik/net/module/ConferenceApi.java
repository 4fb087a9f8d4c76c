/*
 * Declares conference, device, event-report, debug-log and verification-code endpoints as a
 * Retrofit service that ConferenceClient wraps. Each method returns an Observable of a Retrofit
 * Response<Object>. Static headers such as RestVersion or HostName are attached per method.
 */
package com.jalrovik.net.module;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

public interface ConferenceApi {
    /**
     * The first argument is sent as the "phone" query and the second as "verificationCode".
     */
    @GET("/verificationCode")
    Observable<Response<Object>> requestVerificationCode(@Query("phone") String phone,
            @Query("verificationCode") String verificationCode);

    @PUT("/networktopology")
    Observable<Response<Object>> uploadNetworkTopology(@Body RequestBody requestBody);

    @GET("/device/{deviceId}/tmpkey")
    Observable<Response<Object>> getTempKey(@Path("deviceId") String deviceId);

    /**
     * This is the only method here that carries a HostName header instead of a RestVersion header.
     */
    @Headers("HostName:LOG")
    @POST("/eventReport")
    Observable<Response<Object>> reportEvent(@Body RequestBody requestBody);

    /**
     * Parameter order differs from getShareConferenceInfo: here scheduledId comes before
     * customizedkey and dkci is added last, so callers must match positions carefully.
     * conferenceNumber and dkci are inserted without encoding.
     */
    @GET("/page/client/shareConference/enc/infomation")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> getEncryptedShareConferenceInfo(
            @Query(value = "conferenceNumber", encoded = true) String conferenceId,
            @Query("expiredTime") String expiredTime,
            @Query("meetingId") String meetingId,
            @Query("scheduledId") String scheduledId,
            @Query("customizedkey") String customizedKey,
            @Query(value = "dkci", encoded = true) String dkci);

    /**
     * userId and deviceId are primitive longs, so they are always sent, as decimal text. Null
     * String values, by contrast, are dropped from the query.
     */
    @GET("/debugLogUpload")
    Observable<Response<Object>> uploadDebugLog(@Query("subject") String subject,
            @Query("dataType") String dataType,
            @Query("deviceType") String deviceType,
            @Query("userId") long userId,
            @Query("account") String account,
            @Query("number") String number,
            @Query("userDisplayName") String userDisplayName,
            @Query("deviceId") long deviceId,
            @Query("deviceDisplayName") String deviceDisplayName);

    @Headers("RestVersion:INTERNAL_V1")
    @POST("/vote/checkIn")
    Observable<Response<Object>> checkInVote(@Body RequestBody requestBody);

    /**
     * With encoded = true, keys and values are inserted unencoded. A null map, or a null value
     * inside it, makes Retrofit fail the request.
     */
    @GET("/verificationCode")
    Observable<Response<Object>> requestVerificationCodeWithParams(@QueryMap(encoded = true) Map<String, String> params);

    @Headers("RestVersion:V3")
    @POST("/device/states")
    Observable<Response<Object>> queryDeviceStates(@Body RequestBody request);

    @GET("/page/client/shareConference/infomation")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> getShareConferenceInfo(
            @Query(value = "conferenceNumber", encoded = true) String conferenceId,
            @Query("expiredTime") String expiredTime,
            @Query("meetingId") String meetingId,
            @Query("customizedkey") String customizedKey,
            @Query("scheduledId") String scheduledId);

}
