package com.weltetia.auth.login.config;

public class Logger {

    public static boolean debugEnabled;

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    /**
     * Nothing is written even when debugEnabled is true; the check only guards where output would
     * go.
     */
    public static void logDebug(String message) {
        if (debugEnabled) {
            //can log message here
        }
    }

    public static void logInfo(String message) {
        if (debugEnabled) {
            //can log message here
        }
    }

    public static void logError(String message, Throwable t) {
        if (debugEnabled) {
            //can log message here
        }
    }
}
