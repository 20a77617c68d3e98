/*
 * Keeps one shared instance that remembers the last registered activity and an orientation, and
 * flips a given activity between portrait and landscape. While an activity is registered,
 * getOrientation reads its live configuration; otherwise it returns the value cached by register
 * or switchOrientation.
 */
package app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Switches a registered full-screen player between portrait and landscape and tells which one it
 * shows.
 */
public class OrientationManager {

    public static OrientationManager instance;

    public Activity activity;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static synchronized OrientationManager getInstance() {
        if (instance == null) {
            instance = new OrientationManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = activity;
        this.orientation = activity.getResources().getConfiguration().orientation;
    }

    public void unregister(Activity activity) {
        // Only the activity registered last clears the slot, so a late unregister from an older
        // screen leaves the newer one in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public int getOrientation() {
        if (activity != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        return orientation;
    }

    public void switchOrientation(Activity activity) {
        // Anything other than portrait, undefined included, takes the else branch and requests
        // portrait.
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // getOrientation returns this cached value only while no activity is registered; with
            // one registered, it replaces the value with the live configuration.
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }
}
