/*
 * Keeps one WebSocket for instant messages, forwarding each received text frame to
 * SharedMessageObserver and reporting connect and disconnect there as a boolean state. A heartbeat
 * runs as a self-rescheduling task on a main-looper Handler. Any incoming frame and onConnected
 * set receivedPong, and each check clears it before pinging, so a check that finds it still false
 * means nothing arrived since the last ping, and disconnect() is called. init creates the client
 * once and the handler on every call. Until init runs, the connection calls and the heartbeat do
 * nothing, because each checks for null first. getInstance returns a shared instance, created when
 * the holder class is first loaded.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * 实时通讯管理类
 */
public class ImManager extends EventRouter implements WebSocketClient.SocketListener {
    /**
     * Each heartbeat check runs 20 s after the previous one and sends a ping, so some frame must
     * arrive within 20 s of each ping.
     */
    private final static String TAG = "ImManager";

    private final static int PING_INTERVAL_MS = 20 * 1000;
    private final Logger logger = Logger.getLogger(TAG);
    private WebSocketClient client;
    /**
     * Set true on every connect, so the first check after connecting passes and sends the first
     * ping; reset() sets it false.
     */
    private AtomicBoolean receivedPong = new AtomicBoolean(false);
    /**
     * Null until init, so schedulePing and cancelPing do nothing before init.
     */
    private Handler handler;
    /**
     * One Runnable instance is kept so that removeCallbacks matches the task that postDelayed
     * queued; a fresh lambda on each post would not be found and removed.
     */
    private Runnable pingTask = this::checkHeartbeat;

    public ImManager() {
    }

    /**
     * Each passing check calls this again, so checks keep chaining every PING_INTERVAL_MS until
     * cancelPing removes the queued one.
     */
    private void schedulePing() {
        if (handler != null) {
            handler.postDelayed(pingTask, PING_INTERVAL_MS);
        }
    }

    private void cancelPing() {
        if (handler != null) {
            handler.removeCallbacks(pingTask);
        }
    }

    /**
     * The holder is loaded only on the first getInstance call, so INSTANCE is built lazily by
     * class initialisation.
     */
    private static class InstanceHolder {
        private static final ImManager INSTANCE = new ImManager();

        static ImManager get() {
            return INSTANCE;
        }
    }

    public static ImManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Forwards the raw frame text unparsed, tagged IM_RECEIVE_MESSAGE.
     */
    private void dispatchImMessage(String data) {
        Message msg = Message.obtain();
        msg.what = Event.IM_RECEIVE_MESSAGE.getValue();
        msg.obj = data;
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    private void notifyConnectState(boolean connected) {
        Message msg = Message.obtain();
        msg.what = Event.IM_CONNECT_STATE.getValue();
        // The boolean is autoboxed into obj, so receivers must read it as a Boolean.
        msg.obj = connected;
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    /**
     * Trace: connect at 0 s sets the flag; the check at 20 s passes, clears it and pings; a reply
     * at 25 s sets it again; the check at 40 s passes. If nothing arrives between 20 s and 40 s,
     * the 40 s check fails and the socket is dropped.
     */
    private void checkHeartbeat() {
        logger.info("isReceivePong: " + receivedPong.get());
        if (receivedPong.get()) {
            // Cleared before the ping goes out, so only a frame arriving after this ping can pass
            // the next check.
            receivedPong.set(false);
            String json = "{\"type\":0,\"body\":{\"data\":\"ping\"}}";
            sendText(json);
            schedulePing();
        } else {
            // Removes any queued check, so no further check runs before the next onConnected
            // schedules one.
            cancelPing();
            //收不到pong，表明可能本机的网络连接有问题，需要重连socket
            disconnect();
        }
    }

    public void disconnect() {
        if (client != null) {
            client.reconnect(false);
        }
    }

    public void disconnectWithFlag(boolean apply) {
        if (client != null) {
            client.reconnect(apply);
        }
    }

    public void connect() {
        if (client != null) {
            client.release();
        }
    }

    /**
     * 用于发送IM消息
     */
    public void sendText(String msg) {
        // The message is logged even when there is no client. The newline is appended to every
        // outgoing text, including the heartbeat ping.
        logger.info("send message: " + msg);
        if (client != null) {
            client.sendText(msg + "\n");
        }
    }

    public void connectRequest(SocketUri socketUri) {
        if (client != null) {
            client.changeSocketUri(socketUri);
        }
    }

    public void release() {
        if (client != null) {
            client.stop();
        }
    }

    @Override
    public void onBytesMessage(ByteString data) {
        // A binary frame counts as a reply too, as any text frame does.
        receivedPong.set(true);
    }

    @Override
    public void onTextMessage(String message) {
        // Every text frame counts as a heartbeat reply, and the server's reply to the ping is also
        // forwarded as an IM message below.
        receivedPong.set(true);
        dispatchImMessage(message);
    }

    @Override
    public void onConnected(int networkType, String ip) {
        logger.info("onConnected networkType: " + networkType + ",ip: " + ip);
        // Setting the flag lets the first check after a connect pass even though no ping has been
        // sent yet.
        receivedPong.set(true);
        schedulePing();
        notifyConnectState(true);
    }

    @Override
    public void onDisconnected(int code, String reason) {
        logger.info("onDisconnected code: " + code + ",msg: " + reason);
        // Stops the heartbeat while the socket is down, so a failed check cannot call disconnect
        // again.
        cancelPing();
        notifyConnectState(false);

    }

    @Override
    protected void processMessage(Message message) {
        // No event is handled here; every id falls to the default branch.
        Event eventId = Event.valueOf(message.what);
        switch (eventId) {
            default:
                break;
        }
    }

    /**
     * @param url WebSocket连接地址
     */
    public void connectUrl(String url) {
        // URI.create throws IllegalArgumentException for a malformed url, before any socket call
        // is made.
        SocketUri socketUri = new SocketUri();
        socketUri.setDefaultUri(URI.create(url));
        connectRequest(socketUri);
    }

    /**
     * Clearing the flag and cancelling the check before stopping the client means no queued check
     * fires against the stopped client.
     */
    public void reset() {
        receivedPong.set(false);
        cancelPing();
        release();
    }

    public void init(Context context) {
        if (client == null) {
            client = new WebSocketClient.WebSocketClientBuilder(context)
                    .setEnableReconnect(true)
                    .setTag(TAG)
                    .build();
            client.setListener(this);
        }
        // Runs on every init call, replacing the handler; a check already queued on the old
        // handler is not removed by cancelPing through the new one.
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }
}
