/*
 * Runs RestManager's sign-in and contacts calls against a CloudServer started on a free localhost
 * port, set as the app's server through ServerConfig2 host and HTTPS port. Setup order matters:
 * MMKV is initialized, the server's certificate trusted, the server started, its host and port
 * set, and only then are UrlManager's defaults rebuilt and RestManager initialized, so the URLs
 * come from this server. After each test the server stops and okhttp's previous platform is put
 * back, so the trust installed here doesn't carry into later tests.
 */
package com.jalrovik.net.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import app.json.JsonUtils;
import callback.HttpCallback;
import common.ServerConfig2;
import okhttp3.internal.platform.Platform;
import request.RequestBodies;
import retrofit2.HttpException;
import server.CloudServer;

/**
 * Sign-in and contacts through the app's RestManager against the cloud server's stand-in
 * (stubs/server), started here on a free localhost port with its seed and set as the app's server
 * the way the set-server screen does (ServerConfig2 host and port).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCloudServerTest {

    /**
     * Started fresh before each test on a new free port and stopped after it.
     */
    private CloudServer server;
    /**
     * The okhttp platform in place before trustServer replaced it, put back in stop.
     */
    private Platform hostPlatform;

    @Before
    public void startServerAndApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MMKV must be initialized once before any of its instances is opened.
        MMKV.initialize(context);
        // Installs trust in the server's certificate and returns the platform it replaced.
        hostPlatform = SignedInApp.trustServer();
        // Port 0 lets the system pick a free port, read back below through getPort.
        server = CloudServer.start(0, true);
        ServerConfig2.setServerHost(server.getHost());
        ServerConfig2.setHttpsPort(String.valueOf(server.getPort()));
        // Must follow the host and port: the defaults are rebuilt from what ServerConfig2 now
        // holds.
        UrlManager.resetDefaults();
        RetrofitHttpClient.setUserAgent("PL=ANDROID&AV=1");
        // Initialized last, once the server address and user agent are in place.
        RestManager.getInstance().init(context);
    }

    @After
    public void stop() {
        server.stop();
        Platform.Companion.resetForTests(hostPlatform);
    }

    /**
     * Account and device serial stay fixed; only the password differs between the two tests.
     */
    private static LoginParams seededAccount(String password) {
        LoginParams params = new LoginParams();
        params.setAccount("alice@example.com");
        params.setPassword(password);
        params.setDeviceSn("sn-1");
        return params;
    }

    @Test
    public void seededAccountSignsInAndItsKeyBringsItsContacts() {
        // blockingFirst waits for the login's first emission; its type is Object, hence the JSON
        // round trip into LoginResponse below.
        Object result = RestManager.getInstance()
                .loginWithCustomizedKey("ccbbank", RequestBodies.create(seededAccount("alice-pass"))).blockingFirst();
        LoginResponse login = JsonUtils.fromJson(JsonUtils.toJson(result), LoginResponse.class);
        assertEquals("Alice Chen", login.getUserProfile().getDisplayName());
        assertTrue(login.getUserInEnterprise());

        // The security key from the login has to be set before the contacts call, which uses it.
        RestManager.getInstance().initWithKeyAndServices(login.getSecurityKey());
        Object buddies = RestManager.getInstance().getBuddyList(login.getUserProfile().getId()).blockingFirst();
        List<String> names = new ArrayList<>();
        // The same JSON round trip, here into an array; the names are kept in server order, which
        // the assertion checks.
        for (UserProfile contact : JsonUtils.fromJson(JsonUtils.toJson(buddies), UserProfile[].class)) {
            names.add(contact.getDisplayName());
        }
        assertEquals(Arrays.asList("Bob Li", "Carol Wang", "Dave Zhao"), names);
    }

    @Test
    public void wrongPasswordComesBackAsTheAccountPasswordMismatch() {
        // One-element arrays let the anonymous callback hand values back; blockingSubscribe runs
        // the callbacks on this thread, so they are set before the assertions.
        int[] status = new int[1];
        RestMessage[] error = new RestMessage[1];
        RestManager.getInstance().loginWithCustomizedKey("ccbbank", RequestBodies.create(seededAccount("wrong")))
                .blockingSubscribe(new HttpCallback<Object>("login") {
                    @Override
                    public void onHttpError(HttpException e, String errorData, boolean isJSON) {
                        // The HTTP status comes from the exception, the error code from the raw
                        // body parsed as RestMessage.
                        status[0] = e.code();
                        error[0] = JsonUtils.fromJson(errorData, RestMessage.class);
                    }
                });

        // A refused password comes as HTTP 400 whose body carries the error code 2001.
        assertEquals(400, status[0]);
        // the login screens show login_failure_accound_pwd_no_match for 2001
        assertEquals(2001, error[0].getErrorCode());
    }
}
