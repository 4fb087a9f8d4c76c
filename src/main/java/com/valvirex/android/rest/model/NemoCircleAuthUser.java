package com.valvirex.android.rest.model;

import java.util.List;

/**
 * A user added to or removed from a device circle, as a circle change notice names it.
 */
public class NemoCircleAuthUser {

    private long id;
    private String displayName;
    private String picture;
    private List<CommunityRules> authorityRules;

    public List<CommunityRules> getAuthorityRules() {
        return authorityRules;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }
}
