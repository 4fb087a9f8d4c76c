/*
 * Builds the call-history list on a background executor: it drops records that should not be
 * listed, flags records from this device and posts the result. The login response and user profile
 * give the device id that both the filtering and the flagging compare against.
 */
package com.dalralia.call.liveData;

import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads call records once, on construction. postValue(null) is used when there is no login response, no
 * user profile, or the query returns null.
 */
public class CallRecordLiveData extends MutableLiveData<List<CallRecord>> {

    public CallRecordLiveData(DatabaseAccessor databaseAccessor) {
        // The load runs on the serial executor, off the main thread, which is why loadCallRecords
        // uses postValue rather than setValue.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> loadCallRecords(databaseAccessor));
    }

    private void loadCallRecords(DatabaseAccessor databaseAccessor) {
        LoginResponse loginResponse = databaseAccessor.getLoginResponse();
        if (loginResponse == null) {
            postValue(null);
            return;
        }
        UserProfile userProfile = loginResponse.getUserProfile();
        if (userProfile == null) {
            postValue(null);
            return;
        }
        long deviceId = userProfile.getId();
        List<CallRecord> callRecords = databaseAccessor.queryCallRecord();
        if(callRecords != null){
            // A set, so a record matched by several rules is removed only once. Matching uses
            // CallRecord's equals and hashCode.
            Set<CallRecord> hideCallRecordSet = new HashSet<>();
            for (int i = 0; i < callRecords.size(); i++) {
                CallRecord record = callRecords.get(i);
                // Type 2 is hidden only for this device, while types 3 and 4 are always hidden.
                // For example, a type-2 record with deviceId equal to the profile id is removed,
                // and one from another device stays.
                int callType = record.getCallType();
                //remove own device,add the callType is 2
                if(callType == 2){
                    if(record.getDeviceId() == deviceId){//this device is mine.
                        hideCallRecordSet.add(record);
                    }
                }
                if(callType == 3){
                    hideCallRecordSet.add(record);
                }
                if(callType == 4){
                    hideCallRecordSet.add(record);
                }
                // remove calls to 188188，288288
                String dialNumber = record.getDailNumber();
                if ("188188".equals(dialNumber) || "288288".equals(dialNumber)) {
                    hideCallRecordSet.add(record);
                }
                // The flag is set on any record from this device, before removal, so a removed
                // record may also be flagged. A kept type-1 record from this device stays and is
                // flagged.
                if(deviceId == record.getDeviceId()){
                    record.setInMeeting(true);
                }
            }
            if(!hideCallRecordSet.isEmpty()){
                for (CallRecord record:
                        hideCallRecordSet) {
                    // remove(Object) deletes the first equal element, so callRecords must be
                    // modifiable.
                    callRecords.remove(record);
                }
            }
            postValue(callRecords);
        }else {
            postValue(null);
        }
    }
}
