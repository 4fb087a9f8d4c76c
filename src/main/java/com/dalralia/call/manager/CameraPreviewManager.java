/*
 * Keeps a single manager, bound to the current Activity, that drives local video preview through
 * the RTC engine and can switch to a UVC camera. bind destroys any earlier instance before
 * creating a new one. The constructor registers a lifecycle observer so that ON_DESTROY tears the
 * manager down, sets default camera 1, and reapplies the saved virtual-background, beauty and
 * filter effects. cameraId records the active source (1 front, 0 back, 2 UVC). switchCamera,
 * setPreviewEnabled and the UvcCallback methods share it: UVC frames are pushed into the engine,
 * and the built-in camera is restored when the UVC device goes away.
 */
package com.dalralia.call.manager;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalralia.call.uvc.UvcCallback;
import com.dalralia.call.uvc.UvcCameraControl;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.call.widget.effects.beauty.BeautyEffectSaveModel;
import com.dalralia.call.widget.effects.filter.FilterEffectSaveModel;
import com.dalralia.call.widget.effects.virtualbg.VirtualBgEffectItem;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.logging.Logger;

/**
 * 会议过程中的UVC摄像头管理，自动监听页面生命周期
 */
public class CameraPreviewManager implements UvcCallback {

    private static final String TAG = "CameraPreviewManager";
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * Replaced by bind and set to null by destroy. getInstance returns null before the first bind
     * and after a destroy.
     */
    private static CameraPreviewManager instance;

    /**
     * A weak reference, so the manager does not keep a finished Activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Created only when useUvcCamera is true; otherwise it stays null.
     */
    private UvcCameraControl uvcCamera;

    private LifecycleObserver lifecycleObserver;

    private final boolean useUvcCamera;

    /**
     * 实际当前用的摄像头的ID，和系统常量相同
     * 1 前置，默认
     * 0 后置
     * 2 其他
     */
    private int cameraId = 1;

    /**
     * 管理器绑定下一个页面，并销毁上一个绑定
     *
     * @param activity 用于生命周期的绑定
     */
    public static void bindDefault(Activity activity) {
        bind(activity, true);
    }

    /**
     * The old instance is destroyed first. That removes its lifecycle observer, turns engine video
     * off and releases its UVC camera before the new instance starts. destroy clears instance, and
     * the next line then reassigns it.
     */
    public static void bind(Activity activity, boolean withUvc) {
        if (null != instance) {
            logger.info("newer page bind to preview manager, release old page");
            instance.destroy();
        }
        instance = new CameraPreviewManager(activity, withUvc);
    }

    public static CameraPreviewManager getInstance() {
        return instance;
    }

    private CameraPreviewManager(Activity activity, boolean useUvcCamera) {
        this.useUvcCamera = useUvcCamera;
        logger.info("init CameraPreviewManager bind to: " + activity.getClass().getSimpleName() + ", useUvcCamera: " + useUvcCamera);
        activityRef = new WeakReference<>(activity);
        Activity boundActivity = activityRef.get();
        if (useUvcCamera) {
            uvcCamera = new UvcCameraControl(boundActivity, this);
        }

        // Only an AppCompatActivity gets automatic teardown. For a plain Activity, destroy runs
        // only when called explicitly or when the next bind happens.
        if (activity instanceof AppCompatActivity) {
            lifecycleObserver = (LifecycleEventObserver) (source, event) ->
                    onLifecycleEvent(source, event);
            ((AppCompatActivity) boundActivity).getLifecycle().addObserver(lifecycleObserver);
        }

        // Matches the initial cameraId of 1 (front).
        XYRTCEngineProvider.getEngine().setDefaultCameraId(1);

        VirtualBgEffectItem virtualBgEffectItem = EffectUtils.getVirtualBgEffectItem();
        // When virtual background is disabled or blacklisted, the saved choice is erased as well
        // as skipped, so it does not come back on the next bind. applyVirtualBg then receives
        // null.
        if (!EffectUtils.isVirtualBgEnabled() || UiConfigPreferences.getInstance().isVirtualBgBlackList()) {
            logger.info("showVirtualBackground: " + EffectUtils.isVirtualBgEnabled() + ", inBlackList: " + UiConfigPreferences.getInstance().isVirtualBgBlackList());
            EffectUtils.saveVirtualBgEffect(null);
            virtualBgEffectItem = null;
        }
        EffectUtils.applyVirtualBg(virtualBgEffectItem);

        BeautyEffectSaveModel beautyEffectSaveModel = EffectUtils.getBeautySaveModel();
        if (beautyEffectSaveModel != null) {
            Set<String> effectSaveKeys = beautyEffectSaveModel.effectiveEffectTypes;
            // If there is no save model, or it lists no effect types, beauty is reset with
            // "BeautyNone" at level 0.
            if (effectSaveKeys == null || effectSaveKeys.isEmpty()) {
                EffectUtils.setVideoBeautyEffect2("BeautyNone", 0);
            } else {
                ArrayMap<String, Integer> effectLevelMap = beautyEffectSaveModel.effectLevelMap;
                for (String effectType : effectSaveKeys) {
                    // A listed effect type with no level in the map is skipped rather than applied
                    // at a default level.
                    Integer level = effectLevelMap.get(effectType);
                    if (level != null) {
                        EffectUtils.setVideoBeautyEffect2(effectType, level);
                    }
                }
            }
        } else {
            EffectUtils.setVideoBeautyEffect2("BeautyNone", 0);
        }

        // Applies the saved filter, or "FilterNone" at level 0 when nothing is saved.
        FilterEffectSaveModel filterEffectSaveModel = EffectUtils.getFilterSaveModel();
        if (filterEffectSaveModel != null) {
            EffectUtils.setVideoFilterEffect2(
                    filterEffectSaveModel.effectType,
                    filterEffectSaveModel.effectLevel);
        } else {
            EffectUtils.setVideoFilterEffect2(
                    "FilterNone", 0);
        }
    }

