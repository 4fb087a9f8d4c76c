/*
 * Stored record of one CMR entry, keyed by cmrId, with its meeting number, name code, display
 * name, a contacts count and department id and name. equals and hashCode look only at cmrId, so in
 * sets and maps two objects with the same cmrId count as one even if every other field differs.
 */
package com.valvirex.android.db.po;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.j256.ormlite.field.DatabaseField;

import java.util.Objects;

public class DbAvailableCMR {

    /**
     * Primary key, and also the only field that equals and hashCode read.
     */
    @DatabaseField(id = true)
    private String cmrId;

    @DatabaseField
    private String meetingNumber;

    @DatabaseField
    private String nameCode;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private int contacts;

    @DatabaseField
    private int deptId;
    @DatabaseField
    private String deptName;

    public String getCmrId() {
        return cmrId;
    }

    public int getContacts() {
        return contacts;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getNameCode() {
        return nameCode;
    }

    public void setCmrId(String cmrId) {
        this.cmrId = cmrId;
    }

    public void setContacts(int contacts) {
        this.contacts = contacts;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    @Override
    public String toString() {
        return "DbAvailableCMR{" +
                ", cmrId='" + cmrId + '\'' +
                ", contacts=" + contacts +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", meetingNumber='" + meetingNumber + '\'' +
                ", nameCode='" + nameCode + '\'' +
                '}';
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to a DbAvailableCMR.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DbAvailableCMR cmr = (DbAvailableCMR) o;
        // Objects.equals treats two null cmrIds as equal and never throws on null.
        return Objects.equals(cmrId, cmr.cmrId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int hashCode() {
        // Objects.hash with one argument gives 31 plus cmrId.hashCode(), or 31 when cmrId is null,
        // which stays consistent with equals.
        return Objects.hash(cmrId);
    }
}
