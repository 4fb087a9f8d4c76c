/*
 * Singleton that owns one WebSocketClient for annotation traffic. init builds the client once,
 * with reconnect enabled, and registers itself as its listener. Until init runs, the connection
 * methods do nothing. Incoming text frames are parsed as JSON and routed by type as annotation
 * data, clear or receipt. Each is re-posted as an Android Message through SharedMessageObserver.
 * setWhiteboardEnabled(true) arms a flag, and the next onConnected sends a single whiteboard-open
 * message.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.ReceiptMessage;
import io.jalrovik.rtc.model.annotation.WhiteBoardOpMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * 标注管理类
 *
 */
public class AnnotationManager extends EventRouter implements WebSocketClient.SocketListener {
    private static final String TAG = "AnnotationManager";
    private final Logger logger = Logger.getLogger(TAG);

    private WebSocketClient webSocketClient;

    private static final int BUFFER_SIZE = 512;
    private static final int PENDING_LIMIT = 200;
    /**
     * Created by connect. Each dispatch hands the current list to listeners and replaces it with a
     * new one, so a receiver keeps its own list.
     */
    private List<String> pendingMessages;
    /**
     * Set by setWhiteboardEnabled even before init, and cleared by the next onConnected.
     */
    private boolean needsWhiteboardOpen;
    private static final int OP_TYPE = 1;
    private static final String SCREEN_SIZE = "1280x720";
    private static final String WHITEBOARD_KEY = "wb/0";

    /**
     * 获取标注管理类实例
     *
     * @return 标注管理类实例
     */
    public static AnnotationManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * 分发标注消息
     */
    private void dispatchAnnotationBatch(String msg) {
        pendingMessages.add(msg);
        // After the add the size is at least one, so every call dispatches a list holding just
        // this message.
        if (pendingMessages.size() > 0) {
            Message message = Message.obtain();
            message.what = Event.ON_ANNOTATION_MSG_RECV.getValue();
            message.obj = pendingMessages;
            SharedMessageObserver.getInstance().dispatch(message);
            pendingMessages = new ArrayList<>();
        }
    }

    /**
     * 分发回执消息
     */
    private void dispatchReceipt(String msg) {
        // A null or empty message is dropped. Otherwise only the receipt's cid is dispatched.
        if (!TextUtils.isEmpty(msg)) {
            ReceiptMessage receipt = GsonUtils.fromJson(msg, ReceiptMessage.class);
            Message message = Message.obtain();
            message.what = Event.ON_ANNOTATION_MSG_RECEIPT.getValue();
            message.obj = receipt.getCid();
            SharedMessageObserver.getInstance().dispatch(message);
        }
    }

    /**
     * 分发清除消息
     */
    private void dispatchClearMessage(String msg) {
        Message message = Message.obtain();
        message.what = Event.ON_ANNOTATION_CLEAR_MSG.getValue();
        message.obj = msg;
        SharedMessageObserver.getInstance().dispatch(message);
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) {
        logger.info("send message: " + msg);
        if (webSocketClient != null) {
            // Each text frame ends with a newline. Nothing is sent before init creates the client.
            webSocketClient.sendText(msg + "\n");
        }
    }

    /**
     * changeSocketUri 并建立持久连接
     */
    public void connect(SocketUri serverUrl) {
        if (webSocketClient != null) {
            // A new list per connection drops anything buffered for the previous server.
            pendingMessages = new ArrayList<>();
            webSocketClient.changeSocketUri(serverUrl);
        }
    }

    /**
     * 重置标注SDK的配置,包括断开连接
     */
    public void reset() {
        if (webSocketClient != null) {
            if (pendingMessages != null) {
                pendingMessages.clear();
            }
            // Stops without the release call that disconnect makes.
            webSocketClient.stop();
        }
    }


    @Override
    public void onBytesMessage(ByteString bytes) {
    }

    @Override
    public void onTextMessage(String data) {
        try {
            // Parse or dispatch errors are caught below and logged, and the frame is dropped.
            BaseMessage msg = GsonUtils.fromJson(data, BaseMessage.class);

            if (msg != null) {
                // 1: 标注数据, 2: 清屏, 12: 回执
                switch (msg.getType()) {
                    case 1:
                        dispatchAnnotationBatch(data);
                        break;
                    case 2:
                        dispatchClearMessage(data);
                        break;
                    case 12:
                        dispatchReceipt(data);
                        break;
                }
            }
        } catch (Exception e) {
            logger.info("handle annotation data Exception : " + e.getMessage());
            return;
        }

    }

    @Override
    public void onConnected(int retryCount, String internalIP) {
        logger.info("onConnected networkType: " + retryCount + ",ip: " + internalIP);

        if (needsWhiteboardOpen) {
            // Cleared before sending, so later reconnects do not send it again unless
            // setWhiteboardEnabled(true) is called again.
            needsWhiteboardOpen = false;

            WhiteBoardOpMessage msg = new WhiteBoardOpMessage(WHITEBOARD_KEY, OP_TYPE, SCREEN_SIZE);

            webSocketClient.sendText(msg.toJson());
        }
    }

    @Override
    public void onDisconnected(int type, String reason) {
        logger.info("onDisconnected code: " + type + ",msg: " + reason);
    }


    @Override
    protected void processMessage(Message msg) {
        Event event = Event.valueOf(msg.what);
        // There are no cases, so every event routed here is ignored.
        switch (event) {
            default:
                break;
        }
    }

    /**
     * The JVM creates INSTANCE when getInstance first touches this class, which gives lazy,
     * once-only creation.
     */
    private static class SingletonHolder {

        private static final AnnotationManager INSTANCE = new AnnotationManager();

        static AnnotationManager getInstance() {
            return INSTANCE;
        }
    }


    public void init(Context context) {
        // Later calls keep the first client and context.
        if (webSocketClient == null) {
            WebSocketClient.WebSocketClientBuilder builder = new WebSocketClient.WebSocketClientBuilder(context);

            builder.setEnableReconnect(true);
            builder.setTag(TAG);
            webSocketClient = builder.build();

            webSocketClient.setListener(this);
        }
    }

    public boolean isConnected() {
        if (webSocketClient != null) {
            return webSocketClient.isConnected();
        }

        return false;
    }

    /**
     * 断开标注连接
     */
    public void disableWhiteboard() {
        if (webSocketClient != null) {
            // Makes the same client call as setWhiteboardEnabled(false) but leaves
            // needsWhiteboardOpen unchanged.
            webSocketClient.reconnect(false);
        }
    }

    public void setWhiteboardEnabled(boolean enabled) {
        needsWhiteboardOpen = enabled;
        if (webSocketClient != null) {
            webSocketClient.reconnect(enabled);
        }
    }

    public void disconnect() {
        if (webSocketClient != null) {
            webSocketClient.stop();
            webSocketClient.release();
        }
    }

}
