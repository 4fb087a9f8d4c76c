/*
 * Stores one advice record per device as an ORMLite row, keyed by a string id the caller supplies,
 * with columns for type, timing and read state. The FIELD_ constants name columns for queries.
 * Parcelling serializes the whole object.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class NemoNettoolAdvice implements Serializable, Parcelable {

    private static final long serialVersionUID = -8540613492345746143L;

    /**
     * ORMLite uses the field name as the column name when none is given, so these strings must
     * stay equal to the field names nemoId, expireTime and hasRead.
     */
    public static final String FIELD_NEMOID = "nemoId";

    public static final String FIELD_EXPIRE_TIME = "expireTime";

    public static final String FIELD_HASREAD = "hasRead";

    /**
     * The caller sets this primary key through setId; ORMLite does not generate it.
     */
    @DatabaseField(id = true)
    private String id;

    /**
     * Unique constraint: the table holds at most one row per nemoId, and inserting a second row
     * with the same value fails in the database.
     */
    @DatabaseField(unique = true)
    private long nemoId;

    @DatabaseField
    private int adviceType;

    @DatabaseField
    private long createTime;

    @DatabaseField
    private long expireTime;

    /**
     * Defaults to false on a new instance until setHasRead is called.
     */
    @DatabaseField
    private boolean hasRead;

    public int getAdviceType() {
        return adviceType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAdviceType(final int adviceType) {
        this.adviceType = adviceType;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(final long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasRead(final boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setNemoId(final long nemoId) {
        this.nemoId = nemoId;
    }

    @Override
    public String toString() {
        return "NemoNettoolAdvice [id=" + id + ", nemoId=" + nemoId + ", adviceType=" + adviceType + ", createTime="
                + createTime + ", expireTime=" + expireTime + ", hasRead=" + hasRead + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<NemoNettoolAdvice> CREATOR = new Parcelable.Creator<NemoNettoolAdvice>() {
        @Override
        public NemoNettoolAdvice createFromParcel(final Parcel source) {
            // Works only because writeToParcel writes this object with writeSerializable.
            return (NemoNettoolAdvice) source.readSerializable();
        }

        @Override
        public NemoNettoolAdvice[] newArray(final int size) {
            return new NemoNettoolAdvice[size];
        }
    };

}
