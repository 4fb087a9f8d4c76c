/*
 * Loads a paged list of videos from a REST call into LiveData, using the paging counters and UI
 * flags inherited from FolderUiState. requestVideos subscribes on the io scheduler and delivers on
 * the main thread; errors and JSON responses end in handleResponse, which either clears or appends
 * the list and then publishes it. A successful first page with a newer version rewrites the local
 * table on the serial executor. A failure while nothing is shown falls back to reading that table,
 * with the result sent back through the main executor. attach and refresh start from page 1, and
 * loadNextPage moves forward one page.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.http.observer.BusinessHttpObserver;

import app.json.JsonUtils;

import retrofit2.HttpException;

public class ExtensionVideoRepository extends FolderUiState {

    private MutableLiveData<List<GuideVideoBean.PageBean.DataBean>> videoList;
    private Activity activity;
    private AppExecutors executors = AppExecutors.getInstance();
    private DatabaseAccessor database = new DatabaseAccessor();

    public ExtensionVideoRepository() {
        // Starts on page 1 with 20 rows per page. pageCount starts at 1, so loadNextPage
        // requests nothing more until a response sets it from totalPages.
        currentPage.setValue(1);
        pageSize.setValue(20);
        pageCount.setValue(1);
        videoList = new MutableLiveData<>();
    }

    /**
     * Exposed as read-only LiveData so only this class changes the list.
     */
    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getVideos() {
        return videoList;
    }

    /**
     * 入口。
     */
    public void loadCurrentPage() {
        // Relies on currentPage and pageSize already holding values, which the constructor and
        // refresh guarantee; a null would fail on unboxing.
        requestVideos(currentPage.getValue(), pageSize.getValue());
    }

    /**
     * 加载下一页。
     */
    public void loadNextPage() {
        checkNetwork();
        // saveEnabled true with dialogShowing false makes handleResponse append the next page
        // instead of clearing the list.
        saveEnabled.setValue(true);
        dialogShowing.setValue(false);

        // Moves on only while currentPage is below pageCount. For example, with totalPages 3,
        // pages 2 and 3 load, and then the empty flag is set.
        if (currentPage.getValue() < pageCount.getValue()) {
            currentPage.setValue(currentPage.getValue() + 1);
            requestVideos(currentPage.getValue(), pageSize.getValue());
        } else {
            empty.setValue(true);
        }

    }

    /**
     * 重置到第一页并重新加载。
     */
    public void refresh(){
        checkNetwork();
        // dialogShowing true and saveEnabled false make the next non-empty response clear the old
        // list before adding page 1.
        dialogShowing.setValue(true);
        saveEnabled.setValue(false);
        currentPage.setValue(1);
        pageSize.setValue(20);
        loadCurrentPage();
    }


    public void requestVideos(final int pageIndex, final int pageSize) {
        // The loading flag is raised only when nothing is shown yet, so paging past page 1 keeps
        // the current list visible without a spinner.
        if (getVideos().getValue() == null || getVideos().getValue().size() <= 0) {
            loading.setValue(true);
        }

        RestManager.getInstance().getTrainingDistributor(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("extensionVideo") {

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Steps the page back before handleResponse(null), which keeps what is
                        // shown or falls back to the local table.
                        restorePage(pageIndex);
                        handleResponse(null);
                    }

                    @Override
                    public void onHttpError(final HttpException exception, String resultBody, boolean isJSON) {
                        super.onHttpError(exception, resultBody, isJSON);
                        restorePage(pageIndex);
                        handleResponse(null);
                    }

                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        super.onNext(o,isJSON);
                        if (isJSON){
                            // Converts the untyped body by serializing it to JSON and parsing that
                            // into GuideVideoBean.
                            GuideVideoBean guideVideoBean = JsonUtils.fromJson(JsonUtils.toJson(o), GuideVideoBean.class);
                            // Hands caching to a background executor first, so the database work
                            // does not delay handleResponse on the main thread.
                            cacheInBackground(guideVideoBean, pageIndex);
                            handleResponse(guideVideoBean);
                        }
                    }
                });
    }

    /**
     * 缓存策略。
     * @param guideVideoBean 服务器视频列表。
     * @param pageIndex 页码，为啥， 用来判断是否为首页。
     */
    private void cacheInBackground(final GuideVideoBean guideVideoBean, final int pageIndex) {
        executors.getSerialExecutor().execute(() -> updateCache(guideVideoBean, pageIndex));
    }

    /**
     * 处理响应回来的数据。
     * @param response 服务器返回的数据。
     */
    private void handleResponse(GuideVideoBean response) {
        loading.setValue(false);
        empty.setValue(false);
        // This is the same list instance the LiveData holds; it is changed in place and set again
        // so that observers are notified.
        List<GuideVideoBean.PageBean.DataBean> videoList = this.videoList.getValue();
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        // 返回的数据不为空。
        if (response != null) {
            if (response.getPage() != null && response.getPage().getData() != null && response.getPage().getData().size() > 0) {
                // For example, totalPages 3 lets loadNextPage go on to pages 2 and 3.
                pageCount.setValue(response.getPage().getTotalPages());

                if (!saveEnabled.getValue() || dialogShowing.getValue()) {
                    videoList.clear();
                    saveEnabled.setValue(false);
                    dialogShowing.setValue(false);
                }

                videoList.addAll(response.getPage().getData());
            }

            // A non-null response is always published, even one with no rows, in which case the
            // list is unchanged.
            postLocalVideos(videoList);
            return;
        }

        // A failure with nothing loaded yet shows the locally stored rows instead.
        if (videoList.size() <= 0) {
            loadLocalVideos();
            return;
        }

        postLocalVideos(videoList);
    }

    private void loadLocalVideos() {
        executors.getSerialExecutor().execute(this::queryLocalVideos);
    }

    private void restorePage(int pageIndex) {
        // A failed next page steps the counter back so the same page is requested again.
        if (pageIndex > 1 && currentPage.getValue() == pageIndex) {
            currentPage.setValue(pageIndex - 1);
        }
    }

    /**
     * 更新缓存，本服务器缓存功能点更新时间。
     * @param response 服务器响应值。
     * @param pageIndex 页码。
     */
    private void updateCache(GuideVideoBean response, int pageIndex) {
        // Reads the stored version before the null check, so it is read even when the response is
        // skipped.
        int version = FolderStatePreferences.getInstance().getDistributorVersion();
        if (response == null || response.getPage() == null || response.getPage().getData() == null) {
            return;
        }

        // Stores totalRows for every response with a data list, whatever its page.
        FolderStatePreferences.getInstance().setDistributorDataCount(response.getPage().getTotalRows());

        // Only page 1 can replace the table, so it holds first-page rows only. For example, with
        // stored version 4, a page-1 response of version 5 replaces the table and stores 5, while
        // page 2 stores only the row count.
        if (pageIndex == 1 && response.getVersion() > version) {
            FolderStatePreferences.getInstance().setDistributorVersion(response.getVersion());
            replaceDatabase(response.getPage().getData());
        }
    }

    private void postLocalVideos(List list) {
        // setValue must be called on the main thread, which is why queryLocalVideos returns its
        // result through the main executor.
        videoList.setValue(list);
    }

    private void queryLocalVideos() {
        // Queued on the same executor as updateCache, so this read does not run in the middle of a
        // table rewrite.
        final List extentionList = database.getExtentionList();
        executors.getMainExecutor().execute(() -> postLocalVideos(extentionList));
    }

    private void replaceDatabase(List<GuideVideoBean.PageBean.DataBean> cloudVideos) {
        // Clears the table before saving, so the stored rows are exactly the newest first page and
        // none are left over from an older one.
        database.cleanExtentionTable();
        database.saveExtentionVideo(cloudVideos);
    }

    public void attach(Activity activity) {
        // Stores the activity, then starts the first load using the current page and size.
        this.activity = activity;
        loadCurrentPage();
    }
}
