/*
 * Exposes XYRTCEngineImpl.getInstance() to SDK users, typed only as the public XYRTCEngine.
 */
package io.jalrovik.rtc;

import io.jalrovik.rtc.internal.XYRTCEngineImpl;

public final class XYRTCEngineProvider {
    public static XYRTCEngine getEngine() {
        return XYRTCEngineImpl.getInstance();
    }
}
