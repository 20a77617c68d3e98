/*
 * Video view holder for the detail page. It centres the player at its content width, sizes
 * portrait media to a 3:4 box and starts the item's video on first bind. The constructor registers
 * a lifecycle observer that pauses on pause. On destroy the observer stops playback through the
 * manager saved by bind, then releases the player view. bind always passes detail=true to the
 * parent and only starts a video while the player is still IDLE, so it does not restart a player
 * that has left IDLE.
 */
package co.evterix.feed.ui.vh;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;
import co.evterix.app.bean.ImgText;
import co.evterix.feed.R;
import co.evterix.feed.bean.feed.item.VideoItem;

import app.util.ActivityUtils;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.feed.page.PageHost;
import co.priradex.videoplayer.video_player_manager.manager.VideoPlayerManager;

public class DetailVideoVH extends VideoVH {


    public VideoPlayerManager playerManager;

    public DetailVideoVH(ViewGroup parent, PageHost host) {
        super(parent, host);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mExpendableVideoPlayerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // -1 is RelativeLayout.TRUE, so the player is centred horizontally once its width wraps
        // its content.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);


        itemView.setBackgroundColor(ResourceUtils.getColor(R.color.BackgroundSecondary));
        mExpendableVideoPlayerView.setBackgroundColor(ResourceUtils.getColor(R.color.red_98fe3162));

        LifecycleOwner lifecycleOwner = ActivityUtils.getLifecycleOwner(parent.getContext());
        // The lifecycle owner comes from the parent's context. playerManager stays null until bind
        // has set it, hence the check. The catch prints any exception from stopping or releasing
        // instead of letting it escape the destroy callback.
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner owner) {
                mExpendableVideoPlayerView.pause();
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                try {
                    if (playerManager != null) {
                        playerManager.stopPlayback(mExpendableVideoPlayerView);
                    }
                    mExpendableVideoPlayerView.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Rect calcImageRect(int width, int height) {
        // A zero height would make the scale below infinite, so zero-sized media go to the
        // parent's rule.
        if (width == 0 || height == 0) {
            return super.calcImageRect(width, height);
        }

        if (width > height) {
            //横图次用父类的
            return super.calcImageRect(width, height);
        } else {

            // 竖图用的是3:4的的图片大小进行缩放
            int contentHeight = (int) (screenWidth / 3.0F * 4.0F);

            // Scales the image so its height fills the 3:4 box. With screenWidth 1080 the box is
            // 1440 high: a 600x800 image gets scale 1.8 and width 1080, and a 300x900 image gets
            // scale 1.6 and width 480. Square images (width == height) also take this branch.
            float actualRatal = (float) contentHeight / (float) height;
            int actualW = (int) (width * actualRatal);

            return new Rect(0, 0, actualW, contentHeight);
        }
    }

    @Override
    public void bind(VideoItem item, long itemPosition, ImgText imgText, boolean detail) {
        super.bind(item, itemPosition, imgText, true);

        //上一次的播放状态
        MediaPlayerWrapper.State previousState = mExpendableVideoPlayerView.getCurrentState();
        mExpendableVideoPlayerView.setCover(imgText.getImgurl());

        // IDLE means nothing has been loaded into this player yet. The manager comes from the item
        // and is kept for onDestroy. Any playback it holds on this view is stopped before the
        // item's URL is handed over. Playback starts by itself only on Wi-Fi: a player still
        // INITIALIZED or IDLE is prepared first, and any other state is started directly.
        if (previousState == MediaPlayerWrapper.State.IDLE) {
            playerManager = item.getVideoPlayerManager();
            playerManager.stopPlayback(mExpendableVideoPlayerView);
            playerManager.playNewVideo(null, mExpendableVideoPlayerView, item.getVideoUrl());

            if (NetworkUtils.isWifi(getContext())) {
                //如果上一次是等待刷新的状态，那么我们就播放
                if (mExpendableVideoPlayerView.getCurrentState() == MediaPlayerWrapper.State.INITIALIZED ||
                        mExpendableVideoPlayerView.getCurrentState() == MediaPlayerWrapper.State.IDLE) {
                    mExpendableVideoPlayerView.prepareAndPlay();
                } else {
                    mExpendableVideoPlayerView.start();
                }
            }
        }
    }
}
