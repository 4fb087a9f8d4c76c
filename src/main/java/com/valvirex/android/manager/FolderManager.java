/*
 * Wraps the folder, guide-video and share-center REST calls in a lazily created singleton and
 * turns each asynchronous reply into an Android Message sent through a MessageDispatcher. Each
 * request method gets an observable from RestManager, runs it on the RxJava io scheduler, moves
 * its callbacks to the Android main thread, and hands them to a BusinessHttpObserver. A JSON reply
 * is turned into a typed bean through JsonUtils and sent from the caller's module tag to
 * ACTIVITY_PROXY_MODULE under a success code. Exceptions and HTTP errors are sent under a failure
 * code with the error text. The request methods do not write the manager's fields, so they need no
 * call order.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.ShareFolderPlayer;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.EntrancesBean;
import com.valvirex.android.net.bean.FolderCount;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.CmrFolderVideo;
import com.valvirex.android.rest.model.ShareCenterInfo;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.shared.Msg;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;
import com.jalrovik.net.manager.RestManager;
import module.MessageDispatcher;
import request.MediaTypeUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

/**
 * Each request method builds its own observer and keeps nothing after subscribing, so several
 * calls can be in flight at once. Their replies are dispatched in the order the network completes
 * them, not the order they were made.
 */
public class FolderManager {

    private static final String LOG_TAG = "FolderManager";
    public int folderCount;
    private ThreadedHandler handler;

    /**
     * Holder idiom: the JVM initializes this nested class only on the first getInstance call, and
     * class initialization runs once, so concurrent first calls all see the same instance without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final FolderManager INSTANCE = new FolderManager();
    }

    public static FolderManager getInstance() {
        // Returns the one shared instance; any field set through it, such as the handler, is seen
        // by every caller.
        return FolderManager.SingletonHolder.INSTANCE;
    }

    /**
     * Private so that the holder is the only place an instance is created.
     */
    private FolderManager() {
    }

