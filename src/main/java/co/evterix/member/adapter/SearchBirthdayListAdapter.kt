/*
 * Shows one birthday search hit as an avatar, a nickname and a birthday line. convert copies the
 * hit's face URL, gender and uid into a new User, because the avatar widget is bound from a User.
 */
package co.evterix.member.adapter

import co.evterix.app.bean.User
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.member.bean.SearchBirthday
import co.evterix.user.R
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchBirthdayListAdapter : BaseQuickAdapter<SearchBirthday, BaseViewHolder>(R.layout.item_vip_search_user) {
    public override fun convert(holder: BaseViewHolder, item: SearchBirthday, position: Int) {
        // A fresh User is built on every bind, so no field from a previously bound row carries
        // into the avatar.
        val user = User()
        user.faceurl = item.faceUrl
        user.gender = item.gender
        user.uid = item.uid
        val view = holder.getView<VipUserHeadViewV2>(R.id.iv_avatar)
        // The avatar size is 64dp converted to pixels for the current screen density.
        view.bindUser(user, ScreenUtils.dp2px(64f).toFloat())
        holder.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_birthday, item.birthDayDateDesc)
    }
}
