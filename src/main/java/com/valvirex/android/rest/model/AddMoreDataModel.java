/*
 * Describes one participant candidate for an "add more" selection, built either from a call
 * history record or from a department member, and carries its device type, dial number, address,
 * avatar and selection state. The two static builders fill it through the setters. The two
 * isSelectAsModel overloads later match an instance back to its source: by dial number for a call
 * record, and by device id for a department member. Parceling goes through Java serialization of
 * the whole object, so CREATOR and writeToParcel must stay paired.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.data.DepartmentsMumber;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;

public class AddMoreDataModel implements Serializable, Parcelable {
    /**
     * buildByCallRecord stores these values in deviceType. buildByDepartmentMember stores
     * RemoteType or client type values instead, so the field can hold numbers outside this set.
     */
    public static final int ADD_MORE_TYPE_NEMO = 0;
    public static final int ADD_MORE_TYPE_USER = 1;
    public static final int ADD_MORE_TYPE_H323 = 2;
    public static final int ADD_MORE_TYPE_BRUCE = 3;
    public static final int ADD_MORE_TYPE_TVBOX = 4;
    private int deviceType;
    private String displayName;
    private String remoteUrl;
    private String pictureUrl;
    private long deviceId;
    private String roompwd;
    /**
     * buildByCallRecord sets this to true; models built from a department member start with false.
     */
    private boolean selected;
    private boolean incall;
    private String dialNumber;
    /**
     * Raw device type copied from the source record, kept apart because deviceType is remapped by
     * the builders.
     */
    private int originDeviceType;
    private boolean isMonitorDevice;
    private IpcFormListData ipcFormData;
    /**
     * Only buildByDepartmentMember fills this; models built from call records keep 0.
     */
    private long expirationTime;
    /**
     * Reads back exactly what writeToParcel wrote with writeSerializable; the cast assumes the
     * parcel holds an instance of this class.
     */
    public static final Creator<AddMoreDataModel> CREATOR = new Creator<AddMoreDataModel>() {
        public AddMoreDataModel createFromParcel(Parcel source) {
            return (AddMoreDataModel) source.readSerializable();
        }

        public AddMoreDataModel[] newArray(int size) {
            return new AddMoreDataModel[size];
        }
    };

    /**
     * Returns null for a null record; any other record yields a model already marked selected.
     */
    public static AddMoreDataModel buildByCallRecord(CallRecord callRecord) {
        if (callRecord == null) {
            return null;
        }
        AddMoreDataModel addMoreDataModel = new AddMoreDataModel();
        addMoreDataModel.setRemoteUrl(callRecord.getRemoteUrl());
        addMoreDataModel.setDisplayName(callRecord.getDisplayName());
        addMoreDataModel.setPictureUrl(callRecord.getUserPictureUrl());
        addMoreDataModel.setSelected(true);
        addMoreDataModel.setOriginDeviceType(callRecord.getDeviceType());
        addMoreDataModel.setDialNumber(callRecord.getDailNumber());
        // map the call record's call type to the add-more device type
        if(callRecord.getCallType() == CallRecord.CALL_TYPE_APP) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_USER);
            addMoreDataModel.setDeviceId(callRecord.getDeviceId());
        } else if(callRecord.getCallType() == CallRecord.CALL_TYPE_NEMO) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_NEMO);
            addMoreDataModel.setDeviceId(callRecord.getDeviceId());
        } else if(callRecord.getCallType() == CallRecord.CALL_TYPE_H323) {
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_H323);
        } else if (callRecord.getCallType() == CallRecord.CALL_TYPE_BRUCE){
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_BRUCE);
        } else if (callRecord.getCallType() == CallRecord.CALL_TYPE_TVBOX){
            addMoreDataModel.setDeviceType(ADD_MORE_TYPE_TVBOX);
        }
        // Only app and nemo records give a deviceId; the other types keep 0. A call type that
        // matches no branch leaves deviceType at its default 0, which reads the same as
        // ADD_MORE_TYPE_NEMO.
        return addMoreDataModel;
    }

    /**
     * There is no null check, so a null member throws NullPointerException.
     */
    public static AddMoreDataModel buildByDepartmentMember(DepartmentsMumber departmentsMumber) {
        AddMoreDataModel addMoreDataModel = new AddMoreDataModel();
        addMoreDataModel.setOriginDeviceType(departmentsMumber.getClientType());
        // Client type 0 is mapped to RemoteType.SOFT and dials the phone field. Any other client
        // type is copied as-is into deviceType and dials the number field.
        if (departmentsMumber.getClientType() == 0) {
            addMoreDataModel.setDeviceType(RemoteType.SOFT.getValue());
            addMoreDataModel.setRemoteUrl(departmentsMumber.getCallUri());
            addMoreDataModel.setDialNumber(departmentsMumber.getPhone());
        } else {
            addMoreDataModel.setRemoteUrl(departmentsMumber.getCallUri());
            addMoreDataModel.setDeviceType(departmentsMumber.getClientType());
            addMoreDataModel.setDialNumber(departmentsMumber.getNumber());
        }
        // The member id is a string. A non-numeric or null id makes Long.parseLong throw
        // NumberFormatException, so no model is returned.
        addMoreDataModel.setDeviceId(Long.parseLong(departmentsMumber.getId()));
        addMoreDataModel.setDisplayName(departmentsMumber.getName());
        addMoreDataModel.setPictureUrl(departmentsMumber.getAvatar());
        addMoreDataModel.setExpirationTime(departmentsMumber.getExpirationTime());
        return addMoreDataModel;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public IpcFormListData getIpcFormData() {
        return ipcFormData;
    }

    public int getOriginDeviceType() {
        return originDeviceType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public boolean isIncall() {
        return incall;
    }

    public boolean isMonitorDevice() {
        return isMonitorDevice;
    }

    /**
     * String.valueOf turns a null dialNumber into the text "null", so a null field compares as
     * that literal instead of throwing. A null callRecord throws NullPointerException.
     */
    public boolean isSelectAsModel(CallRecord callRecord) {
        return String.valueOf(dialNumber).equals(callRecord.getDailNumber());
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setIncall(boolean incall) {
        this.incall = incall;
    }

    public void setIpcFormData(IpcFormListData ipcFormData) {
        this.ipcFormData = ipcFormData;
    }

    public void setMonitorDevice(boolean monitorDevice) {
        isMonitorDevice = monitorDevice;
    }

    public void setOriginDeviceType(int originDeviceType) {
        this.originDeviceType = originDeviceType;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setRoompwd(String roompwd) {
        this.roompwd = roompwd;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "AddMoreDataModel{" +
                "deviceType=" + deviceType +
                ", displayName='" + displayName + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", deviceId=" + deviceId +
                ", roompwd='" + roompwd + '\'' +
                ", selected=" + selected +
                ", incall=" + incall +
                ", dialNumber='" + dialNumber + '\'' +
                ", originDeviceType=" + originDeviceType +
                ", isMonitorDevice=" + isMonitorDevice +
                ", ipcFormData=" + ipcFormData +
                ", expirationTime=" + expirationTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the entire object, including ipcFormData, so any non-null value stored there
        // must be serializable; flags are ignored.
        dest.writeSerializable(this);
    }

    /**
     * Compares deviceId written as decimal text with the member's id. For example, deviceId 42
     * matches id "42" but not "042", and a null member id gives false.
     */
    public boolean isSelectAsModel(DepartmentsMumber departmentsMumber) {
        return String.valueOf(this.deviceId).equals(departmentsMumber.getId());
    }
}
