/*
 * Renders a text-only feed post card and routes its taps the same way as the image card, but
 * without a cover. convert binds the memo, the author's avatar and name, the like count and the
 * liked state. Whole-card taps open the post by deep link. Child taps registered in
 * onViewHolderCreated either toggle the like through the host's view model or open the author's
 * profile.
 */
package app.feed.item.provider

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import co.evterix.app.domain.Feed
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.feed.R

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

import app.feed.host.FeedHost
import app.throttle.RateLimiter
import app.util.ScreenUtils

/**
 * 信息流 文本
 */
class FeedTextProvider(private val feedProvider: FeedHost) : BaseItemProvider<Feed, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_community_water_flow_text_feed
    }

    override fun viewType(): Int {
        // Must differ from the image (1001), advert (1005) and recommend (1006) view types in the
        // same adapter.
        return 1007
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, position: Int) {
        holder.addOnClickListener(R.id.btn_like)
            .addOnClickListener(R.id.tv_feed_like_count)
            .addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_name)
            .addOnClickListener(R.id.iv_like_layout)
    }

    override fun convert(holder: BaseViewHolder, item: Feed, position: Int) {
        holder.setText(R.id.tv_memo, item.memo)
        holder.getView<VipUserHeadViewV2>(R.id.iv_avatar)
            .bindUser(item.user, ScreenUtils.dp2px(24f).toFloat())
        holder.getView<VipUserNickNameView>(R.id.tv_name).setUser(item.user, ScreenUtils.dp2px(12f))
        holder.setText(
            R.id.tv_feed_like_count,
            if (item.getLikestotal() > 9999) "1W+" else item.getLikestotal().toString()
        )
        holder.setGone(R.id.tv_feed_like_count, item.getLikestotal() > 0)
        val likeBtn = holder.getView<Button>(R.id.btn_like)
        likeBtn.isSelected = item.hasliked > 0
    }

    override fun onItemClick(holder: BaseViewHolder, feed: Feed, position: Int) {
        val fid = feed.fid
        // Unlike the image card, this tap records no analytics. Fids outside 1 to 999999999 are
        // ignored.
        if (fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(mContext, "priradex://feed_item?fid=$fid")
        }
    }


    override fun onChildClick(holder: BaseViewHolder, feed: Feed, position: Int, view: View) {
        when (view.id) {
            R.id.btn_like,
            R.id.tv_feed_like_count,
            R.id.iv_like_layout -> {
                val fid = feed.fid
                // 防抖
                if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                    Toast.makeText(mContext, "你点太快了", Toast.LENGTH_SHORT).show()
                    return
                }
                if (feed.isLiked) { // 已经like 要去 反操作
                    feedProvider.getViewModel().cancelLike(fid.toLong())
                } else {
                    feedProvider.getViewModel().like(fid.toLong(), feedProvider.getFeedId())
                }
            }
            R.id.iv_avatar,
            R.id.tv_name -> {// 个人详情
                // The tracked uid falls back to 0 when the user is null.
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
