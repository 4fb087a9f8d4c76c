/*
 * Declares the Retrofit contract for the contact, enterprise, training, media-folder and friend
 * endpoints. ContactRest turns it into a live client through httpManager.createService, using the
 * base URL from UrlManager, and every request goes out through one of ContactRest's wrappers. Each
 * method's annotations fix the HTTP verb and the path, and its parameters fill path segments,
 * query strings or the request body. Most endpoints also send a RestVersion header, with values
 * from V1 to V6, INTERNAL_V1, CONSOLE_V1 or EMPTY, while a few send none. The returned Observables
 * are cold, so no request leaves until something subscribes.
 */
package com.jalrovik.net.module;

import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Endpoint declarations behind ContactRest. Every method except getClientContact yields
 * Response<Object>. ContactRest passes each result through ResponseUnwrapper before handing it on, so
 * changing a return type here also changes what its wrapper in ContactRest emits.
 */
interface ContactApi {

    @GET("/bill/enterprise/{enterpriseId}/resource/has-pay")
    @Headers({"RestVersion:INTERNAL_V1"})
    Observable<Response<Object>> getHasPay(@Path("enterpriseId") String enterpriseId);

    @GET("/mobile/resPreview")
    @Headers({"RestVersion:INTERNAL_V1"})
    Observable<Response<Object>> getResPreview(@Query("enterpriseId") String enterpriseId);

    /**
     * No Headers annotation is declared here, so this method adds no RestVersion header; the same
     * holds for the friend, user, presence and verification endpoints below that lack one.
     */
    @GET("/circleofnemo/{nemoId}")
    Observable<Response<Object>> getCircleOfNemo(@Path("nemoId") long nemoId);

    /**
     * Same path as getDepartments. Only the RestVersion value (V3 here, V4 there) and the deptId
     * and isLoadMG query parameters tell the two requests apart.
     */
    @GET("/contact/departments")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getDepartmentList();

    @GET("/contact/departments")
    @Headers({"RestVersion:V4"})
    Observable<Response<Object>> getDepartments(@Query("deptId") int deptId, @Query("isLoadMG") boolean isLoadMG);

    @GET("/contact/getAllLimitByEnterpriseId")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getAllLimitByEnterpriseId(@Query("param") String param, @Query("page") int page, @Query("size") int size);

    @GET("/contact/getByGroup")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getByGroup(@Query("groupId") String groupId, @Query("page") int page, @Query("size") int size);

    @GET("/contact/getMemberByDepartmentId")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getMemberByDepartmentId(@Query("departmentId") int deptId, @Query("page") int page, @Query("size") int size, @Query("resourceType") int type);

    @GET("/contact/load/enterpriseType")
    @Headers({"RestVersion:V6"})
    Observable<Response<Object>> getEnterpriseType();

    @GET("/contact/loadUserInfo")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> loadUserInfo();

    /**
     * encoded = true puts ruleVersion into the query string exactly as given, without Retrofit
     * percent-encoding it, so the caller must pass a value that is already URL-safe.
     */
    @GET("/contact/client/enterpriseRules")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getEnterpriseRules(@Query(encoded = true, value = "ruleVersion") String ruleVersion);

    @GET("/company/list")
    @Headers({"RestVersion:V1"})
    Observable<Response<Object>> getCompanyList(@Query("keyword") String keyword);

    /**
     * All three parameters are encoded = true. That makes no difference for the two int values,
     * but enterpriseId goes out unescaped and must already be URL-safe.
     */
    @GET("/contact/client/enterpriseVersionInc")
    @Headers({"RestVersion:V4"})
    Observable<Response<Object>> getEnterpriseVersionInc(@Query(encoded = true, value = "ruleVersion") int ruleVersion, @Query(encoded = true, value = "version") int version, @Query(encoded = true, value = "enterpriseId") String enterpriseId);

    @GET("/crm/enterprise/{enterpriseId}/attributive")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getAttributive(@Path("enterpriseId") String enterpriseId);

    @GET("/crm/operation/native/banner/list")
    @Headers({"RestVersion:V1"})
    Observable<Response<Object>> getBannerList();

    @GET("/crm/training/dataCount")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getTrainingDataCount(@Query("manualVersion") int manualVersion, @Query("distributorVersion") int distributorVersion);

