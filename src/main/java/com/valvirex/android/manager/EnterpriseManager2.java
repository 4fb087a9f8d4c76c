/*
 * Sends enterprise-related REST requests through RestManager and turns each outcome into an
 * Android Message tagged with a Msg.Business code. Each request that reaches RestManager
 * subscribes on the RxJava IO scheduler and observes on the Android main thread. The
 * BusinessHttpObserver callbacks therefore run on the main thread and forward messages through the
 * MessageDispatcher, from the caller's moduleTag to ModuleTag.ACTIVITY_PROXY_MODULE. Failure
 * messages carry either the Throwable itself or a Bundle with the keys "isJSON" and "data",
 * depending on the method and callback. createEnterprise reports success to the caller's
 * ThreadedHandler, writes the new enterprise id to preferences, then saves and posts a notice
 * through notifyEnterpriseCreated. The class is a lazily created singleton, and searchEnterprises
 * keeps a counter in it that works with per-user preferences to limit searches in a 12-hour
 * window.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ThreadedHandler;

import com.valvirex.android.R;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.EntranceResponse;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.rest.model.contact.EnterpriseResponse;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.json.JsonUtils;
import module.MessageDispatcher;
import app.http.observer.BusinessHttpObserver;
import request.MediaTypeUtils;
import request.RequestBodies;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

/**
 * 
 * 作用：与企业相关的业务
 */

public class EnterpriseManager2 {

    /**
     * Log tag, used by the empty-id check in isEnterprisePay.
     */
    private static final String TAG = "EnterpriseManager";
    /**
     * Search counter for searchEnterprises, raised once per onNext and compared with 50. It lives
     * on the singleton, so it persists across calls for the life of the process. It is not written
     * to preferences and is not keyed by user, while the first-search time and the surpass flag it
     * works with are stored per user id. It is reset to 0 only when the 12-hour window has passed.
     */
    public int retryCount;
    private ThreadedHandler handler;

    /**
     * Private so that instances come only from getInstance.
     */
    private EnterpriseManager2() {
    }

    /**
     * Returns the one shared instance, so state such as retryCount is the same for every caller.
     * Loading SingletonHolder on the first call creates the instance, and the JVM's
     * class-initialization rules make that happen once without explicit locking.
     */
    public static EnterpriseManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class, initialized only when getInstance first reads INSTANCE.
     */
    private static class SingletonHolder {
        private static final EnterpriseManager2 INSTANCE = new EnterpriseManager2();
    }

    /**
     * Turns a search result into CompanyResponse beans in the array's order. An empty JSON array
     * gives an empty list, and two objects give a list of two.
     */
    private List<CompanyResponse> parseCompanyList(Object result){
        List<CompanyResponse> list = new ArrayList<>();
        // The result arrives as a plain Object, so it is serialized back to JSON text and reparsed
        // as a tree. Gson's getAsJsonArray throws IllegalStateException when the top-level value
        // is not an array, and that exception leaves this method before any list is returned.
        JsonArray jsonArray = new JsonParser().parse(JsonUtils.toJson(result)).getAsJsonArray();
        // One Gson instance converts every element of the array.
        Gson gson = new Gson();
        for (JsonElement emp : jsonArray) {
            CompanyResponse userBean = gson.fromJson(emp , CompanyResponse.class);
            list.add(userBean);
        }

        return list;
    }

