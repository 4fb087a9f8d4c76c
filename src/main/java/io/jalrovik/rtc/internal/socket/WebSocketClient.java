/*
 * Wraps an OkHttp WebSocket with a three-state status, delayed reconnects run on a main-thread
 * Handler, and a fallback from a primary URI to a default one. start and connect build or reuse
 * one OkHttpClient and queue a socket. The anonymous WebSocketListener gets OkHttp's callbacks,
 * updates the status, forwards events to SocketListener on the main thread, and then chooses
 * between handleSocketClosed, stop or tryReconnect. The atomic flags retryConnecting,
 * retryInCloseFlag and hasCloseWebsocket stop the close, closing and failure callbacks for one
 * socket from scheduling more than one retry. stop marks a user cancel, which blocks all
 * reconnects until start or reconnect is called.
 */
package io.jalrovik.rtc.internal.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.utils.NetworkUtil;

import io.jalrovik.rtc.internal.manager.SslContextManager;
import io.jalrovik.rtc.internal.model.Networks;

import java.net.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;

import okio.ByteString;

public class WebSocketClient {

    private static final String LOG_TAG = "WebSocket";
    /**
     * The constructor replaces this with a logger named "tag-WebSocket" when a tag is given.
     */
    private Logger logger = Logger.getLogger(LOG_TAG);

