/*
 * Shows a camera preview with a slider that sets the face filter level. The slider starts at the
 * level stored in UserConfigPreferences, and each change is written back there and sent to the RTC
 * engine at once. setActivity must run before setVisible(true), because showing creates a
 * LocalVideoManager on the activity and flags the preview as shown in CallViewModel; hiding clears
 * that flag, cancels the manager's scheduled refresh and drops it.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

public class FaceFilterSettingView extends RelativeLayout {
    private static final String TAG = "FaceFilterSettingView";

    private FrameLayout previewLayout;
    private LocalVideoManager localVideoManager;
    private CustomSeekBarView seekBar;
    private LinearLayout closeLayout;
    private JalrovikMeetingActivity meetingActivity;
    private CallViewModel callViewModel;
    private boolean visible;

    public FaceFilterSettingView(Context context) {
        super(context);
        initView(context);
    }

    public FaceFilterSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaceFilterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_face_filter_setting, this);
        previewLayout = findViewById(R.id.filter_preview);
        closeLayout = findViewById(R.id.layout_close);
        closeLayout.setOnClickListener(this::onCloseClick);
        seekBar = findViewById(R.id.seekbar_view);
        // The maximum is set before the stored level is applied as progress.
        seekBar.setMax(16);
        seekBar.setProgress(UserConfigPreferences.getInstance().getUserFaceFilterLevel());
        seekBar.setCallback(seekBarCallback);
    }

    private void onCloseClick(View view) {
        setVisible(false);
    }

    /**
     * Initialised as a field, which runs after the superclass constructor but before the
     * constructor body, so it is already set when initView hands it to the slider.
     */
    private CustomSeekBarView.ProgressListener seekBarCallback = FaceFilterSettingView::applyFilterLevel;

    /**
     * Saves the level first so the next opening starts from it, then casts the engine to
     * XYRTCEngineEx to apply it to the camera.
     */
    private static void applyFilterLevel(int filterLevel) {
        UserConfigPreferences.getInstance().setUserFaceFilterLevel(filterLevel);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setCameraFilterLevel(filterLevel);
    }

    public boolean isFilterVisible() {
        return visible;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The slider's widths depend on the new screen size, so it recomputes them after a
        // rotation.
        seekBar.computeLayoutWidths();
    }

    public void setActivity(JalrovikMeetingActivity activity) {
        this.meetingActivity = activity;
        callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);
    }

    /**
     * Each show builds a new LocalVideoManager; the hide branch runs only when both the view model
     * and a manager exist, so hiding before any show only sets the view to GONE.
     */
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            localVideoManager = new LocalVideoManager(meetingActivity);
            localVideoManager.showPreview(previewLayout, false, true);
            callViewModel.setPreviewShown(true);
        } else if (callViewModel != null && localVideoManager != null) {
            callViewModel.setPreviewShown(false);
            localVideoManager.cancelScheduledRefresh();
            localVideoManager = null;
        }
    }
}
