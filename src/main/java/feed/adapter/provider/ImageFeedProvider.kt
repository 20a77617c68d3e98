/*
 * Binds a feed row that has images. convert sizes a nested grid by image count, gives the images
 * to a fresh ImageFeedAdapter, and then fills the common feed parts through the base provider's
 * bind methods. Taps on the grid are forwarded as a click on the whole row. onViewHolderCreated
 * registers fifteen child views for item-child clicks and three for long clicks, the same sets the
 * text and video providers use.
 */
package feed.adapter.provider

import android.annotation.SuppressLint
import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.host.FeedHost
import app.util.ScreenUtils
import co.evterix.app.domain.Feed
import co.evterix.feed.R
import co.evterix.feed.ui.adapter.ImageFeedAdapter
import co.evterix.feed.ui.adapter.follow.BaseFeedItemProvider
import com.chad.library.adapter.base.BaseViewHolder
import java.util.concurrent.ConcurrentHashMap

class ImageFeedProvider(feedProvider: FeedHost) : BaseFeedItemProvider<Feed, BaseViewHolder>(feedProvider) {


    /**
     * These caches belong to this provider instance, so their entries are shared by every row it
     * binds and outlive any single view holder.
     */
    private val spanCache = ConcurrentHashMap<Long, Spannable>()
    private val emojiSpanCache = ConcurrentHashMap<Long, Spannable>()


    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: Feed, position: Int) {
        val rvImgs = helper.getView<RecyclerView>(R.id.rv_imgs)
        // A new listener is set on every bind, so it always holds the current item and position.
        // On ACTION_UP over the grid it runs the row's onItemClick. Returning false leaves the
        // event for the grid's own handling.
        rvImgs.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (v is RecyclerView && event.action == MotionEvent.ACTION_UP) {
                    onItemClick(helper, item, position)
                }
                return false
            }
        })
        // Stops the inner grid from taking part in nested scrolling with the outer list.
        rvImgs.isNestedScrollingEnabled = false
        val layoutManager = GridLayoutManager(mContext, 1)
        val layoutParams = rvImgs.layoutParams
        // Columns follow the image count: 1 gives one column, 2 and 4 give two, and 3 and 5 to 9
        // give three. Any other count (null, 0, or above 9) keeps the constructor's span count of
        // 1 and the width already in the layout params.
        when (item.imgs?.size) {
            1 -> {
                layoutManager.spanCount = 1
                layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT
            }
            2 -> {
                layoutManager.spanCount = 2
                layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT
            }
            4 -> {
                // Four images use a narrower two-column grid. For a 1080 px screen, if 32 dp is 96
                // px, the width is 1080 / 3 * 2 - 96 = 624 px; integer division runs before the
                // multiply.
                layoutParams.width = (ScreenUtils.getScreenWidth(mContext) / 3 * 2 - ScreenUtils.dp2px(32F))
                layoutManager.spanCount = 2
            }
            3,5,6,7,8,9 -> {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutManager.spanCount = 3
            }
        }
        // Reassigning layoutParams makes the view apply the width changed above.
        rvImgs.layoutParams = layoutParams
        rvImgs.layoutManager = layoutManager
        // A new adapter is made on every bind, so a recycled row keeps nothing from its previous
        // images.
        val adapter = ImageFeedAdapter()
        rvImgs.adapter = adapter
        adapter.setData(item.fid.toString(), 0, item.imgs, item)

        bindUserInfo(item, helper)
        bindMemoSpannable(item, helper, spanCache)
        bindDialogContent(item, helper, emojiSpanCache)
        bindFeedInfo(item, helper)

    }

    override fun layout(): Int = R.layout.feed_imgs_adapter_item

    override fun viewType(): Int = 2

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        super.onViewHolderCreated(holder, parent, viewType)
        holder.addOnClickListener(R.id.iv_feed_avatar, R.id.tv_feed_nick,
                R.id.tv_feed_top_memo,
                R.id.simple_run_style_layout,
                R.id.normal_style_layout,
                R.id.ll_feed_comment,
                R.id.btn_share,
                R.id.ll_feed_like,
                R.id.ll_topic,
                R.id.btn_follow_status,
                R.id.iv_item_feed_more,
                R.id.time_location_text_view,
                R.id.tv_feed_forward,
                R.id.header_view,
                R.id.feed_text_view)
        // Only the header, memo and text views also report long clicks.
        holder.addOnLongClickListener(R.id.header_view, R.id.tv_feed_top_memo, R.id.feed_text_view)
    }

}