    private WebSocket mWebSocket;
    private SocketListener listener;
    /**
     * connect returns early while this is CONNECTED or CONNECTING, which keeps a second socket
     * from opening.
     */
    private ConnectStatus mStatus = ConnectStatus.DISCONNECTED;
    /**
     * Result of the last WebSocket.close call. onFailure treats a failure as expected only when
     * this is true and canceledByUser is also set.
     */
    private boolean closeResult;
    /**
     * Posted with a delay by tryReconnect. It runs connect and then clears both retry flags so the
     * next close or failure can schedule again.
     */
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
            // Cleared once connect has queued the socket. The socket's outcome arrives later in
            // the listener.
            retryConnecting.set(false);
            retryInCloseFlag.set(false);
        }
    };
    private boolean enableReconnect;
    private Lock connectLock;
    /**
     * Set by stop and cleared by start and reconnect. While it is true, tryReconnect does nothing.
     */
    private boolean canceledByUser;
    /**
     * Set when a close callback has already scheduled a retry. onFailure uses it once to skip its
     * own retry.
     */
    private final AtomicBoolean retryInCloseFlag = new AtomicBoolean(false);
    /**
     * True after this client has closed the socket itself. Close callbacks then only mark
     * DISCONNECTED. onOpen resets it.
     */
    private final AtomicBoolean hasCloseWebsocket = new AtomicBoolean(false);
    /**
     * True while a reconnectTask is pending. tryReconnect returns early while it is set.
     */
    private final AtomicBoolean retryConnecting = new AtomicBoolean(false);

    private String wsUrl;
    private Proxy proxy;
    /**
     * Added to the OkHttpClient as an interceptor. onOpen reads the socket's local address from
     * it.
     */
    private LocalAddressInterceptor dns;
    /**
     * Set to null after every close so that connect rebuilds it for the current wsUrl.
     */
    private Request request;
    /**
     * Built on the first connect. Each later connect copies it with the current proxy. release
     * sets it to null.
     */
    private OkHttpClient httpClient;
    /**
     * Raised once per scheduled retry and reset by cancelReconnect. A value of 2 against the
     * primary URI triggers the fallback.
     */
    private int retryCount;
    private Context context;

    private Handler mainHandler;
    /**
     * Null until applySocketUri runs. While it is null, tryReconnect never falls back to a default
     * URI.
     */
    private SocketUri socketUri;

    /**
     * 检查网络是否可用.
     *
     * @return true 可用;false 不可用.
     */
    private boolean isNetworkAvailable() {
        // With no context the network counts as unavailable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From Android Q on, the active Network's capabilities are checked first. NetworkInfo
            // is the fallback when there is no active network or no listed capability matches.
            // Older versions use NetworkInfo only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = connectivityManager.getActiveNetwork();
                if (null == network) {
                    logger.info("network is null ");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // A network that is available but not yet connected also counts.
                    if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isAvailable())) {
                        logger.info("networkType: " + networkInfo.getTypeName());
                        return true;
                    }
                    return false;
                } else {
                    logger.info("networkCapabilities888： ");
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // Any one of these counts as available: the internet capability, or an
                    // Ethernet, Wi-Fi or cellular transport.
                    if (networkCapabilities != null && (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    )) {
                        logger.info("networkCapabilities: " + networkCapabilities);
                        return true;
                    } else {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isAvailable())) {
                            logger.info("networkType90909090: " + networkInfo.getTypeName());
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isAvailable())) {
                    logger.info("networkType: " + networkInfo.getTypeName());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies only the builder's settings. The OkHttpClient and the request are created later, in
     * connect.
     */
    private WebSocketClient(WebSocketClientBuilder clientBuilder) {
        this.wsUrl = clientBuilder.url;
        this.proxy = clientBuilder.proxy;
        this.context = clientBuilder.context;
        this.enableReconnect = clientBuilder.enableReconnect;
        if (!TextUtils.isEmpty(clientBuilder.tag)) {
            this.logger = Logger.getLogger(clientBuilder.tag + "-" + LOG_TAG);
        }
        this.connectLock = new ReentrantLock();
        this.dns = new LocalAddressInterceptor();
        // Bound to the main looper, so posted listener calls and reconnect delays run on the UI
        // thread whatever thread scheduled them.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * OkHttp calls these methods on its own threads. Each one hands its event to SocketListener on
     * the main thread, posting it unless it is already there.
     */
    private final WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            logger.info("onClosed, code : " + code + "， reason : " + reason + ",hasCloseWebsocket: " + hasCloseWebsocket.get());
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnected(code, reason);
                        }
                    });
                } else {
                    listener.onDisconnected(code, reason);
                }
            }
            // A close this client started, through disconnect or handleSocketClosed, ends here
            // without a retry.
            if (hasCloseWebsocket.get()) {
                if (mStatus != ConnectStatus.DISCONNECTED) {
                    setStatus(ConnectStatus.DISCONNECTED);
                }
                return;
            }
            // Recoverable codes schedule a retry. Any other code calls stop, so nothing reconnects
            // until start or reconnect is called.
            if (isRecoverableCode(code)) {
                // Set before the teardown so that an onFailure for the same socket skips its own
                // retry.
                retryInCloseFlag.set(true);
                handleSocketClosed(webSocket, code, reason, SocketStatus.onClosed);
            } else {
                stop();
                mWebSocket = null;
                request = null;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            logger.info("onClosing, code : " + code + "， reason : " + reason + ",hasCloseWebsocket: " + hasCloseWebsocket.get());
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnected(code, reason);
                        }
                    });
                } else {
                    listener.onDisconnected(code, reason);
                }
            }
            if (!hasCloseWebsocket.get()) {
                if (isRecoverableCode(code)) {
                    retryInCloseFlag.set(true);
                    handleSocketClosed(webSocket, code, reason, SocketStatus.onClosing);
                } else {
                    stop();
                    mWebSocket = null;
                    request = null;
                }
            } else if (mStatus != ConnectStatus.DISCONNECTED) {
                setStatus(ConnectStatus.DISCONNECTED);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
            super.onFailure(webSocket, throwable, response);
            logger.info("onFailure, reason : " + throwable.getMessage() + ",response: " + response + ",isWebsocketClose: " + closeResult);
            // A failure after a close that the user requested and that succeeded is expected, so
            // it only settles the status.
            if (closeResult && canceledByUser) {
                if (mStatus != ConnectStatus.DISCONNECTED) {
                    setStatus(ConnectStatus.DISCONNECTED);
                }
            } else {
                if (listener != null) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDisconnected(-1, throwable.getMessage());
                            }
                        });
                    } else {
                        listener.onDisconnected(-1, throwable.getMessage());
                    }
                }
                if (retryInCloseFlag.get()) {
                    logger.info("onFailure retryInCloseFlag");
                    //onClosing 和onFailure 可能同时触发,websocket close 触发onClosing回调完成重连,sock失败的时候会触发onFailure回调,这里确保onfailure只重连一次
                    retryInCloseFlag.set(false);
                    return;
                }
                // Releases the failed socket. Once the status is DISCONNECTED, connect is free to
                // open a new one.
                webSocket.cancel();
                mWebSocket = null;
                request = null;
                setStatus(ConnectStatus.DISCONNECTED);
                // The code stays 0 when there is no HTTP response, such as after a network error,
                // which selects the stepped delay. A handshake response of 500 to 503 selects the
                // linear delay instead.
                int code = 0;
                if (response != null) {
                    code = response.code();
                }
                tryReconnect(code);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            logger.info("onMessage : " + text);
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTextMessage(text);
                        }
                    });
                } else {
                    listener.onTextMessage(text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            logger.info("onMessage, bytes.size : " + bytes.size());
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBytesMessage(bytes);
                        }
                    });
                } else {
                    listener.onBytesMessage(bytes);
                }
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            logger.info("onOpen, response : " + response.message());
            // sendText and sendBytes need both this socket and the CONNECTED status.
            mWebSocket = webSocket;
            setStatus(ConnectStatus.CONNECTED);
            // Cleared so that the next close callback is treated as a remote close again.
            hasCloseWebsocket.set(false);
            // Resets retryCount and drops any pending reconnectTask, so a later drop starts over
            // at the shortest delay.
            cancelReconnect();

            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The network type and local address are read when the posted task
                            // runs, not when the socket opened.
                            int type = Networks.getNetworkType(context);
                            String hostAddress = dns.getLocalAddress().getHostAddress();
                            listener.onConnected(type, hostAddress);
                        }
                    });
                } else {
                    int type = Networks.getNetworkType(context);
                    String hostAddress = dns.getLocalAddress().getHostAddress();
                    listener.onConnected(type, hostAddress);
                }
            }
        }
    };

    /**
     * Tears down a socket that is closing and schedules a new connection. It cancels the pending
     * task and all in-flight calls, closes and cancels the socket, marks DISCONNECTED and calls
     * tryReconnect with the close code.
     */
    private void handleSocketClosed(WebSocket webSocket, int code, String reason, SocketStatus status) {
        logger.info("retryConnectWebsocketInternal " + "code: " + code + ",reason: " + reason + ",status: " + status);
        if (SocketStatus.onClosing.equals(status) || SocketStatus.onClosed.equals(status)) {
            mainHandler.removeCallbacks(reconnectTask);
            // Cleared so that tryReconnect below does not return early because of an older pending
            // flag.
            retryConnecting.set(false);
            if (httpClient != null) {
                httpClient.dispatcher().cancelAll();
            }
            closeResult = webSocket.close(code, reason);
            // Set so that the second close callback for this socket does nothing more.
            hasCloseWebsocket.set(true);
            logger.info("retryConnectForWebsocketInternal isclose: " + closeResult);
            webSocket.cancel();
            mWebSocket = null;
            request = null;
            setStatus(ConnectStatus.DISCONNECTED);
            tryReconnect(code);
        }
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public boolean isConnected() {
        return mStatus == ConnectStatus.CONNECTED;
    }

    private synchronized void setStatus(ConnectStatus status) {
        logger.info("setStatus, status : " + status);
        this.mStatus = status;
    }

    /**
     * Public retry entry point. It clears the user cancel, closes a live connection first only
     * when closeFirst is true, and schedules through tryReconnect with code 0.
     */
    public void reconnect(boolean closeFirst) {
        // The count restarts only when no primary URI or proxy is configured. Otherwise the count
        // that leads to the fallback is kept.
        if (socketUri != null && socketUri.getTcpSpeedUri() == null && socketUri.getTcpSpeedProxy() == null) {
            retryCount = 0;
        }
        canceledByUser = false;
        // Without closeFirst a CONNECTED client stays connected. The scheduled task then finds it
        // CONNECTED and connect returns.
        if (isConnected() && closeFirst) {
            disconnect();
        }
        tryReconnect(0);
    }

    private void tryReconnect(int code) {
        logger.info("tryReconnect, enableReconnect : " + enableReconnect + ", canceledByUser : " + canceledByUser + ", retryConnectIng: " + retryConnecting.get());
        // A pending retry absorbs this request. If the client is not connected, the flag is
        // cleared so that the next call schedules again.
        if (retryConnecting.get()) {
            if (!isConnected()) {
                retryConnecting.set(false);
            }
            return;
        }
        mainHandler.removeCallbacks(reconnectTask);
        // Retries are blocked when reconnect was disabled in the builder or the user called stop.
        if (!enableReconnect | canceledByUser) {
            return;
        }
        // While offline nothing is scheduled and retryConnecting stays false. A later reconnect,
        // start or send starts over.
        if (NetworkUtil.isNetworkUnavailable(context)) {
            return;
        }
        // Two retries are scheduled against the primary URI, which raises retryCount to 1 and then
        // 2. On the third failure, while wsUrl still equals that URI, the client switches to the
        // default URI and proxy and restarts at once. retryCount is not reset here, and
        // onDisconnected(-2) is called on the current thread.
        if (retryCount >= 2 && socketUri != null && socketUri.getTcpSpeedUri() != null && socketUri.getTcpSpeedUri().toString().equals(wsUrl)) {
            //use default
            this.proxy = socketUri.getDefaultProxy();
            changeWsUrl(socketUri.getDefaultUri().toString(), true);
            if (listener != null) {
                listener.onDisconnected(-2, "tcp speed up failed");
            }
        } else {
            // The pre-increment makes the first retry use count 1. With code 0, counts 1, 2 and 3
            // wait 0, 1 and 2 seconds.
            mainHandler.postDelayed(reconnectTask, getRetryDelay(++retryCount, code));
            retryConnecting.set(true);
        }
    }

    /**
     * Called from onOpen and from disconnect.
     */
    private void cancelReconnect() {
        logger.info("cancelReconnect");
        mainHandler.removeCallbacks(reconnectTask);
        this.retryCount = 0;
        retryConnecting.set(false);
    }

    /**
     * Shuts down the dispatcher's executor and drops the client. A later connect builds a fresh
     * OkHttpClient.
     */
    public void release() {
        logger.info("release");
        if (httpClient != null) {
            httpClient.dispatcher().executorService().shutdown();
            httpClient = null;
        }
    }

    /**
     * The whole text is logged. When the send is skipped, or send returns false because the socket
     * is closing or its queue is full, a reconnect is attempted and no error is reported.
     */
    public void sendText(String text) {
        logger.info("sendMessage text: " + text);
        boolean sendResult = false;
        if (mWebSocket != null && isConnected()) {
            sendResult = mWebSocket.send(text);
        }

        if (!sendResult) {
            if (!canceledByUser && enableReconnect) {
                tryReconnect(0);
            }
        }
    }

    /**
     * Unlike sendText, this skips its own checks. tryReconnect still refuses when reconnect is
     * disabled or the user cancelled.
     */
    public void sendBytes(ByteString bytes) {
        boolean sendResult = false;
        if (mWebSocket != null && isConnected()) {
            sendResult = mWebSocket.send(bytes);
        }
        if (!sendResult) {
            tryReconnect(0);
        }
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    /**
     * canceledByUser and closeResult are reset first, so a failure after a restart is not mistaken
     * for the user's own close.
     */
    public void start() {
        logger.info("start");
        canceledByUser = false;
        closeResult = false;
        connect();
    }

    public void stop() {
        logger.info("stop");
        // A second stop on a client that is already stopped and disconnected returns early.
        if (canceledByUser && mStatus == ConnectStatus.DISCONNECTED) {
            return;
        }
        // Set before disconnect so that the close and failure callbacks it causes do not
        // reconnect.
        canceledByUser = true;
        disconnect();
    }

    public void changeSocketUri(SocketUri socketUri) {
        applySocketUri(socketUri, true);
    }

    /**
     * Uses the primary URI only when both its URI and proxy are set, and otherwise defaultUri with
     * defaultProxy. In that second case getDefaultUri must not be null, because toString is called
     * on it.
     */
    public void applySocketUri(SocketUri socketUri, boolean reconnect) {
        logger.info("changeWsUrl, pushUri : " + socketUri + " , reconnect: " + reconnect);
        this.socketUri = socketUri;
        if (socketUri.getTcpSpeedUri() != null && socketUri.getTcpSpeedProxy() != null) {
            //use speed
            this.proxy = socketUri.getTcpSpeedProxy();
            changeWsUrl(socketUri.getTcpSpeedUri().toString(), reconnect);
        } else {
            //use default
            this.proxy = socketUri.getDefaultProxy();
            changeWsUrl(socketUri.getDefaultUri().toString(), reconnect);
        }
    }

    private void changeWsUrl(String wsUrl, boolean reconnect) {
        logger.info("changeWsUrl, url : " + wsUrl + ",mStatus: " + mStatus + ",mWsUrl: " + this.wsUrl + " , reconnect: " + reconnect);
        // When the URL is unchanged and the client is CONNECTED or CONNECTING, the current
        // connection is kept. A CONNECTED client asked to move to the same URL therefore does
        // nothing.
        if (null != wsUrl && null != mStatus && wsUrl.equals(this.wsUrl) && (mStatus == ConnectStatus.CONNECTED || mStatus == ConnectStatus.CONNECTING)) {
            //这边不需要重连
            logger.info("changeWsUrl but not need to retryconnect ws");
        } else {
            this.wsUrl = wsUrl;
            // An empty URL keeps the old request. connect then marks DISCONNECTED and returns,
            // because wsUrl is empty.
            if (!TextUtils.isEmpty(this.wsUrl)) {
                this.request = new Request.Builder().url(this.wsUrl).build();
            }
            if (reconnect) {
                // stop closes the old socket first. start then clears canceledByUser again and
                // connects with the proxy the caller has already stored.
                if (mStatus != ConnectStatus.DISCONNECTED) {
                    stop();
                }
                start();
            }
        }
    }


    private synchronized void connect() {
        logger.info("connect, status : " + mStatus + "，mWsUrl: " + wsUrl);
        // Without a URL nothing is opened and no retry is scheduled.
        if (TextUtils.isEmpty(wsUrl)) {
            setStatus(ConnectStatus.DISCONNECTED);
            return;
        }

        // This guard is what makes a stray reconnectTask harmless once the client has connected.
        if (mStatus == ConnectStatus.CONNECTED || mStatus == ConnectStatus.CONNECTING) {
            return;
        }

        if (httpClient == null) {
            // The pool keeps at most one idle connection, for up to 30 minutes.
            ConnectionPool connectionPool = new ConnectionPool(1, 30, TimeUnit.MINUTES);
            // The 10-second ping interval makes OkHttp fail the socket through onFailure when a
            // pong does not come back. Connect, read and write each time out after 5 seconds.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectionPool(connectionPool)
                    .followSslRedirects(true)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                    .dns(Dns.SYSTEM)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .pingInterval(10, TimeUnit.SECONDS)
                    .addInterceptor(dns)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .proxy(proxy); //代理
            // Trust-plus takes precedence over native trust. With neither enabled, OkHttp's
            // default socket factory stays and only the hostname verifier is replaced.
            if (SslContextManager.getInstance().getTrustPlusEnabled()) {
                builder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                builder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory());
            } else if (SslContextManager.getInstance().getNativeTrustEnabled()) {
                builder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                builder.sslSocketFactory(SslContextManager.getInstance().getSslSocketFactory());
            } else {
                builder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
            }
            this.httpClient = builder.build();
            this.httpClient = builder.build();
        } else {
            // On later connects, in-flight calls are cancelled and the client is copied with the
            // current proxy. newBuilder shares the connection pool and the dispatcher.
            httpClient.dispatcher().cancelAll();
            httpClient = httpClient.newBuilder()
                    .proxy(proxy) //代理
                    .build();
        }
        // request is null after any close, so it is rebuilt here from the current wsUrl.
        if (request == null) {
            this.request = new Request.Builder().url(wsUrl).build();
        }

        try {
            // The lock is held only while the socket is queued. newWebSocket returns at once and
            // its outcome arrives in webSocketListener.
            connectLock.lockInterruptibly();
            setStatus(ConnectStatus.CONNECTING);
            logger.info("connect, url : " + (this.request != null ? this.request.url() : null));
            if (this.request != null) {
                httpClient.newWebSocket(request, webSocketListener);
            }
        } catch (Exception exception) {
            setStatus(ConnectStatus.DISCONNECTED);
            tryReconnect(0);
            logger.info("connect failure : " + exception.getMessage());
            exception.printStackTrace();
        } finally {
            connectLock.unlock();
        }
    }

    private synchronized void disconnect() {
        logger.info("disconnect, status : " + mStatus);
        // Runs before the status check, so even a client that is already disconnected drops its
        // scheduled reconnect and resets retryCount.
        cancelReconnect();
        if (mStatus == ConnectStatus.DISCONNECTED) {
            return;
        }
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
        if (mWebSocket != null) {
            // Sends close code 1000 with reason SUCCESS. hasCloseWebsocket then makes the close
            // callbacks that follow skip their retry.
            closeResult = mWebSocket.close(CloseStatus.SUCCESS.getCode(), CloseStatus.SUCCESS.name());
            hasCloseWebsocket.set(true);
            logger.info("isClosed : " + closeResult);
        }

        // The status becomes DISCONNECTED at once, before OkHttp reports the close.
        setStatus(ConnectStatus.DISCONNECTED);
    }

    /**
     * 获取重连的时间
     *
     * @param retryCount 重连的次数
     * @param code       断开的状态码，500~503 时按次数线性增长，最多 30 秒
     * @return long 单位：毫秒
     */
    private long getRetryDelay(int retryCount, int code) {
        int delayTimes;
        switch (code) {
            case 500:
            case 501:
            case 502:
            case 503:
                // For example, counts 1, 2, 3 and 4 give 10, 20, 30 and 30 seconds.
                delayTimes = retryCount * 10;
                if (delayTimes > 30) {
                    delayTimes = 30;
                }
                break;
            default:
                // Any other code, including 0 when there was no response, waits 0, 1, 2, 4, 6 and
                // 8 seconds, then 10 seconds from the seventh retry on.
                switch (retryCount) {
                    case 1:
                        delayTimes = 0;
                        break;
                    case 2:
                        delayTimes = 1;
                        break;
                    case 3:
                        delayTimes = 2;
                        break;
                    case 4:
                        delayTimes = 4;
                        break;
                    case 5:
                        delayTimes = 6;
                        break;
                    case 6:
                        delayTimes = 8;
                        break;
                    default:
                        delayTimes = 10;
                        break;
                }
                break;
        }
        logger.info("getRetryDelay, retryCount : " + retryCount + ",delayTimes: " + delayTimes + ",code: " + code);
        // Converts seconds to the milliseconds that postDelayed expects. The largest result is
        // 30000.
        return delayTimes * 1000;
    }

    /**
     * Close codes that lead to a retry: 1000 (normal closure), 1002 (protocol error), 1006
     * (abnormal closure) and the listed 4xxx application codes. Any other code stops the client.
     */
    private boolean isRecoverableCode(int code) {
        return code == 4005
                || code == 4002
                || code == 1000
                || code == 1002
                || code == 1006
                || code == 4011
                || code == 4020
                || code == 4021;
    }

    /**
     * Events from webSocketListener are delivered on the main thread. onConnected receives the
     * network type and the socket's local address.
     */
    public interface SocketListener {

        void onConnected(int connectNetChannel, String connectHostAddress);

        /**
         * code is the close code, or -1 after a failure (with the exception message), or -2 when
         * the client falls back from the primary URI.
         */
        void onDisconnected(int code, String reason);

        void onTextMessage(String text);

        void onBytesMessage(ByteString bytes);
    }

    /**
     * 连接状态
     */
    enum ConnectStatus {
        DISCONNECTED,
        CONNECTING,
        CONNECTED;
    }

    /**
     * socket状态
     */
    enum SocketStatus {
        onOpen,
        onMessage,
        onClosing,
        onClosed,
        onFailure;
    }

    /**
     * disconnect sends SUCCESS's code, 1000, as its close code.
     */
    enum CloseStatus {
        SUCCESS(1000),
        FAILURE(1001);
        private int code;

        CloseStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Collects the constructor's settings. Reconnect is on unless disabled. url, proxy and tag may
     * stay null. Without a url, connect does nothing until a URI is applied.
     */
    public static final class WebSocketClientBuilder {
        private String url;
        private Proxy proxy;
        private boolean enableReconnect = true;
        private Context context;
        private String tag;

        public WebSocketClientBuilder(Context context) {
            this.context = context;
        }

        public WebSocketClient build() {
            return new WebSocketClient(this);
        }

        public WebSocketClientBuilder setEnableReconnect(boolean enableReconnect) {
            this.enableReconnect = enableReconnect;
            return this;
        }

        public WebSocketClientBuilder setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public WebSocketClientBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public WebSocketClientBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

}
