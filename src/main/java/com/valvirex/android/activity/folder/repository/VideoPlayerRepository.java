/*
 * Backs a video player screen. It holds the current VideoPlayerInfo and publishes the play URL and
 * the share and edit flags as LiveData. It runs REST calls on the io scheduler and handles their
 * results on the main thread, to fetch a play URL, delete, rename, share or report a play.
 * setVideoPlayerInfo must run before any of these, because each reads videoPlayerInfo.getValue()
 * and dereferences it. setActivity must also run first, since broadcasts, thumbnail loading and
 * sharing use that Activity. A successful change sends an "action.update.folder" broadcast
 * carrying the info, and results land in the inherited refreshing, hasMore and editable flags.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.bean.ShareFolderPlayer;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.utils.AlertUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.json.JsonUtils;
import app.http.observer.BusinessHttpObserver;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;

import share.ShareUtils;

import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;
import request.MediaTypeUtils;
import request.RequestBodies;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Extends FolderUiState, whose refreshing (delete), hasMore (rename) and editable (share-center
 * share) flags are set here as operation results.
 */
public class VideoPlayerRepository extends FolderUiState {
    /**
     * Null until setActivity is called; used as the Context for broadcasts, Glide loads, resource
     * decoding and ShareUtils.
     */
    private Activity activity;
    /**
     * Success handlers change the held object in place (setVideoUrl, setShared, setDisplayName,
     * setVideoPublicId) without calling setValue, so those edits reach other screens through the
     * broadcast rather than through this LiveData's observers.
     */
    private MutableLiveData<VideoPlayerInfo> videoPlayerInfo;
    /**
     * Written by whichever of loadPlayUrl, loadShareFolderPlayUrl or loadThirdPartyPlayUrl
     * succeeds; it stays empty until one of them does.
     */
    private MutableLiveData<String> playUrl;
    /**
     * Set only by refreshPermissions once construction is done.
     */
    private MutableLiveData<Boolean> shareEnabled;
    private MutableLiveData<Boolean> editEnabled = new MutableLiveData<>();

    /**
     * editEnabled and shareEnabled start false so observers get a defined value before
     * refreshPermissions runs. videoPlayerInfo and playUrl start with no value.
     */
    public VideoPlayerRepository() {
        //是否能编辑
        editEnabled.setValue(false);
        shareEnabled = new MutableLiveData<>();
        shareEnabled.setValue(false);
        videoPlayerInfo = new MutableLiveData<>();
        playUrl = new MutableLiveData<>();
    }

    /**
     * 加载缩略图并分享
     *
     * @param shareType 分享类型
     */
    private void notifyShareResult(String shareType) {
        // The Glide load is asynchronous, so handleShareResult marks the item shared and
        // broadcasts before the thumbnail callback performs the actual share.
        loadThumbnail(shareType);
        handleShareResult(true, shareType);
    }

