package com.valvirex.android.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;

import com.valvirex.android.contact.repository.SearchRepository;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * viewmodel for searching members
 *
 */
public class OnlineMembersViewModel extends w_2 {

    private p_2<Integer> page = new p_2<>();

    private p_2<String> searchKey = new p_2<>();

    public p_2<Boolean> quickSearch = new p_2<>();

    private SearchRepository repository = new SearchRepository();

    private LiveData loadPage(Integer integer){
        // searchKey and quickSearch are read only when the page changes, so set them before
        // setPage. A null quickSearch counts as false, and the page size is 100.
        return repository.searchMembers(searchKey.e(), integer , 100, quickSearch.e()==null?false:quickSearch.e());
    }

    public int getPage(){
        // A null from e() counts as page 0, so callers never unbox null.
        return page.e()==null?0:page.e();
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> observeMembers(){
        return Transformations.switchMap(page, this::loadPage);
    }

    public LiveData<ContactOnlineResponse> loadOnlineStatus(List<DepartmentsMumber> members){
        return repository.getOnlineStatus(members);
    }

    public void setQuickSearch(boolean search){
        quickSearch.p(search);
    }
    public void setPage(int page){
        this.page.p(page);
    }

    public void setSearchKey(String key){
        searchKey.p(key);
    }

}
