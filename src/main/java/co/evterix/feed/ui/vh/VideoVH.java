package co.evterix.feed.ui.vh;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.priradex.videoplayer.video_player_manager.ui.VideoPlayerView;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.bean.ImgText;
import co.evterix.feed.R;
import co.evterix.feed.bean.feed.item.VideoItem;

import com.torvador.TorvaDor;

import app.feed.page.PageHost;
import app.util.ImageLoader;
import app.util.ScreenUtils;

/**
 * A video feed in the list: the player sized to the cover's proportions, a gif cover with its play
 * mark when the cover is a gif, and the feed detail on a tap.
 */
public class VideoVH extends IVH {
    @BindView(R.id.expendableVideoPlayerView)
    public ExpendableVideoPlayerView mExpendableVideoPlayerView;
    @BindView(R.id.iv_gif_feed_video)
    public ImageView iv_gif_feed_video;
    @BindView(R.id.iv_gif_play)
    public ImageView iv_gif_play;
    @BindView(R.id.video_play_video_layout)
    public RelativeLayout containerView;
    @BindView(R.id.video_player_view)
    public VideoPlayerView videoPlayerView;
    @BindView(R.id.video_cover_image_view)
    public ImageView mCoverView;
    @BindView(R.id.video_progress)
    public SeekBar video_progress;
    @BindView(R.id.imageviewplay)
    public ImageView imageviewplay;

    public int screenWidth;
    public long fid;

    public VideoVH(ViewGroup parent, PageHost host) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_video, parent, false), host);
        ButterKnife.bind(this, itemView);
        itemView.setTag(this);
        screenWidth = ScreenUtils.getScreenWidth(parent.getContext());
    }

    /**
     * The player's size for a cover of width x height: the full screen width less 16dp each side,
     * the height kept in proportion; a square when the size is unknown.
     */
    public Rect calcImageRect(int width, int height) {
        int contentWidth = screenWidth - dpToPx(32);
        if (width == 0 || height == 0) {
            return new Rect(0, 0, contentWidth, contentWidth);
        }
        int contentHeight = (int) (contentWidth * (height / (float) width));
        return new Rect(0, 0, contentWidth, contentHeight);
    }

    /**
     * itemPosition is the feed id the holder opens; detail is true on the feed detail page.
     */
    public void bind(VideoItem item, long itemPosition, ImgText imgText, boolean detail) {
        this.fid = itemPosition;
        Rect rect = calcImageRect(imgText.imgwidth, imgText.imgheight);
        ViewGroup.LayoutParams params = mExpendableVideoPlayerView.getLayoutParams();
        params.width = rect.width();
        params.height = rect.height();
        mExpendableVideoPlayerView.setLayoutParams(params);

        String videoImage = imgText.getVideoImage();
        boolean gif = !TextUtils.isEmpty(videoImage) && videoImage.endsWith(".gif");
        iv_gif_feed_video.setVisibility(gif ? View.VISIBLE : View.GONE);
        iv_gif_play.setVisibility(gif && !detail ? View.VISIBLE : View.GONE);
        if (gif) {
            ImageLoader.display(videoImage, iv_gif_feed_video);
        } else if (!TextUtils.isEmpty(imgText.getImgurl())) {
            mExpendableVideoPlayerView.setCover(imgText.getImgurl());
        }
    }

    @OnClick(R.id.video_view)
    public void onItemView(View view) {
        if (!getDataProvider().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getViewContext(), "priradex://feed_item?fid=" + fid);
            onEventFeedDetail(fid);
        }
    }

    @Override
    public void release() {
        mExpendableVideoPlayerView.release();
    }
}
