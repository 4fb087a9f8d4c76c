/*
 * Protocol version reply that defaults its type to StreamCode.DOCK_DT_PROTOCOL_VERSION_RESPONSE,
 * its inherited errorCode to 0 and dockVersion to a fixed string. It is Parcelable through Java
 * serialization of the whole object.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

/**
 * 协议版本检查返回
 */
public class ProtocolVersionCheckResponse extends BaseResponse implements Parcelable {

    private String dockVersion;

    /**
     * These defaults hold until the setters replace them, and a deserialized copy keeps the values
     * that were written rather than these defaults.
     */
    public ProtocolVersionCheckResponse() {
        this.type = StreamCode.DOCK_DT_PROTOCOL_VERSION_RESPONSE;
        this.dockVersion = "1.0.0";
        this.errorCode = 0;
    }

    public String getDockVersion() {
        return dockVersion;
    }

    public void setDockVersion(String dockVersion) {
        this.dockVersion = dockVersion;
    }

    /**
     * createFromParcel must read exactly what writeToParcel wrote: one serialized object, cast
     * back to this class.
     */
    public static final Creator<ProtocolVersionCheckResponse> CREATOR = new Creator<ProtocolVersionCheckResponse>() {
        public ProtocolVersionCheckResponse createFromParcel(Parcel source) {
            return (ProtocolVersionCheckResponse)source.readSerializable();
        }

        public ProtocolVersionCheckResponse[] newArray(int size) {
            return new ProtocolVersionCheckResponse[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }
    public int describeContents() {
        return 0;
    }
}
