/*
 * Profile part of a registration request, nested inside RegistrationRequest. RegisterParams fills
 * it from its own display name, picture and phone.
 */
package com.valvirex.android.rest.model;

public class RegistrationRequestUser {
    private String displayName;
    private String profilePicture;
    private String cellPhone;
    /**
     * toRegisterParamsJson sets id to 0 and debug to false on every call, so neither depends on
     * the state of RegisterParams.
     */
    private long id;
    private boolean debug;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