    @GET("/crm/training/native/data/distributor")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getTrainingDistributor(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/crm/training/native/data/manual")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getTrainingManual(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("/crm/user/{userId}/distributorUser/check")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> checkDistributorUser(@Path("userId") long userId);

    @GET("/crm/user/{userId}/entrance/list")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getEntranceList(@Path("userId") long userId);

    @GET("/crm/voucher/user/{userId}/voucherUser/check")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> checkVoucherUser(@Path("userId") long userId);

    @GET("/en/mobile/displayEnterpriseResource")
    @Headers({"RestVersion:V2"})
    Observable<Response<Object>> getDisplayResource(@Query("enterpriseId") String enterpriseId);

    @GET("/exbuffet/enterprise/inProtectList")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> getInProtectList(@Query("enterpriseId") String enterpriseId);

    @GET("/exbuffet/enterprise/merge/privilege")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> getMergePrivilege();

    @GET("/exbuffet/soft/enterpriseInfo")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> getEnterpriseInfo();

    /**
     * The path placeholder is the lowercase userid and must match the Path value exactly.
     * ContactRest always passes "requested" as the state.
     */
    @GET("/friendInvite/{userid}")
    Observable<Response<Object>> getFriendInvite(@Path("userid") long userId, @Query(encoded = true, value = "state") String state);

    @GET("/nemoreq/{userId}")
    Observable<Response<Object>> getNemoRequests(@Path("userId") long userId);

    /**
     * Because of encoded = true, number is sent without escaping.
     */
    @GET("/presence/query")
    Observable<Response<Object>> queryPresence(@Query(encoded = true, value = "number") String number);

    /**
     * phone, unlike most query values in this interface, is percent-encoded by Retrofit.
     */
    @GET("/users/query")
    Observable<Response<Object>> queryUserByPhone(@Query("phone") String phone);

    /**
     * ContactRest fixes state to "friend" for this call, while getFriendInvite sends "requested".
     */
    @GET("/users/{userId}/buddyList")
    Observable<Response<Object>> getBuddyList(@Path("userId") long userId, @Query(encoded = true, value = "state") String state);

    @GET("/users/{userId}/friendreq")
    Observable<Response<Object>> getFriendRequests(@Path("userId") long userId);

    /**
     * privilege is an int sent with encoded = true, which changes nothing for plain digits.
     */
    @GET("/user/{userId}/nemos")
    Observable<Response<Object>> getUserNemos(@Path("userId") long userId, @Query(encoded = true, value = "privilege") int privilege);

    /**
     * action and channel are percent-encoded query values. The body is whatever RequestBody the
     * caller built, and no JSON shaping is done on this side.
     */
    @POST("/verificationCode")
    Observable<Response<Object>> postVerificationCode(@Query("action") String action, @Query("channel") String channel, @Body RequestBody body);

    @GET("/vods/folder/fileCount")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getFileCount(@Query("nemoIds") String nemoIds);

    @GET("/vods/enterprise/current")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getCurrentEnterprise();

    @GET("/vods/enterprisemeeting/thirdParty/play")
    @Headers({"RestVersion:V1"})
    Observable<Response<Object>> getThirdPartyPlay(@Query("fileUid") String fileUid);

    @GET("/vods/favorite/{favoriteId}/getPlayUrl")
    @Headers({"RestVersion:V1"})
    Observable<Response<Object>> getFavoritePlayUrl(@Path("favoriteId") long favoriteId);

    @GET("/vods/folder/getConfigs")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getFolderConfigs();

    /**
     * The single query key is literally t, and ContactRest forwards the caller's string unchanged.
     */
    @GET("/vods/folder/user/entrance")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> getUserEntrance(@Query("t") String t);

    @DELETE("/friend/{userId}/contacts/{friendId}")
    Observable<Response<Object>> deleteFriend(@Path("userId") long userId, @Path("friendId") long friendId);

    /**
     * Retrofit's DELETE annotation cannot carry a Body, so this uses HTTP with method DELETE and
     * hasBody true to send the RequestBody along with the delete.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/en/client/admin/users")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> deleteAdminUsers(@Body RequestBody body);

    @DELETE("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> deleteSharedItem(@Path("shareItemId") String shareItemId);

    @POST("/user/{enterpriseId}/join")
    Observable<Response<Object>> joinEnterprise(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    /**
     * ContactRest.postContacts always passes 1 as type, and encoded = true leaves the digits as
     * they are.
     */
    @POST("/buffet/contacts3")
    Observable<Response<Object>> postContacts(@Query(encoded = true, value = "type") int type, @Body RequestBody body);

    @POST("/exbuffet/applyToJoin")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> applyToJoin(@Body RequestBody body);

    @POST("/exbuffet/enterprise/cancellation")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> postCancellation(@Body RequestBody body);

    @POST("/exbuffet/enterprise/formalName")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> postFormalName(@Body RequestBody body);

    @POST("/exbuffet/enterprise/shortName")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> postShortName(@Body RequestBody body);

    @POST("/exbuffet/externalEnterprise")
    @Headers({"RestVersion:CONSOLE_V1"})
    Observable<Response<Object>> postExternalEnterprise(@Body RequestBody body);

    /**
     * userId is numeric but friendUserId is a String path segment, so it is placed into the URL
     * exactly as the caller formatted it.
     */
    @POST("/friend/{userId}/contacts/{friendUserId}")
    Observable<Response<Object>> postFriendContact(@Path("userId") long userId, @Path("friendUserId") String friendUserId, @Query(encoded = true, value = "methodBy") String methodBy, @Body RequestBody body);

    @POST("/vods/enterprise/sharecenter/{enterpriseId}/query")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> queryShareCenter(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    /**
     * There is no body parameter, so Retrofit sends an empty request body with this POST.
     */
    @POST("/en/client/users")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> postClientUsers();

    @POST("/vods/enterprise/shareitems")
    @Headers({"RestVersion:V3"})
    Observable<Response<Object>> postShareItems(@Body RequestBody body);

    @PUT("/pivotor/users/{userId}/phone")
    Observable<Response<Object>> updatePivotorPhone(@Path("userId") long userId, @Body RequestBody body);

    @PUT("/user/{enterpriseId}/join?")
    Observable<Response<Object>> updateJoin(@Path("enterpriseId") String enterpriseId, @Body RequestBody body);

    /**
     * updateCallHistory and postCallHistory both send a PUT to the same path. They differ only in
     * who builds the body: ContactRest builds it for updateCallHistory, and the caller supplies it
     * for postCallHistory.
     */
    @PUT("/user/{userId}/callhistory")
    Observable<Response<Object>> updateCallHistory(@Path("userId") long userId, @Body RequestBody body);

    @PUT("/user/{userId}/callhistory")
    Observable<Response<Object>> postCallHistory(@Path("userId") long userId, @Body RequestBody body);

    @Headers({"RestVersion:V3"})
    @PUT("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    Observable<Response<Object>> updateSharedItem(@Path("shareItemId") String shareItemId, @Body RequestBody body);

    /**
     * encoded = true sends each map key and value unescaped. ContactRest fills deviceId and
     * deviceSn, and adds deviceType only when one is given.
     */
    @GET("/users/{userid}/bindDevice")
    Observable<Response<Object>> bindDevice(@Path("userid") long userId, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Url makes the argument the whole target: an absolute URL replaces the base URL, and a
     * relative one is resolved against it. No RestVersion header is declared here, unlike
     * getByUrlEmpty below.
     */
    @GET
    Observable<Response<Object>> getByUrl(@Url String url);

    /**
     * The only method here whose payload type is ResponseBody, and the only one carrying Streaming. ContactRest
     * exposes it both unwrapped and as the raw Response.
     */
    @GET("/contact/client/contact")
    @Headers({"RestVersion:V5"})
    @Streaming
    Observable<Response<ResponseBody>> getClientContact(@Query(encoded = true, value = "version") int version, @Query(encoded = true, value = "enterpriseId") String enterpriseId);

    /**
     * This is the only path here that begins with /api/rest/v1, and it sets RestVersion to EMPTY.
     */
    @POST("/api/rest/v1/vods/vod/nearExpireVodNotice")
    @Headers({"RestVersion:EMPTY"})
    Observable<Response<Object>> postNearExpireVodNotice(@Body RequestBody body);

    @GET
    @Headers({"RestVersion:EMPTY"})
    Observable<Response<Object>> getByUrlEmpty(@Url String url);
}
