/*
 * Routes a tap on one of the listed image views to the feed item screen (with the image's index
 * and an analytics event) or to the comment detail screen, depending on mode. Callers fill
 * imageViews and set mode and feedId before taps arrive, and any mode other than 1 or 2 ignores
 * the tap.
 */
package co.evterix.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import com.torvador.GActivityCenter
import com.torvador.TorvaDor

class ImageItemView @JvmOverloads constructor(
        internal val context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var mode = 0
    var feedId: String? = null

    /**
     * Starts as the constructor context. Mode 2 launches from this value, so a caller may assign a
     * different context.
     */
    internal var activityContext = context

    var imageViews = mutableListOf<ImageView>()

    private val hashMap = SparseArray<Any>()

    override fun onClick(v: View?) {
        // indexOf gives -1 when v is not one of imageViews, and that -1 is still passed on as the
        // position.
        val position = imageViews.indexOf(v)
        when (mode) {
            1 -> {
                TorvaDor.getInstance().startActivity(context, "priradex://feed_item?fid=$feedId&position=$position");

                // A null feedId is tracked as id 0.
                val id = feedId?.toLong() ?: 0;
                val property = AnalyticsProperty.FEED_DETAIL_CLICK(id, "", "点击图片")
                AnalyticsManager.Builder(property)
                        .buildTrackV2("feed_detail_click")
            }
            2 -> GActivityCenter.ShoeCommentDetailActivity().commentId(feedId).selectedPosition(position).start(activityContext)
        }
    }

}
