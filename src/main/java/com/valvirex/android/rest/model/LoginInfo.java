package com.valvirex.android.rest.model;

/**
 * The stored login of the user: its security key.
 */
public class LoginInfo {

    private String securityKey;

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
