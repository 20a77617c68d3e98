/*
 * Binds the feed's recommended-users row, a horizontal RecyclerView whose inner adapter shows at
 * most five user cards at once. stars, loaded and startIndex live on the provider instance, not
 * per row, so the paging cursor survives rebinding. convert stores the list and loads the first
 * page once, and the update button pages forward through refreshUsers. When a page comes up empty,
 * or close is tapped, the whole row is removed from the outer adapter. Card taps open the user,
 * and follow taps go through UserProvider2 and record an analytics event when the result code is
 * 0.
 */
package co.evterix.feed.ui.adapter.follow

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.misc2.ImageUrls
import app.provider.ProviderManager
import app.provider.UserProvider2
import app.util.ActivityUtils
import app.util.ImageLoader
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.UnitConverter
import app.feed.text.FeedViewHelper
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.feed.R
import co.evterix.feed.bean.api.PriradexStar
import co.evterix.feed.bean.feed.item.PriradexStarsFeed
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.drawee.view.SimpleDraweeView

class RecommendUserItemProvider : BaseItemProvider<PriradexStarsFeed, BaseViewHolder>() {
    /**
     * Last list handed to convert; refreshUsers reads it and does nothing while it is null.
     */
    private var stars: List<PriradexStar>? = null
    /**
     * Set only by a paged refresh (more than five stars), so convert stops reloading after that;
     * with five or fewer it stays false and every bind reloads the list.
     */
    private var loaded = false
    var recyclerView: RecyclerView? = null
    /**
     * Cursor where the next page scan begins; it starts at 5 and counts every scanned position,
     * followed or not.
     */
    private var startIndex: Int = 5
    /**
     * One inner adapter is shared by every bind of this row.
     */
    val recommendAdapter: RecommendUserAdapter = RecommendUserAdapter()
    override fun layout(): Int {
        return R.layout.feed_item_recom_users
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        // Registers the refresh and close buttons so their taps reach onChildClick.
        holder.addOnClickListener(R.id.update_view, R.id.close_view)
    }

