/*
 * Starts an account login through LoginManager against an HTTPS MockWebServer and checks the
 * Message that reaches a business-thread handler. startApp initialises storage and device info,
 * points ServerConfig2 and UrlManager at the mock server, then initialises RestManager and a
 * ThreadedHandler that copies each message into a queue. Each test queues one response, starts the
 * login and calls awaitReply, which runs the main looper until a copied message appears. The order
 * in stop undoes setup, and it restores the okhttp Platform saved in startApp.
 */
package com.valvirex.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.utils.ThreadedHandler;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


import common.ServerConfig2;
import io.jalrovik.rtc.internal.manager.DeviceInfoManager;
import okhttp3.internal.platform.Platform;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.Tls;

/**
 * An account login, as the business module starts it, answered by a local MockWebServer standing
 * for the server chosen on the set-server screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private MockWebServer server;
    private Platform hostPlatform;
    private ThreadedHandler businessThread;
    /**
     * The handler thread adds to this queue and the test thread polls it, so it is a thread-safe
     * queue.
     */
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

    @Before
    public void startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
        DeviceInfoManager.getInstance().init(context);
        // served over TLS with the cloud server stand-in's certificate, which the app trusts
        hostPlatform = SignedInApp.trustServer();
        server = new MockWebServer();
        server.useHttps(Tls.context().getSocketFactory(), false);
        server.start();
        // The host and port go into ServerConfig2 before UrlManager.resetDefaults, so the reset
        // and the RestManager init that follows use the mock server's address.
        ServerConfig2.setServerHost(server.getHostName());
        ServerConfig2.setHttpsPort(String.valueOf(server.getPort()));
        UrlManager.resetDefaults();
        RetrofitHttpClient.setUserAgent("PL=ANDROID&AV=1");
        RestManager.getInstance().init(context);
        businessThread = ThreadedHandler.create("business", Process.THREAD_PRIORITY_DEFAULT, msg -> {
            // The copy is needed because the Looper recycles the original Message once this
            // callback returns. Returning true marks the message as handled.
            received.add(Message.obtain(msg));
            return true;
        });
    }

    @After
    public void stop() throws Exception {
        // The handler thread is stopped before the server shuts down. The Platform saved in
        // startApp is then put back so later tests do not keep the TLS trust set up here.
        businessThread.stop();
        server.shutdown();
        Platform.Companion.resetForTests(hostPlatform);
    }

    private static LoginParams account() {
        LoginParams params = new LoginParams();
        params.setAccount("alice@example.com");
        params.setPassword("secret");
        return params;
    }

    /**
     * The reply comes back on the main thread and is then posted to the business thread.
     */
    private Message awaitReply() throws InterruptedException {
        // The wait gives up after 10 seconds. Each round runs the main looper, where the reply
        // first arrives, then waits up to 20 ms for the posted copy, so there are at most about
        // 500 rounds.
        long deadline = System.currentTimeMillis() + 10_000;
        Message message = null;
        while (message == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            message = received.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no reply reached the handler", message);
        return message;
    }

    @Test
    public void accountLoginReachesTheHandlerWithTheParsedLoginResponse() throws Exception {
        // The response is queued before the login starts, so the first request the server receives
        // gets it.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"securityKey\":\"sk-7\",\"callUri\":\"42@SOFT\",\"userInEnterprise\":true,"
                        + "\"userProfile\":{\"id\":42,\"displayName\":\"Alice\",\"enterpriseId\":\"ent-9\"}}"));

        // The true passed here comes back as the "autoLogin" extra checked below; the refused case
        // passes false.
        LoginManager.getInstance().loginWithAccount(businessThread, true, account());

        Message reply = awaitReply();
        // Success and refusal arrive with the same what. arg1 carries the HTTP status: 200 here
        // and 400 in the refused case.
        assertEquals(4080, reply.what);
        assertEquals(200, reply.arg1);
        assertTrue(reply.getData().getBoolean("autoLogin"));
        // obj holds the parsed LoginResponse on success and a RestMessage on refusal.
        LoginResponse login = (LoginResponse) reply.obj;
        assertEquals("sk-7", login.getSecurityKey());
        assertEquals(42, login.getUserProfile().getId());
        // The response body has no account field, so this value comes from the LoginParams that
        // were sent.
        assertEquals("alice@example.com", login.getIndentity());
        // the session is set up before the handler hears of it
        assertEquals(42, UrlManager.getUserId());
        assertEquals("sk-7", RestManager.getSecurityKey());
        assertEquals("ent-9", EnterpriseInfoPreferences.getInstance().getEnterpriseId(42));

        // takeRequest gives the recorded request so its method, path and query parameter can be
        // checked.
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertEquals("/api/rest/iauth/v5/en/login", request.getRequestUrl().encodedPath());
        assertEquals("ccbbank", request.getRequestUrl().queryParameter("customizedkey"));
    }

    @Test
    public void refusedLoginReachesTheHandlerWithTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json")
                .setBody("{\"errorCode\":2036,\"userMessage\":\"unregistered\"}"));

        LoginManager.getInstance().loginWithAccount(businessThread, false, account());

        Message reply = awaitReply();
        assertEquals(4080, reply.what);
        assertEquals(400, reply.arg1);
        RestMessage error = (RestMessage) reply.obj;
        // The body's errorCode is compared with the named RestMessage constant, not with a bare
        // number.
        assertEquals(RestMessage.CODE_PHONE_NUMBER_UNREGISTER, error.getErrorCode());
        assertEquals("unregistered", error.getUserMessage());
    }
}
