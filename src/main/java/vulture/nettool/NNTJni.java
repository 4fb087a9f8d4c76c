/*
 * Static bridge between Java and the net_tool native library. invokeNative sends a function name
 * and a JSON string to the native side and returns its reply. sdk2java carries messages the other
 * way to the one registered JniListener.
 */
package vulture.nettool;

import android.log.L;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

public class NNTJni {
    private static final String TAG = "NNTJni";

    /**
     * Held weakly, so the listener is reached only while something else keeps it alive;
     * setListener replaces any earlier one.
     */
    private static WeakReference<JniListener> listenerRef;

    public static String invokeNative(String functionName, String json) {
        L.i(TAG, String.format("a2n f=%s, msg=%s", functionName, json));
        // nativeLoaded was fixed once during class initialisation, so every call makes the same
        // choice.
        String msg = nativeLoaded ? java2sdk(functionName, json) : NetToolNative.java2sdk(functionName, json);
        Log.i(TAG, "end a2n");
        return msg;
    }

    public static void setListener(JniListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Keep
    public static String sdk2java(String functionName, String json) {
        L.i(TAG, String.format("a2n f=%s, msg=%s", functionName, json));
        if (listenerRef != null) {
            JniListener listener = listenerRef.get();
            if (listener != null) {
                return listener.onJniMessage(functionName, json);
            }
        }
        // With no listener, or with one already collected, the caller gets an empty string rather
        // than null.
        return "";
    }

    private static native String java2sdk(String functionName, String json);

    private static final boolean nativeLoaded;

    static {
        // Runs at class initialisation, before any native call. Without the library (on a JVM
        // host) the calls go to NetToolNative, its stand-in.
        boolean loaded;
        try {
            System.loadLibrary("net_tool");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        nativeLoaded = loaded;
    }

    public interface JniListener {
        String onJniMessage(String functionName, String json);
    }
}
