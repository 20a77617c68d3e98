/*
 * Binds first-level section titles on the shoe detail page and routes taps, by the title's id, to
 * the matching list screen with shoeId passed along.
 */
package shoe.adapter.provider

import app.util.ResourceUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.shoe.R
import co.evterix.shoe.bean.TitleInfo
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

/**
 * 跑鞋详情一级标题Provider
 */
class ShoeTitleProvider : BaseItemProvider<TitleInfo, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.shoe_title_skip_item
    }

    override fun viewType(): Int {
        return 1003
    }

    override fun convert(helper: BaseViewHolder, data: TitleInfo, position: Int) {
        helper.setText(R.id.tv_text, data.text)
        // The first branch needs both shoeArrow and an id other than 3, so id 3 always takes the
        // else branch whatever shoeArrow is.
        if (data.id != 3 && data.shoeArrow) {
            helper.setGone(R.id.iv_arrow, true)
        } else {
            helper.setGone(R.id.iv_arrow, false)
        }
    }

    override fun onItemClick(holder: BaseViewHolder, data: TitleInfo, position: Int) {
        // Only id 2 with shoeArrow opens comments. Ids 1 and 4 open their screens regardless of
        // shoeArrow, and any other id does nothing. The best-comment label is matched with
        // contains, while the view-all label needs exact equality.
        if (data.id == 2 && data.shoeArrow) {
            if (data.text.contains(ResourceUtils.getString(R.string.shoe_add_best_comment))) {
                AnalyticsManager.appClick("跑鞋详情页-更多精选口碑")
            } else if (data.text == ResourceUtils.getString(R.string.shoe_add_view_all)) {
                AnalyticsManager.appClick("跑鞋详情页-查看全部口碑")
            }
            GActivityCenter.ShoeCommentListActivityV2().shoeid(data.shoeId).start(mContext)
        } else if (data.id == 1) {
            GActivityCenter.ShoeArticleListActivityV2().shoeid(data.shoeId).start(mContext)
        } else if (data.id == 4) {
            GActivityCenter.ShoeWearPhotoListActivity().mShoeId(data.shoeId).start(mContext)
        }
    }
}
