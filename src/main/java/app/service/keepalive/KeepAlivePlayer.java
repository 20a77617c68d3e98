/*
 * Loops a bundled raw audio clip under a partial wake lock. MediaPlayer.create returns the player
 * already prepared, and play() starts it. stop() stops and releases it, then nulls the field, so
 * after that play() does nothing and a new instance is needed. A playback error also calls stop().
 */
package app.service.keepalive;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import co.evterix.app.record.R;

public class KeepAlivePlayer {
    public MediaPlayer mediaPlayer;


    public KeepAlivePlayer(Context context) {
        this.mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.keep_alive_blank);
        if (mediaPlayer != null) {
            // Keeps the CPU awake while the clip plays.
            mediaPlayer.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//准备监听
                @Override
                public void onPrepared(MediaPlayer mp) {//准备完成后start
                    play();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {//缓冲和播放遇到error时监听
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    // Returning false lets MediaPlayer go on to call any completion listener.
                    return false;
                }
            });
        }
    }

    public void play() {
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
