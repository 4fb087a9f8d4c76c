package io.jalrovik.rtc.internal.model;

import java.net.InetAddress;

/**
 * The connection Networks.parse reads: the ConnectivityManager type, the local IPv4 address and
 * the MAC of its interface.
 */
public class NetworkState {

    public static final NetworkState NO_NETWORK = new NetworkState(Networks.TYPE_NONE, null, Networks.MAC_UNAVAILABLE);

    private final int type;
    private final InetAddress address;
    private final byte[] mac;

    public NetworkState(int type, InetAddress address, byte[] mac) {
        this.type = type;
        this.address = address;
        this.mac = mac;
    }
}
