// Stand-in for the Ximalaya open SDK's player. It plays the tracks of its play list through the
// platform MediaPlayer from the track's local file (the first of its play urls that is a file on this
// device); a track with no local file is reported to the listeners as an error, nothing is fetched
// from anywhere. State changes and progress (every second while playing) reach the listeners on the
// main thread; no adverts are played.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one shared player that holds a copied play list, the index of the current track and one
 * MediaPlayer at a time. Every switch goes through play(int): it releases the old player, reports
 * onSoundSwitch, finds the local file, prepares it asynchronously and starts once prepared.
 * Callbacks from a player that is no longer current are dropped. When a track completes, the next
 * one plays, and playback stops at the end of the list. release() drops the instance and its
 * listeners, so getInstance afterwards builds a new, empty player.
 */
public class XmPlayerManager {

    private static final int ERROR_NO_LOCAL_FILE = 612;

    private static XmPlayerManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> playerListeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private int index = -1;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playing;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (playing && player != null) {
                for (IXmPlayerStatusListener listener : playerListeners) {
                    listener.onPlayProgress(getPlayCurrPositon(), getDuration());
                }
                main.postDelayed(this, 1000);
            }
        }
    };

    private XmPlayerManager() {
    }

    /**
     * The context is ignored here, while the SDK's player uses it to reach its playing service.
     */
    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.resetPlayer();
            instance.playerListeners.clear();
            instance.adsListeners.clear();
            instance = null;
        }
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        playerListeners.remove(listener);
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (listener != null && !adsListeners.contains(listener)) {
            adsListeners.add(listener);
        }
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.remove(listener);
    }

    public List<Track> getPlayList() {
        return new ArrayList<>(playList);
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds into the current track. */
    public int getPlayCurrPositon() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** The current track's length in milliseconds. */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void playList(List<Track> tracks, int startIndex) {
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        play(startIndex);
    }

    public void play() {
        if (player != null && prepared && !playing) {
            player.start();
            started();
        } else if (player == null && !playList.isEmpty()) {
            play(Math.max(0, index));
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            main.removeCallbacks(progress);
            for (IXmPlayerStatusListener listener : playerListeners) {
                listener.onPlayPause();
            }
        }
    }

    public void playNext() {
        if (index + 1 < playList.size()) {
            play(index + 1);
        }
    }

    public void playPre() {
        if (index - 1 >= 0) {
            play(index - 1);
        }
    }

    public void seekToByPercent(float percent) {
        if (player != null && prepared) {
            // The fraction is clamped to 0..1 before scaling. For example, with a 200000 ms track,
            // 0.25 seeks to 50000 ms and 1.5 seeks to the end.
            player.seekTo((int) (player.getDuration() * Math.max(0f, Math.min(1f, percent))));
        }
    }

    public void resetPlayList() {
        playList.clear();
        index = -1;
    }

    public void resetPlayer() {
        stopPlayer();
    }

    private void play(int newIndex) {
        if (newIndex < 0 || newIndex >= playList.size()) {
            return;
        }
        PlayableModel last = getCurrSound();
        stopPlayer();
        index = newIndex;
        for (IXmPlayerStatusListener listener : playerListeners) {
            listener.onSoundSwitch(last, getCurrSound());
        }
        File file = localFile(playList.get(index));
        if (file == null) {
            error(new XmPlayerException(ERROR_NO_LOCAL_FILE, 0, "no local file for track " + playList.get(index).getDataId()));
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                prepared = true;
                for (IXmPlayerStatusListener listener : playerListeners) {
                    listener.onSoundPrepared();
                }
                mp.start();
                started();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                playing = false;
                main.removeCallbacks(progress);
                for (IXmPlayerStatusListener listener : playerListeners) {
                    listener.onSoundPlayComplete();
                }
                playNext();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    stopPlayer();
                    error(new XmPlayerException(what, extra, "media player error"));
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopPlayer();
            error(new XmPlayerException(ERROR_NO_LOCAL_FILE, 0, String.valueOf(e.getMessage())));
        }
    }

    private static File localFile(Track track) {
        // The first url found is used, in this order of preference. A "file:" url is reduced to
        // its path, and any other url counts only if it is already an absolute path to an existing
        // file.
        String[] urls = {track.getPlayUrl64(), track.getPlayUrl32(), track.getPlayUrl64M4a(), track.getPlayUrl24M4a()};
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
            if (path != null && path.startsWith("/") && new File(path).isFile()) {
                return new File(path);
            }
        }
        return null;
    }

    private void started() {
        playing = true;
        for (IXmPlayerStatusListener listener : playerListeners) {
            listener.onPlayStart();
        }
        main.removeCallbacks(progress);
        main.post(progress);
    }

    private void stopPlayer() {
        main.removeCallbacks(progress);
        boolean wasActive = player != null;
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
        if (wasActive) {
            for (IXmPlayerStatusListener listener : playerListeners) {
                listener.onPlayStop();
            }
        }
    }

    private void error(XmPlayerException exception) {
        for (IXmPlayerStatusListener listener : playerListeners) {
            listener.onError(exception);
        }
    }
}
