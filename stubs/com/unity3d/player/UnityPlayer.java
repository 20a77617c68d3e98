// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player, from the engine): a plain view
// that renders nothing. The app's messages (UnitySendMessage) are handed back as the calls the
// scene would make to the current activity: loading a map answers unityMapDidFinishLoad, playing
// answers unityMapPlayingIndex with the last waypoint and unityMapDidFinishPlaying, stopping answers
// unityMapDidStopPlayingManually.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class UnityPlayer extends FrameLayout {

    public static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    /**
     * Waypoint count of the map last loaded, for the playing-index answer.
     */
    public static int waypointCount;

    public final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, gameObject + "." + method + "(" + message + ")");
        switch (method) {
            case "initMap":
            case "initVirtualMap":
                waypointCount = countWaypoints(message);
                callActivity("unityMapDidFinishLoad");
                break;
            case "startPlay":
                if (waypointCount > 0) {
                    callActivity("unityMapPlayingIndex", String.valueOf(waypointCount - 1));
                }
                callActivity("unityMapDidFinishPlaying");
                break;
            case "stopPlay":
                callActivity("unityMapDidStopPlayingManually");
                break;
            default:
                break;
        }
    }

    /**
     * Points in the message's "waypoints" value: "[a,b]-[c,d]" or a JSON array of pairs.
     */
    private static int countWaypoints(String message) {
        String waypoints;
        try {
            waypoints = new JSONObject(message).optString("waypoints", "");
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i + 1 < waypoints.length(); i++) {
            char next = waypoints.charAt(i + 1);
            if (waypoints.charAt(i) == '[' && (Character.isDigit(next) || next == '-')) {
                count++;
            }
        }
        return count;
    }

    private static void callActivity(String name, Object... args) {
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].getClass();
            }
            Method method = activity.getClass().getMethod(name, types);
            method.invoke(activity, args);
        } catch (Exception e) {
            Log.w(TAG, "no " + name + " on " + activity, e);
        }
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerUnloaded();
        }
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
