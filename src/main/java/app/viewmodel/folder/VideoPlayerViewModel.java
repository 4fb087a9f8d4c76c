/*
 * Holds a video player screen's state. init creates a VideoPlayerRepository and takes from it the
 * player info, edit and share permissions, the play URL and three stream fields inherited from
 * FolderViewModel. Player info, permission refresh, sharing, deletion, renaming, play counting and
 * playback start are forwarded to the repository, so init must run first. cmrId, name and the
 * hide-system-UI flag are local MutableLiveData that are set and read back here.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.repository.VideoPlayerRepository;
import com.valvirex.android.bean.VideoPlayerInfo;

public class VideoPlayerViewModel extends FolderViewModel {

    private VideoPlayerRepository repository;

    private MutableLiveData<String> cmrIdLiveData = new MutableLiveData<>();

    private MutableLiveData<String> nameLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> hideSystemUi = new MutableLiveData<>();

    /**
     * These four streams belong to the repository; they stay null until init and are replaced on
     * each rebuild.
     */
    private LiveData<VideoPlayerInfo> playerInfo;
    private LiveData<Boolean> editEnabled;
    private LiveData<Boolean> shareEnabled;
    private LiveData<String> playUrl;

    public void setCmrId(String cmrId) {
        cmrIdLiveData.setValue(cmrId);
    }

    public void setHideSystemUi(boolean isHideSystemUI) {
        hideSystemUi.setValue(isHideSystemUI);
    }

    public void setName(String name) {
        nameLiveData.setValue(name);
    }

    public void setPlayerInfo(VideoPlayerInfo playerInfo) {
        // The info goes into the repository, and getPlayerInfo reads it back through the
        // playerInfo stream rather than from a field here.
        repository.setVideoPlayerInfo(playerInfo);
    }

    public void refreshPermissions() {
        repository.refreshPermissions();
    }

    public void shareVideo(String type) {
        repository.shareVideo(type);
    }

    public String getCmrId() {
        // Null until setCmrId has been called.
        return cmrIdLiveData != null ? cmrIdLiveData.getValue() : null;
    }

    public void deleteVideo(String cmrId) {
        repository.deleteVideo(cmrId);
    }

    /**
     * A null result from getValue() reads as false.
     */
    public boolean isHideSystemUi() {
        return hideSystemUi.getValue() != null && hideSystemUi.getValue();
    }

    public String getName() {
        // Null until setName has been called.
        return nameLiveData.getValue();
    }

    /**
     * shareEnabled is assigned only in init, so calling this earlier throws NullPointerException.
     * isEditEnabled behaves the same way.
     */
    public boolean isShareEnabled() {
        return shareEnabled.getValue() != null && shareEnabled.getValue();
    }

    public LiveData<Boolean> getShareEnabled() {
        return shareEnabled;
    }

    public boolean isEditEnabled() {
        return editEnabled.getValue() != null && editEnabled.getValue();
    }

    public LiveData<Boolean> getEditEnabled() {
        return editEnabled;
    }

    public VideoPlayerInfo getPlayerInfo() {
        // Unlike isShareEnabled, this checks the stream for null and returns null before init
        // instead of throwing.
        return playerInfo != null ? playerInfo.getValue() : null;
    }

    public LiveData<String> getPlayUrl() {
        return playUrl;
    }

    public void startPlayback() {
        repository.startPlayback();
    }

    public void init() {
        if (playerInfo == null
                || editEnabled == null
                || shareEnabled == null
                || fullscreen == null
                || playUrl == null
                || moreVisible == null
                || deleteVisible == null
        ) {
            repository = new VideoPlayerRepository();
            editEnabled = repository.getEditEnabled();
            shareEnabled = repository.getShareEnabled();
            playerInfo = repository.getVideoPlayerInfo();
            playUrl = repository.getPlayUrl();
            // The inherited fullscreen, moreVisible and deleteVisible fields take the has-more,
            // refreshing and editable streams.
            fullscreen = repository.getHasMore();
            moreVisible = repository.getRefreshing();
            deleteVisible = repository.getEditable();
        }
    }

    public void renameVideo(String input) {
        repository.renameVideo(input);
    }

    public void reportPlayCount() {
        repository.reportPlayCount();
    }

    public void bindActivity(Activity activity) {
        // Throws before init, as repository is still null.
        repository.setActivity(activity);
    }
}
