package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

/**
 * The user's media and storage settings synced from the server. The stored row always has id 1.
 * Only the storage and flow-control settings are stored; the media configs are applied when they
 * arrive. It crosses the service as a Parcelable through Java serialization.
 */
@DatabaseTable
public class UserConfig implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long storageInMinutes;
    @DatabaseField
    private boolean watermarkClearable;
    @DatabaseField
    private boolean vodDownloadable;
    /**
     * "true" turns the new flow control on.
     */
    @DatabaseField
    private String flowControl;
    @DatabaseField
    private String embedAEC;
    @DatabaseField
    private String audioSource;

    private String mediaConfig;
    private String remoteSDKConfig;
    private String audioConfig;
    private Map<String, String> audioConfigs;
    private String enableFaceDetect;
    private boolean enableOpus;

    public String getAudioConfig() {
        return audioConfig;
    }

    public Map<String, String> getAudioConfigs() {
        return audioConfigs;
    }

    public String getEnableFaceDetect() {
        return enableFaceDetect;
    }

    public boolean getEnableOpus() {
        return enableOpus;
    }

    public String getFlowControl() {
        return flowControl;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public String getRemoteSDKConfig() {
        return remoteSDKConfig;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<UserConfig> CREATOR = new Parcelable.Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel source) {
            return (UserConfig) source.readSerializable();
        }

        @Override
        public UserConfig[] newArray(int size) {
            return new UserConfig[size];
        }
    };
}
