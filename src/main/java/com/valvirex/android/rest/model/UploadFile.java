package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of files uploaded to a device's album, stored by ORMLite in its own table. The id grows
 * with time, so the highest id is the latest batch. uploadFiles holds the local file paths.
 */
@DatabaseTable
public class UploadFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long nemoId;
    @DatabaseField
    private String recordid;
    /**
     * A Status value.
     */
    @DatabaseField
    private String status;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> uploadFiles;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(ArrayList<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public enum Status {
        UPLOAD("upload"), UPLOAD_FAIL("upload_fail"), UPLOAD_SUCCED("upload_succeed");

        private String status;

        Status(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
