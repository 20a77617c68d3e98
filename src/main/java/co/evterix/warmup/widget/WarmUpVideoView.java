/*
 * Adds extra MediaPlayers kept by integer key to the single-video view; each is prepared from its
 * own URL and started by the shared onPrepared listener. play and pause act on the base player and
 * on every keyed player. mute and unmute act only on the keyed players. Detaching from the window
 * releases and forgets all keyed players.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 跑前激活肌肉训练前设置视频切换播放
 */
public class WarmUpVideoView extends WarmUpVedioBaseView {
    /**
     * 准备好的所有的媒体组件MediaPlayer
     */
    public Map<Integer, MediaPlayer> players = new HashMap<>();

    public WarmUpVideoView(Context context) {
        this(context, null);
    }

    public WarmUpVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmUpVideoView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * A key already in the map reuses its player and resets it for the new URL. A new key creates
     * a player, sets this view as its prepared listener and stores it.
     */
    public void prepareAt(String url, int key) {
        MediaPlayer player = players.get(key);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            players.put(key, player);
        }

        prepareWithPlayer(url, player);
    }

    public void prepareWithPlayer(String url, MediaPlayer player) {
        try {
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // values().remove drops the map entry that holds this player, so a failed load leaves
            // no stale key; the player is released only if it was found.
            if (players.values().remove(player)) {
                player.release();
            }
        }
    }

    @Override
    public void play() {
        super.play();
        for (MediaPlayer player : players.values()) {
            // Calling start on a player that is not yet prepared raises an illegal-state error,
            // which is caught here; the onPrepared listener starts it once ready.
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        // Emptied after release, so later play, pause or volume calls do not touch released
        // players.
        players.clear();
    }

    @Override
    public void pause() {
        super.pause();
        for (MediaPlayer player : players.values()) {
            player.pause();
        }
    }

    public void unmute() {
        for (MediaPlayer player : players.values()) {
            // Volume (1, 1) is full on the left and right channels.
            player.setVolume(1, 1);
        }
    }

    public void mute() {
        for (MediaPlayer player : players.values()) {
            player.setVolume(0, 0);
        }
    }
}
