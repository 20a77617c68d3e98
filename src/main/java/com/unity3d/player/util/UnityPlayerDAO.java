package com.unity3d.player.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.bean.NodeDB;

import java.util.List;

/**
 * The moments of each feed's track replay, kept on this device as JSON by feed id.
 */
public class UnityPlayerDAO {

    public static final String PREFS_NAME = "unity_player_nodes";

    private static UnityPlayerDAO instance;

    public static synchronized UnityPlayerDAO getInstance() {
        if (instance == null) {
            instance = new UnityPlayerDAO();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(int fid, String nodesJson) {
        prefs().edit().putString(String.valueOf(fid), nodesJson).apply();
    }

    /**
     * The saved moments, or null when none were saved.
     */
    public List<NodeDB> find(int fid) {
        String json = prefs().getString(String.valueOf(fid), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<NodeDB>>() {
        }.getType());
    }
}
