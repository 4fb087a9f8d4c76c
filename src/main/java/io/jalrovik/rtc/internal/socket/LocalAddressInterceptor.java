package io.jalrovik.rtc.internal.socket;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Notes, for each request it passes, the local address from which this device reaches the
 * request's host: the route a connected UDP socket picks, which sends no packet. WebSocketClient
 * reports it as the device's inner IP once a socket is open. Until a route is found it is the
 * wildcard address 0.0.0.0.
 */
class LocalAddressInterceptor implements Interceptor {

    private volatile InetAddress localAddress = new InetSocketAddress(0).getAddress();

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.connect(new InetSocketAddress(url.host(), url.port()));
            localAddress = socket.getLocalAddress();
        } catch (IOException | RuntimeException e) {
            // no route to the host: the last address found stays
        }
        return chain.proceed(chain.request());
    }

    InetAddress getLocalAddress() {
        return localAddress;
    }
}
