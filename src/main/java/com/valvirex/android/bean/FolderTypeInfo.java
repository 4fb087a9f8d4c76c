/*
 * Describes one folder entry. The constructor fixes icon, name, type, count and a change flag,
 * while nemoId and userDevice are attached later through setters and stay 0 and null until then.
 * Every field also has a setter, so any value can be replaced after construction.
 */
package com.valvirex.android.bean;

import com.valvirex.android.rest.model.UserDevice;

import java.io.Serializable;

/**
 * Folder info bean
 */

public class FolderTypeInfo implements Serializable {
    private int  folderIcon;//folder Type Icon
    private String  folderName;//folder Name
    private String  folderType;//file type
    private int  folderCount;//file count
    private boolean  newFileChange;//have file change
    private long nemoId;
    /**
     * Serializable requires a non-null UserDevice held here to be serializable too, or writing
     * this object fails with NotSerializableException.
     */
    private UserDevice userDevice;

    /**
     * Takes the five display values in field order; no argument is checked, so a null name or type
     * is stored as given.
     */
    public FolderTypeInfo(int  folderIcon, String  folderName, String  folderType, int  folderCount,boolean newFileChange) {
        this.folderIcon = folderIcon;
        this.folderName = folderName;
        this.folderType = folderType;
        this.folderCount = folderCount;
        this.newFileChange=newFileChange;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public int getFolderIcon() {
        return folderIcon;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderType() {
        return folderType;
    }

    public boolean isNewFileChange() {
        return newFileChange;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setFolderIcon(int folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setNewFileChange(boolean newFileChange) {
        this.newFileChange = newFileChange;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public long getNemoId() {
        return nemoId;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }
}
