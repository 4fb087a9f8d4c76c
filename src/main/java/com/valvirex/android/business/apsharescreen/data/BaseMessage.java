/*
 * Carries a message type, text and action string between components, and implements Parcelable by
 * writing the whole object through Java serialization rather than field by field. writeToParcel
 * and CREATOR must stay paired: one writes with writeSerializable, the other reads with
 * readSerializable and casts the result back to BaseMessage.
 */
package com.valvirex.android.business.apsharescreen.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Handler使用Message
 */
public class BaseMessage implements Parcelable, Serializable {


    public static final int MSG_FROM_SEND = 1;
    public static final int MSG_FROM_RECV = 2;

    private int type;
    /**
     * Starts as an empty string, so getMsg and toString see null only if setMsg or the
     * three-argument constructor passes null.
     */
    private String msg = "";
    private String action;
    /**
     * No constructor sets this, so it stays 0 until setActionType is called, and toString leaves
     * it out.
     */
    private int actionType;

    public int describeContents() {

    return 0;

}
    public BaseMessage()
    {

    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }


    public BaseMessage(int type , String action){
        this.type = type;
        this.action = action;
        this.msg = "";
    }
    public BaseMessage(int type , String msg, String action){
        this.type = type;
        this.msg = msg;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getActionType() {

        return actionType;
    }

    public String
    getMsg()
    {
        return msg;
    }
    public int getType(){
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
    @Override
    public String toString() {
        return "BaseMessage{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    /**
     * Because the parcel holds a serialized object, every field added here must itself be
     * serializable, or writing the parcel fails.
     */
    public static final Parcelable.Creator<BaseMessage> CREATOR = new Parcelable.Creator<BaseMessage>() {
        public BaseMessage createFromParcel(Parcel in) {
            return (BaseMessage)in.readSerializable();
        }

        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
}
