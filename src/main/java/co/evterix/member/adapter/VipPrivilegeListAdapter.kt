/*
 * Lists VIP privileges as an icon plus a title and subtitle. The icon is loaded through Glide from
 * item.icon.
 */
package co.evterix.member.adapter

import android.widget.ImageView
import co.evterix.member.bean.VipPrivilege
import co.evterix.user.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipPrivilegeListAdapter : BaseQuickAdapter<VipPrivilege, BaseViewHolder>(R.layout.item_vip_privilege) {
    public override fun convert(holder: BaseViewHolder, item: VipPrivilege, position: Int) {
        // With an empty icon no load is started, so a recycled row can still show an earlier row's
        // icon.
        if (item.icon.length > 0) {
            Glide.with(mContext).load(item.icon)
                .into(holder.getView<ImageView>(R.id.iv_privilege_icon))
        }
        // The title and subtitle are set on every bind, unlike the icon.
        holder.setText(R.id.tv_privilege, item.title)
            .setText(R.id.tv_privilege_explain, item.subTitle)
    }
}
