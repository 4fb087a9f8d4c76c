/*
 * Plain holder for a department name and a member id, exposed through getters and setters with no
 * other logic.
 */
package com.valvirex.android.rest.model;

public class SearchContactBean {
    private String departName;
    private String memberId;

    public String getDepartName() {
        return departName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
