/*
 * Loads the folder list for one folder id from the REST service, one page at a time, and keeps the
 * combined list in `folderList` LiveData. It also applies rename, delete and share results to that
 * list. `setFolderId` must run before any load, because `loadFolders` unboxes `folderId`.
 * `refresh` and `updateSort` request page 0 and replace the list, while `loadMore` asks for the
 * next page and appends to it. `onFolderListLoaded` reads the inherited `saveEnabled` and
 * `dialogShowing` flags to decide whether to clear first. Sharing to chat apps needs `attach`,
 * since Glide and `ShareUtils` use the stored activity.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.MyFolderResponse;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.utils.CollectionUtils;
import com.valvirex.android.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import request.MediaTypeUtils;
import request.RequestBodies;

import share.ShareUtils;

import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * 我的文件夹
 *
 */
public class PersonalFolderViewModel extends FolderUiState {

    /**
     * Process-wide executors; only the serial one is used, so cache writes run one after another
     * off the calling thread.
     */
    private AppExecutors executor = AppExecutors.getInstance();

    /**
     * Local store for the cached first page; `cacheFolders` empties its table before each save.
     */
    private DatabaseAccessor database = new DatabaseAccessor();

    /**
     * Set by `attach` and used by Glide and `ShareUtils` when sharing; `null` until then.
     */
    private Activity activity;

    /**
     * Folder whose contents are listed; `loadFolders` unboxes it, so it must be set first.
     */
    private MutableLiveData<Long> folderId;

    /**
     * Name sent by the last `rename`, applied to the matching list entry when the request
     * succeeds.
     */
    private MutableLiveData<String> newName;

    /**
     * Folder targeted by the last `rename` or `delete`, kept so the asynchronous result handlers
     * know which entry to change.
     */
    private MutableLiveData<MyFolderResponse.Data.Folder> selectedFolder;

    //文件夹列表
    private MutableLiveData<List<MyFolderResponse.Data.Folder>> folderList;

    /**
     * Sort settings from the last `updateSort`, reused by `refresh`; both are sent as-is,
     * including before any sort was chosen.
     */
    private String sortField;

    private String sortOrder;

