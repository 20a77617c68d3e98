/*
 * Pages through TrackLevel cards in a ViewPager. A ScenesCardTrackVH is built for a position the
 * first time it is needed and cached in holders, so that view is rebound when the page comes back.
 * setLevels swaps the list and resizes holders to match. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page on each data change. Through CardProvider, the
 * adapter exposes the cached card views, the card count and a 2dp corner radius.
 */
package co.evterix.track.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter

import app.ui.adapter.CardProvider
import app.util.ScreenUtils

import co.evterix.track.adapter.holder.ScenesCardTrackVH
import co.evterix.track.bean.TrackLevel

class ScenesCardPagerAdapter: PagerAdapter(), CardProvider {

    var listener: CardLevelClickListener? = null

    /**
     * Indexed by page position; a slot stays null until instantiateItem first builds that page.
     */
    private var holders: Array<ScenesCardTrackVH?> = emptyArray()
    private var levels: MutableList<TrackLevel> = mutableListOf()


    override fun getRadius(): Float {
        return ScreenUtils.dp2px(2f).toFloat()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Positions beyond the cached array, which can occur after setLevels shrinks it, are
        // skipped.
        if (holders.size > position) {
            val holder = holders[position]
            container.removeView(holder!!.itemView)
        }
    }

    override fun getCount(): Int {
        return levels.size
    }

    fun getItem(position: Int): TrackLevel = levels[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Expects setLevels to have run first, so that holders has a slot for every position.
        var vh = holders[position]
        if (vh == null) {
            vh = ScenesCardTrackVH(LayoutInflater.from(container.context), container)
            holders[position] = vh
        }
        val level = getItem(position)
        vh.bind(level)

        // The listener is looked up at click time, so it may be assigned after pages exist;
        // position is the one captured when the page was bound.
        vh.itemView.setOnClickListener {
            listener?.onLevelClick(level, position)
        }
        container.addView(vh.itemView)

        return vh.itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    fun setLevels(mTrainDatas: MutableList<TrackLevel>) {
        levels = mTrainDatas
        // copyOf keeps existing holders for the positions that remain and pads with null when the
        // list grows; for example, 3 holders and 5 levels leave two null slots.
        holders = holders.copyOf(mTrainDatas.size)
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun findCard(position: Int): CardView {
        val first = holders[0]
        var vh = first!!.cardView
        // Falls back to the first card when the requested holder is missing
        try {
            vh = holders[position]!!.cardView
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return vh
    }

    override fun getCardCount(): Int {
        return levels.size
    }

    interface CardLevelClickListener {
        fun onLevelClick(level: TrackLevel, position: Int)
    }
}
