/*
 * Plays a local video file muted in a VideoView and remembers where playback stopped, so the next
 * play can resume there. position holds the last saved time, and -1 marks an ended or stopped
 * video. The prepared listener reads it to seek or reset to 0, and the completion listener sets it
 * back to -1.
 */
package app.advert.video;

import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;

public class VideoPlayerHelper {
    public VideoView videoView;
    public int duration;
    public int position;

    /**
     * Throws NullPointerException for a null view, because every other method uses the view
     * without checking it.
     */
    public VideoPlayerHelper(VideoView videoView) {
        this.videoView = videoView;

        if (videoView == null) {
            throw new NullPointerException("VideoView == null");
        }
    }

    public void stop() {
        savePositionAndStop();

        // Replaces the position just saved, so the next play starts from the beginning instead of
        // resuming.
        position = -1;

        System.out.println("stop()");
    }

    /**
     * Keeps the current position, so the next play seeks back to it once the video is prepared.
     */
    public final void savePositionAndStop() {
        position = videoView.getCurrentPosition();

        videoView.stopPlayback();
    }

    public void play(File file) {
        // A null or missing file is ignored silently, and the existing listeners are left in
        // place.
        if (file != null && file.exists()) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(0, 0);

                    if (position > 0) {
                        // 记录历史播放位置
                        videoView.seekTo(position);
                    } else if (position == -1) {
                        // 已经停止
                        position = 0;
                    }

                    duration = videoView.getDuration();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    position = -1;
                    videoView.stopPlayback();
                }
            });

            videoView.setVideoPath(file.getPath());
            videoView.start();
        }
    }


}
