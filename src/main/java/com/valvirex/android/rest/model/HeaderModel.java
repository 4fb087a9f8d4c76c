/*
 * Describes one header entry: drawable resource ids for its expanded and collapsed images, a
 * string resource id for the title, a header type, a name and a sort order. The constructor sets
 * all six values. Its parameter annotations let Android lint check that callers pass drawable and
 * string resources.
 */
package com.valvirex.android.rest.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class HeaderModel {

    /**
     * Resource ids are plain ints. The resource annotations appear only on the constructor, so the
     * setters accept any int without a lint check.
     */
    private int expandImageId;

    private int collapsedImageId;

    private int titleId;

    private String headerType;

    private String name;

    /**
     * The = 0 initializer is always overwritten, because the only constructor assigns order.
     */
    private int order = 0;

    public HeaderModel(@DrawableRes int expandImageId, @DrawableRes int collapsedImageId,
            @StringRes int titleId, String headerType, String name, int order) {
        this.expandImageId = expandImageId;
        this.collapsedImageId = collapsedImageId;
        this.titleId = titleId;
        this.headerType = headerType;
        this.name = name;
        this.order = order;
    }

    public int getCollapsedImageId() {
        return collapsedImageId;
    }

    public int getExpandImageId() {
        return expandImageId;
    }

    public String getHeaderType() {
        return headerType;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setCollapsedImageId(int collapsedImageId) {
        this.collapsedImageId = collapsedImageId;
    }

    public void setExpandImageId(int expandImageId) {
        this.expandImageId = expandImageId;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public String toString() {
        // order is not included in this string, so two headers that differ only in order print the
        // same.
        return "HeaderModel{" +
                "expandImageId=" + expandImageId +
                ", collapsedImageId=" + collapsedImageId +
                ", titleId=" + titleId +
                ", headerType='" + headerType + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
