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

    private LiveData<VideoPlayerInfo> playerInfo;
    private LiveData<Boolean> loading;
    private LiveData<Boolean> playing;
    private LiveData<String> title;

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
        repository.setVideoPlayerInfo(playerInfo);
    }

    public void clear() {
        repository.refreshPermissions();
    }

    public void setType(String type) {
        repository.shareVideo(type);
    }

    public String getCmrId() {
        return cmrIdLiveData != null ? cmrIdLiveData.getValue() : null;
    }

    public void connect(String cmrId) {
        repository.deleteVideo(cmrId);
    }

    /**
     * A null result from getValue() reads as false.
     */
    public boolean isHideSystemUi() {
        return hideSystemUi.getValue() != null && hideSystemUi.getValue();
    }

    public String getName() {
        return nameLiveData.getValue();
    }

    /**
     * playing is assigned only in init, so calling this earlier throws NullPointerException.
     * isLoading behaves the same way.
     */
    public boolean isPlaying() {
        return playing.getValue() != null && playing.getValue();
    }

    public LiveData<Boolean> getPlaying() {
        return playing;
    }

    public boolean isLoading() {
        return loading.getValue() != null && loading.getValue();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Returns null before init rather than throwing.
     */
    public VideoPlayerInfo getPlayerInfo() {
        return playerInfo != null ? playerInfo.getValue() : null;
    }

    public LiveData<String> getTitleLiveData() {
        return title;
    }

    public void release() {
        repository.startPlayback();
    }

    /**
     * When any stream is missing, the repository and all seven streams are replaced together, so
     * every field comes from one repository. fullscreen, moreVisible and deleteVisible are
     * inherited fields. The methods that forward to repository throw if called before this.
     */
    public void init() {
        if (playerInfo == null
                || loading == null
                || playing == null
                || fullscreen == null
                || title == null
                || moreVisible == null
                || deleteVisible == null
        ) {
            repository = new VideoPlayerRepository();
            loading = repository.getEditEnabled();
            playing = repository.getShareEnabled();
            playerInfo = repository.getVideoPlayerInfo();
            title = repository.getPlayUrl();
            fullscreen = repository.getHasMore();
            moreVisible = repository.getRefreshing();
            deleteVisible = repository.getEditable();
        }
    }

    public void setInput(String input) {
        repository.renameVideo(input);
    }

    public void stop() {
        repository.reportPlayCount();
    }

    public void bindActivity(Activity activity) {
        repository.setActivity(activity);
    }
}
