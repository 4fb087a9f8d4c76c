/*
 * Declares the Retrofit endpoints behind UserApiClient; each method maps to one HTTP call and
 * returns an Observable of the whole Response. Most paths start with a slash and so resolve from
 * the host root, while a few without one resolve under the base URL's path. A RestVersion header
 * is set per endpoint with differing values, and many endpoints send none. Several queries are
 * marked encoded, so their values go into the URL exactly as given.
 */
package com.jalrovik.net.module;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户相关接口
 */
interface UserApi {

    /**
     * Retrofit skips any query whose value is null, while userId, being a primitive long, is
     * always sent; for example userId 5 with only loginBy null yields four query pairs.
     */
    @GET("/client/configs")
    @Headers("RestVersion:AGGREGATION_CLIENT_V1")
    Observable<Response<Object>> getClientConfigs(
            @Query("userId") long userId,
            @Query("enterpriseId") String enterpriseId,
            @Query("configType") String configType,
            @Query("clientTimeMillis") String clientTimeMillis,
            @Query("loginBy") String loginBy
    );

    @POST("/user/verifyUserPassword")
    @Headers("RestVersion:IAUTH_V5_EN")
    Observable<Response<Object>> verifyUserPassword(@Body RequestBody request);

    /**
     * Carries no RestVersion header; both ids are rendered as decimal text in the path.
     */
    @DELETE("/user/{userId}/nemos/{deviceId}")
    Observable<Response<Object>> deleteUserNemo(@Path("userId") long userId, @Path("deviceId") long deviceId);

    /**
     * Declares no body parameter, so the request carries no caller-supplied content.
     */
    @POST("/user/destroy/check")
    @Headers("RestVersion:IAUTH_V5_EN")
    Observable<Response<Object>> checkUserDestroy();

    @POST("/user/destroy")
    @Headers("RestVersion:IAUTH_V5_EN")
    Observable<Response<Object>> destroyUser(@Body RequestBody request);

    @GET("/getUserServerConfig")
    @Headers("RestVersion:CLIENT_CONFIG")
    Observable<Response<Object>> getUserServerConfig(@Query("userId") long userId);

    @GET("/user/base/info")
    @Headers("RestVersion:IAUTH_V5_EN")
    Observable<Response<Object>> getUserBaseInfo();

    /**
     * The userId fills the path segment and activityType is sent as a query.
     */
    @GET("/bill/activity/user/{userId}/fixed-number-conference")
    @Headers("RestVersion:INTERNAL_V1")
    Observable<Response<Object>> getFixedNumberConferenceByType(@Path("userId") long userId, @Query("activityType") String activityType);

    @GET("/bill/activity/user/{userId}/fixed-number-conference")
    @Headers("RestVersion:INTERNAL_V1")
    Observable<Response<Object>> getFixedNumberConference(@Query("k") String k, @Query("platform") String platform);

    /**
     * Without a leading slash this path resolves under the base URL's path rather than from the
     * host root.
     */
    @PUT("activity/qr/login/grant")
    @Headers("RestVersion:INTERNAL_V1")
    Observable<Response<Object>> grantQrLogin(@Body RequestBody body);

    @Headers("RestVersion:EXTERNAL_V1")
    @POST("/en/exbuffet/enterprise/device")
    Observable<Response<Object>> postExbuffetDevice(@Body RequestBody body);

    @PUT("/{userId}/logout")
    Observable<Response<Object>> logout(@Path("userId") long userId);

    @GET("bill/enterprise/{enterpriseId}/sk-ai-count")
    @Headers("RestVersion:INTERNAL_V1")
    Observable<Response<Object>> getSkAiCount(@Path("enterpriseId") String enterpriseId);

    @POST("/users/{userId}/addOrBindNemoByCode")
    Observable<Response<Object>> addOrBindNemo(@Path("userId") long userId, @Body RequestBody request);

    @GET("/scheduledMeetings")
    Observable<Response<Object>> getScheduledMeetings();

    //验证用户是否是预置管理员
    @GET("/crm/user/{userId}/presetAdmin/check")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> checkPresetAdmin(@Path("userId") long userId);

    @GET("/user/{userId}/config")
    Observable<Response<Object>> getUserConfig(@Path("userId") long userId);

    /**
     * Because the query is encoded, the account text is inserted unchanged; a caller passing a raw
     * value with spaces or ampersands must percent-encode it first.
     */
    @GET("/iauth/account/enterprise/config")
    Observable<Response<Object>> getEnterpriseConfig(@Query(value = "account", encoded = true) String account);

    @GET("/netToolServer")
    Observable<Response<Object>> getNetToolServer();

    /**
     * The boolean is sent as its text form, so true yields showTrainingVoucher=true.
     */
    @GET("/crm/voucher/receive/last")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getLastVoucher(@Query("userId") long userId, @Query("showTrainingVoucher") boolean showTrainingVoucher);

    @GET("/nemo_number/{nemoNumber}")
    Observable<Response<Object>> getNemoByNumber(@Path("nemoNumber") String nemoNumber);

    @GET("/nemo/{nemoId}")
    Observable<Response<Object>> getNemo(@Path("nemoId") String nemoId);

    @GET("/user/{userId}/message")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> getUserMessages(@Path("userId") long userId, @Query("timeline") String timeline);

