/*
 * Returns XYRTCEngineImpl.getInstance() typed as XYRTCEngineEx, which exposes internal methods
 * beyond XYRTCEngine.
 */
package io.jalrovik.rtc.internal;

public final class InternalEngineProvider {
    public static XYRTCEngineEx getEngine() {
        return XYRTCEngineImpl.getInstance();
    }
}
