/*
 * Stores one operation item, built from a pushed OperationActivity, as a single ORMLite row. id
 * defaults to STATIC_ID, so every instance maps to the same primary key unless setId changes it.
 * Instead of writing field by field, the object parcels itself through Java serialization, so the
 * Parcelable and Serializable forms carry the same data. hasRead is not copied from the source
 * activity, so it starts false.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 动态源
 *
 */
@DatabaseTable
public class LayerOperation implements Serializable, Parcelable {

    /**
     * A fixed UID keeps previously serialized objects readable after compatible changes to the
     * class. Parcelling relies on this too, because it uses Java serialization.
     */
    private static final long serialVersionUID = -2659682265004941391L;
    public final static long STATIC_ID = 1;

    /**
     * Preset to STATIC_ID, so objects from either constructor share one key, and saving a newer
     * one targets the row of the older one.
     */
    @DatabaseField(id = true)
    private long id = STATIC_ID;

    @DatabaseField
    private String operationId;

    @DatabaseField
    private long startTime;

    @DatabaseField
    private long expireTime;

    @DatabaseField
    private long displayDuration;

    @DatabaseField
    private String url;

    @DatabaseField
    private String image1;

    @DatabaseField
    private String image2;

    /**
     * Not touched by either constructor, so it starts false. Only setHasRead changes it.
     */
    @DatabaseField
    private boolean hasRead;

    @DatabaseField
    private int frequency;

    @DatabaseField
    private int clickable;

    @DatabaseField
    private int targetType;


    /**
     * ORMLite uses this no-arg constructor when it loads the row. Such an object's id still starts
     * at STATIC_ID before the column values are applied.
     */
    public LayerOperation() {
    }

    public int getClickable() {
        return clickable;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getOperationId() {
        return operationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object through Java serialization, not field by field. All fields are
        // primitives or Strings, so the object serializes without extra work, and there is no
        // field order to keep in step with a reader.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<LayerOperation> CREATOR = new Parcelable.Creator<LayerOperation>() {
        @Override
        public LayerOperation createFromParcel(Parcel source) {
            // readSerializable builds a new object from the serialized bytes. The cast matches
            // because writeToParcel puts only this object into the parcel.
            return (LayerOperation) source.readSerializable();
        }

        @Override
        public LayerOperation[] newArray(int size) {
            return new LayerOperation[size];
        }
    };

    /**
     * 用推送的活动的数据生成的活动动态
     */
    public LayerOperation(OperationActivity op) {
        // The activity's id goes into operationId, while the primary key id keeps STATIC_ID. The
        // source id is therefore only a plain column and does not decide which row is written.
        this.operationId = op.getId();
        this.startTime = op.getStartTime();
        this.expireTime = op.getExpireTime();
        this.displayDuration = op.getDisplayDuration();
        this.url = op.getUrl();
        this.image1 = op.getImage1();
        this.image2 = op.getImage2();
        this.frequency = op.getFrequency();
        this.clickable = op.getClickable();
        this.targetType = op.getTargetType();
    }
}
