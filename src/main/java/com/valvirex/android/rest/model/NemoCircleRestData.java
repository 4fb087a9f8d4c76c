package com.valvirex.android.rest.model;

import java.util.List;

/**
 * A device circle as the server sends it: the device, its manager, and the member users and
 * devices with their rules.
 */
public class NemoCircleRestData {

    private long id;
    private UserDevice nemo;
    private UserProfile manager;
    private List<CommunityUser> users;
    private List<CommunityNemo> nemos;

    public long getId() {
        return id;
    }

    public UserProfile getManager() {
        return manager;
    }

    public UserDevice getNemo() {
        return nemo;
    }

    public List<CommunityNemo> getNemos() {
        return nemos;
    }

    public List<CommunityUser> getUsers() {
        return users;
    }
}
