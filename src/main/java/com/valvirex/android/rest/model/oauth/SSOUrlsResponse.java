package com.valvirex.android.rest.model.oauth;

/**
 * Reply of the single sign-on lookup of a company: its domain and the page that starts the login.
 * status 10200 means found.
 */
public class SSOUrlsResponse {

    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private String domain;
        private String returnUrl;

        public String getDomain() {
            return domain;
        }

        public String getReturnUrl() {
            return returnUrl;
        }
    }
}
