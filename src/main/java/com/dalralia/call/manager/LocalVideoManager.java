/*
 * Shows the local camera preview in a call screen and keeps the RTC engine's camera orientation in
 * step with the device. showPreview builds a VideoCell from the logged-in user's profile, adds it
 * to the given container, starts rendering and enables the camera. From then on a handler runnable
 * calls requestRender about every 66 ms, until cancelScheduledRefresh or release removes it and
 * drops the handler. enableOrientationSync ties an orientation observer to the activity's
 * lifecycle and seeds the orientation from the display rotation. showPreview must run before
 * setAudioMuted, setLocalMuted or updatePreview, since they use videoCell.
 */
package com.dalralia.call.manager;

import android.os.Handler;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.logging.Logger;

public class LocalVideoManager {

    private final Logger logger = Logger.getLogger(TAG);
    private static final String TAG = "LocalVideoManger";
    private AppCompatActivity activity;
    private VideoCell videoCell;
    private LoginResponse loginResponse;
    private OrientationLiveData orientationData;

    /**
     * Set on the first orientation callback; after that enableOrientationSync no longer seeds the
     * orientation from the display rotation.
     */
    private boolean orientationChanged;

    private DatabaseAccessor databaseAccessor;
    private Handler handler;
    /**
     * The runnable re-posts itself through scheduleRefresh, so one post starts a repeating render
     * loop.
     */
    protected Runnable refreshRunnable = this::refreshPreview;

    public LocalVideoManager(AppCompatActivity activity) {
        this.activity = activity;
        databaseAccessor = new DatabaseAccessor();
        loginResponse = databaseAccessor.getLoginResponse();
        handler = new Handler();
    }

    /**
     * Each run renders once and queues the next run, so the loop continues for as long as the
     * handler is non-null.
     */
    private void refreshPreview() {
        videoCell.requestRender();
        scheduleRefresh();
    }


    /**
     * Orientation values 1, 0 and 8 map to engine values 3, 0 and 2; any other value leaves the
     * camera unchanged. Under the system-lock policy with auto-rotate off, it returns early, but
     * the flag above is still set.
     */
    private void onOrientationChanged(Integer orientation) {
        orientationChanged = true;
        if (CallPreferences.getInstance().getCallOrientationPolicy() == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            if (DeviceUtil.isRotateOff(activity)) {
                return;
            }
        }
        if (1 == orientation) {
            XYRTCEngineProvider.getEngine().setCameraOrientation(3);
        } else if (orientation == 0) {
            XYRTCEngineProvider.getEngine().setCameraOrientation(0);
        } else if (8 == orientation) {
            XYRTCEngineProvider.getEngine().setCameraOrientation(2);
        }
    }

    private void scheduleRefresh() {
        if (handler != null) {
            // Removing before posting keeps at most one pending refresh, so repeated updatePreview
            // calls do not start parallel loops.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 66);
        }
    }


    public VideoInfo buildVideoInfo(boolean isVideoMute, boolean isAudioMute) {
        // Without a user profile this returns null, and showPreview then passes null to
        // setLayoutInfo.
        if (loginResponse == null || loginResponse.getUserProfile() == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoState = "kLayoutStateReceived";
        videoInfo.dataSourceId = XYRTCEngineProvider.getEngine().getLocalVideoStreamId();
        videoInfo.remoteName = loginResponse.getUserProfile().getDisplayName();
        videoInfo.remoteNumber = loginResponse.getUserProfile().getCellPhone();
        videoInfo.remoteAvatar = loginResponse.getUserProfile().getProfilePicture();
        videoInfo.remoteType = "SOFT";
        videoInfo.remoteUri = loginResponse.getCallUri();
        // The participant ID is the numeric part from getDid plus the SOFT type value times 100;
        // for example, did "12345" with a type value of v gives 12345 + 100·v. Long.parseLong
        // throws NumberFormatException if that part is not numeric.
        videoInfo.participantId = Long.parseLong(SDKLayoutInfo.getDid(loginResponse.getCallUri())) + RemoteType.SOFT.getValue() * 100;
        // The remote ID is the call URI with "#0" appended.
        videoInfo.remoteId = loginResponse.getCallUri() + "#0";
        videoInfo.isVideoMuted = isVideoMute;
        videoInfo.isAudioMuted = isAudioMute;
        return videoInfo;
    }


    public void cancelScheduledRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            // Nulling the handler turns later scheduleRefresh calls into no-ops, so updatePreview
            // cannot restart the loop on this instance.
            handler = null;
        }
    }

    public void setAudioMuted(boolean z) {
        videoCell.setMuteAudio(z);
    }


    public void enableOrientationSync(boolean z) {
        if (z) {
            if (orientationData == null) {
                orientationData = new OrientationLiveData(activity);
            }
            // The observer is bound to the activity's lifecycle, so callbacks stop when the
            // activity is destroyed.
            orientationData.observe(activity, orientation -> onOrientationChanged(orientation));
            if (!orientationChanged) {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Rotations 0 and 180 both map to engine value 3, the same value used for
                // orientation 1 in onOrientationChanged.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    XYRTCEngineProvider.getEngine().setCameraOrientation(3);
                } else if (rotation == Surface.ROTATION_90) {
                    XYRTCEngineProvider.getEngine().setCameraOrientation(0);
                } else if (rotation == Surface.ROTATION_270) {
                    XYRTCEngineProvider.getEngine().setCameraOrientation(2);
                }
            }
        } else {
            if (orientationData != null) {
                orientationData.removeObservers(activity);
                orientationData = null;
            }
            // With sync off, the camera is reset to value 3, whatever the current rotation.
            XYRTCEngineProvider.getEngine().setCameraOrientation(3);
        }
    }

    public void setLocalMuted(boolean b) {
        videoCell.setVideoMuted(b, "MuteByUser");
    }

    public void showPreview(ViewGroup viewGroup, boolean isVideoMute, boolean isAudioMute) {
        videoCell = new VideoCell(false, true, activity, null);
        // A fixed view ID of 99 is used for the preview cell.
        videoCell.setId(99);
        videoCell.bringToFront();
        videoCell.setPreviewMode(true);
        videoCell.setLayoutInfo(buildVideoInfo(isVideoMute, isAudioMute));
        viewGroup.addView(videoCell);
        // Rendering and the refresh loop start before the camera is enabled on the engine.
        updatePreview();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).videoCameraEnable(true);
    }

    public void updatePreview() {
        videoCell.resumeRender();
        scheduleRefresh();
    }

    public void release() {
        cancelScheduledRefresh();
    }
}
