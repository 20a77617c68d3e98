/*
 * Lists TrackLevel items in a RecyclerView with a single view type, binding each row through
 * ScenesRvTrackVH and forwarding row taps to listener. setLevels replaces the whole list and
 * redraws every row.
 */
package co.evterix.track.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.evterix.track.adapter.holder.ScenesRvTrackVH
import co.evterix.track.bean.TrackLevel

class ScenesClassicAdapter: RecyclerView.Adapter<ScenesRvTrackVH>() {

    var listener: ClassicLevelClickListener? = null

    private var levels: MutableList<TrackLevel> = mutableListOf()

    override fun getItemCount(): Int {
        return if(levels.isEmpty()) 0 else levels.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: ScenesRvTrackVH, position: Int) {
        val level = levels[position]
        holder.bind(level)

        // Level and position are captured at bind time; the listener itself is read on each click,
        // so it can be set later.
        holder.itemView.setOnClickListener {
            listener?.onLevelClick(level, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScenesRvTrackVH {
        return ScenesRvTrackVH(LayoutInflater.from(parent.context), parent)
    }

    fun setLevels(data: List<TrackLevel>) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it appear on the next rebind.
        levels = data as MutableList<TrackLevel>
        notifyDataSetChanged()
    }

    interface ClassicLevelClickListener {
        fun onLevelClick(level: TrackLevel, position: Int)
    }
}
