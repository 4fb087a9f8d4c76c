/*
 * Searches members by keyword one page at a time and publishes the result as a Resource2 that
 * starts as loading. After an EnterpriseTypeLoader reports success or error, the search runs
 * against the local database on a serial executor when the type is 0, the search is quick, or the
 * network is unavailable. Otherwise it calls the search API and converts the JSON page into
 * members plus a PageResult. Unlike the department loaders, network results here are not saved to
 * the database.
 */
package com.valvirex.android.contact.livedata;

import android.log.L;

import androidx.lifecycle.MediatorLiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource2;

import app.json.JsonUtils;
import network.NetworkUtils;
import callback.HttpCallback;

import com.jalrovik.net.manager.RestManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * 搜索
 */
public class SearchMembersLiveData extends MediatorLiveData<Resource2<List<DepartmentsMumber>>> {

    private static final String TAG = "h";
    private DatabaseAccessor dbAccessor;

    private int page;
    private int pageSize;
    private String searchKey;
    private boolean quickSearch;

    /**
     * The fields are stored before the type loader is attached, because loadMembers reads them
     * later.
     */
    public SearchMembersLiveData(DatabaseAccessor mDBA, String searchKey, int page, int pageSize, boolean quickSearch) {
        dbAccessor = mDBA;
        this.page = page;
        this.pageSize = pageSize;
        this.searchKey = searchKey;
        this.quickSearch = quickSearch;
        setValue(Resource2.loading(null));
        NetworkBoundResource<Integer, Integer> enterpriseTypeLiveData = new EnterpriseTypeLoader("getEnterpriseType");
        addSource(enterpriseTypeLiveData, apiResource -> onEnterpriseTypeResult(enterpriseTypeLiveData, apiResource));
    }

    /**
     * Error and success both detach the type loader and start the search, and a null type then
     * counts as 1.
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

    /**
     * Runs on the serial executor, so the result is published with postValue; the offset is page
     * times pageSize, so page 3 with size 10 starts at row 30.
     */
    private void queryMembersFromDb() {
        postValue(Resource2.success(dbAccessor.searchMembersByKeyword(searchKey, pageSize, page * pageSize)));
    }

    private void loadMembers(Integer data) {
        int enterpriseType = data == null ? 1 : data;
        L.i(TAG, "enterpriseType: " + enterpriseType);
        // The database is used if any one of three things holds: type 0, a quick search, or no
        // network. Only a non-zero type with a normal search and a network reaches the API.
        if (enterpriseType == 0 || quickSearch || !NetworkUtils.isNetworkAvailable(MobileApplication.getContext())) {
            AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                queryMembersFromDb();
            });
            return;
        }
        // The request runs on the IO scheduler and its callbacks are delivered on the Android main
        // thread, which is why the error handlers below call setValue directly.
        RestManager.getInstance().getAllLimitByEnterpriseId(searchKey, page, pageSize)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>("searchContacts") {


                    @Override
                    public void onException(Throwable throwable) {
                        SearchMembersLiveData.this.setValue(Resource2.error(null, throwable.getMessage()));
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errorData, boolean isJsonFormat) {
                        SearchMembersLiveData.this.setValue(Resource2.error(null, errorData));
                    }

                    private void parseResponse(Object response) {
                        NetDepartmentMember departmentMember = JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_NET_DEPARTMENT_MEMBER_TYPE.getType());
                        NetDepartmentMember.DataEntity dataEntity = departmentMember.getData();

                        String status = departmentMember.getStatus();
                        // Status "310010" is reported as an error whose message is the status
                        // string itself, and no members are parsed.
                        if (status != null && status.equals("310010")) {
                            SearchMembersLiveData.this.postValue(Resource2.error(null, status));
                            return;
                        }
                        // A missing data block yields success with null data rather than an error.
                        if (dataEntity == null) {
                            SearchMembersLiveData.this.postValue(Resource2.success(null));

                        } else {
                            List<NetDepartmentMember.DataEntity.ContentEntity> contentEntities = dataEntity.getContent();
                            ArrayList<DepartmentsMumber> membersList = new ArrayList<>();
                            // Content entries are converted in response order; getContent() is
                            // expected to be non-null here.
                            for (NetDepartmentMember.DataEntity.ContentEntity entity : contentEntities) {
                                membersList.add(entity.transformToMember());
                            }
                            PageResult pageResult = new PageResult(dataEntity.getPageSize(), dataEntity.getPageIndex(), dataEntity.getTotalPage());
                            SearchMembersLiveData.this.postValue(Resource2.successWithPage(membersList, pageResult));

                        }
                    }

                    // Valid JSON is parsed in a task queued on the main executor; a non-JSON or
                    // null response becomes an error instead.
                    @Override
                    public void onNext(Object o, boolean isJsonFormat) {
                        if (isJsonFormat && o != null) {
                            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                                parseResponse(o);
                            });
                        } else {
                            SearchMembersLiveData.this.setValue(Resource2.error(null, "data not json format"));
                        }
                    }
                });
    }
}
