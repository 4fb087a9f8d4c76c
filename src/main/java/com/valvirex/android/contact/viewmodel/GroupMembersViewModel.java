/*
 * Loads the members of one group a page at a time. Each value given to setPage goes through a
 * switchMap into a repository request for 100 members of the group id passed to observeMembers.
 * Online status for a loaded list is fetched separately, on request.
 */
package com.valvirex.android.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.contact.repository.GroupMembersRepository;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * view model for group members page
 */
public class GroupMembersViewModel extends AndroidViewModel {

    private MutableLiveData<Integer> page = new MutableLiveData<>();

    private GroupMembersRepository repository = new GroupMembersRepository();

    public GroupMembersViewModel(Application application) {
        super(application);
    }

    private LiveData loadMembers(String groupId, Integer integer){
        return repository.getGroupMembers(groupId, integer, 100);
    }

    public int getPage(){
        // A null from getValue() counts as page 0, so callers never unbox null.
        return page.getValue()==null?0:page.getValue();
    }

    /**
     * The lambda captures groupId, so each call returns a stream bound to that one group. All
     * these streams share the same page holder, so a setPage call reloads every one that is being
     * observed.
     */
    public LiveData<Resource2<List<DepartmentsMumber>>> observeMembers(String groupId){
        return Transformations.switchMap(page, integer -> loadMembers(groupId, integer));
    }

    public LiveData<ContactOnlineResponse> getOnlineStatus(List<DepartmentsMumber> members){
        return repository.getOnlineStatus(members);
    }


    public void setPage(int page){
        this.page.setValue(page);
    }
}
