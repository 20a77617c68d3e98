/*
 * Builds one mixed list for the topic search screen: an optional search-history header and block
 * read from the local tag store, then a hot-topics header followed by topics loaded through the
 * view model. The shared items list is changed by onViewCreated, the LiveData observer,
 * reloadHistory and updateHistory, and is handed to the adapter after changes. Fetched hot topics
 * reach the screen only through the observer registered in onViewCreated. Showing the fragment
 * again refreshes only the history part.
 */
package co.evterix.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.result.Result2
import co.evterix.app.ui.BaseFragment
import co.evterix.base.widget.sticky.PinnedHeaderItemDecoration
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicSearchAdapter
import co.evterix.topic.bean.TopicSearchHistory
import co.evterix.topic.bean.TopicType
import topic.searchtag.SearchTagHistory as TopicSearchDao
import co.evterix.topic.viewmodel.TopicViewModelV2

/**
 * 搜索热点话题
 * 热点话题
 * 历史搜索
 */
class TopicSearchFragment : BaseFragment() {

    companion object {
        fun create() = TopicSearchFragment()
    }

    /**
     * Set in onCreate with this fragment as the owner, so the view model is scoped to this
     * fragment.
     */
    private lateinit var topicViewModelV2: TopicViewModelV2
    private val mAdapter by lazy { TopicSearchAdapter() }
    private lateinit var recyclerView: RecyclerView
    private val topicSearchDao by lazy { TopicSearchDao() }
    /**
     * Called on every hot-topic emission, whatever the result, before the list is updated.
     */
    var callback: (() -> Unit)? = null

    /**
     * Holds header strings and data rows in display order; the header strings also serve as
     * markers for finding each section.
     */
    private val items = mutableListOf<Any>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        topicViewModelV2 = ViewModelProvider(this).get(TopicViewModelV2::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_layout, container, false)

    }

    /**
     * Re-reads the stored tags when the fragment becomes visible again, so tags saved while it was
     * hidden appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateHistory()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(mAdapter)

        val pinnedHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(2).create()
        recyclerView.addItemDecoration(pinnedHeaderItemDecoration)

        //历史搜索集合
        items.clear()
        val tag = topicSearchDao.getTags()
        if (tag.isNotEmpty()) {
            items.add("历史搜索")
            items.add(TopicSearchHistory(tag))
        }

        //热搜相关集合初始化
        TopicType().topicType = 3
        topicViewModelV2.getHotTopicLiveData().observe(viewLifecycleOwner, Observer {
            callback?.invoke()
            when (it) {
                is Result2.Success -> {
                    it.data?.apply {
                        // Drops the old hot-topic header and everything after it, so repeated
                        // fetches replace the topics instead of appending; for example [history
                        // header, history, hot header, A, B] keeps only the first two before the
                        // new topics are added.
                        val hotIndex = items.indexOf("热门话题")
                        if (hotIndex >= 0) {
                            items.subList(hotIndex, items.size).clear()
                        }
                        items.add("热门话题")
                        items.addAll(this)
                    }
                    mAdapter.setNewData(items)
                }

                is Result2.Error -> {
                    // On failure the list is still shown, holding only whatever history it has.
                    mAdapter.setNewData(items)
                }

                else -> {}
            }
        })
        topicViewModelV2.fetchHotTopics()
    }

    /**
     * Rebuilds the history from the store and refetches; the adapter is updated only when the
     * observer receives the new result.
     */
    fun reloadHistory() {
        items.clear()
        val tag = topicSearchDao.getTags()
        if (tag.isNotEmpty()) {
            items.add("历史搜索")
            items.add(TopicSearchHistory(tag))
        }

        topicViewModelV2.fetchHotTopics()
    }

    /**
     * Leaves the hot topics in place and updates only the history; an existing history item just
     * gets the new tags.
     */
    fun updateHistory() {
        val history = items.find { it is TopicSearchHistory } as TopicSearchHistory?
        val tag = topicSearchDao.getTags()
        if (history == null) {
            val header = items.find { it is String && it == "历史搜索" }
            if (header == null) {
                items.add(0, "历史搜索")
            }
            // Index 1 assumes the history header sits at index 0; the block is inserted even when
            // the tag list is empty.
            items.add(1, TopicSearchHistory(tag))
        } else {
            history.tag = tag
        }
        mAdapter.setNewData(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