    /**
     * 作用：创建企业
     */
    public void createEnterprise(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, EnterpriseParams enterpriseParams, Context context,
            DatabaseAccessor databaseAccessor) {
        // The EnterpriseParams are serialized into the request body by RequestBodies.fromObject.
        // On a JSON success, the new id is stored under the logged-in user's id in three
        // preference entries. BS_CREATE_ENTERPRISE then goes to toHandler rather than to the
        // dispatcher, and the notice is created after that. Both failure paths go to the
        // dispatcher as BS_CREATE_ENTERPRISE_FAILE with a Bundle.
        RestManager.getInstance().postExternalEnterprise(RequestBodies.fromObject(enterpriseParams))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("createEnterprise") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // When the response carries no JSON, nothing happens: no preference is written
                    // and no message is sent, so the caller hears neither success nor failure.
                    if (hasJson) {
                        // The result Object is serialized back to JSON text and mapped onto
                        // EnterpriseResponse; its id and timestamp feed the steps below.
                        EnterpriseResponse enterpriseRsp = JsonUtils
                            .fromJson(JsonUtils.toJson(result), EnterpriseResponse.class);
                        // The user id is read from databaseAccessor's login response on each call.
                        // A null login response or profile throws a NullPointerException here,
                        // before any preference is written.
                        EnterpriseInfoPreferences.getInstance().setEnterpriseId(
                            databaseAccessor.getLoginResponse().getUserProfile().getId(),
                            enterpriseRsp.getId());
                        // Marks, for this user, that the enterprise was created through this API
                        // call.
                        EnterpriseInfoPreferences.getInstance()
                            .setIsApiCreateEnterprise(databaseAccessor.getLoginResponse().getUserProfile().getId(), true);
                        // ContactPreference keeps its own copy of the enterprise id under the same
                        // user id, so both stores hold the same value after a successful create.
                        ContactPreference.getInstance().setEnterpriseId(
                            databaseAccessor.getLoginResponse().getUserProfile().getId(), enterpriseRsp.getId());
                        // The success message carries the parsed EnterpriseResponse as obj for the
                        // handler to read.
                        Message message = Message.obtain();
                        message.what = Msg.Business.BS_CREATE_ENTERPRISE;
                        message.obj = enterpriseRsp;
                        toHandler.sendMessage(message);

                        // Runs after the success message has been sent. If the timestamp cannot be
                        // parsed, the exception is thrown after the caller already has
                        // BS_CREATE_ENTERPRISE, and no notice is saved.
                        notifyEnterpriseCreated(toHandler, context, databaseAccessor, enterpriseRsp.getTimestamp());
                    }
                }

                // Transport or parsing exceptions get isJSON false. Their data is
                // throwable.getMessage(), which can be null for exceptions created without a
                // message.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON", false);
                    bundle.putString("data", throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_CREATE_ENTERPRISE_FAILE;
                    dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }

