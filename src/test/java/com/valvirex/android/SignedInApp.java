package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.utils.ThreadedHandler;

import com.jalrovik.manager.SslTrustManager;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.service.NemoAppService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.manager.DeviceInfoManager;
import okhttp3.internal.platform.Platform;
import server.CloudServer;
import server.Tls;

/**
 * For screen tests: the cloud server's stand-in (stubs/server) with its seed on a free localhost
 * port, set as the app's server the way the set-server screen does (serve), and its user Alice (or
 * another of the seed) signed in the way the business module does it (LoginManager, then the login
 * stored for her).
 */
public final class SignedInApp {

    private CloudServer server;
    private Platform hostPlatform;
    private LoginResponse login;
    private ServiceController<NemoAppService> service;

    /** The server stand-in, set as the app's server; nobody signed in yet. */
    public void serve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
        DeviceInfoManager.getInstance().init(context);
        hostPlatform = trustServer();
        server = CloudServer.start(0, true);
        ServerConfig2.setServerHost(server.getHost());
        ServerConfig2.setHttpsPort(String.valueOf(server.getPort()));
        UrlManager.resetDefaults();
        RetrofitHttpClient.setUserAgent("PL=ANDROID&AV=1");
        RestManager.getInstance().init(context);
    }

    /**
     * The app trusts the stand-in's self-signed certificate (stubs/server/Tls) as it trusts a
     * private server's: by SslTrustManager's white list, which its sockets check before the
     * platform's trust store. A build fills the list from its assets once; the holder outlives
     * each test, so the certificate is added to the list here. okhttp on a JVM host takes the
     * platform's trust manager (a device reads the app's): that platform is installed, and the one
     * it replaces returned for the test to put back. Its own trust store holds the certificate too,
     * as a device's would hold a private server's CA, for the clients the app leaves on the
     * platform's (the log uploads).
     */
    @SuppressWarnings("unchecked")
    public static Platform trustServer() throws ReflectiveOperationException, GeneralSecurityException, IOException {
        Platform replaced = Platform.get();
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        store.setCertificateEntry("server", Tls.certificate());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        X509TrustManager serverTrust = (X509TrustManager) trust.getTrustManagers()[0];
        Platform.Companion.resetForTests(new Platform() {
            @Override
            public X509TrustManager platformTrustManager() {
                return serverTrust;
            }

            @Override
            public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
                return platformTrustManager();
            }
        });
        Field field = SslTrustManager.class.getDeclaredField("whitelist");
        field.setAccessible(true);
        List<X509Certificate> whitelist = (List<X509Certificate>) field.get(SslTrustManager.getInstance());
        if (!whitelist.contains(Tls.certificate())) {
            whitelist.add(Tls.certificate());
        }
        return replaced;
    }

    public void start() throws Exception {
        start("alice@example.com", "alice-pass");
    }

    /** The server stand-in, and the seed's user of this account signed in. */
    public void start(String email, String password) throws Exception {
        serve();
        Context context = RuntimeEnvironment.getApplication();
        BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
        ThreadedHandler business = ThreadedHandler.create("business", Process.THREAD_PRIORITY_DEFAULT, msg -> {
            replies.add(Message.obtain(msg));
            return true;
        });
        LoginParams account = new LoginParams();
        account.setAccount(email);
        account.setPassword(password);
        account.setDeviceSn("sn-1");
        LoginManager.getInstance().loginWithAccount(business, false, account);
        Message[] reply = new Message[1];
        awaitMain(() -> (reply[0] = replies.poll()) != null);
        business.stop();
        assertEquals(200, reply[0].arg1);
        login = (LoginResponse) reply[0].obj;

        // as the business module keeps a login: the user's databases, the response under id 1
        DBManager.init(context);
        DatabaseAccessor dba = new DatabaseAccessor();
        dba.initDbHelper(login.getUserProfile().getId());
        dba.initNewsDBHelper(login.getUserProfile().getId());
        login.setId(1L);
        dba.saveLoginResponse(login, false);
    }

    /**
     * The app's service, reached by the screens' bindService as on a device: by the explicit
     * intent they make of its action, and by its class.
     */
    public void bindService() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NemoAppService.class);
        service = Robolectric.buildService(NemoAppService.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        Intent screens = IntentActions.Service.createExplicitFromImplicitIntent(context,
                new Intent(IntentActions.Service.getNemoService(context)));
        for (Intent bound : new Intent[]{screens, intent}) {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bound,
                    new ComponentName(context, NemoAppService.class), binder);
        }
    }

    public void stop() {
        if (service != null) {
            service.destroy();
        }
        DBManager.release();
        DBManager.releaseNewsDB();
        server.stop();
        Platform.Companion.resetForTests(hostPlatform);
    }

    public LoginResponse login() {
        return login;
    }

    /** Runs the main looper until the condition holds; work of other threads comes back there. */
    public static void awaitMain(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        boolean met = false;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }
}
