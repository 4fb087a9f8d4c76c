package com.valvirex.android.rest.model;

import java.util.List;

/**
 * Data type for community nemo: a device of a circle with its rules.
 */
public class CommunityNemo {

    private UserDevice nemo;
    private String adminDisplayName;
    private String nemoNumber;
    private List<CommunityRules> rules;

    public String getAdminDisplayName() {
        return adminDisplayName;
    }

    public UserDevice getNemo() {
        return nemo;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public List<CommunityRules> getRules() {
        return rules;
    }
}
