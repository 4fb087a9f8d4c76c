package com.valvirex.android.rest.model.contact;

import java.util.List;

/**
 * The presence of the contact numbers asked for.
 */
public class ContactOnlineResponse {

    private List<ContactOnlineDevice> presenceInfoList;

    public List<ContactOnlineDevice> getPresenceInfoList() {
        return presenceInfoList;
    }
}
