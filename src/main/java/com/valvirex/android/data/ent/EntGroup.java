package com.valvirex.android.data.ent;

import java.util.List;

/**
 * An enterprise group as the enterprise contact list sends it, with the ids of its devices, users
 * and H.323 members.
 */
public class EntGroup {

    private String id;
    private String name;
    private String conferenceNumber;
    private List<String> nemos;
    private List<String> users;
    private List<String> h323s;

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public List<String> getH323s() {
        return h323s;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getNemos() {
        return nemos;
    }

    public List<String> getUsers() {
        return users;
    }
}
