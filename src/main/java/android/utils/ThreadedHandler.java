package android.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A Handler whose Messages run on its own HandlerThread: create starts the thread, stop ends it.
 */
public class ThreadedHandler extends Handler {

    private HandlerThread thread;

    protected ThreadedHandler(HandlerThread thread, Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    public static ThreadedHandler create(String name, int priority, Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name, priority);
        // The thread must be started first, because getLooper returns null for a thread that has
        // not started.
        handlerThread.start();
        return new ThreadedHandler(handlerThread, callback);
    }

    public void stop() {
        // Pending messages are discarded, and later sends on this handler fail.
        thread.quit();
    }

}
