/*
 * Outer body of a registration request. toRegisterParamsJson in RegisterParams fills its four
 * strings and attaches a RegistrationRequestUser, then passes the whole object to JsonUtils. It
 * has no logic beyond getters and setters.
 */
package com.valvirex.android.rest.model;

public class RegistrationRequest {
    private String loginIdentifier;
    private String verificationCode;
    private String email;
    private String password;

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setLoginIdentifier(String loginIdentifier) {
        this.loginIdentifier = loginIdentifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Nested object for the profile part of the request. It is null until setUser is called.
     */
    private RegistrationRequestUser user;

    public RegistrationRequestUser getUser() {
        return user;
    }

    public void setUser(RegistrationRequestUser user) {
        this.user = user;
    }
}
