package com.valvirex.android.data.ent;

/**
 * Content of the notice that the user joined or left an enterprise. An empty enterpriseId changes
 * nothing.
 */
public class UpdateUserEnterpriseStatus {

    private String enterpriseId;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    @Override
    public String toString() {
        return "UpdateUserEnterpriseStatus{" + "enterpriseId='" + enterpriseId + '\'' + '}';
    }
}
