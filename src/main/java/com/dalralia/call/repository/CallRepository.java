/*
 * Gives callers one place to get call-related data: login state, whether a number belongs to the
 * user, call records, departments, share settings and call URL details. The login and number
 * checks answer at once from one DatabaseAccessor. Records, departments, share settings and URL
 * info come back as LiveData objects; the first two are built on that same accessor, and the
 * others take only the request parameters.
 */
package com.dalralia.call.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.LoginResponse;
import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.liveData.CallRecordLiveData;
import com.dalralia.call.liveData.ShareConfLiveData;
import com.dalralia.call.liveData.CallUrlLiveData;
import com.dalralia.call.liveData.UserDepartmentLiveData;

import java.util.List;

public class CallRepository {

    /**
     * One accessor per repository, shared by the direct queries and by the LiveData objects built
     * on it.
     */
    private DatabaseAccessor database = new DatabaseAccessor();

    public LoginResponse getLoginResponse(){
        return database.getLoginResponse();
    }


    public LiveData<List<CallRecord>> getCallRecords(){
        // Each call builds a new LiveData, so separate callers never observe the same instance.
        return new CallRecordLiveData(database);
    }

    public LiveData<ShareConfResponse> getShareConf(String vcNumber, String meetingId){
        return new ShareConfLiveData(vcNumber,meetingId);
    }


    public boolean isMyCmrNumber(String cmrNumber){
        return database.isMyCMRNumber(cmrNumber);
    }


    public LiveData<DepartmentsMumber> getDepartments(){
        return new UserDepartmentLiveData(database);
    }


    public LiveData<List<CallUrlInfoRestData>> getCallUrlInfo(List<AddMoreDataModel> h323List){
        return new CallUrlLiveData(h323List);
    }


}
