package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.NetworkBoundResource;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Database-only loader used for enterprise type 0. It never asks to fetch, so the response hooks
 * below receive nothing to handle.
 */
class DbMembersLoader extends NetworkBoundResource<Void, List<DepartmentsMumber>> {

    final GroupMembersLiveData outer;
    final DatabaseAccessor databaseAccessor;
    final String groupId;
    final int pageSize;
    final int page;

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
        return new DbMembersLiveData(this);
    }

    @Override
    protected boolean shouldFetch(List<DepartmentsMumber> data) {
        // Returns false for any cached data, including an empty or null list.
        return false;
    }

    @Override
    protected Void processResponse(Object response) {
        return null;
    }

    @Override
    protected void saveCallResult(Void item) {

    }

    @Override
    protected Observable<Object> createCall() {
        return null;
    }

}
