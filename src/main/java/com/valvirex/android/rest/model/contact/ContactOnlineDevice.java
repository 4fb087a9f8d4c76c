package com.valvirex.android.rest.model.contact;

/**
 * The presence of one contact number: id is the number, state e.g. "online" or "offline".
 */
public class ContactOnlineDevice {

    private String id;
    private String state;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }
}
