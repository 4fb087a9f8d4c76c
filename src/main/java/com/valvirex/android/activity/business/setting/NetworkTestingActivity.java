/*
 * Shows a network test inside NetworkTestingFragment, under a custom title bar with a back control
 * and a retry label. When launched with the "fromInCall" extra, it takes its start orientation
 * from the intent and then follows OrientationLiveData updates, subject to the stored call
 * orientation policy. initData asks AccountManager for the net tool server before the first
 * fragment is added. A receiver for the group change action finishes the activity. It is
 * registered once, behind a flag, and removed together with the orientation observer in onDestroy.
 */
package com.valvirex.android.activity.business.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.fragment.NetworkTestingFragment;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.DeviceUtil;

/**
 * Description : 网络测试
 */

public class NetworkTestingActivity extends BaseMobileActivity implements View.OnClickListener {

    private ImageView imageBackClose;
    private TextView tvCenterTitle;
    private TextView txtRetry;
    private OrientationLiveData orientationLiveData;
    /**
     * Kept so onDestroy can remove the same instance that observeForever registered.
     */
    private Observer<Integer> orientationObserver;
    private GroupStateChangeReceiver groupStateChangeReceiver;
    /**
     * Guards both sides of registration. The receiver is registered at most once, and
     * unregisterReceiver, which throws for a receiver that is not registered, runs only after a
     * successful register.
     */
    private boolean isRegisterGroupReceive = false;
    /**
     * Finishes the activity on an exact action match. Intents with a null action are ignored.
     */
    private class GroupStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("jalrovik.im.group.change.action")) {
                    finish();
                }
            }
        }
    }

    private void initData() {
        AccountManager.getInstance().getNetToolServer();
    }


    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            // interceptRequestOrientation is set before super.onCreate. The start orientation
            // falls back to landscape when the intent carries no "screenOrientation" extra.
            interceptRequestOrientation = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            // The policy is read once, so changing the preference later does not affect an
            // activity that is already open.
            final int currentOrientationPolicy = CallPreferences.getInstance().getCallOrientationPolicy();
            orientationLiveData = new OrientationLiveData(this);
            // Null updates are dropped. With the stored policy equal to SYSTEM_ORIENTATION_LOCK's
            // ordinal (0) and device rotation off, every update is ignored. Otherwise the
            // orientation is requested only when it differs from the current request, which avoids
            // redundant requests.
            orientationObserver = newOrientation -> {
                if (newOrientation == null) {
                    return;
                }
                if (currentOrientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() && DeviceUtil.isRotateOff(this)) {
                    return;
                }
                if (getRequestedOrientation() != newOrientation) {
                    setRequestedOrientation(newOrientation);
                }
            };
            // observeForever is not tied to the lifecycle, so the observer must be removed
            // explicitly in onDestroy.
            orientationLiveData.observeForever(orientationObserver);
        }
        super.onCreate(savedInstanceState);
        // Unlike DebugH5Activity, the status bar is styled after super.onCreate here, but still
        // before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        setContentView(R.layout.activity_network_testing);

        imageBackClose = (ImageView)findViewById(R.id.image_back_close);
        tvCenterTitle = (TextView)findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.network_testing));

        txtRetry = (TextView)findViewById(R.id.tv_title_right);
        txtRetry.setText(getString(R.string.network_testing_retry));
        // Logs how many fragments are attached, then defers to the normal back handling.
        imageBackClose.setOnClickListener((view) -> {
            if (getSupportFragmentManager().getFragments() != null) {
                L.i("NetworkTestingActivity", "onOptionsItemSelected , fragment.size : " + getSupportFragmentManager().getFragments().size());
            }
            onBackPressed();
        });

        txtRetry.setOnClickListener((view) -> {
            // Retry swaps in a fresh NetworkTestingFragment, restarting the test.
            // commitAllowingStateLoss avoids an exception if state was already saved, at the cost
            // of possibly losing the transaction.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NetworkTestingFragment()).commitAllowingStateLoss();
        });

        // Runs before the first fragment is added, so the server request has already been issued
        // when the fragment is created.
        initData();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new NetworkTestingFragment())
                .commitAllowingStateLoss();
        // Registered last, after the content and fragment are in place.
        registerGroupChangeReceiver();
    }

    private void registerGroupChangeReceiver() {
        if (!isRegisterGroupReceive) {
            if (groupStateChangeReceiver == null) {
                groupStateChangeReceiver = new GroupStateChangeReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.im.group.change.action");
            // API 33+ uses the registerReceiver overload that takes a flags argument.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(groupStateChangeReceiver, intentFilter, 4);
            } else {
                registerReceiver(groupStateChangeReceiver, intentFilter);
            }
            isRegisterGroupReceive = true;
        }
    }


    /**
     * No view is given this listener here. The back and retry clicks are handled by the lambdas
     * set in onCreate.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Public so other code can show or hide the retry label. Both calls assume onCreate has
     * already assigned txtRetry.
     */
    public void showRetryMenu() {
        txtRetry.setVisibility(View.VISIBLE);
    }

    public void hideRetryMenu() {
        txtRetry.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationLiveData is non-null only on the "fromInCall" path.
        if (orientationLiveData != null) {
            if (orientationLiveData.hasObservers()) {
                orientationLiveData.removeObserver(orientationObserver);
            }
        }
        // Both checks are needed: the receiver may never have been created, or may already be
        // unregistered.
        if (groupStateChangeReceiver != null && isRegisterGroupReceive) {
            unregisterReceiver(groupStateChangeReceiver);
            isRegisterGroupReceive = false;
        }
    }
}
