// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the one MediaPlayer shared by all player
// views, the player view that uses it, and the full-screen window.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    MediaPlayer mediaPlayer;
    GSYBaseVideoPlayer listener;
    GSYBaseVideoPlayer fullWindowPlayer;
    private boolean needMute;
    private boolean pausedByLifecycle;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** A fresh MediaPlayer for player; the previous one (and its view) is released. */
    public MediaPlayer prepare(GSYBaseVideoPlayer player) {
        releaseMediaPlayer();
        listener = player;
        // This stub plays through the platform MediaPlayer, set up on the caller's thread, whereas
        // the library uses its own player (IjkPlayer by default) and prepares it on a handler
        // thread.
        mediaPlayer = new MediaPlayer();
        applyMute();
        return mediaPlayer;
    }

    public GSYBaseVideoPlayer getListener() {
        return listener;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The MediaPlayer goes on in another view (into or out of the full-screen window). */
    public void moveTo(GSYBaseVideoPlayer player) {
        listener = player;
        player.attachSurface();
    }

    public void setFullWindowPlayer(GSYBaseVideoPlayer player) {
        fullWindowPlayer = player;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && listener != null
                && listener.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING && mediaPlayer.isPlaying();
    }

    public void start() {
        if (mediaPlayer != null && listener != null) {
            listener.onVideoResume();
        }
    }

    public void pause() {
        if (mediaPlayer != null && listener != null) {
            listener.onVideoPause();
        }
    }

    void releaseMediaPlayer() {
        if (listener != null) {
            listener.onCompletionRelease();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        listener = null;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.fullWindowPlayer != null) {
            manager.fullWindowPlayer.clearFullscreen();
        }
        manager.releaseMediaPlayer();
    }

    public static void onPause() {
        GSYVideoManager manager = instance();
        if (manager.isPlaying()) {
            manager.pausedByLifecycle = true;
            manager.pause();
        }
    }

    public static void onResume() {
        GSYVideoManager manager = instance();
        if (manager.pausedByLifecycle) {
            manager.pausedByLifecycle = false;
            manager.start();
        }
    }

    /** Leaves the full-screen window if one is open; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoManager manager = instance();
        if (manager.fullWindowPlayer != null) {
            manager.fullWindowPlayer.clearFullscreen();
            return true;
        }
        return false;
    }
}
