/*
 * Supplies the contact list screen with child departments, department members and online status.
 * loadChildDepartments builds a NetworkBoundResource that reads one department level from the
 * local database. It fetches from the server only when a network is available and the stored
 * enterprise type is 1. Each response may clear the user's enterprise data, and its department
 * list is then saved. getDepartmentMembers hands off to DepartmentMembersLiveData, or returns an
 * error LiveData when no department is given.
 */
package com.valvirex.android.contact.repository;

import android.log.L;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.contact.livedata.ContactOnlineLiveData;
import com.valvirex.android.contact.livedata.DepartmentMembersLiveData;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.extension.BackgroundLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import network.NetworkUtils;

public class ContactListRepository {

    private static final String TAG = "ContactListRepository";
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    public LiveData<Resource2<AllDepartments>> loadChildDepartments(AllDepartments.DepartmentsBean parent) {
        return new NetworkBoundResource<NetDepartmentStruct, AllDepartments>("getChildDepartments") {
            @Override
            protected LiveData<AllDepartments> loadFromDb() {
                return new BackgroundLiveData<AllDepartments>() {
                    @Override
                    public AllDepartments compute() {
                        // The level queried depends on the enterprise type: type 1 reads the
                        // parent's own level, and any other type reads the next level down. For
                        // example, a parent at level 2 queries level 2 under type 1 and level 3
                        // otherwise.
                        return databaseAccessor.queryDepartmentData(UserConfigPreferences.getInstance().getEnterpriseType() == 1 ? parent.getLevel() : parent.getLevel() + 1,
                                parent.getId(), false);
                    }
                };
            }

            @Override
            protected NetDepartmentStruct processResponse(Object response) {
                return (NetDepartmentStruct) JsonUtils.fromJsonType(JsonUtils.toJson(response), TypeDefine.TYPE_NET_DEPARTMENT_STRUCT_TYPE.getType());
            }

            @Override
            protected void saveCallResult(NetDepartmentStruct item) {
                // The user id is read first, because it keys the preference resets below.
                long userId = UrlManager.getUserId();
                String status = item.getStatus();
                L.i(TAG, "saveCallResult status: " + status);
                // Status 1001: the user no longer belongs to the enterprise, so its cached data is cleared
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("1001")) {
                        databaseAccessor.updateLoginResponseUserinEnterpriseById(false);
                        ContactPreference.getInstance().reset(userId);
                        EnterpriseInfoPreferences.getInstance().clearUserInfo(userId);
                    }
                }
                NetDepartmentStruct.DataEntity data = item.getData();
                // A missing data entity ends the save only after the status check, so a 1001
                // response without data still clears the user's enterprise data.
                if (data == null) return;

                // Groups and meeting rooms are set on the AllDepartments object, but only its
                // department list is passed to the save call.
                List<AllDepartments.DepartmentsBean> departmentsList = data.buildDepartments();
                AllDepartments allDepartments = new AllDepartments();
                allDepartments.setGroups(data.getGroups());
                allDepartments.setMeetingRooms(data.getMeetingRooms());
                allDepartments.setDepartments(departmentsList);
                allDepartments.setVersion(0);
                databaseAccessor.saveOrUpdateDepartmentData(allDepartments.getDepartments(), -1);
            }

            @Override
            protected boolean shouldFetch(AllDepartments data) {
                // Enterprise types other than 1 never fetch and rely only on the database read
                // above.
                return NetworkUtils.isNetworkAvailable(MobileApplication.getContext()) && UserConfigPreferences.getInstance().getEnterpriseType() == 1;
            }

            @Override
            protected Observable<Object> createCall() {
                // The parent's id keys both this server call and the database query.
                return RestManager.getInstance().getDepartments(parent.getId(), false);
            }
        };
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> getDepartmentMembers(AllDepartments.DepartmentsBean departmentsBean, Integer page, int pageSize) {
        // A null department yields a LiveData that computes an error Resource2 with no data,
        // instead of throwing.
        if (departmentsBean == null) {
            LiveData<Resource2<List<DepartmentsMumber>>> liveData = new BackgroundLiveData<Resource2<List<DepartmentsMumber>>>() {
                @Override
                public Resource2<List<DepartmentsMumber>> compute() {
                    return Resource2.error(null, "error");
                }
            };
            return liveData;
        } else {
            // The department's id is passed as the pid argument of DepartmentMembersLiveData.
            return new DepartmentMembersLiveData(databaseAccessor, departmentsBean.getId(), page, pageSize);
        }
    }

    /**
     * Each call starts a presence query immediately for the given members.
     */
    public LiveData<ContactOnlineResponse> getOnlineStatus(final List<DepartmentsMumber> members) {
        return new ContactOnlineLiveData(members);
    }

}
