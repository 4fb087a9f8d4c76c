/*
 * Keeps no state between calls: each method takes the DatabaseAccessor and dispatcher it needs,
 * and the singleton only groups the message center's three server calls. getNewsMessage fetches
 * messages, turns each NewsModel into a MessageData through toMessageData and inserts only those
 * whose msgId the database lacks. updateMessageReadState and sendFeedback only report or log the
 * outcome. Every request runs on the io scheduler and its callbacks run on the main thread, so the
 * database reads and writes in onNext happen there too. Failures reach the screens through
 * sendToActivity, with HTTP errors shaped by errorBundle.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ThreadedHandler;

import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.shared.Msg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import module.MessageDispatcher;
import request.RequestBodies;
import retrofit2.HttpException;
import vulture.module.base.ModuleTag;

/**
 * 作用：消息中心的消息（拉取、保存、已读、反馈）
 */
public class NoticeNewsManager {

    /**
     * Used only by sendFeedback's log lines.
     */
    private static final String TAG = "NoticeNewsManager";

    private static class SingletonHolder {
        private static final NoticeNewsManager INSTANCE = new NoticeNewsManager();
    }

    public static NoticeNewsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NoticeNewsManager() {
    }

    /**
     * Duplicates are judged by msgId alone, so a stored message whose other fields changed on the
     * server is not updated.
     */
    public boolean isMessageStored(MessageData messageData, DatabaseAccessor databaseAccessor) {
        return databaseAccessor.getNewsDBHelper().queryHasMessage(messageData.getMsgId());
    }

    public void saveMessage(MessageData messageData, DatabaseAccessor databaseAccessor) {
        databaseAccessor.getNewsDBHelper().insertNewsMessage(messageData);
    }

