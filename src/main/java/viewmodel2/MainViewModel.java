/*
 * Holds screen state in LiveData fields. Each field has a setter that calls setValue, a getter for
 * the current value, and for most fields a getter exposing the LiveData to observers. setValue
 * must be called on the main thread. Boolean getters read false until set, and list getters return
 * null until set.
 */
package viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.HeaderModel;

import java.util.List;

public class MainViewModel extends ViewModel {

    /**
     * Header data and list data share the HeaderModel element type but are separate streams with
     * separate observers.
     */
    private MutableLiveData<List<HeaderModel>> headerLiveData = new MutableLiveData<>();

    private MutableLiveData<List<HeaderModel>> listLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> showLiveData = new MutableLiveData<>();

    /**
     * Banner data has no LiveData getter, so it is reached only through getBannerList and
     * setBannerList.
     */
    private MutableLiveData<List<BannerData>> bannerLiveData=new MutableLiveData<>();

    private MutableLiveData<Boolean> connectedLiveData=new MutableLiveData<>();

    /**
     * Its value carries no data; observers treat each new value as a signal.
     */
    private final MutableLiveData<Object> refreshLiveData =new MutableLiveData<>();

    public List<BannerData> getBannerList() {
        return bannerLiveData.getValue();
    }

    public LiveData<Object> getRefreshLiveData() {
        return refreshLiveData;
    }

    public List<HeaderModel> getHeaderList() {
        return headerLiveData.getValue();
    }

    public LiveData<List<HeaderModel>> getHeaderLiveData() {
        return headerLiveData;
    }

    public List<HeaderModel> getListData() {
        return listLiveData.getValue();
    }

    public LiveData<List<HeaderModel>> getListLiveData() {
        return listLiveData;
    }

    public boolean isShow() {
        // The null check comes first so that a Boolean is not unboxed before the first setShow
        // call.
        return showLiveData.getValue() != null && showLiveData.getValue();
    }

    public boolean isFinish() {
        return finishLiveData.getValue() != null && finishLiveData.getValue();
    }

    public LiveData<Boolean> getFinishLiveData() {
        return finishLiveData;
    }

    /**
     * Like isShow and isFinish, an unset value reads as false.
     */
    public boolean isConnected(){
        return connectedLiveData.getValue() != null && connectedLiveData.getValue();
    }

    public LiveData<Boolean> getConnectedLiveData() {
        return connectedLiveData;
    }

    /**
     * A new Object on each call gives observers a distinct value, so every refresh call is
     * delivered as its own event.
     */
    public void refresh(){
        refreshLiveData.setValue(new Object());
    }



    public void setBannerList(List<BannerData> bannerList) {
        bannerLiveData.setValue(bannerList);
    }

    public void setHeaderList(List<HeaderModel> headerList) {
        headerLiveData.setValue(headerList);
    }

    public void setConnected(boolean connected) {
        connectedLiveData.setValue(connected);
    }

    public void setListData(List<HeaderModel> listData) {
        listLiveData.setValue(listData);
    }

    public void setFinish(boolean finish) {
        finishLiveData.setValue(finish);
    }

    public void setShow(boolean show){
        showLiveData.setValue(show);
    }
}
