/*
 * Builds the settings screen and wires each row to a web page, a dialog, a call or another
 * activity. Several rows are hidden unconditionally, and loadClientResource can hide more from UI
 * config preferences. Three hidden gestures exist: holding the logo over five seconds zips recent
 * logs for upload, holding the feedback row two seconds copies an audio config file, and
 * long-pressing the version label opens the debugging screen. onViewAndServiceReady creates the
 * log uploader and sets the new-feature red tip. onMessage then reports "newest version" only
 * after a manual check finds no update.
 */
package com.valvirex.android.activity.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import com.jalrovik.util.file.FileManager;
import android.utils.DpUtils;
import android.utils.VersionUtil;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.RequiresApi;

import app.analytics.AnalyticsHelper;
import app.click.DebouncedClickListener;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.ClientConfigUtils;
import com.valvirex.android.utils.CommonDef;
import com.valvirex.android.utils.NewFeatureUtils;
import com.valvirex.android.view.BadgeView;
import com.valvirex.shared.Msg;
import com.jalrovik.app.module.update.AppUpgradeHelper;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

/**
 * Settings activity; relies on BaseMobileActivity to deliver onMessage and onViewAndServiceReady
 * once the AIDL service is bound.
 */
public class SettingActivity extends BaseMobileActivity {
    
    private ImageView imageBackClose;
    
    private TextView tvCenterTitle;
    
    /**
     * Stays null until onViewAndServiceReady runs; the logo-hold gesture skips the log upload
     * while it is null.
     */
    private UploadLogUtil uploadLogUtil;
    
    /**
     * Time of the last manual version check, compared in onMessage to decide whether the "newest
     * version" toast must be delayed.
     */
    private long clickCheckTime;
    
    /**
     * Created in onCreate on the main thread, so audioCfgRunnable runs on the main looper; the
     * feedback row's touch listener posts and cancels it.
     */
    private Handler mHandler;
    
    /**
     * Fires only if the feedback row is still held 2000 ms after ACTION_DOWN; the toast is wrapped
     * in runOnUiThread so it stays correct if the runnable is ever posted off the main thread.
     */
    private Runnable audioCfgRunnable = () -> {
        FileManager.getManager().copyAEConfigFile(SettingActivity.this);
        runOnUiThread(() -> XYToast.showToastRes(SettingActivity.this, R.string.audio_debug_open_aeconfig, Toast.LENGTH_SHORT));
    };
    
    /**
     * Set only by a manual tap on the version row and cleared once the hint is shown, so automatic
     * checks never produce the toast.
     */
    private boolean isShowNoNewVersionHint = false;
    
    /**
     * Falls back to the bundled service number when the server-provided line is empty, then shows
     * a confirm dialog whose primary button opens the dialer prefilled with that number.
     */
    private void alartServicePhone() {
        String phone = UrlManager.getInstance().getServiceLine();
        if(phone.isEmpty()) {
            phone = getString(R.string.service_phone_number);
        }
        
        final String finalServicePhone = phone;
        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder().setTitle(getString(R.string.service_phone))
                .setContent(finalServicePhone + "\n" + getString(R.string.service_phone_time)).setPrimaryButtonText(getString(R.string.service_phone_daile))
                .setSecondButtonText(getString(R.string.action_cancel)).build();

        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {

                try {
                    Uri uri = Uri.parse("tel://" + finalServicePhone.replace("-", ""));
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    PackageManager packageManager = getPackageManager();
                    // Checks that some activity can handle the dial intent before starting it;
                    // with no dialer, and on any exception while building or starting the intent,
                    // the same permission toast is shown instead.
                    ResolveInfo resolveInfo = packageManager.resolveActivity(it, 0);
                    if (resolveInfo != null){
                        startActivity(it);
                    } else {
                        XYToast.showToast(SettingActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                    }

                }catch (Exception e){
                    XYToast.showToast(SettingActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });

        // The dialog is shown by adding it to the fragment manager under a tag rather than calling
        // show() directly.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "Call HotLine");
        transaction.commit();
    }

    /**
     * Confirm dialog for the video service line; the primary button places the call through
     * MakeCallManager with the configured video number, three false flags and a null last
     * argument.
     */
    private void alertServiceVideo() {
        
        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder().setTitle(getString(R.string.service_video))
                .setContent(getString(R.string.make_video_service, getString(R.string.service_video_number)))
                .setPrimaryButtonText(getString(R.string.make_call_text)).setSecondButtonText(getString(R.string.action_cancel)).build();
        
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                MakeCallManager manager = new MakeCallManager(SettingActivity.this);
                manager.callWithSettings(getString(R.string.service_video_number), false, false, false, null);
            }
            
            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "Call Video");
        transaction.commit();
    }
    
