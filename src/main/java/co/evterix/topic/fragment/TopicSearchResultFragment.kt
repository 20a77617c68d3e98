/*
 * Displays fuzzy-search topic results in a list, using the same layout and adapter type as the
 * hot-topic search screen. The caller passes each result set to showResults, which replaces the
 * adapter's contents.
 */
package co.evterix.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.ui.BaseFragment
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicSearchAdapter
import co.evterix.topic.bean.SearchedTopic

/**
 * @description 模糊搜索热点话题
 */
class TopicSearchResultFragment : BaseFragment() {

    companion object {
        fun create() = TopicSearchResultFragment()
    }

    private val mAdapter by lazy { TopicSearchAdapter() }
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_layout, container, false)
    }

    /**
     * The adapter outlives the view, so data set earlier is shown again when the view is recreated
     * and the adapter reattached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(mAdapter)
    }

    /**
     * Because the adapter is lazily created, results can be passed before the view exists and
     * appear once onViewCreated attaches it.
     */
    fun showResults(data: List<SearchedTopic>?) {
        mAdapter.setNewData(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
