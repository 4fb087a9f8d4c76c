package vulture.module.call.sdk;

/**
 * The call engine's client proxy for TCP speed-up: a local proxy on the option's listenPort that
 * carries the app's connections to the relay over the engine's own transport. The option is JSON
 * (listenPort, xytpPort, checkUdpBlockTime, keepAliveTimeout); startProxy returns 0 once the
 * proxy listens. Without the engine's native library the calls go to ClientProxyNative, its
 * stand-in.
 */
public class ClientProxy {

    private static final boolean nativeLoaded;

    static {
        boolean loaded;
        try {
            System.loadLibrary("call_sdk");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        nativeLoaded = loaded;
    }

    public static int startProxy(String option) {
        return nativeLoaded ? startProxyNative(option) : ClientProxyNative.startProxy(option);
    }

    public static void stopProxy() {
        if (nativeLoaded) {
            stopProxyNative();
        } else {
            ClientProxyNative.stopProxy();
        }
    }

    private static native int startProxyNative(String option);

    private static native void stopProxyNative();
}
