package com.valvirex.android.rest.model.sign;

/**
 * Reply of a meeting sign-in; status is one of the SignStatus values.
 */
public class SignResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
