/*
 * Helpers around activities: contexts are unwrapped to the activity behind them, and the result
 * feeds the lifecycle checks and the transition calls. The start methods build an explicit intent,
 * add the optional bundle's extras, launch, then apply one of the transition constants. Each
 * transition helper does nothing when no activity sits behind the context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Finds the activity behind a context, starts activities with the app's transitions and tells
 * whether an activity is gone.
 */
public class ActivityUtils {

    /**
     * Values for applyTransition; any value other than FADE and SLIDE_UP, SLIDE and 0 included,
     * gets the slide-in-left and slide-out-right pair.
     */
    public static final int TRANSITION_SLIDE = 1;
    public static final int TRANSITION_FADE = 2;
    public static final int TRANSITION_SLIDE_UP = 3;

    /** Unwraps context wrappers down to the activity, or null if there is none. */
    public static Activity getActivity(Context context) {
        // Wrappers such as a themed context are peeled one base at a time until an Activity turns
        // up. A chain ending in a context that is not a wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        Activity activity = getActivity(context);
        // Null both when no activity is found and when the activity is not a FragmentActivity.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public static LifecycleOwner getLifecycleOwner(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
    }

    public static boolean isDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers can pass the result of getActivity
        // directly.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isContextDestroyed(Context context) {
        Activity activity = getActivity(context);
        // Unlike isDestroyed, a context with no activity behind it counts as alive, so an
        // application context gives false.
        return activity != null && isDestroyed(activity);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> target, int transition,
                                     Bundle bundle, boolean finishActivity) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // overridePendingTransition affects only the transition just requested, so it must follow
        // the start call; finishing comes last, after the next activity has been launched.
        applyTransition(activity, transition);
        if (finishActivity) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> target, int transition,
                                              Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        applyTransition(activity, transition);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> target,
                                              Bundle bundle, int requestCode) {
        // Uses the slide transition by default.
        startActivityForResult(activity, target, TRANSITION_SLIDE, bundle, requestCode);
    }

    public static void applyTransition(Activity activity, int transition) {
        // For example, TRANSITION_FADE plays the platform fade-in and fade-out pair, while 0 falls
        // through to the slide pair.
        if (transition == TRANSITION_FADE) {
            fadeOutTransition(activity);
        } else if (transition == TRANSITION_SLIDE_UP) {
            slideUpTransition(activity);
        } else {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public static void slideUpTransition(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void slideDownTransition(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void fadeOutTransition(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void fastFadeInTransition(Context context) {
        fadeOutTransition(context);
    }

    public static void zoomInTransition(Context context) {
        fadeOutTransition(context);
    }

    public static void clearTransition(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            // Zero resource ids ask the platform to play no animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    /** The transition an activity plays when it closes. */
    public static void onActivityFinish(Context context) {
        // Plays the same fade pair as slideDownTransition.
        slideDownTransition(context);
    }
}
