package com.valvirex.android.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per user who has logged in on this device, kept in the system database by
 * MasterDBHelper. active marks the logged-in user, lastLoginUser the one to offer at the next
 * login.
 */
@DatabaseTable
public class SystemTable {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(unique = true)
    private long userId;
    @DatabaseField
    private boolean active;
    @DatabaseField
    private boolean lastLoginUser;

    SystemTable() {
        // for ORMLite
    }

    /**
     * A new row is the user who is logging in now, so it is both active and the last login.
     */
    public SystemTable(long userId) {
        this.userId = userId;
        this.active = true;
        this.lastLoginUser = true;
    }

    public long getUserId() {
        return userId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLastLoginUser(boolean lastLoginUser) {
        this.lastLoginUser = lastLoginUser;
    }
}
