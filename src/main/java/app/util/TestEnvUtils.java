package app.util;

/**
 * Whether the app talks to the test server (the developer setting).
 */
public class TestEnvUtils {

    public static boolean isDebugTestServer() {
        return AppConfig.getDevMode().isTestServer();
    }
}
