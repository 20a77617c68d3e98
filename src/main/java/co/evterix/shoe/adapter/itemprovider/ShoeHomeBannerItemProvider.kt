/*
 * Shows up to five advert banners in a carousel on the shoe home list and hides the carousel when
 * there are none. onViewHolderCreated sets up each new holder's banner once: scroll duration,
 * image loading through Glide and the click handler. convert then supplies only the data and the
 * visibility on each bind. Both methods assign the same mBanner field, so it refers to the banner
 * of whichever holder was created or bound last.
 */
package co.evterix.shoe.adapter.itemprovider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.shoe.R
import co.evterix.shoe.bean.BannerWrapInfo

import app.api.misc2.ImageUrls

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor
import com.priradex.banner.PriraDexBanner

import android.widget.ImageView

class ShoeHomeBannerItemProvider : BaseItemProvider<BannerWrapInfo, BaseViewHolder>() {
    /**
     * This is lateinit, so reading it before the first onViewHolderCreated or convert throws.
     */
    lateinit var mBanner: PriraDexBanner<PublicAdvert>

    override fun convert(holder: BaseViewHolder, data: BannerWrapInfo, position: Int) {
        mBanner = holder.getView<PriraDexBanner<PublicAdvert>>(R.id.banner_home)
        // With no banners the view is hidden; with some it is made visible again here.
        if (data.bannerInfos != null && !data.bannerInfos.isEmpty()) {
            mBanner.visibility = View.VISIBLE
            // Show at most five banners
            if (data.bannerInfos.size > 5) {
                mBanner.setBannerData(data.bannerInfos.subList(0, 5))
            } else {
                mBanner.setBannerData(data.bannerInfos)
            }

        } else {
            mBanner.visibility = View.GONE
        }
    }

    override fun layout(): Int {
        return R.layout.home_banner_item
    }

    override fun onViewHolderCreated(
        baseViewHolder: BaseViewHolder,
        viewGroup: ViewGroup,
        viewType: Int
    ) {
        mBanner = baseViewHolder.getView(R.id.banner_home)
        mBanner.setScrollDuration(500)
        mBanner.setBannerLoadAdapter { binderType, bannerInfo, view, position ->
            Glide.with(mContext).load(ImageUrls.toHttps(bannerInfo.imgUrl))
                .into(view as ImageView)
        }
        mBanner.setOnBannerItemClickListener { binderType, bannerInfo, view, position ->
            if (!TextUtils.isEmpty(bannerInfo.jumpUrl)) {
                AnalyticsManager.appClick(
                    "鞋库-Banner",
                    bannerInfo.adId.toString(),
                    bannerInfo.adTitle,
                    bannerInfo.jumpUrl
                )
                TorvaDor.getInstance().startActivity(mContext, bannerInfo.jumpUrl)
            }
        }
    }

    override fun viewType(): Int {
        return 1008
    }
}
