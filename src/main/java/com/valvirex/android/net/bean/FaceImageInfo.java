/*
 * Carries a user id and name with an enterprise id and name, all as unchecked strings, and can
 * render itself as JSON through JsonUtils or as readable text.
 */
package com.valvirex.android.net.bean;

import app.json.JsonUtils;

public class FaceImageInfo {

    private String userId;
    private String userName;
    private String enterpriseId;
    private String enterpriseName;


    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toJSON() {
        // Passes the whole object to JsonUtils.toJson and returns its result unchanged.
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a field that was never set shows as the word null
        // inside the quotes, e.g. userId='null'.
        return "FaceImageInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                '}';
    }

}
