package threading;

import android.log.L;

import io.reactivex.rxjava3.core.g0_2;
import io.reactivex.rxjava3.schedulers.b_2;

import java.util.concurrent.TimeUnit;

import y3.g_2;

public class ThreadUtils {
    private static final String TAG = "ThreadUtils";

    public static <T> void runOnIoThread(T t, g_2<T> consumer) {
        g0_2.w3(t).o4(b_2.f()).Z5(consumer);
    }

    /**
     * Logs only the message at info level; the stack trace is not kept.
     */
    private static void logNewThreadError(Throwable throwable) throws Throwable {
        L.i(TAG, "runOnNewThread error:" + throwable.getMessage());
    }

    /**
     * Delay is in milliseconds. Like runOnIoThread, no error handler is passed, unlike
     * runOnNewThread and runOnUiThread.
     */
    public static void runDelayed(long timeMS, g_2 consumer) {
        g0_2.w3(0).y1(timeMS, TimeUnit.MILLISECONDS).Z5(consumer);
    }

    public static void runOnNewThread(g_2 consumer) {
        g0_2.w3(0).o4(b_2.f()).a6(consumer, ThreadUtils::logNewThreadError);
    }

    private static void logUiThreadError(Throwable throwable) throws Throwable {
        L.i(TAG, "runOnUIThread error:" + throwable.getMessage());
    }

    public static void runOnUiThread(g_2 consumer) {
        g0_2.w3(0).o4(io.reactivex.rxjava3.android.schedulers.b_2.e()).a6(consumer, ThreadUtils::logUiThreadError);
    }
}
