package co.evterix.app.util;

import rx.plugins.RxJavaHooks;

/**
 * Hands caught errors to the global RxJava error hook (set up at start in debug builds, where it logs
 * them); with no hook installed the error is dropped. The short and long names are the same report.
 */
public class RxJavaPluginUtils {

    /** Marks an error that crashed the app, so the hook can tell it from a caught one. */
    public static class CrashException extends RuntimeException {
        public CrashException(Throwable cause) {
            super(cause);
        }
    }

    public static void reportError(Throwable error) {
        if (error != null && RxJavaHooks.getOnError() != null) {
            RxJavaHooks.getOnError().call(error);
        }
    }

    public static void reportCrash(Throwable error) {
        reportError(new CrashException(error));
    }

    public static void b(Throwable error) {
        reportError(error);
    }

    public static void c(Throwable error) {
        reportError(error);
    }

    public static void handleError(Throwable error) {
        reportError(error);
    }

    public static void handleException(Throwable error) {
        reportError(error);
    }

    public static void handlerException(Throwable error) {
        reportError(error);
    }

    public static void logError(Throwable error) {
        reportError(error);
    }

    public static void report(Throwable error) {
        reportError(error);
    }

    public static void reportException(Throwable error) {
        reportError(error);
    }
}
