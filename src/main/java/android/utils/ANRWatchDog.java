package android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.logging.Logger;

/**
 * Each round posts a ticker to the main thread and to the SDKChecker thread, then sleeps for the
 * timeout. If either tick has not moved, it reports one ANR and the thread ends.
 */
public class ANRWatchDog extends Thread {

    public interface AnrListener {
        void onAnr(ANRError error);
    }

    public interface InterruptionListener {
        void onInterrupted(InterruptedException exception);
    }

    public interface SdkAnrChecker {
        void check();
    }

    private static final int DEFAULT_ANR_TIMEOUT = 5000;
    private static final Logger LOGGER = Logger.getLogger(ANRWatchDog.class.getName());

    private static final AnrListener DEFAULT_ANR_LISTENER = new AnrListener() {
        @Override
        public void onAnr(ANRError error) {
            // By default the error is thrown on the watchdog thread, ending it with an uncaught
            // exception.
            throw error;
        }
    };

    private static final InterruptionListener DEFAULT_INTERRUPTION_LISTENER = new InterruptionListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            LOGGER.info("Interrupted: " + exception.getMessage());
        }
    };

    /**
     * The default checker does nothing, so the SDK tick stalls only when the SDKChecker thread
     * itself is blocked.
     */
    private static final SdkAnrChecker DEFAULT_SDK_ANR_CHECKER = new SdkAnrChecker() {
        @Override
        public void check() { }
    };

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private final Handler mSDKCheckHandler = ThreadedHandler.create("SDKChecker", Process.THREAD_PRIORITY_BACKGROUND,
            null);
    private SdkAnrChecker checker = DEFAULT_SDK_ANR_CHECKER;
    /**
     * mANRListener is the listener which will be called when an ANR is
     * detected. It is initially set to DEFAULT_ANR_LISTENER. Unless you set
     * another one, if an ANR is detected, an {@link ANRError} will be thrown.
     */
    private AnrListener mANRListener = DEFAULT_ANR_LISTENER;

    /**
     * mInterruptionListener is the listener which will be called when the
     * watchdog is interrupted by another thread. It is initially set to
     * DEFAULT_INTERRUPTION_LISTENER.
     */
    private InterruptionListener mInterruptionListener = DEFAULT_INTERRUPTION_LISTENER;

    /**
     * This is the time the mUITicker will wait for the UI thread before
     * throwing an ANR.
     */
    private final int mTimeoutInterval;

    /**
     * UI tick counter, advanced modulo 10 each time the UI thread runs mUITicker.
     */
    private volatile int mUITick = 0;

    /**
     * This runnable is executed on the UI thread using mUIHandler. It is the
     * core of the watchdog because it indicates if the thread is free and ready
     * to process messages.
     */
    private final Runnable mUITicker = new Runnable() {
        @Override
        public void run() {
            LOGGER.info("touch UI thread");
            // Only one ticker is posted per round, and the previous one has already run, so the
            // tick moves by exactly one per round. The wrap at 10 therefore never makes it look
            // unchanged.
            mUITick = (mUITick + 1) % 10;
        }
    };

    //SDK tick
    private volatile int mSDKTick = 0;

    private final Runnable mSDKTicker = new Runnable() {
        @Override
        public void run() {
            // The check runs before the tick advances. A checker that blocks past the timeout
            // leaves the tick unchanged and triggers an ANR.
            checker.check();
            mSDKTick = (mSDKTick + 1) % 10;
        }
    };

    /**
     * Default constructor. It will set the timeout interval to
     * DEFAULT_ANR_TIMEOUT
     */
    public ANRWatchDog() {
        // Uses a 5000 ms timeout.
        this(DEFAULT_ANR_TIMEOUT);
    }

    /**
     * Basic constructor. You will have to call {@link #start()} to begin the
     * watchdog.
     *
     * @param timeoutInterval The interval, in milliseconds, between to checks
     *                        of the UI thread. It is therefore the maximum time the UI
     *                        thread can freeze before being considered as an ANR.
     */
    public ANRWatchDog(int timeoutInterval) {
        mTimeoutInterval = timeoutInterval;
    }

    /**
     * Set an ANR listener to deal with the errors.
     *
     * @param listener The new listener or null.
     * @return The current watchdog so you can chain methods.
     */
    public ANRWatchDog setANRListener(AnrListener listener) {
        // null restores the default instead of being stored, so run never calls a null listener.
        // The other two setters follow the same rule.
        if (listener == null) {
            mANRListener = DEFAULT_ANR_LISTENER;
        } else {
            mANRListener = listener;
        }

        return this;
    }

    /**
     * Set an interruption listener to deal with the interruptions.
     *
     * @param listener The new listener or null.
     * @return The current watchdog so you can chain methods.
     */
    public ANRWatchDog setInterruptionListener(InterruptionListener listener) {
        if (listener == null) {
            mInterruptionListener = DEFAULT_INTERRUPTION_LISTENER;
        } else {
            mInterruptionListener = listener;
        }

        return this;
    }

    public ANRWatchDog setSDKANRChecker(SdkAnrChecker checker) {
        if (checker == null) {
            this.checker = DEFAULT_SDK_ANR_CHECKER;
        } else {
            this.checker = checker;
        }

        return this;
    }

    @Override
    public void run() {
        setName("AnrWatchDog");

        int lastUITick;
        int lastSDKTick;
        while (!isInterrupted()) {
            // Snapshot before posting, so only a run of this round's ticker can change the value.
            lastUITick = mUITick;
            lastSDKTick = mSDKTick;

            LOGGER.info("post command to UI/SDK thread");
            mUIHandler.post(mUITicker); //we post our UI runnable to the UI thread's message queue
            mSDKCheckHandler.post(mSDKTicker); //we post our SDKChecker runnable to the SDK thread's message queue
            try {
                // give the UI and SDK threads enough time to advance their ticks
                Thread.sleep(mTimeoutInterval);
            } catch (InterruptedException e) {
                // An interrupt during the sleep notifies the listener and ends the thread. An
                // interrupt between rounds ends it through the loop condition, without the
                // listener.
                mInterruptionListener.onInterrupted(e);
                return;
            }

            // A freeze is reported only if it spans from the post to the end of the sleep. With
            // 5000 ms, a thread that catches up within those 5 s is not reported.
            if (mUITick == lastUITick || lastSDKTick == mSDKTick) {
                // a tick hasn't changed = that thread hasn't run our runnable
                // for at least mTimeoutInterval milliseconds = it froze
                ANRError error = new ANRError();
                // Pending tickers are removed so they do not run after the report.
                mUIHandler.removeCallbacks(mUITicker);
                mSDKCheckHandler.removeCallbacks(mSDKTicker);
                mANRListener.onAnr(error);
                return; //after onANR finish
            }
        }
    }
}
