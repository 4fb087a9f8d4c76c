package com.valvirex.android.business.apsharescreen.protocal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the socket writes off the caller's thread, one at a time, in the order they were added.
 */
final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    static void add(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
