/*
 * Reads from the local database the page of a department's members that NetMembersLoader uses as
 * its cached data.
 */
package com.valvirex.android.contact.livedata;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

class NetMembersDbQuery extends BackgroundLiveData<List<DepartmentsMumber>> {
    final NetMembersLoader loader;

    NetMembersDbQuery(final NetMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> compute() {
        // The offset is pageSize times page, as in DbMembersQuery, so page 1 with size 50 starts
        // at row 50.
        return loader.liveData.dbAccessor.queryMembersByDepartmentId(
                String.valueOf(loader.departmentId), loader.pageSize, loader.pageSize * loader.page);
    }
}
