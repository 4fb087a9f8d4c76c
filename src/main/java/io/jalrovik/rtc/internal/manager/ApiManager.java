/*
 * Builds and sends the SDK's REST calls through one shared OkHttp client and turns each reply into
 * an android Message for SharedMessageObserver. Every request sent through execute carries an
 * Event integer as its OkHttp tag. The callbacks copy that tag into Message.arg1, so listeners can
 * tell which call finished. Successful replies also pass through the inherited handleMessage, and
 * processMessage uses them to chain follow-up calls. One chain goes from meeting URI to optional
 * password check to joining the call, and another goes from recording permission to storage check
 * to starting the recording. init must run before any request, because the client and both
 * interceptors are created there.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.api.ApiUrlBuilder;
import app.callsession.MeetingSession;
import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.MutableSettings;
import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.http.model.CallUrlResponse;
import io.jalrovik.rtc.internal.http.model.CheckRecordingStorageModel;
import io.jalrovik.rtc.internal.http.model.RecordUrlInfoResponse;
import io.jalrovik.rtc.internal.http.model.RestMessage;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.utils.AuthHeaderInterceptor;
import io.jalrovik.rtc.internal.http.utils.CommonHttpLoggingInterceptor;
import io.jalrovik.rtc.internal.http.utils.ContextInterceptor;
import io.jalrovik.rtc.internal.http.utils.SignatureInterceptor;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.utils.DeviceUtils;
import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiManager extends EventRouter implements Callback {
    /**
     * Content type for every JSON body built here, which is always a Gson-serialized map or model.
     */
    public     static final MediaType             JSON_MEDIA_TYPE            = MediaType.parse("application/json; charset=utf-8");
    private static final String                  LOG_TAG                    = "ApiManager";
    /**
     * Sequence number reported with network test results. testConnections resets it to -1 and
     * sendTestResult increments it before use, so the first result in a round carries 0.
     */
    public static        int                     requestSequence            = 0;

    /**
     * Holds the user agent and access token, and the token is replaced by setToken and both login
     * methods. It stays null until init, so token calls before init throw.
     */
    private              AuthHeaderInterceptor   headerInterceptor;
    private              SignatureInterceptor    appIdInterceptor;
    private OkHttpClient               httpClient;
    private final Logger logger            = Logger.getLogger(LOG_TAG);

    /**
     * Call parameters stored by getMeetingUri and read later, after the asynchronous replies
     * arrive, by handleMeetingUri, joinMeeting and checkRecordingPermission.
     */
    private final HashMap<String, Object> callParams = new HashMap<>();

    public static ApiManager getInstance() {
        return ApiManagerHolder.get();
    }

    private static class ApiManagerHolder {
        private static final ApiManager instance = new ApiManager();

        static ApiManager get() {
            return instance;
        }
    }

    private ApiManager() {}

    /**
     * Announces ON_API_JOIN_MEETING_SUCCESS first and then starts the call with the values
     * getMeetingUri stored. The casts unbox call_mode and the mute flags, so all five keys plus
     * call_uri must already be present.
     */
    private void joinMeeting() {
        Message msg = Message.obtain();
        msg.what = Event.ON_API_JOIN_MEETING_SUCCESS.getValue();
        SharedMessageObserver.getInstance().dispatch(msg);

        MeetingManager.getInstance().joinCall(
                callParams.get("call_uri").toString(),
                callParams.get("password").toString(),
                callParams.get("call_number").toString(),
                (Integer) callParams.get("call_mode"),
                (Boolean) callParams.get("call_mic_mute"),
                (Boolean) callParams.get("call_video_mute"),
                "", "", null);
    }

    /**
     * Runs on a successful API_GET_MTG_URI reply. It stores the returned call URL and decides
     * whether a password check comes first. For example, number type "CONFERENCE" with the
     * password flag set sends checConferencePassword, whose own success later calls joinMeeting.
     * Any other type, or a disabled password, joins at once.
     */
    private void handleMeetingUri(Message msg) {
        CallUrlResponse res = GsonUtils.fromJson(msg.obj.toString(), CallUrlResponse.class);
        callParams.put("call_uri", res.getCallUrl());
        if ("CONFERENCE".equals(res.getNumberType()) && res.isEnablePwd()) {
            ApiManager.getInstance().checkConferencePassword(
                    callParams.get("call_number").toString(),
                    callParams.get("password").toString());
        } else {
            joinMeeting();

        }
    }

    /**
     * Reacts to the API_RECORDING_PERMISSION reply. Only an authorized result moves on to the
     * storage check with the returned recording URL; otherwise the chain stops silently.
     */
    private void handleRecordingPermission(Message msg) {
        RecordUrlInfoResponse res = GsonUtils.fromJson((String) msg.obj, RecordUrlInfoResponse.class);
        if (res.isAuthorize()) {
            ApiManager.getInstance().checkRecordingStorage(res.getRecordingUrl());
        }
    }

    /**
     * Last step of the recording chain: recording starts only when the server reports storage as
     * available.
     */
    private void handleRecordingStorage(Message msg) {
        CheckRecordingStorageModel storage = GsonUtils.fromJson((String) msg.obj, CheckRecordingStorageModel.class);
        if (storage.isAvailable()) {
            MeetingManager.getInstance().startRecording(null);
        }
    }

    /**
     * Builds the single client that execute uses. It is called once from init, and repeated calls
     * replace both the client and the interceptors.
     */
    private void initHttpClient(Context context, Settings settings) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        String userAgent;
        MutableSettings mutableSettings = SdkManager.getInstance().getSdkConfig();
        // With the source flag set, the agent is the short platform marker. Otherwise it carries
        // the screen size in pixels, maker, model, OS release and API level taken from the device.
        if (mutableSettings != null && mutableSettings.isSourceFlag()) {
            userAgent = "PL=ANDROID";
        } else {
            userAgent = "PL=ANDROID-SDK&AV=" + 1 + "&DR=" + 18514 + "&RL=" + size.x + "*" + size.y + "&MF=" + Build.MANUFACTURER + "&MO=" + Build.MODEL + "&OS=" + Build.VERSION.RELEASE + "&API=" + Build.VERSION.SDK_INT;
        }

        CommonHttpLoggingInterceptor httpLoggingInterceptor = new CommonHttpLoggingInterceptor(logger::info);
        httpLoggingInterceptor.setLevel(CommonHttpLoggingInterceptor.Level.NONE);

        httpLoggingInterceptor.setMaxRequestLength(2000);
        httpLoggingInterceptor.setMaxResponseLength(2000);


        headerInterceptor = new AuthHeaderInterceptor(userAgent);

        appIdInterceptor = new SignatureInterceptor(settings.getAppId());


        // The three interceptors added with addInterceptor run in the order they were added,
        // before the connection. The logging interceptor is added as a network interceptor, so it
        // sees the request as finally sent. The same 10-second limit applies to connecting,
        // reading and writing.
        OkHttpClient.Builder clientBuilder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new ContextInterceptor(context))
                .addInterceptor(appIdInterceptor)
                .addNetworkInterceptor(httpLoggingInterceptor);

        if (SslContextManager.getInstance().getTrustPlusEnabled()) {
            clientBuilder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
            clientBuilder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory(),
                    SslContextManager.getInstance().getTrustPlusTrustManager());
        }else {
            if (SslContextManager.getInstance().getNativeTrustEnabled()) {
                clientBuilder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                clientBuilder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory(),
                        SslContextManager.getInstance().getTrustPlusTrustManager());
            }else {
                clientBuilder.hostnameVerifier(SslContextManager.getInstance().createDefaultHostnameVerifier());
                clientBuilder.sslSocketFactory(SslContextManager.getInstance().createTrustPlusSocketFactory(),
                        SslContextManager.getInstance().getTrustPlusTrustManager());
            }
        }

        httpClient = clientBuilder.build();

    }

    /**
     * Sends the request asynchronously with this object as the callback, so onResponse and
     * onFailure run on an OkHttp worker thread, not the caller's.
     */
    private void execute(Request request) {
        httpClient.newCall(request)
                .enqueue(this);
    }



    /**
     * Reports one connectivity probe result with a PUT to the network topology URL. The body is a
     * ResultCommit holding the current sequence and a single TestCommit. Its reply comes back
     * through this class's own callbacks tagged API_NETWORK_TEST.
     */
    private void sendTestResult(String address, String result, String reason) {
        // Incremented before building the body, so three probes after a reset to -1 report 0, 1
        // and 2 in order of completion, not in list order.
        requestSequence++;
        String postUrl = ApiUrlBuilder.buildNetworkTopology();

        logger.info(String.format(Locale.US, "seq=%d, addr=%s, result=%s, reason=%s", requestSequence, address, result, reason));

        ServerConfig.TestCommit testCommit = new ServerConfig.TestCommit();
        testCommit.setAddr(address);
        testCommit.setReason(reason);
        testCommit.setResult(result);

        ArrayList<ServerConfig.TestCommit> commitList = new ArrayList<>();
        commitList.add(testCommit);

        ServerConfig.ResultCommit param = new ServerConfig.ResultCommit();
        param.setSequence(requestSequence);
        param.setTest(commitList);


        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(param));


        Request request = new Request.Builder()
                .url(postUrl)
                .put(body)
                .tag(Event.API_NETWORK_TEST.getValue())
                .build();

        execute(request);
    }

    /**
     * Plain GET, the builder's default method, tagged API_GET_USRCFG. The reply is only
     * dispatched, since processMessage has no case for it.
     */
    public void getUserConfig(String number, long params) {
        String url = ApiUrlBuilder.buildUserConfig(number, params);
        Request request = new Request.Builder()
                .url(url)
                .tag(Event.API_GET_USRCFG.getValue())
                .build();
        this.execute(request);
    }

    /**
     * Numbers each entry by its list position and probes its address with its own timeout and
     * expected text. The probes run concurrently, so results can arrive in any order.
     */
    public void testConnections(ArrayList<ServerConfig.ConnectionTest> list) {
        requestSequence = -1;
        for (int i = 0; i < list.size(); i++) {
            ServerConfig.ConnectionTest item = list.get(i);
            item.setIndex(i);
            detectNetwork(item.getAddr(), item.getTimeout(), item.getTest().getResult());
        }
    }

    /**
     * Does nothing without an active session. Otherwise it POSTs an empty body to the hand-down
     * URL built from the session's meeting id, VC number and mpvc.
     */
    public void handsDown() {
        MeetingSession session = SessionManager.getInstance().getActiveSession();
        if (session != null) {
            String handsDownUrl = ApiUrlBuilder.buildHandDown(session.getMeetingId(), session.getVcNumber(), session.getMpvc());
            Request handsDownRequest = new Request.Builder()
                    .url(handsDownUrl)
                    .post(okhttp3.internal.Util.EMPTY_REQUEST)
                    .tag(Event.API_HANDS_DOWN.getValue())
                    .build();
            execute(handsDownRequest);
        }
    }

    public void handsUp() {
        MeetingSession session = SessionManager.getInstance().getActiveSession();
        if (session != null) {
            String handsUpUrl = ApiUrlBuilder.buildHandUp(session.getMeetingId(), session.getVcNumber(), session.getMpvc());
            Request handsUpRequest = new Request.Builder()
                    .url(handsUpUrl)
                    .post(okhttp3.internal.Util.EMPTY_REQUEST)
                    .tag(Event.API_HANDS_UP.getValue())
                    .build();
            execute(handsUpRequest);
        }
    }

    /**
     * Must run before any other method. It needs SdkManager to already hold a context and
     * settings, and it sets the base URL that every ApiUrlBuilder call depends on.
     */
    public void init() {
        Context context = SdkManager.getInstance().getContext();
        Settings settings = SdkManager.getInstance().getSdkConfig();
        initHttpClient(context, settings);
        setServerUrl(settings.getSchema(), settings.getHost(), settings.getPort());
    }

    /**
     * The token is set in both interceptors before the request is built, so this login request
     * already carries it.
     */
    public void loginWithToken(String account, String name, String password, String token, String areaCode) {
        headerInterceptor.setAccessToken(token);
        appIdInterceptor.setSecretKey(token);

        // An empty or null area code falls back to "+86". The JSON body describes the device's CPU
        // count, frequency and name, and its model.
        String loginUrl = ApiUrlBuilder.buildAutoRegisterAndLogin(account, password, name, TextUtils.isEmpty(areaCode) ? "+86" : areaCode);

        Map<String, String> body = new HashMap<>();

        body.put("cores", String.valueOf(DeviceInfoManager.getInstance().getCpuCoreCount()));
        body.put("freq", String.valueOf(DeviceInfoManager.getInstance().getCpuFrequency()));
        body.put("cpu", DeviceInfoManager.getInstance().getCpuName());
        body.put("deviceType", "1");
        body.put("model", DeviceUtils.getSystemProperty("ro.product.model"));
        body.put("deviceDisplayName", DeviceUtils.getSystemProperty("ro.product.model"));
        body.put("deviceSn", "unknown");

        RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(body));

        Request loginRequest = new Request.Builder()
                .url(loginUrl)
                .put(postBody)
                .tag(Event.API_LOGIN.getValue())
                .build();

        execute(loginRequest);
    }


    /**
     * Account login with credentials in a JSON body, sent as PUT. It shares the API_LOGIN tag with
     * loginWithToken, so listeners cannot tell the two apart by arg1.
     */
    public void loginByAccount(String account, String password, String token) {
        headerInterceptor.setAccessToken(token);
        appIdInterceptor.setSecretKey(token);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("account", account);
        dataMap.put("password", password);
        dataMap.put("deviceType", "1");
        dataMap.put("deviceDisplayName", DeviceUtils.getSystemProperty("ro.product.model"));
        dataMap.put("deviceSn", "unknown");

        String loginUrl = ApiUrlBuilder.buildLogin();
        RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(dataMap));

        Request loginRequest = new Request.Builder()
                .url(loginUrl)
                .put(postBody)
                .tag(Event.API_LOGIN.getValue())
                .build();

        this.execute(loginRequest);

    }

    /**
     * Sends an empty JSON object as the PUT body.
     */
    public void logout() {
        String url = ApiUrlBuilder.buildLogout();
        HashMap<String, String> dataMap = new HashMap<>();
        RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(dataMap));

        Request logoutRequest = new Request.Builder()
                .url(url)
                .put(postBody)
                .tag(Event.API_LOGOUT.getValue())
                .build();

        this.execute(logoutRequest);
    }


    /**
     * Probes one address with a GET on a throwaway client that only sets the given connect
     * timeout. It bypasses the shared client, its interceptors and this class's callbacks, and
     * reports the outcome through sendTestResult instead.
     */
    public void detectNetwork(String address, int timeout, String result) {
        logger.info("networkDetect start: " + address);

        URI url = null;
        try {
            url = new URI(address);
        } catch (URISyntaxException exception) {
            exception.printStackTrace();
        }

        // An address that fails to parse is only logged and returns early, so no result is ever
        // sent for it.
        if (url == null) {
            logger.info("network detach address is null");
            return;
        }


        OkHttpClient networkHttpCLient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();

        Request hcNetworkRequest = new Request.Builder()
                .url(url.toString())
                .get()
                .build();

        networkHttpCLient
                .newCall(hcNetworkRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        logger.info("networkDetect,onFailure: " + e.getMessage());
                        String reason;
                        // A timeout is reported as TIMEOUT, and every other I/O failure, such as a
                        // refused connection or DNS failure, is reported as UNREACHABLE.
                        if (e instanceof SocketTimeoutException) {
                            logger.info("onException reason:TIMEOUT");
                            reason = "TIMEOUT";
                        } else {
                            logger.info("onException reason:UNREACHABLE");
                            reason = "UNREACHABLE";
                        }
                        sendTestResult(address, "FAILURE", reason);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        logger.info("networkDetect,isSuccessful: " + response.isSuccessful());
                        String errMsg = "";
                        // A 2xx whose body text matches the expected result ignoring case, such as
                        // "ok" against "OK", is reported as OK with an empty reason. A 2xx with no
                        // body is also reported OK. A non-2xx status or mismatched text becomes
                        // FAILURE with UNPARSABLE_RESPONSE.
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                // Compare the body text, not the body object, with the expected result
                                String bodyText;
                                try {
                                    bodyText = body.string();
                                } catch (IOException exception) {
                                    bodyText = "";
                                }
                                // A body that cannot be read counts as empty text, so it fails the
                                // comparison unless the expected result is also empty.
                                if (!bodyText.equalsIgnoreCase(result)) {
                                    errMsg = "UNPARSABLE_RESPONSE";
                                }
                            }
                        } else {
                            errMsg = "UNPARSABLE_RESPONSE";
                        }
                        sendTestResult(address, TextUtils.isEmpty(errMsg) ? "OK" : "FAILURE", errMsg);
                    }
                });
    }


    /**
     * Replaces the token in both interceptors. Later requests send the new value, while requests
     * already in flight keep whatever headers they were built with.
     */
    public void setToken(String token) {
        headerInterceptor.setAccessToken(token);
        appIdInterceptor.setSecretKey(token);
    }

    /**
     * HttpUrl.Builder throws IllegalArgumentException for a scheme other than http or https or an
     * invalid host. It leaves out the port when it is the scheme's default, for example 443 with
     * https, and always ends the URL with "/". The result becomes the base for ApiUrlBuilder and
     * is stored under KEY_SERVER_HOST, which DeviceInfoManager.getHost later parses.
     */
    public void setServerUrl(String schema, String host, int port) {
        String serverUrl = new HttpUrl.Builder()
                .scheme(schema)
                .host(host)
                .port(port)
                .build()
                .toString();
        logger.info("API_URL: " + serverUrl);
        ApiUrlBuilder.setBaseUrl(serverUrl);
        DeviceInfoManager.getInstance().putString(DeviceInfoManager.KEY_SERVER_HOST, serverUrl);
    }


    /**
     * PUTs the number and password. Only a successful reply tagged API_CHK_MTG_PWD leads
     * processMessage to join, so a rejected password ends the join chain with an ON_API_ERROR
     * message.
     */
    public void checkConferencePassword(String deviceNumber, String pass) {
        String url = ApiUrlBuilder.buildCloudMeetingValidation();
        Map<String, String> body = new HashMap<>();
        body.put("number", deviceNumber);
        body.put("passwd", pass);

        RequestBody postBody = RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(body));
        Request request = new Request.Builder()
                .url(url)
                .put(postBody)
                .tag(Event.API_CHK_MTG_PWD.getValue())
                .build();


        execute(request);
    }

    /**
     * Transport failures, such as no connection or a timeout, are reported as ON_API_ERROR with
     * the exception message and a fixed code "500". They never reach processMessage, so any chain
     * in progress stops here.
     */
    @Override
    public void onFailure(Call call, @NonNull IOException e) {
        Message message = Message.obtain();
        message.what = Event.ON_API_ERROR.getValue();

        Request original = call.request();

        if (original.tag() != null) {
            Object userTag = original.tag();
            if (userTag != null) {
                // Every request built here tags itself with an Event integer, so the cast holds. A
                // request given a non-Integer tag would throw a ClassCastException at this point.
                message.arg1 = (int) userTag;
            }
        }

        // The code is fixed rather than taken from a response, because no HTTP response exists on
        // this path.
        message.obj = new RestMessage(e.getMessage(), "500");
        SharedMessageObserver.getInstance().dispatch(message);
    }

    /**
     * Non-2xx replies become ON_API_ERROR with a RestMessage. 2xx replies become ON_API_SUCCESS
     * with the raw body text, and only those go through handleMessage before being dispatched.
     */
    @Override
    public void onResponse(@NonNull Call call, Response response) throws IOException {
        Message message = Message.obtain();
        if (!response.isSuccessful()) {
            message.what = Event.ON_API_ERROR.getValue();

            Request original = call.request();

            if (original.tag() != null) {
                Object userTag = original.tag();
                if (userTag != null) {
                    message.arg1 = (int) userTag;
                }
            }
            ResponseBody body = response.body();

            // Fallback text used when the error body is missing or empty.
            String bodyText = "http error";
            if (body != null) {
                // body.string() 仅能被调用一次，后续调用会 Throw "IllegalStateException("closed");"
                String text = body.string();
                if (!TextUtils.isEmpty(text)) {
                    bodyText = text;
                    // A body that looks like a JSON object is parsed as a RestMessage and replaced
                    // by its user message. For example, {"userMessage":"x"} becomes "x". Other
                    // text is passed on as it is.
                    if (bodyText.startsWith("{") && bodyText.endsWith("}")) {
                        bodyText = new Gson().fromJson(bodyText, RestMessage.class).getUserMessage();
                    }
                }
            }

            message.obj = new RestMessage(bodyText, String.valueOf(response.code()));

        } else {
            message.what = Event.ON_API_SUCCESS.getValue();

            Request original = call.request();

            if (original.tag() != null) {
                Object userTag = original.tag();
                if (userTag != null) {
                    message.arg1 = (int) userTag;
                }
            }

            // response.body() is checked once and then read with string(). That reads the whole
            // body and closes it, so obj holds the full text.
            if (response.body() != null) {
                message.obj = response.body().string();
            }

            // Processed before dispatching, so any follow-up request is already queued when
            // observers receive the success.
            handleMessage(message);
        }

        SharedMessageObserver.getInstance().dispatch(message);
    }

    /**
     * Chooses a follow-up by the request tag in arg1. All other tags end here and are only
     * dispatched to observers.
     */
    @Override
    protected void processMessage(Message message) {
        switch (Event.valueOf(message.arg1)) {
            case API_GET_MTG_URI:
                handleMeetingUri(message);
                break;
            // Reaching this case means the password check succeeded, because onResponse only
            // routes 2xx replies here.
            case API_CHK_MTG_PWD:
                joinMeeting();
                break;
            case API_RECORDING_PERMISSION:
                handleRecordingPermission(message);
                break;
            case API_RECORDING_STORAGE:
                handleRecordingStorage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Requires an active session and the call_number stored by an earlier getMeetingUri. It GETs
     * the recording authorization for that number.
     */
    public void checkRecordingPermission() {
        MeetingSession session = SessionManager.getInstance().getActiveSession();
        if (session != null) {
            String url = ApiUrlBuilder.buildRecordingAuthorization(callParams.get("call_number").toString());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .tag(Event.API_RECORDING_PERMISSION.getValue())
                    .build();
            execute(request);
        }
    }

    /**
     * The URL comes from the permission reply. buildChargeStorage turns it into the storage-check
     * address, and nothing is sent without an active session.
     */
    public void checkRecordingStorage(String url) {
        MeetingSession session = SessionManager.getInstance().getActiveSession();
        if (session != null) {
            String urlWithArgs = ApiUrlBuilder.buildChargeStorage(url);
            Request request = new Request.Builder()
                    .url(urlWithArgs)
                    .get()
                    .tag(Event.API_RECORDING_STORAGE.getValue())
                    .build();
            execute(request);
        }
    }

    /**
     * Does nothing without an active session. Otherwise it POSTs an empty body to the mute URL
     * built from the session's ids.
     */
    public void endSpeech() {
        MeetingSession session = SessionManager.getInstance().getActiveSession();
        if (session != null) {
            String stopSpeechUrl = ApiUrlBuilder.buildMute(session.getMeetingId(), session.getVcNumber(), session.getMpvc());
            Request stopSpeechRequest = new Request.Builder()
                    .url(stopSpeechUrl)
                    .post(okhttp3.internal.Util.EMPTY_REQUEST)
                    .tag(Event.API_END_SPEECH.getValue())
                    .build();
            execute(stopSpeechRequest);
        }
    }

    /**
     * Stores every join parameter before sending, because the reply arrives asynchronously and
     * handleMeetingUri and joinMeeting read them from callParams. A second call before the first
     * reply overwrites them.
     */
    public void getMeetingUri(String deviceNumber,
                              String password,
                              int callMode,
                              boolean isMicMute,
                              boolean isCamMute) {
        callParams.put("call_number", deviceNumber);
        callParams.put("password", password);
        callParams.put("call_mode", callMode);
        callParams.put("call_mic_mute", isMicMute);
        callParams.put("call_video_mute", isCamMute);

        String url = ApiUrlBuilder.buildCallUrlInfo(deviceNumber);

        Request request = new Request.Builder()
                .url(url)
                .tag(Event.API_GET_MTG_URI.getValue())
                .build();


        execute(request);
    }

    /**
     * Plain GET tagged API_GET_SRVCFG. processMessage has no case for it, so the reply is only
     * dispatched to observers.
     */
    public void getServerConfig(String number) {
        String serverConfigUrl = ApiUrlBuilder.buildUserServerConfig(number);
        Request serverConfigRequest = new Request.Builder()
                .url(serverConfigUrl)
                .tag(Event.API_GET_SRVCFG.getValue())
                .build();
        this.execute(serverConfigRequest);
    }
}
