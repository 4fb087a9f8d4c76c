/*
 * Room entity for the uiconfig table, with one row per configKey. The fields are private, so Room
 * reads and writes each one through the getter and setter pair beside it, and renaming one half of
 * a pair breaks that mapping.
 */
package com.valvirex.android.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the "uiconfig" table: a client UI setting by key, with its scope. A setting that is
 * an image also keeps the downloaded copy (path, md5) and whether the download is done
 * (imageStatus).
 */
@Entity(tableName = "uiconfig")
public class UiConfigEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "config_key", defaultValue = "")
    private String configKey = "";

    /**
     * The defaultValue of "" shapes only the column in the schema; a new Java object still holds
     * null here until the setter runs.
     */
    @ColumnInfo(name = "config_value", defaultValue = "")
    private String configValue;

    @ColumnInfo(name = "config_scope", defaultValue = "")
    private String configScope;

    @ColumnInfo(name = "image_local_path", defaultValue = "")
    private String imageLocalPath;

    @ColumnInfo(name = "image_md5", defaultValue = "")
    private String imageMd5;

    /**
     * Room stores this boolean as an integer 0 or 1. It has no defaultValue, and a new object
     * starts at false, so its image download counts as not done.
     */
    @ColumnInfo(name = "image_status")
    private boolean imageStatus;

    @NonNull
    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(@NonNull String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigScope() {
        return configScope;
    }

    public void setConfigScope(String configScope) {
        this.configScope = configScope;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(String imageMd5) {
        this.imageMd5 = imageMd5;
    }

    public boolean isImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(boolean imageStatus) {
        this.imageStatus = imageStatus;
    }
}
