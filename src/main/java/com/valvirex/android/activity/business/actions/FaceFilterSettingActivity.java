/*
 * Shows a live camera preview with a slider for the face filter level. onCreate sets
 * keep-screen-on flags and a white status bar, marks the preview as shown in CallViewModel, and
 * then calls initView. initView starts the preview, restores the slider from preferences, and
 * turns on the orientation listener only on tablets. Each slider change is saved and applied to
 * the RTC engine at once. onStart enables the camera, and onDestroy releases the preview and
 * disables the listener.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.databinding.FaceFilterSettingBinding;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class FaceFilterSettingActivity extends BaseMobileActivity {
    private static final String TAG = "FilterSettingActivity";

    private LocalVideoManager localVideoManager;
    private CallViewModel callViewModel;
    private FaceFilterSettingBinding mBinding;
    /**
     * Created on every device but enabled only on tablets; onDestroy disables it either way.
     */
    private ScreenOrientationListener orientationListener;

    //seekbar进度监听回调
    private CustomSeekBarView.ProgressListener listener = new CustomSeekBarView.ProgressListener() {
        @Override
        public void onProgress(int progress) {
            // Saving before applying lets the next visit restore the same level. The cast requires
            // the engine to be an XYRTCEngineEx.
            UserConfigPreferences.getInstance().setUserFaceFilterLevel(progress);
            ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).setCameraFilterLevel(progress);
        }
    };

    private class ScreenOrientationListener extends OrientationEventListener {

        public ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            handleOrientationLayout(orientation);
        }
    }


    /**
     * Maps sensor degrees to a requested orientation and a camera orientation value. For example,
     * 10 or 330 gives portrait with 3, 300 gives landscape with 0, and 90 gives reverse landscape
     * with 2. Exactly 45, 225 or 315, anything from 135 to 225, and the listener's -1 for an
     * unknown angle match no branch and leave everything unchanged.
     */
    private void handleOrientationLayout(int orientation) {
        // Checking the current request first stops repeated sensor events in the same sector from
        // setting the orientation again.
        int currentOrientation = getRequestedOrientation();
        if ((orientation >= 0 && orientation < 45) || orientation > 315) {
            // Reverse portrait also counts as already portrait here, so there is no switch from
            // reverse portrait to portrait.
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                return;
            // When the user has locked rotation, the sensor never changes the layout.
            if (isRotateOff()) return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            XYRTCEngineProvider.getEngine().setCameraOrientation(3);
            Log.d(TAG, "设置竖屏---->");
        } else if (orientation > 225 && orientation < 315) {//横屏
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return;
            if (isRotateOff()) return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            XYRTCEngineProvider.getEngine().setCameraOrientation(0);
            Log.d(TAG, "设置横屏---->");
        } else if (orientation > 45 && orientation < 135) {// 反向横屏
            if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) return;
            if (isRotateOff()) return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            XYRTCEngineProvider.getEngine().setCameraOrientation(2);
            Log.d(TAG, "反向横屏---->");
        }

    }

    private void initView() {
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_face_filter_setting);
        localVideoManager = new LocalVideoManager(this);
        localVideoManager.showPreview(mBinding.filterPreview,false,true);
        mBinding.layoutClose.setOnClickListener(v -> {
            finish();
        });
        // With a maximum of 16, stored levels run from 0 to 16.
        mBinding.seekbarView.setMax(16);
        mBinding.seekbarView.setProgress(UserConfigPreferences.getInstance().getUserFaceFilterLevel());
        mBinding.seekbarView.setCallback(listener);

        orientationListener = new FaceFilterSettingActivity.ScreenOrientationListener(this);
        if (DeviceUtil.isTabletDevice(this)) {
            orientationListener.enable();
        }
    }

    /**
     * 是否关闭了自动旋转
     */
    private boolean isRotateOff() {
        // Starts at 1 so a missing setting counts as rotation on. The method returns true only
        // when the setting reads 0.
        int flag = 1;
        try {
            flag = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (flag != 0) return false;
        return true;
    }

    /**
     * 监听横竖屏切换
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        // Recomputes the seek bar's layout widths under the new configuration, for example after a
        // rotation.
        mBinding.seekbarView.computeLayoutWidths();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使4.4及以上沉浸式,5.0以上系统栏白色

        Window window = getWindow();
        // Turns the screen on and keeps it on while the preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // On M and above the status bar is white with the light-status-bar flag, so its icons are
        // drawn dark. Older versions get a white bar only on Lollipop and above, and without dark
        // icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            }
        }

        // The view model is scoped to this activity, so the preview-shown flag lasts as long as
        // this screen.
        callViewModel = new ViewModelProvider(this).get(CallViewModel.class);
        callViewModel.setPreviewShown(true);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preview is released and its reference cleared before the orientation listener is
        // disabled.
        localVideoManager.release();
        localVideoManager = null;
        orientationListener.disable();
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
        // The camera is enabled again on every start, not just on first creation.
        super.onStart();
          ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).videoCameraEnable(true);
    }
}
