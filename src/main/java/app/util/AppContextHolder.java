package app.util;

import android.content.Context;

import app.core.RunnerApplication;

/**
 * Holds the application context for code that has no context of its own. Set once at start by
 * the application; init() with no argument takes the running application.
 */
public class AppContextHolder {

    public static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static void init() {
        if (context == null && RunnerApplication.getInstance() != null) {
            init(RunnerApplication.getInstance());
        }
    }

    public static Context getContext() {
        if (context == null) {
            init();
        }
        return context;
    }

    public static Context get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }
}
