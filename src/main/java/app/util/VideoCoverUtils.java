/*
 * Sets a video player view's cover image from a URL by passing it to setCover.
 */
package app.util;

import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;

public class VideoCoverUtils {

    public static void setVideoCover(ExpendableVideoPlayerView viewCover, String videoCoverUrl) {
        viewCover.setCover(videoCoverUrl);
    }
}
