/*
 * Wraps member search and online-status lookups in LiveData, so a search screen can observe both
 * results and presence through one repository with its own DatabaseAccessor.
 */
package com.valvirex.android.contact.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.livedata.ContactOnlineLiveData;
import com.valvirex.android.contact.livedata.SearchMembersLiveData;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class SearchRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Every search argument, including the quickSearch flag, is passed unchanged to
     * SearchMembersLiveData, and each search gets a new instance.
     */
    public LiveData<Resource2<List<DepartmentsMumber>>> searchMembers(String searchKey, int page, int pageSize, boolean quickSearch) {
        return new SearchMembersLiveData(databaseAccessor, searchKey, page, pageSize, quickSearch);
    }

    /**
     * Returns a ContactOnlineLiveData, whose value is null at once when the members yield no
     * device ids.
     */
    public LiveData<ContactOnlineResponse> getOnlineStatus(final List<DepartmentsMumber> members) {
        return new ContactOnlineLiveData(members);
    }

}
