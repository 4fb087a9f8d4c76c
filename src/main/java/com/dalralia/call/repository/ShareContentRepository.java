/*
 * Drives screen sharing for a JalrovikMeetingActivity: it checks overlay permission, binds
 * RecordService, asks for screen capture and feeds each captured frame to the RTC engine's
 * shareContent. The path runs from startShareWithPermission or showFloatDialog, through
 * checkOverlayPermission, to startShareService, which binds the service. onServiceConnected then
 * installs the frame callback and starts or stops capture, and the capture result for request 101
 * starts projection and then startContentSharing2. Engine state changes arrive through
 * onContentShareStateChanged and set ContentShareViewModel flags, which stopShareScreen and
 * onDestroy read and clear. The activity must forward onActivityResult so that requests 1120 and
 * 101 reach this class.
 */
package com.dalralia.call.repository;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.utils.SharedPrefsUtil;
import android.widget.Toast;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.JalrovikMeetingAdapter;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.manager.sharecontent.FrameCallback;
import com.dalralia.call.manager.sharecontent.ProjectionCallback;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.dalralia.call.utils.DialogUtil;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.WhiteboardViewModel;
import com.dalralia.call.widget.annotation.PaletteView;
import com.jalrovik.common.widget.toast.XYToast;

import androidx.annotation.RequiresApi;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.List;
import java.util.logging.Logger;

import rom.RomUtils;

public class ShareContentRepository {

    private static final String TAG = "ShareContentRepository";
    private final Logger logger = Logger.getLogger("ShareContentRepository");

    /**
     * Read by stopShareScreen: when true, the engine stop call is skipped and the early return
     * does not apply.
     */
    private boolean isAppShare = false;

    private JalrovikMeetingAdapter shareAdapter;
    private ContentShareViewModel shareViewModel;
    private WhiteboardViewModel annotationViewModel;
    private CallViewModel callViewModel;

    private JalrovikMeetingActivity activity;
    private RecordService recordService;

    /**
     * Holds what bindService returned and gates both unbind paths, so unbindService runs only for
     * a connection that bound.
     */
    private boolean isBound;
    private Intent serviceIntent;

    private FrameCallback imageCallback;
    /**
     * Counts frames delivered while recordService is set; it only paces logging to one line per
     * ten frames and is never reset.
     */
    private long frameCount;

    public ShareContentRepository(JalrovikMeetingActivity activity) {
        this.activity = activity;
        shareViewModel = activity.getViewModelProvider().get(ContentShareViewModel.class);
        annotationViewModel = activity.getViewModelProvider().get(WhiteboardViewModel.class);
        callViewModel = activity.getViewModelProvider().get(CallViewModel.class);

        if(recordService != null && recordService.isRecording()){
            recordService.closeFloatWindowDialog();
            activity.moveTaskToBack(false);

        }
    }


    /**
     * Called from onServiceConnected. A service that is already recording is detached from the
     * frame callback and stopped. Otherwise the system capture prompt opens with request code 101,
     * whose answer comes back through onActivityResult. With no service it only logs.
     */
    private void startOrRequestCapture() {
        if(recordService != null){
            if(recordService.isRecording()){
                logger.info("recordService is isRunning");
                recordService.setFrameCallback(null);
                recordService.stopRecord();
            }else {
                activity.startActivityForResult(recordService.getScreenCaptureIntent(), 101);
            }
        }else {
            logger.info("recordService is null");
        }
    }



