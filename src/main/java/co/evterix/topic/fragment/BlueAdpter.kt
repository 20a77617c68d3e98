/*
 * Binds each Feed row of a topic list (avatar, nickname, text, like and comment counts, like
 * button state) and routes its taps. onViewHolderCreated registers the child views whose clicks
 * reach onChildClick. A like tap disables the button and sends like or cancelLike through the view
 * model from feedProvider, and convert enables the button again when it next binds the row. A tap
 * on the row opens the feed item route, and a comment tap opens the detail screen with the input
 * shown, unless the item is blocked.
 */
package co.evterix.topic.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import co.evterix.app.domain.Feed
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.feed.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import com.torvador.TorvaDor

import app.api.misc2.ImageUrls
import app.util.ScreenUtils
import app.throttle.RateLimiter
import app.feed.host.FeedHost

class BlueAdpter(val feedProvider: FeedHost) :
    BaseQuickAdapter<Feed, BaseViewHolder>(
        R.layout.topic_pk_adapter_item_blue
    ) {

    override fun convert(holder: BaseViewHolder, item: Feed, position: Int) {
        // The avatar URL is built from the user's face URL and gender plus a fixed processing
        // suffix, then drawn with corners rounded by 4dp converted to pixels.
        val faceUrl = ImageUrls.buildSizedUrl(
            item.user.faceurl, item.user.gender,
            "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"
        )
        Glide.with(mContext)
            .load(faceUrl).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        ScreenUtils.dp2px(4f)
                    )
                )
            )
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_nick, item.user.nick)
        holder.setText(R.id.tv_content, item.memo)
        // Counts above 999 show as "999+", and zero or less shows an empty text: 1200 likes shows
        // "999+", 999 shows "999", and 0 shows "".
        val LIMIT_NUM = 999
        val MAX_COUNT = "999+"
        if (item.likestotal > 0) {
            holder.setText(
                R.id.tv_feed_like_count,
                if (item.likestotal > LIMIT_NUM) MAX_COUNT else item.likestotal.toString()
            )
        } else {
            holder.setText(R.id.tv_feed_like_count, "")
        }
        if (item.restotal > 0) {
            holder.setText(
                R.id.tv_comment_count, if (item.restotal > LIMIT_NUM) MAX_COUNT else 0.coerceAtLeast(
                    item.restotal
                ).toString()
            )
        } else {
            holder.setText(
                R.id.tv_comment_count, ""
            )
        }
        // The selected state follows hasliked, and enabling here undoes the disable set in
        // onChildClick once the row is rebound.
        holder.getView<Button>(R.id.btn_like).isSelected = item.hasliked > 0
        holder.getView<Button>(R.id.btn_like).isEnabled = true
    }

    override fun onItemClick(holder: BaseViewHolder, item: Feed, position: Int) {
        TorvaDor.getInstance().startActivity(mContext, "priradex://feed_item?fid=${item.fid}")
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewGroup: ViewGroup, i: Int) {
        viewHolder.addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_nick)
            .addOnClickListener(R.id.btn_like)
            .addOnClickListener(R.id.tv_feed_like_count)
            .addOnClickListener(R.id.tv_comment_count)
            .addOnClickListener(R.id.iv_comment_count)
            .addOnClickListener(R.id.ll_comment)
            .addOnClickListener(R.id.ll_like)
    }

    override fun onChildClick(holder: BaseViewHolder, item: Feed, position: Int, view: View) {
        when (view.id) {
            R.id.iv_avatar, R.id.tv_nick -> {
                FeedUserOnClickListener(item.user.uid).onClick(view)
            }
            R.id.tv_feed_like_count, R.id.btn_like, R.id.ll_like -> {
                val button = holder.getView<View>(R.id.btn_like) as Button
                // When this returns true, the tap is dropped with a toast and no request is sent.
                // The key is the tapped view's hash code, so the button, the count text and the
                // like layout are keyed apart.
                if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                    Toast.makeText(mContext, "你点太快了", Toast.LENGTH_SHORT).show()
                    return
                }
                // The button is disabled before the request is sent so repeated taps can't queue
                // requests. convert enables it again when the row is bound.
                button.isEnabled = false
                // like also passes the host's feed id from feedProvider, while cancelLike takes
                // only the item's fid.
                if (item.isLiked) {
                    feedProvider.getViewModel().cancelLike(item.fid)
                } else {
                    feedProvider.getViewModel()
                        .like(item.fid, feedProvider.getFeedId())
                }
            }
            R.id.tv_comment_count, R.id.iv_comment_count, R.id.ll_comment -> {
                // A blocked item only shows a toast; otherwise the detail screen opens scrolled to
                // the comments with the input visible.
                if (item.isBlocked) {
                    Toast.makeText(
                        mContext, "对方已把你拉黑，暂无法操作", Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                GActivityCenter.FeedDetailActivity().fid(item.fid).isLocateToComment(true)
                    .isShowInput(true).start(mContext)
            }
        }
    }
}
