/*
 * Reads one page of a department's members from the local database, using the department id, page
 * size and page index held by its DbMembersLoader.
 */
package com.valvirex.android.contact.livedata;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

class DbMembersQuery extends BackgroundLiveData<List<DepartmentsMumber>> {
    final DbMembersLoader loader;

    DbMembersQuery(final DbMembersLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<DepartmentsMumber> compute() {
        // The offset is pageSize times page, so page 0 starts at row 0 and page 2 with size 20
        // skips 40 rows; loader.liveData is set only by the department constructor, which is the
        // case where loadFromDb picks this query.
        return loader.liveData.dbAccessor.queryMembersByDepartmentId(
                String.valueOf(loader.departmentId), loader.pageSize, loader.pageSize * loader.page);
    }
}
