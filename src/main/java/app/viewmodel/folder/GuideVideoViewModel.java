/*
 * Exposes an ExtensionVideoRepository's video list plus status streams, and forwards paging,
 * refresh and activity attachment to it. init builds the repository and binds its loading, network
 * and empty streams to the inherited shareVisible, renameVisible and playEnabled fields; the other
 * methods throw until init has run.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.ExtensionVideoRepository;

import java.util.List;

public class GuideVideoViewModel extends FolderViewModel {
    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;

    private ExtensionVideoRepository repository;

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public ExtensionVideoRepository getRepository() {
        return repository;
    }

    public void init() {
        if (guideVideos == null
                || shareVisible == null
                || playEnabled == null
                || renameVisible == null
        ) {
            repository = new ExtensionVideoRepository();
            guideVideos = repository.getVideos();
            shareVisible = repository.getLoading();
            renameVisible = repository.getNetworkConnected();
            playEnabled = repository.getEmpty();
        }
    }

    /**
     * refresh() asks the repository for the next page, while load() calls the repository's
     * refresh.
     */
    public void refresh() {
        repository.loadNextPage();
    }

    public void load() {
        repository.refresh();
    }

    public void start(Activity context) {
        repository.attach(context);
    }
}
