/*
 * Holds meeting state for the call screens and passes data requests to a CallRepository created in
 * the constructor. The locked flag, layouts, roster, shared conference data and department sit in
 * MutableLiveData, while the meeting number and id are plain fields. Call records, departments,
 * shared conference data and call URL info can also be fetched as LiveData from the repository,
 * separate from the fields held here.
 */
package com.dalralia.call.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.LoginResponse;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.repository.CallRepository;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.List;

public class MeetingViewModel extends AndroidViewModel {

    /**
     * Package-private, so classes in this package can set it directly; isLocked reads an unset
     * value as false.
     */
    MutableLiveData<Boolean> locked = new MutableLiveData<>();

    private MutableLiveData<List<SDKLayoutInfo>> layouts = new MutableLiveData<>();

    private MutableLiveData<RosterInfo> roster = new MutableLiveData<>();

    private MutableLiveData<ShareConfResponse> shareConf = new MutableLiveData<>();

    /**
     * Public, so it can be set directly as well as through setDepartment.
     */
    public MutableLiveData<DepartmentsMumber> department = new MutableLiveData<>();

    /**
     * number and meetingId are plain fields and cannot be observed; they change only through their
     * setters.
     */
    private String number;
    private String meetingId;
    private CallRepository repository;

    public void setShareConf(ShareConfResponse contentModel) {
        shareConf.setValue(contentModel);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public DepartmentsMumber getDepartment() {
        return department.getValue();
    }

    public List<SDKLayoutInfo> getLayouts() {
        return layouts.getValue();
    }

    public MeetingViewModel(@NonNull Application application) {
        super(application);
        repository = new CallRepository();
    }

    public LoginResponse getLoginResponse() {
        return repository.getLoginResponse();
    }

    public String getMeetingId() {
        return meetingId;
    }

    public LiveData<List<CallRecord>> getCallRecordsLiveData() {
        return repository.getCallRecords();
    }

    public RosterInfo getRoster() {
        return roster.getValue();
    }

    public LiveData<RosterInfo> getRosterLiveData() {
        return roster;
    }

    public LiveData<List<SDKLayoutInfo>> getLayoutsLiveData() {
        return layouts;
    }

    /**
     * Returns the repository's LiveData. The result is not stored in shareConf, so getShareConf
     * sees it only after setShareConf is called.
     */
    public LiveData<ShareConfResponse> loadShareConf(String vcNumber, String meetingId) {
        return repository.getShareConf(vcNumber, meetingId);
    }

    public ShareConfResponse getShareConf() {
        return shareConf.getValue();
    }

    public String getNumber() {
        return number;
    }

    public boolean isLocked() {
        return locked.getValue() == null ? false : locked.getValue();
    }

    public boolean isMyCmrNumber(String cmrNumber) {
        return repository.isMyCmrNumber(cmrNumber);
    }

    /**
     * Comes from the repository, not from the department field that setDepartment writes.
     */
    public LiveData<DepartmentsMumber> getDepartmentLiveData() {
        return repository.getDepartments();
    }

    /**
     * Hands the list to the repository and returns its LiveData of call URL info.
     */
    public LiveData<List<CallUrlInfoRestData>> loadCallUrlInfo(List<AddMoreDataModel> h323List) {
        return repository.getCallUrlInfo(h323List);
    }

    public void setDepartment(DepartmentsMumber mumber) {
        department.setValue(mumber);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setLocked(boolean locked) {
        this.locked.setValue(locked);
    }

    public void setRoster(RosterInfo roster) {
        this.roster.setValue(roster);
    }

    public void setLayouts(List<SDKLayoutInfo> layouts) {
        this.layouts.setValue(layouts);
    }
}
