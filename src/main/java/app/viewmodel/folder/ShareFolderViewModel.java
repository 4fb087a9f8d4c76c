/*
 * Backs the shared-folder screen. init creates a ShareFolderVideoViewModel as the repository,
 * takes its video list and five status streams, and binds the status streams to inherited fields.
 * Paging, rename, delete, folder loading and player updates are forwarded to it. The regist flag
 * is a local MutableLiveData that each rebuild sets to false.
 */
package app.viewmodel.folder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.repository.ShareFolderVideoViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;

public class ShareFolderViewModel extends FolderViewModel {
    private LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> shareFolders;
    private ShareFolderVideoViewModel repository;

    private MutableLiveData<Boolean> registLiveData = new MutableLiveData<>();

    public boolean isRegist() {
        // Treats a never-set value as false.
        return registLiveData != null && Boolean.TRUE.equals(registLiveData.getValue());
    }

    public ShareFolderVideoViewModel getRepository() {
        return repository;
    }

    public LiveData<List<ShareFolderCenterBean.DataBeanX.DataBean>> getShareFolders() {
        return shareFolders;
    }

    public void init() {
        if (shareFolders == null
                || shareVisible == null
                || playEnabled == null
                || fullscreen == null
                || moreVisible == null
                || renameVisible == null
        ) {
            repository = new ShareFolderVideoViewModel();
            shareFolders = repository.getVideoList();
            renameVisible = repository.getNetworkConnected();
            shareVisible = repository.getLoading();
            playEnabled = repository.getEmpty();
            // Here fullscreen follows the refreshing stream and moreVisible follows the has-more
            // stream.
            fullscreen = repository.getRefreshing();
            moreVisible = repository.getHasMore();
            registLiveData.setValue(false);
        }
    }

    public void loadMore() {
        repository.loadMore();
    }

    public void renameShare(String input, ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        repository.renameVideo(input, dataBean);
    }

    public void refresh() {
        // refresh() resets paging through resetPaging, while loadFolder is the path that calls the
        // repository's refresh.
        repository.resetPaging();
    }

    public void removeShare(ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        repository.deleteFolderVideo(dataBean);
    }

    public void loadFolder(String folderId) {
        // Ignored before init; the folder id is stored before refresh is called.
        if (repository != null) {
            repository.setFolderId(folderId);
            repository.refresh();
        }
    }

    public void setRegist(boolean isRegist) {
        registLiveData.setValue(isRegist);
    }

    public void applyShareUpdate(String type, VideoPlayerInfo videoCoverBean) {
        // Throws before init, like the other unguarded forwarders.
        repository.handlePlayerAction(type, videoCoverBean);
    }

}
