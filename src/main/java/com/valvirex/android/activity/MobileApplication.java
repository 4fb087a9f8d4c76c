package com.valvirex.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.log.LogSettings;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ACRACrashSenderFactory;
import android.utils.DeviceInfoHelper;
import android.utils.VersionUtil;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.crash.breakpad.CrashReporter;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.net.client.RetrofitHttpClient;
import com.jalrovik.net.manager.UrlManager;
import com.tencent.mmkv.MMKV;
import com.valvirex.android.R;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.PushNotificationKeeper;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.service.NemoAppService;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.config.ClientConfig;
import com.valvirex.shared.Msg;

import java.util.List;

import org.acra.ACRA;
import org.acra.config.ConfigurationBuilder;

import app.http.observer.ModuleHttpObserver;
import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import module.MessageDispatcher;
import stack.ActivityStack;
import uiconfig.UiConfigRepository;
import vulture.module.base.ModuleTag;
import vulture.module.call.sdk.OpenGLRenderManager;

/**
 * The app's Application: the one process-wide instance that the managers, screens and services
 * reach through getInstance() and getContext(). It sets up what the screens and the service need
 * before the first screen opens; the app data (configuration stores, the media engine) waits for
 * the service license.
 */
public class MobileApplication extends Application {

    private static final String TAG = "MobileApplication";

    private static MobileApplication instance;

    /**
     * Set once initAppData has run, so the service starts it only when it has not run yet.
     */
    public volatile boolean appDataInitialized = false;

