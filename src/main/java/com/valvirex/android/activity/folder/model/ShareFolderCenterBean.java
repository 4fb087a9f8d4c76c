/*
 * The parsed form of one share-center page: the outer data holds a DataBeanX, whose count and
 * version describe the whole center and whose own data list holds the DataBean items. The outer
 * and middle levels have only getters, so their values come from reflection-based parsing; the
 * items also have setters, which store values as given.
 */
package com.valvirex.android.activity.folder.model;

import java.util.List;

/**
 * One page of the enterprise share center. The field names are the server's JSON keys.
 */
public class ShareFolderCenterBean {

    /**
     * Null when the JSON has no data object, so getData() can return null and must be checked
     * before going deeper.
     */
    private DataBeanX data;

    /**
     * Returns the held DataBeanX itself; nothing is copied.
     */
    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of entries in the whole share center, not just this page.
         */
        private int count;
        /**
         * Version of the share center content; the first page's value is stored so a later change
         * can be noticed.
         */
        private int version;
        /**
         * Named data like the outer field, so the items are reached as getData().getData(); this
         * field is null rather than empty when the key is absent.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getVersion() {
            return version;
        }

        /**
         * A shared video or folder. id is the share id (a string), not the id of the video file.
         */
        public static class DataBean {
            /**
             * id is a String while author is a long and favoriteVodId an int, so the ids here are
             * not one type.
             */
            private String id;
            private String displayName;
            private String description;
            private String thumbnailUrl;
            private String playerUrl;
            private String thirdFileUid;
            private String profilePicture;
            private String authorName;
            private String enterpriseShareCenterId;
            /**
             * Numeric fields default to 0 and dir to false when the JSON omits them.
             */
            private long author;
            /**
             * authorType, shareItemType and shareScope arrive as plain ints and are passed on
             * without any checks.
             */
            private int authorType;
            private int favoriteVodId;
            private int shareItemType;
            private int shareScope;
            /**
             * vodDuration is an int, unlike the long durations of the terminal and folder beans.
             */
            private int vodDuration;
            /**
             * createTime and originTime are separate longs; neither is derived from the other
             * here.
             */
            private long createTime;
            private long originTime;
            private boolean dir;

            public long getAuthor() {
                return author;
            }

            public String getAuthorName() {
                return authorName;
            }

            public int getAuthorType() {
                return authorType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEnterpriseShareCenterId() {
                return enterpriseShareCenterId;
            }

            public int getFavoriteVodId() {
                return favoriteVodId;
            }

            /**
             * Returns the share id string, so compare it with equals, not ==.
             */
            public String getId() {
                return id;
            }

            public long getOriginTime() {
                return originTime;
            }

            public String getPlayerUrl() {
                return playerUrl;
            }

            public String getProfilePicture() {
                return profilePicture;
            }

            public int getShareScope() {
                return shareScope;
            }

            public String getThirdFileUid() {
                return thirdFileUid;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public int getVodDuration() {
                return vodDuration;
            }

            public boolean isDir() {
                return dir;
            }

            /**
             * Setters store values with no checks, e.g. setAuthor(0) leaves author at 0.
             */
            public void setAuthor(long author) {
                this.author = author;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public void setAuthorType(int authorType) {
                this.authorType = authorType;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDir(boolean dir) {
                this.dir = dir;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
                this.enterpriseShareCenterId = enterpriseShareCenterId;
            }

            public void setFavoriteVodId(int favoriteVodId) {
                this.favoriteVodId = favoriteVodId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOriginTime(long originTime) {
                this.originTime = originTime;
            }

            public void setPlayerUrl(String playerUrl) {
                this.playerUrl = playerUrl;
            }

            public void setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
            }

            public void setShareItemType(int shareItemType) {
                this.shareItemType = shareItemType;
            }

            public void setShareScope(int shareScope) {
                this.shareScope = shareScope;
            }

            public void setThirdFileUid(String thirdFileUid) {
                this.thirdFileUid = thirdFileUid;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            /**
             * Any int is stored; a negative duration is not rejected.
             */
            public void setVodDuration(int vodDuration) {
                this.vodDuration = vodDuration;
            }
        }
    }
}
