package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.NetworkBoundResource;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Database-only loader for enterprise type 0. A department's page is read by DbMembersQuery, a
 * group's page by DbMembersLiveData, and no response is ever processed or saved.
 */
class DbMembersLoader extends NetworkBoundResource<Void,List<DepartmentsMumber>> {
    DepartmentMembersLiveData liveData;
    int departmentId;
    GroupMembersLiveData outer;
    DatabaseAccessor databaseAccessor;
    String groupId;
    final int pageSize;
    final int page;

    DbMembersLoader(final DepartmentMembersLiveData liveData, String key, final int departmentId, final int pageSize, final int page) {
        super(key);
        this.liveData = liveData;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        this.page = page;
    }

    DbMembersLoader(final GroupMembersLiveData outer, String key, final DatabaseAccessor databaseAccessor, final String groupId, final int pageSize, final int page) {
        super(key);
        this.outer = outer;
        this.databaseAccessor = databaseAccessor;
        this.groupId = groupId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        if (outer != null) {
            return new DbMembersLiveData(this);
        }
        return new DbMembersQuery(this);
    }

    @Override
    protected Void processResponse(Object response) {
        return null;
    }

    @Override
    protected void saveCallResult(Void item) {

    }

    @Override
    protected boolean shouldFetch(List<DepartmentsMumber> data) {
        // Always false, for any cached data including an empty or null list, so this loader never
        // asks for a fetch, and its createCall returns null.
        return false;
    }

    @Override
    protected Observable<Object> createCall() {
        return null;
    }
}