    override fun convert(helper: BaseViewHolder, data: PriradexStarsFeed, position: Int) {
        stars = data.stars
        recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager is built on each bind and attached together with the shared
        // adapter.
        val layoutManager =
            object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = recommendAdapter

        // Only the first paged load happens here; later binds keep the current page, so scrolling
        // the feed does not advance the cursor.
        if (!loaded) {
            refreshUsers(null)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, data: PriradexStarsFeed, position: Int, view: View) {
        // The row's adapter is cast to FeedsAdapterV2; the cast throws for any other adapter.
        val adapter = adapter as FeedsAdapterV2
        when (view.id) {
            R.id.update_view -> {
                // Type 4 resolves to this provider class; the callback fires only when no star
                // with followStatus -1 is left, and it then drops the row.
                val provider = adapter.getProvider(4)
                (provider as RecommendUserItemProvider).refreshUsers(object : Observer<String> {
                    override fun onChanged(t: String?) {
                        // Removal uses the bound position, so it must still match the row's index
                        // in mData.
                        mData.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                })
            }
            R.id.close_view -> {
                mData.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }

    // Shows up to five not-yet-followed users, continuing after the last shown one and wrapping around
    fun refreshUsers(callback: Observer<String>?) {
        // Worked case: 8 stars, all with followStatus -1, startIndex 5. The first loop takes 5, 6
        // and 7 and moves startIndex to 8. Only 3 are found, so it wraps, resets startIndex to 0
        // and takes 0 and 1, leaving startIndex at 2. The page is 5, 6, 7, 0, 1, and the next call
        // starts at 2.
        stars?.run {
            // Five or fewer stars are shown as they are, with neither the followStatus filter nor
            // the cursor.
            if (size <= 5) {
                recommendAdapter.setNewData(this)
            } else {
                val newData = mutableListOf<PriradexStar>()

                for (c in startIndex until size) {
                    // Once five are collected the loop keeps running but stops moving startIndex,
                    // so the cursor sits just past the last examined star.
                    if (newData.size < 5) {
                        val star = this[c]
                        if (star.followStatus == -1) {
                            newData.add(star)
                        }
                        startIndex++
                    }
                }
                if (newData.size < 5) {
                    // Wraps to the start to fill the page; this pass rescans the whole list.
                    startIndex = 0
                    for (c in 0 until size) {
                        if (newData.size < 5) {
                            val star = this[c]
                            if (star.followStatus == -1) {
                                newData.add(star)
                            }
                            startIndex++
                        }
                    }
                }
                recommendAdapter.setNewData(newData)
                loaded = true
                // An empty page means no star has followStatus -1. This callback is how
                // onChildClick learns to remove the row, and convert passes null, so nothing is
                // removed from there.
                if (newData.size == 0) {
                    callback?.onChanged("删除整个推荐用户")
                }
            }
        }
    }

    override fun viewType(): Int {
        return 4
    }

    class RecommendUserAdapter :
        BaseQuickAdapter<PriradexStar, BaseViewHolder>(R.layout.feed_view_user_minicard) {
        /**
         * Resolved on the first follow tap, not when the adapter is built.
         */
        val userProtocol: UserProvider2 by lazy {
            ProviderManager.userProvider()

        }
        /**
         * These hold whichever card was bound last; convert reassigns them at its start and uses
         * them only within that call.
         */
        lateinit var avatarView: VipUserHeadViewV2
        lateinit var nameView: TextView
        lateinit var coverView: ImageView
        lateinit var imageView1: SimpleDraweeView
        lateinit var imageView2: SimpleDraweeView
        lateinit var imageView3: SimpleDraweeView
        lateinit var followButton: Button
        lateinit var infoView: TextView
        /**
         * A whole-card tap hands the star's uid to FeedUserOnClickListener and fires it with the
         * card's view.
         */
        override fun onItemClick(
            helper: BaseViewHolder,
            priradexStar: PriradexStar,
            position: Int
        ) {
            FeedUserOnClickListener(priradexStar.uid).onClick(helper.itemView)
        }

        override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
            // The three thumbnails take their own clicks, apart from the whole-card tap.
            holder
                .addOnClickListener(R.id.btn_follow)
                .addOnClickListener(R.id.image_view1)
                .addOnClickListener(R.id.image_view2)
                .addOnClickListener(R.id.image_view3)
        }

        override fun convert(helper: BaseViewHolder, data: PriradexStar, position: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                helper.itemView.elevation = ScreenUtils.dp2px(4f).toFloat()
            }

            avatarView = helper.getView(R.id.iv_avatar)
            nameView = helper.getView(R.id.tv_name)
            coverView = helper.getView(R.id.cover_image_view)
            imageView1 = helper.getView(R.id.image_view1)
            imageView2 = helper.getView(R.id.image_view2)
            imageView3 = helper.getView(R.id.image_view3)
            followButton = helper.getView(R.id.btn_follow)
            infoView = helper.getView(R.id.tv_info)

            val params =
                helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first card gets the 15dp leading margin; the else branch resets it because
            // a recycled holder can still carry the margin from position 0.
            if (helper.adapterPosition == 0) {
                params.leftMargin = ScreenUtils.dp2px(15f)
            } else {
                params.leftMargin = 0
            }

            val user = data.toUser()
            avatarView.bindUser(user, ScreenUtils.dp2px(44f).toFloat())
            nameView.text = data.nick

            // An empty header URL falls back to the bundled cover drawable.
            if (TextUtils.isEmpty(data.headerUrl)) {
                coverView.setImageResource(R.drawable.cover)
            } else {
                val tiny = "rotate/auto/format/webp/quality/90"
                val imgurl = data.headerUrl
                // The cover URL is built by buildGifUrl with a compressed webp suffix at fixed
                // width 1080.
                var coverurl = ImageUrls.buildGifUrl(imgurl, "!/fw/1080/compress/true/$tiny")
                ImageLoader.load(coverurl, coverView)
            }

            // Shows up to three 200x200 thumbnails. Slots past the list size get an empty URL so a
            // recycled card does not keep another user's image. When imgs is null, none of the
            // three views is loaded.
            if (data.imgs != null) {
                if (data.imgs.size > 0) {
                    val url1 = ImageUrls.buildThumbUrl(
                        data.imgs[0].imgUrl,
                        "!/both/" + 200 + "x" + 200 + "/compress/true/rotate/auto/format/webp/quality/90"
                    )
                    ImageLoader.load(url1, imageView1)
                } else {
                    ImageLoader.load("", imageView1)
                }

                if (data.imgs.size > 1) {
                    val url2 = ImageUrls.buildThumbUrl(
                        data.imgs[1].imgUrl,
                        "!/both/" + 200 + "x" + 200 + "/compress/true/rotate/auto/format/webp/quality/90"
                    )
                    ImageLoader.load(url2, imageView2)
                } else {
                    ImageLoader.load("", imageView2)
                }

                if (data.imgs.size > 2) {
                    val url3 = ImageUrls.buildThumbUrl(
                        data.imgs[2].imgUrl,
                        "!/both/" + 200 + "x" + 200 + "/compress/true/rotate/auto/format/webp/quality/90"
                    )
                    ImageLoader.load(url3, imageView3)
                } else {
                    ImageLoader.load("", imageView3)
                }
            }

            FeedViewHelper.updateFollowButton(followButton, data.followStatus)

            // verContent is shown when present; otherwise the feed_has_run string is filled with
            // allMeter passed through UnitConverter.toThousandths and truncated to Int.
            if (!TextUtils.isEmpty(data.verContent)) {
                infoView.text = data.verContent
            } else {
                infoView.text = ResourceUtils.getString(
                    R.string.feed_has_run,
                    UnitConverter.toThousandths(data.allMeter.toLong()).toInt()
                )
            }

        }

        override fun onChildClick(
            helper: BaseViewHolder,
            priradexStar: PriradexStar,
            position: Int,
            view: View
        ) {
            when (view.id) {
                R.id.image_view1,
                R.id.image_view2,
                R.id.image_view3 -> {
                    // A thumbnail tap records a user-portrait click event, then opens the user
                    // with the feed tab option.
                    AnalyticsManager.Builder(
                        AnalyticsProperty.USERPORTRAIT_CLICK(
                            "社区关注页-推荐用户流"
                        )
                    ).buildTrackV2("userportrait_click")
                    FeedUserOnClickListener(priradexStar.uid).useFeedTab().onClick(view)
                }
                R.id.btn_follow -> {
                    // The owner may be null; the follow call is then still made, but its result is
                    // not observed and no event is recorded.
                    val owner = ActivityUtils.getLifecycleOwner(mContext)
                    // followStatus -1 calls observeFollowing and any other value calls
                    // observeFollowCount; in both branches a result code of 0 records the follow
                    // event.
                    if (priradexStar.followStatus == -1) {
                        owner?.run {
                            userProtocol.observeFollowing(priradexStar.uid, mContext)
                                .observe(this, Observer { resultCode ->
                                    resultCode?.takeIf { resultCode == 0 }?.run {
                                        trackFollow()
                                    }

                                })
                        } ?: userProtocol.observeFollowing(priradexStar.uid, mContext)

                    } else {
                        owner?.run {
                            userProtocol.observeFollowCount(priradexStar.uid, mContext)
                                .observe(this, Observer { resultCode ->
                                    resultCode?.takeIf { resultCode == 0 }?.run {
                                        trackFollow()
                                    }

                                })
                        } ?: userProtocol.observeFollowCount(priradexStar.uid, mContext)
                    }
                }
            }
        }

        /**
         * Both follow-button branches send this same follow event.
         */
        private fun trackFollow() {
            AnalyticsManager.Builder(
                AnalyticsProperty.FOLLOW(
                    "社区关注页-推荐用户流"
                )
            ).buildTrackV2("follow")
        }
    }
}
