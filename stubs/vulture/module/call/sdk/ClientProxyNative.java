/*
 * Stands for the call engine's native client proxy behind ClientProxy (the engine is not rebuilt).
 * The proxy carries traffic over the engine's own relay transport, which the stand-in does not
 * have, so it never starts: startProxy answers -1 and the app keeps its direct connections.
 */
package vulture.module.call.sdk;

final class ClientProxyNative {

    private ClientProxyNative() {
    }

    static int startProxy(String option) {
        return -1;
    }

    static void stopProxy() {
    }
}
