/*
 * Loads one page of group members through the NetworkBoundResource flow. The local copy is read
 * through ApiMembersLiveData, and shouldFetch allows a server fetch whenever a network is
 * available. Each response is serialized to JSON and re-parsed into NetGroupMembers, and its
 * paging metadata becomes a PageResult. Its content entries are turned into GroupMember rows and
 * saved through the DatabaseAccessor. The query fields are read directly by ApiMembersLiveData, so
 * they are set once in the constructor and never change.
 */
package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.PageResult;
import com.jalrovik.net.manager.RestManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import network.NetworkUtils;

class ApiMembersLoader extends NetworkBoundResource<NetGroupMembers, List<DepartmentsMumber>> {

    final GroupMembersLiveData outer;

    final DatabaseAccessor databaseAccessor;
    final String groupId;
    final int pageSize;
    final int page;

    /**
     * The constructor takes pageSize before page, and GroupMembersLiveData passes its arguments in
     * that order.
     */
    ApiMembersLoader(final GroupMembersLiveData outer, String key, final DatabaseAccessor databaseAccessor, final String groupId, final int pageSize, final int page) {
        super(key);
        this.outer = outer;
        this.databaseAccessor = databaseAccessor;
        this.groupId = groupId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    protected LiveData<List<DepartmentsMumber>> loadFromDb() {
        return new ApiMembersLiveData(this);
    }

    @Override
    protected PageResult getPageResult(NetGroupMembers item) {
        NetGroupMembers.DataEntity data = item.getData();
        // Paging values come from the response's data entity, not from the page and pageSize this
        // loader requested.
        return new PageResult(data.getPageSize(),data.getPageIndex(),data.getTotalPage());
    }

    @Override
    protected NetGroupMembers processResponse(Object response) {
        // The generic response object is serialized to JSON and parsed back with the registered
        // type, which turns it into a typed NetGroupMembers.
        return (NetGroupMembers) JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_NET_GROUP_MUMBERS_TYPE.getType());
    }

    @Override
    protected void saveCallResult(NetGroupMembers item) {
        List<NetGroupMembers.DataEntity.ContentEntity> content = item.getData().getContent();
        ArrayList<GroupMember> groupMembers = new ArrayList<>();
        // A null or empty content list still reaches the save call below, with an empty list.
        if (content != null && content.size() > 0) {
            for (NetGroupMembers.DataEntity.ContentEntity contentEntity : content) {
                groupMembers.add(contentEntity.transform2GroupMember());
            }
        }
        databaseAccessor.saveOrUpdataContactMember(groupMembers, null, -1);
    }

    @Override
    protected boolean shouldFetch(List<DepartmentsMumber> data) {
        // The cached page takes no part in the decision, so a stored page never suppresses a fetch
        // while the device is online.
        return NetworkUtils.isNetworkAvailable(MobileApplication.getContext());
    }

    @Override
    protected Observable<Object> createCall() {
        // The server call takes page before pageSize, which is the reverse of the constructor's
        // order.
        return RestManager.getInstance().getByGroup(groupId, page, pageSize);
    }
}
