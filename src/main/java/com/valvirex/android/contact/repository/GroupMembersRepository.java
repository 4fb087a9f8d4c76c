/*
 * Builds LiveData for a group's member pages and for the online status of a member list. Both are
 * backed by a single DatabaseAccessor owned by this repository.
 */
package com.valvirex.android.contact.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.livedata.ContactOnlineLiveData;
import com.valvirex.android.contact.livedata.GroupMembersLiveData;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

public class GroupMembersRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Each call creates a new GroupMembersLiveData, which starts loading the enterprise type as
     * soon as it is constructed.
     */
    public GroupMembersLiveData getGroupMembers(String groupId, int currentPage, int pageSize) {
        return new GroupMembersLiveData(databaseAccessor, groupId, currentPage, pageSize);
    }

    /**
     * The presence query starts while the returned LiveData is being constructed.
     */
    public LiveData<ContactOnlineResponse> getOnlineStatus(final List<DepartmentsMumber> members) {
        return new ContactOnlineLiveData(members);
    }

}
