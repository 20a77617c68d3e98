package app.analytics;

import android.content.Context;

import app.util.NetworkUtils;

/**
 * Wi-Fi state check used before large downloads (offline maps): true only while the active
 * network is Wi-Fi and connected.
 */
public final class WifiStateMonitor {

    private WifiStateMonitor() {
    }

    public static boolean isWifiConnected(Context context) {
        return context != null && NetworkUtils.isConnected(context) && NetworkUtils.isWifi(context);
    }
}
