/*
 * Connects a USB video camera through USBMonitor and passes its preview frames to a UvcCallback.
 * The constructor starts a worker HandlerThread, creates a SurfaceTexture and registers the
 * monitor. setEnabled(true) looks up a matching device and requests permission, and onConnect then
 * opens the camera on the worker thread, sets a 640x480 preview and starts it. Each frame is
 * copied into a new byte array and handed to onFrameReceived. Disabling and onDisconnect queue
 * releaseCamera on the same worker thread, so opens and releases run in the order they were
 * posted; destroy tears down the camera and monitor and stops that thread.
 */
package com.dalralia.call.uvc;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.jalrovik.net.R;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

/**
 * 控制 UVC 摄像头：通过 {@link USBMonitor} 连接设备，
 * 并通过 {@link UvcCallback#onFrameReceived(byte[], int, int)} 回传帧数据。
 * <p>
 * 关闭时机是：直接调用{@link UvcCameraControl#setEnabled(boolean)}
 */
public class UvcCameraControl {

    public static final String TAG = "UvcCameraControl";
    private final Logger logger = Logger.getLogger(TAG);
    private final UvcCallback callback;
    private USBMonitor usbMonitor;
    /**
     * Set only after a camera's preview has started; cleared by releaseCamera and destroy.
     */
    private UVCCamera camera;
    private final Activity activity;
    private final Handler mainHandler;
    /**
     * Bound to workThread, so opening and releasing the camera stay off the main thread and run
     * one at a time in posting order.
     */
    private final Handler workHandler;
    private final HandlerThread workThread;
    /**
     * Texture the preview renders into; releaseCamera releases and nulls it, so openCamera makes a
     * new one when it is missing.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * 是否开启 UVC 预览
     */
    private boolean enabled = false;

    public UvcCameraControl(Activity activity, @NonNull UvcCallback callback) {
        logger.info("init UvcCameraControl");
        this.activity = activity;
        this.callback = callback;
        this.mainHandler = new Handler(Looper.getMainLooper());
        workThread = new HandlerThread("UvcWorkHandler");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        initTexture();
        usbMonitor = new USBMonitor(activity, connectListener);
        // From here the listener can fire; connectListener and frameCallback are field
        // initializers, which run before this constructor body, so they are already set.
        usbMonitor.register();
    }

    private final IFrameCallback frameCallback = new IFrameCallback() {
        @Override
        public void onFrame(final ByteBuffer frame) {
            // clear() sets position to 0 and limit to capacity, so get(arr) copies every byte of
            // the buffer into an array of the same size.
            frame.clear();
            byte[] arr = new byte[frame.capacity()];
            frame.get(arr);
            // The size is always reported as 640x480, matching the preview size requested in
            // openCamera.
            callback.onFrameReceived(arr, 640, 480);
        }
    };

    private final USBMonitor.OnDeviceConnectListener connectListener = new USBMonitor.OnDeviceConnectListener() {

        @Override
        public void onAttach(final UsbDevice device) {
            logger.info("onAttach");
            // The attached device argument is not used; permission is requested for the first
            // device matching the first filter, whatever the value of enabled.
            UsbDevice usbDevice = findUsbDevice();
            if (usbDevice != null) {
                usbMonitor.requestPermission(usbDevice);
            }
        }

        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock,
                              final boolean createNew) {
            logger.info("onConnect");
            // With preview off, the connection is left unused and the main thread is told through
            // onPreviewDisabled.
            if (!enabled) {
                mainHandler.post(callback::onPreviewDisabled);
                return;
            }
            // Posted to the worker, so it runs after any release already queued there.
            workHandler.postDelayed(() -> openCamera(ctrlBlock), 0);
        }


