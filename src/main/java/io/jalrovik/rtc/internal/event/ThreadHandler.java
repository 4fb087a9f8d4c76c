package io.jalrovik.rtc.internal.event;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadHandler extends Handler {

    private HandlerThread thread;

    private ThreadHandler(HandlerThread thread, Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    public static ThreadHandler create(String name, int priority, Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name, priority);
        // The thread must be started first, because getLooper returns null for a thread that has
        // not started.
        handlerThread.start();
        return new ThreadHandler(handlerThread, callback);
    }

    public void quit() {
        // Pending messages are discarded, and later sends on this handler fail.
        thread.quit();
    }

}
