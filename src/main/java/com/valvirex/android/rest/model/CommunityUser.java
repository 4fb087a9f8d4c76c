/*
 * Pairs a user's profile with a list of CommunityRules name/value entries, each read and written
 * through plain accessors.
 */
package com.valvirex.android.rest.model;

import java.util.List;

/**
 * Data type for community user 
 */
public class CommunityUser {


    private UserProfile user;

    private List<CommunityRules> rules;

    public List<CommunityRules> getRules() {
        return rules;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setRules(List<CommunityRules> rules) {
        this.rules = rules;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }


}
