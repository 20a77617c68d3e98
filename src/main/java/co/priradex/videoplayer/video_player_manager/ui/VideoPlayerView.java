/*
 * Plays video on a TextureView by forwarding PlayerController calls to a MediaPlayerWrapper that
 * getMediaPlayer creates lazily and creates again after release. The surface, the listener from
 * setListener and those from addMediaPlayerListener are kept here, so each new wrapper is given
 * them again. The texture callbacks create the Surface when the view's texture becomes available,
 * and detach and release it when the texture is destroyed.
 */
package co.priradex.videoplayer.video_player_manager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import player.api.PlayerController;

/**
 * The surface a video plays on, with its MediaPlayerWrapper.
 */
public class VideoPlayerView extends TextureView implements PlayerController, TextureView.SurfaceTextureListener {

    public MediaPlayerWrapper mediaPlayer;
    public Surface surface;
    public MediaPlayerWrapper.Listener listener;
    /**
     * Listeners replayed, in the order added, onto every wrapper created later.
     */
    private final List<MediaPlayerWrapper.Listener> mediaPlayerListeners = new ArrayList<>();

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * The wrapper, made again after release.
     */
    public MediaPlayerWrapper getMediaPlayer() {
        // A released wrapper is dropped, so any call after release() runs on a fresh player in
        // IDLE.
        if (mediaPlayer == null || mediaPlayer.getCurrentState() == MediaPlayerWrapper.State.END) {
            mediaPlayer = new MediaPlayerWrapper();
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (listener != null) {
                mediaPlayer.addListener(listener);
            }
            for (MediaPlayerWrapper.Listener l : mediaPlayerListeners) {
                mediaPlayer.addListener(l);
            }
        }
        return mediaPlayer;
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.Listener listener) {
        getMediaPlayer().addListener(listener);
        // Added to the current wrapper now and kept so later wrappers get it too.
        if (!mediaPlayerListeners.contains(listener)) {
            mediaPlayerListeners.add(listener);
        }
    }

    public void removeMediaPlayerListener(MediaPlayerWrapper.Listener listener) {
        mediaPlayerListeners.remove(listener);
        getMediaPlayer().removeListener(listener);
    }

    @Override
    public void setListener(MediaPlayerWrapper.Listener listener) {
        // Only the current wrapper loses the old listener; later wrappers get just the new one. A
        // null listener is ignored by addListener.
        if (this.listener != null) {
            getMediaPlayer().removeListener(this.listener);
        }
        this.listener = listener;
        getMediaPlayer().addListener(listener);
    }

    @Override
    public void setDataSource(String url) {
        getMediaPlayer().setDataSource(url);
    }

    @Override
    public String getDataSource() {
        // Reads without creating a wrapper.
        return mediaPlayer == null ? null : mediaPlayer.getDataSource();
    }

    @Override
    public void prepare() {
        getMediaPlayer().prepare();
    }

    @Override
    public void start() {
        getMediaPlayer().start();
    }

    @Override
    public void pause() {
        getMediaPlayer().pause();
    }

    @Override
    public void stop() {
        getMediaPlayer().stop();
    }

    @Override
    public void reset() {
        getMediaPlayer().reset();
    }

    @Override
    public void release() {
        // Creates no wrapper. The next forwarding call builds a new one because this one is in
        // END.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void resume() {
        // Same as start: from PAUSED playback continues, and from STOPPED it prepares first and
        // then plays.
        getMediaPlayer().start();
    }

    @Override
    public void setMuted(boolean muted) {
        getMediaPlayer().setMuted(muted);
    }

    @Override
    public MediaPlayerWrapper.State getCurrentState() {
        // Reports IDLE before any wrapper exists.
        return mediaPlayer == null ? MediaPlayerWrapper.State.IDLE : mediaPlayer.getCurrentState();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is made each time the texture appears. A wrapper created later receives it
        // in getMediaPlayer.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the player before the surface is released, so it no longer draws to a released
        // surface.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
