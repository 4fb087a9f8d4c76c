/*
 * Holds one server-sent activity record and moves it between components as a Parcelable by writing
 * the whole object as a single Java-serialized value and reading it back with a cast. The two
 * nested enums name the int codes that the type and status fields carry. Nothing here converts
 * between them, so callers compare the fields against getType() and getValue().
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An operation activity sent by the server: a welcome picture shown at start (WELCOME) or a layer
 * shown over the main screen (LAYER). A DELETED status withdraws the stored one. It is parcelled
 * through Java serialization.
 */
public class OperationActivity implements Serializable, Parcelable {

    /**
     * Fixed so a stream written by this class still reads back after compatible edits; changing it
     * makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private int type;
    private int status;
    private long startTime;
    private long expireTime;
    private long displayDuration;
    private String url;
    private String image1;
    private String image2;
    private int frequency;
    private int clickable;
    private int targetType;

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

    public String getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every field as part of one value, so the parcel holds a single opaque blob
        // rather than per-field entries.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<OperationActivity> CREATOR = new Parcelable.Creator<OperationActivity>() {
        @Override
        public OperationActivity createFromParcel(Parcel source) {
            // The cast throws ClassCastException if this parcel slot holds some other
            // Serializable, so each write must be paired with a read of the same class at the same
            // position.
            return (OperationActivity) source.readSerializable();
        }

        @Override
        public OperationActivity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new OperationActivity[size];
        }
    };

    public enum OperationActivityType {
        WELCOME(1), LAYER(2);

        private int type;

        OperationActivityType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum OperationActivityStatus {
        NORMAL(0), DELETED(1);

        private int value;

        OperationActivityStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
