/*
 * Runs the whiteboard WebSocket. The first connect after connectRequest sends an open request, and
 * later reconnects send a refresh. Incoming text is read by its type field. Type 1 messages are
 * batched and broadcast as lists, and other types are broadcast one by one, with some replies
 * triggering a sync request. Batching uses the router's handler: each buffered message restarts a
 * 200 ms delayed ON_WB_MSG_DELAY, which processMessage turns into a flush. A list therefore goes
 * out after a 200 ms quiet gap, or at once when more than 512 messages are pending.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;

import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.PageListMessage;
import io.jalrovik.rtc.model.annotation.WhiteBoardOpMessage;

import java.util.ArrayList;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * 标注板管理类
 */
public class WhiteboardManager extends EventRouter implements WebSocketClient.SocketListener {
    private final static String TAG = "WhiteboardManager";

    private WebSocketClient client;
    /**
     * Set by connectRequest and cleared by the next onConnected; it chooses between the open
     * request and the refresh.
     */
    private boolean awaitingOpen;
    private final static String DEFAULT_WB_ID = "wb/0";
    private final static int DELAY_MS = 200;
    private final static int MAX_BUFFERED_MESSAGES = 512;
    private final static int OP_START = 1;
    private final static String DEFAULT_RESOLUTION = "1280x720";
    private final Logger logger = Logger.getLogger("WhiteboardManager");

    /**
     * Null until the first connectRequest. On flush the list object itself is handed to observers,
     * so a new list replaces it rather than clearing it.
     */
    private ArrayList<String> pendingMessages;

    public WhiteboardManager() {

    }


    private static class InstanceHolder {
        private static final WhiteboardManager INSTANCE = new WhiteboardManager();

        static WhiteboardManager get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static WhiteboardManager getInstance() {
        return InstanceHolder.get();
    }


    /**
     * 同步全部标注信息
     */
    private void sendSyncRequest() {
        BaseMessage baseMessage = new BaseMessage(3);
        client.sendText(GsonUtils.toJson(baseMessage));
    }

    /**
     * 刷新标注板
     */
    private void sendRefreshRequest() {
        BaseMessage baseMessage = new BaseMessage(6);
        client.sendText(GsonUtils.toJson(baseMessage));
    }

    /**
     * 批量分发
     */
    private void bufferMessage(String text) {
        // Removing the queued delay before posting a new one debounces the flush. Example:
        // messages at 0, 100 and 150 ms give one flush of three at about 350 ms.
        getHandler().removeMessages((Event.ON_WB_MSG_DELAY.getValue()));
        pendingMessages.add(text);
        // The 513th pending message triggers an immediate flush, and no delay is posted for it.
        if (pendingMessages.size() > MAX_BUFFERED_MESSAGES) {
            flushBuffered();
        } else {
            getHandler().sendEmptyMessageDelayed(Event.ON_WB_MSG_DELAY.getValue(), DELAY_MS);
        }
    }

    private void flushBuffered() {
        Message message = Message.obtain();
        message.what = Event.ON_WB_MSG_RECV_MORE.getValue();
        message.obj = pendingMessages;
        SharedMessageObserver.getInstance().dispatch(message);

        pendingMessages = new ArrayList<>();
    }

    /**
     * 单个分发
     */
    private void dispatchSingle(String text) {
        Message message = Message.obtain();
        message.what = Event.ON_WB_MSG_RECV_ONCE.getValue();
        message.obj = text;
        SharedMessageObserver.getInstance().dispatch(message);
    }


    private void sendOpenRequest() {
        // Always opens the same board id with the start op at the fixed resolution.
        WhiteBoardOpMessage openMessage = new WhiteBoardOpMessage(DEFAULT_WB_ID, OP_START, DEFAULT_RESOLUTION);
        client.sendText(openMessage.toJson());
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

    public void sendText(String msg) {
        logger.info("send message: " + msg);
        if (client != null) {
            // The newline is added only here; the internal requests call client.sendText without
            // it.
            client.sendText(msg + "\n");
        }
    }


    public void connectRequest(SocketUri socketUri) {
        if (client != null) {
            // Resets the batch and marks the next connect as a fresh open; messages still pending
            // are discarded with the old list.
            awaitingOpen = true;
            pendingMessages = new ArrayList<>();
            client.changeSocketUri(socketUri);
        }
    }

    public void release() {
        if (client != null) {
            // Buffered messages not yet flushed are dropped before the client stops.
            if (pendingMessages != null) {
                pendingMessages.clear();
            }
            client.stop();
        }
    }

    @Override
    public void onBytesMessage(ByteString data) {

    }

    @Override
    public void onTextMessage(String message) {
        try {
            // Each message is parsed first as BaseMessage only to read its type, then parsed again
            // as the specific class when needed.
            BaseMessage baseMessage = GsonUtils.fromJson(message, BaseMessage.class);
            if (baseMessage != null) {
                if (1 == (baseMessage.getType())) {
                    bufferMessage(message);
                } else {
                    dispatchSingle(message);
                    switch (baseMessage.getType()) {
                        case 0: {
                            // A type 0 reply asks for a full sync only when it carries a url.
                            WhiteBoardOpMessage opResponse = GsonUtils.fromJson(message, WhiteBoardOpMessage.class);
                            if (opResponse.getUrl() != null) {
                                sendSyncRequest();
                            }
                            break;
                        }
                        case 7: {
                            PageListMessage pageListMessage = GsonUtils.fromJson(message, PageListMessage.class);
                            // A sync is requested only when the page index c lies inside p.
                            // Example: p of size 3 and c 2 requests it; c 3 or an empty p does
                            // not.
                            if (pageListMessage.getP() != null && !pageListMessage.getP().isEmpty()
                                    && (pageListMessage.getC() >= 0) && (pageListMessage.getC() < pageListMessage.getP().size())) {
                                sendSyncRequest();
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.info("handle whiteboard data Exception : " + e.getMessage());
        }
    }

    @Override
    public void onConnected(int networkType, String ip) {
        if (awaitingOpen) {
            awaitingOpen = false;
            sendOpenRequest();
        } else {
            sendRefreshRequest();
        }
    }

    /**
     * Nothing is done on disconnect; pending messages stay buffered and awaitingOpen is left as it
     * was.
     */
    @Override
    public void onDisconnected(int code, String msg) {

    }

    @Override
    protected void processMessage(Message message) {
        Event eventId = Event.valueOf(message.what);
        switch (eventId) {
            case ON_WB_MSG_DELAY: {
                flushBuffered();
                break;
            }
            default:
                break;
        }
    }

    public void init(Context context) {
        if (client == null) {
            // The client is built only once; the listener is this instance for its whole life.
            client = new WebSocketClient.WebSocketClientBuilder(context)
                    .setEnableReconnect(true)
                    .setTag(TAG)
                    .build();
            client.setListener(this);
        }
    }

    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }
}
