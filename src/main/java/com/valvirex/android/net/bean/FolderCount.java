/*
 * Holds a status code and message with two change flags, two int versions and two counts. It also
 * holds a nested data object with a version, two file counts and a list of per-entry counts keyed
 * by a long nemoId. The class only stores values: every getter returns the field as set, and int
 * and boolean fields read as 0 and false until a setter runs.
 */
package com.valvirex.android.net.bean;

import java.util.List;

public class FolderCount {

    /**
     * Here DataBean means the nested FolderCount.DataBean declared below, not the Parcelable
     * DataBean of the same package, because a member class name shadows the top-level one inside
     * this class.
     */
    private DataBean data;
    private int code;
    private String msg;
    private boolean distributorChanged;
    private boolean manualChanged;
    private int distributorVersion;
    private int manualVersion;
    private int manualCount;
    private int distributorDataCount;


    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getDistributorDataCount() {
        return distributorDataCount;
    }

    public int getDistributorVersion() {
        return distributorVersion;
    }

    public int getManualCount() {
        return manualCount;
    }

    public int getManualVersion() {
        return manualVersion;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isDistributorChanged() {
        return distributorChanged;
    }

    public boolean isManualChanged() {
        return manualChanged;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDistributorChanged(boolean distributorChanged) {
        this.distributorChanged = distributorChanged;
    }

    public void setDistributorDataCount(int distributorDataCount) {
        this.distributorDataCount = distributorDataCount;
    }

    public void setDistributorVersion(int distributorVersion) {
        this.distributorVersion = distributorVersion;
    }

    public void setManualChanged(boolean manualChanged) {
        this.manualChanged = manualChanged;
    }

    public void setManualCount(int manualCount) {
        this.manualCount = manualCount;
    }

    public void setManualVersion(int manualVersion) {
        this.manualVersion = manualVersion;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created on its own with new FolderCount.DataBean() without an
     * outer FolderCount.
     */
    public static class DataBean {

        private int version;
        private int shareFolderFileCount;
        private int userFolderFileCount;
        /**
         * The getter hands back this same list object, so changes a caller makes to it show up
         * here. It stays null until setNemosFolder is called.
         */
        private List<NemosFolderBean> nemosFolder;

        public int getVersion() {
            return version;
        }

        public int getShareFolderFileCount() {
            return shareFolderFileCount;
        }

        public int getUserFolderFileCount() {
            return userFolderFileCount;
        }

        public List<NemosFolderBean> getNemosFolder() {
            return nemosFolder;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setShareFolderFileCount(int shareFolderFileCount) {
            this.shareFolderFileCount = shareFolderFileCount;
        }

        public void setUserFolderFileCount(int userFolderFileCount) {
            this.userFolderFileCount = userFolderFileCount;
        }

        public void setNemosFolder(List<NemosFolderBean> nemosFolder) {
            this.nemosFolder = nemosFolder;
        }

        public static class NemosFolderBean {

            private int count;
            /**
             * Kept as a long, so ids above Integer.MAX_VALUE (2147483647) fit, while count stays
             * an int.
             */
            private long nemoId;

            public int getCount() {
                return count;
            }

            public long getNemoId() {
                return nemoId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setNemoId(long nemoId) {
                this.nemoId = nemoId;
            }
        }
    }
}
