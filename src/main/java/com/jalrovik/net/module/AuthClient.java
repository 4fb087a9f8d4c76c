package com.jalrovik.net.module;

import android.content.Context;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.g0_2;

import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Wraps AuthApi. Each method forwards its arguments unchanged and applies a new ResponseUnwrapper
 * to the result.
 */
public class AuthClient extends BaseRestClient {
    private AuthApi authApi;

    public AuthClient(Context context) {
        // Passes null for the interceptor list, so this constructor adds no interceptors of its
        // own.
        this(context, null);
    }

    public AuthClient(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        // The base URL string is read once, when the client is built.
        authApi = ServiceFactory.create(UrlManager.getBaseUrlString(), AuthApi.class);
    }

    public g0_2<Object> anonymousLogin(RequestBody requestBody) {
        return authApi.anonymousLogin(requestBody).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> oauthPhoneLogin(RequestBody request) {
        return authApi.oauthPhoneLogin(request).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> sendPhoneVerificationCode(String countryCode, String phoneNumber) {
        return authApi.sendPhoneVerificationCode(countryCode, phoneNumber)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> ackLoginType(RequestBody requestBody) {
        return authApi.ackLoginType(requestBody)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getThirdAuthUrl() {
        return authApi.getThirdAuthUrl().M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getPublicKey() {
        return authApi.getPublicKey().M3(new ResponseUnwrapper<>());
    }

    /**
     * ldapIdentification must already be percent-encoded, because the API sends it as given.
     */
    public g0_2<Object> getLdapReturnUrl(String ldapIdentification) {
        return authApi.getLdapReturnUrl(ldapIdentification)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> phoneLogin(RequestBody requestBody) {
        return authApi.phoneLogin(requestBody)
                .M3(new ResponseUnwrapper<>());
    }

    /**
     * customizedKey must already be percent-encoded, because the API sends it unencoded.
     */
    public g0_2<Object> loginWithCustomizedKey(String customizedKey, RequestBody requestBody) {
        return authApi.loginWithCustomizedKey(customizedKey, requestBody)
                .M3(new ResponseUnwrapper<>());
    }

    /**
     * The account argument is sent as the securityKey query, not under an account name.
     */
    public g0_2<Object> getLoginHistory(String account) {
        return authApi.getLoginHistory(account)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> encryptedLogin(RequestBody requestBody) {
        return authApi.encryptedLogin(requestBody)
                .M3(new ResponseUnwrapper<>());
    }

    /**
     * Skips AuthApi and ResponseUnwrapper. The result is a plain OkHttp Call, and all response
     * handling falls to the caller.
     */
    public Call createRequestCall(Request request) {
        return ServiceFactory.createCall(request);
    }

    public g0_2<Object> loginThirdPlatform(String thirdPlatform, RequestBody requestBody) {
        return authApi.loginThirdPlatform(thirdPlatform, requestBody)
                .M3(new ResponseUnwrapper<>());
    }

    /**
     * number fills the {version} path segment, and Retrofit percent-encodes it.
     */
    public g0_2<Object> queryEnterpriseExpiration(String number) {
        return authApi.queryEnterpriseExpiration(number).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getRandomNum(String account) {
        return authApi.getRandomNum(account).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> smsLogin(RequestBody requestBody) {
        return authApi.smsLogin(requestBody).M3(new ResponseUnwrapper<>());
    }

    /**
     * PUTs an encrypted body. ConferenceClient.resetPassword instead requests a verification code.
     */
    public g0_2<Object> resetPassword(RequestBody request) {
        return authApi.resetPassword(request).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> loginSmsCheckCode(RequestBody request) {
        return authApi.loginSmsCheckCode(request).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getServerConfig(RequestBody request) {
        return authApi.getServerConfig(request).M3(new ResponseUnwrapper<>());
    }

    /**
     * path may be relative to the base URL or absolute. If it is absolute, the request goes to
     * that host.
     */
    public g0_2<Object> postToDynamicPath(String path, RequestBody request) {
        return authApi.postToDynamicPath(path, request)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> phoneLoginVisitor(RequestBody request) {
        return authApi.phoneLoginVisitor(request)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> registerVisitorEncrypted(RequestBody request) {
        return authApi.registerVisitorEncrypted(request)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> registerWxapp(RequestBody request) {
        return authApi.registerWxapp(request)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> loginWithWxapp(RequestBody request) {
        return authApi.loginWithWxapp(request)
                .M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> registerAndLogin(RequestBody request) {
        return authApi.registerAndLogin(request)
                .M3(new ResponseUnwrapper<>());
    }
}
