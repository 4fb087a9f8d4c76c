/*
 * Shows NetworkUnavailableFragment under a title bar whose back control finishes the activity. It
 * uses the same in-call orientation handling as NetworkTestingActivity. When the "fromInCall"
 * extra is set, it applies the passed orientation and follows OrientationLiveData updates
 * according to the stored policy. onDestroy removes that forever-observer. Status bar styling
 * happens before super.onCreate.
 */
package com.valvirex.android.activity.business.setting;

import android.content.pm.ActivityInfo;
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
import com.valvirex.android.fragment.NetworkUnavailableFragment;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.DeviceUtil;

/**
 * Description : 网络不可用
 */

public class NetworkUnavailableActivity extends BaseMobileActivity  {

    private ImageView imageBackClose;
    private TextView tvCenterTitle;
    private OrientationLiveData orientationLiveData;
    private Observer<Integer> orientationObserver;

    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("fromInCall", false)) {
            // Landscape is the fallback when the intent has no "screenOrientation" extra. The
            // policy is captured once for the life of this activity.
            interceptRequestOrientation = true;
            setRequestedOrientation(getIntent().getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            final int currentOrientationPolicy = CallPreferences.getInstance().getCallOrientationPolicy();
            orientationLiveData = new OrientationLiveData(this);
            // Ignores null updates, and ignores every update when the policy ordinal matches
            // SYSTEM_ORIENTATION_LOCK while device rotation is off. Otherwise it requests the new
            // orientation only if it differs from the current one.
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
            // Not bound to the lifecycle, so it must be removed in onDestroy.
            orientationLiveData.observeForever(orientationObserver);
        }
        // On API 23+ this gives a white bar with dark icons. On API 21–22 it clears translucency
        // and enables bar-background drawing before setting the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_unavailable);

        imageBackClose = (ImageView)findViewById(R.id.image_back_close);

        tvCenterTitle = (TextView)findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.network_unavailable));

        // The back control calls finish directly rather than onBackPressed.
        imageBackClose.setOnClickListener((view) -> {
            finish();
        });

        // commitAllowingStateLoss does not throw if state was already saved.
        getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.fragment_container, new NetworkUnavailableFragment())
        .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationLiveData stays null unless the activity was opened with "fromInCall".
        if (orientationLiveData != null) {
            if (orientationLiveData.hasObservers()) {
                orientationLiveData.removeObserver(orientationObserver);
            }
        }
    }
}
