package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * A device named in a friend request: the requester's device the request comes through.
 */
public class ReqNemo implements Serializable {

    private long id;
    private String name;
    private String number;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
