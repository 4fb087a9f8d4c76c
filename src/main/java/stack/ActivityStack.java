package stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live activities, oldest first. register makes the Application add each activity as
 * it is created and drop it when it is destroyed; removeAndDisposeAll finishes them all, as on
 * logout.
 */
public class ActivityStack {

    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The live activities, oldest first: the last one is on top.
     */
    public static List<Activity> getActivities() {
        return ACTIVITIES;
    }

    /**
     * Finishes every activity in the stack, the caller's own included, and empties it.
     */
    public static void removeAndDisposeAll() {
        for (Activity activity : ACTIVITIES) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
