/*
 * Keeps the folder screen's list of video folders and its photo list as LiveData, filled from REST
 * calls and from a local database cache. Video folders are fetched page by page through
 * queryVideosFromServer. Each result reaches handleVideoPage on the main thread. A first page is
 * also written to the cache on the serial executor, and an empty answer with nothing on screen
 * falls back to reading that cache. Photos come from the album endpoint; updatePhotoList then
 * hands them to the serial executor, where loadUploadFiles merges in the stored upload records and
 * posts the combined list. The nemo id keys the video, photo and upload requests and the
 * upload-file query, so setNemoId must run before any load, and setService must run before the
 * upload methods.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.os.Message;
import android.os.RemoteException;
import android.utils.SafeHandler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean.DataBeanX.DataBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;
import com.jalrovik.net.manager.RestManager;

import api.ServiceAidl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.http.observer.BusinessHttpObserver;

import app.json.JsonUtils;

import request.MediaTypeUtils;
import request.RequestBodies;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * Paging state lives in inherited fields. viewType holds the start index of the last video page
 * requested, pageSize the page length and totalCount the server's count. saveEnabled decides
 * whether handleVideoPage appends a page (true) or replaces the list (false).
 */
public class FolderRepository2 extends FolderUiState {

    private MutableLiveData<Long> nemoIdData;
    private MutableLiveData<List<XyPictureBean>> pictureListData;
    private MutableLiveData<List<DataBean>> videoListData;
    private ServiceAidl service;
    /**
     * Every call on database is made from a task on the serial executor, so cache reads and writes
     * stay off the main thread.
     */
    private DatabaseAccessor database = new DatabaseAccessor();
    private Activity activity;
    private AppExecutors threadPoolManager = AppExecutors.getInstance();

    /**
     * Turns business result messages into photo-list refreshes. Each refresh calls
     * updatePhotoList(null), which reuses the list already shown and merges the upload records
     * again without calling the server.
     */
    public static class FolderHandler extends SafeHandler<FolderRepository2> {
        public FolderHandler(FolderRepository2 ref) {
            super(ref);
        }

