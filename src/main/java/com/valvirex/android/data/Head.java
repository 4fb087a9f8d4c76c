package com.valvirex.android.data;

/**
 * head.json of the downloaded contact package: the contact data version, the rule version and the
 * enterprise it belongs to.
 */
public class Head {

    private int version;
    private int ruleVersion;
    private String enterpriseId;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getRuleVersion() {
        return ruleVersion;
    }

    public int getVersion() {
        return version;
    }
}
