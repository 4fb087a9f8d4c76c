package com.valvirex.android.bean;

/**
 * A notice from the web page to the app. For type "createEntp" content carries the id of the
 * enterprise just created.
 */
public class H5NoticeNative {

    private String type;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public static class ContentBean {
        private String enterpriseId;

        public String getEnterpriseId() {
            return enterpriseId;
        }
    }
}
