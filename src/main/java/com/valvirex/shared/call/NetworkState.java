/*
 * An immutable snapshot of the network that crosses process boundaries as a Parcel, so
 * writeToParcel and the Parcel constructor must keep the same field order. The nested
 * MobileNetworkClass maps TelephonyManager network types to the int generation stored in
 * mobileClass. UN_KNOWN is the only type that isActive reports as inactive.
 */
package com.valvirex.shared.call;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

/**
 * The device's active network as the network module last saw it: its kind, the local IP address,
 * the Wi-Fi SSID and, on mobile data, the generation of the mobile network.
 */
public class NetworkState implements Parcelable {

    /**
     * Sent through the Parcel by name, so renaming or removing a constant breaks the reading of
     * values written under the old name; valueOf throws on a name it does not know.
     */
    public enum NetworkType {
        MOBILE,
        WIFI,
        ETHERNET,
        UN_KNOWN
    }

    /**
     * Mobile network generations, from unknown up to 5G; a wired network counts as the top class.
     */
    public static class MobileNetworkClass {
        /**
         * Ordered so that a higher value is a newer generation; these values are what mobileClass
         * holds and what gets parcelled.
         */
        public static final int CLASS_UNKNOWN = 0;
        public static final int CLASS_2_G = 1;
        public static final int CLASS_3_G = 2;
        public static final int CLASS_4_G = 3;
        public static final int CLASS_5_G = 4;

        /**
         * The generation of a TelephonyManager network type (NetworkInfo's subtype).
         */
        public static int getNetworkClass(Context context, int networkType) {
            // For example, NETWORK_TYPE_HSPAP falls in the 3G group and returns 2, and
            // NETWORK_TYPE_LTE returns 3.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return CLASS_2_G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return CLASS_3_G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return CLASS_4_G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return CLASS_5_G;
                // Any type not listed above, such as NETWORK_TYPE_UNKNOWN, gives CLASS_UNKNOWN
                // (0).
                default:
                    return CLASS_UNKNOWN;
            }
        }
    }

    private final NetworkType type;
    private final String ipAddr;
    private final String ssid;
    private final int mobileClass;

    public NetworkState(NetworkType type, String ipAddr, String ssid, int mobileClass) {
        this.type = type;
        this.ipAddr = ipAddr;
        this.ssid = ssid;
        this.mobileClass = mobileClass;
    }

    /**
     * For states without a mobile generation; mobileClass becomes CLASS_UNKNOWN (0).
     */
    public NetworkState(NetworkType type, String ipAddr, String ssid) {
        this(type, ipAddr, ssid, MobileNetworkClass.CLASS_UNKNOWN);
    }

    protected NetworkState(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the write order: type name,
        // IP, SSID, then mobile class.
        this(NetworkType.valueOf(in.readString()), in.readString(), in.readString(), in.readInt());
    }

    public NetworkType getType() {
        return type;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    /**
     * False only for the unknown state, which stands for "no usable network".
     */
    public boolean isActive() {
        return type != NetworkType.UN_KNOWN;
    }

    @Override
    public String toString() {
        return "NetworkState{type=" + type + ", ipAddr=" + ipAddr + ", ssid=" + ssid + ", mobileClass=" + mobileClass + "}";
    }

    public static final Creator<NetworkState> CREATOR = new Creator<NetworkState>() {
        @Override
        public NetworkState createFromParcel(Parcel in) {
            return new NetworkState(in);
        }

        @Override
        public NetworkState[] newArray(int size) {
            return new NetworkState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must be non-null here because name() is called on it; the strings may be null, and
        // Parcel writes them and reads them back as null.
        dest.writeString(type.name());
        dest.writeString(ipAddr);
        dest.writeString(ssid);
        dest.writeInt(mobileClass);
    }
}
