// Stand-in for the SensorsData analytics SDK's entry point: it keeps the login id in this process and
// sends nothing anywhere; events and profiles are dropped.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START, APP_END
    }

    private static volatile SensorsDataAPI instance;

    private final List<AutoTrackEventType> autoTrackEvents = new ArrayList<>();
    private String loginId;

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        if (instance == null) {
            synchronized (SensorsDataAPI.class) {
                if (instance == null) {
                    instance = new SensorsDataAPI();
                }
            }
        }
        return instance;
    }

    public static SensorsDataAPI sharedInstance() {
        if (instance == null) {
            synchronized (SensorsDataAPI.class) {
                if (instance == null) {
                    instance = new SensorsDataAPI();
                }
            }
        }
        return instance;
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        autoTrackEvents.clear();
        if (eventTypes != null) {
            autoTrackEvents.addAll(eventTypes);
        }
    }

    public synchronized String getLoginId() {
        return loginId;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }

    /**
     * Fills only five preset fields here, where the SDK also reports values such as app version
     * and screen size.
     */
    public synchronized JSONObject getPresetProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$lib", "Android");
            properties.put("$os", "Android");
            properties.put("$os_version", android.os.Build.VERSION.RELEASE);
            properties.put("$model", android.os.Build.MODEL);
            properties.put("$manufacturer", android.os.Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public void profileSet(JSONObject properties) {
    }

    public void profileSetOnce(JSONObject properties) {
    }

    /**
     * Drops the event in this stub, while the SDK stores it and sends it to the server URL given
     * in SAConfigOptions.
     */
    public void track(String eventName, JSONObject properties) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }
}
