/*
 * Renders one recommended-user row from a PriradexStar and handles its clicks. convert fills the
 * avatar, VIP badge, cover, name, follow button, either a brand line or distance and fans, and up
 * to three post thumbnails. onViewHolderCreated registers the child views whose taps reach
 * onChildClick; a tap elsewhere on the row goes to onItemClick. Both click paths log
 * userportrait_click before opening the user's page through FeedUserOnClickListener, while the
 * follow button branches on followStatus. The row uses view type 1004, the code
 * RecommendListAdapter returns for PriradexStar.
 */
package co.evterix.feed.ui.adapter.recommend

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.feed.text.FeedViewHelper
import app.provider.ProviderManager
import app.provider.UserProvider2
import app.util.ScreenUtils
import app.util.UnitConverter
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.widget.RoundedCornersTransformation
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.feed.R
import co.evterix.feed.bean.api.PriradexStar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class RecommendTalentsItemProvider : BaseItemProvider<PriradexStar, BaseViewHolder>() {

    /**
     * Shared by all three thumbnail slots: it center-crops, rounds corners by 1dp, and uses the
     * same default drawable as both placeholder and error image.
     */
    private val feedImageOptions: RequestOptions = RequestOptions.bitmapTransform(
        MultiTransformation(CenterCrop(), RoundedCornersTransformation(ScreenUtils.dp2px(1f)))
    ).placeholder(R.drawable.icon_recomment_feed_default)
        .error(R.drawable.icon_recomment_feed_default)


    private val coverOptions: RequestOptions =
        RequestOptions().placeholder(R.drawable.cover).error(R.drawable.cover)

    /**
     * Resolved from ProviderManager only on first use, which happens on a follow-button click.
     */
    private val userProtocol: UserProvider2 by lazy { ProviderManager.userProvider() }

    public override fun viewType(): Int {
        return 1004
    }

    public override fun layout(): Int {
        return R.layout.item_community_water_user
    }

    override fun convert(holder: BaseViewHolder, data: PriradexStar, position: Int) {
        val user = data.toUser()
        // The avatar URL is built from faceUrl, gender and a 350x350 suffix, then loaded into the
        // head view's inner avatar.
        Glide.with(mContext).load(
            ImageUrls.buildSizedUrl(
                data.faceUrl,
                data.gender,
                "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"
            )
        ).into(holder.getView<VipUserHeadViewV2>(R.id.iv_avatar).avatar)
        // Both branches set the badge's visibility so each bind decides it anew; the drawable is
        // set only for VIP users.
        if (user.isVip) {
            holder.setGone(R.id.iv_vip, true)
            holder.getView<ImageView>(R.id.iv_vip).setImageResource(user.vipDrawableRes)
        } else {
            holder.setGone(R.id.iv_vip, false)
        }
        Glide.with(mContext).load(
            ImageUrls.toHttps(data.headerUrl)
        ).apply(coverOptions).into(
            holder.getView<ImageView>(R.id.cover_image_view)
        )
        holder.getView<VipUserNickNameView>(R.id.tv_name)
            .setUser(user, ScreenUtils.dp2px(16f))
        FeedViewHelper.updateFollowButton(holder.getView(R.id.btn_follow), data.followStatus)
        // For verType 1 or 2, only tv_introduction gets true and the fixed brand string, while
        // distance and fans get false. Every other verType reverses those three flags and fills
        // distance and fans instead.
        if (data.verType == 2 || data.verType == 1) {
            holder.setGone(R.id.tv_distance, false)
            holder.setGone(R.id.tv_fans, false)
            holder.setGone(R.id.tv_introduction, true)
            holder.setText(R.id.tv_introduction, mContext.getString(R.string.feed_brand_info))
        } else {
            // Distance is capped: an allMeter of 100000000 is above 99999000 and shows 99999km.
            // Smaller values go through toThousandths and are truncated to a whole number before
            // km is appended.
            if (data.allMeter > 99999000) {
                holder.setText(R.id.tv_distance, "99999km")
            } else {
                holder.setText(
                    R.id.tv_distance,
                    "${UnitConverter.toThousandths(data.allMeter.toLong()).toInt()}km"
                )
            }
            // Fan counts above 99999 show as 99999+, so 150000 reads 99999+ while 99999 itself
            // reads 99999.
            if (data.fansTotal > 99999) {
                holder.setText(R.id.tv_fans, "99999+")
            } else {
                holder.setText(R.id.tv_fans, "${data.fansTotal}")
            }
            holder.setGone(R.id.tv_distance, true)
            holder.setGone(R.id.tv_fans, true)
            holder.setGone(R.id.tv_introduction, false)
        }
        // When imgs is null, the three thumbnail views are not touched. Otherwise slot i loads the
        // thumbnail of imgs[i] if the list has more than i entries, and issues an empty load with
        // the same options if not. For example, a list of two fills slots one and two and sends
        // the empty load to slot three.
        data.imgs?.let {
            if (it.size > 0) {
                Glide.with(mContext)
                    .load(
                        ImageUrls.buildThumbUrl(
                            it[0].imgUrl,
                            "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                        )
                    )
                    .apply(feedImageOptions)
                    .into(holder.getView<ImageView>(R.id.iv_feed_img1))
            } else {
                Glide.with(mContext)
                    .load("")
                    .apply(feedImageOptions)
                    .into(holder.getView<ImageView>(R.id.iv_feed_img1))
            }
            if (it.size > 1) {
                Glide.with(mContext)
                    .load(
                        ImageUrls.buildThumbUrl(
                            it[1].imgUrl,
                            "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                        )
                    )
                    .apply(feedImageOptions).into(holder.getView<ImageView>(R.id.iv_feed_img2))
            } else {
                Glide.with(mContext)
                    .load("")
                    .apply(feedImageOptions).into(holder.getView<ImageView>(R.id.iv_feed_img2))
            }
            if (it.size > 2) {
                Glide.with(mContext)
                    .load(
                        ImageUrls.buildThumbUrl(
                            it[2].imgUrl,
                            "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                        )
                    )
                    .apply(feedImageOptions)
                    .into(holder.getView<ImageView>(R.id.iv_feed_img3))
            } else {
                Glide.with(mContext)
                    .load("")
                    .apply(feedImageOptions)
                    .into(holder.getView<ImageView>(R.id.iv_feed_img3))
            }
        }
    }

    /**
     * Registers the four child views whose taps go to onChildClick instead of onItemClick.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        holder.addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.btn_follow)
            .addOnClickListener(R.id.tv_name)
            .addOnClickListener(R.id.cover_image_view)
    }

    /**
     * A tap on the row outside the registered children logs the same portrait event as the avatar
     * and opens the user's page, passing itemView as the clicked view.
     */
    public override fun onItemClick(
        holder: BaseViewHolder, priradexStar: PriradexStar, position: Int
    ) {
        val property = AnalyticsProperty.USERPORTRAIT_CLICK("社区推荐页-推荐达人", priradexStar.uid)
        AnalyticsManager.Builder(property).buildTrackV2("userportrait_click")
        FeedUserOnClickListener(priradexStar.uid).onClick(holder.itemView)
    }

    override fun onChildClick(
        holder: BaseViewHolder, priradexStar: PriradexStar, position: Int, view: View
    ) {
        when (view.id) {
            R.id.iv_avatar, R.id.tv_name, R.id.cover_image_view -> {
                val property =
                    AnalyticsProperty.USERPORTRAIT_CLICK("社区推荐页-推荐达人", priradexStar.uid)
                AnalyticsManager.Builder(property).buildTrackV2("userportrait_click")
                FeedUserOnClickListener(priradexStar.uid).onClick(view)
            }
            // Only followStatus -1 logs a follow event and calls observeFollowing; any other
            // status skips tracking and calls observeFollowCount. Taps on any other id do nothing.
            R.id.btn_follow -> if (priradexStar.followStatus == -1) {
                val property =
                    AnalyticsProperty.FOLLOW("社区推荐页-推荐达人", priradexStar.uid)
                AnalyticsManager.Builder(property).buildTrackV2("follow")
                userProtocol.observeFollowing(priradexStar.uid, mContext)
            } else {
                userProtocol.observeFollowCount(priradexStar.uid, mContext)
            }
            else -> {
            }
        }
    }

}
