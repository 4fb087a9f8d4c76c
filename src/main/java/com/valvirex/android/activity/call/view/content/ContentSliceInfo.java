/*
 * Serializable value pairing an integer cell id with a slice file name, set and read through
 * getters and setters; toString prints both fields for logging.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;

/**
 * slice info.
 */
public class ContentSliceInfo implements Serializable {

    private static final long serialVersionUID = 5046001064766089797L;

    private int cellId;

    private String fileName;

    public int getCellId() {
        return cellId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "ContentSlice [cellId=" + cellId + ", fileName=" + fileName + "]";
    }
}
