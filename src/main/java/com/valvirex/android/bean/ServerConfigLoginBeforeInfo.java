/*
 * Holds two policy URL strings with getters, setters and a toString that quotes both. Nothing here
 * checks the URLs or supplies a default, so each is null until set.
 */
package com.valvirex.android.bean;

public class ServerConfigLoginBeforeInfo {
    private String servicePolicyEnUrl;
    private String privacyPolicyEnUrl;

    public String getPrivacyPolicyEnUrl() {
        return privacyPolicyEnUrl;
    }

    public String getServicePolicyEnUrl() {
        return servicePolicyEnUrl;
    }

    public void setPrivacyPolicyEnUrl(String privacyPolicyEnUrl) {
        this.privacyPolicyEnUrl = privacyPolicyEnUrl;
    }

    public void setServicePolicyEnUrl(String servicePolicyEnUrl) {
        this.servicePolicyEnUrl = servicePolicyEnUrl;
    }

    @Override
    public String toString() {
        // A null URL prints as 'null' in quotes, which looks the same as an actual string of that
        // text.
        return "ServerConfigLoginBeforeInfo{" +
                "servicePolicyEnUrl='" + servicePolicyEnUrl + '\'' +
                ", privacyPolicyEnUrl='" + privacyPolicyEnUrl + '\'' +
                '}';
    }
}
