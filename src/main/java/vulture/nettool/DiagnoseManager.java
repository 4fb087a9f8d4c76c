/*
 * Single entry point for network diagnosis. It owns a JniMessageRouter for messages coming back
 * from native code and a NativeDiagnoseEngine for commands going out, and it logs each call before
 * forwarding it.
 */
package vulture.nettool;

import android.log.L;

public class DiagnoseManager {
    private static final String TAG = "DiagnoseManager";

    private static DiagnoseManager instance;

    private JniMessageRouter router;
    private DiagnoseEngine engine;

    private DiagnoseManager() {
        // Kept in a field because NNTJni holds its listener only through a WeakReference; without
        // this reference the router could be collected and native messages would be lost.
        router = new JniMessageRouter();
        engine = new NativeDiagnoseEngine();
        engine.init();
    }

    public static DiagnoseManager getInstance() {
        if (instance == null) {
            synchronized (DiagnoseManager.class) {
                if (instance == null) {
                    instance = new DiagnoseManager();
                }
            }
        }
        return instance;
    }

    public void setDiagnoseCallback(JniMessageRouter.DiagnoseCallback listener) {
        L.i(TAG, "setDiagnoseListener, listener : " + listener);
        router.setCallback(listener);
    }

    public void startDiagnose(DiagnoseParams params) {
        L.i(TAG, "startDiagnose, params : " + params);
        engine.start(params);
    }

    public void stopDiagnose() {
        L.i(TAG, "stopDiagnose");
        engine.stop();
    }
}
