/*
 * Stands for the app's cloud server: its websocket side (Java-WebSocket, with the certificate of
 * Tls, as the app speaks wss), on a port of its own that the user server config names as the
 * accessServer and the SDK config as the annotationServer. It serves four sockets by path; each
 * names its user by the securityKey of the sign-in (an unknown key is refused):
 * - .../websocket/message: the user's push socket. A frame is a category byte, a flag byte (0) and
 *   JSON: 0x02 a business notice {subType, content: {requestId, requestContent}}, 0x03 realtime
 *   notices {count, events: [{timestamp, type, content}]}, which the app acknowledges (taken and
 *   dropped). Call signalling (0xE1, then JSON, no flag byte) is relayed to the user it is "to",
 *   with "from" set to its sender; placeCall sends one user's invitation to another that way.
 * - .../im/ws/chat?conferenceNo=: a meeting's chat. A chat message (type 1) goes with its sender's
 *   name to everyone in the meeting, its sender included (a private one, chatType 1, to its sender
 *   and the member it is to); the chat's permission set by one in it (type 6, its chatAuthority)
 *   goes to everyone in the meeting; a ping (type 0) is answered.
 * - .../annotation?meeting=: annotation over a meeting's shared content. Strokes (type 1) are kept
 *   and go to the others in the meeting, each acknowledged to its sender (type 12 with its cid);
 *   a clear (type 2) goes to the others.
 * - .../whiteboard?meeting=: a meeting's whiteboard. Strokes (type 1) and clears (type 2) go to
 *   the others on it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.CloudState.User;

final class Sockets extends WebSocketServer {

    static final int BUSINESS = 0x02;
    static final int REALTIME = 0x03;
    static final int SIGNAL = 0xE1;
    /** the business notice of a message for the user (NewsModel) */
    static final int USER_MESSAGE = 38;

    private static final String PUSH = "/websocket/message";
    private static final String CHAT = "/im/ws/chat";
    private static final String ANNOTATION = "/annotation";
    private static final String WHITEBOARD = "/whiteboard";

    /** One open socket: which of the four, whose, and in which meeting. */
    private static final class Peer {
        final String path;
        final User user;
        final String meeting;

        Peer(String path, User user, String meeting) {
            this.path = path;
            this.user = user;
            this.meeting = meeting;
        }
    }

    private final CloudState state;
    private final CountDownLatch started = new CountDownLatch(1);
    private long lastTimestamp;

    Sockets(CloudState state) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.state = state;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(Tls.context()));
    }

    /** Starts and waits until the port is bound. */
    void open() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("websocket side did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The address of this side, on the host of the server's base URL. */
    String url(String baseUrl) {
        return "wss://" + URI.create(baseUrl).getHost() + ":" + getPort();
    }

    /** A JSON object of these names and values, for a notice's content. */
    static JsonObject json(Object... namesAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            json.add((String) namesAndValues[i], CloudServer.GSON.toJsonTree(namesAndValues[i + 1]));
        }
        return json;
    }

    /** A realtime notice of this type to each of the users; content goes as JSON text. */
    void realtime(String type, Object content, Iterable<Long> users) {
        JsonObject event = new JsonObject();
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        event.addProperty("timestamp", lastTimestamp);
        event.addProperty("type", type);
        event.addProperty("content", content instanceof String ? (String) content : CloudServer.GSON.toJson(content));
        JsonObject notice = new JsonObject();
        notice.addProperty("count", 1);
        notice.add("events", CloudServer.GSON.toJsonTree(Collections.singletonList(event)));
        for (long user : users) {
            send(user, REALTIME, notice);
        }
    }

    void realtime(String type, Object content, User user) {
        realtime(type, content, Collections.singletonList(user.id));
    }

    /** A business notice of this subType to the user; content goes as JSON text. */
    void business(User user, int subType, Object content) {
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("requestId", String.valueOf(state.newId()));
        wrapped.addProperty("requestContent", CloudServer.GSON.toJson(content));
        JsonObject notice = new JsonObject();
        notice.addProperty("subType", subType);
        notice.add("content", wrapped);
        send(user.id, BUSINESS, notice);
    }

    /** The caller's call to the callee, as the caller's app signals it: an invitation. */
    void placeCall(User caller, User callee) {
        JsonObject invite = new JsonObject();
        invite.addProperty("type", "invite");
        invite.addProperty("to", callee.id);
        invite.addProperty("uri", caller.id + "@SOFT");
        invite.addProperty("number", caller.cellPhone);
        invite.addProperty("name", caller.displayName);
        invite.addProperty("callMode", "CallMode_AudioVideo");
        relay(caller, invite);
    }

    private void relay(User from, JsonObject signal) {
        signal.addProperty("from", from.id);
        send(signal.get("to").getAsLong(), SIGNAL, signal);
    }

    private void send(long userId, int category, JsonObject json) {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(body.length + 2);
        frame.put((byte) category);
        if (category != SIGNAL) {
            frame.put((byte) 0);
        }
        frame.put(body).flip();
        for (WebSocket socket : peers(PUSH, null)) {
            if (((Peer) socket.getAttachment()).user.id == userId) {
                socket.send(frame.duplicate());
            }
        }
    }

    /** The open sockets of this path (of this meeting, if one is given). */
    private List<WebSocket> peers(String path, String meeting) {
        List<WebSocket> list = new ArrayList<>();
        for (WebSocket socket : getConnections()) {
            Peer peer = socket.getAttachment();
            if (peer != null && socket.isOpen() && peer.path.equals(path)
                    && (meeting == null || meeting.equals(peer.meeting))) {
                list.add(socket);
            }
        }
        return list;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = null;
        for (String served : new String[]{PUSH, CHAT, ANNOTATION, WHITEBOARD}) {
            if (uri.getPath().endsWith(served)) {
                path = served;
            }
        }
        synchronized (state) {
            User user = state.userOfKey(query.get("securityKey"));
            if (path == null || user == null) {
                socket.close(CloseFrame.POLICY_VALIDATION, "security key invalid or no such socket");
            } else {
                socket.setAttachment(new Peer(path, user, CHAT.equals(path) ? query.get("conferenceNo") : query.get("meeting")));
            }
        }
        System.out.println("WS " + uri.getPath() + " opened");
    }

    @Override
    public void onMessage(WebSocket socket, ByteBuffer frame) {
        Peer peer = socket.getAttachment();
        if (peer != null && frame.remaining() > 1 && (frame.get(0) & 0xff) == SIGNAL) {
            byte[] body = new byte[frame.remaining() - 1];
            frame.position(1);
            frame.get(body);
            synchronized (state) {
                relay(peer.user, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Peer peer = socket.getAttachment();
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text.trim());
        } catch (RuntimeException e) {
            return;
        }
        if (peer == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("type")) {
            return;
        }
        JsonObject message = parsed.getAsJsonObject();
        int type = message.get("type").getAsInt();
        synchronized (state) {
            if (CHAT.equals(peer.path)) {
                chat(socket, peer, type, message);
            } else if (ANNOTATION.equals(peer.path) || WHITEBOARD.equals(peer.path)) {
                annotation(socket, peer, type, message);
            }
        }
    }

    private void chat(WebSocket from, Peer peer, int type, JsonObject message) {
        if (type == 0) {
            from.send("{\"type\":0,\"body\":{\"data\":\"pong\"}}");
        } else if (type == 1 && message.has("body")) {
            JsonObject body = message.getAsJsonObject("body");
            body.addProperty("fromName", peer.user.displayName);
            boolean toOne = body.has("chatType") && body.get("chatType").getAsInt() == 1;
            String to = toOne && body.has("to") && !body.get("to").isJsonNull() ? body.get("to").getAsString() : null;
            for (WebSocket member : peers(CHAT, peer.meeting)) {
                User user = ((Peer) member.getAttachment()).user;
                if (!toOne || member == from || ("android:" + user.id).equals(to) || String.valueOf(user.id).equals(to)) {
                    member.send(message.toString());
                }
            }
        } else if (type == 6 && message.has("body")) {
            for (WebSocket member : peers(CHAT, peer.meeting)) {
                member.send(message.toString());
            }
        }
    }

    private void annotation(WebSocket from, Peer peer, int type, JsonObject message) {
        if (type == 1 || type == 2) {
            if (type == 1 && ANNOTATION.equals(peer.path)) {
                state.annotations.computeIfAbsent(peer.meeting, m -> new ArrayList<>()).add(message);
                JsonObject receipt = new JsonObject();
                receipt.addProperty("type", 12);
                receipt.add("cid", message.get("cid"));
                from.send(receipt.toString());
            }
            for (WebSocket other : peers(peer.path, peer.meeting)) {
                if (other != from) {
                    other.send(message.toString());
                }
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        System.out.println("WS error: " + e);
    }
}
