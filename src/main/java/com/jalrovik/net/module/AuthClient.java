/*
 * Wraps the AuthApi Retrofit service so callers receive Observable<Object> instead of
 * Observable<Response<Object>>. The constructor builds the service once from the inherited http
 * manager and the base URL. Every wrapper then forwards its arguments unchanged to the matching
 * AuthApi method and maps each emitted Response through a new ResponseUnwrapper. Subscribing to a
 * returned Observable sends the request, and subscribing again sends it again. createRequestCall
 * is the one method that bypasses AuthApi and hands back a raw OkHttp Call.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AuthClient extends BaseRestClient {
    /**
     * Assigned once, in the two-argument constructor, which the one-argument constructor also runs
     * through delegation.
     */
    private AuthApi authApi;

    public AuthClient(Context context) {
        this(context, null);
    }

    public AuthClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        // getBaseUrlString is read only here, at construction; this class never consults it again.
        authApi = httpManager.createService(UrlManager.getBaseUrlString(), AuthApi.class);
    }

    public Observable<Object> anonymousLogin(RequestBody requestBody) {
        // ResponseUnwrapper maps each emitted Response<Object> to a plain Object. Each call
        // creates its own instance, so no mapper instance is shared between requests.
        return authApi.anonymousLogin(requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> oauthPhoneLogin(RequestBody request) {
        return authApi.oauthPhoneLogin(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> sendPhoneVerificationCode(String phone, String verificationCode) {
        return authApi.sendPhoneVerificationCode(phone, verificationCode)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> ackLoginType(RequestBody requestBody) {
        return authApi.ackLoginType(requestBody)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getThirdAuthUrl() {
        return authApi.getThirdAuthUrl().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getPublicKey() {
        return authApi.getPublicKey().map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getLdapReturnUrl(String ldapIdentification) {
        return authApi.getLdapReturnUrl(ldapIdentification)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> phoneLogin(RequestBody requestBody) {
        return authApi.phoneLogin(requestBody)
                .map(new ResponseUnwrapper<>());
    }

    /**
     * customizedKey goes into the query without encoding, so it must already be percent-encoded. A
     * null value leaves the parameter out.
     */
    public Observable<Object> loginWithCustomizedKey(String customizedKey, RequestBody requestBody) {
        return authApi.loginWithCustomizedKey(customizedKey, requestBody)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getLoginHistory(String securityKey) {
        return authApi.getLoginHistory(securityKey)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> encryptedLogin(RequestBody requestBody) {
        return authApi.encryptedLogin(requestBody)
                .map(new ResponseUnwrapper<>());
    }

    /**
     * Returns an unexecuted OkHttp Call for a request the caller built. Nothing is sent until
     * execute or enqueue is called, and the result does not pass through ResponseUnwrapper.
     */
    public Call createRequestCall(Request request) {
        return httpManager.newCall(request);
    }

    public Observable<Object> loginThirdPlatform(String thirdPlatform, RequestBody requestBody) {
        return authApi.loginThirdPlatform(thirdPlatform, requestBody)
                .map(new ResponseUnwrapper<>());
    }

    /**
     * The argument fills the {version} path segment; it is not sent as a query value.
     */
    public Observable<Object> queryEnterpriseExpiration(String number) {
        return authApi.queryEnterpriseExpiration(number).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getRandomNum(String account) {
        return authApi.getRandomNum(account).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> smsLogin(RequestBody requestBody) {
        return authApi.smsLogin(requestBody).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> resetPassword(RequestBody request) {
        return authApi.resetPassword(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> loginSmsCheckCode(RequestBody request) {
        return authApi.loginSmsCheckCode(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getServerConfig(RequestBody request) {
        return authApi.getServerConfig(request).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postToDynamicPath(String path, RequestBody request) {
        return authApi.postToDynamicPath(path, request)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> phoneLoginVisitor(RequestBody request) {
        return authApi.phoneLoginVisitor(request)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> registerVisitorEncrypted(RequestBody request) {
        return authApi.registerVisitorEncrypted(request)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> registerWxapp(RequestBody request) {
        return authApi.registerWxapp(request)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> loginWithWxapp(RequestBody request) {
        return authApi.loginWithWxapp(request)
                .map(new ResponseUnwrapper<>());
    }

    public Observable<Object> registerAndLogin(RequestBody request) {
        return authApi.registerAndLogin(request)
                .map(new ResponseUnwrapper<>());
    }
}
