package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.NetworkBoundResource;

import io.reactivex.rxjava3.core.g0_2;

import java.util.List;

/**
 * Database-only loader for enterprise type 0. The page is read by DbMembersQuery, and no response
 * is ever processed or saved.
 */
class DbMembersLoader extends NetworkBoundResource<Void,List<DepartmentsMumber>> {
    final DepartmentMembersLiveData liveData;
    final int departmentId;
    final int pageSize;
    final int page;

    DbMembersLoader(final DepartmentMembersLiveData liveData, String s, final int departmentId, final int pageSize, final int page) {
        super(s);
        this.liveData = liveData;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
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
        // Always false, so this loader never asks for a fetch, and its createCall returns null.
        return false;
    }

    @Override
    protected g0_2<Object> createCall() {
        return null;
    }
}
