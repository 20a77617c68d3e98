/*
 * Lists scale members with nickname and sized avatar, and shows a current-member marker on the row
 * whose memberId matches the one stored in the given prefs.
 */
package co.evterix.ppscale.adapter

import android.widget.ImageView
import app.api.misc2.ImageUrls
import app.bodyscale.prefs.PpScalePrefs
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.PPScaleUserInfo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MainDataSwitchMemberAdapter(private val ppScaleDao: PpScalePrefs) : BaseQuickAdapter<PPScaleUserInfo, BaseViewHolder>(R.layout.item_data_switch_member) {

    override fun convert(holder: BaseViewHolder, item: PPScaleUserInfo, position: Int) {
        holder.setText(R.id.tv_user_nick, item.nick)
        // The prefs value is read at bind time, so after the current member changes the rows must
        // be rebound for the markers to move.
        holder.setVisible(R.id.tv_item_cur, item.memberId == ppScaleDao.memberId)
        Glide.with(mContext)
                .load(ImageUrls.buildSizedUrl(item.faceUrl, item.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
                .into(holder.getView<ImageView>(R.id.iv_user_avatar))
        // Registers the edit icon as a child click, so its taps reach the adapter's child-click
        // listener instead of the row click.
        holder.addOnClickListener(R.id.iv_item_edit)
    }
}