    /**
     * 加载分享文件夹的播放链接
     */
    private void loadShareFolderPlayUrl() {
        // The share-folder item is looked up by its favoriteVodId.
        RestManager.getInstance().getFavoritePlayUrl(videoPlayerInfo.getValue().getFavoriteVodId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderVideoUrl") {
                    @Override
                    public void onNext(Object t, boolean isEncrypt) {
                        super.onNext(t, isEncrypt);
                        // Only an isEncrypt response is parsed here; any other response publishes
                        // nothing, and playUrl keeps its previous value.
                        if (isEncrypt) {
                            // Serializing and re-parsing turns the untyped response object into a
                            // ShareFolderPlayer bean.
                            ShareFolderPlayer data = JsonUtils.fromJson(JsonUtils.toJson(t), ShareFolderPlayer.class);
                            // A missing bean or missing data object returns early, leaving both
                            // the info and playUrl unchanged.
                            if (data == null || data.getData() == null) {
                                return;
                            }
                            // Stored on the info first so later broadcasts carry the URL, then
                            // published to observers.
                            videoPlayerInfo.getValue().setVideoUrl(data.getData().getPlayUrl());
                            playUrl.setValue(data.getData().getPlayUrl());
                        }
                    }
                });
    }

    /**
     * 加载第三方视频的播放链接
     */
    private void loadThirdPartyPlayUrl() {
        RestManager.getInstance().getThirdPartyPlay(videoPlayerInfo.getValue().getThirdFileUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("thirdPartyPlay") {
                    @Override
                    public void onNext(Object t, boolean isEncrypt) {
                        super.onNext(t, isEncrypt);
                        if (isEncrypt) {
                            // For third-party videos the response's data field is the play URL
                            // string itself, with no nested object.
                            ThirdVideoResponse data = JsonUtils.fromJson(JsonUtils.toJson(t), ThirdVideoResponse.class);
                            // An unparseable response returns without publishing anything.
                            if (data == null) return;
                            videoPlayerInfo.getValue().setVideoUrl(data.getData());
                            playUrl.setValue(data.getData());
                        }
                    }
                });
    }

    /**
     * 发送更新文件夹的广播
     *
     * @param operatorType 操作类型
     */
    private void sendUpdateBroadcast(String operatorType) {
        Intent intent = new Intent();
        // Receivers filter on this action and read operateType, which this class sets to "share",
        // "delete" or "reName".
        intent.setAction("action.update.folder");
        intent.putExtra("operateType", operatorType);
        // The current info travels with the intent, so receivers see the in-place edits made just
        // before the call.
        intent.putExtra("videoPlayerInfo", videoPlayerInfo.getValue());
        // Requires setActivity to have been called; a null activity throws here.
        activity.sendBroadcast(intent);
    }

    /**
     * 加载缩略图并分享
     *
     * @param shareType 分享类型
     */
    private void loadThumbnail(final String shareType) {
        // Without a thumbnail URL no Glide load starts, so shareThumbnail is not reached for this
        // call.
        if (videoPlayerInfo.getValue().getThumbnail() != null) {
            Glide.with(activity).asBitmap()
                    .load(videoPlayerInfo.getValue().getThumbnail())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //分享缩略图到微信
                            shareThumbnail(shareType, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // If the thumbnail cannot be fetched, a bundled default video image is
                            // decoded so that the share still goes ahead.
                            Bitmap defaultThumbnail = BitmapFactory.decodeResource(activity.getResources(),
                                    R.drawable.image_default_video);
                            shareThumbnail(shareType, defaultThumbnail);
                        }
                    });
        }
    }

    /**
     * 处理分享结果
     *
     * @param result    分享结果
     * @param shareType 分享类型
     */
    private void handleShareResult(boolean result, String shareType) {
        // Only share-center shares write their result to the inherited editable flag; other share
        // types leave it alone.
        if ("shareToShareCenter".equals(shareType)) {
            editable.setValue(result);
        }
        // The shared flag is set on the held object so the broadcast sent next carries it.
        videoPlayerInfo.getValue().setShared(true);
        sendUpdateBroadcast("share");
    }

    /**
     * 分享缩略图到微信或微信朋友圈
     *
     * @param shareType 分享类型
     * @param bitmap    缩略图
     */
    private void shareThumbnail(String shareType, Bitmap bitmap) {
        // The two share types differ only in the boolean passed to ShareUtils.shareToWeixin: false
        // for "weixin" and true for "weixinCircle". Any other type does nothing here.
        if ("weixin".equals(shareType)) {
            //微信好友
            ShareUtils.shareToWeixin(activity, false, videoPlayerInfo.getValue(), bitmap);
        } else if ("weixinCircle".equals(shareType)) {
            //微信朋友圈
            ShareUtils.shareToWeixin(activity, true, videoPlayerInfo.getValue(), bitmap);
        }
    }


    /**
     * Picks the delete endpoint by priority. A share-center item is deleted from the center only
     * when the current user is a share manager. Otherwise a Jalrovik video uses the favorites
     * endpoint, and everything else, including share-center items of non-managers, goes to CMR
     * deletion with cmrId. refreshing is true on success and false on failure.
     */
    public void deleteVideo(String cmrId) {
        // The manager check is keyed by the current user id from UrlManager and decides which
        // delete endpoint applies.
        boolean isShareManager = EnterpriseInfoPreferences.getInstance().isShareManager(UrlManager.getUserId());
        //删除分享中心的视频
        if (videoPlayerInfo.getValue().isShareCenter() && isShareManager) {
            RestManager.getInstance().deleteSharedItem(videoPlayerInfo.getValue().getShareItemId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("deleteShareCenterFolder") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            // Any failure sets refreshing to false and sends no broadcast, so the
                            // item stays in folder lists.
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onNext(Object t, boolean isEncrypt) {
                            super.onNext(t, isEncrypt);
                            sendUpdateBroadcast("delete");
                            refreshing.setValue(true);
                        }
                    });
        } else if (videoPlayerInfo.getValue().isJalrovikVideo()) {
            //删除Xylink的视频
            RestManager.getInstance().deleteFavorite(videoPlayerInfo.getValue().getNemoId(),
                    videoPlayerInfo.getValue().getFileId(),
                    videoPlayerInfo.getValue().getOperatorId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("deleteFavoriteFile") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            // A 204 that arrives through the HTTP error path is treated like
                            // onNext: a "delete" broadcast and refreshing true. Every other code
                            // counts as failure.
                            if (error.code() == 204) {
                                sendUpdateBroadcast("delete");
                                refreshing.setValue(true);
                            } else {
                                refreshing.setValue(false);
                            }
                        }

                        @Override
                        public void onNext(Object t, boolean isEncrypt) {
                            super.onNext(t, isEncrypt);
                            sendUpdateBroadcast("delete");
                            refreshing.setValue(true);
                        }
                    });
        } else {
            //删除CMR录制文件
            RestManager.getInstance().deleteVodMeetingRoomFile(cmrId, videoPlayerInfo.getValue().getFileId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("deleteCMRVodFile") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onNext(Object t, boolean isEncrypt) {
                            super.onNext(t, isEncrypt);
                            sendUpdateBroadcast("delete");
                            refreshing.setValue(true);
                        }
                    });
        }
    }

    /**
     * Exposes shareEnabled read-only so the UI can observe it but not set it.
     */
    public LiveData<Boolean> getShareEnabled() {
        return shareEnabled;
    }

    /**
     * Exposes editEnabled read-only; refreshPermissions leaves it false.
     */
    public LiveData<Boolean> getEditEnabled() {
        return editEnabled;
    }

    /**
     * Builds the VOD URL from the file's crypto key and file id, then signs it. Any signing
     * failure leaves signedUrl null, which shows the no-network alert and sends no request. The
     * fetched response body holds the actual play URL.
     */
    public void loadPlayUrl() {
        // Starts null so that an exception thrown anywhere in building or signing leaves the null
        // check below to stop the request.
        String signedUrl = null;
        try {
            signedUrl = HttpSignatureHelper.buildSignedUrl(UrlManager.getInstance().getVodPlayUrl(
                    videoPlayerInfo.getValue().getCryptoKey(), videoPlayerInfo.getValue().getFileId()), null)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (signedUrl == null) {
            AlertUtil.alertNoNetwork();
            return;
        }
        // The request is a plain GET on the signed URL, with the RestVersion header set to
        // "EMPTY".
        Request request = new Request.Builder().get().url(signedUrl)
                .header("RestVersion", "EMPTY").build();
        // executeRaw emits the raw OkHttp Response, so the body is read by hand in onNext rather
        // than parsed by a converter.
        CustomRestAccessor.getInstance().executeRaw(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Response>(signedUrl) {
                    @Override
                    public void onNext(Response response, boolean isEncrypt) {
                        super.onNext(response, isEncrypt);
                        try {
                            // An OkHttp response body can be read only once, so it is captured
                            // into a string before any branching.
                            String body = response.body().string();
                            String url = body;
                            // An isEncrypt response is passed through JsonUtils.toJson before
                            // publishing; otherwise the raw body text is used as the URL.
                            if (isEncrypt) {
                                url = JsonUtils.toJson(body);
                            }
                            playUrl.setValue(url);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public LiveData<String> getPlayUrl() {
        return playUrl;
    }

    public LiveData<VideoPlayerInfo> getVideoPlayerInfo() {
        return videoPlayerInfo;
    }

    /**
     * 开始播放视频
     */
    public void startPlayback() {
        // Routing: a VOD file is fetched through loadPlayUrl. A share-center item goes to
        // loadShareFolderPlayUrl when thirdFileUid is empty, and to loadThirdPartyPlayUrl
        // otherwise. Anything else starts no request, and playUrl stays unset.
        if (videoPlayerInfo.getValue().isVodFile()) {
            loadPlayUrl();
        } else {
            if (videoPlayerInfo.getValue().isShareCenter()) {
                if (StringUtils2.isEmpty(videoPlayerInfo.getValue().getThirdFileUid())) {
                    loadShareFolderPlayUrl();
                } else {
                    loadThirdPartyPlayUrl();
                }
            }
        }
    }

    public void renameVideo(String displayName) {
        // Uses the same manager check as deleteVideo: share-center items are renamed through the
        // share-center endpoint only for managers.
        boolean isShareManager = EnterpriseInfoPreferences.getInstance().isShareManager(UrlManager.getUserId());
        //重命名分享中心的视频
        if (videoPlayerInfo.getValue().isShareCenter() && isShareManager) {
            // The update resends the item's current author, center id, favoriteVodId and share
            // scope, with only the display name changed; devices, departments and groups are sent
            // as null.
            ShareFolderContactParams shareFolderContact = new ShareFolderContactParams();
            shareFolderContact.setDisplayName(displayName);
            shareFolderContact.setAuthor(videoPlayerInfo.getValue().getAuthor());
            shareFolderContact.setEnterpriseShareCenterId(videoPlayerInfo.getValue().getEnterpriseShareCenterId());
            shareFolderContact.setFavoriteVodId(videoPlayerInfo.getValue().getFavoriteVodId());
            shareFolderContact.setShareScope(videoPlayerInfo.getValue().getShareScope());
            shareFolderContact.setDevices(null);
            shareFolderContact.setDepartments(null);
            shareFolderContact.setGroups(null);
            RequestBody requestBody = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(shareFolderContact));
            RestManager.getInstance().updateSharedItem(videoPlayerInfo.getValue().getShareItemId(), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("updateShareCenterVideoName") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            // The inherited hasMore flag carries the rename outcome: false on
                            // exception or HTTP error, true on success.
                            hasMore.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            hasMore.setValue(false);
                        }

                        @Override
                        public void onNext(Object t, boolean isEncrypt) {
                            super.onNext(t, isEncrypt);
                            hasMore.setValue(true);
                            // The local name changes only after the server accepts the rename, and
                            // the broadcast then carries the new name.
                            videoPlayerInfo.getValue().setDisplayName(displayName);
                            sendUpdateBroadcast("reName");
                        }
                    });
        } else {
            //重命名Xylink视频文件
            Map<String, String> map = new HashMap<>();
            map.put("displayName", displayName);
            RequestBody body = RequestBodies.fromMap(map);
            // The favorite is identified by fileId together with getOperator(), and the new name
            // travels in a body built from the map.
            RestManager.getInstance().updateFavoriteBody(videoPlayerInfo.getValue().getFileId(),
                    videoPlayerInfo.getValue().getOperator(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("renameFavorite") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            hasMore.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            hasMore.setValue(false);
                        }

                        @Override
                        public void onNext(Object t, boolean isEncrypt) {
                            super.onNext(t, isEncrypt);
                            hasMore.setValue(true);
                            videoPlayerInfo.getValue().setDisplayName(displayName);
                            sendUpdateBroadcast("reName");
                        }
                    });
        }
    }

    /**
     * 上报播放次数
     */
    public void reportPlayCount() {
        // The map holds Object values because it mixes a string id with the integer count.
        Map<String, Object> map = new HashMap<>();
        //第三方视频
        if (StringUtils2.isNotEmpty(videoPlayerInfo.getValue().getThirdFileUid())) {
            map.put("thirdFileUid", videoPlayerInfo.getValue().getThirdFileUid());
        } else {
            map.put("favoriteId", videoPlayerInfo.getValue().getFavoriteVodId());
        }
        //上报播放条数
        map.put("playCountShareFolder", 1);
        RequestBody body = RequestBodies.fromMap(map);
        // The observer's overrides only call super, so the outcome is left to the base observer
        // and nothing is published or broadcast.
        RestManager.getInstance().validateCloudMeetingBody(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("reportPlayerFrequency") {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                    }

                    @Override
                    public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                        super.onHttpError(error, errMsg, isEncrypt);
                    }

                    @Override
                    public void onNext(Object t, boolean isEncrypt) {
                        super.onNext(t, isEncrypt);
                    }
                });
    }

    /**
     * cancelShare picks between deleting and creating the public URL. Both calls share one
     * observer, but only a create stores the returned id and runs notifyShareResult.
     */
    public void loadPublicUrl(String shareType, boolean cancelShare) {
        (cancelShare
                ? RestManager.getInstance().deleteVodPublicLink(UrlManager.getUserId(),
                        videoPlayerInfo.getValue().getFileId(), videoPlayerInfo.getValue().getOperator())
                : RestManager.getInstance().generatePublicVodLink(UrlManager.getUserId(),
                        videoPlayerInfo.getValue().getFileId(), videoPlayerInfo.getValue().getOperator()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("vodPublicUrl") {
                    @Override
                    public void onNext(Object t, boolean isEncrypt) {
                        super.onNext(t, isEncrypt);
                        // After a delete, nothing is stored and no share runs; error callbacks are
                        // not overridden for either call.
                        if (cancelShare) {
                            return;
                        }
                        // An isEncrypt response is serialized to a JSON string; otherwise the
                        // response object is cast directly to String and used as the public id.
                        String data = isEncrypt ? JsonUtils.toJson(t) : (String) t;
                        // The id is stored on the held info before notifyShareResult, so the info
                        // handed to ShareUtils and the broadcast already carries it.
                        videoPlayerInfo.getValue().setVideoPublicId(data);
                        notifyShareResult(shareType);
                    }
                });
    }

    /**
     * Must be called before any method that broadcasts, shares or loads a thumbnail.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before every other operation, since each one reads this value and
     * dereferences it without a null check.
     */
    public void setVideoPlayerInfo(VideoPlayerInfo info) {
        videoPlayerInfo.setValue(info);
    }

    /**
     * Both branches end with editEnabled false, so editing is always off after this call.
     * shareEnabled rules run in order and later ones win: a VOD file enables sharing, a talk video
     * then disables it, and a share-center item seen by a share manager re-enables it last. If no
     * rule matches, shareEnabled keeps its previous value.
     */
    public void refreshPermissions() {
        // The manager flag matters only for the last shareEnabled rule below.
        boolean isShareManager = EnterpriseInfoPreferences.getInstance().isShareManager(UrlManager.getUserId());
        // Both branches of the UI config cache check end the same way, with editEnabled false.
        if (UiConfigPreferences.getInstance().isUiConfigCached()) {
            if (videoPlayerInfo == null || !videoPlayerInfo.getValue().isTalkVideo()) {
                if (videoPlayerInfo != null && videoPlayerInfo.getValue().isShareCenter()) {
                }
            }
            editEnabled.setValue(false);
        } else {
            if (videoPlayerInfo == null || !videoPlayerInfo.getValue().isTalkVideo()) {
                if (videoPlayerInfo != null && videoPlayerInfo.getValue().isShareCenter()) {
                }
            }
            editEnabled.setValue(false);
        }

        // Worked case: a share-center talk video viewed by a manager skips this rule if it is not
        // a VOD file, is set false by the talk rule, and is then set true by the manager rule, so
        // sharing ends enabled.
        if (videoPlayerInfo != null && videoPlayerInfo.getValue().isVodFile()) {
            shareEnabled.setValue(true);
        }
        if (videoPlayerInfo != null && videoPlayerInfo.getValue().isTalkVideo()) {
            //视频会议不能分享
            shareEnabled.setValue(false);
        }
        if (videoPlayerInfo != null && videoPlayerInfo.getValue().isShareCenter() && isShareManager) {
            //分享中心的的管理员默认分享开启
            shareEnabled.setValue(true);
        }
    }

    public void shareVideo(final String shareType) {
        // "shareToShareCenter" posts a new share-center item; every other type creates a public
        // link and then shares through notifyShareResult.
        if ("shareToShareCenter".equals(shareType)) {
            // The share-center id comes from preferences for the current user, whereas renameVideo
            // takes it from the held info.
            String enterpriseShareCenterId = EnterpriseInfoPreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getUserId());
            ShareFolderContactParams shareFolderContact = new ShareFolderContactParams();
            shareFolderContact.setDisplayName(videoPlayerInfo.getValue().getDisplayName());
            shareFolderContact.setAuthor(videoPlayerInfo.getValue().getAuthor());
            shareFolderContact.setEnterpriseShareCenterId(enterpriseShareCenterId);
            shareFolderContact.setFavoriteVodId(videoPlayerInfo.getValue().getFavoriteVodId());
            // The new item is posted with share scope 0 and with users, groups, devices and
            // departments all null.
            shareFolderContact.setShareScope(0);
            shareFolderContact.setUsers(null);
            shareFolderContact.setGroups(null);
            shareFolderContact.setDevices(null);
            shareFolderContact.setDepartments(null);

            RequestBody requestBody = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(shareFolderContact));
            RestManager.getInstance().postShareItems(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("shareFolderToShare") {
                        @Override
                        public void onException(Throwable t) {
                            super.onException(t);
                            // A failure passes false through handleShareResult, which writes it to
                            // editable for this share type.
                            handleShareResult(false, shareType);
                        }

                        @Override
                        public void onHttpError(HttpException error, String errMsg, boolean isEncrypt) {
                            super.onHttpError(error, errMsg, isEncrypt);
                            handleShareResult(false, shareType);
                        }

                        @Override
                        public void onNext(Object resultObj, boolean isEncrypt) {
                            super.onNext(resultObj, isEncrypt);
                            handleShareResult(true, shareType);
                        }
                    });
        } else {
            // Passing false makes loadPublicUrl create the link, store its id, and then load the
            // thumbnail and share.
            loadPublicUrl(shareType, false);
        }
    }

}
