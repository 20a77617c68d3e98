/*
 * Wraps a VideoPlayerView with a cover image, a progress and buffer SeekBar and a more button, and
 * passes each PlayerController call to the inner player. It registers itself as a state listener
 * on that player. Start hides the cover, while stop, completion and error show it again, and
 * play-time and buffering callbacks move the SeekBar's primary and secondary progress. Calls that
 * reset or release the player also restore the cover directly. onMeasure forces a 16:9 height from
 * the width unless the ratio is turned off or landscape expansion applies.
 */
package co.priradex.videoplayer.video_player_manager.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.priradex.videoplayer.video_player_manager.R;

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;
import co.priradex.videoplayer.video_player_manager.ui.VideoPlayerView;
import player.api.PlayerController;

/**
 * A video player with a cover image over it until the video plays, and a controller row with the
 * progress and the expand button. With the normal ratio it keeps 16:9; with landscape expand on it
 * fills the screen in landscape.
 */
public class ExpendableVideoPlayerView extends RelativeLayout implements PlayerController,
        MediaPlayerWrapper.VideoStateListener {

    public interface OnClickMoreListener {
        void onClickMore();
    }

    public VideoPlayerView videoPlayerView;
    public ImageView coverImageView;
    public SeekBar progressBar;
    public ImageView expendButton;
    public View moreButton;
    public OnClickMoreListener onClickMoreListener;
    /**
     * When true and the device is in landscape, onMeasure keeps the parent's height instead of
     * 16:9.
     */
    public boolean landSpaceExpend = true;
    public boolean normalRatio = true;

    public ExpendableVideoPlayerView(Context context) {
        this(context, null);
    }

    public ExpendableVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the findViewById lookups below search it;
        // each id must exist there.
        LayoutInflater.from(context).inflate(R.layout.video_expendable_player_view, this, true);
        videoPlayerView = findViewById(R.id.video_player_view);
        coverImageView = findViewById(R.id.video_cover_image_view);
        progressBar = findViewById(R.id.video_progress);
        expendButton = findViewById(R.id.imageview_expend);
        moreButton = findViewById(R.id.video_more_button);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set.
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore();
                }
            }
        });
        // This view listens to its own player, which is what keeps the cover and the SeekBar in
        // step with playback.
        videoPlayerView.addMediaPlayerListener(this);
    }

    public void setCover(String url) {
        // Shown before loading so the image covers the video surface until playback starts and
        // onVideoStartMainThread hides it.
        coverImageView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(coverImageView);
    }

    /**
     * The "more" button in the controller row, for a video with a page behind it.
     */
    public void showMoreButton(boolean show) {
        moreButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        onClickMoreListener = listener;
    }

    public void setLandSpaceExpend(boolean landSpaceExpend) {
        // No relayout is requested here, so the change applies at the next measure pass.
        this.landSpaceExpend = landSpaceExpend;
    }

    public void setNormalRatio(boolean normalRatio) {
        this.normalRatio = normalRatio;
        // Re-runs onMeasure so the new ratio setting takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The 16:9 height applies only with normalRatio on, and not in landscape with
        // landSpaceExpend on; otherwise the parent's height spec passes through unchanged.
        if (normalRatio && !(landSpaceExpend && landscape)) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division truncates: a width of 1080 gives a height of 1080 * 9 / 16 = 607,
            // as an exact size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.Listener listener) {
        videoPlayerView.addMediaPlayerListener(listener);
    }

    public void removeMediaPlayerListener(MediaPlayerWrapper.Listener listener) {
        videoPlayerView.removeMediaPlayerListener(listener);
    }

    public void prepareAndPlay() {
        videoPlayerView.prepare();
        videoPlayerView.start();
    }

    @Override
    public void setDataSource(String url) {
        videoPlayerView.setDataSource(url);
    }

    @Override
    public String getDataSource() {
        return videoPlayerView.getDataSource();
    }

    @Override
    public void prepare() {
        videoPlayerView.prepare();
    }

    @Override
    public void start() {
        videoPlayerView.start();
    }

    @Override
    public void pause() {
        videoPlayerView.pause();
    }

    @Override
    public void stop() {
        videoPlayerView.stop();
    }

    @Override
    public void reset() {
        videoPlayerView.reset();
        // Beyond the inner reset, the cover and an empty bar are restored here directly rather
        // than through a listener callback.
        coverImageView.setVisibility(VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void release() {
        videoPlayerView.release();
        coverImageView.setVisibility(VISIBLE);
    }

    @Override
    public void resume() {
        videoPlayerView.resume();
    }

    @Override
    public void setMuted(boolean muted) {
        videoPlayerView.setMuted(muted);
    }

    @Override
    public void setListener(MediaPlayerWrapper.Listener listener) {
        videoPlayerView.setListener(listener);
    }

    @Override
    public MediaPlayerWrapper.State getCurrentState() {
        return videoPlayerView.getCurrentState();
    }

    @Override
    public void onVideoPlayTimeChanged(int timeMs) {
        int duration = videoPlayerView.getDuration();
        // Guards the division while the duration is unknown or zero; e.g. max 100, 30000 ms of
        // 120000 ms sets progress 25.
        if (duration > 0) {
            progressBar.setProgress(timeMs * progressBar.getMax() / duration);
        }
    }

    @Override
    public void onVideoStartMainThread() {
        coverImageView.setVisibility(GONE);
    }

    @Override
    public void onVideoStoppedMainThread() {
        coverImageView.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoCompletionMainThread() {
        coverImageView.setVisibility(VISIBLE);
        // Fills the bar to its max at the end, whatever the last play-time update set.
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void onErrorMainThread(int what, int extra) {
        coverImageView.setVisibility(VISIBLE);
    }

    @Override
    public void onVideoSizeChangedMainThread(int width, int height) {
    }

    @Override
    public void onVideoBeforeParepareMainThread() {
    }

    @Override
    public void onVideoPreparedMainThread() {
    }

    @Override
    public void onVideoPauseMainThread() {
    }

    @Override
    public void onBufferingUpdateMainThread(int percent) {
        // Maps the 0-100 buffer percent onto the bar's range: 50 with max 1000 gives a secondary
        // progress of 500.
        progressBar.setSecondaryProgress(percent * progressBar.getMax() / 100);
    }

    @Override
    public void onVideoInfo(MediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onVideoSeekComplete() {
    }
}
