/*
 * Keeps one process-wide reference to an Activity, reached through the static instance, and
 * returns it only while that activity is still alive.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static ActivityHolder instance = new ActivityHolder();

    public static ActivityHolder getInstance() {
        return instance;
    }

    /**
     * This is a weak reference, so holding it never keeps a finished activity in memory. Once the
     * activity is collected, get() returns null.
     */
    public WeakReference<Activity> activity;

    public Activity getActivity() {
        if (this.activity != null) {
            return this.activity.get();
        }
        return null;
    }

    /** The activity last set, the one on top. */
    public Activity getTopActivity() {
        return getActivity();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
