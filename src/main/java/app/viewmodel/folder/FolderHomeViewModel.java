/*
 * Holds the folder home screen's state as LiveData streams taken from a FolderRepository and an
 * OperationGuideRepository. Loading, paging, sharing and activity binding are forwarded to those
 * two objects. init creates both repositories, links them and pulls every stream from them, so it
 * must run before any call that reaches a repository or stream; until then those fields are null
 * and such calls throw NullPointerException. The cmrId, guide full-screen and user-visible flags
 * are plain MutableLiveData kept here and read back through their getters.
 */
package app.viewmodel.folder;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.repository.FolderRepository;
import com.valvirex.android.activity.folder.repository.OperationGuideRepository;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.net.bean.EntrancesBean;

import java.util.List;

public class FolderHomeViewModel extends com.valvirex.android.activity.folder.FolderViewModel {

    /**
     * Both stay null until init, which hands guideRepository to repository so folder data and
     * guide videos come from one linked pair.
     */
    private FolderRepository repository;
    private OperationGuideRepository guideRepository;

    private MutableLiveData<Boolean> guideFullScreenData = new MutableLiveData<>();

    private MutableLiveData<String> cmrIdData = new MutableLiveData<>();

    private MutableLiveData<Boolean> userVisibleData = new MutableLiveData<>();

    private LiveData<List<GuideVideoBean.PageBean.DataBean>> guideVideos;

    private LiveData<List<FolderTypeInfo>> folderTypes;

    private LiveData<Boolean> shareForbidden;

    private LiveData<Boolean> enterpriseUser;

    private LiveData<List<EntrancesBean.DataBean.NemosBean>> entrances;

    public void bindActivity(Activity activity) {
        repository.attachActivity(activity);
    }

    public void setCmrId(String cmrId) {
        cmrIdData.setValue(cmrId);
    }

    public void setGuideFullScreen(boolean guideFullScreen) {
        guideFullScreenData.setValue(guideFullScreen);
    }

    public void setUserVisible(boolean userVisible) {
        userVisibleData.setValue(userVisible);
    }

    public void share(String type, GuideVideoBean.PageBean.DataBean extensionVideoBean) {
        guideRepository.shareGuideVideo(type, extensionVideoBean);
    }

    @Override
    public LiveData<Boolean> getPlayEnabled(){
        // Returns guideRepository's getEmpty stream, so calling it before init throws.
        return guideRepository.getEmpty();
    }

    public String getCmrId() {
        // Returns null until setCmrId has been called; both branches of the conditional yield the
        // same value.
        return cmrIdData.getValue() != null ? cmrIdData.getValue() : null;
    }

    public LiveData<Boolean> getShareForbidden() {
        return shareForbidden;
    }

    public FolderRepository getRepository() {
        return repository;
    }

    public LiveData<List<FolderTypeInfo>> getFolderTypes() {
        return folderTypes;
    }

    public boolean isUserVisible() {
        // A never-set flag (getValue() null) reads as false, and the null check keeps the Boolean
        // from being unboxed while null.
        return userVisibleData.getValue() != null && userVisibleData.getValue();
    }

    public LiveData<List<GuideVideoBean.PageBean.DataBean>> getGuideVideos() {
        return guideVideos;
    }

    public boolean isGuideFullScreen() {
        return guideFullScreenData.getValue() != null && guideFullScreenData.getValue();
    }

    public LiveData<Boolean> getEnterpriseUser() {
        return enterpriseUser;
    }

    /**
     * Returns the current list rather than the LiveData, so it is null until the repository has
     * posted entrances.
     */
    public List<EntrancesBean.DataBean.NemosBean> getEntrances() {
        return entrances.getValue();
    }

    public String getEnterpriseFolderName() {
        return repository.getEnterpriseFolderName();
    }

    /**
     * Only folderTypes, enterpriseUser and entrances decide the rebuild. guideVideos and
     * shareForbidden are reassigned along with them, so all streams come from the new
     * repositories.
     */
    public void init() {
        if (folderTypes == null || enterpriseUser == null || entrances == null) {
            // A rebuild swaps in new repositories; LiveData fetched from the getters before it
            // still points at the old repositories' streams, so observers must fetch them again.
            repository = new FolderRepository();
            guideRepository = new OperationGuideRepository();
            repository.setRepository(guideRepository);
            guideVideos = guideRepository.getGuideVideos();
            folderTypes = repository.getFolderTypes();
            shareForbidden = repository.getShareForbidden();
            enterpriseUser = repository.getEnterpriseUser();
            entrances = repository.getNemoList();
        }
    }

    public void loadFolders() {
        repository.load();
    }

    public void loadNextPage() {
        guideRepository.loadNextPage();
    }

    public LiveData<Boolean> getLoading() {
        return guideRepository.getLoading();
    }

    public void refreshGuideVideos() {
        guideRepository.refreshGuideVideos();
    }
}
