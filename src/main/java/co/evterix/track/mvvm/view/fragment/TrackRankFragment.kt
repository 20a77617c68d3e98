/*
 * Displays a track leaderboard in a RecyclerView: onViewCreated attaches a vertical
 * LinearLayoutManager and the lazily built adapter, and a caller then feeds results through
 * showRankResult. A non-empty rank list becomes one header row built from userRankVO, followed by
 * the ranked entries. Otherwise the adapter switches to an empty layout whose rule text opens a
 * dialog.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.track.R
import co.evterix.track.adapter.TrackRankAdapter
import co.evterix.track.bean.TrackRank
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.dialog.TrackRankRuleDialog

class TrackRankFragment : Fragment() {

    /**
     * Created on the first rule click and reused afterwards, so repeated clicks show the same
     * dialog instance.
     */
    private var ruleDialog: TrackRankRuleDialog? = null

    companion object {

        fun newInstance() = TrackRankFragment()

    }

    private val trackRankAdapter: TrackRankAdapter by lazy {
        TrackRankAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_rank).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_rank).adapter = trackRankAdapter
    }


    fun showEmptyView() {
        trackRankAdapter.setEmptyView(
            R.layout.track_rank_empty,
            view?.findViewById<RecyclerView>(R.id.rv_rank)
        )
        // emptyView is read right after setEmptyView installs it, so the click listener attaches
        // to the freshly inflated empty layout.
        trackRankAdapter.emptyView.findViewById<TextView>(R.id.tv_rank_rule)
            .setOnClickListener {
                AnalyticsManager.appClick(
                    "路线详情-跑道排行榜规则",
                    "",
                    ""
                )
                if (ruleDialog == null) {
                    ruleDialog = TrackRankRuleDialog(requireContext())
                }
                ruleDialog!!.show()
            }
    }


    fun showRankResult(trackRankResult: TrackRankResult) {
        val list = mutableListOf<TrackRank>()
        val rankList = trackRankResult.rankList
        if (rankList.isNullOrEmpty() || trackRankResult.rankList.isNullOrEmpty()) {
            showEmptyView()
        } else {
            // The header goes in first, so with three ranked entries the adapter receives four
            // items and the user's own rank sits at position 0.
            list.add(TrackRank.TrackHeader(trackRankResult.userRankVO))
            trackRankResult.rankList?.let { list.addAll(it) }
            trackRankAdapter.setNewData(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
