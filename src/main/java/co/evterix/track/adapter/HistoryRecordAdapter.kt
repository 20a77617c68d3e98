/*
 * Displays a TrackHistory list that mixes header rows and record rows, rendered by the two item
 * providers registered in init.
 */
package co.evterix.track.adapter

import app.track.adapter.RecordProvider
import app.track.adapter.TrackHeaderProvider

import co.evterix.track.bean.history.TrackHistory

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

class HistoryRecordAdapter : MultipleItemAdapter<TrackHistory, BaseViewHolder>() {

    init {
        addItemProvider(TrackHeaderProvider())
        addItemProvider(RecordProvider())
    }

    /**
     * RecordType rows get type 0 and Record rows get type 1; the when has no else branch, so a new
     * TrackHistory subtype must be given a case here.
     */
    override fun getViewType(item: TrackHistory): Int {
        return when (item) {
            is TrackHistory.RecordType -> 0
            is TrackHistory.Record -> 1
        }
    }

    companion object
}
