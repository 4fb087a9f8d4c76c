/*
 * Plain holder for eight enterprise attributes, accessed through paired getters and setters, with
 * toString printing every field in declaration order.
 */
package com.valvirex.android.bean;

public class EnterpriseInfo {
    /**
     * The field is named isSuperAdmin but its accessors are isSuperAdmin() and setSuperAdmin, so
     * accessor-based tools see a property called superAdmin while field-based tools see
     * isSuperAdmin.
     */
    private boolean isSuperAdmin;
    /**
     * String fields stay null until set, and toString then prints the word null inside the quotes.
     */
    private String adminName;
    private boolean applyToJoin;
    /**
     * Status codes are plain ints with no range check; both this and uploadStatus read 0 until a
     * setter stores a value.
     */
    private int auditStatus;
    private String shortName;
    private String enterpriseName;
    private boolean verified;
    private int uploadStatus;

    public String getAdminName() {
        return adminName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public boolean isApplyToJoin() {
        return applyToJoin;
    }

    public boolean isSuperAdmin() {
        return isSuperAdmin;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setApplyToJoin(boolean applyToJoin) {
        this.applyToJoin = applyToJoin;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSuperAdmin(boolean superAdmin) {
        isSuperAdmin = superAdmin;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        return "EnterpriseInfo{" +
                "isSuperAdmin=" + isSuperAdmin +
                ", adminName='" + adminName + '\'' +
                ", applyToJoin=" + applyToJoin +
                ", auditStatus=" + auditStatus +
                ", shortName='" + shortName + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", verified=" + verified +
                ", uploadStatus=" + uploadStatus +
                '}';
    }
}
