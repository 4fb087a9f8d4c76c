/*
 * Boots the SDK and keeps its sub-managers in step with login and network state. init stores the
 * context weakly and keeps the settings. It registers this object as a shared message listener,
 * initializes each sub-manager and then starts network monitoring; destroy undoes this and clears
 * the context and settings. Login and logout events arrive through onMessage: a login pushes
 * device, audio and provisioning settings into other managers and opens the push socket, and a
 * logout clears the API credentials. Every network callback ends in enableSubsystems, which does
 * nothing until a user is logged in.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.utils.Signature;

import androidx.annotation.NonNull;

import app.api.ApiUrlBuilder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.MutableSettings;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.Provision;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.observer.JNIObserver;
import io.jalrovik.rtc.internal.observer.MessageObserver;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * SDK entry point: initializes all sub managers, watches network changes
 * and sends the provision after login.
 */

public class SdkManager implements MessageObserver.MessageListener {
    /**
     * Eagerly created singleton; the private constructor leaves context and settings null until
     * init runs.
     */
    private static final SdkManager INSTANCE = new SdkManager();
    private static final String TAG = "XYSDKManager";
    /**
     * Set true only as the last step of init and false as the first step of destroy, so it reads
     * true only after every sub-manager was initialized and network monitoring registered;
     * volatile makes the change visible across threads.
     */
    public static volatile boolean initialized = false;
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Held weakly so this singleton does not keep the context alive; getContext can return null
     * once it is collected, as well as before init and after destroy.
     */
    private WeakReference<Context> contextRef;
    private MutableSettings sdkConfig;
    private int networkTransport;// 0 other, 1 wifi, 2 ethernet, 10 cellular
    /**
     * Last availability seen by onCapabilitiesChanged. It starts true, so the first callback for a
     * validated network is not an availability change, and only a transport change away from the
     * initial 0 triggers a refresh.
     */
    public boolean networkAvailable = true;

    private SdkManager() {
    }

