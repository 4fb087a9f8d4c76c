/*
 * Intercepts calls on the engine proxy and gates them on SDK, login and meeting state. The
 * constructor scans the engine class once and stores each ApiPermission annotation under a key
 * built from the method name and parameter types. invoke rebuilds that key from the called
 * interface method to find the rules. If a check fails, invoke dispatches an
 * ON_PROCESS_PERMISSION_ERROR message with a code and the method name and returns null; otherwise
 * it forwards the call to the wrapped engine.
 */
package ixlevia;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import io.jalrovik.rtc.internal.XYRTCEngineImpl;
import io.jalrovik.rtc.internal.manager.MeetingManager;
import io.jalrovik.rtc.internal.manager.SdkManager;
import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Logger;

public class PermissionProxyHandler implements InvocationHandler {

    private static final String TAG = "XYSDKProcessHandler";
    private static final String SEPARATOR = "_";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Keyed by methodKey, so overloads with different parameter types get separate entries and a
     * lookup finds only the overload whose signature matches.
     */
    private final HashMap<String, ApiPermission> annotatedMethods = new HashMap<>();
    private final XYRTCEngineImpl engine;

    public PermissionProxyHandler(XYRTCEngineImpl engine) {
        this.engine = engine;
        registerAnnotatedMethods();
    }

    // Builds a signature key from the method name and its parameter types.
    private String methodKey(Method method) {
        StringBuilder key = new StringBuilder();
        key.append(method.getName());
        key.append(SEPARATOR);
        // The count segment is added only on API 26 and up, where getParameterCount exists.
        // Registration and lookup both build keys here on the same device, so they agree: foo(int,
        // String) gives "foo_2_int_String_" on API 26+ and "foo_int_String_" below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            key.append(method.getParameterCount());
            key.append(SEPARATOR);
        }
        for (Class<?> pt : method.getParameterTypes()) {
            key.append(pt.getSimpleName());
            key.append(SEPARATOR);
        }
        return key.toString();
    }

    private void registerAnnotatedMethods() {
        if (engine == null) return;
        // getDeclaredMethods covers only methods declared on the engine's own class, so
        // annotations on inherited methods are not registered.
        for (Method method : engine.getClass().getDeclaredMethods()) {
            ApiPermission annotation = method.getAnnotation(ApiPermission.class);
            if (annotation != null) {
                String key = methodKey(method);
                annotatedMethods.put(key, annotation);
            }
        }
    }

    // Rejects the call with a permission error event when a required state is not met.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ApiPermission permission = annotatedMethods.get(methodKey(method));
        if (permission != null) {
            logger.info( method.getName() + ", needInitSdk: " + permission.needInitSdk() + ", needLogin: " + permission.needLogin());
            // Checks run in the order init, login, meeting, and the first failure dispatches its
            // code and returns. A call with an uninitialised SDK therefore reports API:11005 even
            // if the user is also logged out.
            if (permission.needInitSdk() && !SdkManager.initialized) {
                Message msg = Message.obtain();
                msg.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                Bundle bundle = new Bundle();
                bundle.putString("permission_process_code", "API:11005");
                bundle.putString("permission_process_method", method.getName());
                msg.setData(bundle);
                SharedMessageObserver.getInstance().dispatch(msg);
                // The engine is not invoked here; the caller receives null and learns of the
                // refusal only through the dispatched message.
                return null;
            }
            if (permission.needLogin() && !UserManager.loggedIn) {
                Message msg = Message.obtain();
                msg.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                Bundle bundle = new Bundle();
                bundle.putString("permission_process_code", "API:11006");
                bundle.putString("permission_process_method", method.getName());
                msg.setData(bundle);
                SharedMessageObserver.getInstance().dispatch(msg);
                return null;
            }
            if (permission.inMeeting() && !MeetingManager.getInstance().isInCall()) {
                Message msg = Message.obtain();
                msg.what = Event.ON_PROCESS_PERMISSION_ERROR.getValue();
                Bundle bundle = new Bundle();
                bundle.putString("permission_process_code", "API:11007");
                bundle.putString("permission_process_method", method.getName());
                msg.setData(bundle);
                SharedMessageObserver.getInstance().dispatch(msg);
                return null;
            }
        }

        logger.info( method.getName() + " called");
        // Exceptions thrown by the engine arrive wrapped in InvocationTargetException and are
        // rethrown unwrapped.
        try {
            return method.invoke(engine, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
