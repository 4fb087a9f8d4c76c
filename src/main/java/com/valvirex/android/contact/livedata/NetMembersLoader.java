/*
 * Loads one page of a department's members. It shows the cached page from the database and, when
 * the network is available, requests the page from the API. The response's members are converted
 * and saved through the owning DepartmentMembersLiveData's dbAccessor. The response's paging data
 * becomes a PageResult, which DepartmentMembersLiveData passes on with a successful result.
 */
package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.PageResult;

import app.json.JsonUtils;
import network.NetworkUtils;

import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

class NetMembersLoader extends NetworkBoundResource<NetDepartmentMember,List<DepartmentsMumber>> {
    final DepartmentMembersLiveData liveData;
    final int departmentId;
    final int pageSize;
    final int page;

    NetMembersLoader(final DepartmentMembersLiveData liveData, String disposeKey, final int departmentId, final int pageSize, final int page) {
        super(disposeKey);
        this.liveData = liveData;
        this.departmentId = departmentId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new NetMembersDbQuery(this);
    }

    /**
     * Built from the response's page size, page index and total pages; getData() is used without a
     * null check, so the response must carry a data block.
     */
    @Override
    protected PageResult getPageResult(NetDepartmentMember netDepartmentMember) {
        NetDepartmentMember.DataEntity dataEntity = netDepartmentMember.getData();
        PageResult pageResult = new PageResult(dataEntity.getPageSize(), dataEntity.getPageIndex(), dataEntity.getTotalPage());
        return pageResult;
    }

    @Override
    protected NetDepartmentMember processResponse(Object response) {
        // Round-trips the untyped response through JSON to obtain the typed NetDepartmentMember.
        return JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_NET_DEPARTMENT_MEMBER_TYPE.getType());
    }

    @Override
    protected void saveCallResult(NetDepartmentMember item) {
        // Each content entry becomes a DepartmentsMumber in response order, and the whole page is
        // saved in one call, so the content list must not be null.
        List<NetDepartmentMember.DataEntity.ContentEntity> membersList = item.getData().getContent();
        ArrayList<DepartmentsMumber> departmentsMumbers = new ArrayList<>();
        for (NetDepartmentMember.DataEntity.ContentEntity contentEntity : membersList) {
            departmentsMumbers.add(contentEntity.transformToMember());
        }
        liveData.dbAccessor.saveOrUpdataContactMember(null, departmentsMumbers, -1);
    }

    @Override
    protected boolean shouldFetch(List<DepartmentsMumber> data) {
        // Fetching depends only on network availability, not on whether the cached page is empty.
        return NetworkUtils.isNetworkAvailable(MobileApplication.getContext());
    }

    @Override
    protected Observable<Object> createCall() {
        // The API takes departmentId, page, pageSize, unlike the constructor's pageSize, page
        // order.
        return RestManager.getInstance().getMemberByDepartmentId(departmentId, page, pageSize, 1);
    }
}
