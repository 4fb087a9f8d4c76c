package android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (an activity, fragment or repository) only weakly,
 * so queued messages do not keep it alive. Each message is passed on with the owner, and
 * messages that arrive after the owner is gone are dropped.
 */
public abstract class SafeHandler<T> extends Handler {

    private final WeakReference<T> ref;

    public SafeHandler(T ref) {
        super(Looper.getMainLooper());
        this.ref = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = ref.get();
        if (owner != null) {
            handleMessage(owner, msg);
        }
    }

    public abstract void handleMessage(T ref, Message msg);
}
