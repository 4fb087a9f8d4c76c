/*
 * Declares the authentication HTTP endpoints as a Retrofit service interface; Retrofit generates
 * the implementation and AuthClient wraps each method. Every method returns an RxJava 3 Observable
 * of a Retrofit Response<Object>. With the RxJava adapter, a non-2xx reply therefore arrives as an
 * emitted Response rather than as an error, and only transport failures reach onError. Many
 * methods carry a static RestVersion header, which Retrofit adds to the request exactly as
 * written.
 */
package com.jalrovik.net.module;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;

public interface AuthApi {
    @PUT("/anonymous/login")
    Observable<Response<Object>> anonymousLogin(@Body RequestBody requestBody);

    @PUT("/iauth/oauth/phone")
    Observable<Response<Object>> oauthPhoneLogin(@Body RequestBody requestBody);

    /**
     * A null phone or verificationCode leaves that parameter out of the query string instead of
     * sending an empty value.
     */
    @GET("/verificationCode")
    Observable<Response<Object>> sendPhoneVerificationCode(@Query("phone") String phone,
            @Query("verificationCode") String verificationCode);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/iauth/v5/en/ack/login/type")
    Observable<Response<Object>> ackLoginType(@Body RequestBody requestBody);

    @GET("/thirdAuth/authorizationUrl")
    @Headers("RestVersion:V1")
    Observable<Response<Object>> getThirdAuthUrl();

    @GET("/api/rest/iauth/v5/en/publicKey")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> getPublicKey();

    /**
     * encoded = true makes Retrofit insert the identification value as is, so the caller must
     * percent-encode it. An unencoded & or space would corrupt the query.
     */
    @GET("/thirdAuth/ldap/returnUrl")
    @Headers("RestVersion:V1")
    Observable<Response<Object>> getLdapReturnUrl(
            @Query(value = "identification", encoded = true) String ldapIdentification);

    @PUT("/iauth/phone/login")
    Observable<Response<Object>> phoneLogin(@Body RequestBody requestBody);

    @Headers("RestVersion:IAUTH_V5_EN")
    @PUT("/login")
    Observable<Response<Object>> loginWithCustomizedKey(
            @Query(value = "customizedkey", encoded = true)  String customizedKey, @Body RequestBody requestBody);

    @GET("/api/rest/iauth/internal/history/login/v1")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> getLoginHistory(@Query("securityKey") String securityKey);

    @Headers("RestVersion:EMPTY")
    @PUT("/api/rest/iauth/v5/en/encrypt/login")
    Observable<Response<Object>> encryptedLogin(@Body RequestBody requestBody);

    /**
     * The thirdPlatform value is percent-encoded into the path, so a slash in it becomes %2F
     * rather than a new segment. A null value makes Retrofit reject the call.
     */
    @Headers("RestVersion:V1")
    @POST("/thirdAuth/{thirdPlatform}/login")
    Observable<Response<Object>> loginThirdPlatform(@Path("thirdPlatform") String thirdPlatform,
            @Body RequestBody request);

    @GET("/api/rest/pivotor/unsafe/{version}/enterprise/expiration/query")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> queryEnterpriseExpiration(@Path("version") String version);

    @GET("/api/rest/iauth/v1/en/user/encrypt/randomNum")
    @Headers("RestVersion:EMPTY")
    Observable<Response<Object>> getRandomNum(@Query("account") String account);

    @Headers("RestVersion:EMPTY")
    @POST
    Observable<Response<Object>> postToDynamicUrl(@Url String weLinkUrl,
            @Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/v2/thirdBridge/en/smsLogin")
    Observable<Response<Object>> smsLogin(@Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @PUT("/api/rest/iauth/v1/en/encrypt/rePassword")
    Observable<Response<Object>> resetPassword(@Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/v2/thirdBridge/en/loginSmsCheckCode")
    Observable<Response<Object>> loginSmsCheckCode(@Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/clientConfg/external/serverConfig/default/v1")
    Observable<Response<Object>> getServerConfig(@Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST
    Observable<Response<Object>> postToDynamicPath(@Url String path,
            @Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/iauth/external/en/encrypt/visit/phone/login/v1")
    Observable<Response<Object>> phoneLoginVisitor(@Body RequestBody request);

    @Headers("RestVersion:EMPTY")
    @POST("/api/rest/iauth/external/en/encrypt/visit/register/v1")
    Observable<Response<Object>> registerVisitorEncrypted(@Body RequestBody request);

    @Headers("RestVersion:V1")
    @POST("/thirdAuth/wxapp/register")
    Observable<Response<Object>> registerWxapp(@Body RequestBody request);

    @Headers("RestVersion:V1")
    @POST("/thirdAuth/wxapp/login")
    Observable<Response<Object>> loginWithWxapp(@Body RequestBody request);

    /**
     * Declares no static header at all, unlike most methods in this interface.
     */
    @POST("/iauth/registerAndLogin")
    Observable<Response<Object>> registerAndLogin(@Body RequestBody request);
}
