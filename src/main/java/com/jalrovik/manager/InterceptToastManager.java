/*
 * Shows a tip toast over an Activity after a delay, unless the request is withdrawn first.
 * schedule adds an InterceptTask to pendingTasks and queues it on one shared Timer to fire after
 * 2000 ms. cancelLast disables the newest pending task and drops it from the list. When a task
 * fires, it switches to the Activity's UI thread; if it is still enabled, it shows the toast and
 * removes itself from the list. The holder class keeps one instance per process.
 */
package com.jalrovik.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrovik.common.R;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InterceptToastManager {

    private Timer timer = null;
    private Context context;
    private List<InterceptTask> pendingTasks = null;

    private InterceptToastManager() {
        pendingTasks = new ArrayList<>();
        timer = new Timer();
    }

    public static InterceptToastManager getInstance() {
        return InterceptorHolder.get();
    }

    /**
     * Only the first call with a non-null result has an effect; the application context is kept so
     * that no Activity is held.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    private static class InterceptorHolder {
        private static final InterceptToastManager INSTANCE = new InterceptToastManager();

        static InterceptToastManager get() {
            return INSTANCE;
        }
    }

    public void schedule(Activity activity) {
        InterceptTask task = new InterceptTask(activity);
        pendingTasks.add(task);
        timer.schedule(task, 2000);
    }

    public void cancelLast() {
        if (pendingTasks.size() > 0) {
            // Disabling does not cancel the timer task: it still runs, but showToast sees enabled
            // as false and does nothing. For example, after two schedule calls and one cancelLast,
            // only the first toast appears. With an empty list this method does nothing.
            pendingTasks.get(pendingTasks.size() - 1).setEnabled(false);
            pendingTasks.remove(pendingTasks.size() - 1);
        }
    }

    class InterceptTask extends TimerTask {

        private Activity activity;
        private boolean enabled = true;

        public InterceptTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(() -> showToast());
        }

        private void showToast() {
            if (enabled) {
                XYToast.showBackgroundBottomToast(activity, activity.getString(R.string.ui_intercept_tips), Toast.LENGTH_SHORT);
                pendingTasks.remove(this);
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

}
