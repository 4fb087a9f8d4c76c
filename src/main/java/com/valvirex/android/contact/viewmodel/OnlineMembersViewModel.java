/*
 * Searches members a page at a time. The search key and the quick-search flag are stored first;
 * then setPage starts a switchMap that asks SearchRepository for 100 members matching the key on
 * that page. Only a page change starts a query, so a new key or flag takes effect on the next
 * setPage call.
 */
package com.valvirex.android.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.contact.repository.SearchRepository;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * viewmodel for searching members
 *
 */
public class OnlineMembersViewModel extends ViewModel {

    private MutableLiveData<Integer> page = new MutableLiveData<>();

    private MutableLiveData<String> searchKey = new MutableLiveData<>();

    /**
     * Public, so views can set it directly as well as through setQuickSearch.
     */
    public MutableLiveData<Boolean> quickSearch = new MutableLiveData<>();

    private SearchRepository repository = new SearchRepository();

    private LiveData loadPage(Integer integer){
        // A quickSearch that was never set counts as false. The key is passed as stored, which is
        // null if setSearchKey was never called.
        return repository.searchMembers(searchKey.getValue(), integer , 100, quickSearch.getValue()==null?false:quickSearch.getValue());
    }

    public int getPage(){
        // A null from getValue() counts as page 0, so callers never unbox null.
        return page.getValue()==null?0:page.getValue();
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> observeMembers(){
        return Transformations.switchMap(page, this::loadPage);
    }

    public LiveData<ContactOnlineResponse> loadOnlineStatus(List<DepartmentsMumber> members){
        return repository.getOnlineStatus(members);
    }

    public void setQuickSearch(boolean search){
        quickSearch.setValue(search);
    }
    public void setPage(int page){
        this.page.setValue(page);
    }

    public void setSearchKey(String key){
        searchKey.setValue(key);
    }

}
