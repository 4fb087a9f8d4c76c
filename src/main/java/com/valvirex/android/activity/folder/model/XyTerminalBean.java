/*
 * The parsed form of one page of terminal recordings: data wraps a DataBeanX whose count covers
 * the terminal and whose data list holds the DataBean videos. The outer levels have only getters,
 * so they are filled by reflection-based parsing; each video has setters for most fields, while
 * device, favoriteId and startTime have getters only.
 */
package com.valvirex.android.activity.folder.model;

import java.util.List;

/**
 * One page of the videos recorded on a terminal. The field names are the server's JSON keys.
 */
public class XyTerminalBean {

    /**
     * Null when the JSON lacks data, so getData() needs a null check before getData().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of videos on the terminal, not just on this page.
         */
        private int count;
        /**
         * The items sit under a second data key; the list is null, not empty, when that key is
         * absent.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One video file. device is the id of the terminal that recorded it.
         */
        public static class DataBean {
            /**
             * id, device, operator, author and favoriteId are all longs, unlike the String id of
             * the share center items.
             */
            private long id;
            private long device;
            private long operator;
            private long author;
            private long favoriteId;
            private String displayName;
            private String thumbnailUrl;
            private String publicID;
            private String cryptoKey;
            /**
             * duration, startTime and timestamp are longs stored as received; no unit conversion
             * is applied here.
             */
            private long duration;
            private long startTime;
            private long timestamp;
            /**
             * type is an int, as in MyFolderEntity, while MyFolderResponse.Folder keeps it as a
             * string.
             */
            private int type;
            /**
             * shared defaults to false when the JSON omits it.
             */
            private boolean shared;

            public long getAuthor() {
                return author;
            }

            public String getCryptoKey() {
                return cryptoKey;
            }

            public long getDevice() {
                return device;
            }

            public String getDisplayName() {
                return displayName;
            }

            public long getDuration() {
                return duration;
            }

            public long getFavoriteId() {
                return favoriteId;
            }

            public long getId() {
                return id;
            }

            public long getOperator() {
                return operator;
            }

            public String getPublicID() {
                return publicID;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public int getType() {
                return type;
            }

            public boolean isShared() {
                return shared;
            }

            /**
             * Setters store values unchecked, e.g. setDuration(-1) is kept and getDuration returns
             * it.
             */
            public void setAuthor(long author) {
                this.author = author;
            }

            public void setCryptoKey(String cryptoKey) {
                this.cryptoKey = cryptoKey;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setOperator(long operator) {
                this.operator = operator;
            }

            public void setPublicID(String publicID) {
                this.publicID = publicID;
            }

            public void setShared(boolean shared) {
                this.shared = shared;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            /**
             * Any int is accepted and returned unchanged by getType.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
