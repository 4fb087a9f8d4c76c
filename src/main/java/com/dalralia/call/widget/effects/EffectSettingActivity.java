/*
 * Hosts the effect settings screen for a call. onCreate styles the window, marks the camera
 * preview as shown in CallViewModel, binds CameraPreviewManager and obtains the activity-scoped
 * EffectViewModel that its fragments share, then calls initView. initView sends the current
 * display rotation to the RTC engine as a camera orientation and, on tablets, keeps following
 * OrientationLiveData. It then adds one fragment, chosen by the "effect" intent extra, straight
 * into android.R.id.content, and that fragment's close listener finishes the activity.
 */
package com.dalralia.call.widget.effects;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.manager.CameraPreviewManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.effects.drakscene.DarkSceneFragment;
import com.jalrovik.net.R;

import io.jalrovik.rtc.XYRTCEngineProvider;

public class EffectSettingActivity extends BaseMobileActivity {

    private static final String LOG_TAG = "EffectSettingActivity";

    private EffectViewModel viewModel;

    /**
     * Created lazily on the first observeOrientation call; only tablets reach that call, so on
     * phones it stays null.
     */
    private OrientationLiveData orientationLiveData;

    /**
     * 监听设备方向变化
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void observeOrientation(AppCompatActivity activity) {
        if (orientationLiveData == null) {
            orientationLiveData = new OrientationLiveData(activity);
        }
        orientationLiveData.observe(activity, orientation -> applyOrientation(activity, orientation));
    }

    /**
     * Locks the activity to the reported orientation and sends the matching engine value: portrait
     * 3, landscape 0, reverse landscape 2. Any other orientation value is ignored. Nothing changes
     * when the saved policy is the system orientation lock and the device's auto-rotate is off.
     */
    private void applyOrientation(AppCompatActivity activity, Integer orientation) {
        if (CallPreferences.getInstance().getCallOrientationPolicy() == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal() && DeviceUtil.isRotateOff(this)) {
            return;
        }
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            XYRTCEngineProvider.getEngine().setCameraOrientation(3);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            XYRTCEngineProvider.getEngine().setCameraOrientation(0);
        } else if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == orientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            XYRTCEngineProvider.getEngine().setCameraOrientation(2);
        }
    }

    /**
     * Maps the display's current rotation to the same engine values applyOrientation uses: 0 and
     * 180 degrees both send 3, 90 sends 0, and 270 sends 2. It runs once from initView, so the
     * camera orientation is set even on phones, where no orientation observer exists.
     */
    private void updateCameraOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                XYRTCEngineProvider.getEngine().setCameraOrientation(3);
                break;
            case Surface.ROTATION_90:
                XYRTCEngineProvider.getEngine().setCameraOrientation(0);
                break;
            case Surface.ROTATION_180:
                XYRTCEngineProvider.getEngine().setCameraOrientation(3);
                break;
            case Surface.ROTATION_270:
                XYRTCEngineProvider.getEngine().setCameraOrientation(2);
                break;
            default:
                break;
        }
    }

    private void initView() {
        if (DeviceUtil.isTabletDevice(this)) {
            observeOrientation(this);
        }
        updateCameraOrientation();

        // The extra must equal one of the EffectType constants; with any other value or none at
        // all, the transaction below commits with nothing added and the window shows no effect
        // fragment.
        String effectType = getIntent().getStringExtra("effect");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (EffectType.TYPE_VIRTUAL_BG_BEAUTY.equals(effectType)) {
            SpecialEffectsFragment effectsFragment = new SpecialEffectsFragment();
            transaction.add(android.R.id.content, effectsFragment);
            // Storing the listener before the commit is enough, because the fragment hands it to
            // its close button only when its view is created.
            effectsFragment.setClickListener(view -> finish());
        } else if (EffectType.TYPE_DARK_SCENE.equals(effectType)) {
            DarkSceneFragment darkSceneFragment = new DarkSceneFragment();
            transaction.add(android.R.id.content, darkSceneFragment);
            darkSceneFragment.setClickListener(view -> finish());
        }


        transaction.commit();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen on, and turns it on, while this screen is shown; FLAG_SECURE blocks
        // screenshots and display on non-secure outputs such as screen recording.
        window.addFlags((WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // A light status bar, which gives dark icons on the white bar, needs API 23. Older
        // versions instead drop the translucent flag and draw an opaque bar, whose color is set to
        // white only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            }
        }

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        CallViewModel callViewModel = viewModelProvider.get(CallViewModel.class);
        callViewModel.setPreviewShown(true);
        CameraPreviewManager.bind(this, false);


        // The owner is this activity, so SpecialEffectsFragment, which asks ViewModelProvider with
        // the activity as owner, receives this same instance.
        viewModel = new ViewModelProvider(this).get(EffectViewModel.class);

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, but initView is not run again,
        // so the fragment chosen at creation stays; only the camera preview is rebound.
        setIntent(intent);
        CameraPreviewManager.bind(this, false);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
