/*
 * Sends each kind of login and pre-login configuration request to the server and turns the replies
 * into android Messages for a handler the caller supplies. Most public methods build a request
 * body from their params, run the call on the RxJava io scheduler and observe it on the main
 * thread. In the observer's onNext they convert the loosely typed result into a model and send the
 * observer's message. For logins they also record session state in shared singletons: login type
 * and enterprise ids in preference stores, user id in UrlManager, security key in RestManager,
 * call URI in DeviceInfoManager. LoginManager itself keeps no mutable fields, so the most recent
 * completed login overwrites that shared state, and callers tell replies apart by the Message what
 * code and by the runtime type of obj.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Message;
import android.utils.NetworkUtil;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.bean.ServerConfigLoginBeforeInfo;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.OauthLoginResponse;
import com.valvirex.android.rest.model.oauth.SchemaTokenLoginResponse;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.oauth.WechatUserInfoResponse;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.android.rest.model.sign.SignResponse;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;
import io.jalrovik.rtc.internal.manager.DeviceInfoManager;
import callback.HttpCallback;
import request.RequestBodies;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Singleton whose public methods start asynchronous requests and return at once; results reach the
 * caller only as Messages posted to the ThreadedHandler passed in, never as return values.
 */
public class LoginManager {

    /**
     * Log tag passed to L by most logging calls in this class; a few calls log without it.
     */
    private static final String TAG = "InitManager";

    /**
     * These names are given to each observer; LOGIN_TAG also serves in loginWithSchema as the tag
     * value that selects the full-login message code and the enterprise bookkeeping.
     */
    private static final String LOGIN_TAG = "login";

    private static final String ANONYMOUS_LOGIN_TAG = "anonymousLogin";

    private static final String SIGN_TAG = "sign";

    private static final String OAUTH_LOGIN_TAG = "oauthLogin";

    private static final String WECHAT_LOGIN_TAG = "wechatLogin";

    private static final String WECHAT_BIND_PHONE_TAG = "wechatBindPhone";

