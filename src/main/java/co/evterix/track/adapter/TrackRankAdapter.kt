/*
 * Displays a TrackRank list of header and ranking rows through two item providers registered
 * together in init.
 */
package co.evterix.track.adapter

import app.track.adapter.RankHeaderProvider
import app.track.adapter.RankItemProvider

import co.evterix.track.bean.TrackRank

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

class TrackRankAdapter : MultipleItemAdapter<TrackRank, BaseViewHolder>() {

    init {
        addItemProvider(RankHeaderProvider(),
                RankItemProvider()
        )
    }

    /**
     * TrackHeader maps to view type 0 and TrackRankInfo to 1; the when has no else branch, so any
     * new TrackRank subtype must be given a type here.
     */
    override fun getViewType(item: TrackRank): Int {
        return when (item) {
            is TrackRank.TrackHeader -> {
                0
            }
            is TrackRank.TrackRankInfo -> {
                1
            }
        }
    }

    companion object
}
