/*
 * A plain holder for one cached folder entry, reached as MyFolderEntity.DataBean.VodFileListBean;
 * values go in only through the setters, since no constructor takes them, and come out unchanged
 * through the getters.
 */
package com.valvirex.android.activity.folder.model;

/**
 * The personal folder list as cached in the MyFolderData table. VodFileListBean carries the
 * columns that the cache writes and reads back.
 */
public class MyFolderEntity {

    /**
     * DataBean has no fields of its own; it only scopes VodFileListBean.
     */
    public static class DataBean {

        /**
         * id and folderId hold the same value when the bean comes from the cache.
         */
        public static class VodFileListBean {
            /**
             * Numeric fields default to 0 and the flags to false when a setter is never called.
             */
            private long id;
            private long folderId;
            /**
             * displayName, thumbnailUrl, publicID and cryptoKey stay null unless set, so readers
             * must allow for null.
             */
            private String displayName;
            private String thumbnailUrl;
            private String publicID;
            private String cryptoKey;
            /**
             * author and operator are longs, whereas MyFolderResponse.Folder carries author as a
             * string.
             */
            private long author;
            private long operator;
            private long duration;
            private long timestamp;
            /**
             * type is an int here, whereas MyFolderResponse.Folder carries it as a string such as
             * "3".
             */
            private int type;
            private boolean shared;
            private boolean dir;

            public long getAuthor() {
                return author;
            }

            public String getCryptoKey() {
                return cryptoKey;
            }

            public String getDisplayName() {
                return displayName;
            }

            public long getDuration() {
                return duration;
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

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public int getType() {
                return type;
            }

            public boolean isDir() {
                return dir;
            }

            public boolean isShared() {
                return shared;
            }

            public void setAuthor(long author) {
                this.author = author;
            }

            public void setCryptoKey(String cryptoKey) {
                this.cryptoKey = cryptoKey;
            }

            public void setDir(boolean dir) {
                this.dir = dir;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setFolderId(long folderId) {
                this.folderId = folderId;
            }

            /**
             * No setter checks its input; e.g. setId(-1) is stored and getId then returns -1.
             */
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

            /**
             * timestamp is stored as given; no conversion is applied on set or get.
             */
            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            /**
             * Any int is accepted, and getType returns it unchanged.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
