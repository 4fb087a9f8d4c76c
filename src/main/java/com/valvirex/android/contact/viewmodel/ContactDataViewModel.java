/*
 * A thin AndroidViewModel that passes every call to one ContactDataRepository, built from the
 * Application held by the base class. The repository supplies the department and member loaders,
 * the login response, the online status of given contacts, a department query and the wrapped
 * devices. The view model keeps no state of its own beyond that repository.
 */
package com.valvirex.android.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.valvirex.android.contact.livedata.DepartmentMembersLiveData;
import com.valvirex.android.contact.livedata.DepartmentsLiveData;
import com.valvirex.android.contact.repository.ContactDataRepository;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * viewModel for handling loading data
 */
public class ContactDataViewModel extends AndroidViewModel {

    private ContactDataRepository repository;

    public ContactDataViewModel(Application application) {
        super(application);
        repository = new ContactDataRepository(getApplication());
    }

    public DepartmentsLiveData getContactSource() {
        return repository.getDepartmentLoader();
    }

    public DepartmentMembersLiveData getContactPage(int pid, int page, int pageSize){
        return repository.getMembersLiveData(pid, page, pageSize);
    }

    public LoginResponse getLoginInfo(){
        return repository.getLoginResponse();
    }

    public LiveData<ContactOnlineResponse> getOnlineStatus(List<DepartmentsMumber> contacts){
        return repository.getOnlineStatus(contacts);
    }

    /**
     * Returns AllDepartments itself rather than LiveData, so the caller gets the value when the
     * call returns instead of a holder to observe.
     */
    public AllDepartments getDepartments(int level, int pid, boolean isGroup) {
        return repository.queryDepartmentData(level, pid, isGroup);
    }

    public LiveData<List<WrappedDevice>> getDevices(){
        return repository.getWrappedDevices();
    }
}
