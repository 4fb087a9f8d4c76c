/*
 * Bound service that captures the screen through MediaProjection and hands frames to a
 * FrameCallback. A client binds, gets the service through RecordBinder, launches
 * getScreenCaptureIntent and passes the result to startProjection, which mirrors the screen into
 * an ImageReader through a virtual display. Each usable image is copied into latestFrame and
 * triggers MSG_RECORD_FRAME. That message delivers the frame and reschedules itself every 100 ms,
 * so the last frame keeps repeating until a new image, pauseRecord or stopRecord. One main-thread
 * Handler serializes frame delivery, orientation checks and pause/restart, and a rotation or
 * resolution-mode change releases the display and rebuilds it at the new size.
 */
package com.dalralia.call.manager.sharecontent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.log.L;
import android.log.LogSettings;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.IntentUtils;
import com.dalralia.call.manager.sharecontent.floatdialog.FloatWindowCallback;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.jalrovik.util.file.FileUtils;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecordService extends IntentService {
    private static final String TAG = "RecordService";
    /**
     * Message codes handled by handleMessage on the single Handler created in onCreate.
     */
    private static final int MSG_RECORD_FRAME = 1;
    private static final int MSG_PAUSE_RECORD = 2;
    private static final int MSG_RESTART_RECORD = 3;
    private static final int MSG_ORIENTATION_CHANGED = 4;

    private static final String CHANNEL_ID = "JALROVIK_IN_CALL";
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int NOTIFICATION_ID = 48;
    public static final int NOTIFICATION_REQUEST_104 = 104;
    /**
     * Appended to the log folder path, so each screenshot overwrites the same file.
     */
    private static final String SCREENSHOT_FILE_NAME = "/share_screenshot.jpg";

    private MediaProjection mediaProjection;
    private Surface surface;
    private VirtualDisplay virtualDisplay;
    private MediaProjectionManager projectionManager;
    ImageReader imageReader;
    private boolean isRecording;
    private int density;
    /**
     * True captures at the display's current width and height; false always captures landscape.
     * Only in true mode does a rotation rebuild the display.
     */
    private boolean arbitraryRes = true;
    /**
     * Defaults that computeCaptureSize replaces before each display is created.
     */
    private int captureWidth = 1920;
    private int captureHeight = 1080;
    private FrameCallback frameCallback;
    /**
     * Latest full plane copy, including row padding. It is null while paused or stopped, and that
     * ends the repeating delivery.
     */
    private byte[] latestFrame;
    private Handler handler;
    private int orientation;
    private OrientationEventListener orientationListener;
    /**
     * Counts images per display so that the first two can be dropped.
     */
    private long frameCount;
    /**
     * Start of the screenshot delay; a snapshot is taken once more than 5 s have passed, and then
     * this value is pushed a day ahead.
     */
    private long lastCaptureTime = 0;
    private IntentUtils intentUtils;
    private NotificationManager notificationManager;

    public RecordService() {
        super(TAG);
    }

    private void restartRecord() {
        L.i(TAG, "restartRecord");
        if (handler != null) {
            // Removing first collapses repeated requests into one pending restart.
            handler.removeMessages(MSG_RESTART_RECORD);
            handler.sendEmptyMessage(MSG_RESTART_RECORD);
        }
    }

    /**
     * Replaces the previous screenshot file; any failure is only printed.
     */
    private void saveScreenshot(Bitmap bmp) {
        try {
            if (FileUtils.createFileWithDeleteExists(LogSettings.getLogFolderPath() + SCREENSHOT_FILE_NAME)) {
                File file = new File(LogSettings.getLogFolderPath() + SCREENSHOT_FILE_NAME);
                L.i(TAG, "file : " + file);
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from delayed messages sent by the orientation listener and by each frame delivery. It
     * compares the configuration orientation with the cached value, so sensor events that leave
     * the configuration unchanged do nothing.
     */
    private void handleOrientationChanged() {
        // The first check to run drops the others still queued, so a burst of events leads to a
        // single comparison.
        handler.removeMessages(MSG_ORIENTATION_CHANGED);
        if (orientation != getResources().getConfiguration().orientation) {
            orientation = getResources().getConfiguration().orientation;
            ScreenShareFloatWindowManager.getInstance().onOrientationChanged();
            L.i(TAG, "onOrientationChanged, orientation : " + orientation);
            if (isRecording() && arbitraryRes) {
                // pauseRecord releases the display at once and queues MSG_PAUSE_RECORD; the
                // restart message queued after it calls startRecord with isRecording already
                // false.
                pauseRecord();
                restartRecord();
            }
        }
    }

    private void computeCaptureSize() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Real metrics give the full display size. Example: a 1080x2400 portrait screen gives
        // 1080x2400 in arbitrary mode and 2400x1080 otherwise.
        if (arbitraryRes) {
            captureWidth = metrics.widthPixels;
            captureHeight = metrics.heightPixels;
        } else {
            // always landscape: the longer side is the width
            captureWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            captureHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        // metrics.density is a scale factor and the cast truncates it (2.75 becomes 2); this value
        // is passed as the virtual display density.
        density = (int) metrics.density;
        L.i(TAG, "computeCaptureSize, width : " + captureWidth + ", height : " + captureHeight);
    }

    @TargetApi(21)
    private void startVirtualDisplay() {
        computeCaptureSize();
        // A reader left from an earlier display is closed before a new one is made at the possibly
        // changed size.
        if (imageReader != null) {
            imageReader.close();
        }
        // Up to three RGBA buffers can be held at once; processLatestImage takes only the newest
        // one.
        imageReader = ImageReader.newInstance(captureWidth, captureHeight, PixelFormat.RGBA_8888, 3);
        surface = imageReader.getSurface();
        // Resetting these restarts the 5 s screenshot delay and the two-image discard for every
        // new display.
        lastCaptureTime = System.currentTimeMillis();
        frameCount = 0;
        // Image callbacks run on the service Handler, so they interleave with frame messages on
        // one thread instead of running concurrently.
        imageReader.setOnImageAvailableListener(reader -> processLatestImage(reader), handler);
        // AUTO_MIRROR makes the virtual display show the default display's content.
        final int flag = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
        // Any exception here propagates to startRecord, which logs it and leaves isRecording
        // false.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", captureWidth, captureHeight, density,
                flag, surface, new VirtualDisplay.Callback() {
                    @Override
                    public void onPaused() {
                        super.onPaused();
                    }

                    @Override
                    public void onResumed() {
                        super.onResumed();
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                    }
                }, handler);
    }

    @TargetApi(19)
    private void saveFrameIfDue(Image image) {
        long now = System.currentTimeMillis();
        if (lastCaptureTime + 5 * 1000 < now) {
            Image.Plane[] planes = image.getPlanes();
            final Image.Plane plane = planes[0];
            final ByteBuffer buffer = plane.getBuffer();
            final int width = image.getWidth();
            final int height = image.getHeight();

            final int pixelStride = plane.getPixelStride();
            final int rowStride = plane.getRowStride();
            // Example: width 1080, pixelStride 4 and rowStride 4352 give rowPadding 32 and
            // bitmapWidth 1088. Each bitmap row then matches one buffer row, and the crop below
            // drops the 8 padding pixels.
            int rowPadding = rowStride - pixelStride * width;

            //width including the row padding
            int bitmapWidth = width + rowPadding / pixelStride;

            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // Rewinding lets processLatestImage copy the whole buffer again after this read.
            buffer.rewind();
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            saveScreenshot(newBitmap);
            if (newBitmap != null) {
                newBitmap.recycle();
            }
            bitmap.recycle();
            // Moving the due time a day ahead, rather than 5 s past now, limits this to one
            // snapshot per display in practice.
            lastCaptureTime += 24 * 60 * 60 * 1000;
        }
    }

    @SuppressLint("StringFormatInvalid")
    private String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.string_share_screen_tip);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            String description = String.format(context.getResources().getString(R.string.xy_state_in_meeting_share_screen_name),
                    getAppLabel(context));
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        return CHANNEL_ID;
    }

    /**
     * Packages of every activity that answers the launcher home intent.
     */
    private List<String> getHomeAppPackages() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo activity : activities) {
            names.add(activity.activityInfo.packageName);
        }

        return names;
    }

    /**
     * Handler callback; returning true marks every message as consumed.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RECORD_FRAME:
                // With latestFrame set, a frame delivered at t=0 is resent at 100 ms, 200 ms and
                // so on, and each delivery also queues an orientation check 200 ms later. A new
                // image cancels this chain and starts a fresh one. A null latestFrame or a missing
                // callback ends it.
                if (latestFrame != null && frameCallback != null) {
                    frameCallback.onFrame(latestFrame, captureWidth, captureHeight, msg.arg1, msg.arg2);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_RECORD_FRAME, msg.arg1, msg.arg2), 1000 / 10);
                    handler.sendEmptyMessageDelayed(MSG_ORIENTATION_CHANGED, 2 * 100);
                }
                break;
            case MSG_PAUSE_RECORD:
                // Clears any frame delivery queued between the pause call and this message.
                handler.removeMessages(MSG_RECORD_FRAME);
                break;
            case MSG_RESTART_RECORD:
                startRecord();
                break;
            case MSG_ORIENTATION_CHANGED:
                handleOrientationChanged();
                break;
            default:
                L.i(TAG, "not handle msg:" + msg.what);
                break;
        }
        return true;
    }

    private void removeNotification() {
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            // stopForeground(true) also removes the notification posted in onCreate.
            stopForeground(true);
        } else {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            Log.d("RecordService", "runningAppProcessInfoList is null!");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            if (appProcessInfo.processName.equals(context.getPackageName())
                    && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    //true 桌面 false 应用内部
    private boolean isHomeAppOnTop() {
        // Takes the single most recent task and tests whether its top activity belongs to a
        // package from getHomeAppPackages.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);

        List<String> homeAppPackages = getHomeAppPackages();

        boolean isValid = (homeAppPackages.contains(runningTasks.get(0).topActivity.getPackageName()));

        return isValid;

    }

    /**
     * Returned from onBind so that a client in the same process can call the service directly.
     */
    public class RecordBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder on every bind; every one of them returns this same service instance.
        RecordBinder binder = new RecordBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Created in onCreate on the main thread, so all messages, image callbacks and display
        // callbacks posted to it run there.
        handler = new Handler(message -> handleMessage(message));

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Each sensor event schedules a check 100 ms later.
                handler.sendEmptyMessageDelayed(MSG_ORIENTATION_CHANGED, 100);
            }
        };
        orientationListener.enable();
        intentUtils = new IntentUtils();

        // On O and later the service runs in the foreground with this notification; earlier
        // versions only post it.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, createForegroundNotification(this));
        } else {
            notificationManager.notify(NOTIFICATION_ID, createForegroundNotification(this));
        }

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @TargetApi(21)
    @RequiresApi(api = 19)
    @Override
    public void onDestroy() {
        // Closes the reader and stops the orientation listener; the display and the projection are
        // released only by pauseRecord or stopRecord.
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (imageReader != null) {
            imageReader.close();
        }
        orientationListener.disable();
        projectionManager = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        return START_STICKY;
    }

    /**
     * Unlike setArbitraryRes, a real change while recording rebuilds the display at the new size;
     * an equal value does nothing.
     */
    public void handleArbitraryResChanged(boolean newArbitraryRes) {
        L.i(TAG, "handleArbitraryResChanged, oldArbitraryRes : " + arbitraryRes + ", newArbitraryRes : " + newArbitraryRes);
        if (arbitraryRes != newArbitraryRes) {
            arbitraryRes = newArbitraryRes;
            if (isRecording()) {
                pauseRecord();
                restartRecord();
            }
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void moveTaskToFront(boolean isStartShare) {
        L.i(TAG, "moveTaskToFront, isApShare : " + isStartShare);
        // True always opens the activity; false opens it only while the engine reports a call in
        // progress.
        if (isStartShare) {
            intentUtils.startActivity(this, true);
        } else {
            if (XYRTCEngineProvider.getEngine().isInCall()) {
                intentUtils.startActivity(this, false);
            }
        }
    }

    public void startProjection(int resultCode, Intent data, ProjectionCallback projectionCallback) {
        // resultCode and data must be the result of the intent from getScreenCaptureIntent.
        // Arbitrary resolution is forced on, and the callback runs even if startRecord only logged
        // a failure.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        setArbitraryRes(true);
        setMediaProjection(mediaProjection);
        startRecord();
        projectionCallback.onProjectionReady();
    }

    /**
     * Shows the float window dialog after a short delay when the app is not in the foreground.
     *
     * @param callBack float window listener
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestFloatDialog(FloatWindowCallback callBack) {
        L.i(TAG, "before showFloatWindowDialog");
        // The 500 ms wait runs on the main Handler; the foreground and already-showing checks
        // happen when it fires.
        handler.postDelayed(() -> showFloatDialog(callBack), 500);
    }

    private void showFloatDialog(FloatWindowCallback callBack) {
        if (!isAppInForeground(MobileApplication.getContext()) && !ScreenShareFloatWindowManager.getInstance().isFloatShowing()) {
            ScreenShareFloatWindowManager.getInstance().show(getApplicationContext(), callBack);
            L.i(TAG, "after showFloatWindowDialog");
        }
    }

    public void setArbitraryRes(boolean arbitraryRes) {
        L.i(TAG, "setArbitraryRes, oldArbitraryRes : " + this.arbitraryRes + ", newArbitraryRes : " + arbitraryRes);
        this.arbitraryRes = arbitraryRes;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public void setFrameCallback(FrameCallback callBack) {
        this.frameCallback = callBack;
    }

    @TargetApi(21)
    private void pauseRecord() {
        // Unlike stopRecord, this keeps the projection and the notification so that startRecord
        // can build a new display.
        L.i(TAG, "pauseRecord");
        if (handler != null) {
            handler.removeMessages(MSG_RECORD_FRAME);
            handler.sendEmptyMessage(MSG_PAUSE_RECORD);
        }
        if (isRecording) {
            virtualDisplay.release();
            isRecording = false;
            latestFrame = null;
            frameCount = 0;
        }
    }

    @TargetApi(19)
    private void processLatestImage(ImageReader reader){
        try {
            // Only the newest image is taken; older pending ones are released by
            // acquireLatestImage.
            Image image = reader.acquireLatestImage();
            if (image == null)
                return;
            if (image.getPlanes() == null)
                return;
            if (image.getPlanes()[0].getBuffer() == null)
                return;
            // Cancels the pending repeat of the previous frame; a fresh delivery is sent at the
            // end.
            handler.removeMessages(MSG_RECORD_FRAME);
            Image.Plane[] planes = image.getPlanes();
            final Image.Plane plane = planes[0];
            final ByteBuffer buffer = plane.getBuffer();
            final int pixelStride = plane.getPixelStride();
            final int rowStride = plane.getRowStride();
            // Post-increment: images with counts 0 and 1 are closed and skipped, and from the
            // third image on, frames are used.
            if (frameCount++ <= 1) {
                image.close();
                L.i(TAG, "Discard the first two frame because of width & height & stride maybe not matched, width : "
                        + captureWidth + ", height : " + captureHeight + ", rowStride : " + rowStride);
                return;
            }
            // Runs before the copy and rewinds the buffer, so the copy below starts at position 0.
            saveFrameIfDue(image);
            // Copies the whole plane buffer including row padding; pixelStride and rowStride
            // travel in arg1 and arg2 so the receiver can read the rows.
            byte[] frame = new byte[buffer.capacity()];
            buffer.get(frame);
            latestFrame = frame;
            // Closed right after the copy so the reader can reuse its buffer.
            image.close();
            handler.sendMessage(handler.obtainMessage(MSG_RECORD_FRAME, pixelStride , rowStride));
        } catch (Exception e){
            // A failure drops only this image; its message is logged.
            L.i(TAG, e.getMessage());
        }
    }

    public void startRecord() {
        L.i(TAG, "startRecord, isRunning : " + isRecording);
        // Needs a projection and no running display; isRecording becomes true only after the
        // display has been created.
        if (mediaProjection != null && !isRecording) {
            try {
                startVirtualDisplay();
                isRecording = true;
            } catch (Exception e) {
                L.i(TAG, "createVirtualDisplay failure : " + e.getMessage());
            }
        }
    }

    @TargetApi(21)
    public void stopRecord() {
        // Ends the session by releasing the display, stopping the projection and clearing the
        // frame. The notification is removed even when nothing was recording.
        L.i(TAG, "stopRecord, isRunning : " + isRecording);
        if (handler != null) {
            handler.removeMessages(MSG_RECORD_FRAME);
            handler.sendEmptyMessage(MSG_PAUSE_RECORD);
        }

        if (mediaProjection != null && isRecording) {
            virtualDisplay.release();
            mediaProjection.stop();
            isRecording = false;
            latestFrame = null;
            frameCount = 0;
        }
        removeNotification();
    }

    public Intent getScreenCaptureIntent() {
        // Launch this for the user's capture consent; its result feeds startProjection.
        return projectionManager.createScreenCaptureIntent();
    }

    public void closeFloatWindowDialog() {
        L.i(TAG, "closeFloatWindowDialog");
        L.i(TAG, "removeSmallWindow1");
        ScreenShareFloatWindowManager.getInstance().removeFloatView(getApplicationContext(), true);
    }

    public String getAppLabel(Context context) {
        // Stays null if the label lookup throws.
        String label = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public FrameCallback getFrameCallback() {
        return frameCallback;
    }

    public Notification createForegroundNotification(Context context) {
        Intent intent = new Intent(context, RecordService.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A random request code gives each call its own PendingIntent; Android 12 (S) and
            // later require an explicit mutability flag.
            pendingIntent = PendingIntent.getService(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createNotificationChannel(context))
                .setSmallIcon(R.drawable.app_icon)
                .setDefaults(2)
                .setSound(null)
                .setVibrate(new long[]{0})
                .setContentTitle(getAppLabel(context))
                .setContentText(String.format(context.getResources().getString(R.string.xy_state_in_meeting_share_screen),
                        getAppLabel(context)))
                .setContentIntent(pendingIntent);
        return builder.build();
    }
}
