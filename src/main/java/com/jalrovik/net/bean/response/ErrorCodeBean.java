package com.jalrovik.net.bean.response;

import java.util.Map;

/**
 * The error code table (errorcode.json): one map from error code to message per locale.
 */
public class ErrorCodeBean {
    private Map<String, String> zh_CN;
    private Map<String, String> zh_TW;
    private Map<String, String> en_US;

    public Map<String, String> getZh_CN() {
        return zh_CN;
    }

    public Map<String, String> getZh_TW() {
        return zh_TW;
    }

    public Map<String, String> getEn_US() {
        return en_US;
    }
}
