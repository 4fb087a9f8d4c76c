/*
 * Carries an app upgrade notice in three localized variants and picks the title or description
 * that matches the app locale reported by LanguageManager. getTitle and getDesc share the same
 * selection. Chinese locales are told apart by country and every other locale by language, and
 * anything unmatched falls back to the English variant. Each nested bean holds only one title and
 * one description.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.manager.LanguageManager;

import java.io.Serializable;

public class AppUpgradeResponse implements Serializable, Parcelable {
    private EnUSBean en_US;
    private ZhCNBean zh_CN;
    private ZhTWBean zh_TW;

    protected AppUpgradeResponse(Parcel in) {
    }

    public static final Creator<AppUpgradeResponse> CREATOR = new Creator<AppUpgradeResponse>() {
        @Override
        public AppUpgradeResponse createFromParcel(Parcel in) {
            return new AppUpgradeResponse(in);
        }

        @Override
        public AppUpgradeResponse[] newArray(int size) {
            return new AppUpgradeResponse[size];
        }
    };

    /**
     * Returns "" when the chosen variant is null, without falling back to English in that case. It
     * returns null when the chosen variant exists but has no desc.
     */
    public String getDesc() {
        String desc = "";
        String language = LanguageManager.getInstance().getAppLocale().getLanguage();
        // For Chinese, the language code is replaced by the country. For example, zh-TW gives
        // "TW", which "zh_CN".contains rejects and "zh_TW".contains accepts, while zh-HK gives
        // "HK", matches none and ends in the English branch.
        if("zh".equalsIgnoreCase(language)){
            language = LanguageManager.getInstance().getAppLocale().getCountry();
        }
        // contains matches substrings, so the language "en" matches "en_US", while "fr" fails all
        // three tests and lands in the final else.
        if ("zh_CN".contains(language)) {
            if (zh_CN !=null) {
                desc = zh_CN.getDesc();
            }
        } else if ("zh_TW".contains(language)) {
            if (zh_TW != null) {
                desc = zh_TW.getDesc();
            }
        } else if ("en_US".contains(language)) {
            if (en_US !=null) {
                desc = en_US.getDesc();
            }
        } else {
            if (en_US !=null) {
                desc = en_US.getDesc();
            }
        }
        return desc;
    }

    public EnUSBean getEn_US() {
        return en_US;
    }

    /**
     * Uses the same selection as getDesc and returns the chosen variant's title, or "" when that
     * variant is missing.
     */
    public String getTitle() {

        String title = "";
        String language = LanguageManager.getInstance().getAppLocale().getLanguage();
        if("zh".equalsIgnoreCase(language)){
            language = LanguageManager.getInstance().getAppLocale().getCountry();
        }
        if ("zh_CN".contains(language)) {
            if (zh_CN !=null) {
                title = zh_CN.getTitle();
            }
        } else if ("zh_TW".contains(language)) {
            if (zh_TW != null) {
                title = zh_TW.getTitle();
            }
        } else if ("en_US".contains(language)) {
            if (en_US !=null) {
                title = en_US.getTitle();
            }
        } else {
            if (en_US !=null) {
                title = en_US.getTitle();
            }
        }
        return title;
    }

    public ZhCNBean getZh_CN() {
        return zh_CN;
    }

    public ZhTWBean getZh_TW() {
        return zh_TW;
    }

    public void setEn_US(EnUSBean en_US) {
        this.en_US = en_US;
    }

    public void setZh_CN(ZhCNBean zh_CN) {
        this.zh_CN = zh_CN;
    }

    public void setZh_TW(ZhTWBean zh_TW) {
        this.zh_TW = zh_TW;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The variant beans are filled only through setters or deserialization, and their values are
     * not checked.
     */
    public static class EnUSBean {
        private String desc;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

       
    }

    public static class ZhTWBean {
        private String desc;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        
    }

    public static class ZhCNBean {
        private String desc;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        
    }
}
