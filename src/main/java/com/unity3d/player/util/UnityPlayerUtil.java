/*
 * Sends commands to the Unity map scene and parses track strings. Every command goes through send,
 * which targets the MapManager object by method name with one string argument. Numbers are sent as
 * their decimal text, and emoji data as Gson JSON. The remaining helpers turn a pause list into
 * its start indexes, count the points in a dash-joined track string and find the current process
 * name.
 */
package com.unity3d.player.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.bean.EmojiInfo;

import org.json.JSONArray;

import java.util.List;

/**
 * The messages the avatar screen sends to the map scene, and helpers for the track strings.
 */
public class UnityPlayerUtil {

    /**
     * The scene object that takes the map messages.
     */
    public static final String MAP_OBJECT = "MapManager";

    /**
     * One shared Gson instance serves every JSON conversion in this class.
     */
    public static final Gson GSON = new Gson();

    private static void send(String method, String message) {
        // A null message becomes an empty string, so the scene always receives a string argument.
        UnityPlayer.UnitySendMessage(MAP_OBJECT, method, message == null ? "" : message);
    }

    public static void initMap(String playPointJson) {
        send("initMap", playPointJson);
    }

    public static void initVirtualMap(String playPointJson) {
        send("initVirtualMap", playPointJson);
    }

    public static void setScaleSensitivity(int sensitivity) {
        send("setScaleSensitivity", String.valueOf(sensitivity));
    }

    public static void moveSelectorTo(int waypointIndex) {
        send("moveSelectorTo", String.valueOf(waypointIndex));
    }

    public static void startPlay() {
        send("startPlay", "");
    }

    public static void pausePlay() {
        send("pausePlay", "");
    }

    public static void resumePlay() {
        send("resumePlay", "");
    }

    public static void stopPaly() {
        send("stopPlay", "");
    }

    public static void recoverCamera() {
        send("recoverCamera", "");
    }

    public static void updateSpeed(float speed) {
        send("updateSpeed", String.valueOf(speed));
    }

    /**
     * A moment marker at the waypoint in the emoji's index.
     */
    public static void addPeriodNode(EmojiInfo emojiInfo) {
        send("addPeriodNode", GSON.toJson(emojiInfo));
    }

    public static void editPeriodNodeWithWaypointIndex(EmojiInfo emojiInfo) {
        send("editPeriodNodeWithWaypointIndex", GSON.toJson(emojiInfo));
    }

    public static void removePeriodNodeByWaypointIndex(int waypointIndex) {
        send("removePeriodNodeByWaypointIndex", String.valueOf(waypointIndex));
    }

    /**
     * The start of each pause, [[start,end],...] becoming "[start,...]"; "[]" when unreadable.
     */
    public static String getPauseIndex(String pause) {
        // Results are collected separately, so a failure partway through returns "[]" rather than
        // a partial list.
        JSONArray indexes = new JSONArray();
        try {
            JSONArray array = new JSONArray(pause);
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.optJSONArray(i);
                // Entries that are not arrays, or are empty, are skipped; for example
                // [[3,7],5,[],[12,20]] gives [3,12].
                if (item != null && item.length() > 0) {
                    indexes.put(item.getInt(0));
                }
            }
        } catch (Exception e) {
            // Covers malformed text and a pair whose first element is not a number.
            return "[]";
        }
        return indexes.toString();
    }

    /**
     * Points in a track content "[lat,lon]-[lat,lon]-...".
     */
    public static int getSize(String content) {
        if (content == null || content.trim().isEmpty()) {
            return 0;
        }
        // Counts the "-[" separators plus one, so "[1,2]-[3,4]-[5,6]" gives 3. A minus sign inside
        // a coordinate, as in "[1,2]-[-3,4]", is not followed by '[', so that string still gives
        // 2.
        return content.split("-\\[").length;
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; that case falls through to the package name.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // This is the fallback when no entry matches; the package name is also Android's default
        // name for an app's main process.
        return context.getPackageName();
    }
}
