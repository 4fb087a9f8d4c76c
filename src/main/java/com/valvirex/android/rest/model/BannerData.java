package com.valvirex.android.rest.model;

/**
 * A banner of the main page: its kind ("week", "rank", "enterprise", "openSpace", "common"), the
 * page it opens and its picture for phones and for pads.
 */
public class BannerData {

    private String bannerType;
    private String webUrl;
    private String androidImageUrl;
    private String padImageUrl;

    public String getAndroidImageUrl() {
        return androidImageUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getPadImageUrl() {
        return padImageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
