package android.utils;

import android.os.Looper;

/**
 * Reported by ANRWatchDog when a watched thread stops answering. It carries the main thread's
 * stack at that moment, so the report shows where the UI thread was stuck.
 */
public class ANRError extends Error {

    public ANRError() {
        super("Application Not Responding");
        setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
    }
}
