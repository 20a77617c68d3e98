package com.weltetia.auth.login;

import android.content.Context;

/**
 * The application context the auth module was created with.
 */
public class AppContext {
    public static Context context;

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
