/*
 * Carries the seven fields of a sign request between Android components through a Parcel and turns
 * them into JSON. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order through the seven-argument constructor, so the two must
 * change together. toSignParamsJson copies the current fields into a SignRequest and serializes
 * that object with JsonUtils, so the JSON and the parcel carry the same seven values.
 */
package com.valvirex.android.rest.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonUtils;

public class SignParams implements Parcelable
{
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an array of the given size, with every slot null.
     */
    public static final Parcelable.Creator<SignParams> CREATOR = new Parcelable.Creator<SignParams>()
    {
        @Override
        public SignParams createFromParcel( Parcel source ) {
            return new SignParams( source );
        }


        @Override
        public SignParams[] newArray( int size ) {
            return new SignParams[size];
        }
    };
    private String questionnaireId;
    private String deviceId;
    private int deviceType;
    private String sourceId;
    private int sourceType;
    private String sourceName;
    private String url;


    /**
     * Reads string, string, int, string, int, string, string, matching the order writeToParcel
     * writes them. If the orders differ, values land in the wrong fields, or an int is read where
     * a string was written.
     */
    public SignParams( Parcel in ) {
        this( in.readString(),
                in.readString(),
                in.readInt(),
                in.readString(),
                in.readInt(),
                in.readString(),
                in.readString() );
    }


    public static Parcelable.Creator<SignParams> getCREATOR() {
        return CREATOR;
    }


    public String getDeviceId() {
        return deviceId;
    }


    public int getDeviceType() {
        return deviceType;
    }


    public String getQuestionnaireId() {
        return questionnaireId;
    }


    public String getSourceId() {
        return sourceId;
    }


    public String getSourceName() {
        return sourceName;
    }


    public int getSourceType() {
        return sourceType;
    }


    public String getUrl() {
        return url;
    }


    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }


    public void setDeviceType( int deviceType ) {
        this.deviceType = deviceType;
    }


    public void setQuestionnaireId( String questionnaireId ) {
        this.questionnaireId = questionnaireId;
    }


    public void setSourceId( String sourceId ) {
        this.sourceId = sourceId;
    }


    public void setSourceName( String sourceName ) {
        this.sourceName = sourceName;
    }


    public void setSourceType( int sourceType ) {
        this.sourceType = sourceType;
    }


    public void setUrl( String url ) {
        this.url = url;
    }


    /**
     * Builds a new SignRequest on each call from the current field values, so a setter called
     * beforehand shows up in the next JSON. Null strings are passed through unchanged.
     */
    public String toSignParamsJson() {
        SignRequest signRequest =
                new SignRequest( questionnaireId, deviceId, deviceType, sourceId, sourceType, sourceName, url );
        return JsonUtils.toJson( signRequest );
    }


    @Override
    public String toString() {
        return "SignParams [questionnaireId=" + questionnaireId + ", deviceId=" + deviceId + ", deviceType="
                + deviceType + ", sourceId=" + sourceId + ", sourceType=" + sourceType + ", sourceName=" + sourceName
                + ", url=" + url + "]";
    }


    @Override
    public int describeContents() {
        // Zero means the written contents hold no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Any change to this order, or any added field, must also be made in the Parcel
        // constructor.
        dest.writeString( questionnaireId );
        dest.writeString( deviceId );
        dest.writeInt( deviceType );
        dest.writeString( sourceId );
        dest.writeInt( sourceType );
        dest.writeString( sourceName );
        dest.writeString( url );
    }


    /**
     * The argument order matches both the Parcel constructor's reads and SignRequest's
     * constructor. Several neighbouring arguments share a type, so two swapped values of the same
     * type still compile.
     */
    public SignParams( String questionnaireId, String deviceId, int deviceType, String sourceId, int sourceType,
                        String sourceName, String url ) {
        super();
        this.questionnaireId = questionnaireId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.url = url;
    }
}
