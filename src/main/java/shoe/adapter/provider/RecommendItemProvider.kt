package shoe.adapter.provider

import android.view.View
import android.widget.RatingBar
import app.util.ImageLoader
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.shoe.R
import co.evterix.shoe.bean.ShoeNews
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.TorvaDor

/**
 * 推荐跑鞋Provider: one recommended shoe as a grid cell (cover, name, score, comment count, the
 * first-release badge). The AI scan result also shows how well each shoe matches the photo.
 * A tap opens the shoe and reports clickEvent with the shoe's 1-based place in the list.
 */
class RecommendItemProvider(
    private val showRecognizeScore: Boolean,
    private val clickEvent: String
) : BaseItemProvider<ShoeNews, BaseViewHolder>() {

    private var shoeNews: List<ShoeNews> = emptyList()

    fun setShoeNews(shoeNews: List<ShoeNews>?) {
        this.shoeNews = shoeNews ?: emptyList()
    }

    override fun layout(): Int {
        return R.layout.shoe_recommend_item
    }

    override fun viewType(): Int {
        return 1002
    }

    override fun convert(helper: BaseViewHolder, data: ShoeNews, position: Int) {
        ImageLoader.load(data.shoeCoverImg, helper.getView(R.id.iv_shoe_cover))
        helper.setText(R.id.tv_shoe_name, "${data.brandName ?: ""} ${data.shoeName ?: ""}")
        helper.getView<RatingBar>(R.id.rating_shoe_comment).rating = data.avgScore
        helper.setText(R.id.tv_shoe_comment_count, "(${data.commentCount})")
        helper.setGone(R.id.tv_shoe_comment_count, data.commentCount != 0)
        helper.setGone(R.id.iv_shoe_starting, data.isStarting == 1)
        helper.setGone(R.id.tv_recognize_score, showRecognizeScore)
        helper.setText(R.id.tv_recognize_score, "${data.recognizeScore}%")
    }

    override fun onItemClick(helper: BaseViewHolder, data: ShoeNews, position: Int) {
        TorvaDor.getInstance().startActivity(mContext, "priradex://shoe?shoe_id=" + data.shoeId)
        AnalyticsManager.appClick(clickEvent, "" + data.shoeId, data.shoeName ?: "", shoeNews.indexOf(data) + 1, "")
    }
}