    public static final String USER_GUIDE_URL = "http://www.vendor.example/support/tutorial#";
    
    private NewFeatureUtils newFeatureUtils;
    
    private ImageView mNewFeatureRedtipView;
    
    private LinearLayout mSettingVersionLayout;
    
    /**
     * Null until initPolicy copies the cloud URL into it; the privacy row's click handler reads it
     * at click time.
     */
    private String policyUri;
    
    private LinearLayout mDebugLayout;
    
    /**
     * Builds the screen, wires every row and gesture, starts a background upgrade check, then
     * hides fixed rows and applies client-config visibility last.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6.0改变状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_settings);
        
        imageBackClose = (ImageView) findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener((view) -> {
            finish();
        });
        tvCenterTitle = (TextView) findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.setting_label));
        
        mHandler = new Handler();
        newFeatureUtils = new NewFeatureUtils(this);
        setTitle(R.string.setting_label);
        mNewFeatureRedtipView = (ImageView) findViewById(R.id.newfeature_redtip);
        

        // Measures how long the logo is held, with `then` kept per listener; returning false lets
        // the long-click listener below still fire, so a long hold shows the H5 version toast
        // first and, past 5000 ms, starts the log zip on release.
        findViewById(R.id.nemo_logo).setOnTouchListener(new View.OnTouchListener() {
            long then = 0;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - then > 5000L) {
                        LoginResponse loginResponse = new DatabaseAccessor().getLoginResponse();
                        // Every value dereferenced below is null-checked first, except the cell
                        // phone, which is passed through as is.
                        if(loginResponse != null && loginResponse.getUserProfile() != null && loginResponse.getUserDevice() != null && loginResponse.getUserProfile().getDisplayName() != null && loginResponse.getUserDevice().getDisplayName() != null) {
                            // Spaces are removed from the display names, e.g. "Meeting Room"
                            // becomes "MeetingRoom"; the cell phone fills two fields and the
                            // timestamp is taken at release time.
                            LogFormData logFormData = new LogFormData("from settings",
                                    loginResponse.getUserDevice().getDeviceSN(),
                                    loginResponse.getUserProfile().getId() + "",
                                    loginResponse.getUserDevice().getId() + "",
                                    loginResponse.getUserProfile().getDisplayName().replace(" ", ""),
                                    loginResponse.getUserDevice().getDisplayName().replace(" ", ""),
                                    "userSubmit",
                                    loginResponse.getUserProfile().getCellPhone(),
                                    loginResponse.getUserProfile().getCellPhone(),
                                    "103.2.25",
                                    Build.VERSION.SDK_INT + "",
                                    System.currentTimeMillis());
                            logFormData.setDeviceType("AndroidApp");
                            // The uploader only exists after onViewAndServiceReady, so a hold
                            // before the service is ready is silently ignored.
                            if(uploadLogUtil != null) {
                                uploadLogUtil.startZipLastLogs(logFormData);
                            }
                        }
                    }
                }

                return false;
            }
        });
        // Returns true to consume the long click after showing the current H5 page version.
        findViewById(R.id.nemo_logo).setOnLongClickListener((view) -> {
            L.i("on logo long clicked");
            XYToast.showToast(SettingActivity.this, "当前h5页面版本号：" + H5PageManager.getInstance().getCurrentVersion(),
                    Toast.LENGTH_SHORT);
            return true;
        });
        
        // Background upgrade check on every screen creation; the manual check on the version row
        // differs only in its third argument, which is true.
        AppUpgradeHelper.startUpgradeService(this, false, false, 0, null);
        
        //其他配置信息项
        findViewById(R.id.layout_newfeature).setOnClickListener((view) -> {
            updateNewfeature2Read();
            String uriNewFeature = UrlManager.getInstance().getNewFeatureUrl();
            Intent itent = new Intent(SettingActivity.this, WebPageActivity.class);
            itent.putExtra("webpageactivity.key.url", uriNewFeature);
            itent.putExtra("webpageactivity.key.title", getString(R.string.newfeature));
            startActivity(itent);

        });
        // Debounced so rapid taps don't stack several privacy screens.
        findViewById(R.id.setting_layout_privacy_security).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(SettingActivity.this, PrivacySecurityActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.layout_service_phone).setOnClickListener((view) -> {
            alartServicePhone();
        });
        findViewById(R.id.layout_service_vidoe).setOnClickListener((view) -> {
            alertServiceVideo();
        });
        findViewById(R.id.layout_live_service).setOnClickListener((view) -> {
            // Live-service URL is built with two empty strings and the app version name.
            String liveUri = UrlManager.getInstance().getLiveCustomerServiceUrl("", "",
                    VersionUtil.getAppVersionName(getApplicationContext()));
            Intent itent = new Intent(SettingActivity.this, WebPageActivity.class);
            itent.putExtra("webpageactivity.key.url", liveUri);
            startActivity(itent);
        });
        findViewById(R.id.faq_layout).setOnClickListener((view) -> {
            Intent itent = new Intent(SettingActivity.this, WebPageActivity.class);
            itent.putExtra("webpageactivity.key.url", UserConfigPreferences.getInstance().getFaqUrl());
            itent.putExtra("webpageactivity.key.title", getString(R.string.string_faq));
            itent.putExtra("webpageactivity.key.support.zoom", true);
            itent.putExtra("webpageactivity.key.title.is.permanent", true);
            startActivity(itent);
        });
        findViewById(R.id.action_recommend_download).setOnClickListener((view) -> {
            startActivity(new Intent(this, RecommendDownloadActivity.class));
        });
        findViewById(R.id.action_vote).setOnClickListener((view) -> {
            AnalyticsHelper.onEvent(this, "about_page_rate");
            goToMarket();
        });
        
        
        //debug 模式
        mDebugLayout = findViewById(R.id.layout_profile_debug);
        // Hidden on creation; the release-debug entry on the version label opens the same
        // DebuggingActivity.
        mDebugLayout.setVisibility(View.GONE);
        
        mDebugLayout.setOnClickListener((view) -> {
            Intent intent = new Intent(SettingActivity.this, DebuggingActivity.class);
            startActivity(intent);
        });
        
        findViewById(R.id.settting_service_lisence).setOnClickListener((view) -> {
            String licenseUri = "";
            if (TextUtils.isEmpty(licenseUri)) {
                licenseUri = UrlManager.getInstance().getTosUrl();
            }
            // The TOS URL is read again here and passed to the web page, so the screen always
            // opens with getTosUrl().
            startWebPager(UrlManager.getInstance().getTosUrl());
        });
        
        initPolicy();
        
        findViewById(R.id.setting_layout_feedback).setOnClickListener((view) -> {
            Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
            startActivity(intent);
        });
        
        // Pressing the feedback row schedules audioCfgRunnable for 2000 ms later. Releasing sooner
        // cancels it, and returning false lets the normal click open feedback. Releasing after
        // 2000 ms returns true, which consumes the release so the feedback screen does not open
        // after the config copy.
        findViewById(R.id.setting_layout_feedback).setOnTouchListener(new View.OnTouchListener() {
            long then = 0;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    mHandler.postDelayed(audioCfgRunnable, 2000);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - then < 2000) {
                        mHandler.removeCallbacks(audioCfgRunnable);
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
        
        mSettingVersionLayout = findViewById(R.id.setting_version_layout);
        // A manual check raises the hint flag and records its time for onMessage, clears the
        // has-notify preference, then starts the upgrade service with its third argument set to
        // true.
        mSettingVersionLayout.setOnClickListener((view) -> {
            //手动点击检查更新
            isShowNoNewVersionHint = true;
            clickCheckTime = System.currentTimeMillis();
            XYToast.showToastRes(SettingActivity.this, R.string.string_chekc_new_version_hint, Toast.LENGTH_SHORT);
            CallPreferences.getInstance().setHasNotify(false);
            AppUpgradeHelper.startUpgradeService(SettingActivity.this, false, true, 0, null);
            
            L.i("sync h5 page by click new version clicked");
        });
        
        //version
        TextView textViewAppVersionCurrent = (TextView) findViewById(R.id.setting_version_current);
        // When a newer version is recorded, the text is cleared and a "NEW" badge drawn on the
        // view; otherwise the view reads "newest version".
        if(CallPreferences.getInstance().hasNewVersion()) {
            textViewAppVersionCurrent.setText("");
            BadgeView badgeView = new BadgeView(this, textViewAppVersionCurrent, false);
            badgeView.setText("NEW");
            badgeView.setBadgePosition(5);
            badgeView.show();
        } else {
            textViewAppVersionCurrent.setText(R.string.string_version_newest);
        }
        
        // Combines version name and code, e.g. name 3.1.0 and code 310 give "3.1.0-310".
        String strAppVersion = "" + VersionUtil.getAppVersionName(this) + "-" + VersionUtil.getAppVersionCode(this);
        
        TextView textViewLabel = (TextView) findViewById(R.id.setting_version_label);
        textViewLabel.setText(getString(R.string.string_nemo_at_home, strAppVersion));
        // Opens the debugging screen with isReleaseDebug set, a route that stays available while
        // the debug row is hidden.
        textViewLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(SettingActivity.this, DebuggingActivity.class);
                intent.putExtra("isReleaseDebug", true);
                SettingActivity.this.startActivity(intent);
                return false;
            }
        });
        
        //service number
        String serviceNumber = UrlManager.getInstance().getServiceLine();
        // The layout's default text is kept when the server provides no service line.
        if(!DpUtils.isEmpty(serviceNumber)) {
            TextView serviceNumberTxt = findViewById(R.id.service_number_text);
            serviceNumberTxt.setText(serviceNumber);
        }

        // These rows are hidden regardless of config; loadClientResource can only hide rows, never
        // show them, so they stay hidden.
        findViewById(R.id.action_item_faq).setVisibility(View.GONE);
        findViewById(R.id.layout_service_phone).setVisibility(View.GONE);
        findViewById(R.id.view_video_divide).setVisibility(View.GONE);
        findViewById(R.id.layout_service_vidoe).setVisibility(View.GONE);
        findViewById(R.id.action_recommend_download).setVisibility(View.GONE);
        findViewById(R.id.action_vote).setVisibility(View.GONE);
        findViewById(R.id.action_vote).setVisibility(View.GONE);
        findViewById(R.id.view_share_divide).setVisibility(View.GONE);
        findViewById(R.id.layout_live_service).setVisibility(View.GONE);
        findViewById(R.id.view_version_divide).setVisibility(View.GONE);
        loadClientResource();
    }
    
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (Msg.Business.BS_CLIENT_HAS_NEW_VERSION == msg.what) {
            if (!CallPreferences.getInstance().hasNewVersion()) {
                if (isShowNoNewVersionHint) {
                    long delta = System.currentTimeMillis() - clickCheckTime;
                    if (delta < 2000) {
                        //尽量保证toast完整显示
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            XYToast.showShortToastRes(MobileApplication.getAppContext(), R.string.string_version_newest);
                            isShowNoNewVersionHint = false;
                        }, 2000);
                    } else {
                        XYToast.showShortToastRes(SettingActivity.this, R.string.string_version_newest);
                        isShowNoNewVersionHint = false;
                    }
                }
            }
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.policy_redtip)
                .setVisibility(AppConfigPreference.getInstance().isPolicyTip(UrlManager.getUserId()) ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Loads the policy URL once from the cloud URL when unset, hides the divider line, and shows
     * the privacy row only when a URL is present.
     */
    private void initPolicy() {
        
        if (TextUtils.isEmpty(policyUri)) {
            policyUri = UrlManager.getInstance().getCloudUrl();
        }
        
        View viewPolicyLine = findViewById(R.id.privacy_policy_line);
        TextView securityPrivacyView = (TextView) findViewById(R.id.setting_service_privacy);
        
        viewPolicyLine.setVisibility(View.GONE);
        if (policyUri != null) {
            securityPrivacyView.setVisibility(View.VISIBLE);
        } else {
            securityPrivacyView.setVisibility(View.GONE);
        }
        
        securityPrivacyView.setOnClickListener((view) -> {
            startWebPager(policyUri);
        });
    }
    
