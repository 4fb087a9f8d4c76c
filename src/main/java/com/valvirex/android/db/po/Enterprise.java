package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's enterprise, stored in the enterprise table (id, name, version, adminName,
 * adminPhone).
 */
@DatabaseTable
public class Enterprise {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private long version;
    @DatabaseField
    private String adminName;
    @DatabaseField
    private String adminPhone;

    /**
     * ORMLite needs this no-arg constructor to build objects when reading rows.
     */
    public Enterprise() {
    }

    public String getName() {
        return name;
    }
}
