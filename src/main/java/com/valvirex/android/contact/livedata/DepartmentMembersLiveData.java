/*
 * Publishes one page of a department's members as a Resource2 that starts as loading. It first
 * observes an EnterpriseTypeLoader, and once that reports success or error it detaches it. By
 * enterprise type it then adds either a database-only DbMembersLoader or a NetMembersLoader, which
 * reads the cached page and, when the network is available, fetches the page from the API and
 * saves it. Each member loader is detached on its first success or error, and its result becomes
 * this object's value. The dbAccessor field is shared with those loaders, which reach it through
 * their back reference.
 */
package com.valvirex.android.contact.livedata;

import android.log.L;

import androidx.lifecycle.MediatorLiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource2;

import java.util.List;

public class DepartmentMembersLiveData extends MediatorLiveData<Resource2<List<DepartmentsMumber>>> {

    private static final String TAG = "l";
    /**
     * Package-private so that NetMembersLoader, NetMembersDbQuery and DbMembersQuery can reach the
     * database through their back reference to this object.
     */
    DatabaseAccessor dbAccessor;

    private int page;
    private int departmentId;
    private int pageSize;

    /**
     * The fields are assigned before the type loader is attached, because loadMembers reads them
     * later; observers see loading until a member loader reports.
     */
    public DepartmentMembersLiveData(DatabaseAccessor mDBA, int departmentId, int page, int pageSize) {
        dbAccessor = mDBA;
        this.page = page;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        setValue(Resource2.loading(null));
        NetworkBoundResource<Integer, Integer> enterpriseTypeLiveData = new EnterpriseTypeLoader("getEnterpriseType");
        addSource(enterpriseTypeLiveData, apiResource -> onEnterpriseTypeResult(enterpriseTypeLiveData, apiResource));
    }
    /**
     * Only ERROR and SUCCESS are handled, so any other status leaves the source attached.
     * Detaching first stops later emissions of the finished loader from reaching this object, and
     * a success carries the loader's pageResult along with the data.
     */
    private void onMembersResult(NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> departmentMemberNetworkBoundResource, Resource2<List<DepartmentsMumber>> departmentsMumberRes) {
        if (departmentsMumberRes.status == ApiStatus.ERROR) {
            removeSource(departmentMemberNetworkBoundResource);
            setValue(Resource2.error(departmentsMumberRes.data, departmentsMumberRes.message));
        }
        if (departmentsMumberRes.status == ApiStatus.SUCCESS) {
            removeSource(departmentMemberNetworkBoundResource);
            setValue(Resource2.successWithPage(departmentsMumberRes.data,departmentsMumberRes.pageResult));
        }
    }
    /**
     * Error and success are handled alike: the type source is detached and members are loaded with
     * whatever data came back, and null data counts as type 1.
     */
    private void onEnterpriseTypeResult(NetworkBoundResource<Integer, Integer> enterpriseTypeLiveData, Resource2<Integer> enterpriseTypeRes) {
        if (enterpriseTypeRes.status == ApiStatus.ERROR) {
            removeSource(enterpriseTypeLiveData);
            loadMembers(enterpriseTypeRes.data);
        }
        if (enterpriseTypeRes.status == ApiStatus.SUCCESS) {
            removeSource(enterpriseTypeLiveData);
            loadMembers(enterpriseTypeRes.data);
        }
    }

    private void loadMembers(Integer data) {
        // A null type falls back to 1, so any type other than an explicit 0, including a missing
        // one, takes the network path.
        int enterpriseType = data == null ? 1 : data;
        L.i(TAG, "enterpriseType: " + enterpriseType);
        if (enterpriseType == 0) { // members are read from the local database only
            NetworkBoundResource<Void, List<DepartmentsMumber>> dbMembersLoader = dbMembersLoader(departmentId, page, pageSize);
            addSource(dbMembersLoader, apiResource ->
                    onDbMembersResult(dbMembersLoader, apiResource));
        } else { // members are fetched from the API when the network is available
            NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> departmentMemberNetworkBoundResource = this.netMembersLoader(departmentId, page, pageSize);
            addSource(departmentMemberNetworkBoundResource, apiResource ->
                    onMembersResult(departmentMemberNetworkBoundResource, apiResource));
        }
    }

    /**
     * Unlike onMembersResult, a success here is published with Resource2.success, so no page
     * result is passed on.
     */
    private void onDbMembersResult(NetworkBoundResource<Void, List<DepartmentsMumber>> dbMembersLoader, Resource2<List<DepartmentsMumber>> dbMembersRes) {
        if (dbMembersRes.status == ApiStatus.ERROR) {
            removeSource(dbMembersLoader);
            setValue(Resource2.error(dbMembersRes.data, dbMembersRes.message));
        }
        if (dbMembersRes.status == ApiStatus.SUCCESS) {
            removeSource(dbMembersLoader);
            setValue(Resource2.success(dbMembersRes.data));
        }
    }

    /**
     * Parameters arrive as departmentId, page, pageSize, but NetMembersLoader's constructor takes
     * pageSize before page; keep that order when editing either side.
     */
    public NetworkBoundResource<NetDepartmentMember, List<DepartmentsMumber>> netMembersLoader(final int departmentId, final int page, final int pageSize) {
        return new NetMembersLoader(this, "getDepartmentMembersByApi", departmentId, pageSize, page);
    }

    /**
     * The same swap applies here, and the department constructor of DbMembersLoader leaves outer
     * null, so its loadFromDb picks DbMembersQuery.
     */
    public NetworkBoundResource<Void, List<DepartmentsMumber>> dbMembersLoader(final int departmentId, final int page, final int pageSize) {
        return new DbMembersLoader(this, "queryMembersByDepartmentId", departmentId, pageSize, page);
    }

}
