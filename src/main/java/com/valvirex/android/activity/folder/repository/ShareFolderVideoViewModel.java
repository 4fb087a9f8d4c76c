/*
 * Loads a paged list of share-center videos from the REST service, publishes it through LiveData
 * and mirrors it into a local database, and also renames or deletes single items. fetchVideoPage
 * posts a query, and its observer runs on the main thread. On a parsed response it stores the
 * start index in viewType, passes the page to cacheFolderPage for database caching and to
 * handleVideoListResponse, which replaces or appends according to saveEnabled and dialogShowing.
 * refresh, loadMore and resetPaging set those flags before fetching, since the handler reads them
 * only when the answer arrives. Rename and delete keep the chosen item in selectedVideo so their
 * response handlers can find it, and database work is posted to the serial executor.
 */
package com.valvirex.android.activity.folder.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.net.bean.ThirdVideoResponse;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;
import request.MediaTypeUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * viewType, pageSize, totalCount, loading, empty, refreshing, saveEnabled, dialogShowing and
 * hasMore are inherited LiveData used here as paging state: viewType is the confirmed start index
 * and saveEnabled marks an appending load.
 */
public class ShareFolderVideoViewModel extends FolderUiState {

    /**
     * Database work is posted to getSerialExecutor(), and loadCachedFolders posts its result back
     * through getMainExecutor().
     */
    private AppExecutors appExecutors = AppExecutors.getInstance();
    /**
     * When empty, the query sends an empty shareFolderId, only the first page is written to the
     * database cache, and a failed request may fall back to that cache.
     */
    private MutableLiveData<String> folderId;
    //重命名视频本地同步
    private MutableLiveData<String> displayName;
    //选中视频
    private MutableLiveData<ShareFolderCenterBean.DataBeanX.DataBean> selectedVideo;
    /**
     * The same list instance is edited in place and set again, so observers receive the same
     * object after every change.
     */
    private MutableLiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> videoList;
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * totalCount starts at 0, so loadMore fetches nothing until a response has set the server
     * total.
     */
    public ShareFolderVideoViewModel() {
        //初始化开始显示第0条
        viewType.setValue(0);
        //初始化一页展示10条数据
        pageSize.setValue(10);
        //初始化共享文件夹下共享视频数为0
        totalCount.setValue(0);
        folderId = new MutableLiveData<>();
        displayName = new MutableLiveData<>();
        selectedVideo = new MutableLiveData<>();

        videoList = new MutableLiveData<>();
    }

    /**
     * 重命名网络请求监听结果(主线程)
     */
    private void handleRenameResponse(ThirdVideoResponse vodInfoX) {
        // A null argument means the rename request failed or threw.
        if (vodInfoX != null) {
            refreshing.setValue(true);
            //视频数据同步
            if (videoList != null && videoList.getValue().size() > 0) {
                List<ShareFolderCenterBean.DataBeanX.DataBean> videoData = videoList.getValue();
                for (ShareFolderCenterBean.DataBeanX.DataBean vodData : videoData) {
                    // selectedVideo and displayName were set by renameVideo before the request
                    // went out; only the first item with the same id is changed.
                    if (selectedVideo.getValue().getId().equals(vodData.getId())) {
                        //刷新UI
                        vodData.setDisplayName(displayName.getValue());
                        scheduleLocalUpdate(vodData);
                        break;
                    }
                }
                // Setting the same list again is what notifies observers of the changed name.
                videoList.setValue(videoData);
            }
        } else {
            refreshing.setValue(false);
        }
    }

    /**
     * 更新本地数据(子线程)
     */
    private void scheduleLocalUpdate(ShareFolderCenterBean.DataBeanX.DataBean vodData) {
        // The bean is the one held in the list, so the database write sees the name just set on
        // it.
        appExecutors.getSerialExecutor().execute(() -> {
            updateLocalFolderData(vodData);
        });
    }

    /**
     * 更新本地数据库
     */
    private void updateLocalFolderData(ShareFolderCenterBean.DataBeanX.DataBean vodData) {
        databaseAccessor.updateShareFolderData(vodData);
    }

