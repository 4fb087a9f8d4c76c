package com.valvirex.android.business.apsharescreen.data;

/**
 * A request to the screen: its message type goes in the header, the object itself as JSON in the
 * body.
 */
public class BaseParams {

    protected int type;

    public int getType() {
        return type;
    }
}
