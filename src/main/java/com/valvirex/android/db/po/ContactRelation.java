package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a contact to a department (type 1) or a group (type 0), stored in the contactrelation
 * table. dgid is the department or group id; id joins contact id, dgid and client type.
 */
@DatabaseTable
public class ContactRelation {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String dgid;
    @DatabaseField
    private int type;
    @DatabaseField
    private String contactId;
    @DatabaseField
    private int orderId;

    /**
     * ORMLite needs this no-arg constructor to build objects when reading rows.
     */
    public ContactRelation() {
    }

    public String getContactId() {
        return contactId;
    }

    public String getDgid() {
        return dgid;
    }

    public int getType() {
        return type;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDgid(String dgid) {
        this.dgid = dgid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
