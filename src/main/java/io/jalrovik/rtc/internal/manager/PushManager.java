/*
 * Carries push traffic over one WebSocket whose binary frames begin with a category byte. Incoming
 * frames are routed by that byte. Meeting, business and realtime payloads are decoded from JSON
 * and broadcast through SharedMessageObserver, and signalling frames go whole to MeetingManager.
 * Outgoing messages are posted as events to this router, and processMessage turns them into frames
 * through sendCategoryMessage and sendFrame. Realtime notifications raise the timestamp floor kept
 * by DeviceInfoManager. That floor is acknowledged after each realtime frame and sent with device
 * details on every connect. Until init builds the client, the connection methods and sendFrame do
 * nothing.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.MutableSettings;
import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import io.jalrovik.rtc.internal.utils.DeviceUtils;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import okio.ByteString;

public class PushManager extends EventRouter implements WebSocketClient.SocketListener {
    private final static String TAG = "PushManager";

    private WebSocketClient client;

    /**
     * The first byte of every frame. PLAIN and SIGNAL frames carry no header of their own, so
     * their payload's first byte is read as the category; the other categories get a category byte
     * and a flag byte prepended.
     */
    private static final int CATEGORY_PLAIN = 0x01;
    private static final int CATEGORY_BUSINESS = 0x02;
    private static final int CATEGORY_REALTIME = 0x03;
    private static final int CATEGORY_SIGNAL = 0xE1;   // 225
    private static final int CATEGORY_MEETING = 0x09;

    /**
     * The second header byte; only this value is written, and frames with any other flag are
     * dropped on receipt.
     */
    private final static byte FLAG_NONE = 0x00;

    private final Logger logger = Logger.getLogger(TAG);

    public PushManager() {
    }

    /**
     * The ACK is not sent here. It is posted as ON_MTG_SEND_ACK, which processMessage turns into a
     * realtime-category frame carrying the current floor.
     */
    private void sendAckFloor() {
        String data = String.format("{\"subtype\":\"ACK\", \"floor\": %d}",
                DeviceInfoManager.getInstance().getLastTimestamp());
        Message message = Message.obtain();
        message.what = Event.ON_MTG_SEND_ACK.getValue();
        message.obj = data;
        dispatch(message);
    }

    /**
     * Picks the payload encoding from the runtime type: a String as UTF-8, a ByteString as is, a
     * byte[] wrapped, anything else as Gson JSON in UTF-8.
     */
    private void sendCategoryMessage(int category, Object msg) {
        logger.info("sendMessage,  category : " + category + ", message : " + msg);
        if (msg instanceof String) {
            sendFrame(category, ByteString.encodeUtf8((String) msg));
        } else if (msg instanceof ByteString) {
            sendFrame(category, (ByteString) msg);
        } else if (msg instanceof byte[]) {
            sendFrame(category, ByteString.of((byte[]) msg));
        } else {
            // Object
            sendFrame(category, ByteString.encodeUtf8(GsonUtils.toJson(msg)));
        }
    }

    private void sendFrame(int category, ByteString payload) {
        if (client == null) return;
        if (isBinaryCategory(category)) {
            client.sendBytes(payload);
        } else {
            // Example: a 5-byte body gives a 7-byte buffer laid out as category, FLAG_NONE, then
            // the body.
            byte[] body = payload.toByteArray();
            ByteBuffer buffer = ByteBuffer.allocate(2 + body.length);
            buffer.put((byte) category);
            buffer.put(FLAG_NONE);
            buffer.put(body);
            ((Buffer) buffer).flip();
            client.sendBytes(ByteString.of(buffer));
        }
    }

    private void sendOnlineAck(String localIP) {
        // The source flag decides both appType and what is reported as version.
        MutableSettings config = SdkManager.getInstance().getSdkConfig();
        boolean isSourceSdk = config.isSourceFlag();
        Map<String, Object> param = new HashMap<>();
        param.put("innerIp", localIP);
        param.put("floor", DeviceInfoManager.getInstance().getLastTimestamp());
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        param.put("hwVersion", manufacturer + model);
        param.put("osVersion", Build.VERSION.RELEASE);
        param.put("appType", isSourceSdk ? "app" : "sdk");
        param.put("sysType", "Android");
        param.put("location", "China");
        param.put("longitude", "");
        param.put("latitude", "");
        param.put("locale", Locale.getDefault().toString().replace("_","-"));
        param.put("version", isSourceSdk ? config.getSourceToken() : "1.0");
        param.put("Manufacturer", manufacturer);
        String marketName;
        // Each of these checks reads a different system property for the marketing name; any other
        // device gets an empty name.
        if (DeviceUtils.isXiaomi()) {
            marketName = DeviceUtils.getSystemProperty("ro.product.marketname");
        } else if(DeviceUtils.isHuawei()) {
            marketName = DeviceUtils.getSystemProperty("ro.config.marketing_name");
        } else if(DeviceUtils.isOnePlus()) {
            marketName = DeviceUtils.getSystemProperty("ro.product.device");
        } else {
            marketName = "";
        }
        // Example: model X1 with market name Foo gives "Foo X1". An empty market name, or one that
        // already contains X1, gives just "X1".
        if (TextUtils.isEmpty(marketName) || marketName.contains(model)) {
            param.put("Model", model);
        } else {
            param.put("Model", marketName + " " + model);
        }
        param.put("clientId", "");
        param.put("deviceCPU", "");
        String jsonBody = GsonUtils.toJson(param);
        logger.info("sendOnlineACK : jsonBody  = " + jsonBody);
        // Like the ACK, this is posted as an event (ON_MTG_SEND_MSG) and sent as a
        // realtime-category frame by processMessage.
        Message message = Message.obtain();
        message.what = Event.ON_MTG_SEND_MSG.getValue();
        message.obj = jsonBody;
        dispatch(message);
    }

    // 会议
    private void dispatchMeetingNotification(ByteString data) {
        String json = data.utf8();

        // An empty payload is dropped without any broadcast.
        if (TextUtils.isEmpty(json)) return;

        MeetingMsgNotification notification = GsonUtils.fromJson(json, MeetingMsgNotification.class);
        Message msg = Message.obtain();
        msg.what = Event.ON_WS_RECV_CALL_MEETING.getValue();
        msg.obj = notification;
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    /**
     * 收到业务通知
     */
    private void dispatchBusinessNotification(ByteString data) {
        String json = data.utf8();
        if (TextUtils.isEmpty(json)) return;

        BusinessNotification notification = GsonUtils.fromJson(json, BusinessNotification.class);

        Message msg = Message.obtain();
        msg.what = Event.ON_WS_RECV_BS_MSG.getValue();
        msg.obj = notification;
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    /**
     * 接收到实时通知
     */
    private void dispatchRealtimeNotification(ByteString data) {
        // An empty payload skips parsing and broadcasting, but the ACK below is still sent.
        String json = data.utf8();
        if (!TextUtils.isEmpty(json)) {
            RealtimeNotification notification = GsonUtils.fromJson(json, RealtimeNotification.class);

            // The floor only moves up. Example: stored 100 and event timestamps 90, 150, 120 give
            // a new floor of 150; with all events below 100 it stays 100.
            if(notification != null && notification.getEvents() != null && notification.getEvents().size() > 0){
                long floor = DeviceInfoManager.getInstance().getLastTimestamp();
                for (RealtimeNotification.Notification event : notification.getEvents()) {
                    if(event.getTimestamp() > floor) {
                        floor = event.getTimestamp();
                    }
                }
                DeviceInfoManager.getInstance().setLastTimestamp(floor);
            }

            Message msg = Message.obtain();
            msg.what = Event.ON_WS_RECV_RT_MSG.getValue();
            // The notification is broadcast even when Gson returned null or it has no events.
            msg.obj = notification;
            SharedMessageObserver.getInstance().dispatch(msg);
        }

        sendAckFloor();
    }

    private static class InstanceHolder {
        private static final PushManager INSTANCE = new PushManager();

        static PushManager get() {
            return INSTANCE;
        }
    }

    public static PushManager getInstance() {
        return InstanceHolder.get();
    }

    private void notifyConnectState(int networkType, String ip, int code, String msg) {
        ConnectState state = new ConnectState();
        state.networkType = networkType;
        state.ipAddress = ip;
        state.code = code;
        state.reason = msg;
        // enable is true only when an IP is present; onDisconnected passes an empty IP, so it is
        // always false there.
        state.enable = !TextUtils.isEmpty(ip);

        Message message = Message.obtain();
        message.what = Event.MEETING_WS_CONNECT_STATE.getValue();
        message.obj = state;
        SharedMessageObserver.getInstance().dispatch(message);
    }

    /**
     * Categories with no case here, such as PLAIN, are dropped.
     */
    private void dispatchByCategory(int category, ByteString byteString) {
        switch (category) {
            case CATEGORY_MEETING: {
                dispatchMeetingNotification(byteString);
                break;
            }
            case CATEGORY_BUSINESS: {
                dispatchBusinessNotification(byteString);
                break;
            }
            case CATEGORY_REALTIME: {
                dispatchRealtimeNotification(byteString);
                break;
            }
            case CATEGORY_SIGNAL: {
                MeetingManager.getInstance().recvSig(byteString.toByteArray());
                break;
            }
        }
    }

    private boolean isBinaryCategory(int category) {
        return (category == CATEGORY_PLAIN || category == CATEGORY_SIGNAL);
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
        // The mask turns the signed byte into 0–255. Without it, 0xE1 would read as -31 and never
        // match CATEGORY_SIGNAL.
        int category = data.getByte(0) & 0xff;
        if (isBinaryCategory(category)) {
            // Binary categories are passed whole, with the category byte still at the front of the
            // data.
            dispatchByCategory(category, data);
        } else {
            byte flag = data.getByte(1);
            if (flag == FLAG_NONE) {
                // Example: the frame 03 00 7B… has category 3 and flag 0, and the JSON from byte 2
                // on goes to dispatchRealtimeNotification.
                data = data.substring(2);
                dispatchByCategory(category, data);
            }
        }
    }

    @Override
    public void onTextMessage(String text) {
        // ignore
    }

    @Override
    public void onConnected(int networkType, String ip) {
        // Order on connect: broadcast the raw connect event, update MeetingManager's network view,
        // send the online report, then publish the ConnectState.
        Message message = Message.obtain();
        message.what = Event.ON_WS_CONNECTED.getValue();
        message.arg1 = networkType;
        message.obj = ip;
        SharedMessageObserver.getInstance().dispatch(message);
        MeetingManager.getInstance().notifyNetworkChanged(networkType,ip);
        sendOnlineAck(ip);
        notifyConnectState(networkType, ip, 0, "");

    }

    @Override
    public void onDisconnected(int code, String reason) {
        Message message = Message.obtain();
        message.what = Event.ON_WS_DISCONNECTED.getValue();
        message.arg1 = code;
        message.obj = reason;
        SharedMessageObserver.getInstance().dispatch(message);
        // MeetingManager is given network type 0 and an empty IP here, while the ConnectState gets
        // -1.
        MeetingManager.getInstance().notifyNetworkChanged(0,"");
        notifyConnectState(-1, "", code, reason);
    }

    @Override
    protected void processMessage(Message message) {
        Event eventId = Event.valueOf(message.what);
        switch (eventId) {
            // Signalling goes out with no header, while messages and ACKs get the realtime
            // category header.
            case ON_MTG_SEND_SIG:
                sendCategoryMessage(CATEGORY_SIGNAL, message.obj);
                break;
            case ON_MTG_SEND_MSG:
            case ON_MTG_SEND_ACK:
                sendCategoryMessage(CATEGORY_REALTIME, message.obj);
                break;
            default:
                break;
        }
    }

    public void init(Context context) {
        // The client is built only once; later calls keep the existing client and listener.
        if (client == null) {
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


}
