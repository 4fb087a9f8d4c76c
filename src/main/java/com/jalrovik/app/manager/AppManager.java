package com.jalrovik.app.manager;

import android.log.L;

import com.jalrovik.net.manager.UrlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's requests that come before a session: asking the server which domain serves an
 * account before logging in, registering or resetting a password, and plain downloads. Answers
 * come on okhttp's thread.
 */
public class AppManager {

    private static final String TAG = "AppManager";

    /**
     * Answers {"domain": "..."} for account and scene; an empty domain means the current server.
     */
    private static final String DOMAIN_PATH = "/api/rest/v3/en/account/domain";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private AppManager() {
    }

    private static class Holder {
        private static final AppManager INSTANCE = new AppManager();
    }

    public static AppManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The host the app's server requests go to now.
     */
    public static String getServerHost() {
        return UrlManager.getHost();
    }

    public void preLogin(String account, Callback callback) {
        queryDomain(account, "login", callback);
    }

    public void preRegister(String account, Callback callback) {
        queryDomain(account, "register", callback);
    }

    public void preForgetPwd(String account, Callback callback) {
        queryDomain(account, "forgetPwd", callback);
    }

    /**
     * GET of any url, e.g. a file the server names.
     */
    public void download(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Cancels the requests still running; their callbacks hear onFailure.
     */
    public void clear() {
        client.dispatcher().cancelAll();
    }

    /**
     * Before a new login: drops what earlier screens still wait for and has the request urls
     * follow the server chosen now.
     */
    public void prepareLogin() {
        clear();
        UrlManager.resetDefaults();
    }

    private void queryDomain(String account, String scene, Callback callback) {
        HttpUrl url;
        try {
            url = new HttpUrl.Builder()
                    .scheme(UrlManager.getScheme())
                    .host(getServerHost())
                    .port(UrlManager.getPort())
                    .encodedPath(DOMAIN_PATH)
                    .addQueryParameter("account", account)
                    .addQueryParameter("scene", scene)
                    .build();
        } catch (RuntimeException e) {
            // No server is set yet: reported like a failed connection.
            L.e(TAG, "queryDomain " + scene + ": " + e.getMessage());
            callback.onFailure(null, new IOException(e));
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