    /**
     * Every other lifecycle event is ignored.
     */
    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            CameraPreviewManager.this.destroy();
        }
    }

    /**
     * Switches to the UVC camera only when engine video is currently on. Engine video is turned
     * off first so that the two preview sources do not run together. If engine video is already
     * off, nothing changes.
     */
    @Override
    public void onPreviewDisabled() {
        if (XYRTCEngineProvider.getEngine().isLocalVideoEnabled()) {
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(false);

            cameraId = 2;
            uvcCamera.setEnabled(true);
        }
    }

    /**
     * Each UVC frame of w by h is handed to the engine's pretreatment input, which is how the USB
     * camera's picture reaches the call.
     */
    @Override
    public void onFrameReceived(byte[] frame, int w, int h) {
        InternalEngineProvider.getEngine().putVideoDataPretreatment(frame, w, h);
    }

    /**
     * This acts only while on UVC (cameraId 2). It turns engine video back on and reads cameraId
     * back from the engine, so the stored id follows what the engine reports.
     */
    @Override
    public void onPermissionCancelled() {
        if (cameraId == 2) {
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(true);
            cameraId = XYRTCEngineProvider.getEngine().getPreviewCameraId();
        }
    }

    /**
     * Runs only if UVC preview was on. It stops UVC, restores engine video and resyncs cameraId
     * from the engine.
     */
    @Override
    public void onCameraUnavailable() {
        if (uvcCamera.isEnabled()) {
            uvcCamera.setEnabled(false);
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(true);
            cameraId = XYRTCEngineProvider.getEngine().getPreviewCameraId();
        }
    }

    /**
     * The observer is removed only if the Activity is still reachable, and in that case the weak
     * reference is cleared. Engine video and UVC are shut down in every case, and the static
     * instance is cleared, so later getInstance calls return null.
     */
    public void destroy() {
        logger.info("destroy CameraPreviewManager");
        if (activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof AppCompatActivity && lifecycleObserver != null) {
                ((AppCompatActivity) activity).getLifecycle().removeObserver(lifecycleObserver);
            }
            activityRef.clear();
            lifecycleObserver = null;
        }

        XYRTCEngineProvider.getEngine().setLocalVideoEnabled(false);
        if (uvcCamera != null) {
            uvcCamera.setEnabled(false);
            uvcCamera.destroy();
        }

        instance = null;
    }

    /**
     * 设置是否启用预览
     *
     * @param previewEnabled 是否开启预览的ture/false
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        logger.info("setPreviewEnabled enablePreview: " + previewEnabled);
        // All three conditions must hold to use UVC. Engine video is forced off so only the USB
        // camera previews. In every other case the built-in camera identified by cameraId is used.
        if (cameraId == 2 && useUvcCamera && uvcCamera.hasDevice()) {
            // UVC摄像头
            uvcCamera.setEnabled(previewEnabled);
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(false);
        } else {
            // 默认摄像头
            // 切换回默认摄像头前先停止UVC的preview
            if (useUvcCamera && uvcCamera.isEnabled()) {
                uvcCamera.setEnabled(false);
            }
            XYRTCEngineProvider.getEngine().setDefaultCameraId(cameraId);
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(previewEnabled);
        }
    }

    /**
     * 只记录日志，不做处理
     */
    public void setVideoMute(boolean mute) {
        logger.info("setVideoMute videoMute: " + mute);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        logger.info("before calculate switchCamera current mCameraId: " + cameraId);
        // Cycle: front 1 → back 0 → UVC 2 if a device is present, otherwise front 1; UVC 2 → front
        // 1. For example, with a UVC device attached: 1 → 0 → 2 → 1.
        if (cameraId == 2) {
            // 其他切换回前置
            XYRTCEngineProvider.getEngine().setDefaultCameraId(1);
            cameraId = 1;
        } else if (cameraId == 0) {
            // 后置切换
            if (useUvcCamera && uvcCamera.hasDevice()) {
                // 如果有UVC设备，就切UVC
                cameraId = 2;
            } else {
                // 否则，就切前置
                cameraId = 1;
            }
        } else if (cameraId == 1) {
            // 前置切后置
            cameraId = 0;
        }
        logger.info("after calculate switchCamera current mCameraId: " + cameraId);

        // Engine video is stopped before enabling UVC so the USB camera is the only preview
        // source.
        if (cameraId == 2 && useUvcCamera) {
            // 切USB
            // 如果当前是有视频预览的，先停掉
            if (XYRTCEngineProvider.getEngine().isLocalVideoEnabled()) {
                XYRTCEngineProvider.getEngine().setLocalVideoEnabled(false);
            }
            uvcCamera.setEnabled(true);
        } else {
            // 否则，就切的都是默认摄像头
            if (useUvcCamera && uvcCamera.isEnabled()) {
                uvcCamera.setEnabled(false);
            }
            XYRTCEngineProvider.getEngine().setDefaultCameraId(cameraId);
            // Engine video is only started if it was off, and cameraId is then replaced by the
            // engine's reported preview camera. If video was already on, cameraId keeps the
            // computed value.
            if (!XYRTCEngineProvider.getEngine().isLocalVideoEnabled()) {
                XYRTCEngineProvider.getEngine().setLocalVideoEnabled(true);
                cameraId = XYRTCEngineProvider.getEngine().getPreviewCameraId();
            }
        }

        logger.info("after do switchCamera current mCameraId: " + cameraId);
    }

}
