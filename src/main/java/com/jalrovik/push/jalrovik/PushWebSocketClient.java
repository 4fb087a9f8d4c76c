/*
 * Opens OkHttp WebSocket connections and sends asynchronous GET requests through one shared
 * client. The client's socket factory hands out sockets from the platform default SSL socket
 * factory. connect and requestAsync each build a request from a URL and return at once. Results
 * arrive later on OkHttp callback threads and are only logged, so nothing reaches the caller. The
 * socket field is read in onOpen to log the local address whenever it is non-null.
 */
package com.jalrovik.push.jalrovik;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class PushWebSocketClient {
    private static final String TAG = "c";

    private Socket socket;

    private OkHttpClient httpClient;

    public PushWebSocketClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Writes and reads time out after 5 seconds and connects after 10. Every connection this
        // client opens, for both the WebSocket and the GET, takes its socket from
        // SslSocketFactory.
        httpClient = builder.writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .socketFactory(new SslSocketFactory()) // 设置Socket工厂封装类
                .build();
    }

    /**
     * Returns as soon as the handshake is started. The WebSocket handle returned by newWebSocket
     * is not kept, so nothing in this class sends on it or closes it.
     */
    public void connect(String url) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.i(TAG, "websocket.onClosed, code : " + code + ", reason : " + reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.i(TAG, "websocket.onClosing, code : " + code + ", reason : " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                // response is null when no HTTP response was received, and the concatenation then
                // prints "null". Passing t as the third argument makes Log append its stack trace.
                Log.i(TAG, "websocket.onFailure, " + response, t);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.i(TAG, "websocket.onMessage, text : " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                Log.i(TAG, "websocket.onMessage, bytes : " + bytes.toString());
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Guards against a null field, since getLocalAddress on the socket gives the local
                // IP of the connection.
                if (socket != null) {
                    Log.i(TAG, "websocket.onOpen : " + socket.getLocalAddress().getHostAddress()); //这里可以打印出建立连接的Local IP。
                }
                Log.i(TAG, "websocket.onOpen, response : " + response);
            }
        });
    }

    /**
     * enqueue runs the call on OkHttp's dispatcher threads, so this method never blocks and never
     * reports the outcome to its caller.
     */
    public void requestAsync(String url) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "asyncGet.onFailure, message : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "asyncGet.onResponse, response : " + response);
                // Closing the response releases its body and underlying connection, which is
                // required because the body is never read here.
                response.close();
            }
        });
    }

    /**
     * 委托给默认SSLSocketFactory的Socket工厂
     */
    class SslSocketFactory extends SocketFactory {

        /**
         * OkHttp asks for an unconnected socket through this no-argument form and connects it
         * itself. Every overload returns a socket from SSLSocketFactory.getDefault(), regardless
         * of the URL scheme.
         */
        @Override
        public Socket createSocket() throws IOException {
            Socket sslSocket = SSLSocketFactory.getDefault().createSocket();
            return sslSocket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            // This form and the ones below return a socket already connected to the given host or
            // address and port.
            Socket sslSocket = SSLSocketFactory.getDefault().createSocket(host, port);
            return sslSocket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port) throws IOException {
            Socket sslSocket = SSLSocketFactory.getDefault().createSocket(address, port);
            return sslSocket;

        }

        @Override
        public Socket createSocket(String host, int port, InetAddress clientAddress, int clientPort) throws IOException, UnknownHostException {
            // Also binds the local side to clientAddress and clientPort before connecting.
            Socket sslSocket = SSLSocketFactory.getDefault().createSocket(host, port, clientAddress, clientPort);
            return sslSocket;

        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort) throws IOException {
            Socket sslSocket = SSLSocketFactory.getDefault().createSocket(address, port, clientAddress, clientPort);
            return sslSocket;
        }
    }
}
