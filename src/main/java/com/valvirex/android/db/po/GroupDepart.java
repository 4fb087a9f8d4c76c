/*
 * ORMLite entity for one group row, keyed by its String id. callable and visible are stored as
 * boolean columns and read through isCallable and isVisible.
 */
package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 企业通讯录分组, stored in the groupdepart table. A group that is not visible is listed only for
 * its own members.
 */
@DatabaseTable
public class GroupDepart {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private boolean callable;
    @DatabaseField
    private boolean visible;
    @DatabaseField
    private int version;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public GroupDepart() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCallable() {
        return callable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCallable(boolean callable) {
        this.callable = callable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
