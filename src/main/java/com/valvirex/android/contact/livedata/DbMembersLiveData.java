/*
 * Reads one page of a group's members from the local database on a background thread for
 * DbMembersLoader. It runs the same query as ApiMembersLiveData.
 */
package com.valvirex.android.contact.livedata;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

class DbMembersLiveData extends BackgroundLiveData<List<DepartmentsMumber>> {

    final DbMembersLoader loader;

    DbMembersLiveData(final DbMembersLoader loader){
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> compute() {
        // The offset is page times pageSize, so page 3 with pageSize 10 skips 30 rows.
        return loader.databaseAccessor.queryMembersByGroupId(loader.groupId, loader.pageSize, loader.page * loader.pageSize);
    }
}
