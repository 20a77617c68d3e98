/*
 * Shows an image ad after a run inside a view that the caller passes to initView, and keeps it
 * hidden once the user closes it. initView hides that view when the image or link is empty, or
 * when the count saved in RunFinishGuidePrefs equals adCount. Otherwise it shows the view, logs an
 * impression, loads the image as an animated GIF or a resized thumbnail, and wires the image, the
 * close button and the root. Closing saves adCount, so later calls with the same count stay
 * hidden.
 */
package co.evterix.middleware.activity.run

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.middleware.R
import co.evterix.user.bean.RunFinishBean

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.torvador.GActivityCenter

import app.api.misc2.ImageUrls
import app.rx.SafeSubscriber
import app.util.ImageLoader
import app.prefs.RunFinishGuidePrefs

class RunFinishAdView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Holds guideAdCount, which is written on close and compared with adCount on each initView
     * call.
     */
    private val presenter = RunFinishGuidePrefs()

    init {
        // Inflates the layout as children of this view, so the findViewById calls below search it.
        inflate(context, R.layout.run_finish_guide_view, this)
    }

    /**
     * view is the container whose visibility is switched. result.imgUrl and result.url must not be
     * null, because the !! operators throw on null.
     */
    fun initView(view: View, adCount : Int, result: RunFinishBean) {
        if (result.imgUrl!!.isEmpty() || result.url!!.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        // Stays hidden once the user has closed the ad for this count
        if (presenter.guideAdCount != adCount) {
            view.visibility = View.VISIBLE
            // Analytics events are sent only when typeStr is not empty, and a null typeStr throws.
            if (result.typeStr!!.length > 0) {
                AnalyticsManager.Builder(AnalyticsProperty.AD_IMPRESSIONS(
                        "0",
                        "弹窗",
                        result.meter.toString(),
                        1,
                        "跑后弹窗"))
                        .property("exposure_url", result.url)
                        .buildTrackV2("ad_impressions")
            }
            if (TextUtils.isEmpty(result.imgUrl)) {
                ImageLoader.loadImage(ImageUrls.buildThumbUrl(result.imgUrl, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90"),
                        findViewById<ImageView>(R.id.iv_activity_img))
            } else {
                // A URL containing ".gif" is loaded as a GifDrawable, and any other URL goes
                // through buildThumbUrl with the resize suffix.
                if (result.imgUrl!!.contains(".gif")) {
                    ImageLoader.loadGif(result.imgUrl)
                            .subscribe(object : SafeSubscriber<GifDrawable>() {
                                override fun onNext(gifDrawable: GifDrawable) {
                                    findViewById<ImageView>(R.id.iv_activity_img)
                                            .setImageDrawable(gifDrawable)
                                    // The drawable has to be started here, or the GIF would show
                                    // only its first frame.
                                    gifDrawable.start()
                                }
                            })
                } else {
                    ImageLoader.loadImage(ImageUrls.buildThumbUrl(result.imgUrl, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90"),
                            findViewById<ImageView>(R.id.iv_activity_img))
                }
            }
            findViewById<ImageView>(R.id.iv_activity_img).setOnClickListener {
                if (result.typeStr!!.length > 0) {
                    AnalyticsManager.Builder(AnalyticsProperty.AD_CLICK(
                            "0",
                            "弹窗",
                            "",
                            1,
                            "跑后弹窗"))
                            .property("exposure_url", result.url)
                            .buildTrackV2("ad_click")
                }
                // Tapping the image opens result.url, the same URL that was logged as
                // exposure_url.
                GActivityCenter
                        .WebViewActivity()
                        .url(result.url)
                        .start(context)
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                // Saving adCount sends the next initView call with the same count to the hidden
                // branch, while a different count shows the ad again.
                presenter.guideAdCount = adCount
                view.visibility = View.GONE
            }
            // The empty listener makes the root clickable, so taps on the ad's background are
            // consumed.
            findViewById<FrameLayout>(R.id.root_View).setOnClickListener {
            }
        } else {
            view.visibility = View.GONE
        }

    }
}
