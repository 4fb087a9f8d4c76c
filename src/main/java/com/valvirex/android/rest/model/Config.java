/*
 * Stores per-device call and notification settings as one ORMLite table row keyed by a numeric id,
 * mixing int limits, string codes and boolean observer flags. Field initializers give a newly
 * built object empty notification strings, useMode "0" and every boolean false. Parceling reuses
 * Java serialization of the whole object. The nested enums map named choices to string codes
 * through getType.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object for Config
 */
@DatabaseTable
public class Config implements Resource,Parcelable {
    /**
     * writeSerializable(this) below only compiles because Config is Serializable through Resource;
     * this value keeps the serialized form stable across compatible class changes.
     */
    private static final long serialVersionUID = -2704786888425270806L;
    /**
     * Each value matches its field's name exactly, which is ORMLite's default column name, so
     * renaming a field means updating its constant.
     */
    public static final String FIELD_ENABLE_AUTO_RECORD = "enableAutoRecord";
    public static final String FIELD_HAS_OBSERVER_PERIMISSION = "hasObserverPermission";

    /**
     * 1 for enterprise nemo (企业版)
     */
    public static final String NEMO_TYPE_ENTERPRISE = "1";
    /**
     * 0 for home nemo (家庭版)
     */
    public static final String NEMO_TYPE_HOME = "0";

    /**
     * Primary key; as a primitive long it is 0 until set, so unsaved objects all have id 0.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private int numInCircle;
    @DatabaseField
    private int numInMultipleCall;
    @DatabaseField
    private String autoRecord;
    /**
     * Non-null initial values; a value loaded from the database or passed to a setter, including
     * null, replaces them.
     */
    @DatabaseField
    private String receiveCallNemoNotification = "";
    @DatabaseField
    private String receiveWatchNemoNotification = "";
    @DatabaseField
    private String enableAutoRecord;
    @DatabaseField
    private String nemoType;
    /**
     * Holds the string "0" until a load or a setter call replaces it.
     */
    @DatabaseField
    private String useMode = "0";

    @Override
    public long getId() {
        return id;
    }

    /**
     * Primitive flags start false and can never be null, so an unset flag reads as false.
     */
    @DatabaseField
    private boolean hasObserverPermission = false;

    @DatabaseField
    private boolean disableReminderIncall = false;

    @DatabaseField
    private boolean contactObserverOnly = false;

    @DatabaseField
    private boolean observerAutoMute = false;

    @DatabaseField
    private boolean disableRecordWhenMonitor = false;

    public int getNumInCircle() {
        return numInCircle;
    }

    public int getNumInMultipleCall() {
        return numInMultipleCall;
    }

    public String getAutoRecord() {
        return autoRecord;
    }

    public String getReceiveCallNemoNotification() {
        return receiveCallNemoNotification;
    }

    public String getReceiveWatchNemoNotification() {
        return receiveWatchNemoNotification;
    }

    public String getEnableAutoRecord() {
        return enableAutoRecord;
    }

    public String getNemoType() {
        return nemoType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumInCircle(int numInCircle) {
        this.numInCircle = numInCircle;
    }

    public void setNumInMultipleCall(int numInMultipleCall) {
        this.numInMultipleCall = numInMultipleCall;
    }

    public void setAutoRecord(String autoRecord) {
        this.autoRecord = autoRecord;
    }

    public void setReceiveCallNemoNotification(String receiveCallNemoNotification) {
        this.receiveCallNemoNotification = receiveCallNemoNotification;
    }

    public void setReceiveWatchNemoNotification(String receiveWatchNemoNotification) {
        this.receiveWatchNemoNotification = receiveWatchNemoNotification;
    }

    public void setEnableAutoRecord(String enableAutoRecord) {
        this.enableAutoRecord = enableAutoRecord;
    }

    public void setNemoType(String nemoType) {
        this.nemoType = nemoType;
    }

    public String getUseMode() {
        return useMode;
    }

    public void setUseMode(String useMode) {
        this.useMode = useMode;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    public void setHasObserverPermission(boolean hasObserverPermission) {
        this.hasObserverPermission = hasObserverPermission;
    }

    public boolean isDisableReminderIncall() {
        return disableReminderIncall;
    }

    public void setDisableReminderIncall(boolean disableReminderIncall) {
        this.disableReminderIncall = disableReminderIncall;
    }

    public boolean isContactObserverOnly() {
        return contactObserverOnly;
    }

    public void setContactObserverOnly(boolean contactObserverOnly) {
        this.contactObserverOnly = contactObserverOnly;
    }

    public boolean isObserverAutoMute() {
        return observerAutoMute;
    }

    public void setObserverAutoMute(boolean observerAutoMute) {
        this.observerAutoMute = observerAutoMute;
    }

    public boolean isDisableRecordWhenMonitor() {
        return disableRecordWhenMonitor;
    }

    public void setDisableRecordWhenMonitor(boolean disableRecordWhenMonitor) {
        this.disableRecordWhenMonitor = disableRecordWhenMonitor;
    }

    @Override
    public String toString() {
        // Prints every persisted field, including the boolean flags, under the label NetConfig
        // rather than the class name.
        return "NetConfig{" + "id=" + id + ", numInCircle=" + numInCircle + ", numInMultipleCall=" + numInMultipleCall
                + ", autoRecord='" + autoRecord + '\'' + ", receiveCallNemoNotification='"
                + receiveCallNemoNotification + '\'' + ", receiveWatchNemoNotification='"
                + receiveWatchNemoNotification + '\'' + ", enableAutoRecord='" + enableAutoRecord + '\'' + ", nemoType='"
                + nemoType + '\'' + ", useMode='" + useMode + '\'' + ", hasObserverPermission=" + hasObserverPermission
                + ", disableReminderIncall=" + disableReminderIncall + ", contactObserverOnly=" + contactObserverOnly
                + ", observerAutoMute=" + observerAutoMute + ", disableRecordWhenMonitor=" + disableRecordWhenMonitor
                + '}';
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        // Casts the deserialized object back to Config; the Parcel must hold a Config written by
        // writeToParcel, otherwise ClassCastException is thrown.
        @Override public Config createFromParcel(Parcel source) {return (Config)source.readSerializable();}

        @Override public Config[] newArray(int size) {return new Config[size];}
    };

    @Override public int describeContents() {return 0;}

    /**
     * Serializes the whole object, so every field travels without a hand-kept order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    /**
     * Gives each constant a string code: PRIVATE "0", EXPERIENCE "1", PUBLIC "2". "0" and "1" are
     * the same text as NEMO_TYPE_HOME and NEMO_TYPE_ENTERPRISE above, so a string comparison
     * cannot tell the two sets apart.
     */
    public enum NemoType {
        PRIVATE("0"), EXPERIENCE("1"), PUBLIC("2");

        private String type;

        NemoType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * String codes for auto-record choices: ONLY_CHILDREN "0", ALL "1", OFF "2". For example,
     * EnableAutoRecordType.ALL.getType() gives "1", which can be compared with a String field
     * using equals.
     */
    public enum EnableAutoRecordType {
        ONLY_CHILDREN("0"), ALL("1"), OFF("2");

        private String type;

        EnableAutoRecordType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
