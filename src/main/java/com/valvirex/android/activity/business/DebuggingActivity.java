/*
 * Builds a diagnostics screen that shows the native library directory and the supported CPU ABIs
 * when it is created. Once the base activity reports the service ready, it also shows login
 * details, the local IP and the app version. A boolean intent extra turns on release-debug mode,
 * which reveals the login and version text, the debug settings button and the H5 address button,
 * and saves the mode in DebugPreferences. A long press on the debug area shows or hides the H5
 * button, and a feedback button opens the feedback screen. An UploadLogUtil is created when the
 * service is ready and is cancelled in onDestroy.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.VersionUtil;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.setting.DebugH5Activity;
import com.valvirex.android.rest.model.LoginResponse;
import com.jalrovik.common.widget.button.BlueButton;
import com.jalrovik.net.manager.UrlManager;

import java.util.Arrays;

import debugsettings.DebugPreferences;

public class DebuggingActivity extends BaseMobileActivity {
    private TextView loginInfoTextView;

    /**
     * Toggle state for the long-press handler: true means the next long press shows the H5 address
     * button, and false means it hides it.
     */
    private boolean isShow = true;

    private TextView versionInfoTextView;


    private androidx.fragment.app.DialogFragment inputDialog;
    /**
     * Read once from the IS_REALSE_DEBUG intent extra, and false when the extra is absent.
     */
    private boolean isReleaseDebug;
    private LinearLayout linearDebug;
    private BlueButton btH5Address;
    /**
     * Intent extra key that callers set to true to open this screen in release-debug mode.
     */
    public static final String IS_REALSE_DEBUG = "isReleaseDebug";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light status bar flag gives dark icons on the white bar. The branch for
        // Lollipop up to API 22 instead clears the translucent flag and asks the window to draw
        // system bar backgrounds, which setStatusBarColor needs before the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_debugging);
        //内部调试值，默认为false，可以用参数来设置
        isReleaseDebug = getIntent().getBooleanExtra(IS_REALSE_DEBUG, false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loginInfoTextView = (TextView) findViewById(R.id.setting_login_info);
        versionInfoTextView = (TextView) findViewById(R.id.setting_version_info);
        // Runs before the service is ready because it only reads package and build data.
        getCpuInfo();
        Button debugButton = (Button) findViewById(R.id.config_debug_button);
        linearDebug=findViewById(R.id.linear_debug);
        btH5Address=findViewById(R.id.bt_h5_address);

        //判断是否需要打开相关调试信息
        if (isReleaseDebug){
            loginInfoTextView.setVisibility(View.VISIBLE);
            versionInfoTextView.setVisibility(View.VISIBLE);
            debugButton.setVisibility(View.VISIBLE);
            btH5Address.setVisibility(View.VISIBLE);
            new DebugPreferences(DebuggingActivity.this).setReleaseDebug(true);
        }else {
            debugButton.setVisibility(View.GONE);
            btH5Address.setVisibility(View.GONE);
        }
        debugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebuggingActivity.this, SettingDebuggingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFeedback();
            }
        });
        btH5Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebuggingActivity.this, DebugH5Activity.class);
                startActivity(intent);
            }
        });


        // Starting with isShow true, the first long press shows the H5 button, or leaves it shown
        // if release-debug mode already showed it, and the second long press hides it again.
        linearDebug.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isShow) {
                    if (btH5Address.getVisibility() != View.VISIBLE) {
                        btH5Address.setVisibility(View.VISIBLE);
                    }
                    isShow=false;
                } else {
                    btH5Address.setVisibility(View.GONE);
                    isShow=true;
                }

                // Returns false so the long press is not reported as consumed.
                return false;
            }
        });



    }


    private void gotoFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Still null when the activity is destroyed before onViewAndServiceReady has run.
        if (uploadLogUtil != null) {
            uploadLogUtil.cancel();
        }
        super.onDestroy();
    }

    /**
     * The text holds the server URL, then "[profile id] identity", then "[device id]display name",
     * a blank line and the local IP. It returns without change when the view is missing or the
     * service has no login response, and a RemoteException only prints its stack trace.
     */
    private void fillUserInfo(ServiceAidl aidlService) {
        if (loginInfoTextView == null) {
            return;
        }
        try {
            LoginResponse loginResponse = aidlService.getLoginResponse();
            if (null == loginResponse) {
                return;
            }
            String serverUrl = loginResponse.getServerUrl();
            String nemoInfo = serverUrl + "\n[" + loginResponse.getUserProfile().getId() + "] " + loginResponse.getIndentity();
            nemoInfo += "\n[" + loginResponse.getUserDevice().getId() + "]" + loginResponse.getUserDevice().getDisplayName();

            DebugPreferences debugPreferences = new DebugPreferences(this);
            String localIp = aidlService.getIpAddr();
            nemoInfo += "\n\nLocal IP: " + localIp;
            loginInfoTextView.setText(nemoInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void fillVersionInfo() {
        String version = getResources().getString(R.string.version);
        String versionName = VersionUtil.getAppVersionName(this);
        versionInfoTextView.setText(version + " : " + versionName);
    }

    private void getCpuInfo() {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            // The package looked up is this app's own, so the catch path only logs.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
            TextView cpuInfo = (TextView) findViewById(R.id.tv_cpu_info);
            cpuInfo.setText("so info: " + applicationInfo.nativeLibraryDir + "\n,support cpu info: "
                    + Arrays.toString(Build.SUPPORTED_ABIS));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private UploadLogUtil uploadLogUtil;

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        // A null service skips the login block, but the version text and the upload helper are
        // still set up.
        if (aidlService != null) {
            fillUserInfo(aidlService);
        }
        fillVersionInfo();
        uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
    }
}