                // The server's response body goes in data, and hasJson tells the receiver whether
                // that body can be parsed as JSON. The message code is the same as in onException,
                // so only the Bundle contents tell the two apart.
                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON", hasJson);
                    bundle.putString("data", responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_CREATE_ENTERPRISE_FAILE;
                    dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);// 发送消息
                }
            });

    }

    /**
     * 作用：创建企业成功以后,发送消息通知
     * 
     * @param timestamp
     */
    private void notifyEnterpriseCreated(ThreadedHandler threadedHandler, final Context context,
            final DatabaseAccessor databaseAccessor, String timestamp) {
                // Builds the local notice record that announces the new enterprise; its title and
                // description come from string resources through the given Context.
                MessageData msgData = new MessageData();
                msgData.setMsgTitle(context.getString(R.string.enterprise_create_success));
                msgData.setMsgDesc(context.getString(R.string.enterpise_create_success_news_tip));
                // Long.parseLong throws NumberFormatException when timestamp is null or not a
                // decimal long. For example, "12345" becomes 12345L, while "" or "12.5" throws.
                msgData.setTimestamp(Long.parseLong(timestamp));
                // The notice is tied to the logged-in user, with the same lookup as
                // createEnterprise, so the same null login data would throw here.
                msgData.setUserId(databaseAccessor.getLoginResponse().getUserProfile().getId());
                msgData.setMsgType(0);
                msgData.setSpecial(false);

                // The record is saved before the message is posted, so it is already stored when
                // the handler receives it.
                NoticeNewsManager.getInstance().saveMessage(msgData, databaseAccessor);

                Message msg = Message.obtain();
                // The message code is the literal 10106 rather than a Msg.Business constant, so
                // the receiving handler must compare against that same literal.
                msg.what = 10106;
                msg.obj = msgData;
                threadedHandler.sendMessage(msg);
    }

    public void queryTicketsEnter(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, long userId, DatabaseAccessor databaseAccessor){
        // Requests the activation data for userId. A JSON success is parsed into RestResponse and
        // dispatched as BS_TICKETS_ENTER_SUCCESS. Both failure paths use BS_TICKETS_ENTER_FAIL,
        // but with different obj types.
        RestManager.getInstance().getEnterpriseActivation(userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("ticketsEnter") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // Without JSON no message is sent, so the receiver waits with no outcome.
                    if(hasJson) {
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_TICKETS_ENTER_SUCCESS;
                        dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }

                }

                // obj is the Throwable itself here, while onHttpError below puts a Bundle in obj
                // under the same code. A receiver of BS_TICKETS_ENTER_FAIL must check the obj type
                // before casting.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_TICKETS_ENTER_FAIL;
                    dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }

                // HTTP errors carry the response body and its JSON flag in a Bundle.
                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_TICKETS_ENTER_FAIL;
                    dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            });
    }

    public void updateApplyToJoin(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, boolean applyToJoin, DatabaseAccessor databaseAccessor){
        // The map is String to String, so the flag is sent as text. For example, enterpriseId "88"
        // with applyToJoin true serializes to {"enterpriseId":"88","applyToJoin":"true"}, with the
        // boolean as a string rather than a JSON boolean.
        Map<String,String> param = new HashMap<>();
        param.put("enterpriseId",enterpriseId);
        param.put("applyToJoin",String.valueOf(applyToJoin));
        // OkHttp's RequestBody.create(MediaType, String) wraps the JSON text with the media type
        // from MediaTypeUtils.json().
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(), JsonUtils.toJson(param));
        RestManager.getInstance().applyToJoin(requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("adminIsCheck") {
                // Success is reported as BS_ADMIN_CHECK_SUCCESS whether or not JSON came back, and
                // the message has no obj.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_ADMIN_CHECK_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // Both failure paths send BS_ADMIN_CHECK_FAIL with a Bundle. isJSON is false for
                // exceptions and matches hasJson for HTTP errors.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ADMIN_CHECK_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ADMIN_CHECK_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * 作用：加入企业同意/拒绝回复
     *
     * @param msgId
     * @param type
     */
    public void handleJoinAgreement(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, String msgId, String type, DatabaseAccessor databaseAccessor) {
        // The body is {"msgId": msgId, "operation": type}, with type passed through as given. The
        // enterpriseId goes to updateJoin as a separate argument rather than in the body.
        Map<String,String> param = new HashMap<>();
        param.put("msgId",msgId);
        param.put("operation",type);
        RequestBody requestBody = RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(param));
        RestManager.getInstance().updateJoin(enterpriseId,requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("agreeJoinEnterprise") {
                // Each callback in this observer runs the BusinessHttpObserver implementation
                // first and only then sends its message, so anything the superclass does happens
                // before the receiver is told.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    super.onNext(result, hasJson);
                    // Success carries no payload, whatever the response held.
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_AGREE_OR_REJECT_JOIN_ENTERPRISE_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // Exceptions become a Bundle with isJSON false and the exception message as data.
                @Override
                public void onException(Throwable throwable) {
                    super.onException(throwable);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_AGREE_OR_REJECT_JOIN_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // HTTP errors carry the body and hasJson, with the same fail code as exceptions.
                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    super.onHttpError(e, responseBody, hasJson);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_AGREE_OR_REJECT_JOIN_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void alterEnterpriseName(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, String newName, DatabaseAccessor databaseAccessor){
        // The body pairs the enterprise id with the new name under the key "formalName", for
        // example {"enterpriseId":"88","formalName":"New Name"}.
        Map<String, String> param = new HashMap<String, String>();
        param.put("enterpriseId", enterpriseId);
        param.put("formalName", newName);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(param));

        RestManager.getInstance().postFormalName(requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("alterEnterpriseName") {
                // Only a JSON success is parsed into RestResponse and dispatched; otherwise no
                // message is sent.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    if(hasJson){
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_ALTER_ENTERPRISE_NAME_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // The fail code carries the raw Throwable here and a Bundle in onHttpError, so the
                // receiver must check obj's type.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_ALTER_ENTERPRISE_NAME_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // HTTP errors wrap the body and the JSON flag in a Bundle under
                // BS_ALTER_ENTERPRISE_NAME_FAIL.
                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ALTER_ENTERPRISE_NAME_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * Unlike its neighbours, this method takes shortName before mContext and no enterprise id.
     * Callers must keep that argument order, because both a String and a Context are involved and
     * a swap fails to compile only by type.
     */
    public void alterEnterpriseShortName(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, String shortName, Context mContext, DatabaseAccessor databaseAccessor){
        // The body holds only {"shortName": shortName}; no enterprise id is sent with it.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shortName", shortName);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(param));

        RestManager.getInstance().postShortName(requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("alterEnterpriseShortName") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // A JSON success becomes RestResponse under BS_ALTER_SHORTNAME_SUCCESS; a
                    // non-JSON success sends nothing.
                    if(hasJson){
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_ALTER_SHORTNAME_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // obj is the Throwable here, but a Bundle in onHttpError, under the same
                // BS_ALTER_SHORTNAME_FAIL code.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_ALTER_SHORTNAME_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ALTER_SHORTNAME_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void applyJoinEnterprise(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, String userName, String source, DatabaseAccessor databaseAccessor){
        // The body carries the applicant's name as "realName" and the source string as given. The
        // target enterpriseId is passed to joinEnterprise separately.
        Map<String, String> param = new HashMap<String, String>();
        param.put("realName", userName);
        param.put("source", source);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(param));
        RestManager.getInstance().joinEnterprise(enterpriseId,requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("applyJoinEnterprise") {
                // Any success, JSON or not, is reported as BS_APPLY_SUCCESS without a payload.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_APPLY_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // Both failure paths use BS_APPLY_FAILE with a Bundle. Exceptions set isJSON false
                // and put the exception message in data.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_APPLY_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_APPLY_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void getDealer(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, long enterpriseID, DatabaseAccessor databaseAccessor){
        // The enterprise id is a long here, while most other methods take it as a String. A JSON
        // success is parsed into RestResponse.
        RestManager.getInstance().checkDistributorUser(enterpriseID)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("dealer") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // A non-JSON success dispatches nothing.
                    if(hasJson){
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_DEALER_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }
                }

                // Exceptions send the Throwable as obj, while HTTP errors send a Bundle, both as
                // BS_DEALER_FAILE.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_DEALER_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_DEALER_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }
    /**
     * Returns the whole hours between startDate and endDate. Example: a gap of 93,600,000 ms gives
     * 26 and a gap of 39,600,000 ms gives 11. If endDate is before startDate, the result is 0 or
     * negative.
     */
    public long getHoursBetween(long startDate, long endDate) {
        // Wrapping in Date and calling getTime gives back the same millisecond values, so diffInMs
        // equals endDate minus startDate.
        Date startDateObj = new Date(startDate);
        Date endDateObj = new Date(endDate);
        long diffInMs = endDateObj.getTime() - startDateObj.getTime();
        long days = diffInMs / (1000 * 60 * 60 * 24); // 天数差
        long hours = (diffInMs % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60); // 小时差
        long minutes = ((diffInMs % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60); // 分钟差
        // Long division truncates toward zero. A gap of -5,400,000 ms (minus 1.5 hours) gives -1,
        // and 43,199,999 ms gives 11, not 12. The divisor 1000 * 60 * 60 is the int product
        // 3,600,000 and is widened to long for the division.
        return diffInMs / (1000 * 60 * 60);
    }

    public void checkEnterVisible(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, long pid, DatabaseAccessor databaseAccessor){
        // Fetches the entrance list for pid. A JSON success is parsed into EntranceResponse and
        // dispatched as BS_ENTRANCE_IS_VISIBLE_SUCCESS.
        RestManager.getInstance().getEntranceList(pid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterIsVisibleApi") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // Without JSON no message is sent.
                    if(hasJson){
                        EntranceResponse proLevelResponse=JsonUtils.fromJson(JsonUtils.toJson(result), EntranceResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = proLevelResponse;
                        msg.what = Msg.Business.BS_ENTRANCE_IS_VISIBLE_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // The fail code carries a Throwable here and a Bundle in onHttpError.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_ENTRANCE_IS_VISIBLE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTRANCE_IS_VISIBLE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * 获取企业收费
     */
    public void getEnterpriseCharge(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, DatabaseAccessor databaseAccessor) {
        // Fetches the charge preview for enterpriseId. A JSON success is parsed into
        // MeetingChargeResponse.
        RestManager.getInstance().getResPreview(enterpriseId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterpriseCharge") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // A non-JSON success sends no message.
                    if(hasJson){
                        MeetingChargeResponse meetingChargeResponse = JsonUtils.fromJson(JsonUtils.toJson(result), MeetingChargeResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = meetingChargeResponse;
                        msg.what = Msg.Business.BS_ENTERPRISE_CHARGE_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }
                }

                // In this method both failure paths send a Bundle, so the receiver of
                // BS_ENTERPRISE_CHARGE_FAILE always gets the same obj type. isJSON is false for
                // exceptions.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_CHARGE_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_CHARGE_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }


    /**
     * Takes enterpriseId before mContext, an order that differs from most methods here. A JSON
     * success is parsed into RestResponse and dispatched as BS_ENTERPRISE_CONFIG_SUCCESS.
     */
    public void getEnterpriseConfig(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, String enterpriseId, Context mContext, DatabaseAccessor databaseAccessor) {
        RestManager.getInstance().getEnterpriseConfig(enterpriseId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterpriseConfig") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    if(hasJson){
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_ENTERPRISE_CONFIG_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // obj is the raw Throwable for exceptions, and a Bundle for HTTP errors, under
                // BS_ENTERPRISE_CONFIG_FAIL.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_ENTERPRISE_CONFIG_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_CONFIG_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }


    /**
     * 作用：搜索企业
     *
     * @param enterprisesName
     */
    public void searchEnterprises(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterprisesName, DatabaseAccessor databaseAccessor) {
        // Runs a company lookup by name. A JSON success is turned into a List of CompanyResponse
        // by parseCompanyList. Every onNext also advances retryCount and re-evaluates the per-user
        // search limit. Failures do not touch the counter.
        RestManager.getInstance().getCompanyList(enterprisesName)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterpriseFuzzyMatching") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // The list is sent only when JSON came back, but the counter below advances in
                    // both cases.
                    if(hasJson){
                        // parseCompanyList throws when the JSON is not an array. In that case the
                        // message is not sent and the counter below is not advanced either.
                        List<CompanyResponse> list = parseCompanyList(result);
                        Message msg = Message.obtain();
                        msg.what = Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_SUCCESS;
                        msg.obj = list;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                    // onNext already runs on the main thread, and the check below is posted to the
                    // main thread again through Observable.just. It therefore runs after this
                    // callback returns, using the count captured at this moment. For example, the
                    // 50th successful search passes 50 to the check.
                    retryCount++;
                    // After 50 searches, block further searches until 12 hours have passed since the first one
                    Observable.just(retryCount).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
                        // The window is judged once the count reaches 50. The stored
                        // first-search time for the current user then decides the outcome: 12 or
                        // more whole hours since the first search lifts the limit, and fewer
                        // hours sets the surpass flag.
                        if (count >= 50) {
                            // The first-search time is stored per user id from UrlManager, while
                            // the counter is shared. If the stored value is 0, as it is after a
                            // reset, getHoursBetween returns the hours since the epoch, which is
                            // far above 12, so the reset branch is taken.
                            long firstTime = EnterpriseInfoPreferences.getInstance().getInputFirstTime(UrlManager.getUserId());
                            long nowTime = System.currentTimeMillis();
                            // For example, a first time 39,600,000 ms before now gives 11, which
                            // sets the surpass flag. A first time 43,200,000 ms before now gives
                            // 12, which lifts the limit.
                            long time = getHoursBetween(firstTime, nowTime);
                            if (time >= 12) {
                                // Resetting the counter, zeroing the stored first time and
                                // clearing the flag starts a new window. The next 49 successful
                                // searches then stay below 50.
                                retryCount = 0;
                                EnterpriseInfoPreferences.getInstance().setInputFirstTime(UrlManager.getUserId(), 0L);
                                EnterpriseInfoPreferences.getInstance().setToSurpass(UrlManager.getUserId(), false);
                            } else {
                                // The counter is not reset here. Search 51, 52 and onward each
                                // repeat this check until 12 whole hours have passed, and the flag
                                // stays true until then.
                                EnterpriseInfoPreferences.getInstance().setToSurpass(UrlManager.getUserId(), true);
                            }
                        } else {
                            // Any count below 50 clears the surpass flag.
                            EnterpriseInfoPreferences.getInstance().setToSurpass(UrlManager.getUserId(), false);
                        }
                    });
                }

                // Exceptions are reported as a Bundle with isJSON false. The search counter is
                // left unchanged.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // HTTP errors carry the body and JSON flag. They do not advance the search counter
                // either.
                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * 查询企业信息
     */
    public void getEnterpriseInfo(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, DatabaseAccessor databaseAccessor) {
        // Takes no enterprise id. A JSON success is parsed into the EnterpriseInfo bean and
        // dispatched as BS_MY_ENTERPRISE_INFO_SUCCESS.
        RestManager.getInstance().getEnterpriseInfo()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterpriseInfo") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // A non-JSON success dispatches nothing.
                    if(hasJson){
                        EnterpriseInfo enterpriseInfo = JsonUtils.fromJson(JsonUtils.toJson(result), EnterpriseInfo.class);
                        Message msg = Message.obtain();
                        msg.obj = enterpriseInfo;
                        msg.what = Msg.Business.BS_MY_ENTERPRISE_INFO_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // The fail code carries a Throwable here and a Bundle in onHttpError.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_MY_ENTERPRISE_INFO_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_MY_ENTERPRISE_INFO_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * 作用：自动合并企业
     */
    public void mergeEnterprises(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, DatabaseAccessor databaseAccessor) {
        // Calls getMergePrivilege without arguments. A JSON success is parsed into RestResponse
        // under BS_ENTERPRISE_MERGE_SUCCESS.
        RestManager.getInstance().getMergePrivilege()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("enterpriseMerge") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    if(hasJson) {
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_ENTERPRISE_MERGE_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }
                }

                // Both failure paths send a Bundle under BS_ENTERPRISE_MERGE_FAILE. isJSON is
                // false for exceptions.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",false);
                    bundle.putString("data",throwable.getMessage());
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_MERGE_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_MERGE_FAILE;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void getInProtectEnterpriseList(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, DatabaseAccessor databaseAccessor){
        // Fetches the protect list for enterpriseId. A JSON success is parsed into RestResponse
        // and dispatched as BS_PROTECT_ENTERPRISE_SUCCESS.
        RestManager.getInstance().getInProtectList(enterpriseId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("inProtectEnterpriseList") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    if(hasJson) {
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_PROTECT_ENTERPRISE_SUCCESS;
                        dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }
                }

                // obj is the Throwable for exceptions and a Bundle for HTTP errors, under the same
                // fail code.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_PROTECT_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_PROTECT_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * Replaces the stored handler; the request methods above take their handler as the toHandler
     * argument.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    public void isBusinessOwnership(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, DatabaseAccessor databaseAccessor){
        // Queries the attribution for enterpriseId. The success result is forwarded unparsed.
        RestManager.getInstance().getAttributive(enterpriseId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("isBusinessOwnership") {
                // The raw result is sent as obj whether or not JSON came back. The receiver gets
                // whatever Object type the observer delivered, not a parsed bean.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = Msg.Business.BS_EXTENSION_ENTERPRISE_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);

                }

                // Exceptions send the Throwable, and HTTP errors below send a Bundle, both under
                // BS_EXTENSION_ENTERPRISE_FAIL.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_EXTENSION_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_EXTENSION_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    /**
     * Fetches the training data for enterpriseId and forwards the raw result as
     * BS_ENTERPRISE_PAY_SUCCESS.
     */
    public void isEnterprisePay(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, DatabaseAccessor databaseAccessor){
        // TextUtils.isEmpty is true for both null and "". In that case the method logs and returns
        // before any request, so the dispatcher receives neither a success nor a fail message.
        if (TextUtils.isEmpty(enterpriseId)) {
            L.i(TAG, "isEnterprisePay enterpriseId is empty");
            return;
        }
        RestManager.getInstance().getTrainingData(enterpriseId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("isEnterprisePay") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // The raw result is sent unparsed, regardless of hasJson.
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = Msg.Business.BS_ENTERPRISE_PAY_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // The fail code carries a Throwable here and a Bundle in onHttpError.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_ENTERPRISE_PAY_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_ENTERPRISE_PAY_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void logoutEnterprise(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String enterpriseId, DatabaseAccessor databaseAccessor){
        // The body is {"enterpriseId": enterpriseId} and is posted to postCancellation. A JSON
        // success is parsed into RestResponse.
        Map<String, String> map = new HashMap<String, String>();
        map.put("enterpriseId", enterpriseId);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(map));
        RestManager.getInstance().postCancellation(requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("logoutEnterprise") {
                @Override
                public void onNext(Object result, boolean hasJson) {
                    // A non-JSON success sends no message.
                    if(hasJson){
                        RestResponse baseResponse = JsonUtils.fromJson(JsonUtils.toJson(result), RestResponse.class);
                        Message msg = Message.obtain();
                        msg.obj = baseResponse;
                        msg.what = Msg.Business.BS_LOG_OUT_ENTERPRISE_SUCCESS;
                        dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                    }

                }

                // obj is the Throwable for exceptions and a Bundle for HTTP errors, under
                // BS_LOG_OUT_ENTERPRISE_FAIL.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_LOG_OUT_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_LOG_OUT_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void quitEnterprise(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, String logout, DatabaseAccessor databaseAccessor){
        // Posts to postClientUsers with no body built here. The success result is forwarded
        // unparsed as BS_EXIST_ENTERPRISE_SUCCESS.
        RestManager.getInstance().postClientUsers()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("quiteEnterprise") {
                // The raw result is sent whether or not JSON came back.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = Msg.Business.BS_EXIST_ENTERPRISE_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // Exceptions send the Throwable, and HTTP errors send a Bundle, under
                // BS_EXIST_ENTERPRISE_FAIL.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_EXIST_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_EXIST_ENTERPRISE_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }

    public void removeUsersFromEnterprise(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, Context mContext, List<String> userIdList, DatabaseAccessor databaseAccessor){
        // Every id string is parsed to a Long before any request is made. A null or non-numeric
        // entry throws NumberFormatException and nothing is sent. For example, ["12","7"] becomes
        // [12L, 7L], and an empty list yields an empty "userIds" list.
        List<Long> data = new ArrayList<Long>();
        for (String usrId : userIdList) {
            data.add(Long.parseLong(usrId));
        }
        // The ids are sent as a list of Long under the key "userIds", rather than as strings.
        Map<String, List<Long>> map = new HashMap<String, List<Long>>();
        map.put("userIds", data);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaTypeUtils.json(),JsonUtils.toJson(map));
        RestManager.getInstance().deleteAdminUsers(requestBody)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("removeUserFromEnterprise") {
                // The raw result is forwarded as BS_REMOVE_USER_SUCCESS, whatever its type and
                // whether or not JSON came back.
                @Override
                public void onNext(Object result, boolean hasJson) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = Msg.Business.BS_REMOVE_USER_SUCCESS;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                // The fail code carries a Throwable here and a Bundle in onHttpError, so the
                // receiver must check obj's type.
                @Override
                public void onException(Throwable throwable) {
                    Message msg = Message.obtain();
                    msg.obj = throwable;
                    msg.what = Msg.Business.BS_REMOVE_USER_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isJSON",hasJson);
                    bundle.putString("data",responseBody);
                    msg.obj = bundle;
                    msg.what = Msg.Business.BS_REMOVE_USER_FAIL;
                    dispatcher.sendMessage(moduleTag,ModuleTag.ACTIVITY_PROXY_MODULE,msg);
                }
            });
    }
}
