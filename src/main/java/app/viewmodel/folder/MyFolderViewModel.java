/*
 * Backs the personal folder list. init creates a PersonalFolderViewModel used as the repository,
 * takes the folder list and six status streams from it, and binds the status streams to inherited
 * FolderViewModel fields. Sorting, renaming, sharing, deleting, paging and folder-change updates
 * are forwarded to that repository. cmrId and the regist flag are local MutableLiveData set by the
 * screen and read back here.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.model.MyFolderResponse;
import com.valvirex.android.activity.folder.repository.PersonalFolderViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;

import java.util.List;

public class MyFolderViewModel extends FolderViewModel {

    private LiveData<List<MyFolderResponse.Data.Folder>> folders;
    private PersonalFolderViewModel repository;

    private MutableLiveData<String> cmrIdLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> registLiveData = new MutableLiveData<>();

    public String getCmrId() {
        // Returns null until setCmrId has been called.
        return cmrIdLiveData != null ? cmrIdLiveData.getValue() : null;
    }

    public void sortFolders(long id, String name, String sort) {
        // Does nothing before init, as repository is still null; the folder id is set before
        // updateSort is called.
        if (repository != null) {
            repository.setFolderId(id);
            repository.updateSort(name, sort);
        }
    }

    public boolean isRegist() {
        // A value that was never set (null) reads as false.
        return registLiveData != null ? Boolean.TRUE.equals(registLiveData.getValue()) : false;
    }

    public LiveData<List<MyFolderResponse.Data.Folder>> getFolders() {
        return folders;
    }

    public PersonalFolderViewModel getRepository() {
        return repository;
    }

    public void init() {
        if (folders == null
                || shareVisible == null
                || playEnabled == null
                || fullscreen == null
                || moreVisible == null
                || deleteVisible == null
                || renameVisible == null) {
            // A rebuild replaces the repository, so streams fetched earlier through getters stay
            // tied to the old instance.
            repository = new PersonalFolderViewModel();
            folders = repository.getFolderList();
            shareVisible = repository.getLoading();
            renameVisible = repository.getNetworkConnected();
            playEnabled = repository.getEmpty();
            fullscreen = repository.getHasMore();
            moreVisible = repository.getRefreshing();
            deleteVisible = repository.getEditable();
            // Every rebuild resets the regist flag to false.
            registLiveData.setValue(false);
        }
    }

    public void refresh() {
        // Unlike sortFolders, this and the other forwarding methods have no null check and throw
        // before init.
        repository.refresh();
    }

    public void renameFolder(String input, MyFolderResponse.Data.Folder folder) {
        repository.rename(input, folder);
    }

    public void loadMore() {
        repository.loadMore();
    }

    public void bindActivity(Activity activity) {
        repository.attach(activity);
    }

    public void setCmrId(String cmrId) {
        cmrIdLiveData.setValue(cmrId);
    }

    public void setRegist(boolean isRegist) {
        registLiveData.setValue(isRegist);
    }

    public void shareFolder(String type, MyFolderResponse.Data.Folder folder) {
        repository.share(type, folder);
    }

    public void applyFolderUpdate(String source, VideoPlayerInfo videoCoverBean) {
        repository.onFolderChanged(source, videoCoverBean);
    }

    public void deleteFolder(String cmrId, MyFolderResponse.Data.Folder folder) {
        repository.delete(cmrId, folder);
    }
}
