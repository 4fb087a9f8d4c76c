/*
 * Backs a screen with a terminal list and a picture list. Both are LiveData from a
 * FolderRepository2 that init creates, along with a nemo id stream and loading, empty, network,
 * has-more and refreshing streams bound to inherited fields. Upload, delete, rename, reload,
 * refresh and paging calls are forwarded to that repository, as are the activity, the ServiceAidl
 * service and the nemo id. The forwarding methods and the stream getters need init first, because
 * repository and the streams start null.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.activity.folder.repository.FolderRepository2;
import com.valvirex.android.bean.VideoPlayerInfo;

import api.ServiceAidl;

import java.util.List;

public class XyViewModel extends FolderViewModel {

    private MutableLiveData<Boolean> receiverRegistered = new MutableLiveData<>();
    private LiveData<List<XyTerminalBean.DataBeanX.DataBean>> terminals;
    private LiveData<List<XyPictureBean>> pictures;
    /**
     * Read-only here; setNemoId writes through the repository and getNemoId reads this stream, so
     * what getNemoId returns depends on the repository publishing the id on it.
     */
    private LiveData<Long> nemoId;

    private FolderRepository2 repository;

    public void reload() {
        repository.reload();
    }

    public void bindActivity(Activity activity) {
        repository.setActivity(activity);
    }

    public void setService(ServiceAidl service) {
        repository.setService(service);
    }

    public void setNemoId(long nemoId) {
        repository.setNemoId(nemoId);
    }

    public void setReceiverRegistered(boolean isRegistered) {
        receiverRegistered.setValue(isRegistered);
    }

    public void applyTerminalUpdate(String type, VideoPlayerInfo playerInfo) {
        repository.onVideoAction(type, playerInfo);
    }

    public void uploadPhotos(int[] ids) {
        // The ids array is passed to the repository as given.
        repository.uploadPhotos(ids);
    }

    public void uploadPhoto(String photoPath) {
        repository.uploadPhoto(photoPath);
    }

    public void deletePicture(XyPictureBean pictureBean) {
        repository.deletePicture(pictureBean);
    }

    public void deleteTerminal(XyTerminalBean.DataBeanX.DataBean terminalBean) {
        repository.deleteRemoteFolder(terminalBean);
    }

    /**
     * Returns 0 when getValue() gives null. nemoId is assigned only in init, so this throws before init.
     */
    public long getNemoId() {
        return nemoId.getValue()!= null ? nemoId.getValue() : 0;
    }

    public boolean isReceiverRegistered() {
        // init stores false, so after init this reads false until setReceiverRegistered is called.
        return receiverRegistered != null ? Boolean.TRUE.equals(receiverRegistered.getValue()) : false;
    }

    public FolderRepository2 getRepository() {
        return repository;
    }

    public List<XyPictureBean> getPictures() {
        // Both branches return getValue(), so this is null until the repository posts a list, and
        // it throws before init because pictures is null.
        return pictures.getValue() != null ? pictures.getValue() : null;
    }

    public LiveData<List<XyPictureBean>> getPicturesLiveData() {
        return pictures;
    }

    public List<XyTerminalBean.DataBeanX.DataBean> getTerminals() {
        // Same as getPictures: null before the first posted list, and NullPointerException before
        // init.
        return terminals.getValue() != null ? terminals.getValue(): null;
    }

    public LiveData<List<XyTerminalBean.DataBeanX.DataBean>> getTerminalsLiveData() {
        return terminals;
    }

    public void init() {
        // Rebuilds if any of eight streams, inherited ones included, is still null.
        if (terminals == null
                || shareVisible == null
                || playEnabled == null
                || nemoId == null
                || fullscreen == null
                || moreVisible == null
                || pictures == null
                || renameVisible == null
        ) {
            // A rebuild makes a new repository; streams from earlier getPicturesLiveData or
            // getTerminalsLiveData calls stay bound to the old one, and the activity, service and
            // nemo id must be passed again.
            repository = new FolderRepository2();
            renameVisible = repository.getNetworkConnected();
            terminals = repository.getVideoList();
            pictures = repository.getPictureList();
            shareVisible = repository.getLoading();
            playEnabled = repository.getEmpty();
            nemoId = repository.getNemoId();
            fullscreen = repository.getHasMore();
            moreVisible = repository.getRefreshing();
            // Each rebuild resets receiverRegistered to false.
            receiverRegistered.setValue(false);
        }
    }

    public void refreshVideos() {
        repository.refreshVideos();
    }

    public void refreshPhotos() {
        // Pictures refresh separately from terminals, which use refreshVideos.
        repository.refreshPhotos();
    }

    public void loadMore() {
        repository.loadMore();
    }

    public void renameTerminal(String input, XyTerminalBean.DataBeanX.DataBean terminalBean) {
        repository.renameFolder(input, terminalBean);
    }

    public void reuploadPicture(XyPictureBean pictureBean) {
        repository.reuploadPicture(pictureBean);
    }

}
