/*
 * Runs screen sharing for a call: it binds a recording service at construction, gets a
 * screen-capture grant, and forwards each captured frame to a frame sender and to the RTC engine.
 * A start passes an overlay-permission check, then a capture-intent round trip whose results reach
 * handleActivityResult with code 1120 from the overlay settings or 101 from the capture grant.
 * With apShare set, a granted capture goes to the ApShareScreenInterface instead of starting the
 * engine stream and recording. The host must forward activity results and lifecycle calls;
 * onDestroy stops recording and unbinds.
 */
package com.valvirex.android.call.content;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.log.L;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.utils.SharedPrefsUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.business.apsharescreen.ApShareScreenInterface;
import com.valvirex.android.call.BaseCallPresenter;
import com.dalralia.call.manager.sharecontent.FrameCallback;
import com.dalralia.call.manager.sharecontent.FrameSender;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.utils.DialogUtil;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.XYRTCEngineProvider;

import rom.RomUtils;

/**
 * 该类主要是封装自定义的共享功能
 */
public class ShareContentPresenter extends BaseCallPresenter {


    private final static String TAG = "ShareContentPresenter";
    private Activity activity;
    private RecordService recordService;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private boolean serviceBound;
    private ShareScreenCallback screenCallback;

    private FrameSender frameSender;
    private ApShareScreenInterface apShareScreen;

    /**
     * Set true only when startScreenRecording starts the service and cleared only in onDestroy;
     * requestShareStop requires both this flag and the service's own isRecording.
     */
    private boolean recording = false;

    //记录是否是自建共享
    private boolean apShare = false;


