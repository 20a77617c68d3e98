package app.bluetooth.scan;

import app.http.client.ApiClient;

/**
 * Holds only a no-op hook; applyConfig ignores its argument and changes no state.
 */
public class ScanHelper {

    // Intentionally does nothing with the config.
    public static void applyConfig(ApiClient.ApiConfig config) {
    }
}
