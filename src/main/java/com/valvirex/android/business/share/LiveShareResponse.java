/*
 * Holds a live share's title, description, thumbnail and URL as four plain string fields with a
 * getter and setter each, with no checks or defaults, so any field left unset reads back as null.
 */
package com.valvirex.android.business.share;

/**
 * Has only the implicit constructor, so instances are filled in through the setters.
 */
public class LiveShareResponse {

    private String shareTitle;

    private String shareDescription;

    private String shareThumbnail;

    private String shareUrl;

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
