package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, in the order they were created; the application registers it for
 * activity lifecycle callbacks. finishAll closes them all (at login and logout). The activity that
 * resumes last is handed to ActivityHolder as the one on top.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static ActivityStack instance;

    public final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.getInstance().setActivity(activity);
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
}
