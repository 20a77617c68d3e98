/*
 * Lists the tracks a user has raced, with each track's cover, title, current rank and best time
 * formatted as text. The progress code chooses between a down arrow, an up arrow or no arrow, each
 * with its own text colour for the change label. Tapping a row opens that track's detail screen.
 */
package co.evterix.track.adapter

import android.graphics.Color
import android.widget.ImageView
import co.evterix.track.R
import co.evterix.track.bean.UserTrackRank
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import app.util.FontUtil
import app.util.TimeUtils

/**
 * 用户挑战的跑道排名列表
 */
class UserTrackRankAdapter : BaseQuickAdapter<UserTrackRank, BaseViewHolder>(R.layout.user_track_rank_adapter_item) {

    override fun convert(holder: BaseViewHolder, item: UserTrackRank, position: Int) {
        Glide.with(mContext).load(item.coverImg).into(holder.getView<ImageView>(R.id.iv_track))
        holder.setText(R.id.tv_track_name, item.trackTitle)
        holder.setText(R.id.tv_rank, item.rank.toString())
        holder.setText(R.id.tv_fast_speed, TimeUtils.formatHms(item.fastSpeed))
        holder.setTypeface(R.id.tv_fast_speed, FontUtil.getTypeface())
        when (item.progress) {
            //排名下降
            0 -> {
                // The change amount gets the 名 suffix, e.g. progressVal 3 shows "3名".
                holder.setText(R.id.tv_ranking, "${item.progressVal}名")
                holder.setVisible(R.id.iv_updown_status, true)
                holder.setImageResource(R.id.iv_updown_status, R.drawable.icon_rank_down)
                holder.setTextColor(R.id.tv_ranking, Color.parseColor("#25FF4F"))
            }
            //排名上升
            1 -> {
                holder.setText(R.id.tv_ranking, "${item.progressVal}名")
                holder.setVisible(R.id.iv_updown_status, true)
                holder.setImageResource(R.id.iv_updown_status, R.drawable.icon_rank_up)
                holder.setTextColor(R.id.tv_ranking, Color.parseColor("#FF2525"))
            }
            //排名未变化
            2 -> {
                // No change shows fixed text and hides the arrow. A progress value other than 0, 1
                // or 2 leaves the label, arrow and colour as they were last set on that view.
                holder.setText(R.id.tv_ranking, "无变化")
                holder.setVisible(R.id.iv_updown_status, false)
                holder.setTextColor(R.id.tv_ranking, Color.parseColor("#417199"))
            }
        }
    }

    override fun onItemClick(holder: BaseViewHolder, item: UserTrackRank, position: Int) {
        super.onItemClick(holder, item, position)
        // The track id is passed on together with the fixed source name
        // "TrackSelectLevelActivity".
        GActivityCenter.TrackDetailActivity().track_id(item.trackId).fromActivity("TrackSelectLevelActivity").start(mContext)
    }
}
