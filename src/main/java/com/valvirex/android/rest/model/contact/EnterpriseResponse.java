package com.valvirex.android.rest.model.contact;

/**
 * The enterprise just created: its id and the creation time the server stamped.
 */
public class EnterpriseResponse {

    private String id;
    private String timestamp;

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
