/*
 * Holds ten strings in one Serializable object. Three of them (createEntpIndex, createEntpAuth,
 * monitorIndex) are set only through setters. The other seven are app URLs, six of which the
 * second constructor can fill at once. Every getter returns its field as stored, so a field not
 * set reads as null.
 */
package com.valvirex.android.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping members changes it, and objects serialized with the earlier shape then fail to read
 * back with InvalidClassException.
 */
public class UrlBean implements Serializable {

    public void setCreateEntpIndex(String createEntpIndex) {
        this.createEntpIndex = createEntpIndex;
    }

    public void setCreateEntpAuth(String createEntpAuth) {
        this.createEntpAuth = createEntpAuth;
    }

    public void setMonitorIndex(String monitorIndex) {
        this.monitorIndex = monitorIndex;
    }

    public String getCreateEntpIndex() {
        return createEntpIndex;
    }

    public String getCreateEntpAuth() {
        return createEntpAuth;
    }

    public String getMonitorIndex() {
        return monitorIndex;
    }

    /**
     * These fields are declared after their accessors; Java allows this, so moving them changes
     * nothing.
     */
    private  String createEntpIndex;

    private  String createEntpAuth;

    private  String monitorIndex;

   private String appResourceUrl;
   private String appCombinationUrl;
    private String appResourcePayUrl;
    private String appCrmUrl;
    private String appVoucherUrl;
    private String appFactoryUrl;
    private String appNoAuthorityUrl;

    /**
     * Leaves all ten fields null for the setters to fill.
     */
    public UrlBean(){

    }

    /**
     * Sets six of the app URLs in parameter order. appNoAuthorityUrl and the three fields declared
     * above stay null, so a caller must still call setAppNoAuthorityUrl afterwards, for example.
     */
    public UrlBean(String appResourceUrl, String appCombinationUrl, String appResourcePayUrl, String appCrmUrl, String appVoucherUrl, String appFactoryUrl) {
        this.appResourceUrl = appResourceUrl;
        this.appCombinationUrl = appCombinationUrl;
        this.appResourcePayUrl = appResourcePayUrl;
        this.appCrmUrl = appCrmUrl;
        this.appVoucherUrl = appVoucherUrl;
        this.appFactoryUrl = appFactoryUrl;
    }


    public void setAppResourceUrl(String appResourceUrl) {
        this.appResourceUrl = appResourceUrl;
    }

    public void setAppCombinationUrl(String appCombinationUrl) {
        this.appCombinationUrl = appCombinationUrl;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }

    public void setAppCrmUrl(String appCrmUrl) {
        this.appCrmUrl = appCrmUrl;
    }

    public void setAppVoucherUrl(String appVoucherUrl) {
        this.appVoucherUrl = appVoucherUrl;
    }

    public void setAppFactoryUrl(String appFactoryUrl) {
        this.appFactoryUrl = appFactoryUrl;
    }

    public void setAppNoAuthorityUrl(String appNoAuthorityUrl) {
        this.appNoAuthorityUrl = appNoAuthorityUrl;
    }

    public String getAppResourceUrl() {
        return appResourceUrl;
    }

    public String getAppCombinationUrl() {
        return appCombinationUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public String getAppCrmUrl() {
        return appCrmUrl;
    }

    public String getAppVoucherUrl() {
        return appVoucherUrl;
    }

    public String getAppFactoryUrl() {
        return appFactoryUrl;
    }

    public String getAppNoAuthorityUrl() {
        return appNoAuthorityUrl;
    }
}
