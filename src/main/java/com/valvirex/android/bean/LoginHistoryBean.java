package com.valvirex.android.bean;

import java.util.List;

/**
 * 登录设备记录
 */
public class LoginHistoryBean {

    private List<HistoriesBean> histories;

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    /**
     * One login: when it happened and on which device. model may be empty.
     */
    public static class HistoriesBean {
        private long loginTime;
        private String deviceDisplayName;
        private String model;

        public String getDeviceDisplayName() {
            return deviceDisplayName;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getModel() {
            return model;
        }
    }
}
