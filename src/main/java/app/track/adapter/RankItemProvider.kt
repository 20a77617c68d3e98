/*
 * Binds one ranked user row in the track ranking list as view type 1, beside the type 0 header.
 * convert fills in the avatar, nickname, formatted fastest time and rank. It picks a colour and
 * top badge for the rank, then gives the signed-in user's row a highlight. A row click goes to
 * UserOnClickListener with that row's uid.
 */
package app.track.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import co.evterix.app.lisenter.UserOnClickListener
import co.evterix.track.R
import co.evterix.track.bean.TrackRank
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.api.misc2.ImageUrls
import app.core.UserManager
import app.util.FontUtil
import app.util.TimeUtils
import track.ui.TextStyles

class RankItemProvider : BaseItemProvider<TrackRank.TrackRankInfo, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.track_rank_adapter_item
    }

    override fun convert(helper: BaseViewHolder, data: TrackRank.TrackRankInfo, position: Int) {
        Glide.with(mContext)
            .load(ImageUrls.buildSizedUrl(data.faceUrl, data.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
            .into(helper.getView<ImageView>(R.id.iv_user_avatar))
        helper.setText(R.id.tv_user_nick, data.nick)
        helper.setText(R.id.tv_speed, TimeUtils.formatHms(data.fastSpeed))
        helper.setText(R.id.tv_rank, data.rank.toString())
        helper.setTypeface(R.id.tv_rank, FontUtil.getTypeface())
        helper.setTypeface(R.id.tv_speed, FontUtil.getTypeface())
        TextStyles.applyBlue(helper.getView(R.id.tv_speed))
        // Ranks 1, 2 and 3 use TrackOtherTag and show the top badge, while any other rank uses
        // TrackTextSecondary and hides it. Setting both values every time keeps recycled holders
        // from keeping old styling.
        when (data.rank) {
            1 -> {
                helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                helper.setVisible(R.id.tv_rank_top, true)
            }
            2 -> {
                helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                helper.setVisible(R.id.tv_rank_top, true)
            }
            3 -> {
                helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                helper.setVisible(R.id.tv_rank_top, true)
            }
            else -> {
                helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackTextSecondary))
                helper.setVisible(R.id.tv_rank_top, false)
            }
        }
        // Runs after the rank switch, so it overrides the rank colour when the row's uid matches
        // the signed-in user. The nickname gets the same colour.
        if (data.uid == UserManager.getUserInfo().uid) {
            helper.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
            helper.setTextColor(R.id.tv_user_nick, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
        }
    }

    override fun onItemClick(helper: BaseViewHolder, data: TrackRank.TrackRankInfo, position: Int) {
        super.onItemClick(helper, data, position)
        // The nickname view is passed as the clicked view, but only data.uid is set in the
        // listener.
        UserOnClickListener(data.uid).onClick(helper.getView(R.id.tv_user_nick))
    }
}
