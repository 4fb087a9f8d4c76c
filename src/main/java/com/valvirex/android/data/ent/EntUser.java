package com.valvirex.android.data.ent;

/**
 * An enterprise user as the enterprise contact list sends it. systemId is the user id as text.
 */
public class EntUser {

    private String id;
    private String name;
    private String systemId;
    private String avatar;
    private String cCode;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getcCode() {
        return cCode;
    }
}
