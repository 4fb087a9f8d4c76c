package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.utils.ThreadedHandler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrovik.manager.SslTrustManager;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.service.NemoAppService;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import api.ServiceAidl;
import app.json.JsonUtils;
import common.ServerConfig2;
import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.manager.DeviceInfoManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import server.CloudServer;
import server.Tls;
import stack.ActivityStack;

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
     * it replaces returned for the test to put back. Clients that check no white list (the engine's
     * websockets, GeneralHttpManager, the log uploads) trust the host's store, as on a device the system's: there
     * the certificate is installed, as a user installs the PEM file the server prints.
     */
    @SuppressWarnings("unchecked")
    public static Platform trustServer() throws ReflectiveOperationException, GeneralSecurityException, IOException {
        Platform replaced = Platform.get();
        KeyStore device = KeyStore.getInstance(KeyStore.getDefaultType());
        device.load(null);
        device.setCertificateEntry("server", Tls.certificate());
        TrustManagerFactory store = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        store.init(device);
        Platform.Companion.resetForTests(new Platform() {
            @Override
            public X509TrustManager platformTrustManager() {
                return (X509TrustManager) store.getTrustManagers()[0];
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
        assertEquals(200, reply[0].arg1);
        login = (LoginResponse) reply[0].obj;
        // then the user server config, which the login screen fetches and the module keeps: a start
        // on the stored login connects the push socket to its accessServer
        AccountManager.getInstance().fetchServerConfig(false, false, business);
        awaitMain(() -> (reply[0] = replies.poll()) != null);
        business.stop();
        assertEquals(200, reply[0].arg1);
        UserConfigPreferences.getInstance().setServerConfig(JsonUtils.toJson(reply[0].obj));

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
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // as on a device, a screen's unbinding doesn't tell it that the service died
        application.setUnbindServiceCallsOnServiceDisconnected(false);
        for (Intent bound : new Intent[]{screens, intent}) {
            application.setComponentNameAndServiceForBindServiceForIntent(bound,
                    new ComponentName(context, NemoAppService.class), binder);
        }
    }

    /** The app's service as a screen reaches it: bound by its class. */
    public static ServiceAidl appService() {
        Context context = RuntimeEnvironment.getApplication();
        IBinder[] binder = new IBinder[1];
        context.bindService(new Intent(context, NemoAppService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        awaitMain(() -> binder[0] != null);
        return ServiceAidl.Stub.asInterface(binder[0]);
    }

    /**
     * Ends what the test started, so that nothing of it reaches the next one: the screens still
     * open close (as the system closes them with their task; each lets go of the service and the
     * engine), the engine leaves a call and this server's push socket, what was sent to the screens
     * before is handled while the service is still there, and the server, the service and the
     * databases stop. The app's config of this server, kept and stored, goes with it.
     */
    public void stop() {
        try {
            closeScreens();
            XYRTCEngine engine = XYRTCEngineProvider.getEngine();
            engine.leaveMeeting();
            awaitMain(() -> !engine.isInCall());
            // the camera on, as the engine starts (a call joined with it on leaves it as it is)
            if (!engine.isLocalVideoEnabled()) {
                engine.setLocalVideoEnabled(true);
                awaitMain(engine::isLocalVideoEnabled);
            }
            ((XYRTCEngineEx) engine).stopPush();
            // no answer comes after this; the screens' queries, and what the answers before it
            // hand to the app's background thread, end there before their databases close (until
            // the main thread and that thread hand each other nothing more)
            server.stop();
            do {
                shadowOf(Looper.getMainLooper()).idle();
                CountDownLatch queried = new CountDownLatch(1);
                AppExecutors.getInstance().getSerialExecutor().execute(queried::countDown);
                assertTrue("timed out", queried.await(10, TimeUnit.SECONDS));
            } while (!shadowOf(Looper.getMainLooper()).isIdle());
            if (service != null) {
                service.destroy();
                // its business thread ends the message it is in before the databases close
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if ("BusinessModuleThread".equals(thread.getName())) {
                        thread.join(10_000);
                    }
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            DBManager.release();
            DBManager.releaseNewsDB();
            server.stop();
            UrlManager.setServerConfig(null);
            UserConfigPreferences.getInstance().clear();
            Platform.Companion.resetForTests(hostPlatform);
            // the file provider keeps the roots of its first use: this test's files
            ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        }
        UncaughtCrashes.check();
    }

    /** Closes the app's screens that are still open, each from the state it is in. */
    private static void closeScreens() {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : ActivityStack.getActivities()) {
            if (screen.getApplication() != RuntimeEnvironment.getApplication() || screen.isDestroyed()) {
                continue;
            }
            Lifecycle.State state = ((LifecycleOwner) screen).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                system.callActivityOnPause(screen);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                system.callActivityOnStop(screen);
            }
            system.callActivityOnDestroy(screen);
            // its window goes with it, as the system removes it: nothing is laid out there after
            View window = screen.getWindow().getDecorView();
            if (window.isAttachedToWindow()) {
                screen.getWindowManager().removeViewImmediate(window);
            }
        }
    }

    public LoginResponse login() {
        return login;
    }

    public CloudServer server() {
        return server;
    }

    /**
     * Another user's own app signed in on the server with this account and password: answers its
     * login (securityKey, userProfile), under which request sends that app's calls.
     */
    public JsonObject signInElsewhere(String account, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("account", account);
        body.addProperty("password", password);
        body.addProperty("deviceSn", "sn-" + account);
        return JsonParser.parseString(send("PUT", "/api/rest/iauth/v5/en/login", body.toString())).getAsJsonObject();
    }

    public String request(JsonObject login, String method, String path, String body) throws IOException {
        return send(method, path + "?securityKey=" + login.get("securityKey").getAsString(), body);
    }

    private String send(String method, String path, String body) throws IOException {
        Request request = new Request.Builder().url("https://" + server.getHost() + ":" + server.getPort() + path)
                .method(method, RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            assertEquals(answer, 200, response.code());
            return answer;
        }
    }

    /** Runs the main looper until the condition holds; work of other threads comes back there. */
    public static void awaitMain(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        boolean met = false;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            UncaughtCrashes.check();
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }

    /**
     * A finger's tap on the view: down and up at the middle of the part of it that shows in its
     * window, sent to the window, which hands it to what lies on top there. A view hidden, of no
     * size or out of the window's sight fails.
     */
    public static void tap(View view) {
        Rect seen = new Rect();
        assertTrue("not shown: " + view, view.isShown() && view.getGlobalVisibleRect(seen));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric draws no frames, and a scroll (the tab strip's, the pager's) ends in the frame
     * drawn after its time; until then a touch on it only stops it. The window is drawn as the
     * screen draws it, some frames apart.
     */
    public static void drawFrames(View view) {
        View window = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            window.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this type under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view under the view that has exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the stand-in writes on its console (SMS sent, requests answered) once the step ran. */
    public static Matcher serverConsole(Runnable step, String regex) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            step.run();
            Matcher line = Pattern.compile(regex).matcher("");
            awaitMain(() -> line.reset(out.toString()).find());
            return line;
        } finally {
            System.setOut(console);
        }
    }

    /** The text of the toast shown last: the app's toasts show it in a view of their own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
