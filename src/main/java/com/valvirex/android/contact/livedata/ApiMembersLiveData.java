/*
 * Reads one page of a group's members from the local database on a background thread, taking every
 * query argument from the fields of the owning ApiMembersLoader.
 */
package com.valvirex.android.contact.livedata;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

class ApiMembersLiveData extends BackgroundLiveData<List<DepartmentsMumber>> {

    final ApiMembersLoader loader;

    ApiMembersLiveData(final ApiMembersLoader loader){
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> compute() {
        // The offset is page times pageSize, so page 2 with pageSize 20 skips the first 40 rows
        // and page 0 starts at the first row.
        return loader.databaseAccessor.queryMembersByGroupId(loader.groupId, loader.pageSize, loader.page * loader.pageSize);
    }
}