    /**
     * Fetches the user's messages after timeline (the newest msgId the screen has) and saves the
     * new ones. Success goes to toHandler as 10106, which the business module passes on to the
     * screens as 5036; failure goes to the screens as 5038 with a Bundle ("isJSON", "data") or the
     * Throwable.
     */
    public void getNewsMessage(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, long userId, String timeline, DatabaseAccessor databaseAccessor) {
        // subscribeOn moves the request off the caller's thread, and observeOn brings every
        // callback back to the main thread.
        RestManager.getInstance().getUserMessages(userId, timeline)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("getNewsMessage") {
                @Override
                public void onNext(Object result, boolean isJSON) {
                    if (isJSON) {
                        // The observer yields an untyped Object, so it is serialised back to JSON
                        // and parsed again with a TypeToken to get a typed list; a null parse
                        // saves nothing.
                        List<NewsModel> newsList = JsonUtils.fromJsonType(JsonUtils.toJson(result),
                            new TypeToken<List<NewsModel>>() {}.getType());
                        if (newsList != null) {
                            for (NewsModel news : newsList) {
                                MessageData messageData = toMessageData(news, userId);
                                if (!isMessageStored(messageData, databaseAccessor)) {
                                    saveMessage(messageData, databaseAccessor);
                                }
                            }
                        }
                    }
                    // Success is sent even when the reply was not JSON or held no list, and it
                    // goes to toHandler rather than through the dispatcher as failures do.
                    Message msg = Message.obtain();
                    msg.what = 10106;
                    toHandler.sendMessage(msg);
                }

                @Override
                public void onException(Throwable throwable) {
                    // The Throwable itself is the obj here, so a screen handling this code must
                    // check whether obj is a Throwable or a Bundle.
                    sendToActivity(dispatcher, moduleTag, Msg.Business.BS_NOTICE_NEWS_MESSAGE_FAILE, throwable);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    // The raw response body travels under "data", and "isJSON" says whether it can
                    // be parsed.
                    sendToActivity(dispatcher, moduleTag, Msg.Business.BS_NOTICE_NEWS_MESSAGE_FAILE, errorBundle(responseBody, hasJson));
                }
            });
    }

    /**
     * Marks the messages read on the server: 5083 to the screens on success, 5084 with a Bundle
     * ("isJSON", "data") or the Throwable on failure.
     */
    public void updateMessageReadState(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, List<String> msgIdList, DatabaseAccessor databaseAccessor) {
        // Serialised as a JSON body with a single key, e.g. {"msgIds":["a","b"]}; an empty list is
        // sent as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("msgIds", msgIdList);
        RestManager.getInstance().markMessageRead(RequestBodies.toJsonBody(params))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("updateMessageReadState") {
                @Override
                public void onNext(Object result, boolean isJSON) {
                    // Success carries no payload, only the code.
                    sendToActivity(dispatcher, moduleTag, Msg.Business.BS_MESSAGE_READ_STATUS_SUCCESS, null);
                }

                @Override
                public void onException(Throwable throwable) {
                    sendToActivity(dispatcher, moduleTag, Msg.Business.BS_MESSAGE_READ_STATUS_FAIL, throwable);
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    sendToActivity(dispatcher, moduleTag, Msg.Business.BS_MESSAGE_READ_STATUS_FAIL, errorBundle(responseBody, hasJson));
                }
            });
    }

    /**
     * Tells the server what the user did with a pushed plan item (status 0: received). Nothing
     * waits for the answer, so it is only logged.
     */
    public void sendFeedback(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, long userId, String userPushPlanItemId, int status,
            DatabaseAccessor databaseAccessor) {
        // Sent as a JSON object with these three keys, e.g. userId 42, userPushPlanItemId "p1",
        // status 0.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userPushPlanItemId", userPushPlanItemId);
        params.put("status", status);
        RestManager.getInstance().postFeedback(RequestBodies.toJsonBody(params))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("messageFeedBack") {
                @Override
                public void onNext(Object result, boolean isJSON) {
                    // Only logged; no message reaches the screens for feedback in any case.
                    L.i(TAG, "feedback sent for " + userPushPlanItemId + ", status " + status);
                }

                @Override
                public void onException(Throwable throwable) {
                    L.e(TAG, "feedback failed: " + throwable.getMessage());
                }

                @Override
                public void onHttpError(HttpException e, String responseBody, boolean hasJson) {
                    L.e(TAG, "feedback failed: " + e.code() + " " + responseBody);
                }
            });
    }

    /**
     * Forwards every argument unchanged to sendFeedback.
     */
    public void messageFeedBack(ThreadedHandler toHandler, final MessageDispatcher dispatcher,
            final ModuleTag moduleTag, long userId, String userPushPlanItemId, int status,
            DatabaseAccessor databaseAccessor) {
        sendFeedback(toHandler, dispatcher, moduleTag, userId, userPushPlanItemId, status, databaseAccessor);
    }

    /**
     * The same fields as a pushed message gets (BusinessModuleProcessor), saved unread except
     * for likes (type 12).
     */
    private static MessageData toMessageData(NewsModel news, long userId) {
        MessageData messageData = new MessageData();
        // The local read flag comes from the type alone, while the server's readStatus is copied
        // separately below, so the two can disagree.
        messageData.setRead(news.getMsgType() == 12);
        messageData.setMsgId(news.getMsgId());
        messageData.setMsgType(news.getMsgType());
        messageData.setImgUrl(news.getImgUrl());
        messageData.setMsgTitle(news.getMsgTitle());
        messageData.setMsgDesc(news.getMsgDesc());
        messageData.setWebUrl(news.getWebUrl());
        messageData.setPayload(news.getPayload());
        messageData.setExtra(news.getExtra());
        messageData.setTimestamp(news.getTimestamp());
        messageData.setReadStatus(news.getReadStatus());
        messageData.setSpecial(news.isSpecial());
        messageData.setUserId(userId);
        // showType is set only when extra is non-empty and parses; otherwise it keeps
        // MessageData's default.
        if (!TextUtils.isEmpty(news.getExtra())) {
            MessageExtraEntity messageExtraEntity = JsonUtils.fromJson(news.getExtra(), MessageExtraEntity.class);
            if (messageExtraEntity != null) {
                messageData.setShowType(messageExtraEntity.getShowType());
            }
        }
        return messageData;
    }

    /**
     * The failure payload shared by getNewsMessage and updateMessageReadState for HTTP errors.
     */
    private static Bundle errorBundle(String responseBody, boolean hasJson) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJSON", hasJson);
        bundle.putString("data", responseBody);
        return bundle;
    }

    /**
     * The message is taken from Android's pool and routed from the caller's moduleTag to the
     * activity proxy module.
     */
    private static void sendToActivity(MessageDispatcher dispatcher, ModuleTag moduleTag, int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        dispatcher.sendMessage(moduleTag, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }
}