    // bind/unbindRecordService
    private void bindRecordService() {
        // Binds only when not already bound; BIND_AUTO_CREATE creates the service if needed, and
        // the intent is kept so unbindRecordService can stop the same service.
        if (!isBound) {
            serviceIntent = new Intent(activity, RecordService.class);
            isBound = activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        logger.info("startXYRecordService isBind: " + isBound);
    }

    private void unbindRecordService() {
        if (isBound) {
            activity.unbindService(serviceConnection);
            // Unbinding alone does not end a service that was also started, so the saved intent is
            // used to stop it too.
            activity.stopService(serviceIntent);
            isBound = false;
        }
    }


    /**
     * onServiceConnected casts the binder, so it relies on RecordService returning a RecordBinder.
     * The callback is set up before startOrRequestCapture so that frames have a destination once
     * projection starts. Disconnection leaves recordService and isBound unchanged.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getService();
            //把回调转发给服务
            setupImageCallback();
            startOrRequestCapture();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };


    /**
     * Creates the method-reference callback once and reuses it; the service gets it only when it
     * holds none, so a callback it already has is not replaced.
     */
    private void setupImageCallback() {
        if (recordService == null) {
            logger.info("initImageReaderCallBack recordService is null");
            return;
        }
        if (imageCallback == null) {
            imageCallback = this::putContentData;
        }
        if (recordService.getFrameCallback() == null) {
            recordService.setFrameCallback(imageCallback);
        }
    }


    /**
     * Each frame goes whole to the engine with its geometry, and data.length is the length
     * argument. Frames 0, 10, 20 and so on are logged. Exceptions are caught per frame, so one
     * failed frame does not stop later ones.
     */
    private void putContentData(byte[] data, int width, int height, int pixelStride, int rowStride) {
        try {
            // Frames arriving when no service is set are dropped without counting.
            if(recordService != null){
                XYRTCEngineProvider.getEngine().shareContent(data, data.length, width, height, pixelStride, rowStride);
                if(frameCount % 10 == 0){
                    logger.info("putContentData2, frameCount: " + frameCount +
                            ",width: " + width +
                            ",height: "+ height +
                            ",pixelStride: "+ pixelStride+
                            ",rowStride: "+ rowStride);
                }
                frameCount ++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns what moveTaskToBack(true) reports, or false with no activity; moveBackWhileSharing
     * treats false as failure only when the app is still in the foreground.
     */
    public boolean moveTaskToBackHome(){
        logger.info("moveTaskToBack");
        if(activity != null){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            return activity.moveTaskToBack(true);
        }
        return false;
    }

    /**
     * Handles the float dialog's permission result. A result of 0 stops the screen share. Whatever
     * the result, if the service exists and the app is not in the foreground, the task is brought
     * to the front with the app-share flag.
     */
    private void onMoveToBackResult(boolean appShare,int permissionResult ){
        if(permissionResult == 0){
            stopShareScreen();
        }
        if(recordService != null && !RecordService.isAppInForeground(activity)){
            recordService.moveTaskToFront(appShare);
        }
    }


    /**
     * A result of 1 from the permission dialog starts the share service; any other value opens the
     * overlay settings instead.
     */
    private void onOverlayPermissionResult(int permissionResult) {
        if(permissionResult == 1){
            startShareService();
        }else {
            RomUtils.openOverlaySettings(activity);
        }
    }

    public void setAppShareMode(boolean appShare){
        if(recordService != null){
            recordService.moveTaskToFront(appShare);
        }
    }


    /**
     * Runs only with a service and an active screen share. The task is sent back first, and if
     * that fails while the app still shows, it stops there. Otherwise the service shows its float
     * dialog and passes the permission result to onMoveToBackResult. onContentShareStateChanged
     * calls this with false when screen sharing begins.
     */
    @RequiresApi(api = 23)
    public void moveBackWhileSharing(boolean appShare) {
        logger.info("moveTobackSharingScreen, isApShare : "+ appShare +
                ",isSharingScreen: "+shareViewModel.isSharingScreen() + ",isAppForeground: " + RecordService.isAppInForeground(activity));
        if(recordService != null && shareViewModel.isSharingScreen()){
            // move the app to the background first
            if(!moveTaskToBackHome() && RecordService.isAppInForeground(activity)){
                logger.info("moveTaskToBack : false ,app failed move to back");
                return;
            }

            recordService.requestFloatDialog(permissionResult -> onMoveToBackResult(appShare,permissionResult));
        }
    }



    /**
     * Returns whether sharing may start now. On devices matched by RomUtils, the answer depends
     * only on whether the floating dialog has been marked shown. If it has, a permission dialog
     * opens and false is returned, and the result arrives later through onOverlayPermissionResult.
     * Elsewhere, a missing overlay permission opens the settings screen with request 1120 and
     * returns false, and the flow resumes in onActivityResult. If that screen cannot be found it
     * returns true, and sharing goes ahead.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkOverlayPermission(){
        if(RomUtils.isVivoPhone()){
            boolean hasPermission = Settings.canDrawOverlays(activity);
            logger.info("current is vivo phone:"+hasPermission);
            boolean isDialogShown = SharedPrefsUtil.getInstance().isFloatingDialogShown(activity);
            if(isDialogShown){
                DialogUtil.showPermissionDialog(activity,permissionResult -> onOverlayPermissionResult(permissionResult));
            }
            return !isDialogShown;
        }

        if(!Settings.canDrawOverlays(activity)){
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent,1120);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }else {
            return true;
        }
    }

    /**
     * Pushes current conference info to the adapter so its share display follows the view model;
     * nothing happens before setAdapter.
     */
    private void updateShareState(){
        if(shareAdapter != null){
            shareAdapter.setConferenceInfo(callViewModel.getConferenceInfo());
        }
    }

    /**
     * Request 1120 returns from the overlay settings and starts the service only if permission is
     * now granted. Request 101 returns from the capture prompt. On RESULT_OK with a service,
     * projection starts, and once ready, sharing begins with share code 3 on Android Q and later,
     * otherwise 2. A refusal or a missing service unbinds.
     */
    @RequiresApi(api = 23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1120){
            if (Settings.canDrawOverlays(activity))
                startShareService();
        }else if(requestCode == 101){
            if (recordService != null && resultCode == Activity.RESULT_OK) {
                recordService.startProjection(resultCode, data, new ProjectionCallback() {
                    @Override
                    public void onProjectionReady() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startContentSharing2(3,0);
                        } else {
                            startContentSharing2(2,0);
                        }
                    }
                });
            } else {
                unbindRecordService();
            }
        }
    }


    /**
     * Only binds; capture and sharing follow from onServiceConnected.
     */
    @RequiresApi(api = 21)
    private void startShareService() {
        bindRecordService();
    }




    /**
     * Overlay permission checks exist from API 23; below that a toast shows the sharescreen_tips
     * text and nothing starts. When checkOverlayPermission returns false, the start is left to a
     * permission callback or onActivityResult.
     */
    public void startShareWithPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = checkOverlayPermission();
            logger.info("has float screen permission:"+hasPermission);
            if (hasPermission)
                startShareService();
        } else {
            XYToast.showToast(activity, activity.getString(R.string.sharescreen_tips), Toast.LENGTH_LONG);
        }
    }


    /**
     * Stops the engine share, clears the content flag and refreshes the adapter; the record
     * service is left running.
     */
    public void stopContentSharing2(){
        XYRTCEngineProvider.getEngine().stopContentSharing();
        shareViewModel.setSharingContent(false);
        updateShareState();
    }


    /**
     * Returns early when neither screen sharing nor app share is active. Otherwise the engine
     * share stops first, except for app share. Next the service loses this repository's frame
     * callback and stops recording. Annotation then stops if started, and last the service is
     * unbound and stopped.
     */
    public void stopShareScreen(){
        logger.info("stopShareScreen, isApshare : "+isAppShare+",isSharingScreen: "+shareViewModel.isSharingScreen());
        if(!shareViewModel.isSharingScreen() && !isAppShare){
            return;
        }
        if(!isAppShare){
            stopContentSharing2();
        }

        if(recordService != null){
            recordService.setFrameCallback(null);
            recordService.stopRecord();
        }
        if(annotationViewModel.isAnnotationStarted()){
            ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).stopAnnotation();
        }
        unbindRecordService();
    }



    /**
     * Of the listeners given to the float window manager, only onResumeScreen acts, starting
     * annotation when none is running. Then the usual permission and start path runs.
     */
    public void showFloatDialog() {
        ScreenShareFloatWindowManager.getInstance().init(activity, new ScreenShareFloatWindowManager.FloatStateListener() {
            @Override
            public void onPaletteReady(PaletteView paletteView) {
            }
            @Override
            public void onStopScreen() {

            }
            @Override
            public void onResumeScreen() {
                if(!annotationViewModel.isAnnotationStarted()){
                    ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).startAnnotation();
                }
            }
        });

        startShareWithPermission();
    }

    /**
     * Starts the engine share, marks content sharing and refreshes the adapter. It then tracks an
     * event whose last field is "image" when contentType is 3, else "desk"; the capture path
     * passes 0, so it records desk.
     */
    public void startContentSharing2(int shareCode,int contentType){
        XYRTCEngineProvider.getEngine().startContentSharing(shareCode, contentType);
        shareViewModel.setSharingContent(true);
        updateShareState();
        BuriedPointTracker.getInstance().track("click","content","",callViewModel.getCallUri(),callViewModel.getConfMeetingId(),contentType == 3 ? "image" : "desk");
    }

    /**
     * A reason of SIG:479 shows share_content_max_tip whatever the state and type. Types 3 and 0
     * each set their flags on state 2 and clear them on state 0, and other states and types only
     * log. For type 0, state 2 also sends the app back through moveBackWhileSharing(false). State
     * 0 returns to the app unless FloatWindowManager's window is showing.
     */
    @RequiresApi(api = 23)
    public void onContentShareStateChanged(int state, int mode, int type, String reason) {
        logger.info("onContentShareStateChanged state: "+state+",mode: "+mode+",type: "+type+",reason: "+reason);

        if("SIG:479".equals(reason)){
            XYToast.showShortToastRes(activity,R.string.share_content_max_tip);
        }

        if(3 == type) {
            if (state == 2) {
                shareViewModel.setSharingImages(true);
                // Unlike state 0, starting an image share does not refresh the adapter here.
                shareViewModel.setSharingContent(true);
            } else if (state == 0) {
                shareViewModel.setSharingContent(false);
                shareViewModel.setSharingImages(false);
                updateShareState();
            }
        }else if (type == 0) {
            if (state == 2) {
                shareViewModel.setSharingScreen(true);
                shareViewModel.setSharingContent(true);
                moveBackWhileSharing(false);

            } else if (state == 0) {
                shareViewModel.setSharingContent(false);
                shareViewModel.setSharingScreen(false);
                if(!FloatWindowManager.isFloatWindowShowing()){
                    logger.info("stopScreenAndBackApp");
                    ScreenShareFloatWindowManager.getInstance().backToApp();
                }
                updateShareState();
            }
        }

    }


    /**
     * Both forward text to the screen-share float window singleton, one message or a list of
     * lines.
     */
    public void showFloatDialogMessage(String message){
        ScreenShareFloatWindowManager.getInstance().handleBaseMessage(message);
    }

    public void showFloatDialogMessages(List<String> spannables){
        ScreenShareFloatWindowManager.getInstance().handleLineMessages(spannables);
    }

    /**
     * Acts only while recording. moveTaskToBack(false) moves the task only if this activity is its
     * root.
     */
    public void moveTaskBackIfRunning(){
        if(recordService != null && recordService.isRecording()){
            recordService.closeFloatWindowDialog();
            activity.moveTaskToBack(false);
        }
    }

    public void setAdapter(JalrovikMeetingAdapter adapter) {
        this.shareAdapter = adapter;
    }

    /**
     * Unbinds if bound and drops the service reference. A failure from unbindService is caught and
     * logged. The view model flags are then reset so observers do not keep a sharing state after
     * the activity ends.
     */
    public void onDestroy() {
            try {
                if (isBound) {
                    activity.unbindService(serviceConnection);
                    isBound = false;
                    recordService = null;
                }
            }catch (Exception exception){
                Log.i("onDestroy",exception.getMessage());
            }
        if (shareViewModel.isSharingContent()) {
            shareViewModel.setSharingContent(false);
        }
        if (shareViewModel.isSharingScreen()) {
            shareViewModel.setSharingScreen(false);
        }

    }
}
