package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.db.po.ScheduledMeeting;

import java.io.Serializable;

/**
 * One entry of the message list: either a notification or a scheduled meeting invite, the other
 * one being null. It crosses the service as a Parcelable through Java serialization.
 */
public class UnitedMessage implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private Notification notification;
    private ScheduledMeeting scheduledMeeting;

    public UnitedMessage(Notification notification) {
        this.notification = notification;
    }

    public UnitedMessage(ScheduledMeeting scheduledMeeting) {
        this.scheduledMeeting = scheduledMeeting;
    }

    public Notification getNotification() {
        return notification;
    }

    public ScheduledMeeting getScheduledMeeting() {
        return scheduledMeeting;
    }

    /**
     * The time the list is sorted by: a notification's timestamp or a meeting's creation time.
     */
    public long getSortTimestamp() {
        return notification != null ? notification.getTimestamp() : scheduledMeeting.getCreateTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<UnitedMessage> CREATOR = new Parcelable.Creator<UnitedMessage>() {
        @Override
        public UnitedMessage createFromParcel(Parcel source) {
            return (UnitedMessage) source.readSerializable();
        }

        @Override
        public UnitedMessage[] newArray(int size) {
            return new UnitedMessage[size];
        }
    };
}
