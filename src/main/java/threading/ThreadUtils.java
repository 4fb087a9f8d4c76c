/*
 * Thin RxJava wrappers that hand a value to a Consumer on a new thread, after a delay, or on the
 * Android main thread. When the consumer fails, runOnNewThread and runOnUiThread log only the
 * error message, while runOnIoThread and runDelayed supply no error handler.
 */
package threading;

import android.log.L;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;

public class ThreadUtils {
    private static final String TAG = "ThreadUtils";

    public static <T> void runOnIoThread(T t, Consumer<T> consumer) {
        Observable.just(t).observeOn(Schedulers.newThread()).subscribe(consumer);
    }

    private static void logNewThreadError(Throwable throwable) throws Throwable {
        L.i(TAG, "runOnNewThread error:" + throwable.getMessage());
    }

    /**
     * The consumer receives 0 after timeMS milliseconds, on the scheduler that RxJava's delay uses
     * by default rather than on the caller's thread.
     */
    public static void runDelayed(long timeMS, Consumer consumer) {
        Observable.just(0).delay(timeMS, TimeUnit.MILLISECONDS).subscribe(consumer);
    }

    public static void runOnNewThread(Consumer consumer) {
        Observable.just(0).observeOn(Schedulers.newThread()).subscribe(consumer, ThreadUtils::logNewThreadError);
    }

    private static void logUiThreadError(Throwable throwable) throws Throwable {
        L.i(TAG, "runOnUIThread error:" + throwable.getMessage());
    }

    public static void runOnUiThread(Consumer consumer) {
        Observable.just(0).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumer, ThreadUtils::logUiThreadError);
    }
}
