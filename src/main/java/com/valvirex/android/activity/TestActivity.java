/*
 * Shows a WebView page whose start URL arrives in the key_url extra, with a JavaScript bridge
 * named "jalrovik" exposed to the page. Link clicks and bridge redirects pass through
 * isTrustedUrl. URLs that pass load in place (links) or open a new TestActivity (redirects); other
 * link targets go to the system ACTION_VIEW handler, and other redirects are dropped. Through the
 * bridge the page can read and write key/value pairs in H5DataPreferences and recolour the
 * toolbar. Back and the cancel button step through WebView history before closing, and each
 * onResume calls the page's onResume() script function.
 */
package com.valvirex.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.preferences.H5DataPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TestActivity extends BaseMobileActivity implements View.OnClickListener{

    private static final String LOG_TAG = "janedoe";
    /**
     * redirect in WebJsBridge writes the literal "key_url", so renaming this value means changing
     * that literal too.
     */
    public static final String EXTRA_URL = "key_url";

    private WebView webView;

    private RelativeLayout toolbar;
    private ImageView cancelButton;

    /**
     * The start URL against which isTrustedUrl compares hosts and schemes. It is null when the
     * extra is missing.
     */
    private String url;

    private Animation toolbarAnimation;
    private Handler handler = new Handler();

    /**
     * Accepts asset file URLs with no ".." segment, or any URL whose host and scheme both equal
     * the start URL's. The same host over a different scheme fails. With a null start URL the
     * start host is null, so only asset URLs pass.
     */
    private boolean isTrustedUrl(String target) {
        if (target == null) return false;
        // Decoding first means a percent-encoded ".." is caught as well.
        if (target.startsWith("file:///android_asset/")) return !Uri.decode(target).contains("..");
        Uri start = Uri.parse(url == null ? "" : url);
        Uri next = Uri.parse(target);
        return next.getHost() != null && next.getHost().equals(start.getHost())
                && next.getScheme() != null && next.getScheme().equals(start.getScheme());
    }

    private void setupWebView() {
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Together with LOAD_NO_CACHE below, each instance starts with no cached content and a
        // back history that begins at the start URL.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //jsbridge
        webView.addJavascriptInterface(new WebJsBridge(this), "jalrovik");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The marker is appended with no separator, directly after the last character of the
        // default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "JALROVIK");

        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);                //设置允许访问文件数据
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases live under the app's cache directory.
        webView.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 设置 file协议的js，禁止访问所有域名的跨域访问请求
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }else{
            // Reflection route for older API levels. If the method is missing or fails, the
            // exception is only printed and the WebView keeps its default for this setting.
            try {
                Method method = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs",boolean.class);
                if(method !=null){
                    method.invoke(webSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String url){
                super.onLoadResource(webView, url);
                Log.i(LOG_TAG, "onLoadResource url: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(LOG_TAG, "onPageFinished url: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(LOG_TAG, "onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i(LOG_TAG, "onReceivedError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(LOG_TAG, "shouldOverrideUrlLoading url: " + url);
                if (isTrustedUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.i(LOG_TAG, "no activity for url: " + url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 既不继续也不取消，出错的请求不会被加载
            }

        });
        // Called last so the first load already uses the settings, bridge and client set above.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back moves through page history first and closes the activity only when none is left.
        // The cancel button does the same.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_test);
        toolbar = (RelativeLayout) findViewById(R.id.test_toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        cancelButton = (ImageView) findViewById(R.id.web_cancel);
        url = getIntent().getStringExtra(EXTRA_URL);
        Log.i(LOG_TAG, "getIntent url: "+url);
        // Must come after url and webView are assigned, since setupWebView loads url into webView.
        setupWebView();
        toolbarAnimation = AnimationUtils.loadAnimation(this, R.anim.toobar_alpha);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        Log.i(LOG_TAG, "onDestroy");
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(LOG_TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume");
        // Runs on every resume, including the first one straight after onCreate. It calls a global
        // onResume() function that the page is expected to define.
        webView.loadUrl("Javascript:onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(LOG_TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "onStop");
    }

    @Override
    public void onClick(View v) {
    }

    class WebJsBridge {
        private Context context;

        WebJsBridge(Context context) {

            this.context = context;
        }

        @JavascriptInterface
        public void changeTitleColor(String color) {
            Log.i(LOG_TAG, "changeTitleColor color: " + color);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toolbar.startAnimation(toolbarAnimation);
                    toolbar.setBackgroundColor(Color.parseColor("#47000000"));
                }
            }, 50);
        }

        @JavascriptInterface
        public String getCacheData(String key) {
            Log.i(LOG_TAG, "getCacheData key: " + key);
            return H5DataPreferences.getInstance().getValue(key);
        }

        @JavascriptInterface
        public void redirect(String url, String params, boolean isLink) {
            Log.i(LOG_TAG, "redirect url: " + url);
            if (url.equals("./detail.html")) {
                url = "file:///android_asset/build/detail.html";
            }
            if (!isTrustedUrl(url)) {
                return;
            }
            Intent intent = new Intent(context, TestActivity.class);
            intent.putExtra("key_url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setCacheData(String key, String value) {
            Log.i(LOG_TAG, "setCacheData key: " + key + ",value: " + value);
            H5DataPreferences.getInstance().setValue(key, value);
        }
    }
}
