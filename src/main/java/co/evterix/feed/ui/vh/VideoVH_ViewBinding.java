/*
 * Binds a video feed row's views into the holder's fields and routes taps on the row's video area
 * to the holder. The constructor looks up each required child of source by id, casts it to the
 * field's type and stores it on target, then attaches a click listener to the video_view child.
 * unbind reverses this: it drops the target reference, nulls every field it set and detaches the
 * listener, so callers must bind once and unbind once.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.priradex.videoplayer.video_player_manager.ui.VideoPlayerView;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.feed.R;

public class VideoVH_ViewBinding implements Unbinder {
    public co.evterix.feed.ui.vh.VideoVH target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    public View videoView;

    @UiThread
    public VideoVH_ViewBinding(final co.evterix.feed.ui.vh.VideoVH target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time, with the quoted field name in its message,
        // when the id is absent from source or the view has the wrong type.
        target.mExpendableVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.expendableVideoPlayerView, "field 'mExpendableVideoPlayerView'", ExpendableVideoPlayerView.class);
        target.iv_gif_feed_video = Utils.findRequiredViewAsType(source, R.id.iv_gif_feed_video, "field 'iv_gif_feed_video'", ImageView.class);
        target.iv_gif_play = Utils.findRequiredViewAsType(source, R.id.iv_gif_play, "field 'iv_gif_play'", ImageView.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.video_play_video_layout, "field 'containerView'", RelativeLayout.class);
        target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'videoPlayerView'", VideoPlayerView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.video_cover_image_view, "field 'mCoverView'", ImageView.class);
        target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", SeekBar.class);
        target.imageviewplay = Utils.findRequiredViewAsType(source, R.id.imageviewplay, "field 'imageviewplay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.video_view, "method 'onItemView'");
        videoView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls onItemView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemView(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        co.evterix.feed.ui.vh.VideoVH target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpendableVideoPlayerView = null;
        target.iv_gif_feed_video = null;
        target.iv_gif_play = null;
        target.containerView = null;
        target.videoPlayerView = null;
        target.mCoverView = null;
        target.video_progress = null;
        target.imageviewplay = null;

        // Removing the listener lets the anonymous click handler, which captures target, be
        // released along with the view.
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