        // Tries setPreviewSize with 4 as its last argument and, if that throws
        // IllegalArgumentException, retries with 0; if the retry also throws, the camera is
        // destroyed and onCameraUnavailable is posted to the main thread. The local camera shadows
        // the field and is stored in it only once the preview is running.
        private void openCamera(USBMonitor.UsbControlBlock ctrlBlock) {
            UVCCamera camera = new UVCCamera();
            try {
                camera.open(ctrlBlock);
                logger.info("supportedSize:" + camera.getSupportedSize() + ",ctrlBlock=" + ctrlBlock);
                camera.setPreviewSize(640, 480, 4);
            } catch (IllegalArgumentException e) {
                logger.info(e.getMessage());
                logger.info("IllegalArgumentException setPreviewSize:" + camera.getSupportedSize());
                try {
                    camera.setPreviewSize(640, 480, 0);
                } catch (IllegalArgumentException ex) {
                    camera.destroy();
                    mainHandler.post(callback::onCameraUnavailable);
                    return;
                }
            }
            // releaseCamera nulls the texture, so a camera opened after a release needs a fresh
            // one.
            if (surfaceTexture == null) {
                initTexture();
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.setFrameCallback(frameCallback, 4);
            camera.startPreview();
            UvcCameraControl.this.camera = camera;
        }


        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            logger.info("onDisconnect");
            // The release is only queued, so onCameraUnavailable below is called without waiting
            // for it.
            releaseCameraAsync();
            callback.onCameraUnavailable();
        }

        @Override
        public void onDettach(final UsbDevice device) {
            logger.info("onDettach");
            // Reports the camera unavailable without queuing a release.
            callback.onCameraUnavailable();
        }

        @Override
        public void onCancel(final UsbDevice device) {
            logger.info("onCancel");
            callback.onPermissionCancelled();
        }
    };

    /**
     * 找到USB设备
     *
     * @return 找到的USB设备
     */
    private UsbDevice findUsbDevice() {
        try {
            // Only the first filter from device_filter is used and the first matching device is
            // returned; an empty filter list, no match or any exception gives null.
            final List<DeviceFilter> filter = DeviceFilter.getDeviceFilters(activity, R.xml.device_filter);
            if (!filter.isEmpty()) {
                final List<UsbDevice> devices = usbMonitor.getDeviceList(filter.get(0));
                if (devices.size() > 0) {
                    return devices.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化纹理
     */
    private void initTexture() {
        int[] hTex = new int[1];
        // One GL texture name is generated for the SurfaceTexture to use.
        GLES20.glGenTextures(1, hTex, 0);
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1f);
        surfaceTexture = new SurfaceTexture(hTex[0]);
    }

    /**
     * Runs on the worker thread through releaseCameraAsync. An exception from destroy is printed
     * so the texture is still released, and both fields are nulled so the next openCamera starts
     * fresh.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * 开启预览
     */
    private void startPreview() {
        logger.info("startPreview");
        // A found device gets a permission request, which continues through the listener; with
        // none, onCameraUnavailable is called at once while enabled stays true.
        UsbDevice device = findUsbDevice();
        if (device != null) {
            usbMonitor.requestPermission(device);
        } else {
            callback.onCameraUnavailable();
        }
    }

    /**
     * 停止预览
     */
    private void stopPreview() {
        logger.info("stopPreview");
        releaseCameraAsync();
    }

    /**
     * Uses the same filter lookup as startPreview, so true means a matching device is listed right
     * now.
     */
    public boolean hasDevice() {
        return findUsbDevice() != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Destroys the camera on the calling thread, not on the worker, and then the monitor. An
     * exception skips the rest of the try, but the worker thread is quit in every case, which
     * drops any open or release still queued.
     */
    public void destroy() {
        try {
            if (camera != null) {
                camera.destroy();
                camera = null;
            }
            if (usbMonitor != null) {
                usbMonitor.destroy();
                usbMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        workThread.quit();
    }

    public synchronized void releaseCameraAsync() {
        // A zero delay still queues the release behind anything already posted to the worker.
        workHandler.postDelayed(this::releaseCamera, 0);
    }


    /**
     * Repeated values are ignored; the flag is stored before startPreview or stopPreview runs, so
     * a later onConnect sees it.
     */
    public void setEnabled(boolean enabled) {
        logger.info("mUvcVideoEnabled: " + this.enabled + ", enabled: " + enabled);
        if (enabled == this.enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            startPreview();
        } else {
            stopPreview();
        }
    }
}
