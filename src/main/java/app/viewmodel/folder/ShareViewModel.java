/*
 * Exposes an OperationGuideRepository's guide-video list and status streams, and forwards paging,
 * refresh, sharing and activity binding to it. init builds the repository, binds the loading,
 * network, empty and editable streams to inherited fields and sets exitPage to true.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.FolderViewModel;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.OperationGuideRepository;

import java.util.List;

public class ShareViewModel extends FolderViewModel {
    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;
    private OperationGuideRepository repository;

    private MutableLiveData<Boolean> exitPage = new MutableLiveData<>();

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public boolean isExitPage() {
        // A null result from getValue() reads as false.
        return exitPage.getValue() != null ? exitPage.getValue() : false;
    }

    public OperationGuideRepository getRepository() {
        return repository;
    }

    public void init() {
        if (guideVideos == null
                || shareVisible == null
                || renameVisible == null
                || playEnabled == null
                || deleteVisible == null) {
            repository = new OperationGuideRepository();
            guideVideos = repository.getGuideVideos();
            shareVisible = repository.getLoading();
            renameVisible = repository.getNetworkConnected();
            playEnabled = repository.getEmpty();
            deleteVisible = repository.getEditable();
            // After each rebuild isExitPage returns true until setExitPage(false) is called.
            exitPage.setValue(true);
        }
    }

    public void loadNextPage() {
        repository.loadNextPage();
    }

    public void refresh() {
        // Delegates to refreshGuideVideos, the same repository call that FolderHomeViewModel uses.
        repository.refreshGuideVideos();
    }

    public void bindActivity(Activity activity) {
        // Because reloadFirstPage follows the attach, each bind also reloads the first page; both
        // calls throw if init has not run.
        repository.attachActivity(activity);
        repository.reloadFirstPage();
    }

    public void setExitPage(boolean exit) {
        exitPage.setValue(exit);
    }

    public void share(String type, GuideVideoBean.PageBean.DataBean dataBean) {
        repository.shareGuideVideo(type, dataBean);
    }
}
