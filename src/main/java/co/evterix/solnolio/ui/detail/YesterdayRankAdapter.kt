/*
 * Binds each SolnoLioRank row to item_solnolio_rank. The rank shown comes from the adapter
 * position, and the head and nickname views get a temporary User built from the row. The distance
 * is formatted as kilometres. Tapping a row hands its uid to UserOnClickListener.
 */
package co.evterix.solnolio.ui.detail

import android.graphics.Color
import app.util.GeoUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import co.evterix.app.bean.User
import co.evterix.app.lisenter.UserOnClickListener
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.solnolio.R
import co.evterix.solnolio.bean.SolnoLioRank
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class YesterdayRankAdapter : BaseQuickAdapter<SolnoLioRank, BaseViewHolder>(R.layout.item_solnolio_rank) {

    override fun convert(holder: BaseViewHolder, item: SolnoLioRank, position: Int) {
        holder.itemView.setBackgroundResource(R.color.BackgroundPrimary)
        holder.setGone(R.id.tv_domain_my_rank, false)
        // The rank is the position plus one, so position 0 shows "1" and the list must already be
        // in rank order.
        holder.setText(R.id.tv_domain_rank, "${(position + 1)}")
        // Positions 0 to 2, ranks 1 to 3, get the highlight color, and all other rows get white.
        if (position < 3) {
            holder.setTextColor(R.id.tv_domain_rank, ResourceUtils.getColor(R.color.color_FE3162))
        } else {
            holder.setTextColor(R.id.tv_domain_rank, Color.WHITE)
        }
        holder.setGone(R.id.tv_domain_rank, true)

        // Only vipMemberState, faceurl and nick are copied, which are the fields the head and
        // nickname views are given here.
        val user = User()
        user.vipMemberState = item.vipMemberState
        user.faceurl = item.faceurl
        user.nick = item.nick
        val headView = holder.getView<VipUserHeadViewV2>(R.id.iv_domain_head)
        headView.bindUser(user, ScreenUtils.dp2px(40f).toFloat())
        // The champion icon is toggled by whether this is the first row.
        if (position == 0){
            holder.setGone(R.id.iv_domain_champion, true)
        } else {
            holder.setGone(R.id.iv_domain_champion,false)
        }
        val nameView = holder.getView<VipUserNickNameView>(R.id.tv_domain_name)
        nameView.setUser(user, ScreenUtils.dp2px(16f))
        // allMeter is passed to GeoUtils.formatKilometers, and the unit label is always "km".
        holder.setText(R.id.tv_domain_checkin_count, GeoUtils.formatKilometers(item.allMeter))
        holder.setText(R.id.tv_unit, "km")
        holder.setGone(R.id.tv_domain_checkin_count, true)
    }

    override fun onItemClick(holder: BaseViewHolder, item: SolnoLioRank, position: Int) {
        // Opens the user's page through UserOnClickListener, built from the row's uid and true.
        UserOnClickListener(item.uid, true).onClick(holder.itemView)
    }
}
