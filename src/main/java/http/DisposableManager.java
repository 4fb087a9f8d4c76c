package http;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Running requests by dispose key, so that a screen or manager can cancel a request by the key
 * it was started with. One disposable is kept per key: a later request under the same key takes
 * the slot, and the earlier one runs on without being tracked.
 */
public class DisposableManager {

    private static final Map<String, Disposable> disposables = new HashMap<>();

    public static synchronized void add(String key, Disposable disposable) {
        disposables.put(key, disposable);
    }

    /**
     * Drops the entry only while it is still this disposable, so a finished request does not
     * untrack a newer one under the same key. Nothing is disposed.
     */
    public static synchronized void remove(String key, Disposable disposable) {
        if (disposables.get(key) == disposable) {
            disposables.remove(key);
        }
    }

    public static synchronized void removeAndDispose(String key) {
        Disposable disposable = disposables.remove(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static synchronized void removeAndDisposeAll() {
        for (Disposable disposable : disposables.values()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }
}
