/*
 * Shows a three-column grid of unlocked track levels and opens the level-selection screen when a
 * cell is tapped. A host pushes data through updateLevels, which stores the list and hands it to
 * the lazily created adapter. onViewCreated wires the RecyclerView and click listener, then
 * re-applies the stored list so data delivered earlier still appears. Lifecycle and visibility
 * callbacks go to the SensorsData auto-track helper.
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
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClassicLevelListFragment : Fragment() {
    companion object {
        fun newInstance(): ClassicLevelListFragment {
            return ClassicLevelListFragment()
        }
    }

    /**
     * Lazy, so updateLevels can fill it before any RecyclerView is attached; the same instance
     * survives view recreation.
     */
    private val scenesClassicAdapter by lazy {
        return@lazy UserScenesTrackAdapter()
    }

    /**
     * The click listener indexes into this list, so it must stay the same list the adapter was
     * given.
     */
    private var levels : List<TrackLevel> = arrayListOf()

    /**
     * Uses requireView, so it only works while the view exists and throws IllegalStateException
     * otherwise. An empty list shows the error layout with an empty-state message; a non-empty one
     * adds a footer below the grid.
     */
    fun updateLevels(list: List<TrackLevel>) {
        levels = list
        scenesClassicAdapter.setNewData(levels)
        if (levels.isEmpty()){
            requireView().findViewById<TextView>(R.id.tv_error).text = "还没有解锁场景信息哦~"
            requireView().findViewById<ConstraintLayout>(R.id.layout_error).visibility = View.VISIBLE
        }else{
            scenesClassicAdapter.setFooterView(layoutInflater.inflate(R.layout.user_track_list_adapter_footer,null))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_classic_list,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initItemClickListener()

        // Covers lists that arrived before this view existed, since updateLevels cannot reach an
        // unattached RecyclerView.
        scenesClassicAdapter.setNewData(levels)

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /****************   Init Methods ***************/
    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Three columns: seven levels fill rows of 3, 3 and 1.
        requireView().findViewById<RecyclerView>(R.id.rv_track_classic).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_track_classic).adapter = scenesClassicAdapter
    }

    /**
     * 列表点击监听
     */
    private fun initItemClickListener() {
        scenesClassicAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Tapping the fourth cell gives i = 3, which sends levels[3]'s title and then
                // opens that level by its id.
                val click = AnalyticsProperty.FAST_TRACK_CLICK("个人信息-解锁场景列表",  i, levels[i].levelTitle, "", "")
                AnalyticsManager.Builder(click).buildTrackV2("fast_track_click")
                GActivityCenter.TrackSelectLevelActivity().level_id(levels[i].levelId).start(context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
