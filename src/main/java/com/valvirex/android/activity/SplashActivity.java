/*
 * Splash screen that starts the app's background service and shows the enterprise logo. Once
 * onViewAndServiceReady runs, it loads the saved login, restores the REST security key and fades
 * the logo in over 1.5 s. When the fade ends, a rooted device just closes the splash; otherwise
 * navigateNext picks the next screen in a fixed order. That order is a pending meeting invitation,
 * then an ongoing call, then a schema token login, then the login screen, then the main screen.
 * Meeting invitations that arrive while the splash is visible are only recorded by the engine
 * event handler, so routing happens in one place. The engine handler and callback are added in
 * onCreate and removed in onDestroy.
 */
package com.valvirex.android.activity;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import io.jalrovik.rtc.internal.utils.CpuInfo;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.file.FileManager2;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.intent.IntentHandleUtils;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.ClientConfigUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.InvitationInfo;

import java.lang.ref.SoftReference;

import api.ServiceAidl;
import stack.ActivityStack;

public class SplashActivity extends BaseMobileActivity {

    private static final String LOG_TAG = "splashActivity";

    /**
     * Loaded from the database in onViewAndServiceReady. It is null before that and when no login
     * is saved, which is why both readers null-check it.
     */
    private LoginResponse loginResponse;

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    private ImageView logoView;
    /**
     * Written by eventHandler and cleared by navigateNext once used. A non-null value outranks
     * every other route, including an ongoing call.
     */
    private InvitationInfo pendingInvitation;

    /**
     * Only records the invitation and does not act on it, so a call that arrives mid-animation is
     * handled when the fade ends rather than racing with it.
     */
    private XYRTCEngineEventHandler eventHandler = new XYRTCEngineEventHandler() {

        @Override
        public void onMeetingInvited(InvitationInfo invitationInfo) {
            pendingInvitation = invitationInfo;
        }

    };

    /**
     * Kept in a field because removeCallback in onDestroy needs the same instance that onCreate
     * added.
     */
    private XYRTCEngineEx.Callback rtcCallback = new XYRTCEngineEx.Callback() {

    };

    /**
     * Turns the invitation into an INCOMING CallMeetingParam and opens MainActivity in a new task
     * with it. The user's cellphone falls back to "1" when no login profile is loaded.
     */
    private void startMeetingFromInvitation(InvitationInfo invitationInfo) {
        CallMeetingParam callMeetingParam = new CallMeetingParam();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callMeetingParam.setAction(IntentActions.Call.INCOMING);
        callMeetingParam.setConferenceName(invitationInfo.confName);
        callMeetingParam.setConferenceNo(invitationInfo.remoteNumber);
        callMeetingParam.setGroupvc(invitationInfo.groupvc);
        callMeetingParam.setDisplayNum(invitationInfo.displayNum);
        callMeetingParam.setRemoteName(invitationInfo.remoteName);
        callMeetingParam.setRemoteUri(invitationInfo.remoteUri);
        if (invitationInfo.remoteAvatar != null) {
            callMeetingParam.setRemoteAvator(invitationInfo.remoteAvatar);
        } else {
            callMeetingParam.setRemoteAvator(null);
        }
        callMeetingParam.setRemoteType(invitationInfo.remoteType);
        callMeetingParam.setMeetingMode(invitationInfo.meetingMode);
        callMeetingParam.setMeetingState(invitationInfo.meetingState);
        callMeetingParam.setConferenceUri(invitationInfo.confUri);
        callMeetingParam.setUserCellphone(
                (this.loginResponse != null && this.loginResponse.getUserProfile() != null) ? this.loginResponse.getUserProfile().getCellPhone() : "1");
        // 没有麦克风权限时静音入会
        boolean audioMute = true;
        // The stored default-mute preference is consulted only when the permission is granted.
        // Without it the flag stays true whatever the preference says.
        if (PermissionUtils.isAudioPermission(SplashActivity.this)) {
            audioMute = CallPreferences.getInstance().isDefaultAudioMute();
        }
        callMeetingParam.setAudioMute(audioMute);
        // 没有摄像头权限时关闭视频入会
        boolean videomute = true;
        if (PermissionUtils.isCameraPermission(SplashActivity.this)) {
            videomute = CallPreferences.getInstance().isDefaultVideoMute();
        }
        callMeetingParam.setVideoMute(videomute);
        intent.putExtra("callMeetingParam", callMeetingParam);
        this.startActivity(intent);
    }

