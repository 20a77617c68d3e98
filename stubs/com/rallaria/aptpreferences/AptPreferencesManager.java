// Stand-in for the aptpreferences library's AptPreferencesManager (com.rallaria.aptpreferences).
package com.rallaria.aptpreferences;

import android.content.Context;

/**
 * Holds what the preferences classes share: the context whose SharedPreferences they use, the
 * parser for object fields, and the current user's prefix for non-global keys.
 */
public final class AptPreferencesManager {

    private static Context context;
    private static AptParser aptParser;
    private static String userInfo = "";

    private AptPreferencesManager() {
    }

    public static void init(Context context, AptParser aptParser) {
        AptPreferencesManager.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        AptPreferencesManager.aptParser = aptParser;
    }

    public static Context getContext() {
        return context;
    }

    public static AptParser getAptParser() {
        return aptParser;
    }

    /**
     * Sets the prefix of per-user keys, e.g. the uid.
     */
    public static void setUserInfo(String userInfo) {
        AptPreferencesManager.userInfo = userInfo == null ? "" : userInfo;
    }

    public static String getUserInfo() {
        return userInfo;
    }
}
