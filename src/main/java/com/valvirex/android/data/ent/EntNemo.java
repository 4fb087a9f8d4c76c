/*
 * Read-only holder of one enterprise device record. It has getters and no setters or constructor,
 * so its fields are filled from outside the class; until then each reads as null, and type reads
 * as 0.
 */
package com.valvirex.android.data.ent;

/**
 * An enterprise device as the enterprise contact list sends it.
 */
public class EntNemo {

    private String id;
    private String name;
    private String systemId;
    private String number;
    private String adminName;
    private String avatar;
    private int type;
    /**
     * callUri is a separate string next to number and systemId, and nothing here derives one from
     * another.
     */
    private String callUri;

    public String getAdminName() {
        return adminName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCallUri() {
        return callUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSystemId() {
        return systemId;
    }

    public int getType() {
        return type;
    }
}
