/*
 * A single-row ORMLite table that keeps the lastSyncEnContactVersion counter reached by the last
 * sync. id starts at 0 rather than STATIC_ID, so reads and writes reach the same row only when the
 * caller sets it to STATIC_ID first.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LastSyncDataFlag {

    // 因本对象是唯一的，设置例寄值
    public final static long STATIC_ID = 1;

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long lastSyncEnContactVersion;

    public long getId() {
        return id;
    }

    public long getLastSyncEnContactVersion() {
        return lastSyncEnContactVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSyncEnContactVersion(long lastSyncEnContactVersion) {
        this.lastSyncEnContactVersion = lastSyncEnContactVersion;
    }
}
