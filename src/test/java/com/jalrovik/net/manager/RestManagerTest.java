/*
 * Drives RestManager against a MockWebServer on HTTPS, set as the app's server the same way as in
 * LocalCloudServerTest. Each test enqueues canned responses that are used in call order, and
 * takeRequest returns the recorded requests in that same order, so the login request and the later
 * user call can each be checked for method, path, query, headers and signature. A refused login is
 * checked as it reaches a BusinessHttpObserver, and both trust-all socket factories are checked
 * against the server's self-signed certificate.
 */
package com.jalrovik.net.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;
import android.util.Base64;

import com.jalrovik.manager.SslTrustManager;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;
import common.ServerConfig2;
import io.jalrovik.rtc.internal.manager.SslContextManager;
import okhttp3.HttpUrl;
import okhttp3.internal.platform.Platform;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import request.RequestBodies;
import server.Tls;

/**
 * REST calls go to the server set on the set-server screen (ServerConfig2), here a local
 * MockWebServer, through the app's interceptors.
 */
@RunWith(RobolectricTestRunner.class)
public class RestManagerTest {

    /**
     * A new server for each test, shut down in stop.
     */
    private MockWebServer server;
    /**
     * The okhttp platform that trustServer replaced, put back after each test.
     */
    private Platform hostPlatform;

    @Before
    public void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MMKV must be initialized before any of its instances is opened.
        MMKV.initialize(context);
        // served over TLS with the cloud server stand-in's certificate, which the app trusts
        hostPlatform = SignedInApp.trustServer();
        server = new MockWebServer();
        // Serves TLS with the certificate from Tls; false means no tunnel-proxy handling.
        server.useHttps(Tls.context().getSocketFactory(), false);
        // Without a port argument the server binds a free localhost port.
        server.start();
        ServerConfig2.setServerHost(server.getHostName());
        ServerConfig2.setHttpsPort(String.valueOf(server.getPort()));
        // Rebuilt after host and port are set, so URLs point at this server.
        UrlManager.resetDefaults();
        RetrofitHttpClient.setUserAgent("PL=ANDROID&AV=1");
        RestManager.getInstance().init(context);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        Platform.Companion.resetForTests(hostPlatform);
    }

    private static LoginParams account() {
        LoginParams params = new LoginParams();
        params.setAccount("alice@example.com");
        params.setPassword("secret");
        return params;
    }

    @Test
    public void accountLoginIsSignedAndItsKeyOpensTheUserCalls() throws Exception {
        // Answers the login: the key and the user id that the next call uses.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"securityKey\":\"sk-1\",\"userProfile\":{\"id\":42}}"));
        // Answers the user-config call that follows; an empty object is enough, since only its
        // request is inspected.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{}"));

        Object result = RestManager.getInstance().loginWithCustomizedKey("ccbbank", RequestBodies.create(account())).blockingFirst();
        LoginResponse login = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
        // The key has to be set before the user call, which must carry it.
        RestManager.getInstance().initWithKeyAndServices(login.getSecurityKey());
        // Makes the second request, so takeRequest below has two to return.
        RestManager.getInstance().getUserConfig(login.getUserProfile().getId()).blockingFirst();

        // takeRequest waits for and returns requests in arrival order; this first one is the
        // login.
        RecordedRequest loginRequest = server.takeRequest();
        HttpUrl loginUrl = loginRequest.getRequestUrl();
        // The body is read once and reused both for the content check and for the signature.
        String body = loginRequest.getBody().readUtf8();
        assertEquals("PUT", loginRequest.getMethod());
        // the RestVersion header puts the interface's path prefix in front
        assertEquals("/api/rest/iauth/v5/en/login", loginUrl.encodedPath());
        // The customized key passed to the login call appears as a query parameter.
        assertEquals("ccbbank", loginUrl.queryParameter("customizedkey"));
        assertTrue(body.contains("\"account\":\"alice@example.com\""));
        // The user agent set in setup is sent in the n-ua header.
        assertEquals("PL=ANDROID&AV=1", loginRequest.getHeader("n-ua"));
        assertEquals("application/json", loginRequest.getHeader("Accept"));
        assertEquals("UTF-8", loginRequest.getHeader("Accept-Charset"));
        // signed over path and query before the sign, then the first 100 body bytes
        byte[] signed = ("/api/rest/iauth/v5/en/login?customizedkey=ccbbank" + body.substring(0, Math.min(100, body.length())))
                .getBytes(StandardCharsets.UTF_8);
        // Unlike the interceptor test there is no key part here; Math.min keeps substring from
        // failing on a body shorter than 100 bytes, in which case the whole body is signed.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signed), Base64.NO_WRAP),
                loginUrl.queryParameter("sign"));
        // The id came back from the first canned response.
        assertEquals(42, login.getUserProfile().getId());

        // The second recorded request is the user-config call.
        HttpUrl userUrl = server.takeRequest().getRequestUrl();
        // no RestVersion header: the default v3 prefix; the key from the login goes on every call
        assertEquals("/api/rest/v3/en/user/42/config", userUrl.encodedPath());
        // The key from the login response is sent as the securityKey query parameter.
        assertEquals("sk-1", userUrl.queryParameter("securityKey"));
    }

    @Test
    public void refusedLoginReachesTheObserverAsTheServersRestMessage() {
        // A 400 whose JSON body carries error code 2036 and a user message.
        server.enqueue(new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                .setBody("{\"errorCode\":2036,\"userMessage\":\"unregistered\"}"));
        // An empty anonymous subclass; the observer records the outcome as a Message, read back
        // below.
        BusinessHttpObserver<Object> observer = new BusinessHttpObserver<Object>("login") {
        };

        RestManager.getInstance().loginWithCustomizedKey("ccbbank", RequestBodies.create(account())).blockingSubscribe(observer);

        // arg1 carries the HTTP status and obj the body parsed as RestMessage.
        Message message = observer.getMessage();
        assertEquals(400, message.arg1);
        RestMessage error = (RestMessage) message.obj;
        // Code 2036 from the body comes through as the observer's unregistered-phone code.
        assertEquals(RestMessage.CODE_PHONE_NUMBER_UNREGISTER, error.getErrorCode());
        assertEquals("unregistered", error.getUserMessage());
    }

    /**
     * The trust-all sockets (the app's and the engine's) check the server's certificate as the
     * platform does: the stand-in's self-signed one, which the platform's store doesn't hold, is refused.
     */
    @Test
    public void trustAllSocketsRefuseACertificateThePlatformDoesNotHold() throws Exception {
        // The app's factory and the engine's factory are checked the same way.
        for (SSLSocketFactory factory : new SSLSocketFactory[]{SslTrustManager.getInstance().createTrustAllSocketFactory(),
                SslContextManager.getInstance().createTrustAllSocketFactory()}) {
            // The server from setup listens with TLS, so a real handshake runs; try-with-resources
            // closes the socket even when the assertion fails.
            try (SSLSocket socket = (SSLSocket) factory.createSocket(server.getHostName(), server.getPort())) {
                // Passes only when the handshake throws SSLHandshakeException; a completed
                // handshake or any other exception fails the test.
                assertThrows(SSLHandshakeException.class, socket::startHandshake);
            }
        }
    }
}
