/*
 * Stand-in for CaptureHelper of the QR scanning library zxing-lite (com.king.zxing, not served
 * here). It shows the back camera's preview in the SurfaceView and decodes preview frames, inside
 * the ViewfinderView's square, with zxing core on a worker thread until a code is read; it then
 * beeps and/or vibrates and hands the text to the OnCaptureCallback. The torch button toggles the
 * torch, FrontLightMode.AUTO also switches it by the light sensor, and two fingers zoom.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.FrontLightMode;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CaptureHelper implements SurfaceHolder.Callback, SensorEventListener {

    private static final String TAG = "CaptureHelper";
    /** Finger spread, in pixels, for one zoom step. */
    private static final float ZOOM_STEP_DISTANCE = 40f;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View ivTorch;
    private OnCaptureCallback onCaptureCallback;

    private boolean vibrate;
    private boolean playBeep;
    private boolean continuousScan;
    private Collection<BarcodeFormat> decodeFormats;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux = 45f;
    private float brightEnoughLux = 100f;

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    private int displayOrientation;
    private boolean hasSurface;
    private boolean resumed;
    /** Frames are being asked for; false after a result until restartPreviewAndDecode. */
    private boolean decoding;
    private float lastPinchDistance;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.ivTorch = ivTorch;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        onCaptureCallback = callback;
    }

    public void onCreate() {
        surfaceView.getHolder().addCallback(this);
        if (ivTorch != null) {
            ivTorch.setOnClickListener(v -> setTorch(!ivTorch.isSelected()));
        }
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    /** Only these formats are looked for; all of zxing's by default. */
    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        this.decodeFormats = decodeFormats;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        frontLightMode = mode;
        return this;
    }

    /** In AUTO mode the torch turns on at or below this many lux. */
    public CaptureHelper tooDarkLux(float lux) {
        tooDarkLux = lux;
        return this;
    }

    /** In AUTO mode the torch turns off at or above this many lux. */
    public CaptureHelper brightEnoughLux(float lux) {
        brightEnoughLux = lux;
        return this;
    }

    /** Whether decoding goes on after a result; else it waits for restartPreviewAndDecode. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onResume() {
        resumed = true;
        if (decodeFormats != null) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            reader.setHints(hints);
        }
        if (hasSurface) {
            openCamera();
        }
        if (frontLightMode == FrontLightMode.AUTO) {
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (light != null) {
                sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void onPause() {
        resumed = false;
        ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        closeCamera();
    }

    public void onDestroy() {
        surfaceView.getHolder().removeCallback(this);
        if (decodeThread != null) {
            decodeThread.quit();
        }
    }

    /** Starts decoding again after a result. */
    public void restartPreviewAndDecode() {
        if (camera != null && !decoding) {
            requestFrame();
        }
    }

    /** Two fingers spreading or pinching zoom the camera in or out. */
    public boolean onTouchEvent(MotionEvent event) {
        if (camera == null || event.getPointerCount() < 2) {
            return false;
        }
        float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            lastPinchDistance = distance;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(distance - lastPinchDistance) > ZOOM_STEP_DISTANCE) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                int step = distance > lastPinchDistance ? 1 : -1;
                parameters.setZoom(Math.max(0, Math.min(parameters.getZoom() + step, parameters.getMaxZoom())));
                camera.setParameters(parameters);
            }
            lastPinchDistance = distance;
        }
        return true;
    }

    // SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    // SensorEventListener

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        if (lux <= tooDarkLux) {
            setTorch(true);
        } else if (lux >= brightEnoughLux) {
            setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                    : rotation == Surface.ROTATION_270 ? 270 : 0;
            displayOrientation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(displayOrientation);
            configure(camera.getParameters());
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no camera or no permission yet: tried again on the next onResume
            Log.w(TAG, "camera not opened", e);
            closeCamera();
            return;
        }
        requestFrame();
    }

    /** The preview size nearest the surface's, and continuous focus where there is one. */
    private void configure(Camera.Parameters parameters) {
        boolean rotated = displayOrientation % 180 != 0;
        int wantWidth = rotated ? surfaceView.getHeight() : surfaceView.getWidth();
        int wantHeight = rotated ? surfaceView.getWidth() : surfaceView.getHeight();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || Math.abs(size.width * size.height - wantWidth * wantHeight)
                    < Math.abs(best.width * best.height - wantWidth * wantHeight)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
    }

    private void closeCamera() {
        decoding = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (ivTorch != null) {
            ivTorch.setSelected(false);
        }
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (ivTorch != null) {
            ivTorch.setSelected(on);
        }
    }

    /** The next preview frame is decoded on the worker thread; a miss asks for another. */
    private void requestFrame() {
        decoding = true;
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            Rect region = frameRegion(size.width, size.height);
            decodeHandler.post(() -> decode(data, size.width, size.height, region));
        });
    }

    private void decode(byte[] data, int width, int height, Rect region) {
        String text = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    region.left, region.top, region.width(), region.height(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            text = result.getText();
        } catch (ReaderException e) {
            // nothing readable in this frame
        } finally {
            reader.reset();
        }
        final String found = text;
        mainHandler.post(() -> {
            if (camera == null || !decoding) {
                return;
            }
            if (found == null) {
                requestFrame();
            } else {
                onResult(found);
            }
        });
    }

    private void onResult(String text) {
        decoding = false;
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            mainHandler.postDelayed(tone::release, 300);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
        if (onCaptureCallback != null) {
            // The returned value is ignored here. In zxing-lite, a false return makes
            // CaptureHelper put the text into the activity's result and finish the activity.
            onCaptureCallback.onResultCallback(text);
        }
        if (continuousScan && camera != null) {
            requestFrame();
        }
    }

    /**
     * The viewfinder's square in preview-frame pixels. The frame is the preview turned by
     * displayOrientation; as the square is centred only the axes are swapped, not mirrored.
     */
    private Rect frameRegion(int width, int height) {
        Rect frame = viewfinderView.getFramingRect();
        int viewWidth = viewfinderView.getWidth();
        int viewHeight = viewfinderView.getHeight();
        if (frame == null) {
            return new Rect(0, 0, width, height);
        }
        Rect region;
        if (displayOrientation % 180 != 0) {
            region = new Rect(frame.top * width / viewHeight, frame.left * height / viewWidth,
                    frame.bottom * width / viewHeight, frame.right * height / viewWidth);
        } else {
            region = new Rect(frame.left * width / viewWidth, frame.top * height / viewHeight,
                    frame.right * width / viewWidth, frame.bottom * height / viewHeight);
        }
        region.intersect(0, 0, width, height);
        return region;
    }
}
