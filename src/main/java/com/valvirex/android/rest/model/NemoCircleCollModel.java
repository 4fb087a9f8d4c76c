/*
 * Holds one entry of a circle's member list, which is a user, a device or an action row, together
 * with flags for role and display modes. Each constructor fills only the fields for its kind and
 * leaves the rest null or false. getDataId takes the id from whichever of device or profile is
 * set. Parcelling serializes the whole object.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class NemoCircleCollModel implements Serializable, Parcelable {

    private static final long serialVersionUID = 8439938177052776177L;

    /**
     * These names, lowercased, are what getTypeString returns.
     */
    public enum Type {
        USER, NEMO, ACTION
    }

    private Type type;

    private UserProfile userProfile;

    private UserDevice userDevice;

    private boolean manager;

    private ActionType actionType;

    private boolean actionPrivacyMode;

    private boolean actionAddOtherMode;

    private boolean actionRemoveMode;

    /**
     * Starts false in every constructor and changes only through setIncalling.
     */
    private boolean Incalling = false;

    public enum ActionType {
        ADD, DELETE
    }

    /**
     * Leaves profile and device null, so getDataId returns 0 for entries built this way.
     */
    public NemoCircleCollModel(final Type type, final ActionType actionType) {
        this.type = type;
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public long getDataId() {
        // Prefers the device: with both set, a device id of 7 and a profile id of 9 give 7. With
        // neither set it returns 0, so 0 cannot tell an empty entry from a real id of 0.
        return userDevice != null ? userDevice.getId() : (userProfile != null ? userProfile.getId() : 0);
    }

    public Type getType() {
        return type;
    }

    public String getTypeString() {
        // Locale.US keeps the result fixed, because under a Turkish default locale ACTION would
        // lowercase with a dotless i. This throws NullPointerException if type is null, which
        // setType and every constructor allow.
        return getType().toString().toLowerCase(Locale.US);
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isActionAddOtherMode() {
        return actionAddOtherMode;
    }

    public boolean isActionPrivacyMode() {
        return actionPrivacyMode;
    }

    public boolean isActionRemoveMode() {
        return actionRemoveMode;
    }

    public boolean isIncalling() {
        return Incalling;
    }

    public boolean isManager() {
        return manager;
    }

    public void setActionAddOtherMode(final boolean actionAddOtherMode) {
        this.actionAddOtherMode = actionAddOtherMode;
    }

    public void setActionPrivacyMode(final boolean privacyMode) {
        actionPrivacyMode = privacyMode;
    }

    public void setActionRemoveMode(final boolean removeMode) {
        actionRemoveMode = removeMode;
    }

    public void setActionType(final ActionType actionType) {
        this.actionType = actionType;
    }

    public void setIncalling(final boolean incalling) {
        Incalling = incalling;
    }

    public void setManager(final boolean manager) {
        this.manager = manager;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public void setUserDevice(final UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public void setUserProfile(final UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Leaves manager false and actionType null.
     */
    public NemoCircleCollModel(final Type type, final UserProfile userProfile, final boolean privacyMode) {
        this.type = type;
        this.userProfile = userProfile;
        this.actionPrivacyMode = privacyMode;
    }

    public NemoCircleCollModel(final Type type, final UserProfile userProfile,
            final boolean manager, final boolean privacyMode) {
        this.type = type;
        this.userProfile = userProfile;
        this.manager = manager;
        this.actionPrivacyMode = privacyMode;
    }

    /**
     * For device entries: manager stays false and actionType null, and getDataId yields the device
     * id.
     */
    public NemoCircleCollModel(final Type type, final UserDevice userDevice,
            final boolean privacyMode) {
        this.type = type;
        this.userDevice = userDevice;
        this.actionPrivacyMode = privacyMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NemoCircleCollModel> CREATOR = new Parcelable.Creator<NemoCircleCollModel>() {
        @Override
        public NemoCircleCollModel createFromParcel(final Parcel source) {
            // Casts whatever writeToParcel serialized, so both sides must keep writing this object
            // itself.
            return (NemoCircleCollModel) source.readSerializable();
        }

        @Override
        public NemoCircleCollModel[] newArray(final int size) {
            return new NemoCircleCollModel[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this);
    }
}
