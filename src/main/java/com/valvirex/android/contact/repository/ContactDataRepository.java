/*
 * Gives contact screens one entry point onto a DatabaseAccessor owned by this repository. Some
 * methods return LiveData wrappers for departments, department members, online status and wrapped
 * devices. Others query the accessor directly and return plain values on the caller's thread. The
 * department and member wrappers receive the same accessor instance.
 */
package com.valvirex.android.contact.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.livedata.ContactOnlineLiveData;
import com.valvirex.android.contact.livedata.DepartmentMembersLiveData;
import com.valvirex.android.contact.livedata.DepartmentsLiveData;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.BackgroundLiveData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class ContactDataRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();
    private Application application;

    public ContactDataRepository(Application application) {
        this.application = application;
    }

    public DepartmentsLiveData getDepartmentLoader() {
        return new DepartmentsLiveData(databaseAccessor);
    }

    public DepartmentMembersLiveData getMembersLiveData(int pid, int page, int pageSize) {
        return new DepartmentMembersLiveData(databaseAccessor, pid, page, pageSize);
    }


    /**
     * This is a synchronous database read on the calling thread, unlike the LiveData methods.
     */
    public LoginResponse getLoginResponse() {
        return databaseAccessor.getLoginResponse();
    }


    /**
     * Each call starts a new presence request at once, because ContactOnlineLiveData sends its
     * query in the constructor.
     */
    public LiveData<ContactOnlineResponse> getOnlineStatus(final List<DepartmentsMumber> members) {
        return new ContactOnlineLiveData(members);
    }

    /**
     * This is a synchronous query with the caller's arguments; DepartmentRepository runs the same
     * query with 0, 0 and true.
     */
    public AllDepartments queryDepartmentData(int level, int pid, boolean isGroup) {
        return databaseAccessor.queryDepartmentData(level, pid, isGroup);
    }

    /**
     * The read of wrapped devices is deferred to a background thread through BackgroundLiveData.
     */
    public LiveData<List<WrappedDevice>> getWrappedDevices() {
        LiveData<List<WrappedDevice>> listLiveData = new BackgroundLiveData<List<WrappedDevice>>() {
            @Override
            public List<WrappedDevice> compute() {
                return databaseAccessor.getWrappedDevices();
            }
        };

        return listLiveData;
    }
}
