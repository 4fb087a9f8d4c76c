/*
 * Loads operation guide videos page by page from the network and merges them into one list
 * published through guideVideos. When a request fails and nothing is shown yet, it falls back to a
 * local database cache. loadNextPage and refreshGuideVideos set the saveEnabled and dialogShowing
 * flags, which decide whether a reply appends to the list or replaces it, and then request the
 * page. Each reply is cached on a background executor, while list updates happen on the main
 * thread. attachActivity queues a cache read before requesting the current page.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.http.observer.BusinessHttpObserver;

import app.json.JsonUtils;
import share.ShareUtils;
import com.jalrovik.net.manager.RestManager;

import retrofit2.HttpException;

/**
 * Pages through operation guide videos. currentPage holds the current page number, pageSize the
 * page size, and pageCount the total page count from the last non-empty reply.
 */
public class OperationGuideRepository extends FolderUiState {

    private MutableLiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;

    private Activity activity;
    /**
     * Cache reads and writes both go through getSerialExecutor; cached results come back through
     * getMainExecutor.
     */
    private AppExecutors appExecutors = AppExecutors.getInstance();
    private DatabaseAccessor database = new DatabaseAccessor();

    public OperationGuideRepository() {
        // Starts at page 1, 20 per page, with one known page, so loadNextPage makes no request
        // until a reply reports more pages.
        currentPage.setValue(1);
        pageSize.setValue(20);
        pageCount.setValue(1);
        guideVideos = new MutableLiveData<>();
    }

    private void saveGuideVideosAsync(GuideVideoBean guideVideoBean, int currentPage) {
        appExecutors.getSerialExecutor().execute(() -> cacheGuideVideoPage(guideVideoBean, currentPage));
    }

    /**
     * Merges one reply into the shown list; a null bean means the request failed.
     */
    private void applyGuideVideoPage(GuideVideoBean guideVideoBean) {

        if (null == guideVideos) {
            guideVideos = new MutableLiveData<>();
        }
        loading.setValue(false);
        empty.setValue(false);
        List<GuideVideoBean.PageBean.DataBean> currentList = guideVideos.getValue();
        if (currentList == null) {
            currentList = new ArrayList<>();
        }
        if (guideVideoBean != null) {
            if (guideVideoBean.getPage() != null && guideVideoBean.getPage().getData() != null &&
                    guideVideoBean.getPage().getData().size() > 0) {
                // pageCount updates only from a non-empty page; an empty page leaves both the list
                // contents and the page count as they were.
                pageCount.setValue(guideVideoBean.getPage().getTotalPages());
                // The list is replaced instead of appended when saveEnabled is false or
                // dialogShowing is true, as refreshGuideVideos sets them; loadNextPage sets the
                // opposite, so its page is appended. Both flags then end false, so later replies
                // also replace the list until loadNextPage runs again.
                if (!saveEnabled.getValue() || dialogShowing.getValue()) {//如果是手动刷新则列表清空
                    currentList.clear();
                    saveEnabled.setValue(false);
                    dialogShowing.setValue(false);
                }
                currentList.addAll(guideVideoBean.getPage().getData());
            }
            guideVideos.setValue(currentList);
        } else {
            // 请求失败且没有数据时读取本地缓存
            if (currentList.size() <= 0) {
                loadCachedGuideVideosAsync();
            }else {
                guideVideos.setValue(currentList);
            }
        }
    }

    private void loadCachedGuideVideosAsync() {
        appExecutors.getSerialExecutor().execute(this::loadCachedGuideVideos);
    }

    /**
     * Runs on the serial executor. The total row count is saved from any page, but the cached
     * table and stored version are replaced only for page 1 with a newer version: stored 4 and
     * page-1 version 5 replace the table and store 5, while page 2 never touches the table.
     */
    private void cacheGuideVideoPage(GuideVideoBean bean, int currentPage) {
        int oldManualVersion = FolderStatePreferences.getInstance().getManualVersion();
        if (bean != null && bean.getPage() != null && bean.getPage().getData() != null) {
            FolderStatePreferences.getInstance().setManualCount(bean.getPage().getTotalRows());
            if (currentPage == 1 && bean.getVersion() > oldManualVersion) {
                FolderStatePreferences.getInstance().setManualVersion(bean.getVersion());
                replaceCachedGuideVideos(bean.getPage().getData());
            }
        }
    }

