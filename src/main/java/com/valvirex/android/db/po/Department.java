/*
 * ORMLite entity for one department row, keyed by its int id, so no two stored departments share
 * an id. The annotated fields are the columns. hasChrilden and childList carry no annotation, so
 * they are not stored: each object read from the table starts with hasChrilden false and an empty
 * childList. pid and level are the values from which a tree can be built.
 */
package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业通讯录部门, stored in the department table (id, level, name, orderId, pid, version). pid is
 * the id of the parent department.
 */
@DatabaseTable
public class Department {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int level;
    @DatabaseField
    private String name;
    @DatabaseField
    private long orderId;
    @DatabaseField
    private int pid;
    @DatabaseField
    private int version;

    /**
     * Not stored. TreeUtil fills these when it builds the department tree.
     */
    private boolean hasChrilden; //用于标记是否有子部门
    /**
     * getChildList returns this same list rather than a copy, so adding to it changes this
     * department's subtree.
     */
    private List<Department> childList = new ArrayList<Department>();

    public Department() {
    }

    public List<Department> getChildList() {
        return childList;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getPid() {
        return pid;
    }

    public int getVersion() {
        return version;
    }

    public void setHasChrilden(boolean hasChrilden) {
        this.hasChrilden = hasChrilden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Prints childList through each child's toString, so the output holds the department's whole
     * subtree.
     */
    @Override
    public String toString() {
        return "Department{" + "id=" + id + ", level=" + level + ", name='" + name + '\'' + ", orderId=" + orderId
                + ", pid=" + pid + ", version=" + version + ", hasChrilden=" + hasChrilden + ", childList=" + childList + '}';
    }
}
