/*
 * Holds one record of counters, ids, a channel, a state, a source type and an upload file id, plus
 * a list of nested ItemsBean entries of seven strings each, and lets the whole record travel
 * through an Android Parcel. writeToParcel and the Parcel constructor of each class must handle
 * fields in exactly the same order, because Parcel stores values by position and not by name. The
 * outer record writes its item list last, and reads it back through ItemsBean.CREATOR, so both
 * classes must stay in step when a field is added.
 */
package com.valvirex.android.activity.folder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class XyPictureBean implements Parcelable {
    public enum BeanFrom {HTTP,UPLOADFILE};

    private int count;
    private long operator;
    private long timestamp;
    private String recordid;
    private String channel;
    private int state;
    /**
     * May be null; writeTypedList then records a null marker and createTypedArrayList hands null
     * back, so readers of getItems must allow for null as well as an empty list.
     */
    private List<ItemsBean> items;
    private int fromType;
    private long uploadFileId;

    public String getChannel() {
        return channel;
    }

    public int getCount() {
        return count;
    }

    public int getFromType() {
        return fromType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public long getOperator() {
        return operator;
    }

    public String getRecordid() {
        return recordid;
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUploadFileId() {
        return uploadFileId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadFileId(long uploadFileId) {
        this.uploadFileId = uploadFileId;
    }

    /**
     * Parcels its strings as thumbnail, displayName, decryptKey, decryptAlgorithm, id, type, url,
     * which is not the order they are declared in; that written order is the one the Parcel
     * constructor must follow.
     */
    public static class ItemsBean implements Parcelable {

        private String decryptAlgorithm;
        private String decryptKey;
        private String displayName;
        private String id;
        private String thumbnail;
        private String type;
        private String url;

        public String getDecryptAlgorithm() {
            return decryptAlgorithm;
        }

        public String getDecryptKey() {
            return decryptKey;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setDecryptAlgorithm(String decryptAlgorithm) {
            this.decryptAlgorithm = decryptAlgorithm;
        }

        public void setDecryptKey(String decryptKey) {
            this.decryptKey = decryptKey;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it as null, so unset fields survive
            // the round trip unchanged.
            dest.writeString(this.thumbnail);
            dest.writeString(this.displayName);
            dest.writeString(this.decryptKey);
            dest.writeString(this.decryptAlgorithm);
            dest.writeString(this.id);
            dest.writeString(this.type);
            dest.writeString(this.url);
        }

        public ItemsBean() {
        }

        /**
         * Reads in the same sequence as writeToParcel; swapping any two reads would silently put
         * one string's value into another field.
         */
        protected ItemsBean(Parcel in) {
            this.thumbnail = in.readString();
            this.displayName = in.readString();
            this.decryptKey = in.readString();
            this.decryptAlgorithm = in.readString();
            this.id = in.readString();
            this.type = in.readString();
            this.url = in.readString();
        }

        /**
         * Parcel uses this factory to rebuild entries, and the outer constructor passes it to
         * createTypedArrayList for the item list.
         */
        public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in the record or its items carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written sequence is recordid, count, channel, operator, timestamp, state, fromType,
        // uploadFileId, then items; a field added here must go at the same position in the
        // constructor, or every later read is shifted onto the wrong value.
        dest.writeString(this.recordid);
        dest.writeInt(this.count);
        dest.writeString(this.channel);
        dest.writeLong(this.operator);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.state);
        dest.writeInt(this.fromType);
        dest.writeLong(this.uploadFileId);
        // Items go last so the scalar fields can be read first with plain readInt, readLong and
        // readString calls.
        dest.writeTypedList(items);
    }

    public XyPictureBean() {
    }

    /**
     * Mirrors writeToParcel read for read; the types must match too, since reading an int where a
     * long was written misaligns the rest.
     */
    protected XyPictureBean(Parcel in) {
        this.recordid = in.readString();
        this.count = in.readInt();
        this.channel =  in.readString();
        this.operator = in.readLong();
        this.timestamp = in.readLong();
        this.state =  in.readInt();
        this.fromType =  in.readInt();
        this.uploadFileId = in.readLong();
        // Gives a new ArrayList built through ItemsBean.CREATOR, or null when a null list was
        // written.
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    /**
     * Needed by Parcel, and by any Intent or Bundle carrying this record, to recreate it on the
     * receiving side.
     */
    public static final Parcelable.Creator<XyPictureBean> CREATOR = new Parcelable.Creator<XyPictureBean>() {
        @Override
        public XyPictureBean createFromParcel(Parcel source) {
            return new XyPictureBean(source);
        }

        @Override
        public XyPictureBean[] newArray(int size) {
            return new XyPictureBean[size];
        }
    };
}