    /**
     * An empty or null cached list is ignored, so it cannot blank a list already shown.
     */
    private void postGuideVideos(List<GuideVideoBean.PageBean.DataBean> list) {
        if (guideVideos != null && null != list && list.size() > 0) {
            guideVideos.setValue(list);
        }
    }


    /**
     * Reads the table off the main thread, then hands the result to the main executor, because
     * LiveData setValue must run on the main thread.
     */
    private void loadCachedGuideVideos() {

        List<GuideVideoBean.PageBean.DataBean> list = database.getGuideVideoList();
        appExecutors.getMainExecutor().execute(() -> postGuideVideos(list));
    }

    private void replaceCachedGuideVideos(List<GuideVideoBean.PageBean.DataBean> list) {

        // The table is emptied before saving, so it holds only the latest page 1.
        database.cleanOperateGuideVideoTable();
        database.saveOperateGuideVideo(list);
    }

    /**
     * The preview image is loaded as a bitmap first, because the share call needs it. "weixin"
     * shares with false and "weixinCircle" with true; any other type loads the image but shares
     * nothing.
     */
    public void shareGuideVideo(String shareType, GuideVideoBean.PageBean.DataBean dataBean) {
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromGuideExtention(dataBean, false);
        Glide.with(activity)
                .asBitmap()
                .load(dataBean.getPreviewUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                          @Nullable Transition<? super Bitmap> transition) {

                if ("weixin".equals(shareType)) {
                    ShareUtils.shareToWechat(activity, false, videoPlayerInfo, resource);
                } else if ("weixinCircle".equals(shareType)) {
                    ShareUtils.shareToWechat(activity, true, videoPlayerInfo, resource);
                }
            }
        });
    }

    // 加载指定页的操作指南视频
    public void loadGuideVideos(int pageNumber, int size) {
        // The loading flag is raised only when nothing is shown yet, so paging does not cover an
        // existing list.
        if (guideVideos == null || guideVideos.getValue() == null || guideVideos.getValue().size() <= 0) {
            loading.setValue(true);
        }

        RestManager.getInstance().getTrainingManual(pageNumber, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getOperationGuideVideo") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Rolls back a page that loadNextPage advanced to: moving from 2 to 3 and
                        // failing sets currentPage back to 2, so the next call retries page 3.
                        // Page 1, and a currentPage that has changed since, are left alone.
                        if (pageNumber > 1 && currentPage.getValue() == pageNumber) {
                            currentPage.setValue(pageNumber - 1);
                        }
                        applyGuideVideoPage(null);
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJsonData) {
                        super.onHttpError(e, error, isJsonData);
                        if (pageNumber > 1 && currentPage.getValue() == pageNumber) {
                            currentPage.setValue(pageNumber - 1);
                        }
                        applyGuideVideoPage(null);
                    }

                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            String json = JsonUtils.toJson(value);
                            GuideVideoBean guideVideoBean = JsonUtils.fromJson(json, GuideVideoBean.class);
                            // The reply is cached in the background, then merged into the shown
                            // list; a non-JSON reply does neither.
                            saveGuideVideosAsync(guideVideoBean, pageNumber);
                            applyGuideVideoPage(guideVideoBean);
                        }
                    }
                });
    }

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    /**
     * Requests whatever page currentPage holds, not always page 1; after refreshGuideVideos that
     * is page 1.
     */
    public void reloadFirstPage() {
        loadGuideVideos(currentPage.getValue(), pageSize.getValue());
    }

    public void loadNextPage() {
        checkNetwork();
        saveEnabled.setValue(true);
        dialogShowing.setValue(false);
        // With pageCount 3 and currentPage 3, no request is made and empty is set true instead.
        if (currentPage.getValue() < pageCount.getValue()) {
            currentPage.setValue(currentPage.getValue() + 1);
            loadGuideVideos(currentPage.getValue(), pageSize.getValue());
        }else {
            checkNetwork();
            empty.setValue(true);
        }
    }

    public void refreshGuideVideos() {
        checkNetwork();
        dialogShowing.setValue(true);
        saveEnabled.setValue(false);
        // Resetting to page 1 with these flag values makes the reply replace the whole list.
        currentPage.setValue(1);
        pageSize.setValue(20);
        reloadFirstPage();
    }

    public void attachActivity(Activity activity) {
        // activity must be set before shareGuideVideo runs; the cache read is queued before the
        // network request so cached videos can show first.
        this.activity = activity;
        loadCachedGuideVideosAsync();
        reloadFirstPage();
    }
}
