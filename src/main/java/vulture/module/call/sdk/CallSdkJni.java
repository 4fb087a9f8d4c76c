package vulture.module.call.sdk;

import android.content.res.AssetManager;
import android.log.L;

import androidx.annotation.Keep;

/**
 * Static bridge to the native call and media engine. Requests go down as a function name and a
 * JSON string (invokeSdk); the engine answers through sdk2java, which hands the function name and
 * its JSON to the JniObserver set here. When the native library is not in the process (it is not
 * loaded on a JVM host), the requests go to CallSdkNative, the engine's stand-in, instead.
 */
public class CallSdkJni {
    private static final String TAG = "CallSdkJni";
    private static final String LIBRARY = "call_sdk";

    private static volatile JniObserver observer;

    private static volatile boolean nativeLoaded;

    public static void initNativeLibraries() {
        try {
            System.loadLibrary(LIBRARY);
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            L.w(TAG, "native " + LIBRARY + " not loaded, using the engine stand-in: " + e.getMessage());
            nativeLoaded = false;
        }
    }

    /**
     * Replaces any earlier observer; only one receives the engine's callbacks.
     */
    public static void setListener(JniObserver listener) {
        observer = listener;
    }

    public static String invokeSdk(String function, String json) {
        return nativeLoaded ? java2sdk(function, json) : CallSdkNative.java2sdk(function, json);
    }

    public static String invokeSdk(String function, String json, byte[] data) {
        return nativeLoaded ? java2sdkBytes(function, json, data) : CallSdkNative.java2sdk(function, json, data);
    }

    public static void initFaceDetectModel(AssetManager assets) {
        if (nativeLoaded) {
            initFaceDetectModelNative(assets);
        } else {
            CallSdkNative.initFaceDetectModel(assets);
        }
    }

    /**
     * The last frame of the given stream as an image, or null when the engine has none.
     */
    public static byte[] takePictureBySourceId(String sourceId) {
        return nativeLoaded ? takePictureNative(sourceId) : CallSdkNative.takePicture(sourceId);
    }

    /**
     * Called by the engine. Returns the observer's answer, or null when no observer is set.
     */
    @Keep
    public static String sdk2java(String function, String json) {
        JniObserver listener = observer;
        return listener != null ? listener.onJniMessage(function, json) : null;
    }

    @Keep
    public static String sdk2java(String function, String json, byte[] data) {
        JniObserver listener = observer;
        return listener != null ? listener.onJniMessage(function, json, data) : null;
    }

    @Keep
    public static void onMicDataByAEReady(byte[] data, int dataSize, int bitPerSample, int sampleRate, int channelNum,
            int streamType) {
        JniObserver listener = observer;
        if (listener != null) {
            listener.onMicDataByAEReady(data, dataSize, bitPerSample, sampleRate, channelNum, streamType);
        }
    }

    private static native String java2sdk(String function, String json);

    private static native String java2sdkBytes(String function, String json, byte[] data);

    private static native void initFaceDetectModelNative(AssetManager assets);

    private static native byte[] takePictureNative(String sourceId);

    public interface JniObserver {
        String onJniMessage(String function, String json);

        String onJniMessage(String function, String json, byte[] data);

        void onMicDataByAEReady(byte[] data, int dataSize, int bitPerSample, int sampleRate, int channelNum, int streamType);
    }
}
