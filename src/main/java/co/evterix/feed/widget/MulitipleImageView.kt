/*
 * Inflates the multi-image layout into itself and sends a tap on one of the listed image views to
 * the feed item screen (with its index plus an analytics event) or to the comment detail screen,
 * according to mode. imageViews, mode and feedId are set by the caller, and modes other than 1 or
 * 2 do nothing.
 */
package co.evterix.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R
import com.torvador.GActivityCenter
import com.torvador.TorvaDor

class MulitipleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val context: Context
    var mode = 0
    var feedId: String? = null

    var imageViews = mutableListOf<ImageView>()

    init {
        this.context = context
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.mulitiple_image_view, this)
    }

    override fun onClick(v: View?) {
        // Gives -1 when v is not in imageViews, and both branches pass that value on unchanged.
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

            // Unlike mode 1, this branch sends no analytics event.
            2 -> GActivityCenter.ShoeCommentDetailActivity().commentId(feedId).selectedPosition(position).start(context)
        }
    }
}
