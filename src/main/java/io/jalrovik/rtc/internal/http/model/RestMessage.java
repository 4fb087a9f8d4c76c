/*
 * Carries a REST error or status message: user-facing text, an error code kept as a String, and
 * optional developer detail and extra info. The only constructor requires userMessage and
 * errorCode. developerMessage and moreInfo stay null until their setters are called, and toString
 * then prints them as 'null'.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class RestMessage {

    private String developerMessage;
    private String userMessage;
    private String errorCode;
    private String moreInfo;

    /**
     * No no-argument constructor is declared, so every instance must be built with these two
     * values, which may themselves be null.
     */
    public RestMessage(String userMessage, String errorCode) {
        this.userMessage = userMessage;
        this.errorCode = errorCode;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setDeveloperMessage(String developerMessage) {
        this.developerMessage = developerMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    @Override
    public String toString() {
        return "RestMessage{" +
                "developerMessage='" + developerMessage + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", moreInfo='" + moreInfo + '\'' +
                '}';
    }
}
