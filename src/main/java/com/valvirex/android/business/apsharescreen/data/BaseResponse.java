package com.valvirex.android.business.apsharescreen.data;

import java.io.Serializable;

/**
 * A reply of the screen, parsed from the JSON body; errorCode 0 is success.
 */
public class BaseResponse implements Serializable {

    protected int type;
    protected int errorCode;

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
