/*
 * Wraps a set of account, login and enterprise REST calls behind one lazily created singleton,
 * turning each RxJava response into a single value handed to a caller-supplied Callback. Every
 * method follows the same path: build any request body, get an Observable from RestManager, run
 * the request on the RxJava IO scheduler, switch to the Android main thread, and route the outcome
 * through one of three BaseBusinessHttpObserver overrides for thrown exceptions, HTTP error
 * responses and successful data. Several methods report both success and failure with
 * ErrorDataResponse, building one with code 200 locally on success and parsing the server's error
 * body on failure. No state is shared between calls beyond the singleton itself.
 */
package com.valvirex.android.manager;

import android.util.ArrayMap;

import com.valvirex.android.bean.LoginHistoryBean;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.jalrovik.net.manager.RestManager;

import callback.Callback;
import app.json.JsonUtils;
import app.http.observer.BaseBusinessHttpObserver;
import request.MediaTypeUtils;
import request.RequestBodies;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Callers reach it only through getInstance since the constructor is private; every callback below
 * arrives on the Android main thread, so handlers run on the UI thread.
 */
public class JalrovikApiManager {
    private static final String TAG = "JalrovikApiManager";

    /**
     * Returns the single instance held by SingletonHolder; the holder class is initialized, and
     * the instance built, on the first call, and JVM class initialization makes that creation
     * happen once even with concurrent callers.
     */
    public static JalrovikApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //修改手机号
    public void changePhone(long userId, String phone, String code, Callback<Object, Void> callback) {
        // Changes the user's phone number by sending the new number and its verification code. The
        // callback receives an ErrorDataResponse with code 200 on success, the parsed error body
        // on a JSON HTTP error, null on a non-JSON HTTP error, and the Throwable itself on an
        // exception, so callers must check the runtime type of the value.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userPhone", phone);
        paramsMap.put("verificationCode", code);

        RequestBody body = RequestBodies.fromMap(paramsMap);

        // subscribeOn moves the network call to the IO scheduler and observeOn delivers every
        // override below on the main thread; without observeOn the callback would run on a
        // background thread.
        RestManager.getInstance().updatePivotorPhone(userId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("changePhone") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object o, boolean isJson) {
                    super.onNext(o, isJson);
                    // The response body is ignored; a locally built response with code 200 stands
                    // for success so callers can test one error-code field for both outcomes.
                    ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                    errorDataResponse.setErrorCode(200);
                    callback.apply(errorDataResponse);
                }
            });

    }


    /**
     * Fetches notice data about files nearing expiry for a caller-built request body and converts
     * it into a FileDueDataBean. Every failure path delivers null, with no distinction between a
     * missing observable, a network exception and an HTTP error.
     */
    public void getFileDueData(RequestBody body,
            Callback<FileDueDataBean, Void> callback) {

        Observable<Object> observable = RestManager.getInstance()
            .getNearExpireVodNotice(body);
        // RestManager may hand back no Observable here; the null check answers the callback with
        // null immediately instead of building the subscribe chain on a null reference.
        if (observable == null) {
            callback.apply(null);
            return;
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("getFileDueData") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(null);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr,
                        boolean isJson) {
                    // Unlike the other handlers this one does not call super.onHttpError before
                    // answering with null.
                    callback.apply(null);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    try {
                        // Serializes the loosely typed parsed object back to JSON and deserializes
                        // it into the bean class, giving typed fields. If conversion throws, the
                        // stack trace is printed and the callback receives nothing for this
                        // response.
                        FileDueDataBean loginHistoryBean = JsonUtils
                            .fromJson(JsonUtils.toJson(objData), FileDueDataBean.class);
                        callback.apply(loginHistoryBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    //获取用户登录类型
    public void getLoginType(String userId, String domain, Callback<Object, Void> callback) {
        // Asks the server which login type applies to an account within a domain. The map is
        // serialized to a JSON string and wrapped with the JSON media type, rather than built
        // through RequestBodies.fromMap as several other methods do.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("account", userId);
        paramsMap.put("domain", domain);
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonMediaType(),
            JsonUtils.toJson(paramsMap));

        RestManager.getInstance().ackLoginType(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("getLoginType") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    try {
                        JSONObject dataObject = new JSONObject(JsonUtils.toJson(objData));
                        // optInt yields 0 when the data field is missing or not numeric, so such a
                        // response reaches the callback as 0 rather than as an error. Example: a
                        // body of {"data":2} delivers the Integer 2.
                        callback.apply(dataObject.optInt("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    //获取公共密钥(登录加密使用)
    public void getRsaPublicKeyForLogin(Callback<Object, Void> callback) {
        // Retrieves the server's public key used for login encryption; success delivers a String,
        // while failures deliver the Throwable, a parsed ErrorDataResponse or null, following the
        // same pattern as changePhone.
        RestManager.getInstance().getPublicKey()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("getRSAPublicKeyForLogin") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    try {
                        JSONObject dataObject = new JSONObject(JsonUtils.toJson(objData));
                        // optString never returns null, so an absent pubkey field still reaches
                        // the callback as a String.
                        callback.apply(dataObject.optString("pubkey"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * 获取手机号的验证码
     */
    public void getVerifyCode(String accessToken, String productType, String userPhone,
            Callback<Object, Void> callback) {
        // Requests an SMS verification code for a phone number, passing the access token and
        // product type through to the REST call alongside a body holding only the phone.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", userPhone);
        RequestBody body = RequestBodies.fromMap(paramsMap);

        RestManager.getInstance()
            .postVerificationCode(accessToken, productType, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("getVerifyCode") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    // Unlike the sibling methods, this handler does not check isJson before
                    // parsing the error body, so every HTTP error goes through the JSON parser.
                    ErrorDataResponse errorDataResponse = JsonUtils
                        .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                    callback.apply(errorDataResponse);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                    errorDataResponse.setErrorCode(200);
                    callback.apply(errorDataResponse);
                }
            });
    }

    /**
     * 重置密码请求接口
     */
    public void resetPassword(String email, Callback<Object, Void> callback) {
        // Despite the method name, this issues the login-history request for the given email and
        // delivers a LoginHistoryBean on a JSON success; exceptions and HTTP errors both deliver
        // null.
        RestManager.getInstance().getLoginHistory(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("resetPassword") {

                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.apply(null);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    callback.apply(null);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    // A non-JSON success body produces no callback at all, so the caller receives
                    // nothing in that case.
                    if (isJson) {
                        LoginHistoryBean loginHistoryBean = JsonUtils
                            .fromJson(JsonUtils.toJson(objData), LoginHistoryBean.class);
                        callback.apply(loginHistoryBean);
                    }
                }
            });
    }


    /**
     * 查询 Banner 列表
     */
    public void queryBanners(Callback<List<BannerData>, Void> callback) {
        // Loads the banner list and delivers it as List<BannerData>, or null on any exception or
        // HTTP error.
        RestManager.getInstance().getBannerList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("queryBannerApi") {

                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.apply(null);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    callback.apply(null);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    if (isJson) {
                        // TYPE_BANNER_LIST supplies the generic list type so the JSON array is
                        // deserialized into BannerData elements rather than untyped objects.
                        List<BannerData> bannerDatas = JsonUtils
                            .fromJsonType(JsonUtils.toJson(objData), TypeDefine.TYPE_BANNER_LIST.getType());
                        callback.apply(bannerDatas);
                    }
                }
            });
    }

    /**
     * 查询访客过期时间
     */
    public void getGuestExpirationTime(String version, Callback<Object, Void> callback) {
        // Queries the enterprise guest expiration value for the given version and delivers it as
        // an Integer; exceptions and HTTP errors hand the Throwable itself to the callback.
        RestManager.getInstance().queryEnterpriseExpiration(version)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("guestExpirationTim") {
                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.apply(t);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    // Skips super.onHttpError and passes the HttpException straight through,
                    // letting the caller read its status code.
                    callback.apply(e);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    try {
                        // optInt falls back to 0 when entGuestExpirationTime is missing, so a
                        // response like {} yields 0 rather than an error.
                        int guest_expiration_time = new JSONObject(JsonUtils.toJson(objData))
                            .optInt("entGuestExpirationTime");
                        callback.apply(guest_expiration_time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * Looks up one enterprise rule by key and delivers its value as a String; the same key both
     * selects the request and names the response field to read. Any exception or HTTP error
     * delivers an empty string instead.
     */
    public void getValueByKey(final String key, Callback<Object, String> callback) {
        RestManager.getInstance().getEnterpriseRules(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("resetPassword") {

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    if (isJson) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(JsonUtils.toJson(objData));
                            // getString throws JSONException when the key is absent, which is
                            // caught below with no callback; for example, key "rule" against the
                            // body {"other":"x"} leaves the caller without an answer.
                            String mFilterString = jsonObject.getString(key);
                            callback.apply(mFilterString);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.apply("");
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    callback.apply("");
                }

            });
    }


    /**
     * 重置密码
     */
    public void resetPasswordByParams(ArrayMap<String, Object> paramsMap,
            Callback<Object, Void> callback) {
        // Sends caller-supplied reset parameters through RequestBodies.fromMap; success yields an
        // ErrorDataResponse with code 200 only when the body is JSON, and failures follow the same
        // Throwable, parsed-error or null pattern as changePhone.
        RequestBody body = RequestBodies.fromMap(paramsMap);
        RestManager.getInstance().resetPassword(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("resetPassword") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                        errorDataResponse.setErrorCode(200);
                        callback.apply(errorDataResponse);
                    }
                }
            });
    }

    /**
     * Submits the login SMS check-code parameters; the callback gets an ErrorDataResponse whose
     * code reflects the server's success flag, a parsed error body on a JSON HTTP error, or null
     * on an exception or a non-JSON error.
     */
    public void sendCodeMessage(ArrayMap<String, Object> paramsMap,
            Callback<ErrorDataResponse, Void> callback) {
        RequestBody body = RequestBodies.fromMap(paramsMap);
        RestManager.getInstance().loginSmsCheckCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("sendCodeMessage") {
                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.apply(null);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    if (isJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(objData));
                            // getBoolean throws when success is missing or not a boolean, and the
                            // catch below handles that without calling back.
                            Boolean mSuccess = jsonObject.getBoolean("success");

                            ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                            // Maps the flag onto HTTP-like codes: {"success":true} becomes 200 and
                            // {"success":false} becomes 400, so callers check the code the same
                            // way as for the other methods.
                            errorDataResponse.setErrorCode(mSuccess ? 200 : 400);
                            callback.apply(errorDataResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }


    //校验用户密码
    public void verifyPasswordByUserId(long userId, String code,
            Callback<Object, Void> callback) {

        // Checks a plain-text password for a user profile; userId is boxed as a Long and so
        // serializes as a JSON number, and the map is sent as a JSON body with the JSON media
        // type.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userProfileId", userId);
        paramsMap.put("unencryptedPassword", code);
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonMediaType(),
            JsonUtils.toJson(paramsMap));

        RestManager.getInstance().verifyUserPassword(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("verifyPasswordByUserId") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    callback.apply(e);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    if (isJson) {
                        ErrorDataResponse errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                        callback.apply(errorDataResponse);
                    } else {
                        callback.apply(null);
                    }
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    // Any successful response counts as a correct password here, since the body is
                    // not inspected.
                    ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                    errorDataResponse.setErrorCode(200);
                    callback.apply(errorDataResponse);
                }
            });
    }


    /**
     * 访客注册
     */
    public void visitorRegister(ArrayMap<String, Object> paramsMap,
            Callback<ErrorDataResponse, Void> callback) {
        // Registers a visitor using the caller's parameters. Here null means success and every
        // failure produces a non-null ErrorDataResponse, the reverse of the convention used by
        // changePhone and similar methods.
        RequestBody body = RequestBodies.fromMap(paramsMap);
        RestManager.getInstance().registerVisitorEncrypted(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseBusinessHttpObserver<Object>("visitorRegister") {
                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    // Exceptions carry no server code, so -1 marks a local failure and the
                    // exception message becomes the error text.
                    ErrorDataResponse errorDataResponse = new ErrorDataResponse();
                    errorDataResponse.setErrorCode(-1);
                    errorDataResponse.setErrorMsg(t.getMessage());
                    callback.apply(errorDataResponse);
                }

                @Override
                public void onHttpError(HttpException e, String errorBodyStr, boolean isJson) {
                    super.onHttpError(e, errorBodyStr, isJson);
                    ErrorDataResponse errorDataResponse;
                    if (isJson) {
                        errorDataResponse = JsonUtils
                            .fromJsonType(errorBodyStr, TypeDefine.TYPE_ERROR_DATA.getType());
                    } else {
                        // For a non-JSON error body the HTTP status code and reason phrase from
                        // the HttpException fill the response, so a 503 reply yields errorCode
                        // 503.
                        errorDataResponse = new ErrorDataResponse();
                        errorDataResponse.setErrorCode(e.code());
                        errorDataResponse.setErrorMsg(e.message());
                    }
                    callback.apply(errorDataResponse);
                }

                @Override
                public void onNext(Object objData, boolean isJson) {
                    super.onNext(objData, isJson);
                    // The success body is ignored and null is delivered, which callers of this
                    // method read as no error.
                    callback.apply(null);
                }
            });
    }


    /**
     * Private so that SingletonHolder.INSTANCE stays the only instance.
     */
    private JalrovikApiManager() {

    }

    /**
     * Holder idiom: this nested class is not initialized until getInstance first reads INSTANCE,
     * which gives lazy creation without explicit locking.
     */
    private static class SingletonHolder {

        private static final JalrovikApiManager
                INSTANCE = new JalrovikApiManager();
    }
}
