package app.lib.core.util;

import android.app.Activity;

import app.analytics.ActivityStack;

/**
 * Keeps a closing screen out of the app's activity stack, so finishAll no longer reaches it.
 */
public class ActivityHelper {

    public static void unregister(Activity activity) {
        ActivityStack.getInstance().activities.remove(activity);
    }
}
