/*
 * Shows a monitor (camera device) list page in a WebView and lets that page drive device selection
 * and calls through a JavaScript bridge named "jalrovik". initView configures the WebView and
 * loads the stored monitor index URL through setWebUrl, which adds query parameters and sends the
 * headers built by setupHeaders. onServiceBound fills userInfo from the service's login response
 * and meeting room, and getUserProfile later returns it to the page as JSON. The page selects or
 * cancels devices in DeviceListCache, or starts a call through callIpcMonitor, which needs
 * meetingRoom from onServiceBound. The activity field must be set in onAttach before initView, and
 * viewModel in onActivityCreated before the page calls closeMonitorPage.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.log.L;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.DeviceInfoHelper;
import android.utils.StringUtil;
import android.utils.VersionUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import api.ServiceAidl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.databinding.AddMoreMonitorViewBinding;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.utils.NemoAlertDialog;
import com.google.gson.Gson;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.DeviceListCache;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;

import common.ServerConfig2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/***
 * 监控列表页面
 */

public class AddMoreMonitorFragment extends BaseServiceFragment {

    public static final String TAG = "AddMoreMonitorView";
    public static final String KEY_URL = "addMoreMonitor.key.url";
    public static final String KEY_TITLE = "addMoreMonitor.key.title";

    private AddMoreMonitorViewBinding binding;

    private RotateAnimation rotateAnimation;
    private ServiceAidl serviceAidl;
    private String pageName;
    private CloudMeetingRoom meetingRoom;
    private LoginResponse loginResponse;
    /**
     * Profile object handed to the page as JSON; initView, onServiceBound and getUserProfile each
     * fill different fields of it.
     */
    private UserInfoOFWebPage userInfo = new UserInfoOFWebPage();
    private String userName;
    private long userId;
    private JalrovikMeetingActivity activity;

    /**
     * Both flags are read from the default mute preferences in initView and passed unchanged to
     * callIPCToMeeting.
     */
    private boolean micEnabled;
    private boolean cameraEnabled;
    private SelectionViewModel viewModel;
    /**
     * Extra HTTP headers filled by setupHeaders and sent with every loadUrl in setWebUrl and
     * reloadWebPage.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Starts true and gates appendQueryParams inside setWebUrl.
     */
    private boolean appendParams = true;

