package com.valvirex.android.rest.model.contact;

/**
 * The error body of the enterprise APIs.
 */
public class EnterpriseError {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
