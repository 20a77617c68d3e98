/*
 * Drives an Android MediaPlayer through a state machine mirrored in state, so each call acts on
 * the player only in states where that call is allowed and otherwise does nothing or defers. The
 * usual order is setDataSource, prepare, then start. Calling start in INITIALIZED or STOPPED
 * prepares first and sets startWhenPrepared, so onPrepared starts playback once prepareAsync
 * finishes. The MediaPlayer callbacks registered in the constructor update state and forward each
 * event to every registered listener. While STARTED, playTimeTask reposts itself each interval to
 * report the position.
 */
package co.priradex.videoplayer.video_player_manager.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A MediaPlayer with its state kept in State and its events passed to listeners on the main
 * thread; while playing, VideoStateListeners get the play time every second.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Period of the play-time reports, so ten seconds of playback give about ten
     * onVideoPlayTimeChanged calls.
     */
    public static final int PLAY_TIME_INTERVAL_MS = 1000;

    /**
     * Mirrors the MediaPlayer state diagram; it changes only in this class's methods and
     * callbacks.
     */
    public enum State {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        END,
        ERROR
    }

    /**
     * Player events, called on the main thread.
     */
    public interface Listener {
        void onVideoSizeChangedMainThread(int width, int height);

        /**
         * Sent by prepare just before prepareAsync, and only when prepare goes ahead.
         */
        void onVideoBeforeParepareMainThread();

        void onVideoPreparedMainThread();

        void onVideoStartMainThread();

        void onVideoPauseMainThread();

        void onVideoStoppedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        /**
         * Receives the raw player; onInfo returns false whatever the listeners do.
         */
        void onVideoInfo(MediaPlayer mp, int what, int extra);

        void onVideoSeekComplete();
    }

    /**
     * Player events and the play time.
     */
    public interface VideoStateListener extends Listener {
        void onVideoPlayTimeChanged(int timeMs);
    }

    public interface PlayerListener extends VideoStateListener {
    }

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback without breaking
     * the loops that deliver events.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public State state = State.IDLE;
    public String dataSource;
    /**
     * Marks a start asked for before preparation finished. onPrepared acts on it; a successful
     * start, pause, stop, reset, release and errors all clear it.
     */
    public boolean startWhenPrepared = false;

    public final Runnable playTimeTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain: once state leaves STARTED through pause, stop, completion or error,
            // the task returns without reposting.
            if (state != State.STARTED) {
                return;
            }
            int time = mediaPlayer.getCurrentPosition();
            for (Listener listener : listeners) {
                if (listener instanceof VideoStateListener) {
                    ((VideoStateListener) listener).onVideoPlayTimeChanged(time);
                }
            }
            // Reposts itself. Together with removeCallbacks in start, this keeps a single chain
            // running.
            mainHandler.postDelayed(this, PLAY_TIME_INTERVAL_MS);
        }
    };

    /**
     * Routes all seven MediaPlayer callbacks here. These callbacks are what keep state in step
     * with the player.
     */
    public MediaPlayerWrapper() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    public void addListener(Listener listener) {
        // Ignores null and duplicates, so a listener added twice still gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public State getCurrentState() {
        return state;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Returns 0 in states where MediaPlayer.getDuration is not valid. For example, during
     * PREPARING it gives 0, and after onPrepared it gives the real length in ms.
     */
    public int getDuration() {
        return state == State.IDLE || state == State.INITIALIZED || state == State.PREPARING
                || state == State.END || state == State.ERROR ? 0 : mediaPlayer.getDuration();
    }

    public void setSurface(Surface surface) {
        // After release the MediaPlayer must not be touched, so END skips the call.
        if (state != State.END) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setDataSource(String url) {
        // A new source needs a reset first. For example, a PAUSED wrapper drops to IDLE, clears
        // dataSource, then takes the new url.
        if (state != State.IDLE) {
            reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            dataSource = url;
            state = State.INITIALIZED;
        } catch (IOException | RuntimeException e) {
            // A failure is reported like a player error: state becomes ERROR and listeners get
            // MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO, while dataSource is left unchanged.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void prepare() {
        // prepareAsync is allowed only from INITIALIZED or STOPPED. Any other state returns
        // silently, so a second prepare sends no second before-prepare event.
        if (state != State.INITIALIZED && state != State.STOPPED) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onVideoBeforeParepareMainThread();
        }
        state = State.PREPARING;
        // Asynchronous: the result arrives later in onPrepared or onError.
        mediaPlayer.prepareAsync();
    }

    public void start() {
        switch (state) {
            case PREPARED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
                mediaPlayer.start();
                state = State.STARTED;
                startWhenPrepared = false;
                for (Listener listener : listeners) {
                    listener.onVideoStartMainThread();
                }
                // Removing before posting keeps one reporting chain when start runs repeatedly,
                // for example on resume after a pause, instead of two that both fire each second.
                mainHandler.removeCallbacks(playTimeTask);
                mainHandler.post(playTimeTask);
                break;
            // Not prepared yet. prepare runs and the flag makes onPrepared call start again, which
            // then lands in PREPARED.
            case INITIALIZED:
            case STOPPED:
                startWhenPrepared = true;
                prepare();
                break;
            // Already preparing, so only the flag is needed.
            case PREPARING:
                startWhenPrepared = true;
                break;
            // IDLE, STARTED, END and ERROR do nothing. In particular, a second start while playing
            // sends no duplicate start event.
            default:
                break;
        }
    }

    public void pause() {
        // Clearing the flag means a pause during PREPARING keeps the video from starting once it
        // is prepared.
        startWhenPrepared = false;
        if (state == State.STARTED) {
            mediaPlayer.pause();
            state = State.PAUSED;
            for (Listener listener : listeners) {
                listener.onVideoPauseMainThread();
            }
        }
    }

    public void stop() {
        startWhenPrepared = false;
        // Only these states allow MediaPlayer.stop. From PREPARING only the flag is cleared, so
        // preparation still ends in PREPARED without playing.
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED
                || state == State.PLAYBACK_COMPLETED) {
            mediaPlayer.stop();
            state = State.STOPPED;
            for (Listener listener : listeners) {
                listener.onVideoStoppedMainThread();
            }
        }
    }

    public void reset() {
        startWhenPrepared = false;
        // Besides release, this is the way out of ERROR: it returns to IDLE so a new source can be
        // set.
        if (state != State.END) {
            mediaPlayer.reset();
            state = State.IDLE;
            dataSource = null;
        }
    }

    public void release() {
        startWhenPrepared = false;
        // Drops any pending play-time report before the player goes away.
        mainHandler.removeCallbacks(playTimeTask);
        // Releases once; a second call leaves the ended player alone.
        if (state != State.END) {
            mediaPlayer.release();
            state = State.END;
        }
    }

    public void setMuted(boolean muted) {
        if (state != State.END) {
            // Muting sets both channels to 0; unmuting sets both to full volume 1.
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = State.PREPARED;
        for (Listener listener : listeners) {
            listener.onVideoPreparedMainThread();
        }
        // Carries out a start that start or prepare deferred while preparing.
        if (startWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The play-time task sees this state on its next run and stops. start from here plays the
        // clip again.
        state = State.PLAYBACK_COMPLETED;
        for (Listener listener : listeners) {
            listener.onVideoCompletionMainThread();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Also reached from a setDataSource failure, not only from the player.
        state = State.ERROR;
        startWhenPrepared = false;
        for (Listener listener : listeners) {
            listener.onErrorMainThread(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (Listener listener : listeners) {
            listener.onBufferingUpdateMainThread(percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChangedMainThread(width, height);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (Listener listener : listeners) {
            listener.onVideoInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        for (Listener listener : listeners) {
            listener.onVideoSeekComplete();
        }
    }
}
