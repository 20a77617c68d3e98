/*
 * Returns the beta or the production entrance URL, depending on a static flag that setBeta changes
 * for all callers.
 */
package com.weltetia.auth.login.config;

public class EntranceUrls {
    public static boolean beta = false;

    public static void setBeta(boolean beta) {
        EntranceUrls.beta = beta;
    }

    public static String getAppEntranceUrl() {
        return beta ? "https://beta-jauth.jd.com/appentrance" : "https://jauth.jd.com/appentrance";
    }
}
