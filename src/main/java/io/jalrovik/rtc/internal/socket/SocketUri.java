/*
 * Holds where a push socket connects: a primary URI with its proxy, a default URI with its proxy,
 * plus a user id and a device type. It is a mutable bean with no checks, so any field may be null
 * or zero until set. WebSocketClient uses the primary pair only when both its URI and its proxy
 * are non-null, and otherwise uses the default pair.
 */
package io.jalrovik.rtc.internal.socket;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;

public class SocketUri {

    private long userId;

    /**
     * Primary target. WebSocketClient switches away from it to defaultUri once two retries have
     * already been scheduled against it.
     */
    private URI tcpSpeedUri;
    private Proxy tcpSpeedProxy;
    /**
     * 默认的connServer，作为tcp speed无效或者重试失败后fallback的备用
     */
    private URI defaultUri;
    private Proxy defaultProxy;

    private int deviceType;

    public Proxy getDefaultProxy() {
        return defaultProxy;
    }

    public URI getDefaultUri() {
        return defaultUri;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Proxy getTcpSpeedProxy() {
        return tcpSpeedProxy;
    }

    public URI getTcpSpeedUri() {
        return tcpSpeedUri;
    }

    public long getUserId() {
        return userId;
    }

    public void setDefaultProxy(Proxy defaultProxy) {
        this.defaultProxy = defaultProxy;
    }

    public void setDefaultUri(URI defaultUri) {
        this.defaultUri = defaultUri;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setTcpSpeedProxy(Proxy tcpSpeedProxy) {
        this.tcpSpeedProxy = tcpSpeedProxy;
    }

    public void setTcpSpeedUri(URI tcpSpeedUri) {
        this.tcpSpeedUri = tcpSpeedUri;
    }

    /**
     * Pushes to the default URI through the HTTP proxy at host:port. The default URI without a
     * proxy stays the fallback when the proxied connection keeps failing.
     */
    public void setProxy(String host, int port) {
        // The proxy address is created unresolved, so no name lookup happens here.
        this.tcpSpeedProxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        // Copies whatever defaultUri holds at this moment, so setDefaultUri must be called first.
        // A later change to defaultUri does not reach this field.
        this.tcpSpeedUri = defaultUri;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SocketUri{" +
                "tcpSpeedUri=" + tcpSpeedUri +
                ", tcpSpeedProxy=" + tcpSpeedProxy +
                ", defaultUri=" + defaultUri +
                ", defaultProxy=" + defaultProxy +
                ", deviceType=" + deviceType +
                ", userId=" + userId +
                '}';
    }
}