    /**
     * Listener used below Android Q, where registerNetworkCallback registers it for Wi-Fi state
     * and connectivity broadcasts. It calls enableSubsystems when the active network reports the
     * internet capability, or on the older API when the active network is connected or available;
     * a missing network is only logged.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    logger.info("network is null ");
                    return;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        logger.info("networkCapabilities: " + networkCapabilities);
                        enableSubsystems();
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && (networkInfo.isConnected() || networkInfo.isAvailable())) {
                    logger.info("networkType: " + networkInfo.getTypeName());
                    enableSubsystems();
                }
            }
        }
    };

    /**
     * Callback used on Android Q and above. onAvailable, onLinkPropertiesChanged and onLost
     * refresh subsystems every time, while onCapabilitiesChanged refreshes only when availability
     * or transport differs from the stored values.
     */
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            logger.info("onAvailable network: " + network);
            enableSubsystems();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            logger.info("onCapabilitiesChanged network: " + network + ",networkCapabilities: " + networkCapabilities);
            // Later checks override earlier ones: Wi-Fi gives 1 and anything else 0, cellular
            // overrides to 10, ethernet overrides to 2. A network reporting both Wi-Fi and
            // ethernet therefore ends as 2.
            int networkType = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 0;
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = 10;
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                networkType = 2;
            }
            // Counts as available only when the network offers internet, has been validated, and
            // runs over Wi-Fi, cellular or ethernet; an unvalidated Wi-Fi network reads as
            // unavailable.
            boolean isNetworkAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            logger.info("network availabe: " + isNetworkAvailable + ",lastNetWorkAvailable: " + networkAvailable);
            // When availability flips, both stored fields are updated after the refresh. Otherwise
            // only a transport change, such as Wi-Fi 1 to cellular 10 while still available,
            // triggers a refresh and updates the transport alone.
            if (isNetworkAvailable != networkAvailable) {
                enableSubsystems();
                networkAvailable = isNetworkAvailable;
                networkTransport = networkType;
            } else {
                if (networkTransport != networkType) {
                    enableSubsystems();
                    networkTransport = networkType;
                }
            }
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            logger.info("onLinkPropertiesChanged network: " + network + ",linkProperties: " + linkProperties);
            enableSubsystems();
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            logger.info("onLost network: " + network);
            enableSubsystems();
        }
    };

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shared reaction to any network change. Before login it returns at once, so early callbacks
     * have no effect. After login it runs the server's connection tests when the server config
     * lists any, then calls disconnectWithFlag(true) on the push, IM and whiteboard managers and
     * sets annotation whiteboarding enabled.
     */
    private void enableSubsystems() {
        if (!UserManager.loggedIn) {
            // login first
            return;
        }
        if (UserManager.getInstance().getServerConfig() != null) {
            ArrayList<ServerConfig.ConnectionTest> connectionTestList = UserManager.getInstance().getServerConfig().getConnectionTest();
            if (connectionTestList != null && !connectionTestList.isEmpty()) {
                ApiManager.getInstance().testConnections(connectionTestList);
            }
        }
        PushManager.getInstance().disconnectWithFlag(true);
        AnnotationManager.getInstance().setWhiteboardEnabled(true);
        ImManager.getInstance().disconnectWithFlag(true);
        WhiteboardManager.getInstance().disconnectWithFlag(true);
    }

    /**
     * Picks the mechanism by API level: on Q and above a network callback whose request asks for
     * Wi-Fi or cellular transports with internet capability, below Q the broadcast receiver. It
     * goes through getContext, so it runs after init has set contextRef.
     */
    private void registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder request = new NetworkRequest.Builder();
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            request.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivityManager.registerNetworkCallback(request.build(), networkCallback);

        } else {
            // register WIFI broadcast
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(connectivityReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                getContext().registerReceiver(connectivityReceiver, filter);
            }
        }
    }

    /**
     * Maps the embedded echo cancellation flag to the audio feature call: true gives mode 1 with
     * 478, false gives mode 2 with 466, and the third argument is 100 in both cases. The user
     * config is read without a null check; its caller here is onLoginSuccess.
     */
    private void configureEchoCancellation() {
        int attenuation;
        int audioCancelMode;
        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        if (userConfig.getEmbedAEC()) {
            attenuation = 478;
        } else {
            attenuation = 466;
        }

        if (userConfig.getEmbedAEC()) {
            audioCancelMode = 1;
        } else {
            audioCancelMode = 2;
        }
        MeetingManager.getInstance().setAudioFeature(audioCancelMode, attenuation, 100);
    }

    /**
     * Undoes whichever registration registerNetworkCallback made for the current API level; it
     * needs getContext, so destroy calls it before clearing contextRef.
     */
    private void unregisterNetworkCallback2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            getContext().unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Tears down in order: initialized is cleared, a logged-in user is logged out, the observer
     * listener lists are cleared, the sub-managers are released, and network monitoring is
     * removed. Only then are context and settings nulled, after which getContext and getSdkConfig
     * return null until init runs again.
     */
    public void destroy() {
        logger.info("destroy");
        initialized = false;
        if (UserManager.loggedIn) {
            UserManager.getInstance().logout();
        }

        JNIObserver.getInstance().clearListeners();
        SharedMessageObserver.getInstance().clearListeners();
        PushManager.getInstance().release();
        WhiteboardManager.getInstance().release();
        AnnotationManager.getInstance().disconnect();
        ImManager.getInstance().release();
        unregisterNetworkCallback2();

        contextRef = null;
        sdkConfig = null;
    }

    /**
     * Null before init, after destroy, or once the weakly held context has been collected.
     */
    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * Null before init and after destroy; XYLogController.init reads it while init is running.
     */
    public MutableSettings getSdkConfig() {
        return sdkConfig;
    }

    /**
     * Receives events from SharedMessageObserver, which init registers this object with. The event
     * is resolved from message.what; only login success and logout success are handled, and every
     * other event hits the empty default branch.
     */
    @Override
    public void onMessage(Message message) {
        switch (Event.valueOf(message.what)) {
            case ON_API_LOGIN_SUCCESS:
                onLoginSuccess(message);
                break;
            case ON_API_LOG_OUT_SUCCESS:
                onLogOutSuccess(message);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the login response, user config and server config from UserManager and dereferences
     * them without null checks. The device URI is set first because sendProvision copies it into
     * the provision. Flow control is sent as 1 or 0.
     */
    private void onLoginSuccess(Message message) {
        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();
        // devices updates
        DeviceInfoManager.getInstance().setDeviceUri(new RemoteUri(String.valueOf(loginResponse.getUserProfile().getId()), "SOFT")
                .getUri());

        // update nconsole config
        if (userConfig.getAudioConfig() != null && userConfig.getAudioConfig().length() > 2) {
            // Reached only when the audio config is longer than two characters, so null, empty or
            // a value such as "{}" is not passed on.
            MeetingManager.getInstance().setNConsoleConfig(userConfig.getAudioConfig());
        }

        // updates new flow control config
        MeetingManager.getInstance().setAudioConfig("enableNewFc", userConfig.getFlowControl() ? 1 : 0);

        // send provision message
        sendProvision();

        // enable AEC setting
        configureEchoCancellation();

        // updates api config
        ApiUrlBuilder.setSecurityKey(loginResponse.getSecurityKey());
        // The security key and session id are stored on the builder before the same builder
        // produces the socket URI below.
        ApiUrlBuilder.setSessionId(loginResponse.getUserProfile().getId());

        // set socket connect ws
        SocketUri socketUri = ApiUrlBuilder.createWebSocket(DeviceInfoManager.getInstance().getSigVersion(), serverConfig.getAccessServer());
        // The socket URI combines the signaling version with the server's access server address,
        // and the push manager connects with it.
        PushManager.getInstance().connectRequest(socketUri);
    }

    /**
     * Resets the API credentials to an empty key and session id 0 and releases the push manager;
     * the other sub-managers and network monitoring stay active, unlike in destroy.
     */
    private void onLogOutSuccess(Message message) {
        ApiUrlBuilder.setSecurityKey("");
        ApiUrlBuilder.setSessionId(0L);
        PushManager.getInstance().release();
    }

    /**
     * Order matters: context and settings are stored first because XYLogController.init reads the
     * settings through getSdkConfig, and registerNetworkCallback needs getContext. The listener is
     * added before the sub-managers start, so later login events reach onMessage.
     */
    public void init(Context context, Settings config) {
        logger.info("init: " + config.toString());
        contextRef = new WeakReference<>(context);
        sdkConfig = new MutableSettings(config);
        SharedMessageObserver.getInstance().addListener(this);

        // Signature is initialized with the installed package's resource path before any
        // sub-manager starts.
        Signature.init(context.getPackageResourcePath());

        XYLogController.getInstance().init(context);
        DeviceInfoManager.getInstance().init(context);
        ApiManager.getInstance().init();
        MediaManager.getInstance().init(context);
        MeetingManager.getInstance().init(context);
        PushManager.getInstance().init(context);
        WhiteboardManager.getInstance().init(context);
        AnnotationManager.getInstance().init(context);
        ImManager.getInstance().init(context);
        registerNetworkCallback();
        initialized = true;
    }

    /**
     * Builds a Provision and hands it to MeetingManager as JSON. It needs settings from init and a
     * completed login, since the login response, user config and server config are dereferenced
     * directly. The camera mode picks the media branch: "1280_720" builds a fixed media config map
     * and "640_360" copies transmit and receive limits from the login response. Any other value
     * sets neither, leaving only the common and per-user fields.
     */
    public void sendProvision() {
        String cameraMode = sdkConfig.getVideoConfig();
        final LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
        final UserConfig userConfig = UserManager.getInstance().getUserConfig();
        final ServerConfig serverConfig = UserManager.getInstance().getServerConfig();
        Provision provision = new Provision();
        // Settings needed for all situations
        provision.setToggleCustomLayout("true");
        provision.setMaxResolutionCvtxCapture("1280_720");
        provision.setMaxResolutionPvtxCapture("1280_720");
        provision.setMicEnergyReport(false);
        provision.setEnableIce(true);
        provision.setEnableMulti720P(true);
        // Only the receive frame rate comes from the login response here. The same
        // encoderGroupsList instance goes under both 265 encoder group keys and into
        // setEncoderGroups, while pvtxEncoderGroups gets a separate list with the same three
        // sizes.
        if ("1280_720".equals(cameraMode)) {
            provision.setMaxFrameRateRx(loginResponse.getRxFramerate());
            // camera mode is 720p
            ArrayList<String> encoderGroupsList = new ArrayList<>(Arrays.asList("1280_720", "640_360", "320_180"));
            Gson gson = new GsonBuilder().create();
            // Raw map that Gson serializes with each value's Java type: pvrxFrameRate "15" becomes
            // a JSON string while pvrxFrameRate265 15 becomes a JSON number, and empty strings
            // stay empty JSON strings.
            Map map = new HashMap();
            List<String> cvtxEncoder = new ArrayList<>(Collections.singletonList("1280_720"));
            map.put("cvtxEncoderGroups", cvtxEncoder);
            map.put("pvrxFrameRate265", 15);
            map.put("pvtxFrameRate265", "");
            map.put("pvtxResolution", "1280_720");
            List<String> encoder265 = encoderGroupsList;
            map.put("pvtxEncoderGroups265", encoder265);
            map.put("pvrxFrameRate", "15");
            map.put("cvrxResolution", "");
            map.put("enableArbitraryResolutionNew", "true");
            map.put("pvrxResolution265", "320_180");
            map.put("enableLowBandwidthContentPrefer", "false");
            map.put("pvtxEncoderGroups265V2", encoder265);
            map.put("pvtxResolution265V2", "1280_720");
            map.put("pvrxResolution265V2", "1280_720");
            map.put("pvtxFrameRate", 30);
            map.put("pvtxResolution265", "");
            map.put("enableArbitraryResolution", "false");
            map.put("cvtxResolution", "");
            map.put("pvrxFrameRate265V2", 30);
            map.put("cvrxFrameRate", "");
            map.put("pvtxFrameRate265V2", 30);
            map.put("pvrxResolution", "1280_720");
            map.put("pvtxEncoderGroups", new ArrayList<>(Arrays.asList("1280_720", "640_360", "320_180")));
            map.put("cvtxFrameRate", "");
            provision.setMediaConfig(gson.toJson(map));
            provision.setEncoderGroups(encoderGroupsList);
        } else if ("640_360".equals(cameraMode)) {
            provision.setMaxFrameRateTx(loginResponse.getFramerate());
            provision.setMaxResolutionTx(loginResponse.getResolution());
            provision.setMaxFrameRateRx(loginResponse.getRxFramerate());
            provision.setMaxResolutionRx(loginResponse.getRxResolution());
            provision.setEncoderGroups(new ArrayList<>(Arrays.asList("640_360", "320_180")));
            // The user's media config is set only when longer than two characters; null, empty or
            // two-character values leave it unset.
            if (userConfig.getMediaConfig() != null && userConfig.getMediaConfig().length() > 2) {
                provision.setMediaConfig(userConfig.getMediaConfig());
            }
        }

        // Internal update
        provision.setUri(DeviceInfoManager.getInstance().getDeviceUri());
        provision.setDeviceType("SOFT");
        provision.setDeviceId(loginResponse.getUserDevice().getId());
        provision.setDisplayName(loginResponse.getUserProfile().getDisplayName());
        provision.setSecurityKey(loginResponse.getSecurityKey());
        provision.setStunServer(serverConfig.getStunserver());
        provision.setMatrixApplicationServer(serverConfig.getMatrixApplicationServer());
        provision.setEnableFaceDetect(userConfig.getEnableFaceDetect());
        provision.setEnableOpus(userConfig.getEnableOpus());

        // Same length rule as the media config: the remote SDK config is set only when it has more
        // than two characters.
        if (userConfig.getRemoteSDKConfig() != null && userConfig.getRemoteSDKConfig().length() > 2) {
            provision.setRemoteSDKConfig(userConfig.getRemoteSDKConfig());
        }
        provision.setUiNeedSpeakers(sdkConfig.isUiNeedSpeakers());
        // The provision is serialized once, after every field above has been set.
        MeetingManager.getInstance().setConfig(GsonUtils.toJson(provision));
    }
}
