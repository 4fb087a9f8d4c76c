package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One picture of an album, stored by ORMLite in its own table. recordid is the album's record id,
 * by which the items of an album are queried and deleted; album links the row to its Album for the
 * album's item collection. It travels with the album through Java serialization.
 */
@DatabaseTable
public class AlbumItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String recordid;
    @DatabaseField
    private String url;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private long timestamp;
    @DatabaseField(foreign = true)
    private Album album;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AlbumItem [id=" + id + ", recordid=" + recordid + ", url=" + url + ", thumbnail=" + thumbnail
                + ", timestamp=" + timestamp + "]";
    }
}
