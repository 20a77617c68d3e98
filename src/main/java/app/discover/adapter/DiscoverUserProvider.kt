/*
 * Binds one discover-list row from a PublicPriradexStar: avatar, nickname, gender icon, level,
 * mileage, location, up to four album tiles and a follow button. convert fetches each view from
 * the holder into fields and then fills them. loadAlbumImage rounds a tile's corners based on its
 * position among the tiles shown. The tile size is computed once per provider from the screen
 * width and is shared by every row.
 */
package app.discover.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.misc2.ImageUrls
import app.util.AppContextHolder
import app.util.ResourceUtils
import app.util.ScreenUtils
import co.evterix.app.bean.PublicPriradexStar
import co.evterix.app.bean.User
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.user.R
import co.evterix.user.adapter.DiscoverUserAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.drawee.view.RoundedCornersTransform

class DiscoverUserProvider : BaseItemProvider<PublicPriradexStar, BaseViewHolder>() {

    /**
     * These view fields are shared by all rows and reassigned at the start of every convert call,
     * so they only point at the row currently being bound.
     */
    private lateinit var ivAvatar: ImageView
    private lateinit var tvNick: VipUserNickNameView
    private lateinit var ivSex: ImageView
    private lateinit var tvLevel: TextView
    private lateinit var tvMileage: TextView
    private lateinit var layoutAlbum: LinearLayout
    /**
     * Reused list of the four album views for the row being bound; convert clears it first,
     * otherwise it would keep growing and indices 0 to 3 would stay on the first row's views.
     */
    private val albumViews: MutableList<ImageView> = ArrayList()
    private lateinit var tvLocation: TextView
    private lateinit var btnFollow: Button
    private var albumImageSize = 0

    init {
        // Four square tiles share the screen width minus 37dp; e.g. 1080px wide at 3x density
        // gives (1080 - 111) / 4 = 242px after integer division.
        albumImageSize =
            (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - ScreenUtils.dp2px(37f)) / 4
    }

    override fun layout(): Int {
        return R.layout.item_discover_runner
    }

    override fun viewType(): Int {
        return DiscoverUserAdapter.getDefaultViewType()
    }

    override fun convert(helper: BaseViewHolder, data: PublicPriradexStar, position: Int) {
        ivAvatar = helper.getView(R.id.iv_avatar)
        tvNick = helper.getView(R.id.tv_nick)
        ivSex = helper.getView(R.id.iv_sex)
        tvLevel = helper.getView(R.id.tv_level)
        tvMileage = helper.getView(R.id.tv_mileage)
        layoutAlbum = helper.getView(R.id.layout_album)
        tvLocation = helper.getView(R.id.tv_location)
        btnFollow = helper.getView(R.id.btn_follow)

        albumViews.clear()
        albumViews.add(helper.getView<ImageView>(R.id.ivAlbum1))
        albumViews.add(helper.getView<ImageView>(R.id.ivAlbum2))
        albumViews.add(helper.getView<ImageView>(R.id.ivAlbum3))
        albumViews.add(helper.getView<ImageView>(R.id.ivAlbum4))

        if (data.gender == 2) {
            ivSex.setImageResource(R.drawable.icon_user_female)
        } else {
            ivSex.setImageResource(R.drawable.icon_user_male)
        }

        // The two branches toggle iv_sex, tv_level and tv_mileage as one group and tv_brand_info
        // the opposite way; only verType 2 takes the first branch.
        if (data.verType == 2) {
            helper.setGone(R.id.iv_sex, false)
            helper.setGone(R.id.tv_level, false)
            helper.setGone(R.id.tv_mileage, false)
            helper.setGone(R.id.tv_brand_info, true)
        } else {
            helper.setGone(R.id.iv_sex, true)
            helper.setGone(R.id.tv_level, true)
            helper.setGone(R.id.tv_mileage, true)
            helper.setGone(R.id.tv_brand_info, false)
        }

        // The album row is one tile tall, so it matches the square tiles sized below.
        layoutAlbum.layoutParams.height = albumImageSize

        Glide.with(helper.itemView.context)
            .load(
                ImageUrls.buildSizedUrl(
                    data.faceUrl,
                    data.gender,
                    "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90",
                )
            )
            .transform(CircleCrop())
            .into(ivAvatar)

        tvNick.text = data.nick

        // A temporary User takes only nick, verType and vipMemberState from the row data for
        // setUser.
        val user = User().apply {
            nick = data.nick
            verType = data.verType
            vipMemberState = data.vipMemberState
        }

        tvNick.setUser(user, ScreenUtils.dp2px(16f))

        // Up to four images are shown; any beyond the four album views are skipped.
        if (data.imgs.isNotEmpty() && data.imgs.size > 0) {
            layoutAlbum.visibility = View.VISIBLE
            // All four tiles are first reset to invisible and resized, so tiles left from a
            // recycled row with more images stay hidden, while invisible keeps their space.
            for (index in 0..3) {
                albumViews[index].visibility = View.INVISIBLE
                albumViews[index].layoutParams.width = albumImageSize
                albumViews[index].layoutParams.height = albumImageSize
            }

            val shownCount = minOf(data.imgs.size, albumViews.size)
            // The first and last flags follow position among the tiles shown: with two images tile
            // 0 is first and tile 1 last; with one image tile 0 is both.
            for (index in 0 until shownCount) {
                albumViews[index].visibility = View.VISIBLE
                loadAlbumImage(
                    helper.itemView.context,
                    data.imgs[index].imgUrl,
                    if (index == 0) true else false,
                    if (index == shownCount - 1) true else false,
                    albumViews[index]
                )
            }

        } else {
            layoutAlbum.visibility = View.GONE
        }

        tvLevel.text = data.userRunLevel
        tvMileage.text = data.meterDescribe
        tvLocation.text = data.location

        // Only followStatus -1 gets the red follow style; every other value shows the following
        // style.
        if (data.followStatus == -1) {
            btnFollow.setBackgroundResource(R.drawable.sl_feed_red_round)
            btnFollow.text = ResourceUtils.getString(R.string.feed_follow)
            btnFollow.setTextColor(ResourceUtils.getColor(R.color.TextColorWhite))
        } else {
            btnFollow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp)
            btnFollow.text = ResourceUtils.getString(R.string.feed_following)
            btnFollow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary))
        }
    }

    override fun onViewHolderCreated(
        holder: BaseViewHolder,
        parent: ViewGroup,
        viewType: Int
    ) {
        // Registers the follow button as a clickable child so its taps reach the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.btn_follow)
    }

    private fun loadAlbumImage(
        ctx: Context,
        url: String,
        first: Boolean,
        last: Boolean,
        view: ImageView
    ) {
        // The corner radius is 3dp; a lone tile gets all four corner flags, first and last tiles
        // get opposite pairs, and middle tiles load with no transform.
        val transform = RoundedCornersTransform(ctx, ScreenUtils.dp2px(3f))
        if (first && last) {
            transform.setNeedCorner(true, true, true, true)
            Glide.with(ctx).load(ImageUrls.toHttps(url)).transform(transform).into(view)
        } else if (first) {
            transform.setNeedCorner(true, false, true, false)
            Glide.with(ctx).load(ImageUrls.toHttps(url)).transform(transform).into(view)
        } else if (last) {
            transform.setNeedCorner(false, true, false, true)
            Glide.with(ctx).load(ImageUrls.toHttps(url)).transform(transform).into(view)
        } else {
            Glide.with(ctx).load(ImageUrls.toHttps(url)).into(view)
        }
    }
}
