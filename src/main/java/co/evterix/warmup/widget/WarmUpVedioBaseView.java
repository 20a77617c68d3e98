/*
 * TextureView that plays one looping video into its surface through a single MediaPlayer and
 * starts playback once the player is prepared. A URL may arrive before or after the surface. If
 * the surface exists, setVideoPath prepares at once; otherwise the URL is stored and
 * onSurfaceTextureAvailable prepares it when the surface appears. Destroying the surface stops,
 * releases and nulls the player, so the next prepareVideo creates a new one. play and pause act
 * only on an existing player, and player errors are caught rather than thrown.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import co.evterix.app.util.RxJavaPluginUtils;

public class WarmUpVedioBaseView extends TextureView implements
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener{
    public static final String TAG = WarmUpVedioBaseView.class.getSimpleName();

    public Surface surface;
    public MediaPlayer mediaPlayer;
    /**
     * Empty means no video yet; onSurfaceTextureAvailable prepares only when this is non-empty.
     */
    public String videoUrl = "";

    public WarmUpVedioBaseView(Context context) {
        this(context, null);
    }

    public WarmUpVedioBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmUpVedioBaseView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        setSurfaceTextureListener(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    public void setVideoPath(String videoUrl) {
        try {
            this.videoUrl = videoUrl;
            if (surface != null) {
                prepareVideo(this.videoUrl, surface);
            } else {
                // Without a surface, an existing player is still reset and prepared with the new
                // URL. With neither a surface nor a player, only the URL is stored.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    public void play() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    /**
     * Reuses the player if one exists. reset returns it to the idle state, so setDataSource is
     * legal whatever state it was in. prepareAsync returns at once, and onPrepared starts playback
     * when loading finishes.
     */
    public final void prepareVideo(String videoPath, Surface surface) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    public void pause(){
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts whichever player finished preparing; WarmUpVideoView registers this listener for
        // its keyed players too.
        mp.start();
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the texture in a new Surface each time it becomes available, because
        // onSurfaceTextureDestroyed drops the old one.
        surface = new Surface(surfaceTexture);
        if (!TextUtils.isEmpty(videoUrl)) {
            prepareVideo(videoUrl, surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        String s = "Q_M:" + width + "----" + height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle; catching it lets
                // release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                RxJavaPluginUtils.b(e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
