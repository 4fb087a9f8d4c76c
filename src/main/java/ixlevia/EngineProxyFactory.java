/*
 * Wraps an engine implementation in a dynamic proxy that exposes the XYRTCEngineEx interface, so
 * each call through it first passes PermissionProxyHandler's state checks.
 */
package ixlevia;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.XYRTCEngineImpl;

import java.lang.reflect.Proxy;

public class EngineProxyFactory {

    public static XYRTCEngineEx createProxy(XYRTCEngineImpl engine) {
        PermissionProxyHandler handler = new PermissionProxyHandler(engine);
        // The proxy is defined in the engine's class loader, and the cast holds because
        // XYRTCEngineEx is the one interface listed.
        return (XYRTCEngineEx) Proxy.newProxyInstance(
                engine.getClass().getClassLoader(),
                new Class[]{XYRTCEngineEx.class},
                handler
        );
    }
}