    private void appendQueryParams() {
        String anchor = null;
        if (url.contains("#")) {
            String[] arr = url.split("#");
            if (arr.length >= 2) {
                url = arr[0];
                anchor = arr[1];
            }
        }
        // Each block below follows the same rule: a key already present (checked as a plain
        // substring) is left as the caller gave it.
        String securityKeyQueryStr = String.format("securityKey=%s", RestManager.getSecurityKey());
        if (!url.contains("securityKey=")) {
            url = url.contains("?") ? url + "&" + securityKeyQueryStr : url + "?" + securityKeyQueryStr;
        }

        String versionQueryStr = String.format("appVersion=%s", VersionUtil.getCodeVersionName());
        if (!url.contains("appVersion=")) {
            url = url.contains("?") ? url + "&" + versionQueryStr : url + "?" + versionQueryStr;
        }

        if (!url.contains("platform=")) {
            url = url.contains("?") ? url + "&" + "platform=android" : url + "?" + "platform=android";
        }

        String customerQueryStr = String.format("customizedkey=%s", "ccbbank");
        if (!url.contains("customizedkey=")) {
            url = url.contains("?") ? url + "&" + customerQueryStr : url + "?" + customerQueryStr;
        }

        // nextInt(9999) gives a value from 0 to 9998, so URLs built at different times usually
        // differ.
        String randomStr = String.format("r=%d", new Random().nextInt(9999));
        if (!url.contains("r=")) {
            url = url.contains("?") ? url + "&" + randomStr : url + "?" + randomStr;
        }

        String domainNameStr = String.format("host=%s", UrlManager.getInstance().getHostName());
        if (!url.contains("host=")) {
            url = url.contains("?") ? url + "&" + domainNameStr : url + "?" + domainNameStr;
        }

        //拼接语言, locale=zh_CN
        String localeFormat = String.format("locale=%s", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        if (!url.contains("locale=")) {
            url = url.contains("?") ? url + "&" + localeFormat : url + "?" + localeFormat;
        }

        // Status bar height in pixels, read from the platform dimen by getStatusBarHeight.
        String statusBarHeightFormat = String.format("statusBarHeight=%s", getStatusBarHeight(activity));
        if (!url.contains("statusBarHeight=")) {
            url = url.contains("?") ? url + "&" + statusBarHeightFormat : url + "?" + statusBarHeightFormat;
        }

        // Fixed navigation bar height of 60 dp, converted by DensityUtils.dp2px.
        String navigateBarHeightFormat = String.format("navigateBarHeight=%s", DensityUtils.dp2px(60));
        if (!url.contains("navigateBarHeight=")) {
            url = url.contains("?") ? url + "&" + navigateBarHeightFormat : url + "?" + navigateBarHeightFormat;
        }
        String bottomNavigationBarFormat = String.format("bottomNavigateBarHeight=%s", getBottomNavigationBarHeight(activity));
        if (!url.contains("bottomNavigateBarHeight=")) {
            url = url.contains("?") ? url + "&" + bottomNavigationBarFormat : url + "?" + bottomNavigationBarFormat;
        }

        // Re-appends the anchor last so the fragment stays after every query parameter.
        if (null != anchor) {
            url = (url + "#" + anchor);
        }

    }


    /**
     * Reads the platform's "navigation_bar_height" dimen in pixels. If the name is not found,
     * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getBottomNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Same lookup as getBottomNavigationBarHeight, for "status_bar_height"; it is also called with
     * the attached activity.
     */
    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Pulls the meeting room and login response over AIDL and copies them into userInfo, then
     * saves userInfo through H5PageManager for the H5 pages. If the login response or its profile
     * is null, the name, id and copied profile fields are skipped, while the meeting room fields
     * are still set. A RemoteException is only logged, so fields filled before the failing call
     * keep their values.
     */
    public void onServiceBound(ServiceAidl mService) {
        this.serviceAidl = mService;

        try {
            // The UI config map serialized to JSON, passed into userInfo together with the meeting
            // number and app version.
            String config = JsonUtils.toJson(UiConfigPreferences.getInstance().getAllConfigs());

            meetingRoom = serviceAidl.getCmr();
            loginResponse = serviceAidl.getLoginResponse();

            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userName = loginResponse.getUserProfile().getDisplayName();
                userId = loginResponse.getUserProfile().getId();
                userInfo.copyFromLoginResponse(loginResponse, meetingRoom == null ? null : meetingRoom.getMeetingNumber(), VersionUtil.getCodeVersionName(), config);
            }

            if (null != meetingRoom) {
                userInfo.setCmrId(meetingRoom.getId());
                userInfo.setCmrName(meetingRoom.getDisplayName());
            }

            H5PageManager.getInstance().saveH5NeedData(activity, userInfo);
        } catch (RemoteException e) {
            L.e("service getPushfullUrl error", e);
        }
    }

    class JsBridge {

        private Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
        }

        /**
         * Only raises the web refresh flag in UserConfigPreferences; this method does not
         * navigate.
         */
        @android.webkit.JavascriptInterface
        public void webViewGoBack() {
            L.i(TAG, "webview go back, function is ");
            UserConfigPreferences.getInstance().setWebRefresh(true);
        }

        @android.webkit.JavascriptInterface
        public void setCloseCallback(final String fnName) {
            L.i(TAG, "set close call back, function is " + fnName);
        }

