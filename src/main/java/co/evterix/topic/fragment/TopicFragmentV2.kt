/*
 * Shows one TopicType's topics in a list with pull-to-refresh and load-more paging, and keeps vote
 * counts in step across every list that holds the same topic. Refresh, resume and load-more
 * requests go to viewModel.loadTopics, and the topicsLiveData observer writes the results into
 * mAdapter. The fields page and lastTopicId carry the paging position from one request to the
 * next. Vote results from voteResultLiveData update the matching row and are re-posted on
 * LiveEventBus, so other instances copy the new votes into their own item with the same topicId.
 * onCreate must create viewModel before onViewCreated reads the arguments, binds the views and
 * starts observing.
 */
package co.evterix.topic.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evterix.app.bean.RequestType
import co.evterix.app.ui.BaseFragment
import co.evterix.feed.R
import co.evterix.topic.adapter.OptionAdapter
import co.evterix.topic.bean.FollowTopicEvent
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicType
import co.evterix.topic.viewmodel.TopicViewModelV2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus

import app.loading.BaseLoading
import app.net.result.Result2
import app.ui.loadmore.CustomLoadMoreView
import topic.provider.TopicProvider

open class TopicFragmentV2 : BaseFragment(), TopicProvider, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Stores the type under the "topicType" key, which onViewCreated reads back; with a null
         * type both load methods do nothing.
         */
        fun newInstance(topic: TopicType?): TopicFragmentV2 {
            val args = Bundle().apply {
                putParcelable("topicType", topic)
            }

            return TopicFragmentV2().apply {
                arguments = args
            }
        }
    }

    /**
     * Mirrors topicType.topicType, or -1 when the fragment has no type.
     */
    var topicTypeId = -1
    var topicType: TopicType? = null
    lateinit var viewModel: TopicViewModelV2
    lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var progressToastView: BaseLoading
    /**
     * Cursor sent with load-more requests, taken from the first topic of the latest non-empty
     * page; a refresh sends 0 instead.
     */
    private var lastTopicId: Int = 0
    /**
     * Next page to request: refresh resets it to 1, and each successful result moves it on, e.g.
     * refresh page 1 leaves 2, and the next load-more asks for page 2 and leaves 3.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * Built on first access in onViewCreated, with this fragment passed to the adapter.
     */
    val mAdapter: TopicAdapterV2 by lazy {
        TopicAdapterV2(this)
    }

    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TopicViewModelV2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_type_topic_feed_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topicType = arguments?.getParcelable("topicType")
        topicTypeId = topicType?.topicType ?: -1
        recyclerView = view.findViewById(R.id.rv_topic)
        swipeRefreshLayout = view.findViewById(R.id.swl_topic)
        swipeRefreshLayout.setOnRefreshListener(this)
        progressToastView = BaseLoading(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Inflated against recyclerView only to get its layout params; it is not attached until a
        // refresh comes back empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.topic_empty_view, recyclerView, false)
        mAdapter.apply {
            updateType(topicType)
            setLoadMoreView(CustomLoadMoreView())
            // type 3 lists have no paging
            if (topicType?.topicType != 3) {
                setOnLoadMoreListener(this@TopicFragmentV2)
            }
        }
        recyclerView.adapter = mAdapter
        observeViewModel()
    }


    private fun loadFirstPage() {
        page = 1
        topicType?.let {
            viewModel.loadTopics(it, 0, page, pageSize, RequestType.REFRESH)
        }
    }

    private fun loadNextPage() {
        topicType?.let {
            viewModel.loadTopics(it, lastTopicId, page, pageSize, RequestType.LOADMORE)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // Any result stops the refresh spinner and sets isPageVisible, so onResume reloads only
        // until the first answer arrives.
        viewModel.topicsLiveData.observe(viewLifecycleOwner) { r ->
            swipeRefreshLayout.isRefreshing = false
            isPageVisible = true
            when (r) {
                is Result2.Success -> {
                    when (r.requestType) {
                        RequestType.REFRESH -> {
                            val topics = r.data
                            if (topics.isNullOrEmpty()) {
                                // An empty first page clears the list and shows emptyView.
                                mAdapter.setNewData(null)
                                mAdapter.setEmptyView(emptyView)
                            } else {
                                var addTitle = false
                                topics.run {
                                    lastTopicId = first().topicId
                                    addTitle = true
                                    page++
                                }

                                // Only HomeTopicFragment instances get the hot-topic header, added
                                // before the new data is set.
                                if (this@TopicFragmentV2 is HomeTopicFragment && addTitle) {
                                    addHotTopicTitle()
                                }
                                mAdapter.setNewData(topics)
                            }
                        }
                        else -> {
                            // The page advances even when load-more returns nothing; loadMoreEnd
                            // then stops further requests.
                            page++
                            val topics = r.data
                            if (topics.isNullOrEmpty()) {
                                mAdapter.loadMoreEnd()
                            } else {
                                topics.run {
                                    lastTopicId = first().topicId
                                }
                                mAdapter.addData(topics)
                                mAdapter.loadMoreComplete()
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    when (r.requestType) {
                        RequestType.REFRESH -> {
                            // A failed refresh keeps the current rows and only shows the message.
                            showToast(r.exceptionInfo.message)
                        }
                        else -> {
                            // Marks load-more as failed, leaving the current rows and the page
                            // counter unchanged.
                            mAdapter.loadMoreFail()
                        }
                    }
                }
            }
        }
        viewModel.voteResultLiveData.observe(viewLifecycleOwner) { r ->
            progressToastView.cancel()
            when (r) {
                is Result2.Success -> {
                    val vote = r.data?.topicVotes
                    // Data without topicVotes shows the failure toast; a null data object is
                    // ignored without a message.
                    if (vote == null) {
                        if (r.data != null) {
                            showToast("投票失败")
                        }
                    } else {
                        val id = r.data?.topicId ?: return@observe
                        val index = mAdapter.data.indexOfFirst {
                            it.topicId == id
                        }

                        if (index == -1) return@observe
                        val topic: SearchedTopic = mAdapter.data[index]
                        topic.topicVotes = vote
                        // Converts the data index to an adapter position by skipping headers, e.g.
                        // index 0 with the hot-topic header becomes position 1.
                        val indexAdapter = index + mAdapter.headerLayoutCount
                        // Null when the row is not currently bound; the data item already holds
                        // the new votes for its next bind.
                        val viewHolder = mAdapter.getViewHolderByPosition(indexAdapter)
                        // Category 2 rebinds the whole row, category 3 patches only the count and
                        // the options, and other categories update just the data item without a
                        // broadcast.
                        when (r.data?.topicCategory ?: 0) {
                            2 -> {
                                viewHolder?.let {
                                    mAdapter.convertTopic(it, topic, true)
                                }
                                LiveEventBus.get("live_data_double_topicvote", SearchedTopic::class.java).post(topic)
                            }

                            3 -> {
                                viewHolder?.setText(R.id.tv_topic_vote_num, vote.votesNumber.toString() + "人参与投票")
                                val optionView = viewHolder?.getView<RecyclerView>(R.id.recycler_vote_option)
                                if (optionView != null) {
                                    val optionAdapter = optionView.adapter as OptionAdapter
                                    optionAdapter.setVotes(vote, r.data?.topicCategory ?: 0, true)
                                }

                                LiveEventBus.get("live_data_multi_topicvote", SearchedTopic::class.java).post(topic)

                            }
                            else -> {

                            }
                        }

                    }
                }

                is Result2.Error -> showToast(r.exceptionInfo.message)
            }
        }

        // Receives category 3 vote changes posted by any list and copies them into this list's
        // item with the same topicId.
        LiveEventBus.get("live_data_multi_topicvote", SearchedTopic::class.java).observe(viewLifecycleOwner) {
            it?.let { topic ->
                val vote = topic.topicVotes ?: return@observe
                val id = topic.topicId
                val index = mAdapter.data.indexOfFirst {
                    it.topicId == id
                }
                if (index == -1) return@observe
                // the event was posted with this list's own item
                if (mAdapter.data[index] === topic) return@observe

                mAdapter.data[index].topicVotes = topic.topicVotes

                val indexAdapter = index + mAdapter.headerLayoutCount
                val loveNum = mAdapter.getViewByPosition(indexAdapter, R.id.tv_topic_vote_num)
                (loveNum as? TextView)?.text = vote?.votesNumber.toString() + "人参与投票"

                // Without a bound option list, the row is rebound from the updated data item
                // instead.
                val optionView = mAdapter.getViewByPosition(indexAdapter, R.id.recycler_vote_option) as? RecyclerView
                if (optionView == null) {
                    mAdapter.notifyItemChanged(indexAdapter)
                    return@let
                }

                val optionAdapter = optionView.adapter as OptionAdapter
                optionAdapter.setVotes(mAdapter.data[index].topicVotes, mAdapter.data[index].topicCategory, true)
            }
        }

        // Same as the multi-vote listener, but re-runs convertTopic on the bound row for category
        // 2 topics.
        LiveEventBus.get("live_data_double_topicvote", SearchedTopic::class.java).observe(viewLifecycleOwner) {
            it?.let { topic ->
                val vote = topic.topicVotes ?: return@let
                val id = topic.topicId
                val index = mAdapter.data.indexOfFirst {
                    it.topicId == id
                }
                if (index == -1) return@observe
                // the event was posted with this list's own item
                if (mAdapter.data[index] === topic) return@observe

                mAdapter.data[index].topicVotes = topic.topicVotes
                val indexAdapter = index + mAdapter.headerLayoutCount
                val viewHolder = mAdapter.getViewHolderByPosition(indexAdapter)
                if (viewHolder == null) {
                    mAdapter.notifyItemChanged(indexAdapter)
                    return@let
                }

                mAdapter.convertTopic(viewHolder, mAdapter.data[index], true)
            }
        }

        // Only type 4 lists reload from page 1 when a follow_topic event arrives.
        if (topicType?.topicType == 4) {
            LiveEventBus.get("follow_topic", FollowTopicEvent::class.java).observe(viewLifecycleOwner) {
                loadFirstPage()
            }
        }
    }

    /**
     * Returns the lateinit ViewModel, which exists once onCreate has run.
     */
    override fun provideViewModel(): TopicViewModelV2 {
        return viewModel
    }

    /**
     * Returns the lateinit loading view, which is set in onViewCreated; calling this earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun provideProgressView(): BaseLoading {
        return progressToastView
    }

    /**
     * Called by the adapter, whose listener is set only for lists that are not type 3.
     */
    override fun onLoadMoreRequested() {
        loadNextPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        // Set here too because onResume takes the same path without a swipe gesture.
        swipeRefreshLayout.isRefreshing = true
        loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // Loads the first page on each resume until a result sets isPageVisible; later resumes
        // keep the rows already shown.
        if (!isPageVisible) {
            swipeRefreshLayout.isRefreshing = true
            loadFirstPage()
        }
    }
}
