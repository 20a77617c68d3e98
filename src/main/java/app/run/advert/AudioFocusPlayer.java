/*
 * Plays race live-commentary voice clips through one shared MediaPlayer while holding transient,
 * duckable audio focus. playVoice requests focus, reuses or creates the player, and starts the
 * clip once asynchronous preparation ends. Focus is released when a clip completes, on a player
 * error, on a setup exception, or when voice is off. setPaused mutes or restores the volume of the
 * clip that is playing instead of pausing it. stop releases the player, so the next playVoice call
 * builds a new one.
 */
package app.run.advert;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import co.evterix.middleware.bean.TrackVoice;

import com.alibaba.fastjson.JSON;

import app.running.service.RunRecordManager;
import app.running.service.RunningManager;
import app.running.service.support.DebugLogger;
import app.provider.task.PlaybackController;

public class AudioFocusPlayer implements AudioManager.OnAudioFocusChangeListener, PlaybackController {

    /**
     * voiceDisabled is copied once at construction from RunningManager.isVoicePlaying, and only if
     * a RunningManager instance already exists.
     */
    public AudioManager audioManager;
    public Context context;
    public boolean voiceDisabled = false;
    public MediaPlayer mediaPlayer;
    public static AudioFocusPlayer instance;

    public AudioFocusPlayer(Context context) {
        this.context = context;
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (RunningManager.instance != null) {
                voiceDisabled = RunningManager.getInstance(this.context).isVoicePlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy singleton. The Context given on the first call is the one kept for all
     * later calls.
     */
    public static AudioFocusPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusPlayer.class) {
                if (instance == null) {
                    instance = new AudioFocusPlayer(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setPaused(boolean isPaused) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // Volume 0 silences the clip while it keeps running, and 1 restores full
                    // volume. Nothing happens if no clip is playing.
                    float left = isPaused ? 0 : 1;
                    float right = isPaused ? 0 : 1;
                    mediaPlayer.setVolume(left, right);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Releasing the player and clearing the field makes playVoice create a fresh player
            // next time.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * 播放赛事实况语音
     */
    public void playVoice(TrackVoice trackVoice) {

        DebugLogger.log("播放赛事实况语音", JSON.toJSONString(trackVoice));

        // Transient focus with ducking asks other audio to lower its volume for the length of the
        // clip rather than stop.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        //AUDIOFOCUS_REQUEST_FAILED失败，AUDIOFOCUS_REQUEST_GRANTED成功
        if (AudioManager.AUDIOFOCUS_REQUEST_FAILED == result) {
            return;
        }

        if (!voiceDisabled && RunRecordManager.getInstance(context).getInfo().isVoiceEnable()) {

            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    // reset returns the reused player to its idle state, which setDataSource
                    // requires.
                    mediaPlayer.reset();
                }

                // The clip is resolved as a raw resource of the co.evterix.app package by its
                // numeric voice id.
                mediaPlayer.setDataSource(context, Uri.parse("android.resource://co.evterix.app/" + trackVoice.getVoiceId()));

                // prepareAsync does not block, so playback starts from this callback once the clip
                // is ready.
                mediaPlayer.setOnPreparedListener(mp -> mp.start());

                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    String msg = "语音播放出错 onError = " + what;
                    audioManager.abandonAudioFocus(this);
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error.
                    return false;
                });

                mediaPlayer.setOnCompletionListener(mp -> {
                    audioManager.abandonAudioFocus(this);
                });

                mediaPlayer.prepareAsync();
                // The voice is marked as played once preparation has been queued, before playback
                // has actually started.
                trackVoice.setPlay(true);
            } catch (Exception e) {
                e.printStackTrace();
                audioManager.abandonAudioFocus(this);
            }

        } else {
            boolean disabled = voiceDisabled;
            audioManager.abandonAudioFocus(this);
        }
    }
}
