package com.valvirex.android.rest.model.oauth;

/**
 * Reply of the third-party logins. status 10200 means data is the login; for WeChat, 10500 means
 * data is a WeChat user without an account yet. info is the server's text for the status.
 */
public class OauthLoginResponse<T> {

    private int status;
    private String info;
    private T data;

    public T getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
