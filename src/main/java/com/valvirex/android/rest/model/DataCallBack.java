/*
 * Carries a callback result as three mutable fields: a support flag, a business name and content
 * text, plus a toString for logging.
 */
package com.valvirex.android.rest.model;

public class DataCallBack {

    /**
     * The getter is isSupport() and the setter is setSupport, following the boolean bean naming
     * convention. The flag defaults to false.
     */
    private boolean isSupport;
    private String businessName;
    private String content;

    public String getBusinessName() {
        return businessName;
    }

    public String getContent() {
        return content;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public String toString() {
        return "DataCallBack{" +
            "isSupport=" + isSupport +
            ", businessName='" + businessName + '\'' +
            ", content='" + content + '\'' +
            '}';
    }
}
