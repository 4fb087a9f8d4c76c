/*
 * Plain holder for the seven sign fields, built by SignParams.toSignParamsJson and handed to
 * JsonUtils.toJson for serialization. It has no parcel support. The constructor sets every field
 * at once, and each setter can replace one field afterwards.
 */
package com.valvirex.android.rest.model.sign;

public class SignRequest
{
    private String questionnaireId;

    private String deviceId;

    private int deviceType;

    private String sourceId;

    private int sourceType;

    private String sourceName;

    private String url;


    /**
     * The argument order must match the call in SignParams.toSignParamsJson. A swapped pair of
     * String or int arguments still compiles and silently moves a value into the wrong field.
     */
    public SignRequest( String questionnaireId, String deviceId, int deviceType, String sourceId, int sourceType,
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
}