    /**
     * 分页数据相关缓存(子线程)
     */
    private void cacheFolderPage(ShareFolderCenterBean dataBeanX, int currentPage) {
        appExecutors.getSerialExecutor().execute(() -> {
            cachePageData(dataBeanX, currentPage);
        });
    }

    /**
     * 缓存分页数据(子线程)
     */
    private void cachePageData(ShareFolderCenterBean vodInfoX, int currentPage) {
        // A page without data changes neither the stored count nor the cache.
        if (vodInfoX == null || vodInfoX.getData() == null || vodInfoX.getData().getData() == null) return;
        //缓存共享文件夹共享的视频数量
        FolderStatePreferences.getInstance().setShareFolderCount(vodInfoX.getData().getCount());
        //第一页更新数据库数据
        if (currentPage == 0 && StringUtils2.isEmpty(folderId.getValue())) {
            saveFolderVideosToCache(vodInfoX.getData().getData());
        }
    }

    /**
     * 请求结果(主线程)
     */
    private void handleVideoListResponse(ShareFolderCenterBean vodInfoX) {
        // loading and empty are cleared for successes and failures alike.
        loading.setValue(false);
        empty.setValue(false);
        List<ShareFolderCenterBean.DataBeanX.DataBean> videoList = this.videoList.getValue();
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        if (vodInfoX != null) {
            // A malformed page leaves the list and totalCount as they were, but the list
            // is still published so observers get a callback.
            if (vodInfoX.getData() != null && vodInfoX.getData().getData() != null) {
                totalCount.setValue(vodInfoX.getData().getCount());
                //初次加载或者是刷新
                if (!saveEnabled.getValue() || dialogShowing.getValue()) {
                    videoList.clear();
                    saveEnabled.setValue(false);
                    dialogShowing.setValue(false);
                }
                videoList.addAll(vodInfoX.getData().getData());
            }
            this.videoList.setValue(videoList);
            return;
        }
        // On failure with no folder, the cache is loaded only if nothing is shown yet; with items
        // already shown nothing is published. With a folder, the current list is published again.
        if (StringUtils2.isEmpty(folderId.getValue())) {
            if (videoList.size() <= 0) {
                loadCachedFolderPage();
            }
        } else {
            this.videoList.setValue(videoList);
        }
    }

    /**
     * 加载缓存数据(子线程)
     */
    private void loadCachedFolderPage() {
        appExecutors.getSerialExecutor().execute(() -> {
            loadCachedFolders();
        });
    }

    /**
     * 读取本地数据库缓存，并在主线程更新列表
     */
    private void loadCachedFolders() {
        // The read runs on the worker thread; the result is handed to the main executor because
        // LiveData.setValue must be called on the main thread.
        List<ShareFolderCenterBean.DataBeanX.DataBean> folderCacheList = databaseAccessor.getShareCenterFolderList();
        appExecutors.getMainExecutor().execute(() -> {
            videoList.setValue(folderCacheList);
        });
    }

    /**
     * 保存到本地数据库(子线程)
     */
    private void saveFolderVideosToCache(List<ShareFolderCenterBean.DataBeanX.DataBean> folderBeans) {
        // The table is emptied first, so the cache holds only the latest first page.
        databaseAccessor.cleanShareCenterFolderTable();
        databaseAccessor.saveShareCenterFolderVideo(folderBeans);
    }

    /**
     * 自下拉刷新
     */
    public void refresh() {
        saveEnabled.setValue(false);
        // The start index goes back to 0. The response replaces the list because
        // saveEnabled is false.
        viewType.setValue(0);
        // folderId is read when the request is built, so setFolderId must be called before
        // refreshing.
        fetchVideoPage(viewType.getValue(), pageSize.getValue());
    }

    /**
     * 自增分页
     */
    public void loadMore() {
        checkNetwork();
        saveEnabled.setValue(true);
        dialogShowing.setValue(false);
        // More is fetched only while fewer items are loaded than the server total. For example,
        // with 10 loaded and a total of 25, the request starts at 10 and the offset moves from 0
        // to 10 once it succeeds. Otherwise empty is set to true to signal the end.
        if (videoList != null && videoList.getValue().size() < totalCount.getValue()) {
            // viewType itself is not changed here; it moves to the new start index only when
            // onNext parses a response.
            fetchVideoPage(viewType.getValue() + pageSize.getValue(), pageSize.getValue());
        } else {
            empty.setValue(true);
        }
    }