    /**
     * 获取引导视频
     *
     * @param thread
     * @param dispatcher
     * @param from
     * @param context
     * @param pageIndex
     * @param pageSize
     * @param accessor
     */
    public void getOperationGuideVideo(ThreadedHandler thread, MessageDispatcher dispatcher, ModuleTag from, Context context, int pageIndex, int pageSize, DatabaseAccessor accessor) {
        // Subscribing here sends the request; the method returns at once and the result arrives
        // later as a dispatched Message. pageIndex and pageSize go to RestManager unchanged, so
        // their numbering base is whatever that endpoint expects.
        RestManager.getInstance().getTrainingManual(pageIndex, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getOperationGuideVideo") {

                    // Runs on the main thread because of observeOn above. A reply whose isJson
                    // flag is false falls through without dispatching anything, so the caller then
                    // receives neither the success nor the failure code for this request.
                    @Override
                    public void onNext(Object result, boolean isJson) {

                        if (isJson) {
                            // The untyped result is serialized back to a JSON string and parsed
                            // into GuideVideoBean, which converts whatever generic structure the
                            // observer delivered into the typed bean; the result goes into obj
                            // without a null check.
                            GuideVideoBean response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), GuideVideoBean.class);
                            // Message.obtain reuses a Message from the platform pool instead of
                            // allocating a new one for each reply.
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_OPERATE_GUIDE_SUCCESS;
                            message.obj = response;
                            // from is passed as the sender and ACTIVITY_PROXY_MODULE as the
                            // receiver; once handed to dispatch, the Message is not touched again
                            // by this class.
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    message);

                            return;
                        }

                    }

                    // Unlike the other failure paths in this class, this one wraps the error in a
                    // Bundle: isJSON is false and data holds the throwable's message, which is
                    // null when the throwable was created without one.
                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        // Receivers must read the exact keys "isJSON" and "data" as written here,
                        // including the capitalization of isJSON.
                        bundle.putBoolean("isJSON", false);
                        bundle.putString("data", throwable.getMessage());
                        message.obj = bundle;
                        message.what = Msg.Business.BS_OPERATE_GUIDE_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE,
                                message);

                    }

                    // Same Bundle shape as onException, but isJSON carries the observer's flag for
                    // the error body and data holds the raw response text, so the receiver can
                    // decide whether to parse data as JSON.
                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJson);
                        bundle.putString("data", response);
                        message.obj = bundle;
                        message.what = Msg.Business.BS_OPERATE_GUIDE_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE,
                                message);
                    }
                });

    }

    /**
     * 获取文件夹中引导视频，扩展视频的数量
     *
     * @param dispatcher
     * @param from
     * @param manualVersion
     * @param distributorVersion
     * @param context
     * @param accessor
     */
    public void getGuideAndExtensionVideoCount(MessageDispatcher dispatcher, ModuleTag from, int manualVersion, int distributorVersion, Context context, DatabaseAccessor accessor) {

        // manualVersion and distributorVersion go to the count endpoint unchanged; the reply is
        // parsed into FolderCount, the same bean that getFolderCount produces, so one receiver
        // type can read both.
        RestManager.getInstance().getTrainingDataCount(manualVersion, distributorVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("guideAndExtensionVideoCount") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        // As in the other success paths, a non-JSON reply dispatches nothing.
                        if(isJson) {
                            FolderCount response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), FolderCount.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_GUIDE_EXTENSION_COUNT_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Here the failure payload is the bare message String, not the Bundle used
                        // by getOperationGuideVideo, so receivers of the two failure codes must
                        // read obj differently.
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_GUIDE_EXTENSION_COUNT_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        // obj is the raw error body only; whether it was JSON is not passed on,
                        // unlike in the Bundle form.
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_GUIDE_EXTENSION_COUNT_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });

    }

    /**
     * 获取扩展视频
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param pageIndex
     * @param pageSize
     * @param accessor
     */
    public void getExtensionVideo(MessageDispatcher dispatcher, ModuleTag from, Context context, int pageIndex, int pageSize, DatabaseAccessor accessor) {

        // Follows the same flow as getOperationGuideVideo against the distributor training
        // endpoint, and parses into the same GuideVideoBean, so one list type serves both guide
        // and extension videos; its failures carry a plain String instead of a Bundle.
        RestManager.getInstance().getTrainingDistributor(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("extensionVideo") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if(isJson) {
                            GuideVideoBean response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), GuideVideoBean.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_EXTENSION_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_EXTENSION_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);

                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_EXTENSION_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });

    }

    /**
     * 获取共享文件夹中的视频
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param name
     * @param sort
     * @param sortOrder
     * @param index
     * @param pageSize
     * @param enterpriseId
     * @param shareFolderId
     * @param accessor
     */
    public void getShareFolderVideo(MessageDispatcher dispatcher, ModuleTag from, Context context, String name, String sort, String sortOrder, final int index, final int pageSize, String enterpriseId, String shareFolderId, DatabaseAccessor accessor) {
        // Builds the query as a map that is later written as one JSON object. name, sort and
        // sortOrder go in as given, so a null argument becomes a null map value, and how that is
        // written depends on JsonUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("sort", sort);
        map.put("sortOrder", sortOrder);
        // index is sent as startIndex and pageSize as limit; for example, index 0 with pageSize 20
        // asks for the first 20 items. Both are final so that onNext can read index later.
        map.put("startIndex", index);
        map.put("limit", pageSize);
        // Both branches put the key, so shareFolderId is present in every request body; an id that
        // StringUtils2 reports as empty is sent as an empty string.
        if (StringUtils2.isEmpty(shareFolderId)) {
            map.put("shareFolderId", "");
        } else {
            map.put("shareFolderId", shareFolderId);
        }

        // The map is serialized to a JSON string and wrapped with the JSON media type from
        // MediaTypeUtils; enterpriseId is not in the body but goes as the first argument of
        // queryShareCenter.
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonType(), JsonUtils.toJson(map));
        RestManager.getInstance().queryShareCenter(enterpriseId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderVideo") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            FolderStatePreferences pre = FolderStatePreferences.getInstance();
                            // The stored share-center version is read first, so it serves as the
                            // value whenever the reply does not supply a newer one.
                            int version = pre.getShareCenterVersion();
                            ShareFolderCenterBean response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), ShareFolderCenterBean.class);
                            // The chained null checks guard each getData step. Only a first-page
                            // reply (index 0) whose inner data is non-null replaces version. A
                            // reply with missing data, or any later page, leaves the stored value
                            // and does not throw.
                            if (response != null
                                    && response.getData() != null) {
                                if (response.getData().getData() != null
                                        && index == 0) {
                                    //更新版本
                                    version = response.getData().getVersion();
                                }
                            }

                            // The response is dispatched whether or not those checks passed, so a
                            // null response or one without data still arrives under the success
                            // code.
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_SHAREZZ_FOLDER_VIDEO_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE,
                                    message);
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_SHAREZZ_FOLDER_VIDEO_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_SHAREZZ_FOLDER_VIDEO_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });

    }

    /**
     * 获取共享文件夹视频的地址
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param favoriteVodId
     * @param accessor
     */
    public void getShareFolderVideoUrl(MessageDispatcher dispatcher, ModuleTag from, Context context, long favoriteVodId, DatabaseAccessor accessor) {
        // favoriteVodId selects the entry on the play-url endpoint. The parsed ShareFolderPlayer
        // bean is the success payload; failures carry a String, as in most methods here.
        RestManager.getInstance().getFavoritePlayUrl(favoriteVodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderVideoUrl") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if(isJson) {
                            ShareFolderPlayer bean = JsonUtils.fromJson(
                                    JsonUtils.toJson(
                                            result), ShareFolderPlayer.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_SHARE_PLAY_URL_SUCCESS;
                            message.obj = bean;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_SHARE_PLAY_URL_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_SHARE_PLAY_URL_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * 获取CMR录制的视频信息
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param userId
     * @param page
     * @param pageSize
     * @param accessor
     */
    public void getCmrVideoList(MessageDispatcher dispatcher, ModuleTag from, Context context, final long userId, final int page, final int pageSize, DatabaseAccessor accessor) {
        // userId, page and pageSize are final so that the anonymous observer can read page when
        // the reply arrives, after this method has returned.
        RestManager.getInstance().getUserVodsPageList(userId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getVodsCMRVideoList") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if(isJson){
                            CmrFolderVideo response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), CmrFolderVideo.class);
                            //防止将错误的数据缓存
                            if (response != null
                                    && response.getData() != null
                                    && response.getData().getList() != null) {
                                // Caching is limited to the first page, so later pages never reach
                                // cacheVideoList; with page 2, for example, the reply is
                                // dispatched but not cached.
                                if (page == 0) {
                                    cacheVideoList(response, accessor);
                                }
                            }

                            // Dispatch comes after the caching step but does not depend on it, so
                            // the caller gets the success code even when the reply failed the null
                            // checks above.
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_CMRVOD_LIST_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_CMRVOD_LIST_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_CMRVOD_LIST_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * 获取共享文件夹信息
     *
     * @param dispatcher
     * @param manager
     * @param context
     * @param accessor
     */
    public void getShareFolderInfo(MessageDispatcher dispatcher, ModuleTag manager, Context context, DatabaseAccessor accessor) {
        // The sender tag parameter is named manager here, but it plays the same role as from in
        // the other methods: it is the source tag of every Message this call dispatches.
        RestManager.getInstance().getCurrentEnterprise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getShareFolderInfo") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            // The current-enterprise reply is parsed into ShareCenterInfo and sent
                            // under the share-center info success code.
                            ShareCenterInfo response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), ShareCenterInfo.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_SHARE_CENTER_INFO_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(manager, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_SHARE_CENTER_INFO_FAIL;
                        dispatcher.dispatch(manager, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_SHARE_CENTER_INFO_FAIL;
                        dispatcher.dispatch(manager, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * Called only from getCmrVideoList, and only for a first page that passed the null checks on
     * data and its list.
     */
    private void cacheVideoList(CmrFolderVideo response, DatabaseAccessor accessor) {
    }

    /**
     * Replaces the stored handler on the shared instance, so a later call overwrites it for every
     * caller.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }

    /**
     * 更新共享中心视频名称
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param shareItemId
     * @param params
     * @param accessor
     */
    public void updateShareCenterVideoName(MessageDispatcher dispatcher, ModuleTag from, Context context, String shareItemId, ShareFolderContactParams params, DatabaseAccessor accessor) {
        // params is serialized to JSON as the request body, while shareItemId goes separately to
        // the endpoint to name the item being updated.
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonType(),
                JsonUtils.toJson(params));
        RestManager.getInstance().updateSharedItem(shareItemId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("updateShareCenterVideoName") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            ThirdVideoResponse response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), ThirdVideoResponse.class);
                            Message message = Message.obtain();
                            // Success and both failure paths all use BS_UPDATE_SHARE_VIDEO_NAME,
                            // so the receiver tells the outcomes apart by obj: a
                            // ThirdVideoResponse on success, a String on failure.
                            message.what = Msg.Business.BS_UPDATE_SHARE_VIDEO_NAME;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_UPDATE_SHARE_VIDEO_NAME;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_UPDATE_SHARE_VIDEO_NAME;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });

    }

    /**
     * 第三方进行线上播放
     * @param dispatcher
     * @param from
     * @param context
     * @param fileUid
     * @param accessor
     */
    public void playThirdParty(MessageDispatcher dispatcher, ModuleTag from, Context context, String fileUid, DatabaseAccessor accessor) {
        // fileUid selects the file on the third-party play endpoint; a JSON reply is parsed into
        // ThirdVideoResponse, the same bean that the update and delete calls produce.
        RestManager.getInstance().getThirdPartyPlay(fileUid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("thirdPartyPlay") {
            @Override
            public void onNext(Object result, boolean isJson) {
                if (isJson) {
                    ThirdVideoResponse response = JsonUtils.fromJson(
                            JsonUtils.toJson(result), ThirdVideoResponse.class);
                    Message message = Message.obtain();
                    message.what = Msg.Business.BS_THIRD_VIDEO_FILE_SUCCESS;
                    message.obj = response;
                    dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Message message = Message.obtain();
                message.obj = throwable.getMessage();
                message.what = Msg.Business.BS_THIRD_VIDEO_FILE_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }

            @Override
            public void onHttpError(HttpException errorException, String response, boolean isJson) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = Msg.Business.BS_THIRD_VIDEO_FILE_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }
        });

    }

    /**
     * 判断共享文件夹是否可见
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param accessor
     */
    public void isShareFolderVisible(MessageDispatcher dispatcher, ModuleTag from, Context context, DatabaseAccessor accessor) {
        // The folder-configuration reply is parsed into the generic RestResponse rather than a
        // dedicated bean, so whoever handles BS_SHARE_FOLDER_VISIBLE_SUCCESS decides visibility
        // from its contents.
        RestManager.getInstance().getFolderConfigs()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("shareFolderIsVisible") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            RestResponse response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), RestResponse.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_SHARE_FOLDER_VISIBLE_SUCCESS;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);

                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_SHARE_FOLDER_VISIBLE_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_SHARE_FOLDER_VISIBLE_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * 同步共享文件夹
     */
    public void shareFolderToShare(MessageDispatcher dispatcher, ModuleTag from, Context context, ShareFolderContactParams params, DatabaseAccessor accessor) {
        // params goes out as the JSON body of postShareItems, serialized the same way as in
        // updateShareCenterVideoName.
        RequestBody body = RequestBody.create(MediaTypeUtils.getJsonType(),
                JsonUtils.toJson(params));
        RestManager.getInstance().postShareItems(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("shareFolderToShare") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_SHARE_FOLDER_SUCCESS;
                            // Unlike the other success paths, the result is dispatched as
                            // delivered, without the JsonUtils round trip, so the receiver gets
                            // the observer's untyped structure rather than a bean.
                            message.obj = result;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_SHARE_FOLDER_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_SHARE_FOLDER_FAIL;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * 获取文件夹数量
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param nemoIds
     * @param accessor
     */
    public void getFolderCount(MessageDispatcher dispatcher, ModuleTag from, Context context, String nemoIds, DatabaseAccessor accessor) {
        // nemoIds goes to the file-count endpoint unchanged as a single String, with no check for
        // null or empty; the reply is parsed into FolderCount.
        RestManager.getInstance().getFileCount(nemoIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("getFolderCount") {
            @Override
            public void onNext(Object result, boolean isJson) {
                if (isJson) {
                    FolderCount response = JsonUtils.fromJson(
                            JsonUtils.toJson(result), FolderCount.class);
                    Message message = Message.obtain();
                    message.what = Msg.Business.BS_GET_FOLDER_COUNT_SUCCESS;
                    message.obj = response;
                    dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                }
            }
            @Override
            public void onException(Throwable throwable) {
                Message message = Message.obtain();
                message.obj = throwable.getMessage();
                message.what = Msg.Business.BS_GET_FOLDER_COUNT_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }

            @Override
            public void onHttpError(HttpException errorException, String response, boolean isJson) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = Msg.Business.BS_GET_FOLDER_COUNT_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }
        });
    }

    /**
     * 删除共享文件夹
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param shareItemId
     * @param accessor
     */
    public void deleteShareFolder(MessageDispatcher dispatcher, ModuleTag from, Context context, String shareItemId, DatabaseAccessor accessor) {
        RestManager.getInstance().deleteSharedItem(shareItemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("deleteShareCenterFolder") {
                    @Override
                    public void onNext(Object result, boolean isJson) {
                        if (isJson) {
                            ThirdVideoResponse response = JsonUtils.fromJson(
                                    JsonUtils.toJson(result), ThirdVideoResponse.class);
                            Message message = Message.obtain();
                            // As with the name update, success and failure share
                            // BS_DELETE_SHARE_FILE; obj is a ThirdVideoResponse on success and a
                            // String on either failure path.
                            message.what = Msg.Business.BS_DELETE_SHARE_FILE;
                            message.obj = response;
                            dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Message message = Message.obtain();
                        message.obj = throwable.getMessage();
                        message.what = Msg.Business.BS_DELETE_SHARE_FILE;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException errorException, String response, boolean isJson) {
                        Message message = Message.obtain();
                        message.obj = response;
                        message.what = Msg.Business.BS_DELETE_SHARE_FILE;
                        dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * 获取集团入口接口
     *
     * @param dispatcher
     * @param from
     * @param context
     * @param type
     * @param accessor
     */
    public void getEntrance(MessageDispatcher dispatcher, ModuleTag from, Context context, String type, DatabaseAccessor accessor) {
        // type is forwarded to the user entrance endpoint and a JSON reply is parsed into
        // EntrancesBean; failures carry a String under BS_ENTRANCE_FAIL.
        RestManager.getInstance().getUserEntrance(type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BusinessHttpObserver<Object>("entrance") {
            @Override
            public void onNext(Object result, boolean isJson) {
                if (isJson) {
                    EntrancesBean response = JsonUtils.fromJson(
                            JsonUtils.toJson(result), EntrancesBean.class);
                    Message message = Message.obtain();
                    message.what = Msg.Business.BS_ENTRANCE_SUCCESS;
                    message.obj = response;
                    dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Message message = Message.obtain();
                message.obj = throwable.getMessage();
                message.what = Msg.Business.BS_ENTRANCE_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }

            @Override
            public void onHttpError(HttpException errorException, String response, boolean isJson) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = Msg.Business.BS_ENTRANCE_FAIL;
                dispatcher.dispatch(from, ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }
        });
    }

}
