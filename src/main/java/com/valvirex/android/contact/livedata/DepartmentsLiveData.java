/*
 * Publishes the enterprise's department structure as a Resource2 that starts as loading. An
 * EnterpriseTypeLoader is observed first, and when it reports success or error it is detached. For
 * type 0 a loader that downloads a contact file is added; otherwise a loader fetches the structure
 * from the API and writes departments, groups, meeting rooms and enterprise settings to the
 * database and preferences. Both loaders read their cached value with the same database query and
 * fetch only when the network is available. The chosen loader is detached on its first success or
 * error, and its data becomes this object's value.
 */
package com.valvirex.android.contact.livedata;

import android.log.L;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.db.contact.SaveContactFunction;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.BackgroundLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.file.FileManager2;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;
import network.NetworkUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class DepartmentsLiveData extends MediatorLiveData<Resource2<AllDepartments>> {

    private static final String TAG = "d";
    private DatabaseAccessor dbAccessor;

    /**
     * The loading value is set before the type loader is attached, and department loading starts
     * only from onEnterpriseTypeResult.
     */
    public DepartmentsLiveData(DatabaseAccessor mDBA) {
        dbAccessor = mDBA;
        setValue(Resource2.loading(null));
        NetworkBoundResource<Integer, Integer> enterpriseTypeLiveData = new EnterpriseTypeLoader("getEnterpriseType");
        addSource(enterpriseTypeLiveData, apiResource -> onEnterpriseTypeResult(enterpriseTypeLiveData, apiResource));
    }

    /**
     * Statuses other than ERROR and SUCCESS leave the source attached; detaching first keeps later
     * emissions of the finished loader from overwriting the value.
     */
    private void onDepartmentsResult(NetworkBoundResource<NetDepartmentStruct, AllDepartments> departmentStructNetworkBoundResource, Resource2<AllDepartments> departmentsRes) {
        if (departmentsRes.status == ApiStatus.ERROR) {
            removeSource(departmentStructNetworkBoundResource);
            setValue(Resource2.error(departmentsRes.data, departmentsRes.message));
        }
        if (departmentsRes.status == ApiStatus.SUCCESS) {
            removeSource(departmentStructNetworkBoundResource);
            setValue(Resource2.success(departmentsRes.data));
        }
    }

    /**
     * Both outcomes detach the type source and continue, so an error in reading the type still
     * loads departments, with null data treated as type 1.
     */
    private void onEnterpriseTypeResult(NetworkBoundResource<Integer, Integer> enterpriseTypeLiveData, Resource2<Integer> enterpriseTypeRes) {
        if (enterpriseTypeRes.status == ApiStatus.ERROR) {
            removeSource(enterpriseTypeLiveData);
            loadDepartments(enterpriseTypeRes.data);
        }
        if (enterpriseTypeRes.status == ApiStatus.SUCCESS) {
            removeSource(enterpriseTypeLiveData);
            loadDepartments(enterpriseTypeRes.data);
        }
    }

    /**
     * Null becomes 1, so only an explicit 0 chooses the file download path.
     */
    private void loadDepartments(Integer data) {
        int enterpriseType = data == null ? 1 : data;
        L.i(TAG, "enterpriseType: " + enterpriseType);
        if (enterpriseType == 0) { // contacts are downloaded as a file and saved to the database
            NetworkBoundResource<Integer, AllDepartments> dbDepartmentLoader = dbDepartmentLoader(dbAccessor);
            addSource(dbDepartmentLoader, apiResource ->
                    onDbDepartmentsResult(dbDepartmentLoader, apiResource));
        } else { // department structure is fetched from the API
            NetworkBoundResource<NetDepartmentStruct, AllDepartments> departmentStructNetworkBoundResource = this.netDepartmentLoader(dbAccessor);
            addSource(departmentStructNetworkBoundResource, apiResource ->
                    onDepartmentsResult(departmentStructNetworkBoundResource, apiResource));
        }
    }

    /**
     * Mirrors onDepartmentsResult for the file-download loader; an error keeps whatever data the
     * loader reported alongside its message.
     */
    private void onDbDepartmentsResult(NetworkBoundResource<Integer, AllDepartments> dbDepartmentLoader, Resource2<AllDepartments> dbDepartmentsRes) {
        if (dbDepartmentsRes.status == ApiStatus.ERROR) {
            removeSource(dbDepartmentLoader);
            setValue(Resource2.error(dbDepartmentsRes.data, dbDepartmentsRes.message));
        }
        if (dbDepartmentsRes.status == ApiStatus.SUCCESS) {
            removeSource(dbDepartmentLoader);
            setValue(Resource2.success(dbDepartmentsRes.data));
        }
    }

    public NetworkBoundResource<NetDepartmentStruct, AllDepartments> netDepartmentLoader(final DatabaseAccessor dbAccessor) {
        return new NetworkBoundResource<NetDepartmentStruct, AllDepartments>("getDepartmentStructByApi") {
            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new BackgroundLiveData<AllDepartments>() {

                    @Override
                    public AllDepartments compute() {
                        // Same call and arguments as in dbDepartmentLoader, so both paths expose
                        // the same cached result.
                        return dbAccessor.queryDepartmentData(0, 0, false);
                    }
                };
            }

            @Override
            protected NetDepartmentStruct processResponse(Object response) {
                // Serializes the untyped response to JSON and parses it back, which turns whatever
                // object the call produced into a typed NetDepartmentStruct.
                return JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_NET_DEPARTMENT_STRUCT_TYPE.getType());
            }

            @Override
            protected void saveCallResult(NetDepartmentStruct item) {
                // The contact table is cleared before the status or data are checked, so a
                // response without data leaves it empty.
                dbAccessor.cleanContactTable();
                long userId = UrlManager.getUserId();
                String status = item.getStatus();
                L.i(DepartmentsLiveData.TAG, "getDepartmentStructByApi status: " + status);
                // Status "1001" marks the user as not in the enterprise and resets this user's
                // contact and enterprise preferences; processing then continues with the data, if
                // any.
                if (!TextUtils.isEmpty(status) && status.equals("1001")) {
                    dbAccessor.updateLoginResponseUserinEnterpriseById(false);
                    ContactPreference.getInstance().reset(userId);
                    EnterpriseInfoPreferences.getInstance().clearUserInfo(userId);
                }

                // A null data block ends the save here, after the table clear and any status reset
                // above.
                NetDepartmentStruct.DataEntity data = item.getData();
                if (data == null) {
                    return;
                }
                // The departments are built from the response, then set together with groups,
                // meeting rooms and version 0 on a fresh AllDepartments, which only hands the
                // three lists to the save calls below.
                List<AllDepartments.DepartmentsBean> departments = data.buildDepartments();
                AllDepartments departmentsBeans = new AllDepartments();
                departmentsBeans.setGroups(data.getGroups());
                departmentsBeans.setMeetingRooms(data.getMeetingRooms());
                departmentsBeans.setDepartments(departments);
                departmentsBeans.setVersion(0);
                // Display order, phone hiding, filter rule and enterprise id are stored per user
                // id; the enterprise id kept in EnterpriseInfoPreferences is the one
                // dbDepartmentLoader's createCall later sends.
                EnterpriseInfoPreferences.getInstance().setContactSortRule(userId, data.getDisplayOrder());
                EnterpriseInfoPreferences.getInstance().setIsHidePhone(userId,
                        data.getIsHidePhone());
                EnterpriseInfoPreferences.getInstance().setIsFilterRule(userId,
                        data.getIsFilterRule());
                EnterpriseInfoPreferences.getInstance().setEnterpriseId(userId,
                        data.getEnterpriseId());
                ContactPreference.getInstance().setEnterpriseId(userId, data.getEnterpriseId());
                // A response carrying data marks the user as in the enterprise here, after any
                // reset done in the "1001" branch.
                EnterpriseInfoPreferences.getInstance().setUserInEnterprise(userId, true);
                dbAccessor.saveOrUpdateDepartmentData(departmentsBeans.getDepartments(), -1);
                dbAccessor.saveOrUpdateGroupDepartData(departmentsBeans.getGroups(), -1);
                dbAccessor.saveOrUpdateCloudMeetingRoomData(departmentsBeans.getMeetingRooms(), -1);
            }

            @Override
            protected boolean shouldFetch(AllDepartments data) {
                // Fetching depends only on network availability; the cached data is not consulted,
                // so an empty cache and a full one behave alike.
                return NetworkUtils.isNetworkAvailable(MobileApplication.getContext());
            }

            @Override
            protected Observable<Object> createCall() {
                return RestManager.getInstance().getDepartments(0, true);
            }
        };
    }

    /**
     * File-download loader for enterprise type 0. Its cached value comes from the same database
     * query, and its call downloads contacts into the contact directory and maps the result
     * through SaveContactFunction.
     */
    public NetworkBoundResource<Integer, AllDepartments> dbDepartmentLoader(final DatabaseAccessor dbAccessor) {
        return new NetworkBoundResource<Integer, AllDepartments>("getDepartmentStructByDb") {
            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new BackgroundLiveData<AllDepartments>() {

                    @Override
                    public AllDepartments compute() {
                        return dbAccessor.queryDepartmentData(0, 0, false);
                    }
                };
            }

            @Override
            protected Integer processResponse(Object response) {
                // The mapped call result is cast directly, so anything other than an Integer (or
                // null) from SaveContactFunction throws ClassCastException here.
                return (Integer) response;
            }

            // Nothing is stored here; the only handling of the downloaded contacts is the
            // SaveContactFunction mapping in createCall.
            @Override
            protected void saveCallResult(Integer item) {
            }

            @Override
            protected boolean shouldFetch(AllDepartments data) {
                // As in the API loader, only network availability decides the fetch.
                return NetworkUtils.isNetworkAvailable(MobileApplication.getContext());
            }

            @Override
            protected Observable<Object> createCall() {
                // The request carries the contact version from ContactPreference and the
                // enterprise id from EnterpriseInfoPreferences, both looked up by the current user
                // id.
                int currentVersion = ContactPreference.getInstance().getVersion(UrlManager.getUserId());
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
                // The download is subscribed on the IO scheduler, and SaveContactFunction is given
                // dbAccessor and the current user id.
                return RestManager.getInstance().getClientContactRaw(currentVersion, enterpriseId, FileManager2.getInstance().getContactDir())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .map(new SaveContactFunction(null, dbAccessor, UrlManager.getUserId()));
            }
        };
    }

}