    public static MobileApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initCrashReport();
        MMKV.initialize(this);
        ActivityStack.register(this);
        RetrofitHttpClient.setUserAgent(buildUserAgent());
        ImageLoader.getInstance().init(this);
        AvatarCache.getInstance().init(this);
        InterceptToastManager.getInstance().init(this);
        H5PageManager.getInstance().init(this);
        AlertUtil.init(this);
        OpenGLRenderManager.getInstance().init(this);
        if (AppConfigPreference.getInstance().isLicenseAgreed()) {
            initAppData();
        }
    }

    /**
     * Java crashes go to ACRA, whose sender (ACRACrashSender) writes them to the log folder, marks
     * the logs for upload at the next start and restarts the app. ACRA (silent) then hands each
     * crash on to the platform's handler, which ends the process.
     */
    @SuppressWarnings("unchecked")
    void initCrashReport() {
        ACRA.init(this, new ConfigurationBuilder(this)
                .setReportSenderFactoryClasses(new Class[]{ACRACrashSenderFactory.class})
                .build());
    }

    /**
     * The n-ua header every REST call carries, in the form the home page sends to its web pages.
     */
    private String buildUserAgent() {
        DeviceInfoHelper.DeviceInfo info = DeviceInfoHelper.getDeviceInfo();
        return "PL=ANDROID" + "&AV=" + VersionUtil.getAppVersionCode(this) + "&DR=18534"
                + "&RL=" + info.getScreenWidth() + "*" + info.getScreenHeight() + "&MF=" + info.getManufacturer()
                + "&MO=" + info.getModel() + "&OS=" + info.getOsVersion() + "&API=" + info.getApiLevel()
                + "&LCLO=" + "&LCLA=";
    }

    /**
     * Opens the stores of the UI configuration. Runs at start once the license is agreed, or when
     * the license is accepted, or when the service finds a stored login first.
     */
    public synchronized void initAppData() {
        if (appDataInitialized) {
            return;
        }
        L.i(TAG, "initAppData");
        UiConfigRepository.init(this);
        ClientConfig.init(this);
        // with no server set the media engine waits, and the next call (a server set) completes it
        appDataInitialized = createRtcEngine();
        if (appDataInitialized) {
            // native crashes leave their dumps in the log folder, which the engine has set up
            new CrashReporter.Builder(this).setDumpPath(LogSettings.getLogFolderPath()).start();
        }
    }

    /**
     * The media engine works against the app's server; with none set yet there is nothing for it
     * to reach, and it is created once one is set.
     */
    private boolean createRtcEngine() {
        if (TextUtils.isEmpty(UrlManager.getHost())) {
            L.i(TAG, "no server set, media engine not created");
            return false;
        }
        Settings settings = new Settings.Builder()
                .setAppId(getPackageName())
                .setExtId(getPackageName())
                .setSchema(UrlManager.getScheme())
                .setHost(UrlManager.getHost())
                .setPort(UrlManager.getPort())
                .build();
        XYRTCEngineProvider.getEngine().create(this, settings, null);
        // the engine's push notices reach the business module, and an invitation the meeting screen
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addCallback(PushNotificationKeeper.getInstance());
        XYRTCEngineProvider.getEngine().addHandler(INVITATIONS);
        return true;
    }

    /**
     * An invitation opens the meeting screen on its incoming page, as the splash screen forwards
     * the one it holds; while the splash is up it holds it itself.
     */
    private static final XYRTCEngineEventHandler INVITATIONS = new XYRTCEngineEventHandler() {
        @Override
        public void onMeetingInvited(InvitationInfo invitation) {
            List<Activity> screens = ActivityStack.getActivities();
            if (!screens.isEmpty() && screens.get(screens.size() - 1) instanceof SplashActivity) {
                return;
            }
            CallMeetingParam param = new CallMeetingParam();
            param.setAction(IntentActions.Call.INCOMING);
            param.setConferenceName(invitation.confName);
            param.setConferenceNo(invitation.remoteNumber);
            param.setConferenceUri(invitation.confUri);
            param.setGroupvc(invitation.groupvc);
            param.setDisplayNum(invitation.displayNum);
            param.setRemoteName(invitation.remoteName);
            param.setRemoteUri(invitation.remoteUri);
            param.setRemoteAvator(invitation.remoteAvatar);
            param.setRemoteType(invitation.remoteType);
            param.setMeetingMode(invitation.meetingMode);
            param.setMeetingState(invitation.meetingState);
            param.setAudioMute(CallPreferences.getInstance().isDefaultAudioMute());
            param.setVideoMute(CallPreferences.getInstance().isDefaultVideoMute());
            Intent intent = new Intent(instance, JalrovikMeetingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("callMeetingParam", param);
            instance.startActivity(intent);
        }
    };

    /**
     * The user accepted the service license on the guide: the app data is set up and the service
     * starts watching the network, which it holds back until the agreement.
     */
    public void onServiceLicenseAccepted() {
        AppConfigPreference.getInstance().setAgreeService(true);
        initAppData();
        if (NemoAppService.getInstance() != null) {
            NemoAppService.getInstance().initNetworkModule();
        }
    }

    /**
     * The permissions the app cannot work without (storage, phone state) were granted.
     */
    public static void onMustPermissionGranted(Context context) {
        L.i(TAG, "onMustPermissionGranted");
        getInstance().initAppData();
    }

    /**
     * The live activities, oldest first: the last one is on top.
     */
    public List<Activity> getActivityList() {
        return ActivityStack.getActivities();
    }

    /**
     * Closes every screen and stops the service.
     */
    public void exitApp() {
        L.i(TAG, "exitApp");
        ActivityStack.removeAndDisposeAll();
        Intent service = IntentActions.Service.createExplicitFromImplicitIntent(this,
                new Intent(IntentActions.Service.getNemoService(this)));
        if (service != null) {
            stopService(service);
        }
    }

    /**
     * The server refused the security key (HTTP 401): the screens get the same kick-out message
     * (1006, with the expired-sign-in prompt) the modules send, which signs the user out and opens
     * the login screen.
     */
    public void handleUnauthorized() {
        L.i(TAG, "handleUnauthorized");
        MessageDispatcher container = ModuleHttpObserver.getContainer();
        if (container != null) {
            Message kickedOut = Message.obtain();
            kickedOut.what = Msg.Push.WS_KICKED_OUT;
            kickedOut.arg1 = R.string.dialog_kicked_out_security_key_invalid;
            container.dispatch(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, kickedOut);
        }
    }
}
