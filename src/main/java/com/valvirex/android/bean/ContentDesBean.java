package com.valvirex.android.bean;

/**
 * 网页传来的图片内容描述. type names the picture ("2020YearEndSummary" is the year-end summary);
 * content holds the texts drawn on it.
 */
public class ContentDesBean {

    private String type;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public static class ContentBean {
        private String title;
        private String link;
        private String slogan;
        private String totalCallDuration;
        private String totalNightUseCount;
        /**
         * Two times joined by '#': the latest use and the last call.
         */
        private String latestTime;

        public String getLatestTime() {
            return latestTime;
        }

        public String getLink() {
            return link;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalCallDuration() {
            return totalCallDuration;
        }

        public String getTotalNightUseCount() {
            return totalNightUseCount;
        }
    }
}
