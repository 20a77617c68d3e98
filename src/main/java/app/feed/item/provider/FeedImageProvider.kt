/*
 * Renders an image or link feed post as a card and routes its taps. convert gives the cover a
 * screen-scaled width and a height clamped to the image's aspect ratio, then binds the author,
 * like count, text and liked state. Whole-card taps open the post by deep link. The child views
 * registered in onViewHolderCreated go to onChildClick, which sends a like or unlike through the
 * host's view model or opens the author's profile; the analytics events carry the host's feed id.
 */
package app.feed.item.provider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import co.evterix.app.domain.Feed
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.feed.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

import app.api.misc2.ImageUrls
import app.feed.host.FeedHost
import app.throttle.RateLimiter
import app.util.ScreenUtils

/**
 * 信息流 图片
 */
class FeedImageProvider(private val feedProvider: FeedHost) : BaseItemProvider<Feed, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_community_water_flow
    }

    override fun viewType(): Int {
        return 1001
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, position: Int) {
        // Only these ids reach onChildClick. Avatar and name go to the profile branch, and the
        // other three go to the like branch.
        holder.addOnClickListener(R.id.btn_like)
            .addOnClickListener(R.id.tv_feed_like_count)
            .addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_name)
            .addOnClickListener(R.id.iv_like_layout)
    }

    override fun convert(holder: BaseViewHolder, data: Feed, position: Int) {
        val ivPortrait = holder.getView<VipUserHeadViewV2>(R.id.iv_avatar)
        val ivMedia = holder.getView<ImageView>(R.id.iv_cover)
        val ivMediaType = holder.getView<ImageView>(R.id.iv_gif_play)
        val tvName = holder.getView<VipUserNickNameView>(R.id.tv_name)
        val tvLikeCount = holder.getView<TextView>(R.id.tv_feed_like_count)
        val tvDesc = holder.getView<TextView>(R.id.tv_memo)
        val likeBtn = holder.getView<Button>(R.id.btn_like)
        val fid = data.fid
        ivPortrait.bindUser(data.getUser(), ScreenUtils.dp2px(24f).toFloat())
        // Width baseline scaled from a 375-wide design where the card is 170 wide: on a 1080 px
        // screen it is 1080 / 375 * 170 = 489.
        val minWidth = (ScreenUtils.getScreenWidth(mContext) / 375f * 170).toInt()
        val layoutParams = ivMedia.layoutParams
        val imgText = data.getGifImgTextThenImgText()
        when {
            imgText != null -> {
                // 根据宽高比缩放
                val w = imgText.imgwidth
                val h = imgText.imgheight
                // Computed before the zero check. Float division by a zero height gives Infinity
                // or NaN rather than throwing, and that case then takes the default height below.
                val wh = w.toFloat() / h // 宽高比
                if (w != 0 && h != 0) {
                    // The ratio is clamped between 3:4 and 16:9. With minWidth 489, a 2000x1000
                    // image (2.0) gets 489 / 1.78 = 275, a 600x1000 image (0.6) gets 489 / 0.75 =
                    // 652, and an 800x600 image (1.33) gets 366.
                    when {
                        wh > 16f / 9 -> {
                            layoutParams.height = (minWidth / (16f / 9)).toInt()
                        }
                        wh < 3f / 4 -> {
                            layoutParams.height = (minWidth / (3f / 4)).toInt()
                        }
                        else -> {
                            layoutParams.height = (minWidth / wh).toInt()
                        }
                    }
                } else { // 错误的宽高 使用默认高度
                    layoutParams.height = minWidth
                }
                ivMedia.layoutParams = layoutParams
                // 是否有视频
                if (data.hasVideo()) {
                    ivMediaType.visibility = View.VISIBLE
                } else {
                    ivMediaType.visibility = View.GONE
                }
                // Uses the video cover, or else the image URL, with the fixed processing suffix
                // appended.
                val imageUrl = ImageUrls.buildGifUrl(
                    imgText.getVideoImageThenImgUrl(),
                    "!/fw/480/compress/true/rotate/auto/format/webp/quality/90"
                )
                Glide.with(ivMedia).load(ImageUrls.toHttps(imageUrl)).into(ivMedia)
            }
            // Link posts (type 9) use half the screen width minus 24 dp as the height. On a 1080
            // px screen at density 3 that is 540 - 72 = 468.
            data.type == 9 && data.link != null -> { // 跳转类型
                layoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(24f)
                ivMedia.layoutParams = layoutParams
                ivMediaType.visibility = View.GONE
                Glide.with(ivMedia).load(ImageUrls.toHttps(data.link.thumb)).into(ivMedia)
            }
            else -> { // 无图文
                val params = ivMedia.layoutParams
                params.height = minWidth
                ivMedia.layoutParams = params
                // Clears any image that a recycled holder still shows, since this branch loads
                // none.
                Glide.with(ivMedia).clear(ivMedia)
                ivMediaType.visibility = View.GONE
            }
        }
        val user = data.user
        tvName.setUser(user, ScreenUtils.dp2px(12f))
        // Counts above 9999 show as "1W+", and a count of 0 hides the label.
        tvLikeCount.text = if (data.getLikestotal() > 9999) "1W+" else data.getLikestotal().toString()
        tvLikeCount.visibility = if (data.getLikestotal() > 0) View.VISIBLE else View.GONE
        if (TextUtils.isEmpty(data.getTitleThenMemo())) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = data.getTitleThenMemo()
        }
        likeBtn.isSelected = data.hasliked > 0
    }

    override fun onItemClick(holder: BaseViewHolder, feed: Feed, position: Int) {
        val fid = feed.fid
        // Only fids from 1 to 999999999 open the detail page and get tracked. Any other value
        // makes the tap do nothing.
        if (fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(mContext, "priradex://feed_item?fid=$fid")

            // 埋点
            AnalyticsManager.Builder(
                AnalyticsProperty.FEED_DETAIL_CLICK(
                    0,
                    feedProvider.getFeedId(),
                    "点击图片"
                )
            ).buildTrackV2("feed_detail_click")
        }
    }


    override fun onChildClick(holder: BaseViewHolder, feed: Feed, position: Int, view: View) {
        when (view.id) {
            R.id.btn_like,
            R.id.tv_feed_like_count,
            R.id.iv_like_layout -> {
                val fid = feed.fid
                //防抖
                if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                    Toast.makeText(mContext, "你点太快了", Toast.LENGTH_SHORT).show()
                    return
                }
                // A liked post is unliked by fid alone. An unliked post is liked with the host's
                // feed id attached.
                if (feed.isLiked) { // 已经like 要去 反操作
                    feedProvider.getViewModel().cancelLike(fid.toLong())
                } else {
                    feedProvider.getViewModel().like(fid.toLong(), feedProvider.getFeedId())
                }
            }
            R.id.iv_avatar,
            R.id.tv_name -> { // 个人详情
                val tag = AnalyticsProperty.USERPORTRAIT_CLICK(
                    feedProvider.getFeedId(),
                    feed.user?.uid ?: 0
                )
                AnalyticsManager.Builder(tag).buildTrackV2("userportrait_click")
                FeedUserOnClickListener(feed.getUser().uid).onClick(view)
            }
        }
    }
}
