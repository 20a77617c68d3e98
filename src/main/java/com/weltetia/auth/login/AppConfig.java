/*
 * Holds the app id and secret in static fields shared by the whole process;
 * AuthLogin.createInstance fills them before any login.
 */
package com.weltetia.auth.login;

public class AppConfig {
    public static String appId;
    public static String appSecret;

    public static void setCredentials(String appId, String appSecret) {
        AppConfig.appId = appId;
        AppConfig.appSecret = appSecret;
    }

    public static String getAppId() {
        return appId;
    }
}
