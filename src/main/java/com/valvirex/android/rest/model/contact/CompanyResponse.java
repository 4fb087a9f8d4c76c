package com.valvirex.android.rest.model.contact;

/**
 * An enterprise whose name matches what the user is typing.
 */
public class CompanyResponse {

    private String name;

    public String getName() {
        return name;
    }
}