    /**
     * Starts at page 0 with 10 items per page and a total of 0. `folderList` has no value yet, so
     * `loadMore` only sets `empty` until a load completes.
     */
    public PersonalFolderViewModel() {
        super();
        viewType.setValue(0);
        pageSize.setValue(10);
        totalCount.setValue(0);

        folderId = new MutableLiveData<>();
        newName = new MutableLiveData<>();
        selectedFolder = new MutableLiveData<>();
        folderList = new MutableLiveData<>();
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Resets paging and both mode flags for the new folder but does not load; callers follow with
     * `refresh` or `loadFolders`.
     */
    public void setFolderId(long id) {
        folderId.setValue(id);
        saveEnabled.setValue(false);
        dialogShowing.setValue(false);
        viewType.setValue(0);
        pageSize.setValue(10);
    }

    public LiveData<List<MyFolderResponse.Data.Folder>> getFolderList() {
        return folderList;
    }

    /**
     * 更新文件夹信息
     */
    public void rename(String inputName, MyFolderResponse.Data.Folder folder) {
        // The target and new name are stored before the request so `onRenameResult` can find the
        // entry once the response arrives on the main thread.
        selectedFolder.setValue(folder);
        newName.setValue(inputName);
        HashMap<String, String> para = new HashMap<>();
        para.put("displayName", inputName);

        RequestBody body = RequestBodies.fromMap(para);
        // The owner id is parsed from `folder.userProfileId` text into a long for the update call.
        RestManager.getInstance().updateFavoriteBody(folder.id, StringUtils.parserLong(folder.userProfileId), body)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("reNameFolerName") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    onRenameResult(false);
                }

                @Override
                public void onHttpError(HttpException httpException, String code, boolean isJsonData) {
                    super.onHttpError(httpException, code, isJsonData);
                    onRenameResult(false);
                }

                @Override
                public void onNext(Object o, boolean isJsonData) {
                    super.onNext(o, isJsonData);
                    onRenameResult(true);
                }
            });
    }

    public void refresh() {
        checkNetwork();
        // With `dialogShowing` true, the next `onFolderListLoaded` clears the list, so the
        // refreshed page 0 replaces it rather than appending.
        dialogShowing.setValue(true);
        saveEnabled.setValue(false);
        viewType.setValue(0);
        pageSize.setValue(10);
        updateSort(sortField, sortOrder);
    }

    /**
     * Sorts in place, newest first. For timestamps 100 and 200, compare returns 1 for (100, 200),
     * so 200 ends up before 100.
     */
    public void sortByTimestamp(List<MyFolderEntity.DataBean.VodFileListBean> list) {
        Collections.sort(list, new Comparator<MyFolderEntity.DataBean.VodFileListBean>() {
            @Override
            public int compare(MyFolderEntity.DataBean.VodFileListBean v1, MyFolderEntity.DataBean.VodFileListBean v2) {
                try {
                    Date date1 = new Date(v1.getTimestamp());
                    Date date2 = new Date(v2.getTimestamp());
                    if (date1.getTime() < date2.getTime()) {
                        return 1;
                    } else if (date1.getTime() > date2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception exception) {
                    // Any exception while comparing treats the pair as equal rather than stopping
                    // the sort.
                    exception.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * 分享
     */
    public void share(String type, MyFolderResponse.Data.Folder folder) {
        // Only the share-center type posts to the server here; every other type goes through the
        // public-link request and then the thumbnail share.
        if ("shareToShareCenter".equals(type)) {
            String shareCenterId = EnterpriseInfoPreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getUserId());
            ShareFolderContactParams shareFolderParams = new ShareFolderContactParams();
            shareFolderParams.setDisplayName(folder.displayName);
            shareFolderParams.setAuthor(StringUtils.parserLong(folder.author));
            shareFolderParams.setEnterpriseShareCenterId(shareCenterId);
            shareFolderParams.setFavoriteVodId(folder.favoriteId);
            // Scope 0 with all target lists `null` sends the folder to the enterprise share center
            // without naming particular users, groups, devices or departments.
            shareFolderParams.setShareScope(0);
            shareFolderParams.setUsers(null);
            shareFolderParams.setGroups(null);
            shareFolderParams.setDevices(null);
            shareFolderParams.setDepartments(null);
            RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(shareFolderParams));

            RestManager.getInstance().postShareItems(body)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderToShare") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        markShared(false, type, folder);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String code, boolean isJsonData) {
                        super.onHttpError(httpException, code, isJsonData);
                        markShared(false, type, folder);
                    }

                    @Override
                    public void onNext(Object o, boolean isJsonData) {
                        super.onNext(o, isJsonData);
                        markShared(true, type, folder);
                    }
                });
        } else {
            fetchPublicUrl(type, folder, false);
        }
    }

    public void loadMore() {
        checkNetwork();
        // `saveEnabled` true and `dialogShowing` false put `onFolderListLoaded` in append mode.
        saveEnabled.setValue(true);
        dialogShowing.setValue(false);
        // A next page is requested only while fewer items are held than the server total. For
        // example, 10 of 25 loaded moves the page index from 0 to 1; 25 of 25 sets `empty`
        // instead.
        if (folderList.getValue() != null && folderList.getValue().size() < totalCount.getValue()) {
            viewType.setValue(viewType.getValue() + 1);
            loadFolders(viewType.getValue(), pageSize.getValue());
        } else {
            empty.setValue(true);
        }
    }

    /**
     * The page index is reset to 0 and replace mode is set, so the list is reloaded in the new
     * order.
     */
    public void updateSort(String field, String order) {
        this.sortField = field;
        this.sortOrder = order;
        // Clearing `saveEnabled` makes the result replace the current list.
        saveEnabled.setValue(false);
        viewType.setValue(0);
        loadFolders(viewType.getValue(), pageSize.getValue());
    }

    public void delete(final String cmrId, final MyFolderResponse.Data.Folder folder) {
        selectedFolder.setValue(folder);
        RestManager.getInstance().deleteVodMeetingRoomFile(cmrId, folder.id)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("deleteJalrovikFile") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    onDeleteResult(false);
                }

                @Override
                public void onHttpError(HttpException httpException, String code, boolean isJsonData) {
                    super.onHttpError(httpException, code, isJsonData);
                    if (httpException.code() == 204) {
                        onDeleteResult(false);
                    }
                }

                @Override
                public void onNext(Object o, boolean isJsonData) {
                    super.onNext(o, isJsonData);
                    onDeleteResult(true);
                }
            });
    }

    public void onFolderChanged(String type, VideoPlayerInfo videoPlayerInfo) {
        // Finds the first folder whose id equals the player's file id and applies the change named
        // by `type`.
        if (folderList != null && folderList.getValue().size() > 0) {
            List<MyFolderResponse.Data.Folder> folders = folderList.getValue();
            for (MyFolderResponse.Data.Folder f : folders) {
                if (f.id != videoPlayerInfo.getFileId()) {
                    continue;
                }
                if ("reName".equals(type)) {
                    f.displayName = videoPlayerInfo.getDisplayName();
                } else if ("delete".equals(type)) {
                    // The `break` right after removal stops the for-each before it touches the
                    // changed list again.
                    folders.remove(f);
                } else if ("share".equals(type)) {
                    f.shared = true;
                }
                break;
            }

            // The same list instance is set back so observers are notified of the in-place change.
            folderList.setValue(folders);
        }
    }

    public void loadFolders(int startPosition, int pageSize) {
        // The loading indicator is shown only when nothing is listed yet, so appending pages does
        // not trigger it.
        if (folderList.getValue() == null || folderList.getValue().size() <= 0) {
            loading.setValue(true);
        }
        HashMap<String, Object> para = new HashMap<>();
        // The name filter is always empty, and `page` is the zero-based index passed in.
        para.put("name", "");
        para.put("sort", sortField);
        para.put("sortOrder", sortOrder);
        para.put("page", startPosition);
        para.put("size", pageSize);
        long id = folderId.getValue();
        RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(para));

        RestManager.getInstance()
            .queryUserFolderList(id, body)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("personalFolderList") {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    // On failure the page index is rolled back, but only if no newer request has
                    // moved it. For example, page 2 failing sets `viewType` back to 1, so the next
                    // `loadMore` asks for page 2 again.
                    if (startPosition > 0 && viewType.getValue() == startPosition) {
                        viewType.setValue(startPosition - 1);
                    }
                    // Passing `null` still stops loading and, in replace mode, clears the list.
                    onFolderListLoaded(null);
                }

                @Override
                public void onHttpError(HttpException httpException, String code, boolean isJsonData) {
                    super.onHttpError(httpException, code, isJsonData);
                    if (startPosition > 0 && viewType.getValue() == startPosition) {
                        viewType.setValue(startPosition - 1);
                    }
                    onFolderListLoaded(null);
                }

                @Override
                public void onNext(Object o, boolean isJsonData) {
                    super.onNext(o, isJsonData);
                    // The response object is serialized back to JSON and parsed into
                    // `MyFolderResponse`; non-JSON responses are ignored.
                    if (isJsonData) {
                        MyFolderResponse fileListBean = JsonUtils.fromJson(JsonUtils.toJson(o), MyFolderResponse.class);
                        onFolderListLoaded(fileListBean);
                    }
                }
            });
    }

    private void onFolderListLoaded(MyFolderResponse bean) {
        loading.setValue(false);
        empty.setValue(false);
        // The list is edited in place when it exists, so observers see the same instance again
        // after `setValue`.
        List<MyFolderResponse.Data.Folder> folders = folderList.getValue() == null ? new ArrayList<>() : folderList.getValue();
        // Replace mode happens when `saveEnabled` is false or `dialogShowing` is true. Both flags
        // are then reset, so a following `loadMore` appends unless it sets them again.
        if (!saveEnabled.getValue() || dialogShowing.getValue()) {
            folders.clear();
            saveEnabled.setValue(false);
            dialogShowing.setValue(false);
        }
        if (bean == null || bean.data == null) {
            return;
        }

        List<MyFolderResponse.Data.Folder> subList = bean.data.list;
        if (CollectionUtils.isNotEmpty(subList)) {
            for(MyFolderResponse.Data.Folder f : subList) {
                // Entries whose `showType` is `transcription` are left out. The list can then stay
                // shorter than `totalCount`, which `loadMore` compares against.
                if ("transcription".equals(f.showType)) {
                    continue;
                }
                folders.add(f);
            }
        }
        folderList.setValue(folders);
        if(bean.data != null){
            totalCount.setValue(bean.data.total);
        }

    }

    private void onVodFileDeleted(MyFolderEntity.DataBean.VodFileListBean file) {

    }

    private void onFolderDeleted(MyFolderResponse.Data.Folder folder) {

    }

    private void onDeleteResult(boolean success) {
        if (success) {
            // `refreshing` carries the delete outcome to observers: true on success, false on
            // failure.
            refreshing.setValue(true);
            if (folderList != null && folderList.getValue().size() > 0) {
                List<MyFolderResponse.Data.Folder> folders = folderList.getValue();
                // `remove(Object)` matches with `equals` against the folder stored by `delete`.
                folders.remove(selectedFolder.getValue());
                folderList.setValue(folders);
                onFolderDeleted(selectedFolder.getValue());
            }
        } else {
            refreshing.setValue(false);
        }
    }

    private void onRenameResult(boolean success) {
        if (success) {
            // `hasMore` carries the rename outcome to observers.
            hasMore.setValue(true);
            if (folderList != null && folderList.getValue().size() > 0) {
                List<MyFolderResponse.Data.Folder> folders = folderList.getValue();
                for(MyFolderResponse.Data.Folder f : folders) {
                    // Matches by id rather than by instance, then copies in the name stored by
                    // `rename`.
                    if (selectedFolder.getValue().id == f.id) {
                        f.displayName = newName.getValue();
                        break;
                    }
                }
                folderList.setValue(folders);
            }
        } else {
            hasMore.setValue(false);
        }
    }

    private void cacheFolders(List<MyFolderEntity.DataBean.VodFileListBean> fileList) {
        // The table is emptied first, so the cache holds only the latest saved page.
        database.cleanMyFolderTable();
        database.saveMyFolderDataList(fileList);
    }

    private void release() {

    }

    /**
     * `isDelete` chooses between removing and creating the public link; either way a successful
     * response runs `afterShare`.
     */
    public void fetchPublicUrl(final String type, MyFolderResponse.Data.Folder folder, boolean isDelete) {
        (isDelete
                ? RestManager.getInstance().deleteVodPublicLink(UrlManager.getUserId(), folder.id, StringUtils.parserLong(folder.userProfileId))
                : RestManager.getInstance().generatePublicVodLink(UrlManager.getUserId(), folder.id, StringUtils.parserLong(folder.userProfileId)))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("vodPublicUrl") {
                @Override
                public void onNext(Object o, boolean isJsonData) {
                    super.onNext(o, isJsonData);
                    // A JSON response is stored as its serialized text, while a non-JSON one is
                    // cast to `String`. Only `onNext` is overridden, so failures never reach
                    // `afterShare`.
                    String publicId = (isJsonData) ? JsonUtils.toJson(o) : (String) o;
                    folder.publicId = publicId;
                    afterShare(type, folder);
                }
            });
    }

    private void afterShare(String type, MyFolderResponse.Data.Folder folder) {
        // The thumbnail share is started before the folder is marked shared.
        shareThumbnail(folder, type);
        markShared(true, type, folder);
    }

    private void shareThumbnail(final MyFolderResponse.Data.Folder folder, final String type) {
        // Nothing is sent to chat apps when the folder has no thumbnail URL, although `afterShare`
        // still marks it shared.
        if(folder.thumbnailUrl != null) {
            final VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
            videoPlayerInfo.copyFromPersonalFolder(folder);
            Glide.with(activity).asBitmap().load(folder.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Glide delivers the bitmap asynchronously, so the share intent starts only
                    // after the image loads.
                    shareToWeixin(type, videoPlayerInfo, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    //show default thumbnail
                    Bitmap thumpnailBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_default_video);
                    shareToWeixin(type, videoPlayerInfo, thumpnailBitmap);
                }
            });
        }
    }

    private void markShared(boolean success, String type, MyFolderResponse.Data.Folder folder) {
        // `editable` reports the share-center outcome only; other share types leave it unchanged.
        if ("shareToShareCenter".equals(type)) {
            editable.setValue(success);
        }
        // On success, the first folder with the same id is flagged `shared`, and the list is set
        // again to notify observers.
        if (success && folderList != null && folderList.getValue().size() > 0) {
            List<MyFolderResponse.Data.Folder> folders = folderList.getValue();
            for(MyFolderResponse.Data.Folder f : folders) {
                if (folder.id == f.id) {
                    f.shared = true;
                    break;
                }
            }
            folderList.setValue(folders);
        }
    }

    private void shareToWeixin(String type, VideoPlayerInfo videoPlayerInfo, Bitmap thumpnailBitmap) {
        // Types other than `weixin` and `weixinCircle` send nothing; the boolean passed to
        // `shareVideo` is the only difference between the two branches.
        if ("weixin".equals(type)) {
            //朋友
            ShareUtils.shareVideo(activity, false, videoPlayerInfo, thumpnailBitmap);
        } else if ("weixinCircle".equals(type)) {
            //微信朋友圈
            ShareUtils.shareVideo(activity, true, videoPlayerInfo, thumpnailBitmap);
        }
    }

    private void cacheFirstPage(List<MyFolderEntity.DataBean.VodFileListBean> data, int startIndex) {
        if (data != null && data.size() > 0) {
            // The total is saved whenever a non-empty page arrives, but the rows are cached only
            // for page 0 of folder id 0.
            FolderStatePreferences.getInstance().setMyFolderCount(totalCount.getValue());

            if (startIndex == 0 && folderId.getValue() == 0) {
                cacheFolders(data);
            }
        }
    }

    private void cacheInBackground(final List<MyFolderEntity.DataBean.VodFileListBean> list, final int startIndex) {
        // Runs on the serial executor, so table clears and saves from successive calls cannot
        // interleave.
        executor.getSerialExecutor().execute(() -> cacheFirstPage(list, startIndex));
    }
}
