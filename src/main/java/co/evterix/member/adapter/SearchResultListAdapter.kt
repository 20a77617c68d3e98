/*
 * Reuses the birthday search row layout for generic search results. The birthday line is hidden,
 * and the avatar is built from the result's image plus, when present, the gender carried in its
 * extra payload.
 */
package co.evterix.member.adapter

import android.view.View
import android.widget.TextView
import co.evterix.app.bean.User
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.other.search.bean.SearchBean
import co.evterix.user.R
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchResultListAdapter : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_vip_search_user) {
    public override fun convert(holder: BaseViewHolder, item: SearchBean, position: Int) {
        val view = holder.getView<TextView>(R.id.tv_birthday)
        // This is hidden on every bind because the shared layout always contains a birthday field
        // that this list has no data for.
        view.visibility = View.GONE
        val user = User()
        user.faceurl = item.image
        // When extra is null, the User keeps its default gender. Otherwise extra must be the
        // search user type that the cast names.
        if (item.extra != null) {
            user.gender = (item.extra as co.evterix.other.search.bean.extra.User).gender
        }
        val iv_avatar = holder.getView<VipUserHeadViewV2>(R.id.iv_avatar)
        iv_avatar.bindUser(user, ScreenUtils.dp2px(64f).toFloat())
        holder.setText(R.id.tv_nick, item.name)
    }
}
