/*
 * Plain data holder for an album as received from the server: record id, item count, timestamp,
 * channel, operator and item list, without the nemoid or read state that Album keeps. It is
 * Serializable and writes itself into a Parcel with writeSerializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AlbumRestData implements Serializable,Parcelable{
    /**
     * A fixed serial id of 1 keeps the serialized form stable across compatible edits.
     */
    private static final long serialVersionUID = 1L;

    private String recordid;
    private long count;
    private long timestamp;
    private String channel;
    private long operator;
    /**
     * This list is serialized along with the object, so its items go through Java serialization
     * too.
     */
    private List<AlbumItem> items;

    public String getChannel() {
        return channel;
    }

    public long getCount() {
        return count;
    }

    public List<AlbumItem> getItems() {
        return items;
    }

    public long getOperator() {
        return operator;
    }

    public String getRecordid() {
        return recordid;
    }
    
    public long getTimestamp() {
        return timestamp;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(long count) {
        this.count = count;
    }


    public void setItems(List<AlbumItem> items) {
        this.items = items;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Produces text such as
     * "AlbumRestData[recordid=r1,count=3,timestamp=100,channel=app,operator=7,items=[...]]"; the
     * items part uses the list's own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AlbumRestData.class.getSimpleName());
        sb.append('[');
        sb.append("recordid=").append(recordid).append(',');
        sb.append("count=").append(count).append(',');
        sb.append("timestamp=").append(timestamp).append(',');
        sb.append("channel=").append(channel).append(',');
        sb.append("operator=").append(operator).append(',');
        sb.append("items=").append(items).append(']');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the whole object, list included, into the parcel; flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
