/*
 * Produces a Resource2 holding one page of group members, in two stages. It starts in the loading
 * state and first observes an EnterpriseTypeLoader. Once that loader reports success or error, its
 * source is removed, and its value decides which member loader is attached next: a database-only
 * DbMembersLoader for type 0, or an ApiMembersLoader otherwise. The member loader's final success
 * or error is copied into this LiveData, and that source is then removed too. States other than
 * success and error, from either loader, are never forwarded.
 */
package com.valvirex.android.contact.livedata;

import android.log.L;

import androidx.lifecycle.MediatorLiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource2;

import java.util.List;

public class GroupMembersLiveData extends MediatorLiveData<Resource2<List<DepartmentsMumber>>> {

    private static final String TAG = "p";

    private DatabaseAccessor databaseAccessor;
    private String groupId;
    private int page;
    private int pageSize;

    public GroupMembersLiveData(DatabaseAccessor databaseAccessor, String groupId, int page, int pageSize) {
        this.databaseAccessor = databaseAccessor;
        this.groupId = groupId;
        this.page = page;
        this.pageSize = pageSize;
        // Observers see a loading state with no data until a member loader finishes, because the
        // enterprise-type stage never publishes its own value.
        setValue(Resource2.loading(null));
        NetworkBoundResource<Integer, Integer> enterpriseTypeLoader = new EnterpriseTypeLoader("getEnterpriseType");
        addSource(enterpriseTypeLoader, result -> onEnterpriseTypeResult(enterpriseTypeLoader, result));
    }

    /**
     * Error and success are handled the same way. An error still passes along whatever data it
     * carries, and loadMembers turns a null value into type 1.
     */
    private void onEnterpriseTypeResult(NetworkBoundResource<Integer, Integer> loader, Resource2<Integer> result) {
        if (result.status == ApiStatus.ERROR) {
            // The source is removed before loading members, so that a later emission from the same
            // loader cannot attach a second member loader.
            removeSource(loader);
            loadMembers(result.data);
        }
        if (result.status == ApiStatus.SUCCESS) {
            removeSource(loader);
            loadMembers(result.data);
        }
    }

    private void loadMembers(Integer enterpriseType) {
        // An unknown enterprise type is treated as type 1
        if (enterpriseType == null) {
            enterpriseType = 1;
        }
        L.i(TAG, "enterpriseType: " + enterpriseType);

        // Type 0 reads members from the local database only, any other type goes through the API
        if (enterpriseType == 0) {
            NetworkBoundResource<Void, List<DepartmentsMumber>> dbLoader = createDbLoader(databaseAccessor, groupId, page, pageSize);
            addSource(dbLoader, result -> {
                dispatchDbResult(dbLoader, result);
            });

        } else {
            NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> netLoader = createApiLoader(databaseAccessor, groupId, page, pageSize);
            addSource(netLoader, result -> {
                dispatchApiResult(netLoader, result);
            });
        }
    }


    private NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> createApiLoader(DatabaseAccessor databaseAccessor, String groupId, int page, int pageSize) {
        // The arguments are reordered here: pageSize goes before page to match the
        // ApiMembersLoader constructor.
        return new ApiMembersLoader(this, "getGroupMembersByApi", databaseAccessor, groupId, pageSize, page);
    }

    private NetworkBoundResource<Void, List<DepartmentsMumber>> createDbLoader(DatabaseAccessor databaseAccessor, String groupId, int page, int pageSize) {
        // The same reordering applies here, with pageSize passed before page.
        return new DbMembersLoader(this, "getGroupMembersByDb", databaseAccessor, groupId, pageSize, page);
    }


    /**
     * The loader is removed once it reports a final status, so later emissions cannot overwrite
     * the published result.
     */
    private void dispatchDbResult(NetworkBoundResource<Void, List<DepartmentsMumber>> loader, Resource2<List<DepartmentsMumber>> result) {
        if (result.status == ApiStatus.ERROR) {
            removeSource(loader);
            setValue(Resource2.error(result.data, result.message));
        }
        if (result.status == ApiStatus.SUCCESS) {
            removeSource(loader);
            setValue(Resource2.success(result.data));
        }
    }

    /**
     * Unlike the database path, a success here also carries the pageResult that the loader
     * reports, so observers can read paging totals.
     */
    private void dispatchApiResult(NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> loader, Resource2<List<DepartmentsMumber>> result) {
        if (result.status == ApiStatus.ERROR) {
            removeSource(loader);
            setValue(Resource2.error(result.data, result.message));
        }
        if (result.status == ApiStatus.SUCCESS) {
            removeSource(loader);
            setValue(Resource2.successWithPage(result.data, result.pageResult));
        }
    }
}
