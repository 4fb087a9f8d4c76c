/*
 * A response shape in which data holds playUrl. It has no setters, so both fields are filled from
 * outside this class.
 */
package com.valvirex.android.bean;

/**
 * 共享中心视频的播放地址
 */
public class ShareFolderPlayer {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
