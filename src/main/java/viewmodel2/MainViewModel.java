package viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.HeaderModel;

import java.util.List;

public class MainViewModel extends w_2 {

    private p_2<List<HeaderModel>> headerLiveData = new p_2<>();

    private p_2<List<HeaderModel>> listLiveData = new p_2<>();

    private p_2<Boolean> finishLiveData = new p_2<>();

    private p_2<Boolean> showLiveData = new p_2<>();

    private p_2<List<BannerData>> bannerLiveData=new p_2<>();

    private p_2<Boolean> enableLiveData=new p_2<>();

    private final p_2<Object> refreshLiveData =new p_2<>();

    public List<BannerData> getBannerList() {
        return bannerLiveData.e();
    }

    public LiveData<Object> getRefreshLiveData() {
        return refreshLiveData;
    }

    public List<HeaderModel> getHeaderList() {
        return headerLiveData.e();
    }

    public LiveData<List<HeaderModel>> getHeaderLiveData() {
        return headerLiveData;
    }

    public List<HeaderModel> getListData() {
        return listLiveData.e();
    }

    public LiveData<List<HeaderModel>> getListLiveData() {
        return listLiveData;
    }

    /**
     * An unset value reads as false.
     */
    public boolean isShow() {
        return showLiveData.e() != null && showLiveData.e();
    }

    /**
     * An unset value reads as false.
     */
    public boolean isFinish() {
        return finishLiveData.e() != null && finishLiveData.e();
    }

    public LiveData<Boolean> getFinishLiveData() {
        return finishLiveData;
    }

    /**
     * Unlike isShow and isFinish, this unboxes directly with no null check.
     */
    public boolean isEnable(){
        return enableLiveData.e();
    }

    public LiveData<Boolean> getEnableLiveData() {
        return enableLiveData;
    }

    /**
     * A new Object on every call, so each refresh is a value distinct from the previous one.
     */
    public void refresh(){
        refreshLiveData.p(new Object());
    }



    public void setBannerList(List<BannerData> bannerList) {
        bannerLiveData.p(bannerList);
    }

    public void setHeaderList(List<HeaderModel> headerList) {
        headerLiveData.p(headerList);
    }

    public void setEnable(boolean enable) {
        enableLiveData.p(enable);
    }

    public void setListData(List<HeaderModel> listData) {
        listLiveData.p(listData);
    }

    public void setFinish(boolean finish) {
        finishLiveData.p(finish);
    }

    public void setShow(boolean show){
        showLiveData.p(show);
    }
}
