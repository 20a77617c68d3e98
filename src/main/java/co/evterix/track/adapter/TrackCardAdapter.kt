/*
 * Binds each TrackInfo to a track card. A trackId of -1 hides the card's content and points badge.
 * Any other id gets a title, a cover and lock state chosen by trackStatus, and a row of five stars
 * filled from currentGetStar.
 */
package co.evterix.track.adapter

import android.widget.ImageView

import co.evterix.track.R
import co.evterix.track.bean.TrackInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import track.ui.TextStyles

class TrackCardAdapter : BaseQuickAdapter<TrackInfo,BaseViewHolder>(R.layout.track_card_item) {

    override fun convert(holder: BaseViewHolder, item: TrackInfo, position: Int) {
        // A trackId of -1 marks a placeholder card, so both the content block and the points badge
        // are hidden.
        if(item.trackId==-1){
            holder.setVisible(R.id.cl_content,false)
            holder.setVisible(R.id.tv_has_vailable_points,false)
        }else{
            holder.setVisible(R.id.cl_content,true)
            // iv_lock and rl_ratingbar sit on opposite sides of the same trackStatus == 0 test, so
            // one is gone and the other shown for any status.
            holder.setGone(R.id.iv_lock,item.trackStatus == 0)
            holder.setGone(R.id.rl_ratingbar,item.trackStatus != 0)
            holder.setVisible(R.id.tv_has_vailable_points,item.hasVailablePoints)
            holder.setText(R.id.tv_track_title,item.trackTitle)
            // Only status 0 gets the lock drawable; every other value, not just 1, gets the unlock
            // drawable.
            holder.setImageResource(R.id.iv_track_card_cover,if(item.trackStatus == 0) R.drawable.icon_game_levels_lock else R.drawable.icon_game_levels_unlock)

            TextStyles.applyBlue(holder.getView(R.id.tv_track_title))
            // Each star is selected once currentGetStar reaches its rank; for example, 3 selects
            // stars one to three and leaves four and five unselected.
            if(item.trackStatus != 0){
                holder.getView<ImageView>(R.id.iv_star_one).isSelected = item.currentGetStar >= 1
                holder.getView<ImageView>(R.id.iv_star_two).isSelected = item.currentGetStar >= 2
                holder.getView<ImageView>(R.id.iv_star_three).isSelected = item.currentGetStar >= 3
                holder.getView<ImageView>(R.id.iv_star_four).isSelected = item.currentGetStar >= 4
                holder.getView<ImageView>(R.id.iv_star_five).isSelected = item.currentGetStar >= 5
            }
        }
    }

}