    /**
     * Setup failures are printed and swallowed, so the presenter can exist without a bound
     * service; later methods check recordService for null before using it.
     */
    public ShareContentPresenter(BaseActivity context, ShareScreenCallback screenInterface) {
        activity = context;
        screenCallback = screenInterface;
        try {
            initRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setApShareScreen(ApShareScreenInterface apShareScreen) {
        this.apShareScreen = apShareScreen;
    }

    public void setApShare(boolean apShare) {
        this.apShare = apShare;
    }

    public void startDualStream() {
        L.i(TAG, "startDualStream");
        XYRTCEngineProvider.getEngine().startContentSharing(2, 0);
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // recordService exists only after this bind callback, so a share request made earlier
            // just logs that the service is null.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getService();
            attachFrameListener();
        }
    };

    @RequiresApi(api = 21)
    public void startScreenShare() {
        // Only versions above 21 go on; API 21 itself, though allowed by the annotation, shows the
        // share-screen tip instead.
        if (Build.VERSION.SDK_INT > 21) {
            try {
                boolean hasPermission = checkOverlayPermission();
                L.i(TAG, "has float screen permission:" + hasPermission);
                if (hasPermission) {
                    toggleScreenRecord();
                }
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
            }
        } else {
            XYToast.showToast(activity, activity.getString(R.string.sharescreen_tips), 1);
        }
    }


    public void stopDualStream() {
        L.i(TAG, "stopDualStream");
        XYRTCEngineProvider.getEngine().stopContentSharing();
    }

    public void stopScreenShare() {
        // In apShare mode handleActivityResult never starts the engine stream, so only the
        // recorder is stopped here.
        if (!apShare) stopDualStream();
        L.i(TAG, "stopScreenRecord, isApshare : " + apShare);
        if (recordService != null) {
            // Clearing the callback detaches frame delivery; attachFrameListener can reinstall it
            // later because it sets the callback only when none is present.
            recordService.setFrameCallback(null);
            recordService.stopRecord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (recordService != null) {
                recordService.setFrameCallback(null);
                recordService.stopRecord();
                recordService = null;
            }
        } catch (Exception e) {
            Log.i("onDestroy", e.getMessage());
        }


        // projectionManager is set just before the bind in initRecording, and serviceBound records
        // whether that bind succeeded, so unbinding happens only after a successful bind.
        if (projectionManager != null) {
            if (serviceConnection != null && activity != null && serviceBound) {
                activity.unbindService(serviceConnection);
                serviceBound = false;
            }
        }
        if (frameSender != null) {
            frameSender.stopTimer();
        }
        recording = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // When the activity stops while recording, its task is sent to the back and the callback
        // is told.
        if (recordService != null && recordService.isRecording()) {
            activity.moveTaskToBack(false);
            if (screenCallback != null) screenCallback.onMovedToBackground();
        }
        // Restores the frame callback if it was cleared, since attachFrameListener installs it
        // only when the service holds none.
        attachFrameListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setService(ServiceAidl service) {
        this.service = service;
    }

    private byte[] lastFrame;
    private FrameCallback frameListener;
    private long frameCount;

    /**
     * Creates the frame callback once and reuses it; a different callback already set on the
     * service is left in place.
     */
    private void attachFrameListener() {
        if (recordService == null) return;

        if (frameListener == null) {
            frameListener = new FrameCallback() {
                @Override
                public void onFrame(byte[] buffer, int width, int height, int pixelStride, int rowStride) {
                    try {
                        if (recordService != null) {
                            lastFrame = buffer;
                            frameSender.setFrame(lastFrame, width, height, pixelStride, rowStride);
                            XYRTCEngineProvider.getEngine().shareContent(buffer, buffer.length, width, height, pixelStride, rowStride);
                            // frameCount starts at 0 and is checked before it is incremented, so
                            // frames 0, 10, 20 and so on are logged.
                            if (frameCount % 10 == 0) {
                                L.i(TAG, "putContentData2, frameCount : " + frameCount + "  width:" + width + ", height:" + height + ", pixelStride=" + pixelStride + ", rowStride : " + rowStride);
                            }
                            frameCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        if (recordService.getFrameCallback() == null) {
            recordService.setFrameCallback(frameListener);
        }
    }


    public void moveToBackground() {
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    public void applyApShare(boolean isShowShare) {
        if (recordService != null)
            recordService.moveTaskToFront(isShowShare);
    }

    @TargetApi(23)
    private boolean checkOverlayPermission() {
        // On Vivo the system overlay check is only logged and a stored flag decides. When the flag
        // is set, a dialog is shown and false is returned, so sharing continues from
        // handleOverlayChoice. Otherwise true lets sharing go ahead now.
        if (RomUtils.isVivo()) {
            L.i(TAG, "current is vivo phone:" + Settings.canDrawOverlays(activity));
            boolean showBeginDialog = SharedPrefsUtil.getInstance().isFloatingDialogShown(activity);
            if (showBeginDialog) {
                DialogUtil.showPermissionDialog(activity, requestCode -> handleOverlayChoice(requestCode));
            }
            return !showBeginDialog;
        } else {
            // A missing grant opens the overlay settings with code 1120 and returns false, and the
            // retry happens in handleActivityResult; if no activity handles that intent, true is
            // returned and sharing goes ahead without the grant.
            if (!Settings.canDrawOverlays(activity)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1120);
                    return false;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            } else {
                return true;
            }
        }

    }

    /**
     * 处理悬浮窗弹窗的选择结果
     *
     * @param option
     */
    private void handleOverlayChoice(int option) {
        // Option 1 starts or stops recording at once; any other value opens the ROM's overlay
        // permission request instead.
        if (option == 1) {
            toggleScreenRecord();
        } else {
            RomUtils.requestOverlayPermission(activity);
        }
    }

    @RequiresApi(api = 23)
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the overlay settings, the same start-or-stop toggle as toggleScreenRecord
        // runs if the grant is now present; if it is still missing, nothing happens.
        if (requestCode == 1120) {
            if (Settings.canDrawOverlays(activity)) {
                if (recordService != null) {
                    if (recordService.isRecording()) {
                        recordService.setFrameCallback(null);
                        recordService.stopRecord();
                        if (screenCallback != null) {
                            screenCallback.onShareStateChanged(false);
                        }
                    } else {
                        Intent captureIntent = projectionManager.createScreenCaptureIntent();
                        activity.startActivityForResult(captureIntent, 101);
                    }
                }
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Only an OK result with code 101 gets here; a cancelled capture grant fires no share
            // state callback. In normal mode the UI is told sharing is on before the engine stream
            // and the recorder start.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (apShare) {
                if (apShareScreen != null) apShareScreen.startScreen();
            } else {
                if (screenCallback != null) {
                    screenCallback.onShareStateChanged(true);
                }

                startDualStream();
                startScreenRecording(true);
            }
        }
    }


    private void initRecording() throws Exception {
        L.i(TAG, "initRecordingScreen!");
        // On API 19 and below setup stops here, leaving projectionManager, the service binding and
        // frameSender unset.
        if (Build.VERSION.SDK_INT <= 19) {
            return;
        }
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
        }

        Intent service = new Intent(activity, RecordService.class);
        // The RECORD_AUDIO request above (code 103) is not awaited, so the bind goes ahead
        // whatever the user answers.
        serviceBound = activity.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);//建立服务连接
        if (frameSender == null) {
            frameSender = new FrameSender();
        }

    }

    @RequiresApi(api = 21)
    private void toggleScreenRecord() {
        // A running recorder is stopped and reported off; otherwise the capture consent screen
        // opens and its outcome returns as request 101.
        if (recordService != null) {
            if (recordService.isRecording()) {
                L.i(TAG, "recordService is isRunning");
                recordService.setFrameCallback(null);
                recordService.stopRecord();
                if (screenCallback != null) {
                    screenCallback.onShareStateChanged(false);
                }
            } else {
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                activity.startActivityForResult(captureIntent, 101);
            }
        } else {
            L.i(TAG, "recordService is null");
        }
    }

    public void startScreenRecording(boolean highResolution) {
        // Recording starts only with a connected, idle service and a granted projection; otherwise
        // no state changes.
        if (recordService == null || recordService.isRecording() || mediaProjection == null) {
            if (recordService != null) {
                recordService.isRecording();
            }
        } else {

            attachFrameListener();
            recordService.setMediaProjection(mediaProjection);
            recordService.startRecord();
            recording = true;
        }

    }

    /**
     * 申请分享停止时的处理
     * @param isShowAp
     */
    @RequiresApi(api = 23)
    public void requestShareStop(boolean isShowAp) {
        // Acts only while both the service and this presenter consider recording active; the task
        // moves back and the choice in the service's floating dialog returns through
        // applyShareResult.
        if (recordService != null && recordService.isRecording() && recording) {
            moveToBackground();
            recordService.requestFloatDialog(showType -> applyShareResult(isShowAp, showType));
        }
    }


    /**
     * 处理悬浮弹窗的选择结果
     * @param showType
     * @param isShowAp
     */
    private void applyShareResult(boolean isShowAp, int showType) {
        // showType 0 reports a cancellation; for every showType the service then brings the task
        // forward with isShowAp.
        if (showType == 0) {
            if (screenCallback != null) screenCallback.onShareCancelled();
        }
        if (recordService != null) recordService.moveTaskToFront(isShowAp);
    }
}