        /**
         * Builds the target from the H5 page URL header when isAbsolutePath is false, for example
         * "list.html" becomes header + "list.html", and logs the result.
         */
        @android.webkit.JavascriptInterface
        public void redirect(final String url, String title, final boolean isAbsolutePath) {
            L.i(TAG, "redirect url is " + url + "title: " + title + "isAbsolute: " + isAbsolutePath);
            final String redirectUrl = isAbsolutePath ? url : (H5PageManager.getInstance().getH5PageUrlHeader() + url);
            L.i(TAG, "redirect url:" + redirectUrl);
        }

        @android.webkit.JavascriptInterface
        public void forward(final String url, String title, final boolean isAbsolutePath) {
            L.i(TAG, "forward url is " + url + "title: " + title + "isAbsolute: " + isAbsolutePath);

            if (!isAbsolutePath) {
                H5PageManager.getInstance().getH5PageUrlHeader();
            }

        }

        @android.webkit.JavascriptInterface
        public void setTitle(final String title) {
            L.i(TAG, "set title, title " + title);
            Observable.just(title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                    });
        }

        @android.webkit.JavascriptInterface
        public void setWebViewTitle(String title) {

        }

        @android.webkit.JavascriptInterface
        public void setAction(String name, boolean isNormal, String url, int type) {
            L.i(TAG, "set action called, " + name + " " + isNormal + " " + url + " type=" + type);
        }

        /**
         * Clears the upgrade flag unless the server host is one of the two hosts compared below.
         * It reloads monitorPageWay from preferences on each call, so the page always gets the
         * current value, and returns userInfo as JSON.
         */
        @android.webkit.JavascriptInterface
        public String getUserProfile() {
            if ("conference.customer.example".equals(ServerConfig2.getServerHost()) || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
            } else {
                userInfo.setDisplayUpgrade(false);
            }

            monitorPageWay = UserConfigPreferences.getInstance().getIpcWay();
            userInfo.setGetMonitorPageWay(monitorPageWay);
            L.i(TAG, "get user profile called, profile: " + JsonUtils.toJson(userInfo));
            return JsonUtils.toJson(userInfo);
        }

        /**
         * Persists a page-supplied key/value pair in H5DataPreferences; the log shows key and
         * value only in StringUtil-encoded form.
         */
        @android.webkit.JavascriptInterface
        public void setCacheData(String key, String value) {
            L.i(TAG, "setCacheData key: " + StringUtil.encode(key) + ",value: " + StringUtil.encode(value));
            H5DataPreferences.getInstance().setValue(key, value);
        }

        /**
         * Returns what setCacheData stored under the key, read back from H5DataPreferences.
         */
        @android.webkit.JavascriptInterface
        public String getCacheData(String key) {
            L.i(TAG, "getCacheData key: " + key);
            return H5DataPreferences.getInstance().getValue(key);
        }

        /**
         * Logs the message twice: StringUtil-encoded under TAG, and raw under the tag the page
         * passes in.
         */
        @android.webkit.JavascriptInterface
        public void webLog(String cloudTag, String msg) {
            L.i(TAG, "web log called, message=" + StringUtil.encode(msg));
            L.i(cloudTag, msg);
        }

        /**
         * Returns the devices currently held in DeviceListCache as JSON, StringUtil-encoded, so
         * the page must decode it.
         */
        @android.webkit.JavascriptInterface
        public String monitorList() {
            String result = JsonUtils.toJson(DeviceListCache.getInstance().getDevices());
            return StringUtil.encode(result);
        }

        /**
         * Decodes the payload with StringUtil.decode (falling back to "") and parses it with the
         * gson created in initView. "call" starts a monitor call, "select" adds the device to
         * DeviceListCache and "cancel" removes it; any other action is ignored.
         */
        @android.webkit.JavascriptInterface
        public void optionMonitorItem(String action, String jstrData) {
            String data = StringUtil.decode(jstrData, "");
            IpcFormListData form = gson.fromJson(data, IpcFormListData.class);
            if ("call".equals(action)) {
                callIpcMonitor(form);
            } else if ("select".equals(action)) {
                DeviceListCache.getInstance().addDevice(form);
            } else if ("cancel".equals(action)) {
                DeviceListCache.getInstance().removeDevice(form);
            }
        }


        /**
         * Views must be changed on the UI thread, so the work is posted there. It blanks the
         * WebView and hides the selection UI through the activity-scoped SelectionViewModel.
         */
        @android.webkit.JavascriptInterface
        public void closeMonitorPage() {
            L.i(TAG, "closeMonitorPage");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("");
                    viewModel.setSelectionVisible(false);
                }
            });
        }
    }

    /**
     * Requests camera and audio permission first. When both are granted and a meeting room is
     * known, it calls the device into that meeting by its number with the stored mic and camera
     * flags; with no meeting room, nothing happens. A refusal shows the camera-disabled dialog.
     */
    private void callIpcMonitor(IpcFormListData form) {
        new RxPermissionRequester(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (meetingRoom != null) {
                            new MakeCallManager(activity).callIPCToMeeting(meetingRoom.getMeetingNumber(), micEnabled, cameraEnabled, form);
                        }
                    } else {
                        showCameraDisabledDialog();
                    }
                });
    }

    private WebView webView;
    /**
     * Last URL passed through setWebUrl, including the added parameters; onReceivedError compares
     * against it and reloadWebPage loads it again.
     */
    private String url;

    private Gson gson;

    /**
     * Assigned only in onReceivedError; once true, onPageFinished stops revealing the WebView
     * itself and leaves that to the NAPIControl result.
     */
    private boolean loadFailed = false;

    private LinearLayout refreshLayout;

    private RelativeLayout progressLayout;
    private ImageView progressImage;

    private UrlBean urlBean;
    /**
     * Refreshed from preferences in getUserProfile before it is copied into userInfo.
     */
    private String monitorPageWay;

    /**
     * Casts the host to JalrovikMeetingActivity, so attaching to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached to the container; the parent attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_more_monitor_view, container, false);
        return binding.getRoot();
    }

    /**
     * Order matters here: preferences and headers come first (setupHeaders reads activity), then
     * views and WebView settings, and the URL is loaded last so the clients and bridge are in
     * place before the first page starts.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        micEnabled = CallPreferences.getInstance().isDefaultAudioMute();
        cameraEnabled = CallPreferences.getInstance().isDefaultVideoMute();
        urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (urlBean != null) {
            userInfo.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
        }
        // Enterprise id is looked up by the current user id from UrlManager.
        userInfo.setEnterpriseId(EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId()));

        setupHeaders();

        refreshLayout = view.findViewById(R.id.layout_refresh);
        webView = view.findViewById(R.id.webview);
        progressLayout = view.findViewById(R.id.progress_dialog);
        progressImage = view.findViewById(com.jalrovik.net.R.id.progress_image_iv);
        gson = new Gson();
        view.findViewById(R.id.reload_web_page).setOnClickListener(mView -> onReloadClick(mView));
        // Removes any objects bound under these three names before the bridge at 424 is added.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Clearing the cache (including disk files) and history on each view creation, together
        // with LOAD_NO_CACHE below, makes every load fetch the page from the network.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsBridge(activity), "jalrovik");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // "JALROVIK" is appended with no separator to the default user agent, so the page can
        // detect this host app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "JALROVIK");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage for the page is kept in the app's cache directory.
        String dir = activity.getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabasePath(dir);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        // From API 16 the setter is called directly; older versions reach it by reflection, and
        // any reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method setAllowUniversalAccessFromFileURLs = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (setAllowUniversalAccessFromFileURLs != null) {
                    setAllowUniversalAccessFromFileURLs.invoke(webSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view2, int newProgress) {
                super.onProgressChanged(view2, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Hides the spinner after every page finishes and shows the WebView unless the main
            // load failed. For a real page it then calls the page's NAPIControl().
            // evaluateJavascript returns a JSON-encoded value, so a string result "success"
            // arrives with its quotes. Any other value, including "null" when the function does
            // not exist, switches to the refresh layout.
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (!loadFailed) {
                    webView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }

                if ("about:blank".equals(url)) {
                    return;
                }

                webView.evaluateJavascript("NAPIControl()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if ("\"success\"".equals(value)) {
                            webView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            webView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {

            }

            // Each navigation restarts the spinner, which the finish and error callbacks hide.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            // Any resource error hides the WebView, but only a failure of the main url field shows
            // the refresh layout and sets loadFailed; sub-resource failures leave the page
            // invisible without a retry button.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.INVISIBLE);
                L.i(TAG, "on load error, error code is" + errorCode);
                if (failingUrl.equals(url)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    loadFailed = true;
                }
                hideLoading();
            }

            // HTTP error statuses only stop the spinner and do not change visibility or
            // loadFailed.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hideLoading();
            }
        });
        // Loads the monitor index only when a UrlBean is stored; otherwise the WebView stays
        // empty.
        UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (urlBean != null) {
            setWebUrl(urlBean.getMonitorIndex());
        }
    }

    /**
     * Builds the "n-ua" header as '&'-joined key=value pairs: platform, app version code, a fixed
     * DR value, resolution as width*height (e.g. 1080*2340), manufacturer, model, OS version, API
     * level, and empty LCLO and LCLA. Accept-Language turns a locale such as zh_CN into zh-CN.
     */
    private void setupHeaders() {
        DeviceInfoHelper.DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo();

        StringBuffer n_ua = new StringBuffer();
        n_ua.append("PL=ANDROID")
                .append("&AV=" + VersionUtil.getAppVersionCode(activity))
                .append("&DR=18534")
                .append("&RL=" + deviceInfo.getResolutionWidth() + "*" + deviceInfo.getResolutionHeight())
                .append("&MF=" + deviceInfo.getManufacturer())
                .append("&MO=" + deviceInfo.getModel())
                .append("&OS=" + deviceInfo.getOsVersion())
                .append("&API=" + deviceInfo.getApiLevel())
                .append("&LCLO=")
                .append("&LCLA=");

        headers.put("n-ua", n_ua.toString());
        headers.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
    }

    private void onReloadClick(View view) {
        reloadWebPage();
    }

    /**
     * Hides the refresh layout and loads the stored url again with the same headers; loadFailed
     * keeps its value.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + url);
        refreshLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url, headers);
    }

    private void showCameraDisabledDialog() {
        NemoAlertDialog.newInstance(activity.getSupportFragmentManager(), activity.getString(R.string.camera_disabled), R.string.dialog_alert_Known);
    }

    /**
     * Builds a new animation on each call: one full turn around the image centre every 1000 ms,
     * linear and repeating until hideLoading clears it.
     */
    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressImage.setAnimation(rotateAnimation);
        progressImage.startAnimation(rotateAnimation);
    }

    /**
     * Called from onPageFinished, onReceivedError and onReceivedHttpError, so the spinner stops
     * however a load ends.
     */
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
        progressImage.clearAnimation();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment shares the same SelectionViewModel instance
        // with other users in that activity; closeMonitorPage relies on it.
        viewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SelectionViewModel.class);
    }

    /**
     * Stores the URL, adds query parameters when it is non-null and appendParams is set, then
     * loads it with the custom headers.
     */
    public void setWebUrl(String url) {
        this.url = url;
        if (url != null) {
            if (appendParams) {
                appendQueryParams();
            }
            L.i(TAG, "setWebUrl: " + this.url);
        }
        webView.loadUrl(this.url, headers);
    }

    /**
     * Older overload of onAttach; it assigns the same activity field as the Context overload.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (JalrovikMeetingActivity) activity;
    }

    /**
     * Returns no presenter, view or view model to BaseServiceFragment; the fragment handles its
     * own state.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }
}