    /**
     * Looks up the last stored message id for the saved user and hands the user id and that id to
     * the service's getNewsMessage. With no saved login it does nothing, and a remote failure is
     * only printed.
     */
    private void uploadTimeline(ServiceAidl serviceAidl) {
        if (databaseAccessor.getLoginResponse() != null) {
            long userId = databaseAccessor.getLoginResponse().getUserProfile().getId();
            String timeline = NewsMessagePreferences.getInstance().getMessageId(userId);
            L.i("SplashActivity-timeline:" + timeline);
            try {
                serviceAidl.getNewsMessage(userId, timeline);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The remote logo URL, local logo path and MD5 are all passed to ClientConfigUtils, and
     * image_splash is the drawable given as the fallback.
     */
    private void loadClientResource() {
        ClientConfigUtils.loadClientImage(
                logoView,
                UiConfigPreferences.getInstance().getCustomizedEnterpriseLogo(),
                UiConfigPreferences.getInstance().getCustomizedLocalEnterpriseLogo(),
                UiConfigPreferences.getInstance().getCustomizedEnterpriseLogoMd5(),
                R.drawable.image_splash,
                "customizedLocalEnterpriseLogo");
    }

    /**
     * Local sign-out used when the service-side logout throws during a schema login. It wipes
     * contacts, routing defaults, the security key and the per-user preferences, then disposes
     * every stacked activity.
     */
    private void logout() {
        databaseAccessor.cleanContactTable();
        FileManager2.getInstance().resetContactDir();
        // Must run before UrlManager.setUserId(-1), because it reads the current user id to reset
        // that user's contact version.
        ContactPreference.getInstance().setVersion(UrlManager.getUserId(), -1);
        VulturePreferences generalPreferences = new VulturePreferences(this);
        generalPreferences.saveValue("loginMode", "");
        UrlManager.resetDefaults();
        UrlManager.setUserId(-1);
        RestManager.setSecurityKey(null);
        // 标记为已经退出登录
        databaseAccessor.saveUserLogout();
        UiConfigPreferences.getInstance().clear();
        UserConfigPreferences.getInstance().clear();
        EnterpriseInfoPreferences.getInstance().clear();
        //退出界面清空
        ActivityStack.removeAndDisposeAll();
    }

    /**
     * Chooses and starts the next screen, then finishes the splash. The only exception is a
     * launcher relaunch into an existing task, where nothing new is started.
     */
    public void navigateNext() {
        Intent serviceIntent = getIntent();

        // The signaling version is written to preferences on every pass, whichever route is taken.
        boolean isInCall = XYRTCEngineProvider.getEngine().isInCall();
        AppConfigPreference
                .getInstance()
                .setSigVersion(((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).getSigVersion());

        L.i(LOG_TAG, "isInCall:"+isInCall + ",invitationInfo: "+pendingInvitation);
        if (pendingInvitation != null) {
            startMeetingFromInvitation(pendingInvitation);
            pendingInvitation = null;
            finish();
        } else if (isInCall) {
            Intent intent = new Intent(SplashActivity.this, JalrovikMeetingActivity.class);
            IntentHandleUtils.packIntentData(this, intent, serviceIntent);
            startActivity(intent);
            finish();
        } else {

            // A profile state of -1 triggers a service-side local logout, but routing carries on.
            // checkNeedLogin below then decides between the login and main screens.
            if(loginResponse != null && loginResponse.getUserProfile() != null && loginResponse.getUserProfile().getState() == -1) {
                try {
                    getAIDLService().localLogOut();

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // A schema token login always starts from a logged-out state. Any exception from the
            // service call, not only RemoteException, falls back to the local logout(). The flags
            // then leave the verification screen as the only activity in the task.
            if (IntentHandleUtils.isSchemaLogin(serviceIntent)) {
                L.i(LOG_TAG, "schema token login");
                try {
                    getAIDLService().logout();
                } catch (Exception e) {
                    logout();
                }
                Intent intent = new Intent(this, VerificationLoginActivity.class);
                IntentHandleUtils.packSchemaWxLocalData(this, intent, serviceIntent, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return;
            }

            boolean isNeedLogin = databaseAccessor.checkNeedLogin();
            L.i(LOG_TAG, "checkNeedLogin isNeedLogin：" + isNeedLogin
                    + "，iscustomized app: true,isprivateCloudApp: true");

            if (isNeedLogin) {
                AppConfigPreference.getInstance().isLicenseAgreed();
                Intent intent;
                boolean isFromSchema = false;

                if(IntentHandleUtils.isXySchema(serviceIntent)) {
                    L.i(LOG_TAG, "schema meeting");
                    intent = new Intent(SplashActivity.this, VerificationLoginActivity.class);
                    boolean isLogin = IntentHandleUtils.packIntentData(this, intent, serviceIntent, true);
                    // The room number is held in a static SoftReference, so the garbage collector
                    // may clear it under memory pressure before the login screen reads it.
                    VerificationLoginActivity.roomNumberRef = new SoftReference<>(intent.getStringExtra("roomNumber"));
                    // When packIntentData reports that the schema carried no login, the schema's
                    // local data is packed into the intent instead.
                    if(!isLogin) {
                        IntentHandleUtils.packSchemaWxLocalData(this, intent, serviceIntent, false);
                    }
                    isFromSchema = true;
                } else {
                    intent = new Intent(SplashActivity.this, VerificationLoginActivity.class);
                }

                L.i(LOG_TAG, "hasCategory:" + this.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
                L.i(LOG_TAG, "action:" + this.getIntent().getAction());
                // 启动程序的入口判断
                if (!isTaskRoot()
                        && serviceIntent != null
                        && serviceIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && serviceIntent.getAction() != null
                        && serviceIntent.getAction().equals(Intent.ACTION_MAIN)) {
                    // Launched from the launcher while the app's task already exists. Finishing
                    // the splash returns the user to that task instead of stacking another login
                    // screen; for a schema launch the splash is left open and nothing is started.
                    if (!isFromSchema) {
                        finish();
                    }
                    return;
                }
                startActivity(intent);
                finish();
            } else {
                // The user is logged in here, so the news timeline is requested before the main
                // screen opens.
                uploadTimeline(getAIDLService());

                // 初始化CPU相关值
                int cpuFrequency = CpuInfo.getMaxCpuFreq() / 100000;
                int cpuCoreCount = Runtime.getRuntime().availableProcessors();
                String cpuName = CpuInfo.readHardware();
                VulturePreferences preferences = new VulturePreferences(getApplication());
                preferences.setCpuFrequency(cpuFrequency);
                preferences.setCpuCoreCount(cpuCoreCount);
                preferences.setCpuName(cpuName);

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // Schema data is forwarded to MainActivity the same way as on the login path, with
                // packIntentData's last argument false here.
                if(IntentHandleUtils.isXySchema(getIntent())) {
                    boolean isLogin = IntentHandleUtils.packIntentData(this, intent, serviceIntent, false);
                    if(!isLogin) {
                        IntentHandleUtils.packSchemaWxLocalData(this, intent, serviceIntent, false);
                    }
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Forwards the status string to the service. A remote failure is only printed and not reported
     * to the caller.
     */
    public void sendStatus(String status) {
        try {
            getAIDLService().reportAppStatus(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the application context, so starting the service does not depend on this activity's
        // lifetime.
        IntentActions.Service.startService(getApplicationContext());
        super.onCreate(savedInstanceState);

        L.i(LOG_TAG, "SplashActivity onCreate." + !isTaskRoot());
        setContentView(R.layout.activity_splash);
        logoView = (ImageView)findViewById(R.id.iv_enterprise_icon);
        // The push-action flag is reset on every launch of the splash.
        UserConfigPreferences.getInstance().setNconsolePushAction(false);

        L.i(LOG_TAG, "SplashActivity onCreate.");

        loadClientResource();

        // Registered before the service is ready, so an invitation that arrives during the fade is
        // still caught.
        XYRTCEngineProvider.getEngine().addHandler(eventHandler);
        ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).addCallback(rtcCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYRTCEngineProvider.getEngine().removeHandler(eventHandler);
        ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).removeCallback(rtcCallback);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceAidl) {
        L.i(LOG_TAG, "SplashActivity, onServiceConnected intent: " + getIntent());
        // Both values come from the local database. The REST layer is re-initialised with the
        // saved security key only when a login response exists.
        this.loginResponse = databaseAccessor.getLoginResponse();
        UserProfile userProfile = databaseAccessor.getLoginUser();
        if (loginResponse != null) {
            RestManager.getInstance().init(SplashActivity.this);
            RestManager.getInstance().initWithKeyAndServices(loginResponse.getSecurityKey());
        }
        // 动画
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1500);

        logoView.setVisibility(View.VISIBLE);
        logoView.startAnimation(anim);
        // Routing is driven by onAnimationEnd, so the next screen always waits for the full 1500
        // ms fade.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boolean deviceRooted = CheckUtil.isDeviceRooted();
                L.i(LOG_TAG, "isDeviceRooted: " + deviceRooted);

                // On a rooted device the splash closes without routing anywhere.
                if (deviceRooted) {
                    SplashActivity.this.finish();
                } else {
                    navigateNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // An account flagged "random" is logged out through the service right away, while the fade
        // is still running and before navigateNext runs.
        if (userProfile != null && "random".equals(userProfile.getUserFlag())) {
            try {
                L.i(LOG_TAG, "this is an random user account, should logout");
                getAIDLService().logout();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