    @PUT("/users/message/read")
    @Headers("RestVersion:V3")
    Observable<Response<Object>> markMessageRead(@Body RequestBody request);

    @GET("/systemtouser")
    Observable<Response<Object>> getSystemToUser();

    @PUT("nemo/{nemoId}/displayName")
    Observable<Response<Object>> updateDisplayName(@Path("nemoId") long nemoId, @Body RequestBody requestBody);

    @POST("/nemo/{nemoId}/config")
    Observable<Response<Object>> updateNemoConfig(@Path("nemoId") long nemoId, @Body RequestBody requestBody);

    /**
     * The trailing slash is part of the path and is sent as written.
     */
    @PUT("/userprofile/")
    Observable<Response<Object>> updateUserProfile(@Body RequestBody request);

    @GET("/pushedactivity/{urlId}")
    Observable<Response<Object>> getPushedActivity(@Path("urlId") String urlId);

    /**
     * Retrofit applies the Content-Type given here to the raw image body in place of any type set
     * on the RequestBody.
     */
    @Headers("Content-Type:image/png")
    @POST("/nemo/{nemoId}/avatar")
    Observable<Response<Object>> uploadNemoAvatar(@Path("nemoId") long nemoId, @Body RequestBody body);

    /**
     * Unlike the other methods, it yields Response<ResponseBody>, so the body reaches callers as
     * raw bytes instead of a converted object.
     */
    @Headers("Content-Type:image/png")
    @POST("/profilePicture/{userId}")
    Observable<Response<ResponseBody>> uploadProfilePicture(@Path("userId") long userId, @Body RequestBody body);

    @Headers("RestVersion:V3_EN")
    @GET("/iauth/user/isSuperAdmin")
    Observable<Response<Object>> isSuperAdmin();

    @GET("/operation_activity")
    Observable<Response<Object>> getOperationActivity();

    @POST("/nemoreq/{requestType}/nemo_number/{nemoNumber}")
    Observable<Response<Object>> postNemoRequest(@Path("requestType") String requestType, @Path("nemoNumber") String nemoNumber, @Body RequestBody request);

    /**
     * The type query is encoded, so its value goes into the URL as given, next to the two path ids
     * and the body.
     */
    @POST("/circleofnemo/{nemoId}/member/{memberId}")
    Observable<Response<Object>> updateCircleMember(@Path("nemoId") long nemoId, @Path("memberId") long memberId, @Query(value = "type", encoded = true) String type, @Body RequestBody request);

    @DELETE("/circleofnemo/{deviceId}/member/{userId}")
    Observable<Response<Object>> deleteCircleMember(@Path("deviceId") long deviceId, @Path("userId") long userId);

    @GET("/unboundnemo/favorites")
    Observable<Response<Object>> getUnboundNemoFavorites();

    /**
     * Both queries are longs, so marking them encoded changes nothing: fileId 42 and userId 7
     * become fileId=42&userId=7.
     */
    @DELETE("/unboundnemo/favorites")
    Observable<Response<Object>> deleteUnboundNemoFavorite(@Query(value = "fileId", encoded = true) long fileId, @Query(value = "userId", encoded = true) long userId);

    @Headers("RestVersion:EMPTY")
    @POST
    Observable<Response<Object>> postToUrl(@Url String url, @Body RequestBody request);

    /**
     * All three values are query parameters on a fixed path, sent with the RestVersion:EMPTY
     * header.
     */
    @Headers("RestVersion:EMPTY")
    @POST("/page/api/rest/v2/endDynamicGroup")
    Observable<Response<Object>> endDynamicGroup(@Query(value = "meetingId", encoded = true) String meetingId, @Query(value = "conferenceNo", encoded = true) String conferenceNo, @Query(value = "di", encoded = true) String di);

    @POST("/action/feedback")
    Observable<Response<Object>> postFeedback(@Body RequestBody body);

    @PUT("/email/bind")
    Observable<Response<Object>> bindEmail(@Query(value = "customizedkey", encoded = true) String customizedkey, @Body RequestBody body);

    @Headers("RestVersion:EMPTY")
    @GET("/meetingSchduler/scheduledmeetings/{scheduleId}")
    Observable<Response<Object>> getScheduledMeeting(@Path("scheduleId") String scheduleId);

    @POST("/authority/{nemoId}/memberType/{memberType}/memberId/{memberId}")
    Observable<Response<Object>> updateAuthorityMember(@Path("nemoId") long nemoId, @Path("memberType") String memberType, @Path("memberId") long memberId, @Body RequestBody body);

    @POST("/nemo/{requestType}/nemo_number/{nemoNumber}")
    Observable<Response<Object>> updateNemoByNumber(@Path("requestType") String requestType, @Path("nemoNumber") String nemoNumber, @Body RequestBody authorityUpdateBody);

    /**
     * This path also lacks a leading slash, so it resolves under the base URL's path; the body is
     * passed as given.
     */
    @POST("nemo/{nemoId}/admin/{newAdminId}")
    Observable<Response<Object>> changeNemoAdmin(@Path("nemoId") long nemoId, @Path("newAdminId") long newAdminId, @Body RequestBody newAdminNemoNumberAndPassword);
}
