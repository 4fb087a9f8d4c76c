package com.valvirex.android.rest.model;

import java.util.List;

/**
 * A device added to or removed from a device circle, as a circle change notice names it.
 */
public class NemoCircleAuthDevice {

    private long id;
    private String displayName;
    private String avatar;
    private String adminDisplayName;
    private String nemoNumber;
    private List<CommunityRules> authorityRules;

    public String getAdminDisplayName() {
        return adminDisplayName;
    }

    public List<CommunityRules> getAuthorityRules() {
        return authorityRules;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }
}
