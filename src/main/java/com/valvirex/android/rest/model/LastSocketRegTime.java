/*
 * A single-row ORMLite table holding two timestamps: when the latest data sync was requested, and
 * when the web socket last finished registering. STATIC_ID is the fixed key for that one row. The
 * class does not preset id, so the table stays at one row only if every caller sets the id to
 * STATIC_ID before saving.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LastSocketRegTime {

    // 因本对象是唯一的，设置例寄值
    public final static long STATIC_ID = 1;

    @DatabaseField(id = true)
    private long id;
    
    // 最新同步数据的请求时间
    @DatabaseField
    private long lastSyncDataTimestamp;
    // web socket的最新的完成注册的时间
    @DatabaseField
    private long wsLastTimestamp;

    public long getId() {
        return id;
    }

    public long getLastSyncDataTimestamp() {
        return lastSyncDataTimestamp;
    }

    public long getWsLastTimestamp() {
        return wsLastTimestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSyncDataTimestamp(long lastSyncDataTimestamp) {
        this.lastSyncDataTimestamp = lastSyncDataTimestamp;
    }

    public void setWsLastTimestamp(long wsLastTimestamp) {
        this.wsLastTimestamp = wsLastTimestamp;
    }
}