    /**
     * Holder class idiom: the JVM initializes InstanceHolder only when getInstance first touches
     * it, and class initialization runs once, so exactly one LoginManager is built, lazily and
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    /**
     * Returns the single shared instance; because the class holds no per-request fields,
     * concurrent calls only meet in the singletons and preferences they write.
     */
    public static LoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Logs in without user credentials. withAccessServer picks the endpoint: true goes through
     * loginWithCustomizedKey and reports BS_LOGIN_RESPONSE with login type "account", false goes
     * through anonymousLogin and reports BS_ANONYMOUS_LOGIN_RESPONSE with type "anonymous". Both
     * branches then store the same session state, and neither observer overrides onException or
     * onHttpError, so failures get BusinessHttpObserver's own handling.
     */
    public void anonymousLogin(final ThreadedHandler handler, final LoginParams loginParams, boolean withAccessServer) {
        if (withAccessServer) {
            // The first argument is passed to loginWithCustomizedKey unchanged; loginWithAccount
            // passes the same literal, so both reach the same customized login call.
            RestManager.getInstance().loginWithCustomizedKey("ccbbank", RequestBodies.create(loginParams))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>(handler, ANONYMOUS_LOGIN_TAG, Msg.Business.BS_LOGIN_RESPONSE) {

                        @Override
                        public void onNext(Object result, boolean isJSON) {
                            super.onNext(result, isJSON);
                            // When isJSON is false the raw result is forwarded unchanged in obj,
                            // so the handler receives something other than a LoginResponse and has
                            // to check obj's type.
                            if (isJSON) {
                                AppConfigPreference.getInstance().setLoginType("account");
                                // result arrives as a generic Object, so it is serialized back to
                                // JSON text and parsed into LoginResponse; this round trip is how
                                // every onNext in this class gets a typed model from the untyped
                                // result.
                                LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                                // The identity recorded on the response is the account from the
                                // request, not a server field, so the handler reads back the
                                // account it submitted.
                                loginResponse.setIndentity(loginParams.getAccount());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                // User id and security key are installed before the message is
                                // sent, so any request the handler makes on receiving it already
                                // runs with the new session.
                                UrlManager.setUserId(loginResponse.getUserProfile().getId());
                                RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                getMessage().obj = loginResponse;
                            } else {
                                getMessage().obj = result;
                            }
                            // Both branches send the same observer-owned message; only obj differs
                            // between them.
                            handler.sendMessage(getMessage());
                        }
                    });
        } else {
            // Anonymous branch: the same bookkeeping as above, but it reports
            // BS_ANONYMOUS_LOGIN_RESPONSE and logs the whole response.
            RestManager.getInstance().anonymousLogin(RequestBodies.create(loginParams))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>(handler, ANONYMOUS_LOGIN_TAG, Msg.Business.BS_ANONYMOUS_LOGIN_RESPONSE) {

                        @Override
                        public void onNext(Object result, boolean isJSON) {
                            super.onNext(result, isJSON);
                            if (isJSON) {
                                // The login type is written only for a JSON reply, so a non-JSON
                                // reply leaves the previously stored type in place.
                                AppConfigPreference.getInstance().setLoginType("anonymous");
                                LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                                L.i(TAG, "anonymous login response is " + loginResponse.toString());
                                loginResponse.setIndentity(loginParams.getAccount());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                UrlManager.setUserId(loginResponse.getUserProfile().getId());
                                RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                getMessage().obj = loginResponse;
                            } else {
                                getMessage().obj = result;
                            }
                            handler.sendMessage(getMessage());
                        }
                    });
        }
    }

    /**
     * Verifies a phone number for a visitor session through phoneLoginVisitor. Success stores
     * enterprise data, sets up the session as the other logins do and marks anonymousPhoneVerify
     * true. Result, HTTP error and exception are all reported under
     * BS_VERIFICATION_LOGIN_RESPONSE, so the handler tells them apart by obj's type: LoginResponse
     * or raw result, RestMessage or String, or Throwable.
     */
    public void verifyAnonymousPhone(final ThreadedHandler handler, final CodeLoginParams loginParams){
        RestManager.getInstance().phoneLoginVisitor(RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "anonymousPhoneVerify", Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE) {

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            // Enterprise id and membership are stored with the profile's user id
                            // as the first argument, in both EnterpriseInfoPreferences and
                            // ContactPreference.
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            loginResponse.setIndentity(loginParams.getAccount());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            // Marks the phone verification as done; this method writes no login
                            // type.
                            UserConfigPreferences.getInstance().setAnonymousPhoneVerify(true);
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        // autoLogin is always false here; only loginWithAccount,
                        // loginWithLoginParams and loginWithParams pass a caller value through,
                        // yet every login message carries the key so the handler can read it
                        // uniformly.
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Replaces the base HTTP error handling: a JSON error body is parsed into
                    // RestMessage, any other body is sent as the raw String, each in a fresh
                    // Message under the same what code as success.
                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        if (isJSON){
                            RestMessage restMessage = new Gson().fromJson(data, RestMessage.class);
                            Message msg = Message.obtain();
                            msg.obj = restMessage;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                            // For a JSON error body the flag is also set to true, after the
                            // message has been sent; the non-JSON branch leaves it as it was.
                            UserConfigPreferences.getInstance().setAnonymousPhoneVerify(true);
                        }else {
                            Message msg = Message.obtain();
                            msg.obj = data;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }
                    }

                    // Non-HTTP failures are sent as the Throwable itself in obj, under the same
                    // what code, instead of going through the base handling.
                    @Override
                    public void onException(Throwable t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                        handler.sendMessage(msg);
                    }


                });
    }

    /**
     * Fetches the FAQ URL with a plain GET and stores it in UserConfigPreferences. When the
     * network is unavailable it does nothing and sends no message; otherwise each onNext sends
     * BS_SUPPORT_EMOJI, even when the body is missing or cannot be parsed.
     */
    private void fetchDefaultServerConfig(ThreadedHandler handler) {
        // The network check comes before the request is built; when it fails the method returns
        // quietly and the stored FAQ URL keeps its old value.
        if (!NetworkUtil.isNetworkUnavailable(MobileApplication.getContext())) {
            final Request faqUrlRequest = new Request.Builder()
                    .url(UrlManager.getInstance().getFaqUrl())
                    .get()
                    .build();
            // Unlike the RestManager calls, no subscribeOn is applied here; only observeOn moves
            // the callbacks to the main thread.
            GeneralHttpManager.getInstance().get(faqUrlRequest)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Response>("getDefaultServerConfig") {
                    // Both error overrides only delegate to HttpCallback, so this method sends no
                    // message of its own when the request fails.
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(retrofit2.HttpException t, String data, boolean isJSON) {
                        super.onHttpError(t, data, isJSON);
                    }

                    @Override
                    public void onNext(Response t, boolean isJSON) {
                        super.onNext(t, isJSON);
                        // The body is read only for a successful response with a non-null body;
                        // otherwise the stored value is left untouched.
                        if (t != null && t.isSuccessful() && t.body() != null) {
                            try {
                                // An OkHttp response body can be consumed only once, so its text
                                // is read a single time and kept in data for both logging and
                                // parsing.
                                final String data = t.body().string();
                                L.i(TAG, "json: " + data);
                                final JSONObject jsonObject = new JSONObject(data);

                                // getString throws when the faqUrl key is absent; the catch below
                                // logs that and skips saving, but the message after the try is
                                // still sent.
                                final String faqUrl = jsonObject.getString("faqUrl");
                                L.i("faqUrl = " + faqUrl);

                                UserConfigPreferences.getInstance().setFaqUrl(faqUrl);
                            } catch (Exception e) {
                                L.i(TAG, "parse json error " + e.getMessage());
                            }
                        }
                        // Sent whether parsing worked or not, as a completion signal with no obj;
                        // fetchDisplayNameConfig sends the same code, so one call to it can yield
                        // two such messages.
                        Message msg = Message.obtain();
                        msg.what = Msg.Business.BS_SUPPORT_EMOJI;
                        handler.sendMessage(msg);
                    }
                });
        }
    }

    /**
     * Fetches the characters allowed in display names and stores them. It first starts
     * fetchDefaultServerConfig, so the two GETs are in flight together and each delivered onNext
     * sends its own BS_SUPPORT_EMOJI message. Unlike the FAQ fetch, this request is sent without a
     * network check.
     */
    public void fetchDisplayNameConfig(ThreadedHandler handler) {
        final Request displayNameSupportRequest = new Request.Builder()
                .url(UrlManager.getInstance().getDisplayNameSupportUrl())
                .get()
                .build();
        // Started before this request is subscribed, but the two complete independently, so the
        // order of their BS_SUPPORT_EMOJI messages is not fixed.
        fetchDefaultServerConfig(handler);
        // Same threading as the FAQ fetch: no subscribeOn, callbacks observed on the main thread,
        // and error callbacks that only delegate.
        GeneralHttpManager.getInstance().get(displayNameSupportRequest)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new HttpCallback<Response>("getDefaultServerConfig") {
                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                }

                @Override
                public void onHttpError(retrofit2.HttpException t, String data, boolean isJSON) {
                    super.onHttpError(t, data, isJSON);
                }

                @Override
                public void onNext(Response t, boolean isJSON) {
                    super.onNext(t, isJSON);
                    if (t != null && t.isSuccessful() && t.body() != null) {
                        try {
                            final String data = t.body().string();
                            L.i(TAG, "json: " + data);
                            final JSONObject jsonObject = new JSONObject(data);

                            // Same parsing rules as the FAQ fetch: a missing
                            // displayNameSupportCharacters key throws, is logged by the catch, and
                            // nothing is stored.
                            final String displayNameSupportCharacters = jsonObject.getString("displayNameSupportCharacters");
                            UserConfigPreferences.getInstance().setDisplayNameSupportCharacters(displayNameSupportCharacters);
                        } catch (Exception e) {
                            L.i(TAG, "parse json error " + e.getMessage());
                        }
                    }
                    // The what code matches the FAQ fetch and obj is left empty, so the message
                    // alone does not say which of the two requests finished.
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_SUPPORT_EMOJI;
                    handler.sendMessage(msg);
                }
            });
    }

    /**
     * Logs in with a phone number and a one-time code through phoneLogin and sets login type
     * "captcha". Success and both kinds of failure are reported under
     * BS_VERIFICATION_LOGIN_RESPONSE. Unlike verifyAnonymousPhone, it never touches the
     * anonymousPhoneVerify flag.
     */
    public void loginByIdentifyCode(final ThreadedHandler handler, final CodeLoginParams loginParams) {
        RestManager.getInstance().phoneLogin(RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "identifyCodeLogin", Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE) {

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            AppConfigPreference.getInstance().setLoginType("captcha");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            loginResponse.setIndentity(loginParams.getAccount());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        // autoLogin is always false for this login.
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Same error handling as verifyAnonymousPhone: a JSON body becomes a
                    // RestMessage and any other body is sent as a String, with no preference
                    // changes.
                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        if (isJSON){
                            RestMessage restMessage = new Gson().fromJson(data, RestMessage.class);
                            Message msg = Message.obtain();
                            msg.obj = restMessage;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }else {
                            Message msg = Message.obtain();
                            msg.obj = data;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }
                    }

                    // Non-HTTP failures go to the handler as the Throwable in obj, with the same
                    // what code as success.
                    @Override
                    public void onException(Throwable t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                        handler.sendMessage(msg);
                    }


                });
    }

    /**
     * Logs in with account credentials through loginWithCustomizedKey and reports
     * BS_LOGIN_RESPONSE. The caller's autoLogin flag is copied into the message bundle, so the
     * handler receives it back with the reply. The onException and onHttpError overrides only
     * delegate, so failures follow BusinessHttpObserver's own behaviour.
     */
    public void loginWithAccount(final ThreadedHandler handler, final boolean autoLogin, final LoginParams loginParams) {
        RestManager.getInstance().loginWithCustomizedKey("ccbbank", RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, LOGIN_TAG, Msg.Business.BS_LOGIN_RESPONSE) {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        super.onHttpError(t, data, isJSON);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        // Same session bookkeeping as the other logins, with the call URI set
                        // once, after the security key.
                        if (isJSON) {
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            loginResponse.setIndentity(loginParams.getAccount());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        // The caller's autoLogin value, passed through unchanged.
                        getMessage().getData().putBoolean("autoLogin", autoLogin);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Same flow, bookkeeping and message as loginWithAccount; the params are serialized by
     * RequestBodies.create in the same way and only the RestManager call differs, here
     * encryptedLogin.
     */
    public void loginWithLoginParams(final ThreadedHandler handler, final boolean autoLogin, final LoginParams loginParams) {
        RestManager.getInstance().encryptedLogin(RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, LOGIN_TAG, Msg.Business.BS_LOGIN_RESPONSE) {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        super.onHttpError(t, data, isJSON);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            loginResponse.setIndentity(loginParams.getAccount());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        getMessage().getData().putBoolean("autoLogin", autoLogin);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Logs in through a third-party OAuth provider, whose name comes from the params and is handed
     * to loginThirdPlatform. The reply is wrapped in OauthLoginResponse; a JSON reply with no data
     * field is reported as obj null rather than as an error, so the handler must check for null
     * before casting.
     */
    public void oauthLogin(ThreadedHandler handler,OauthLoginParams oauthLoginParams){
        RequestBody requestBody=RequestBodies.create(oauthLoginParams);
        // Passed to loginThirdPlatform separately from the body, although the full params,
        // provider included, are also serialized into requestBody.
        String thirdPlatform = oauthLoginParams.getThirdPlatform();
            RestManager
                    .getInstance()
                    .loginThirdPlatform(thirdPlatform,requestBody)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>(handler, OAUTH_LOGIN_TAG, Msg.Business.BS_LOGIN_RESPONSE){

                        @Override
                        public void onNext(Object result, boolean isJSON) {
                            super.onNext(result, isJSON);
                            // Set before the isJSON check, so even a non-JSON reply switches the
                            // stored login type to "thirdoauth".
                            AppConfigPreference.getInstance().setLoginType("thirdoauth");
                            if (isJSON){
                                // A TypeToken is needed because the type argument of
                                // OauthLoginResponse is erased at runtime; parsed with the raw
                                // class, Gson would leave data as a generic map instead of a
                                // LoginResponse.
                                Type loginResponseType= new TypeToken<OauthLoginResponse<LoginResponse>>(){}.getType();
                                OauthLoginResponse<LoginResponse> response = JsonUtils.fromJsonType(JsonUtils.toJson(result),loginResponseType);
                                LoginResponse loginResponse = response.getData();
                                // A JSON reply without data still sends the message, with obj null
                                // and autoLogin false, and writes no session state.
                                if (null==loginResponse){
                                    getMessage().obj = null;
                                }else {
                                    EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                                    EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                                    ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                                    L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                                    DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                    loginResponse.setIndentity(loginResponse.getIndentity());
                                    DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                    UrlManager.setUserId(loginResponse.getUserProfile().getId());
                                    RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                                    getMessage().obj = loginResponse;
                                }
                            }else {
                                getMessage().obj = result;
                            }
                            // autoLogin is always false for OAuth logins.
                            getMessage().getData().putBoolean("autoLogin", false);
                            L.i(TAG, "Thread:" + Thread.currentThread().getId());
                            L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                            handler.sendMessage(getMessage());
                        }

                    });
        }

    /**
     * Logs in with an SMS code through smsLogin, sets login type "captcha" and clears the
     * lastLoginGuest flag on success. Success and both kinds of failure go out as
     * BS_VERIFICATION_LOGIN_RESPONSE, the same code used by loginByIdentifyCode and
     * verifyAnonymousPhone.
     */
    public void quickLogin(final ThreadedHandler handler, final VerLoginParams loginParams) {
        RestManager.getInstance().smsLogin(RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "quickLogin", Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE) {

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            AppConfigPreference.getInstance().setLoginType("captcha");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            loginResponse.setIndentity(loginParams.getAccount());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            // Written false here and true in loginWithParams, so the flag follows
                            // whichever of those two logins succeeded last.
                            AppConfigPreference.getInstance().setLastLoginGuest(false);
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Non-HTTP failures are sent as the Throwable in obj under the verification
                    // code.
                    @Override
                    public void onException(Throwable t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                        handler.sendMessage(msg);
                    }

                    // HTTP errors: a JSON body becomes a RestMessage, any other body a String,
                    // both under the verification code.
                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        if (isJSON){
                            RestMessage restMessage = new Gson().fromJson(data, RestMessage.class);
                            Message msg = Message.obtain();
                            msg.obj = restMessage;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }else {
                            Message msg = Message.obtain();
                            msg.obj = data;
                            msg.what = Msg.Business.BS_VERIFICATION_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * Registers a new account and logs it in with one request through registerAndLogin. The reply
     * and every error are reported as BS_REGIST_LOGIN_RESPONSE; HTTP error bodies arrive as
     * RestMessage or String and exceptions as the Throwable.
     */
    public void registerLogin(final ThreadedHandler handler, final RegistLoginParams registParams) {
        RestManager.getInstance().registerAndLogin(RequestBodies.create(registParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "registLogin", Msg.Business.BS_REGIST_LOGIN_RESPONSE) {

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        // Set to "account" before the isJSON check, so it changes even for a
                        // non-JSON reply.
                        AppConfigPreference.getInstance().setLoginType("account");
                        if (isJSON) {
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            // The identity comes from the registration's login identifier.
                            loginResponse.setIndentity(registParams.getLoginIdentifier());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }

                    // Exceptions are reported under the registration code rather than a login
                    // code.
                    @Override
                    public void onException(Throwable t) {
                        Message msg = Message.obtain();
                        msg.obj = t;
                        msg.what = Msg.Business.BS_REGIST_LOGIN_RESPONSE;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        if (isJSON){
                            RestMessage restMessage = new Gson().fromJson(data, RestMessage.class);
                            Message msg = Message.obtain();
                            msg.obj = restMessage;
                            msg.what = Msg.Business.BS_REGIST_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }else {
                            Message msg = Message.obtain();
                            msg.obj = data;
                            msg.what = Msg.Business.BS_REGIST_LOGIN_RESPONSE;
                            handler.sendMessage(msg);
                        }
                    }


                });
    }

    /**
     * Logs in with a token carried in a scheme URL: the URL's path is turned into a full URL by
     * UrlManager.getRawUrl, and loginParams are POSTed to it as JSON. tag picks the reply:
     * LOGIN_TAG gives BS_LOGIN_RESPONSE plus enterprise bookkeeping, anything else, null included,
     * gives BS_ANONYMOUS_LOGIN_RESPONSE. withMcuDetect is echoed back in the message bundle.
     */
    public void loginWithSchema(final ThreadedHandler handler, final String schemaUrl,
                                OauthLoginParams loginParams, boolean withMcuDetect, final String tag) {
        L.i(TAG, "schemaTokenLogin url: " + schemaUrl);
        // With no network the method returns before any request is made and the handler gets no
        // message at all, so a caller waiting for a reply has to handle that case itself.
        if (NetworkUtil.isNetworkUnavailable(MobileApplication.getContext())) {
            return;
        }
        // Built directly with OkHttp and JsonUtils rather than RequestBodies.create, with an
        // explicit UTF-8 JSON media type.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(loginParams));
        String urlPath = schemaUrl;
        // Only one leading slash is removed: "/api/token" becomes "api/token" and "//x" becomes
        // "/x"; replaceFirst takes a regex, and "/" matches a literal slash. A URL that
        // StringUtils2.isEmpty rejects is passed on unchanged.
        if (!StringUtils2.isEmpty(schemaUrl)) {
            if (schemaUrl.startsWith("/")) {
                urlPath = schemaUrl.replaceFirst("/", "");
                L.i(TAG, "schemaTokenLogin path: " + urlPath);
            }
        }

        final Request request = new Request.Builder()
                .url(UrlManager.getInstance().getRawUrl(urlPath))
                .post(body)
                .build();

        // No observeOn is applied here, unlike the other requests; the result reaches the caller's
        // thread only through handler.sendMessage.
        GeneralHttpManager.getInstance().post(request)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(new BusinessHttpObserver<Response>(handler, "anonymousLogin", LOGIN_TAG.equals(tag) ? Msg.Business.BS_LOGIN_RESPONSE : Msg.Business.BS_ANONYMOUS_LOGIN_RESPONSE) {
                @Override
                public void onNext(Response t, boolean isJSON) {
                    super.onNext(t, isJSON);
                    // A non-JSON, unsuccessful or bodiless response is sent with obj null.
                    if (isJSON && t.isSuccessful() && t.body() != null) {
                        try {
                            final String data = t.body().string();
                            L.i("AnonymousAttendConferenceActivity", "schema login response: " + data);
                            // The body text is parsed straight into
                            // SchemaTokenLoginResponse<LoginResponse>, with a TypeToken so that
                            // data is typed.
                            final SchemaTokenLoginResponse<LoginResponse> loginResponse = JsonUtils.fromJsonType(data, new TypeToken<SchemaTokenLoginResponse<LoginResponse>>() {}.getType());
                            final LoginResponse respData = loginResponse.getData();
                            // With data present, user id and security key are set for either tag;
                            // only LOGIN_TAG also stores enterprise data and the call URI.
                            if (respData != null) {
                                UrlManager.setUserId(respData.getUserProfile().getId());
                                RestManager.getInstance().initWithKeyAndServices(respData.getSecurityKey());
                                getMessage().obj = respData;
                                if (LOGIN_TAG.equals(tag)) {
                                    EnterpriseInfoPreferences.getInstance().setEnterpriseId(respData.getUserProfile().getId(), respData.getUserProfile().getEnterpriseId());
                                    EnterpriseInfoPreferences.getInstance().setUserInEnterprise(respData.getUserProfile().getId(), respData.getUserInEnterprise());
                                    ContactPreference.getInstance().setEnterpriseId(respData.getUserProfile().getId(), respData.getUserProfile().getEnterpriseId());
                                    L.e(TAG, "login enterpriseId:" + respData.getUserProfile().getEnterpriseId());
                                    DeviceInfoManager.getInstance().setDeviceUri(respData.getCallUri());
                                    respData.setIndentity(respData.getIndentity());
                                    DeviceInfoManager.getInstance().setDeviceUri(respData.getCallUri());
                                    UrlManager.setUserId(respData.getUserProfile().getId());
                                    RestManager.getInstance().initWithKeyAndServices(respData.getSecurityKey());
                                }
                            } else {
                                // Without data the same text is parsed again as RestMessage and
                                // only its user message goes in obj, so the handler gets a String
                                // here and a LoginResponse on success.
                                RestMessage errorResp = JsonUtils.fromJson(data, RestMessage.class);
                                getMessage().obj = errorResp.getUserMessage();
                            }
                        } catch (IOException e) {
                            // A failed body read is reported as obj null, the same as an unusable
                            // response.
                            getMessage().obj = null;
                        }
                    } else {
                        getMessage().obj = null;
                    }
                    // Put on every path, so the handler can read withMcuDetect whatever the
                    // outcome.
                    getMessage().getData().putBoolean("withMcuDetect", withMcuDetect);
                    handler.sendMessage(getMessage());
                }
            });
    }

    /**
     * Asks the server, before any login, for a fixed set of configuration values; the reply is
     * converted to ServerConfigLoginBeforeInfo and sent as BS_SERVER_CONFIG_LOGIN_BEFORE. No
     * session state is written.
     */
    public void fetchLoginBeforeConfig(final ThreadedHandler handler) {
        ArrayList<String> excludeConfigNameList = new ArrayList<>();
        // The request names exactly two configs to include and sends an empty exclude list.
        List<String> includeConfigNameList = new ArrayList<>();
        includeConfigNameList.add("privacyPolicyEnUrl");
        includeConfigNameList.add("servicePolicyEnUrl");
        // A raw Map holds both lists under their key names; RequestBodies.create turns it into the
        // request body.
        Map map = new HashMap<>();
        map.put("excludeConfigNameList", excludeConfigNameList);
        map.put("includeConfigNameList", includeConfigNameList);
        RestManager.getInstance().getServerConfig(RequestBodies.create(map))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, LOGIN_TAG, Msg.Business.BS_SERVER_CONFIG_LOGIN_BEFORE) {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        super.onHttpError(t, data, isJSON);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            // Converted through the same JSON round trip as the login replies;
                            // non-JSON replies pass through raw.
                            ServerConfigLoginBeforeInfo loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), ServerConfigLoginBeforeInfo.class);
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Logs in with an SMS check code given as a raw Map to loginSmsCheckCode. Success stores
     * session state, sets login type "account" and lastLoginGuest true, and reports
     * BS_LOGIN_RESPONSE with the caller's autoLogin flag. Failures go to the delegating overrides.
     */
    public void loginWithParams(final ThreadedHandler handler, final boolean autoLogin, final Map loginParams) {
        RestManager.getInstance().loginSmsCheckCode(RequestBodies.create(loginParams))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, LOGIN_TAG, Msg.Business.BS_LOGIN_RESPONSE) {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(HttpException t, String data, boolean isJSON) {
                        super.onHttpError(t, data, isJSON);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            AppConfigPreference.getInstance().setLoginType("account");
                            LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.i(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            // The params are an untyped Map, so the identity is taken from the
                            // cell phone in the returned profile.
                            loginResponse.setIndentity(loginResponse.getUserProfile().getCellPhone());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            // True here and false in quickLogin, while the stored login type is
                            // still "account".
                            AppConfigPreference.getInstance().setLastLoginGuest(true);
                            getMessage().obj = loginResponse;
                        } else {
                            getMessage().obj = result;
                        }
                        // The caller's autoLogin value, passed through unchanged.
                        getMessage().getData().putBoolean("autoLogin", autoLogin);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Binds a phone number to a third-party account through oauthPhoneLogin and logs in with the
     * result. The reply handling matches oauthLogin, but the message code is
     * BS_WECHAT_LOGIN_RESPONSE, which loginWithWechat also uses.
     */
    public void bindWechatPhone(ThreadedHandler handler, WechatBindPhoneParams params) {
        L.i(TAG, "wechatBindPhone");
        RequestBody requestBody = RequestBodies.create(params);
        RestManager.getInstance().oauthPhoneLogin(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, WECHAT_BIND_PHONE_TAG, Msg.Business.BS_WECHAT_LOGIN_RESPONSE) {
                    @Override
                    public void onNext(Object t, boolean isJSON) {
                        super.onNext(t, isJSON);
                        // Set before the isJSON check, as in oauthLogin.
                        AppConfigPreference.getInstance().setLoginType("thirdoauth");
                        if (isJSON){
                            // TypeToken keeps the LoginResponse type argument so data is parsed
                            // into the model, not a generic map.
                            Type loginResponseType = new TypeToken<OauthLoginResponse<LoginResponse>>(){}.getType();
                            OauthLoginResponse<LoginResponse> response = JsonUtils.fromJsonType(JsonUtils.toJson(t), loginResponseType);
                            // As in the oauthLogin path, obj is sent as null when data is
                            // missing.
                            LoginResponse loginResponse = response.getData();
                            if (null == loginResponse) {
                                getMessage().obj = null;
                            } else {
                            EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                            ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                            L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            loginResponse.setIndentity(loginResponse.getIndentity());
                            DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                            UrlManager.setUserId(loginResponse.getUserProfile().getId());
                            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                            getMessage().obj = loginResponse;
                            }
                        }else {
                            getMessage().obj = t;
                        }
                        // autoLogin is always false here.
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Logs in with a WeChat app credential through loginWithWxapp. In a JSON reply the status
     * picks the payload type: 10500 puts a WechatUserInfoResponse in obj, and 10200 puts a
     * LoginResponse in obj after the full session bookkeeping. Both are sent as
     * BS_WECHAT_LOGIN_RESPONSE, the code bindWechatPhone also uses.
     */
    public void loginWithWechat(ThreadedHandler handler, WechatLoginParams params) {
        L.i(TAG, "wechatLogin");
        RequestBody requestBody = RequestBodies.create(params);
        RestManager.getInstance().loginWithWxapp(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, WECHAT_LOGIN_TAG, Msg.Business.BS_WECHAT_LOGIN_RESPONSE) {
                    @Override
                    public void onNext(Object t, boolean isJSON) {
                        super.onNext(t, isJSON);
                        L.i("jdoe "+t.toString());
                        // Set before the isJSON check, so any reply switches the stored login type
                        // to "thirdoauth".
                        AppConfigPreference.getInstance().setLoginType("thirdoauth");
                        if (isJSON) {
                            // data is kept as a generic Object because its shape depends on
                            // status; each branch serializes it again and parses it into its own
                            // class.
                            Type userInfoResponseType = new TypeToken<OauthLoginResponse<Object>>() {}.getType();
                            OauthLoginResponse<Object> userInfo = JsonUtils.fromJsonType(JsonUtils.toJson(t), userInfoResponseType);
                            L.i("jdoe-" + userInfo.getInfo());
                            Object data = userInfo.getData();
                            // Any status other than these two sends the message with obj as
                            // getMessage() already had it, since neither branch assigns it.
                            if (userInfo.getStatus() == 10500) {
                                WechatUserInfoResponse wechatUserInfoResponse = JsonUtils.fromJson(JsonUtils.toJson(data), WechatUserInfoResponse.class);
                                getMessage().obj = wechatUserInfoResponse;
                            } else if (userInfo.getStatus() == 10200) {
                                LoginResponse loginResponse = JsonUtils.fromJson(JsonUtils.toJson(data), LoginResponse.class);
                                EnterpriseInfoPreferences.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                                EnterpriseInfoPreferences.getInstance().setUserInEnterprise(loginResponse.getUserProfile().getId(), loginResponse.getUserInEnterprise());
                                ContactPreference.getInstance().setEnterpriseId(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId());
                                L.e(TAG, "login enterpriseId:" + loginResponse.getUserProfile().getEnterpriseId());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                loginResponse.setIndentity(loginResponse.getIndentity());
                                DeviceInfoManager.getInstance().setDeviceUri(loginResponse.getCallUri());
                                UrlManager.setUserId(loginResponse.getUserProfile().getId());
                                RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
                                getMessage().obj = loginResponse;
                            }
                        } else {
                            // A non-JSON reply is forwarded raw in obj.
                            getMessage().obj = t;
                        }
                        getMessage().getData().putBoolean("autoLogin", false);
                        L.i(TAG, "Thread:" + Thread.currentThread().getId());
                        L.i(TAG, "msg.what:" + getMessage().what + ",msg:" + getMessage());
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Posts a signature request through postDynamicBody to the URL carried in params, with the
     * same params object serialized as the body. The reply is sent as a SignResponse, or raw when
     * not JSON, under BS_POST_SIGNATURE_RESPONSE; no session state changes.
     */
    public void sign(final ThreadedHandler handler, final SignParams params) {
        RestManager.getInstance().postDynamicBody(params.getUrl(),RequestBodies.create(params)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SIGN_TAG, Msg.Business.BS_POST_SIGNATURE_RESPONSE) {
                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            // Converted through the JSON round trip into SignResponse.
                            SignResponse response = JsonUtils.fromJson(JsonUtils.toJson(result), SignResponse.class);
                            getMessage().obj = response;
                        } else {
                            getMessage().obj = result;
                        }
                        handler.sendMessage(getMessage());
                    }
                });
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LoginManager() {

    }
}
