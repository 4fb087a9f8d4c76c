/*
 * Packages network check outcomes for transport between components: a sequence number, a type and
 * a list of address, result and reason triples. The constructor seeds the list with one entry.
 * More entries can only be added by editing the list getCheckDatas returns or by replacing it with
 * setCheckDatas. Both the outer object and its entries parcel through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class NetworkCheckData implements Parcelable, Serializable {

    public static final Creator<NetworkCheckData> CREATOR = new Creator<NetworkCheckData>() {
        @Override
        public NetworkCheckData createFromParcel(final Parcel in) {
            return (NetworkCheckData) in.readSerializable();
        }

        @Override
        public NetworkCheckData[] newArray(final int size) {
            return new NetworkCheckData[size];
        }
    };

    /**
     * Created at construction, so getCheckDatas returns a non-null list until setCheckDatas puts
     * null in its place.
     */
    private ArrayList<CheckData> test = new ArrayList<NetworkCheckData.CheckData>();

    private int sequence;

    /**
     * Starts at 1 on each instance unless setType changes it.
     */
    private int type = 1;

    /**
     * Always creates exactly one CheckData, built from addr, result and reason.
     */
    public NetworkCheckData(final int sequence, final String addr, final String result, final String reason) {
        this.sequence = sequence;
        // Setter order does not matter, since each setter only assigns its own field; null
        // arguments replace the empty-string defaults.
        CheckData checkData = new CheckData();
        checkData.setAddr(addr);
        checkData.setReason(reason);
        checkData.setResult(result);
        test.add(checkData);
    }

    /**
     * @return the checkDatas
     */
    public ArrayList<CheckData> getCheckDatas() {
        // Returns the live list, not a copy, so callers that add or remove entries change this
        // object.
        return test;
    }

    /**
     * @return the sequence
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param checkDatas the checkDatas to set
     */
    public void setCheckDatas(final ArrayList<CheckData> checkDatas) {
        // Replaces the list reference outright; the entry made by the constructor is dropped
        // unless the new list holds it.
        this.test = checkDatas;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    /**
     * @param type the type to set
     */
    public void setType(final int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Package-private with a protected constructor, so entries are created inside this package, as
     * the outer constructor does.
     */
    static class CheckData implements Parcelable, Serializable {

        public static final Creator<CheckData> CREATOR = new Creator<NetworkCheckData.CheckData>() {
            @Override
            public CheckData createFromParcel(final Parcel in) {
                return (CheckData) in.readSerializable();
            }

            @Override
            public CheckData[] newArray(final int size) {
                return new CheckData[size];
            }
        };

        protected CheckData() {
        }

        /**
         * Empty strings rather than null, so an entry that is never given values serializes and
         * reads back with empty fields.
         */
        private String addr = "";

        private String result = "";

        private String reason = "";

        /**
         * @return the addr
         */
        public String getAddr() {
            return addr;
        }

        /**
         * @return the reason
         */
        public String getReason() {
            return reason;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

        /**
         * @param addr the addr to set
         */
        public void setAddr(final String addr) {
            this.addr = addr;
        }

        /**
         * @param reason the reason to set
         */
        public void setReason(final String reason) {
            this.reason = reason;
        }

        /**
         * @param result the result to set
         */
        public void setResult(final String result) {
            this.result = result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeSerializable(this);
        }

    }
}