    /**
     * 重命名视频
     */
    public void renameVideo(String name, ShareFolderCenterBean.DataBeanX.DataBean video) {
        // These hold the one pending rename; handleRenameResponse reads them when the answer
        // arrives.
        selectedVideo.setValue(video);
        displayName.setValue(name);

        // The body carries the new name plus fields copied from the item, with devices,
        // departments and groups set to null.
        ShareFolderContactParams videoParams = new ShareFolderContactParams();
        videoParams.setDisplayName(name);
        videoParams.setAuthor(video.getAuthor());
        videoParams.setEnterpriseShareCenterId(video.getEnterpriseShareCenterId());
        videoParams.setFavoriteVodId(video.getFavoriteVodId());
        videoParams.setShareScope(video.getShareScope());
        videoParams.setDevices(null);
        videoParams.setDepartments(null);
        videoParams.setGroups(null);
        RequestBody requestBody = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(videoParams));
        RestManager.getInstance().updateSharedItem(video.getId(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("updateShareCenterVideoName") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        handleRenameResponse(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpEx, String msg, boolean fromService) {
                        super.onHttpError(httpEx, msg, fromService);
                        handleRenameResponse(null);
                    }

                    @Override
                    public void onNext(Object response, boolean fromService) {
                        super.onNext(response, fromService);
                        // Responses not marked fromService are ignored, so no rename handler runs
                        // for them; a served response is converted to JSON and parsed as
                        // ThirdVideoResponse.
                        if (fromService) {
                            ThirdVideoResponse videoResponse = JsonUtils.fromJson(JsonUtils.toJson(response), ThirdVideoResponse.class);
                            handleRenameResponse(videoResponse);
                        }
                    }
                });
    }

    /**
     * 数据重新刷新
     */
    public void resetPaging() {
        checkNetwork();
        // dialogShowing true makes the next response clear the list even if saveEnabled were set
        // again before it arrives.
        dialogShowing.setValue(true);
        saveEnabled.setValue(false);
        viewType.setValue(0);
        // The page size is restored to 10 before refresh reads it.
        pageSize.setValue(10);
        refresh();
    }

    /**
     * 设置共享文件夹ID，根据指定的folderId获取共享视频
     */
    public void setFolderId(String folderId) {
        this.folderId.setValue(folderId);
    }

    /**
     * Applies a "reName" or "delete" action from the player to the item whose id equals the file
     * id as a string, updates the database, and publishes the list again even when no id matched.
     */
    public void handlePlayerAction(String action, VideoPlayerInfo videoInfo) {
        if (videoList != null && videoList.getValue().size() > 0) {
            List<ShareFolderCenterBean.DataBeanX.DataBean> videoData = videoList.getValue();
            for (ShareFolderCenterBean.DataBeanX.DataBean vodData : videoData) {
                if (!vodData.getId().equals(String.valueOf(videoInfo.getFileId()))) continue;
                if ("reName".equals(action)) {
                    vodData.setDisplayName(videoInfo.getDisplayName());
                    scheduleLocalUpdate(vodData);
                } else if ("delete".equals(action)) {
                    // The break right after the removal means the loop never advances past a
                    // changed list.
                    videoData.remove(vodData);
                    scheduleLocalDelete(vodData);
                }
                break;
            }
            videoList.setValue(videoData);
        }
    }

    /**
     * 删除视频
     */
    public void deleteFolderVideo(ShareFolderCenterBean.DataBeanX.DataBean video) {
        // Kept so handleDeleteResponse knows which item to drop from the list and the database.
        selectedVideo.setValue(video);
        RestManager.getInstance().deleteSharedItem(video.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("deleteShareCenterFolder") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        handleDeleteResponse(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpEx, String msg, boolean fromService) {
                        super.onHttpError(httpEx, msg, fromService);
                        handleDeleteResponse(null);
                    }

                    @Override
                    public void onNext(Object response, boolean fromService) {
                        super.onNext(response, fromService);
                        if (fromService) {
                            ThirdVideoResponse videoResponse = JsonUtils.fromJson(JsonUtils.toJson(response), ThirdVideoResponse.class);
                            handleDeleteResponse(videoResponse);
                        }
                    }
                });
    }

    /**
     * 删除网络请求监听结果(主线程)
     */
    private void handleDeleteResponse(ThirdVideoResponse response) {
        if (response != null) {
            // hasMore is true after a successful delete and false after a failed one.
            hasMore.setValue(true);
            //视频数据同步
            if (videoList != null && videoList.getValue().size() > 0) {
                List<ShareFolderCenterBean.DataBeanX.DataBean> videoData = videoList.getValue();
                // List.remove(Object) drops the first element equal to the bean passed to
                // deleteFolderVideo.
                videoData.remove(selectedVideo.getValue());
                videoList.setValue(videoData);
                scheduleLocalDelete(selectedVideo.getValue());
            }
        } else {
            hasMore.setValue(false);
        }
    }

    /**
     * 删除本地数据(子线程)
     */
    private void scheduleLocalDelete(ShareFolderCenterBean.DataBeanX.DataBean vodData) {
        appExecutors.getSerialExecutor().execute(() -> {
            deleteLocalFolderData(vodData);
        });
    }

    /**
     * 删除本地数据库数据
     */
    private void deleteLocalFolderData(ShareFolderCenterBean.DataBeanX.DataBean vodData) {
        databaseAccessor.deleteShareFolderData(vodData);
    }


    /**
     * Observers get read-only access; changes go through this view model's methods.
     */
    public LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> getVideoList() {
        return videoList;
    }

    /**
     * 请求网络
     *
     * @param currentPage 起始索引
     * @param pageSize    条数
     */
    public void fetchVideoPage(final int currentPage, final int pageSize) {
        // The loading indicator is shown only when nothing is on screen yet, so paging and
        // refreshing over a filled list do not show it.
        if (videoList.getValue() == null || videoList.getValue().size() <= 0) {
            loading.setValue(true);
        }
        // The request URL comes from the enterprise share center id stored for the current user.
        String url = EnterpriseInfoPreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getUserId());
        Map<String, Object> param = new HashMap<>();
        //视频名字过滤
        param.put("name", "");
        //排序字段
        param.put("sort", "time");
        //排序顺序
        param.put("sortOrder", "desc");
        //List的开始索引
        param.put("startIndex", currentPage);
        //每页条数
        param.put("limit", pageSize);
        //共享文件夹ID
        if (StringUtils2.isEmpty(folderId.getValue())) {
            param.put("shareFolderId", "");
        } else {
            param.put("shareFolderId", folderId.getValue());
        }

        RequestBody requestBody = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(param));
        RestManager.getInstance().queryShareCenter(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderVideo") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // The start index is moved back one page only when appending and viewType
                        // already equals this request's start: with viewType 10 and a failed
                        // request at 10 it becomes 0, while a failed request at 10 from viewType 0
                        // leaves it at 0.
                        if (saveEnabled.getValue() && viewType.getValue() == currentPage) {
                            viewType.setValue(currentPage - pageSize);
                        }
                        // A null response takes the failure path of handleVideoListResponse.
                        handleVideoListResponse(null);
                    }

                    @Override
                    public void onHttpError(HttpException httpEx, String msg, boolean fromService) {
                        super.onHttpError(httpEx, msg, fromService);
                        if (saveEnabled.getValue() && viewType.getValue() == currentPage) {
                            viewType.setValue(currentPage - pageSize);
                        }
                        handleVideoListResponse(null);
                    }

                    @Override
                    public void onNext(Object response, boolean fromService) {
                        super.onNext(response, fromService);
                        if (fromService) {
                            ShareFolderCenterBean videoResponse = JsonUtils.fromJson(JsonUtils.toJson(response), ShareFolderCenterBean.class);
                            if (videoResponse != null) {
                                // viewType is committed only when the response parses; a null
                                // result still reaches cacheFolderPage, which ignores it, and
                                // handleVideoListResponse, which treats it as a failure.
                                viewType.setValue(currentPage);
                            }
                            //缓存
                            cacheFolderPage(videoResponse, currentPage);
                            handleVideoListResponse(videoResponse);
                        }
                    }
                });
    }
}
