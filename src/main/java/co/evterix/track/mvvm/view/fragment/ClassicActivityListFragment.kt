/*
 * Shows a three-column grid of track levels and opens a level's selection screen when a tile is
 * tapped. Levels arrive through updateLevels and are kept in trackLevels, which onViewCreated
 * hands to the adapter again, so a recreated view shows the last list. The click handler reads
 * trackLevels by adapter position, logs an analytics event and then starts the level activity, so
 * the field and the adapter data must hold the same list in the same order.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.track.R
import co.evterix.track.adapter.UserScenesTrackAdapter
import co.evterix.track.bean.TrackLevel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvador.GActivityCenter

class ClassicActivityListFragment : Fragment() {
    /**
     * Starts empty and is replaced in full by updateLevels; click positions index straight into
     * it.
     */
    private var trackLevels: List<TrackLevel> = mutableListOf()
    private val scenesClassicAdapter by lazy { UserScenesTrackAdapter() }

    companion object {
        fun newInstance(): ClassicActivityListFragment {
            return ClassicActivityListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_classic_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        setupItemClickListener()
        // Shows whatever list was stored before the view existed or before it was recreated.
        scenesClassicAdapter.setNewData(trackLevels)
    }

    /**
     * Uses requireView, so it must only be called after onViewCreated and before the view is
     * destroyed.
     */
    fun updateLevels(levels: List<TrackLevel>) {
        trackLevels = levels
        scenesClassicAdapter.setNewData(trackLevels)
        // An empty list shows the error layout with a message; a non-empty list only adds the
        // footer.
        if (trackLevels.isEmpty()) {
            (requireView().findViewById<View>(R.id.tv_error) as TextView).text = "还没有参加的活动信息哦~"
            requireView().findViewById<ConstraintLayout>(R.id.layout_error).visibility = View.VISIBLE
        } else {
            // The footer is inflated without a parent.
            scenesClassicAdapter.setFooterView(layoutInflater.inflate(R.layout.user_track_list_adapter_footer, null))
        }
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<View>(R.id.rv_track_classic) as RecyclerView
        // Three tiles per row.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = scenesClassicAdapter
    }

    private fun setupItemClickListener() {
        // Position maps one-to-one onto trackLevels; tapping the third tile gives position 2 and
        // so reads trackLevels[2] for both the analytics title and the level id.
        scenesClassicAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            AnalyticsManager.Builder(
                    AnalyticsProperty.FAST_TRACK_CLICK(
                            "个人信息-活动场景列表",
                            position,
                            trackLevels[position].levelTitle, "", ""
                    )
            )
                    .buildTrackV2("fast_track_click")
            // Started with the same entry's levelId after the analytics event has been built and
            // sent.
            GActivityCenter.TrackSelectLevelActivity()
                    .level_id(trackLevels[position].levelId)
                    .start(context)
        }
    }
}
