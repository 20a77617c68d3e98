/*
 * Binds feed items into rows that show the author's avatar, nick, memo text, capped like and
 * comment counts, and a like button, and it routes taps. A row tap opens the feed through the
 * TorvaDor router. Child views registered in onViewHolderCreated are dispatched by id in
 * onChildClick to the author's page, to the feed detail focused on comments, or to a like toggle
 * sent through the FeedHost's view model. The like handler disables the button, and convert
 * re-enables it on the next bind.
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
import app.feed.host.FeedHost
import app.throttle.RateLimiter
import app.util.ScreenUtils

/**
 * feedProvider supplies the view model that performs like requests and also the feed id that is
 * sent with a new like.
 */
class RedAdpter(val feedProvider: FeedHost) : BaseQuickAdapter<Feed,BaseViewHolder>(R.layout.topic_pk_adapter_item_red) {

    override fun convert(holder: BaseViewHolder, item: Feed, position: Int) {
        // The avatar URL is built from faceurl, gender and the FORMAT suffix; RoundedCorners gets
        // 4dp converted to pixels.
        val url = ImageUrls.buildSizedUrl(item.user.faceurl,item.user.gender,FORMAT)
        Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(ScreenUtils.dp2px(4f)))).into(holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_nick,item.user.nick)
        holder.setText(R.id.tv_content,item.memo)
        // Counts above 999 show as "999+", so 1200 becomes "999+" and 42 stays "42"; a count of
        // zero or less leaves the text empty instead of showing 0.
        if (item.likestotal > 0) {
            val likeText = if (item.likestotal > 999) "999+" else item.likestotal.toString()
            holder.setText(R.id.tv_feed_like_count, likeText)
        } else {
            holder.setText(R.id.tv_feed_like_count, "")
        }
        if (item.restotal > 0) {
            val commentText = if (item.restotal > 999)
                "999+"
            else
                0.coerceAtLeast(item.restotal).toString()

            holder.setText(R.id.tv_comment_count, commentText)
        } else {
            holder.setText(R.id.tv_comment_count, "")
        }
        val likeBtn: Button =  holder.getView(R.id.btn_like)
        // Any hasliked value above 0 shows the button as selected.
        likeBtn.isSelected = item.hasliked>0
        // Undoes the disable made by a like tap once the row is bound again.
        likeBtn.isEnabled = true
    }

    override fun onItemClick(holder: BaseViewHolder, item: Feed, position: Int) {
        TorvaDor.getInstance()
            .startActivity(mContext, "priradex://feed_item?fid="+item.fid)
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        // Only the ids registered here reach onChildClick; taps on other child views never arrive
        // there.
        holder.addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_nick)
            .addOnClickListener(R.id.btn_like)
            .addOnClickListener(R.id.tv_feed_like_count)
            .addOnClickListener(R.id.tv_comment_count)
            .addOnClickListener(R.id.iv_comment_count)
            .addOnClickListener(R.id.ll_comment)
            .addOnClickListener(R.id.ll_like);
    }

    override fun onChildClick(holder: BaseViewHolder, item: Feed, position: Int, view: View) {
        when (view.id) {
            // Avatar and nick both open the author, looked up by uid.
            R.id.iv_avatar, R.id.tv_nick -> FeedUserOnClickListener(item.user.uid).onClick(view)
            R.id.tv_comment_count, R.id.iv_comment_count, R.id.ll_comment -> {
                // A blocked feed gets a toast and no navigation.
                if (item.isBlocked) {
                    Toast.makeText(mContext, "对方已把你拉黑，暂无法操作", Toast.LENGTH_SHORT).show()
                } else {
                    GActivityCenter.FeedDetailActivity()
                        .fid(item.fid)
                        .isLocateToComment(true)
                        .isShowInput(true)
                        .start(mContext)
                }
            }
            R.id.btn_like, R.id.tv_feed_like_count, R.id.ll_like -> {
                val likeBtn: Button = holder.getView(R.id.btn_like)

                // The rate limiter is keyed by the tapped view's hash code; a true result rejects
                // the tap with a toast before the button is disabled or any request is sent.
                if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                    Toast.makeText(mContext, "你点太快了", Toast.LENGTH_SHORT).show()
                    return
                }
                // The button stays disabled after this until the row is bound again in convert.
                likeBtn.isEnabled = false

                val client = feedProvider.getViewModel()
                // Chooses cancel or like from item.isLiked; only a new like carries the host's
                // feed id.
                if (item.isLiked) {
                    client.cancelLike(item.fid)
                } else {
                    client.like(item.fid, feedProvider.getFeedId())
                }

            }
           else ->{

            }
        }
    }

    companion object{
        // Image processing suffix for avatar thumbnails
        const val FORMAT = "!/both/100x100/compress/true/rotate/auto/" +
            "format/webp/quality/90"
    }
}
