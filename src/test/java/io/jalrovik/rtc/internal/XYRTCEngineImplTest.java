/*
 * Robolectric tests that drive the engine singleton and its websocket client. The engine tests
 * call create with settings and a handler first, then trigger a join, an AP share or a native
 * callback, and poll until the handler has recorded a result. The socket tests run MockWebServer:
 * one connects over TLS using a white-listed self-signed certificate, and one falls back from a
 * dead proxy to a default URL that first answers 404. The engine and SslContextManager are shared
 * singletons, so each test undoes what it changed, and @After leaves any joined meeting.
 */
package io.jalrovik.rtc.internal;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvirex.android.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.internal.manager.SslContextManager;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.WebSocketListener;
import okhttp3.internal.platform.Platform;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import server.Tls;
import vulture.module.call.sdk.CallSdkJni;

/** A meeting joined through the engine reaches the call engine and its state comes back to the handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XYRTCEngineImplTest {

    /** The engine outlives the test: the meeting joined is left. */
    @After
    public void leave() throws Exception {
        // The engine is a singleton shared by every test. The loop waits up to 5 s for isInCall to
        // clear, idling the main looper every 10 ms so that work posted there can run.
        XYRTCEngineImpl.getInstance().leaveMeeting();
        long deadline = System.currentTimeMillis() + 5000;
        while (XYRTCEngineImpl.getInstance().isInCall() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted tasks only when idled, so handler callbacks
            // would otherwise never fire.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void joinedMeetingIsReportedConnectedWithItsNumber() throws Exception {
        // A null value means no state has been reported yet; this is the wait condition below.
        AtomicReference<MeetingStateInfo> reported = new AtomicReference<>();
        XYRTCEngineEventHandler handler = new XYRTCEngineEventHandler() {
            @Override
            public void onMeetingStateChanged(MeetingStateInfo meetingStateInfo) {
                reported.set(meetingStateInfo);
            }
        };
        XYRTCEngineEx engine = XYRTCEngineImpl.getInstance();
        // create must come before joinMeeting, so that the handler is registered when the join's
        // state comes back.
        engine.create(RuntimeEnvironment.getApplication(), new Settings.Builder().setAppId("app").setExtId("ext").build(), handler);

        // The URI "910001@CONFNO" and the number "910001" are the values the assertions expect
        // back in remoteUri and virtualNumber.
        engine.joinMeeting(new MeetingData("910001@CONFNO", null, "910001", 0, true, true, null, null, null));

        // the request and its answer pass through the managers' own threads; the handler is told on the main looper
        long deadline = System.currentTimeMillis() + 5000;
        // If nothing arrives within 5 s, the loop ends with null and assertNotNull fails instead
        // of the test hanging.
        while (reported.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MeetingStateInfo state = reported.get();
        assertNotNull(state);
        assertEquals("CALL_STATE_CONNECTED", state.meetingState);
        assertEquals("910001@CONFNO", state.remoteUri);
        assertEquals("910001", state.virtualNumber);
    }

    @Test
    public void apScreenShareIsSendingFromItsStartToItsStop() {
        // The callback appends to this list while the awaitMain predicates read it.
        List<Integer> states = new CopyOnWriteArrayList<>();
        XYRTCEngineEx engine = XYRTCEngineImpl.getInstance();
        engine.create(RuntimeEnvironment.getApplication(), new Settings.Builder().setAppId("app").setExtId("ext").build(),
                new XYRTCEngineEventHandler() {
                    @Override
                    public void onContentShareStateChanged(int state, int connectFlag, int nConsoleSwitchResolutionFlag, String errMsg) {
                        states.add(state);
                    }
                });

        // the AP's receiver, as its share reply names it
        engine.contentShareToApStart("{\"serverParam\":{\"receiverRtpPort\":5004}}");
        // The whole list is compared, so the predicate holds only after exactly one report of
        // state 2; a repeated 2 would never match.
        awaitMain(() -> states.equals(Collections.singletonList(2)));
        engine.contentShareToApStop();
        // After stop, the expected list is exactly [2, 0]; any extra or reordered report keeps the
        // predicate false.
        awaitMain(() -> states.equals(Arrays.asList(2, 0)));
    }

    /**
     * With trust-plus on, the engine's websocket trusts a server by the white list: here the
     * stand-in's self-signed certificate, which the platform's store doesn't hold.
     */
    @Test
    public void trustPlusWebSocketTrustsTheWhiteListsCertificate() throws Exception {
        // The returned host Platform is restored by resetForTests in the finally block.
        Platform hostPlatform = SignedInApp.trustServer();
        MockWebServer server = new MockWebServer();
        // The second argument, false, means the server does not act as a tunnelling proxy.
        server.useHttps(Tls.context().getSocketFactory(), false);
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
        }));
        server.start();
        // The private white list is reached by reflection. The certificate is removed again in
        // finally because the manager outlives the test.
        List<X509Certificate> whiteList = ReflectionHelpers.getField(SslContextManager.getInstance(), "whiteList");
        whiteList.add(Tls.certificate());
        SslContextManager.getInstance().setTrustPlusEnabled(true);
        try {
            WebSocketClient client = new WebSocketClient.WebSocketClientBuilder(RuntimeEnvironment.getApplication())
                    .setEnableReconnect(false).setUrl(server.url("/").toString().replace("https:", "wss:")).build();
            client.start();
            awaitMain(client::isConnected);
            client.stop();
        } finally {
            // These steps undo trust-plus, the white-list entry, the server and the platform even
            // when the connection fails.
            SslContextManager.getInstance().setTrustPlusEnabled(false);
            whiteList.remove(Tls.certificate());
            server.shutdown();
            Platform.Companion.resetForTests(hostPlatform);
        }
    }

    /**
     * The fast route's proxy is down, so after its tries the client falls back to the default
     * URL; that one answers 404 first, and the client keeps trying it until it connects.
     */
    @Test
    public void socketKeepsRetryingItsDefaultUrlAfterTheFastRouteFails() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer serves queued responses in order: the first request gets 404, the next
        // gets the upgrade.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
        }));
        server.start();
        int deadPort;
        // Port 0 picks a free port, and try-with-resources closes it, so connections through the
        // proxy at deadPort are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            deadPort = closed.getLocalPort();
        }
        SocketUri socketUri = new SocketUri();
        socketUri.setDefaultUri(URI.create(server.url("/").toString().replace("http:", "ws:")));
        // The fast route has the same URI as the default, so only the dead proxy makes it fail.
        socketUri.setTcpSpeedUri(socketUri.getDefaultUri());
        socketUri.setTcpSpeedProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort)));
        // Unlike the trust-plus test, reconnect is left at the builder's default here.
        WebSocketClient client = new WebSocketClient.WebSocketClientBuilder(RuntimeEnvironment.getApplication()).build();
        try {
            // start() is not called, so the test relies on changeSocketUri to begin connecting.
            client.changeSocketUri(socketUri);
            awaitMain(client::isConnected);
        } finally {
            client.stop();
            server.shutdown();
        }
    }

    /** A meeting control with a rename and a group, as the engine reports it, serializes as its class declares. */
    @Test
    public void meetingControlWithRenameAndGroupSerializes() throws Exception {
        AtomicReference<MeetingCtrlInfo> reported = new AtomicReference<>();
        XYRTCEngineImpl.getInstance().create(RuntimeEnvironment.getApplication(), new Settings.Builder().setAppId("app").setExtId("ext").build(),
                new XYRTCEngineEventHandler() {
                    @Override
                    public void onMeetingControlChanged(MeetingCtrlInfo ctrlInfo) {
                        reported.set(ctrlInfo);
                    }
                });
        // The rename is a JSON string whose tmpName is Base64 of "Bob". It is nested as a string
        // inside commonJson, itself a string, and the assertion expects the decoded "Bob".
        String rename = new JSONObject().put("uri", "1002@SOFT").put("tmpName", Base64.getEncoder().encodeToString("Bob".getBytes())).toString();
        // sdk2java delivers the event by name as the native side would. operation and chairmanUri
        // are empty strings.
        CallSdkJni.sdk2java("onConfMgmtStateChanged", new JSONObject().put("operation", "").put("chairmanUri", "")
                .put("groupInfoList", new JSONArray().put(new JSONObject().put("groupType", 1)))
                .put("commonJson", new JSONObject().put("rename", rename).toString()).toString());
        awaitMain(() -> reported.get() != null);
        assertEquals("Bob", reported.get().renameInfo.tmpName);

        // writeObject throws NotSerializableException if any object reachable from the reported
        // info is not Serializable, which fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(reported.get());
    }
}