    /**
     * Loads the customized enterprise logo, falling back to the splash image, then hides the
     * guide, phone and video rows when the UI config disables them.
     */
    private void loadClientResource() {
        //nemo logo
        ImageView imageLogo = findViewById(R.id.nemo_logo);
        ClientConfigUtils.loadClientImage(imageLogo, UiConfigPreferences.getInstance().getCustomizedEnterpriseLogo(),
                UiConfigPreferences.getInstance().getCustomizedLocalEnterpriseLogo(), UiConfigPreferences.getInstance().getCustomizedEnterpriseLogoMd5(), R.drawable.image_splash, "customizedLocalEnterpriseLogo");
        if(!UiConfigPreferences.getInstance().isShowUseGuide()) {
            findViewById(R.id.action_item_faq).setVisibility(View.GONE);
        }
        if(!UiConfigPreferences.getInstance().isShowPhoneService()) {
            findViewById(R.id.layout_service_phone).setVisibility(View.GONE);
        }
        if(!UiConfigPreferences.getInstance().isShowVideoService()) {
            findViewById(R.id.layout_service_vidoe).setVisibility(View.GONE);
        }
    }

    /**
     * Requests the install-packages permission through RxPermissionRequester; the subscriber only
     * unboxes the granted flag.
     */
    private void checkInstallApkPermission() {
        new RxPermissionRequester(this)
                .request(Manifest.permission.REQUEST_INSTALL_PACKAGES).subscribe(granted -> granted.booleanValue());
    }

    /**
     * Opens WebPageActivity with just a URL extra, so the page supplies its own title.
     */
    private void startWebPager(String uri) {
        Intent intent = new Intent(SettingActivity.this, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", uri);
        startActivity(intent);
    }
    
    /**
     * Opens the store page for this package; with no store app installed,
     * ActivityNotFoundException is caught and logged and the tap has no effect.
     */
    private void goToMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName()); //完整包名
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
        mNewFeatureRedtipView.setVisibility(newFeatureUtils.hasNewFeature()?View.VISIBLE:View.GONE);
    }
    
    
    /**
     * Hides the tip in every case; the read state is saved locally and sent to the service only
     * when a feature was still unread. A null service skips the remote update, and a
     * RemoteException is logged.
     */
    private void updateNewfeature2Read(){
        mNewFeatureRedtipView.setVisibility(View.GONE);
        if (newFeatureUtils.hasNewFeature()) {
            newFeatureUtils.updateNewfeature2Read();
            ServiceAidl service = getAIDLService();
            if (service != null) {
                try {
                    service.updateNewfeature();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
}
