/*
 * Sends praise-related REST requests and forwards each result to the activity proxy module as an
 * android.os.Message. Every call runs its request on the RxJava io scheduler and receives
 * callbacks on the main thread through a BusinessHttpObserver. The four fetch methods turn a
 * JSON-object success payload into a typed bean or list and dispatch it with a success code, and
 * they dispatch a failure code on an exception or HTTP error. uploadPraise hands its outcomes only
 * to the base observer. The instance is a lazily created process-wide singleton.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.ConferenceRankBean;
import com.valvirex.android.net.bean.PraiserInfoBean;
import com.valvirex.android.net.bean.PraisersResponse;
import com.valvirex.android.net.bean.WeekSummaryBean;
import com.valvirex.shared.Msg;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.manager.RestManager;

import app.http.observer.BusinessHttpObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.json.JsonUtils;

import module.MessageDispatcher;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

public class EnterpriseManager {

    private static final String TAG = "EnterpriseManager";
    private ThreadedHandler handler;

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so concurrent first calls still see a single instance.
     */
    private static class SingletonHolder {
        private static final EnterpriseManager instance = new EnterpriseManager();

    }

    private EnterpriseManager() {
    }

    public static EnterpriseManager getInstance() {
        return EnterpriseManager.SingletonHolder.instance;
    }

    /**
     * Posts one praise from userId to targetId. No message is dispatched for any outcome; results
     * and errors reach only the BusinessHttpObserver base handlers.
     */
    public void uploadPraise(final ThreadedHandler mBusinessThread,
                             final MessageDispatcher mContainer, final ModuleTag mPushClient,
                             final Context mContext, long userId, long targetId, DatabaseAccessor databaseAccessor) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("praiserUserId", userId);
        jsonObject.addProperty("praisedUserId", targetId);
        // The body is the JSON text holding praiserUserId and praisedUserId, created with a null
        // media type and encoded as UTF-8.
        RequestBody body = RequestBody.create(null, JsonUtils.toJson(jsonObject));

        RestManager.getInstance()
                .praising(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("praiseUpload") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean jsonError) {
                        super.onHttpError(e, errorMsg, jsonError);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJsonObj) {
                        super.onNext(obj, isJsonObj);
                    }
                });
    }

    /**
     * Requests one page of the users who praised userId, passing pageNumber and pageSize as given,
     * and reports the result to ACTIVITY_PROXY_MODULE.
     */
    public void fetchPraiseList(final ThreadedHandler mBusinessThread,
                                final MessageDispatcher dispatcher, final ModuleTag moduleTag,
                                final Context context, long userId,
                                int pageNumber, int pageSize, DatabaseAccessor databaseAccessor) {
        RestManager.getInstance()
                .getPraisers(userId, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getPraiseList") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // Message.obtain takes a pooled Message. On an exception the receiver gets
                        // the Throwable itself as obj under BS_PRAISE_RESPONSE_FAIL.
                        Message m = Message.obtain();
                        m.obj = throwable;
                        m.what = Msg.Business.BS_PRAISE_RESPONSE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean jsonError) {
                        super.onHttpError(e, errorMsg, jsonError);
                        Message m = Message.obtain();
                        // HTTP errors use the same failure code but carry a Bundle instead of a
                        // Throwable, with isJSON holding the jsonError flag and data holding
                        // errorMsg. Receivers therefore have to check the type of obj.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", jsonError);
                        bundle.putString("data", errorMsg);
                        m.obj = bundle;
                        m.what = Msg.Business.BS_PRAISE_RESPONSE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJsonObj) {
                        super.onNext(obj, isJsonObj);
                        // Only a JSON-object payload is handled. Any other payload dispatches
                        // nothing, so the receiver sees neither success nor failure.
                        if (isJsonObj) {
                            // The untyped payload is serialized back to JSON text and parsed into
                            // PraisersResponse, which turns the generic object into the typed
                            // bean.
                            String json = JsonUtils.toJson(obj);
                            PraisersResponse praisersResponse = JsonUtils.fromJson(json, PraisersResponse.class);
                            Message m = Message.obtain();
                            m.obj = praisersResponse;
                            m.what = Msg.Business.BS_PRAISE_RESPONSE_SUCCESS;
                            dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                        }
                    }
                });
    }

    /**
     * Fetches the latest praiser record for userId. Both failure paths send BS_LATEST_PRAISE_FAIL
     * with no obj, so receivers cannot tell an exception from an HTTP error.
     */
    public void fetchLatestPraise(final ThreadedHandler mBusinessThread,
                                  final MessageDispatcher dispatcher, final ModuleTag moduleTag,
                                  final Context context, long userId, DatabaseAccessor databaseAccessor) {

        RestManager.getInstance()
                .getPraiser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getLatestPraise") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        Message m = Message.obtain();
                        m.what = Msg.Business.BS_LATEST_PRAISE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean jsonError) {
                        super.onHttpError(e, errorMsg, jsonError);
                        Message m = Message.obtain();
                        m.what = Msg.Business.BS_LATEST_PRAISE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJsonObj) {
                        super.onNext(obj, isJsonObj);
                        if (isJsonObj) {
                            String json = JsonUtils.toJson(obj);
                            // Same JSON round-trip as in fetchPraiseList, here into a single
                            // PraiserInfoBean.
                            PraiserInfoBean praiserInfoBean = JsonUtils.fromJson(json, PraiserInfoBean.class);
                            Message m = Message.obtain();
                            m.obj = praiserInfoBean;
                            m.what = Msg.Business.BS_LATEST_PRAISE_SUCCESS;
                            dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                        }
                    }
                });
    }


    /**
     * Fetches the praise report for userId as a WeekSummaryBean. As in fetchLatestPraise, failures
     * carry no obj.
     */
    public void fetchWeekSummary(final ThreadedHandler mBusinessThread,
                                 final MessageDispatcher dispatcher, final ModuleTag moduleTag,
                                 final Context context, long userId, DatabaseAccessor databaseAccessor) {

        RestManager.getInstance()
                .getPraiseReport(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getWeekSummary") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        Message m = Message.obtain();
                        m.what = Msg.Business.BS_WEEK_SUMMARY_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean jsonError) {
                        super.onHttpError(e, errorMsg, jsonError);
                        Message m = Message.obtain();
                        m.what = Msg.Business.BS_WEEK_SUMMARY_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJsonObj) {
                        super.onNext(obj, isJsonObj);
                        if (isJsonObj) {
                            String json = JsonUtils.toJson(obj);
                            WeekSummaryBean weekSummaryBean =
                                    JsonUtils.fromJson(json, WeekSummaryBean.class);
                            Message m = Message.obtain();
                            m.obj = weekSummaryBean;
                            m.what = Msg.Business.BS_WEEK_SUMMARY_SUCCESS;
                            dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                        }
                    }
                });
    }

    /**
     * Replaces the stored ThreadedHandler. Because the instance is shared, the last call wins for
     * every caller.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * Fetches the meeting ranking for userId and passes the conference flag through to the
     * request. Failures use the same Throwable-or-Bundle shape as fetchPraiseList.
     */
    public void fetchConferenceRank(final ThreadedHandler mBusinessThread,
                                    final MessageDispatcher dispatcher, final ModuleTag moduleTag,
                                    final Context context, long userId, boolean conference, DatabaseAccessor databaseAccessor) {

        RestManager.getInstance()
                .getMeetingRanking(userId, conference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getConferenceRankList") {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        Message m = Message.obtain();
                        m.obj = throwable;
                        m.what = Msg.Business.BS_CONFERENCE_RANK_RESPONSE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMsg, boolean jsonError) {
                        super.onHttpError(e, errorMsg, jsonError);
                        Message m = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", jsonError);
                        bundle.putString("data", errorMsg);
                        m.obj = bundle;
                        m.what = Msg.Business.BS_CONFERENCE_RANK_RESPONSE_FAIL;
                        dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                    }

                    @Override
                    public void onNext(Object obj, boolean isJsonObj) {
                        super.onNext(obj, isJsonObj);
                        if (isJsonObj) {
                            String json = JsonUtils.toJson(obj);
                            // An anonymous TypeToken subclass keeps the generic type
                            // List<ConferenceRankBean> at runtime, so the list elements are parsed
                            // as ConferenceRankBean rather than as untyped values.
                            List<ConferenceRankBean> rankList =
                                    JsonUtils.fromJsonType(json, new TypeToken<List<ConferenceRankBean>>() {
                                    }.getType());
                            Message m = Message.obtain();
                            m.obj = rankList;
                            m.what = Msg.Business.BS_CONFERENCE_RANK_RESPONSE_SUCCESS;
                            dispatcher.dispatch(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, m);
                        }
                    }
                });
    }
}
