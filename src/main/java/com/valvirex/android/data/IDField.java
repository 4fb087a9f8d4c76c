package com.valvirex.android.data;

/**
 * The id carried by a scheduled-meeting deletion notice. Type 1 is a meeting of the recent
 * schedule list.
 */
public class IDField {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
