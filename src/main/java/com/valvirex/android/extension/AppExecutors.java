/*
 * Holds the executors the app switches work between: a single-thread executor that runs tasks one
 * at a time in submission order, a fixed pool of three threads for parallel tasks, and a
 * main-thread executor that posts to a Handler on the main Looper. getInstance returns one shared
 * set; NetworkBoundResource saves on the serial one and returns to the UI through the main one.
 */
package com.valvirex.android.extension;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * @Description: 线程切换管理，和线程池
 */

public class AppExecutors {


    private Executor serialExecutor;
    private Executor threadPool;
    private MainThreadExecutor mainExecutor;

    private static final AppExecutors INSTANCE = new AppExecutors();


    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * Each new instance builds its own pools; only getInstance shares them.
     */
    public AppExecutors() {
        //线程池单一，相当于串行执行,只有当上一个runnable执行完成，才会执行下一个
        serialExecutor = Executors.newSingleThreadExecutor();
        //线程池线程数3，并行执行，有空闲线程直接执行，否则等待空闲线程执行
        threadPool = Executors.newFixedThreadPool(3);
        mainExecutor = new MainThreadExecutor();
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getThreadPool() {
        return threadPool;
    }

    /**
     * 方便Executor在mainThread切换线程，用于执行UI线程任务。
     */
    public static class MainThreadExecutor implements Executor {

        private Handler handler;

        public MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        public void postDelayed(Runnable command, long delayMillis) {
            handler.postDelayed(command, delayMillis);
        }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
