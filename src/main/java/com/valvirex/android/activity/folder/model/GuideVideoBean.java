/*
 * Holds a paged list of video entries plus a version number, in a form that travels both by Java
 * serialization and by Android Parcel. GuideVideoBean wraps one PageBean, PageBean holds paging
 * counters and the list of DataBean entries, and each DataBean carries five strings for one video.
 * Each Parcelable level writes its fields in writeToParcel and reads them back in its protected
 * Parcel constructor in the same order, and its CREATOR lets Parcel rebuild instances and arrays.
 * The empty public constructors give instances that are then filled through setters.
 */
package com.valvirex.android.activity.folder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideVideoBean implements Serializable, Parcelable {

    private PageBean page;
    /**
     * Stored and parcelled as given; nothing here compares or checks versions.
     */
    private int version;

    public GuideVideoBean() {

    }

    public PageBean getPage() {
        return page;
    }

    public int getVersion() {
        return version;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page is written together with its class name, so reading needs a class loader that
        // can find PageBean; a null page comes back as null.
        dest.writeParcelable(this.page, flags);
        dest.writeInt(this.version);
    }

    /**
     * Reads page, then version, the exact order writeToParcel uses; changing the order on one side
     * only would misread the parcel.
     */
    protected GuideVideoBean(Parcel in) {
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.version = in.readInt();
    }

    /**
     * Parcel finds this public static field to rebuild instances; newArray only allocates an empty
     * array of the requested length.
     */
    public static final Parcelable.Creator<GuideVideoBean> CREATOR = new Parcelable.Creator<GuideVideoBean>() {
        @Override
        public GuideVideoBean createFromParcel(Parcel source) {
            return new GuideVideoBean(source);
        }

        @Override
        public GuideVideoBean[] newArray(int size) {
            return new GuideVideoBean[size];
        }
    };

    public static class PageBean implements Serializable, Parcelable{

        /**
         * Paging counters are stored as set; nothing here checks that they agree with each other
         * or with the size of data.
         */
        private int pageIndex;
        private int totalPages;
        private int pageSize;
        private int totalRows;
        private int startIndex;
        /**
         * May be null until setData is called, but is never null after unparcelling.
         */
        private List<DataBean> data;

        public PageBean() {

        }

        public List<DataBean> getData() {
            return data;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotalRows() {
            return totalRows;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setTotalRows(int totalRows) {
            this.totalRows = totalRows;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pageIndex);
            dest.writeInt(this.totalPages);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.totalRows);
            dest.writeInt(this.startIndex);
            // writeList stores the size and each element with its type, so DataBean entries are
            // rebuilt through their own CREATOR.
            dest.writeList(this.data);
        }

        protected PageBean(Parcel in) {
            this.pageIndex = in.readInt();
            this.totalPages = in.readInt();
            this.pageSize = in.readInt();
            this.totalRows = in.readInt();
            this.startIndex = in.readInt();
            // A fresh ArrayList is created and then filled, so any list type set before parcelling
            // comes back as an ArrayList.
            this.data = new ArrayList<DataBean>();
            in.readList(this.data, DataBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<PageBean> CREATOR = new Parcelable.Creator<PageBean>() {
            @Override
            public PageBean createFromParcel(Parcel source) {
                return new PageBean(source);
            }

            @Override
            public PageBean[] newArray(int size) {
                return new PageBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public static class DataBean implements Serializable, Parcelable {

            private String duration;
            private String dataUrl;
            private String dataName;
            private String previewUrl;
            private String day;

            public DataBean() {

            }

            public String getDataName() {
                return dataName;
            }

            public String getDataUrl() {
                return dataUrl;
            }

            public String getDay() {
                return day;
            }

            public String getDuration() {
                return duration;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setDataUrl(String dataUrl) {
                this.dataUrl = dataUrl;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setPreviewUrl(String previewUrl) {
                this.previewUrl = previewUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as dataName, dataUrl, previewUrl, day, duration, not in declaration
                // order; the Parcel constructor reads this same order, so a new field must go in
                // the same position on both sides.
                dest.writeString(this.dataName);
                dest.writeString(this.dataUrl);
                dest.writeString(this.previewUrl);
                dest.writeString(this.day);
                dest.writeString(this.duration);
            }

            protected DataBean(Parcel in) {
                this.dataName = in.readString();
                this.dataUrl = in.readString();
                this.previewUrl = in.readString();
                this.day = in.readString();
                this.duration = in.readString();
            }

            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }

}
