/*
 * Binds a video feed row as a preview. convert picks which ImgText describes the preview and shows
 * it either as an animated GIF with the GIF badge or as a still image with the play icon. It then
 * sizes both the player and the preview to the video's aspect ratio through calcVideoRect. The
 * player itself is hidden on every bind. The view fields and screenWidth are reassigned on each
 * convert, so they refer to the most recently bound row, not to a particular holder.
 */
package feed.adapter.provider

import android.graphics.Rect
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.api.misc2.ImageUrls
import app.feed.host.FeedHost
import app.util.ImageLoader
import app.util.ScreenUtils
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView
import co.evterix.app.bean.ImgText
import co.evterix.app.domain.Feed
import co.evterix.feed.R
import co.evterix.feed.ui.adapter.follow.BaseFeedItemProvider
import co.evterix.feed.widget.FeedReTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import java.util.concurrent.ConcurrentHashMap

class VideoFeedProvider(feedProvider: FeedHost) : BaseFeedItemProvider<Feed, BaseViewHolder>(feedProvider) {


    /**
     * These fields are provider-level, not per holder: each convert points them at the row being
     * bound. Reading them before the first convert throws, because they are lateinit.
     */
    private lateinit var videoPlayerView: ExpendableVideoPlayerView
    private lateinit var gifVideoView: ImageView
    private lateinit var gifPlayView: ImageView
    private lateinit var playIconView: ImageView

    /**
     * Set on each convert before calcVideoRect reads it; it stays 0 until then.
     */
    private var screenWidth = 0

    private val spanCache = ConcurrentHashMap<Long, Spannable>()
    private val emojiSpanCache = ConcurrentHashMap<Long, Spannable>()


    override fun layout(): Int = R.layout.feed_video_adapter_item

    override fun viewType(): Int = 3

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        super.onViewHolderCreated(holder, parent, viewType)
        holder.addOnClickListener(R.id.iv_feed_avatar, R.id.tv_feed_nick,
                R.id.tv_feed_top_memo,
                R.id.simple_run_style_layout,
                R.id.normal_style_layout,
                R.id.ll_feed_comment,
                R.id.btn_share,
                R.id.ll_feed_like,
                R.id.btn_follow_status,
                R.id.ll_topic,
                R.id.iv_item_feed_more,
                R.id.time_location_text_view,
                R.id.tv_feed_forward,
                R.id.header_view,
                R.id.feed_text_view)
        holder.addOnLongClickListener(R.id.header_view,
                R.id.tv_feed_top_memo, R.id.feed_text_view)
    }


    override fun convert(holder: BaseViewHolder, data: Feed, position: Int) {

        val topMemoView = holder.getView<FeedReTextView>(R.id.tv_feed_top_memo)
        gifVideoView = holder.getView(R.id.iv_gif_feed_video)
        gifPlayView = holder.getView(R.id.iv_gif_play)


        videoPlayerView = holder.getView(R.id.expendableVideoPlayerView)
        val videoViewLayout = holder.getView<RelativeLayout>(R.id.video_view)
        playIconView = holder.getView(R.id.imageviewplay)
        screenWidth = ScreenUtils.getScreenWidth(mContext)


        bindUserInfo(data, holder)
        bindMemoSpannable(data, holder, spanCache)
        bindDialogContent(data, holder, emojiSpanCache)
        bindFeedInfo(data, holder)

        // Prefers data.imgtext when its videoImage ends with ".gif". Otherwise it takes the first
        // image and, if run.videoImage ends with ".gif", writes that value onto that image object.
        // For example, imgtext "a.jpg" and run "b.gif" give imgs[0] with videoImage "b.gif".
        val imgtextGif: ImgText = if (data.imgtext != null && !TextUtils.isEmpty(data.imgtext.videoImage) && data.imgtext.videoImage.endsWith(".gif")) {
            data.imgtext
        } else {
            // This branch requires imgs to hold at least one entry.
            val imgtext = data.imgs[0]
            if (data.run?.videoImage?.isNotEmpty() == true && data.run?.videoImage?.endsWith(".gif") == true) {
                imgtext.videoImage = data.run?.videoImage
            }
            imgtext
        }

        // This check uses contains, not endsWith, so a URL like "x.gif?w=1" also counts as a GIF.
        if (!TextUtils.isEmpty(imgtextGif.videoImage) && imgtextGif.videoImage.contains(".gif")) {
            gifPlayView.visibility = View.VISIBLE
            playIconView.visibility = View.GONE
            Glide.with(mContext).asGif().load(ImageUrls.toHttps(imgtextGif.videoImage)).into(gifVideoView)
        } else {
            gifPlayView.visibility = View.GONE
            playIconView.visibility = View.VISIBLE
            ImageLoader.load(imgtextGif.imgurl, gifVideoView)
        }

        // Each bind starts with the player hidden, so a recycled row never shows the previous
        // row's player.
        videoPlayerView.visibility = View.GONE
        // The player and the preview share one computed size.
        val rect = calcVideoRect(imgtextGif.imgwidth, imgtextGif.imgheight)
        val videoWidth = rect.width()
        val videoHeight = rect.height()
        videoPlayerView.layoutParams.width = videoWidth
        videoPlayerView.layoutParams.height = videoHeight

        gifVideoView.layoutParams.width = videoWidth
        gifVideoView.layoutParams.height = videoHeight


        // Width and height are reset on every bind, so a recycled item view fills the row width
        // and wraps its content.
        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        holder.itemView.layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT

    }

    /**
     * Fits the video into the screen. A landscape video takes the full screen width. A portrait or
     * square video takes a fixed 280 dp height. A zero width or height gives a square as wide as
     * the screen.
     */
    private fun calcVideoRect(videoWidth: Int, videoHeight: Int): Rect {
        if (videoWidth == 0 || videoHeight == 0) {
            return Rect(0, 0, screenWidth, screenWidth)
        }
        var finalW: Int
        var finalH: Int

        if (videoWidth > videoHeight) {
            finalW = screenWidth
            // Example: with a 1080 px screen and a 1920×1080 video, 1080f / 1920 * 1080 gives 607
            // px high. Dividing as Float keeps the ratio, where Int division would give 0.
            finalH = (screenWidth.toFloat() / videoWidth * videoHeight).toInt()
        } else {
            finalH = ScreenUtils.dp2px(280f)
            // Example: if 280 dp is 840 px and the video is 720×1280, 840f / 1280 * 720 gives 472
            // px wide.
            finalW = (finalH.toFloat() / videoHeight * videoWidth).toInt()
        }
        return Rect(0, 0, finalW, finalH)
    }



}
