package com.valvirex.android.rest.model.oauth;

/**
 * Reply of a login with a token from a link; data is the login, null when the server refused.
 */
public class SchemaTokenLoginResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
