/*
 * Sends events to AnalyticsManager. Every trackEvent overload packs its arguments into a
 * JSONObject and funnels through track, which checks the static disabled flag at send time. A
 * separate list records open page names through pushPage and popPage, which lock on the list
 * itself.
 */
package app.analytics;

import android.content.Context;

import co.evterix.app.util.analytics.AnalyticsManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Click and page events: each event goes to AnalyticsManager with its parameters, and the pages
 * that are open are kept as a stack of names. setDisabled(true) stops all tracking.
 */
public class PageTracker {

    public static boolean disabled = false;

    /**
     * Duplicates are kept, and popPage removes the first equal name, which is not the most
     * recently pushed one when a name appears twice.
     */
    public static final List<String> pages = new ArrayList<>();

    public static void setDisabled(boolean disabled) {
        PageTracker.disabled = disabled;
    }

    public static void trackEvent(Context context, String event) {
        // The cast picks the Map overload, since a bare null would also fit the String label
        // overload.
        trackEvent(context, event, (Map<String, ?>) null);
    }

    public static void trackEvent(Context context, String event, String label) {
        JSONObject property = new JSONObject();
        try {
            property.put("label", label);
        } catch (Exception ignored) {
        }
        track(event, property);
    }

    public static void trackEvent(Context context, String event, String key, String value) {
        JSONObject property = new JSONObject();
        try {
            property.put(key, value);
        } catch (Exception ignored) {
        }
        track(event, property);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> params) {
        JSONObject property = new JSONObject();
        // A null map still sends the event, with an empty property object.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                try {
                    // An entry that JSONObject rejects, such as one with a null key, is skipped,
                    // and the remaining entries are still added.
                    property.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        track(event, property);
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        trackEvent(context, event, params);
    }

    public static void track(String event, JSONObject property) {
        if (disabled) {
            return;
        }
        AnalyticsManager.getInstance().track(event, property);
    }

    public static void pushPage(String page) {
        synchronized (pages) {
            pages.add(page);
        }
    }

    public static void popPage(String page) {
        synchronized (pages) {
            pages.remove(page);
        }
    }

    public static void trackPageResume(Context context, String page) {
        pushPage(page);
    }

    public static void trackPageEnd(Context context, String page) {
        popPage(page);
    }
}
