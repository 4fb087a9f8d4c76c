/*
 * Shows an entry screen offering three routes (join a meeting anonymously, log in, or register),
 * each of which starts its own screen and logs an analytics event. Mandatory permissions are
 * requested every time the screen resumes. A granted result is passed to the application through
 * permissionCallback.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.PermissionUtils;

public class LoginOrMeetingActivity extends BaseMobileActivity {

    private static final String TAG = "LoginOrMeetingActivity";
    /**
     * Kept as a field so the same callback instance is handed to each permission request made from
     * onResume.
     */
    private PermissionUtils.PermissionRequestCallback permissionCallback = isSuccess -> {
        onPermissionResult(isSuccess);
    };

    private void onPermissionResult(boolean isSuccess) {
        // A denial does nothing here, so the request is simply repeated on the next resume.
        if (isSuccess) {
            MobileApplication.onMustPermissionGranted(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before super.onCreate and before the layout is
        // inflated.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate。。。。");
        setContentView(R.layout.jalrovik_activity_loginormeeting);
        enableHomeButton(false);

        // INVISIBLE rather than GONE, so the register area keeps its space in the layout while
        // hidden.
        findViewById(R.id.layout_register).setVisibility(View.INVISIBLE);

        findViewById(R.id.tv_join_meeting).setOnClickListener(view -> {
            // This activity is not finished, so Back from the opened screen returns to this
            // choice.
            startActivity(new Intent(LoginOrMeetingActivity.this, AnonymousAttendConferenceActivity.class));
            AnalyticsHelper.onEvent(this, "join_or_login_join");
        });
        findViewById(R.id.bt_login).setOnClickListener(view -> {
            startActivity(new Intent(LoginOrMeetingActivity.this, LoginActivity.class));
            AnalyticsHelper.onEvent(this, "join_or_login_login");
        });
        findViewById(R.id.bt_regist).setOnClickListener(view -> {
            startActivity(new Intent(LoginOrMeetingActivity.this, RegisterActivity.class));
            AnalyticsHelper.onEvent(this, "join_or_login_register");
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG, "onResume: ");
        // Runs on every resume, including on return from the permission dialog itself.
        PermissionUtils.requestMustPermission(this, permissionCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