        @Override
        public void handleMessage(FolderRepository2 ref, Message msg) {

            switch (msg.what) {
                case Msg.Business.BS_DELETE_RECORD_FILE_RESULT:
                    // A delete result counts as success on status 200 or 204 in arg1; any other
                    // code leaves the list as it is.
                    if (msg.arg1 == 200 || msg.arg1 == 204) {
                        ref.updatePhotoList(null);
                    }
                    break;
                case Msg.Business.BS_DELETE_UPLOAD_FILE:
                    // Deleting an upload file refreshes whatever the status.
                    ref.updatePhotoList(null);
                    break;
                case Msg.Business.BS_SET_FAVORITY_RESPONSE:
                case Msg.Business.BS_RENAME_FAVORITE_RESULT:
                case Msg.Business.BS_NEMO_CIRCLE_LOADED:
                case Msg.Business.BS_ADD_RECORD_TO_ALBUM:
                case Msg.Business.BS_ADD_FAVORITE_VOD_RESPONSE:
                case Msg.Business.BS_REMOVE_FAVORITE_VOD:
                case Msg.Business.BS_NEMO_ALBUM_LOADED:
                case Msg.Business.BS_UPLOAD_ALBUM_RESPONSE:
                case Msg.Business.BS_DELETE_ALBUM_FROM_NEMO:
                case Msg.Business.BS_NEMO_ALBUM_LOADEDING:
                case Msg.Business.BS_CMR_VOD_RESPONSE:
                case Msg.Business.BS_DELETE_CMR_VOD_RESULT:
                case Msg.Business.BS_CMR_VOD_ADDED:
                case Msg.Business.BS_CMR_VOD_REMOVED:
                case Msg.Business.BS_CLEAR_CMR_VOD:
                    //refresh the photo list on "200" or "500"
                    if (msg.arg1 == 200 || msg.arg1 == 500) {
                        ref.updatePhotoList(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paging starts at index 0 with pages of 10 and a total of 0. The lists start with no value
     * (null), which handleVideoPage and updatePhotoList handle like an empty list.
     */
    public FolderRepository2(){
        viewType.setValue(0);
        pageSize.setValue(10);
        totalCount.setValue(0);
        nemoIdData = new MutableLiveData<>();
        videoListData=new MutableLiveData<>();
        pictureListData = new MutableLiveData<>();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setService(ServiceAidl service) {
        this.service = service;
    }

    public void setNemoId(long nemoId) {
        this.nemoIdData.setValue(nemoId);
    }

    public LiveData<Long> getNemoId() {
        return nemoIdData;
    }

    public LiveData<List<XyPictureBean>> getPictureList() {
        return pictureListData;
    }

    public LiveData<List<DataBean>> getVideoList() {
        return videoListData;
    }

    /**
     * 获取视频列表
     */
    public void queryVideosFromServer(int start_index, int num) {
        // The loading flag is raised only when no video is shown yet, so paging over a non-empty
        // list leaves loading untouched.
        if (videoListData.getValue() == null || videoListData.getValue().size() <= 0) {
            loading.setValue(true);
        }
        // The body asks for an empty name filter, newest first by time, and num items from
        // start_index. For example, the first loadMore sends startIndex 10 with limit 10.
        Map<String ,Object> map = new HashMap<>();
        map.put("name","");
        map.put("sort","time");
        map.put("sortOrder","desc");
        map.put("startIndex",start_index);
        map.put("limit",num);
        RequestBody requestBody = RequestBody.create(MediaTypeUtils.getMediaType(), JsonUtils.toJson(map));
        RestManager.getInstance().listUserFolderBody(nemoIdData.getValue(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>("XylinTerminalFolderVideo") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // When an appended page fails, viewType moves back one page if it still equals
                // this request's index, so the next loadMore asks for the same page again. For
                // example, viewType 20 falls back to 10, and loadMore then requests 20 again.
                if (saveEnabled.getValue() && viewType.getValue() == start_index) {
                    viewType.setValue(start_index - num);
                }
                // Passing null makes handleVideoPage keep what is shown or, when nothing is shown,
                // read the cache.
                handleVideoPage(null);
            }

            @Override
            public void onHttpError(HttpException exception, String json, boolean isError) {
                super.onHttpError(exception, json, isError);
                if (saveEnabled.getValue() && viewType.getValue() == start_index) {
                    viewType.setValue(start_index - num);
                }
                handleVideoPage(null);
            }

            @Override
            public void onNext(Object result, boolean isOK) {
                super.onNext(result, isOK);
                if (isOK) {
                    // The observer yields an untyped object, so it is serialized back to JSON and
                    // parsed as XyTerminalBean.
                    XyTerminalBean bean = JsonUtils.fromJson(JsonUtils.toJson(result), XyTerminalBean.class);
                    // Caching is queued before the UI update, and only a first page (start_index
                    // 0) replaces the cache.
                    cacheVideoPageAsync(bean, start_index);
                    handleVideoPage(bean);
                }
            }
        });
    }

    // 处理视频分页数据
    private void handleVideoPage(XyTerminalBean response) {
        // Both flags are cleared for every outcome, whether the page succeeded or failed.
        loading.setValue(false);
        empty.setValue(false);
        // The current list object is mutated in place and then set again so that observers are
        // notified.
        List<DataBean> copyList = videoListData.getValue();
        if (copyList==null) {
            copyList = new ArrayList<>();
        }
        // A page counts only if it holds at least one item. Its count becomes totalCount, which
        // loadMore compares with the list size.
        if (response != null && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
            totalCount.setValue(response.getData().getCount());
            // The list is cleared first when paging is off or a reload set dialogShowing. Clearing
            // dialogShowing here means later appended pages are not wiped by it.
            if (!saveEnabled.getValue() || dialogShowing.getValue()) {
                copyList.clear();
                dialogShowing.setValue(false);
            }
            copyList.addAll(response.getData().getData());
            videoListData.setValue(copyList);
        } else {
            if (copyList.size()>0) {
                //show list data on ui
                videoListData.setValue(copyList);
            } else {
                //read data from local db.
                reloadVideosAsync();
            }

        }
    }

    /**
     * The database write runs on the serial executor, off the main thread.
     */
    private void cacheVideoPageAsync(XyTerminalBean response, int start_index) {
        threadPoolManager.getSerialExecutor().execute(() -> cacheVideoFolderIfFirstPage(response,start_index));
    }

    private void cacheVideoFolderIfFirstPage(XyTerminalBean response, int start_index) {
        if (response != null && response.getData() != null && response.getData().getData() != null) {
            // Only the first page is mirrored, so the cache holds the newest first page received
            // rather than everything paged in.
            if (start_index == 0) {
                replaceVideoFolderCache(response.getData().getData());
            }
        }
    }

    //从数据库刷新视频列表
    private void reloadVideosAsync() {
        threadPoolManager.getSerialExecutor().execute(() -> loadVideoFolderCache());
    }


    /**
     * 从服务器获取照片
     */
    private void loadPhotosFromServer() {
        // Unlike the video query, loading is raised on every call; loadUploadFiles lowers it again
        // with postValue.
        loading.setValue(true);
        RestManager.getInstance().getAlbumRecords(nemoIdData.getValue()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>("getPhotoListFromServer") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // A failure still runs the merge on the current list, so upload records are shown
                // even without server data.
                updatePhotoList(null);
            }

            @Override
            public void onHttpError(HttpException exception, String json, boolean isError) {
                super.onHttpError(exception, json, isError);
                updatePhotoList(null);
            }

            @Override
            public void onNext(Object result, boolean isOK) {
                super.onNext(result, isOK);
                if (isOK) {
                    // TypeDefine.TYPE_PICTURE_LIST supplies the generic list type needed to parse
                    // the JSON array into XyPictureBean objects.
                    List<XyPictureBean> list = JsonUtils.fromJsonType(JsonUtils.toJson(result),
                            TypeDefine.TYPE_PICTURE_LIST.getType());
                    updatePhotoList(list);
                }
            }
        });
    }

    //download file is from HTTP
    private void updatePhotoList(List<XyPictureBean> data) {
        // Server items are tagged as HTTP-sourced with state 2, the value loadUploadFiles gives a
        // finished upload.
        if(data!=null && data.size()>0){
            for (XyPictureBean bean : data) {
                bean.setFromType(XyPictureBean.BeanFrom.HTTP.ordinal());
                bean.setState(2);
            }
        }
        // A null argument reuses the list already shown, so a refresh keeps the server items and
        // only merges the upload records again.
        if (data == null) {
            if (pictureListData!=null && pictureListData.getValue()!=null && pictureListData.getValue().size() > 0) {
                data = pictureListData.getValue();
            }
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // The list is captured for the lambda. When it was reused, it is the same object observers
        // hold, and loadUploadFiles mutates it on the executor thread.
        final List<XyPictureBean> list = data;
        threadPoolManager.getSerialExecutor().execute(() -> loadUploadFiles(list));
    }


    /**
     * Copies the upload state onto the entry of the list with the same upload file id;
     * returns whether such an entry was found.
     */
    private boolean mergeUploadedPicture(List<XyPictureBean> list, XyPictureBean pictureBean) {
        // The search stops at the first entry with the same upload file id, so only one entry is
        // updated even if several share the id.
        for (XyPictureBean bean : list) {
            if (pictureBean.getUploadFileId() == bean.getUploadFileId()) {//request callback has update upload item
                bean.setUploadFileId(pictureBean.getUploadFileId());
                bean.setState(pictureBean.getState());//update upload file state;
                bean.setFromType(pictureBean.getFromType());
                bean.setOperator(pictureBean.getOperator());
                bean.setRecordid(pictureBean.getRecordid());
                bean.setChannel(pictureBean.getChannel());
                bean.setCount(pictureBean.getCount());
                bean.setTimestamp(pictureBean.getTimestamp());
                bean.setItems(pictureBean.getItems());
                return true;
            }
        }
        return false;
    }

    // 获取照片本地数据和合并上传数据
    private void loadUploadFiles(List<XyPictureBean> list) {
        // Runs on the serial executor. Both database reads happen off the main thread, so results
        // go out with postValue.
        List<UploadFile> uploadFileList = database.queryUploadFiles(nemoIdData.getValue());
        UserProfile userProfile = database.getLoginUser();
        // Each stored upload becomes a picture bean whose items are thumbnails built from the
        // upload's stored strings.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            for (UploadFile uploadFile : uploadFileList) {
                XyPictureBean pictureBean = new XyPictureBean();
                pictureBean.setRecordid(uploadFile.getRecordid());
                List<XyPictureBean.ItemsBean> items = new ArrayList<>();

                for (String value : uploadFile.getUploadFiles()) {
                    XyPictureBean.ItemsBean itemsBean = new XyPictureBean.ItemsBean();
                    itemsBean.setThumbnail(value);
                    items.add(itemsBean);
                }
                // The status maps to a state, compared without regard to case: UPLOAD gives 0,
                // UPLOAD_FAIL gives 1 and UPLOAD_SUCCED gives 2. Any other status leaves the
                // bean's default state.
                if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD.getStatus())) {
                    pictureBean.setState(0);
                } else if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_FAIL.getStatus())) {
                    pictureBean.setState(1);
                } else if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_SUCCED.getStatus())) {
                    pictureBean.setState(2);
                }
                pictureBean.setUploadFileId(uploadFile.getId());
                // The operator is the id of the logged-in user, read once before the loop.
                pictureBean.setOperator(userProfile.getId());

                pictureBean.setItems(items);
                pictureBean.setFromType(XyPictureBean.BeanFrom.UPLOADFILE.ordinal());
                //upload panding file
                if (!mergeUploadedPicture(list,pictureBean))
                    list.add(pictureBean);
            }
        } else {
            // With no upload records, every entry is set to state 2 and tagged by whether it
            // carries an upload file id. Entries left from an earlier merge whose records are gone
            // therefore show state 2.
            if(list!=null && list.size()>0){
                for (XyPictureBean item : list) {
                    if(item.getUploadFileId() !=0){
                        item.setFromType(XyPictureBean.BeanFrom.UPLOADFILE.ordinal());
                    }else{
                        item.setFromType(XyPictureBean.BeanFrom.HTTP.ordinal());
                    }
                    item.setState(2);
                }
            }
        }
        // postValue is used because this code runs off the main thread.
        loading.postValue(false);
        pictureListData.postValue(list);
    }

    /**
     * The cache is read on the serial executor and the list is handed to the main executor,
     * because LiveData.setValue in postVideoList must run on the main thread.
     */
    private void loadVideoFolderCache() {
        List<DataBean> xyFolderList = database.getXyVideoFolderList();
        threadPoolManager.getMainExecutor().execute(() -> postVideoList(xyFolderList));
    }

    private void postVideoList(List<DataBean> list) {
        videoListData.setValue(list);
    }

    /**
     * The table is cleared before saving, so rows from an older first page do not remain.
     */
    private void replaceVideoFolderCache(List<DataBean> data) {
        database.cleaXyVideoFolderTable();
        database.saveXyVideoFolderVideo(data);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        checkNetwork();
        // With saveEnabled set to true, handleVideoPage appends the page instead of replacing the
        // list.
        saveEnabled.setValue(true);
        dialogShowing.setValue(false);
        // More pages exist while fewer items are shown than totalCount. For example, with 10 of 25
        // shown, viewType moves from 0 to 10 and items 10 to 19 are requested; once 25 are shown,
        // empty is set instead.
        if (videoListData!=null && videoListData.getValue().size() < totalCount.getValue()) {
            viewType.setValue(viewType.getValue() + pageSize.getValue());
            queryVideosFromServer(viewType.getValue(), pageSize.getValue());
        } else {
            empty.setValue(true);
        }
    }

    /**
     * Clears dialogShowing and saveEnabled, then reloads the whole photo list from the server.
     */
    public void refreshPhotos() {
        dialogShowing.setValue(false);
        saveEnabled.setValue(false);
        loadPhotosFromServer();
    }

    public void refreshVideos() {
        dialogShowing.setValue(false);
        saveEnabled.setValue(false);
        // Queries again at the current viewType, which after paging is the index of the last page.
        // With saveEnabled false, that one page replaces the whole list; reload resets viewType to
        // 0 before calling this.
        queryVideosFromServer(viewType.getValue(), pageSize.getValue());
    }

    public void deleteRemoteFolder(DataBean bean) {
        // The server identifies the folder by its device, id and operator, and the outcome reaches
        // onDeleteResult on the main thread.
        RestManager.getInstance().deleteFavorite(bean.getDevice(), bean.getId(), bean.getOperator())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("deleteJalrovikFile") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        onDeleteResult(false, bean);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String json, boolean isError) {
                        super.onHttpError(exception, json, isError);
                        //need return delete 204
                        if (exception.code() == 204) {
                            onDeleteResult(true, bean);
                        } else {
                            onDeleteResult(false, bean);
                        }
                    }

                    @Override
                    public void onNext(Object result, boolean isOK) {
                        super.onNext(result, isOK);
                        // Any onNext counts as success, whatever isOK says.
                        onDeleteResult(true, bean);
                    }
                });
    }

    //rename folder
    public void renameFolder(String newName, DataBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("displayName", newName);
        // Only displayName is sent, in a body that RequestBodies builds from the map.
        RequestBody requestBody = RequestBodies.create(map);
        RestManager.getInstance().updateFavoriteBody(bean.getId(), bean.getOperator(), requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("reNameFolerName") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        onRenameResult(false, newName, bean);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String json, boolean isError) {
                        super.onHttpError(exception, json, isError);
                        onRenameResult(false, newName, bean);
                    }

                    @Override
                    public void onNext(Object result, boolean isOK) {
                        super.onNext(result, isOK);
                        // As with delete, any onNext counts as a successful rename, whatever isOK
                        // says.
                        onRenameResult(true, newName, bean);
                    }
                });
    }


    /**
     * Success is reported as refreshing true and failure as refreshing false. The bean is removed
     * from the shown list by equals, then its cached row is deleted on the serial executor; with
     * an empty list, neither step happens.
     */
    private void onDeleteResult(boolean deleted, DataBean bean) {
        if (deleted) {
            this.refreshing.setValue(true);
            if(videoListData !=null && videoListData.getValue().size()>0){
                List<DataBean> list = videoListData.getValue();
                if (list!=null && list.size()>0) {
                    list.remove(bean);
                }
                videoListData.setValue(list);
                deleteFolderAsync(bean);
            }
        } else {
            this.refreshing.setValue(false);
        }
    }

    private void deleteFolderAsync(DataBean folderVideo) {
        threadPoolManager.getSerialExecutor().execute(() -> deleteFolderCache(folderVideo));
    }

    private void deleteFolderCache(DataBean folderVideo) {
        database.deleteXyFolderData(folderVideo);
    }

    // 处理数据
    private void onRenameResult(boolean renamed, String newName, DataBean bean) {
        // The rename outcome is reported through hasMore: true on success, false on failure.
        if (renamed) {
            this.hasMore.setValue(true);
            if(videoListData !=null && videoListData.getValue().size()>0) {
                List<DataBean> list = (List<DataBean>)videoListData.getValue();
                for (DataBean item : list) {
                    // The first entry with the same id gets the new name, and its cached row is
                    // updated on the serial executor.
                    if (bean.getId() == item.getId()) {
                        item.setDisplayName(newName);
                        saveFolderAsync(item);
                        break;
                    }
                }
                videoListData.setValue(list);
            }
        } else {
            this.hasMore.setValue(false);
        }
    }

    private void updateFolderCache(DataBean bean) {
        database.updateXyFolderData(bean);
    }
    private void saveFolderAsync(DataBean bean) {
        threadPoolManager.getSerialExecutor().execute(() -> updateFolderCache(bean));
    }

    /**
     * A full reload goes back to index 0 with pages of 10. dialogShowing true makes
     * handleVideoPage clear the list before adding the first page, and saveEnabled false means a
     * failure leaves viewType alone.
     */
    public void reload() {
        checkNetwork();
        //refresh data
        this.dialogShowing.setValue(true);
        this.saveEnabled.setValue(false);
        viewType.setValue(0);
        pageSize.setValue(10);
        //get video page list
        refreshVideos();
    }

    /**
     * Applies a change to the folder whose id matches the file id. reName updates the name and the
     * cache, delete drops the folder from the list and the cache, and share only marks it shared
     * in memory. The list is set again whether or not anything matched.
     */
    public void onVideoAction(String type, VideoPlayerInfo videoPlayerInfo) {
        if(videoListData !=null && videoListData.getValue().size()>0) {
            List<DataBean> list = videoListData.getValue();
            for (DataBean item : list) {
                if (item.getId() != videoPlayerInfo.getFileId()) {
                    continue;
                }
                if ("reName".equals(type)) {
                    item.setDisplayName(videoPlayerInfo.getDisplayName());
                    saveFolderAsync(item);
                } else if ("delete".equals(type)) {
                    // The break right after the change ends the for-each, so iteration does not go
                    // on over a list that was modified during it.
                    list.remove(item);
                    deleteFolderAsync(item);
                } else if ("share".equals(type)) {
                    item.setShared(true);
                }
                break;
            }
            videoListData.setValue(list);
        }
    }

    /**
     * Each of the upload methods calls the bound ServiceAidl and only prints a RemoteException, so
     * callers get no failure signal.
     */
    public void uploadPhotos(int[] array) {
        try {
            service.uploadImages(nemoIdData.getValue(), array);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    public void uploadPhoto(String path) {
        try {
            service.uploadOneImage(nemoIdData.getValue(), path);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    public void reuploadPicture(XyPictureBean bean) {
        try {
            // The retry is identified by upload file id alone, the id that loadUploadFiles copies
            // from the stored UploadFile.
            service.reUploadAlbumPicture(bean.getUploadFileId());
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    public void deletePicture(XyPictureBean pictureBean) {
        // The path depends on the source. UPLOADFILE beans are removed locally on the serial
        // executor, and HTTP beans are deleted on the server first; beans of any other source type
        // are ignored.
        if (pictureBean.getFromType() == XyPictureBean.BeanFrom.UPLOADFILE.ordinal()) {
            threadPoolManager.getSerialExecutor().execute(() -> deleteUploadedPicture(pictureBean));
        } else  if (pictureBean.getFromType() == XyPictureBean.BeanFrom.HTTP.ordinal()) {
            RestManager.getInstance().deleteAlbumRecord(nemoIdData.getValue(), pictureBean.getRecordid(),
                    pictureBean.getOperator()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BusinessHttpObserver<Object>("deleteAlbumFromNemo") {
                        @Override
                        public void onNext(Object result, boolean isOK) {
                            super.onNext(result, isOK);
                            if (pictureListData != null && pictureListData.getValue().size() > 0) {
                                List<XyPictureBean> list = pictureListData.getValue();
                                // The iterator allows removal during the walk, and every entry
                                // with the same record id is dropped, not only the given object.
                                Iterator<XyPictureBean> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getRecordid().equals(pictureBean.getRecordid())) {
                                        iterator.remove();
                                    }
                                }
                                pictureListData.setValue(list);
                                // As in onDeleteResult, refreshing true reports success; the error
                                // callbacks report false.
                                refreshing.setValue(true);
                            }
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            refreshing.setValue(false);
                        }

                        @Override
                        public void onHttpError(HttpException exception, String json, boolean isError) {
                            super.onHttpError(exception, json, isError);
                            refreshing.setValue(false);
                        }
                    });
        }
    }

    /**
     * Runs on the serial executor, so the list is posted and the upload row is deleted off the
     * main thread; refreshing is then posted as true.
     */
    private void deleteUploadedPicture(XyPictureBean pictureBean) {
        pictureListData.getValue().remove(pictureBean);
        if (pictureListData != null && pictureListData.getValue() != null) {
            List<XyPictureBean> list = pictureListData.getValue();
            list.remove(pictureBean);
            pictureListData.postValue(list);
            database.deleteUploadFile(pictureBean.getUploadFileId());
            refreshing.postValue(true);
        }
    }
}
