/*
 * Shows an advert image as a card on the run-finish screen and opens the advert's link when the
 * image is tapped. setData stores the advert and fills the views, and onCover reads that stored
 * advert, so setData has to run before the cover can be tapped.
 */
package co.evterix.middleware.widget.run

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.middleware.R
import co.evterix.middleware.R2
import com.torvador.TorvaDor
import app.api.misc2.ImageUrls
import app.util.ImageLoader

/**
 * 跑步完成 动态
 */
class RunFinishActivityView : FrameLayout {

    @BindView(R2.id.iv_cover)
    lateinit var iv_cover: ImageView

    @BindView(R2.id.tv_flag)
    lateinit var tv_flag: View

    private lateinit var advert: PublicAdvert

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here. The layout is inflated into this view before
     * ButterKnife.bind, because binding looks up iv_cover and tv_flag in the inflated children.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.view_mid_run_finish_activity, this)
        ButterKnife.bind(this)
    }

    @OnClick(R2.id.iv_cover)
    fun onCover(view: View) {
        // TextUtils.isEmpty treats null and "" alike, so a tap on an advert without a link does
        // nothing. With a link, the click is recorded with the ad id, title and URL before
        // navigation starts.
        if (!TextUtils.isEmpty(advert.jumpUrl)) {
            AnalyticsManager.appClick("跑步完成页-PB活动卡片", advert.adId.toString(), advert.adTitle, advert.jumpUrl)
            TorvaDor.getInstance().startActivity(view.context, advert.jumpUrl)
        }
    }

    fun setData(advert: PublicAdvert) {
        this.advert = advert
        // imgUrl goes to ImageUrls.buildThumbUrl with a fixed option string, and the resulting URL
        // is loaded into the cover.
        val imageUrl = ImageUrls.buildThumbUrl(advert.imgUrl, "!/fw/720/compress/true/rotate/auto/format/webp/quality/90")
        ImageLoader.loadImage(imageUrl, iv_cover)

        // The flag is only ever switched on here, never hidden. For a type other than 1 it keeps
        // whatever visibility the layout gives it.
        if (advert.type == 1) {
            tv_flag.visibility = View.VISIBLE
        }
    }
}
