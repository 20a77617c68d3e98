/*
 * Shows the topics of one type in a pull-to-refresh list and pages through them with
 * ChooseTopicAdapter. onViewCreated reads the TopicType argument, picks the page size and starts
 * the first load. Loads go to TopicViewModelV2, and observeTopics applies each Result2 to the
 * adapter according to its request type. page and lastTopicId are shared by the load methods and
 * the observer: each successful load advances them, and the next load-more sends them back.
 */
package co.evterix.topic.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evterix.app.bean.RequestType
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.feed.R
import co.evterix.topic.bean.TopicType
import co.evterix.topic.viewmodel.TopicViewModelV2

import com.chad.library.adapter.base.BaseQuickAdapter

import app.util.ScreenUtils
import app.ui.DecorationFactory
import app.ui.loadmore.CustomLoadMoreView
import app.net.result.Result2

class ChooseTopicFragment : BaseViewModelFragment<TopicViewModelV2>(),
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var emptyView: View
    private var topicType: TopicType? = null

    /**
     * The next page to request; loadFirstPage resets it to 1, and the observer adds 1 after each
     * successful result.
     */
    private var page = 1
    private var pageSize: Int = 20

    /**
     * Topic id of the last item loaded, sent as the cursor for the next page; a refresh sends 0
     * instead.
     */
    private var lastTopicId = 0

    private val mAdapter by lazy { ChooseTopicAdapter() }


    private fun loadFirstPage() {
        page = 1
        // With no topic type, no request is made.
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
    private fun observeTopics() {
        viewModel.topicsLiveData.observe(viewLifecycleOwner, Observer {
            // Cleared for every result, load-more included, because only refreshes turn the
            // spinner on.
            swipeRefreshLayout.isRefreshing = false
            when (it) {
                is Result2.Success -> {
                    if (it.requestType === RequestType.REFRESH) {
                        // An empty refresh clears the list and shows the empty view, leaving page
                        // and lastTopicId unchanged. For example, a refresh returning 20 topics
                        // that ends with id 57 sets lastTopicId to 57 and page to 2, so the next
                        // load-more asks for page 2 after id 57.
                        if (it.data.isNullOrEmpty()) {
                            mAdapter.setNewData(null)
                            mAdapter.setEmptyView(emptyView)
                        } else {
                            lastTopicId = it.data!!.last().topicId
                            page += 1
                            mAdapter.setNewData(it.data)
                        }
                    } else {
                        page += 1
                        if (it.data.isNullOrEmpty()) {
                            // An empty load-more result marks the end of paging in the adapter; a
                            // non-empty one appends the items and moves the cursor to the new last
                            // id.
                            mAdapter.loadMoreEnd()
                        } else {
                            lastTopicId = it.data!!.last().topicId
                            mAdapter.addData(it.data!!)
                            mAdapter.loadMoreComplete()
                        }
                    }
                }

                is Result2.Error -> {
                    // A failed refresh only shows the error message and keeps the current list,
                    // while a failed load-more puts the footer into its failed state.
                    if (it.requestType === RequestType.REFRESH) {
                        showToast(it.exceptionInfo.message)
                    } else {
                        mAdapter.loadMoreFail()
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The type is stored under "topicType", the key onViewCreated reads back; with a null type
         * the fragment never loads.
         */
        fun newInstance(type: TopicType?): ChooseTopicFragment {
            val fragment = ChooseTopicFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("topicType", type)
                }
            }

            return fragment
        }
    }


    override fun getViewModelClass(): Class<TopicViewModelV2> {
        return TopicViewModelV2::class.java
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_type_topic_feed_v2, container, false)
    }

    override fun onLoadMoreRequested() {
        loadNextPage()
    }

    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true
        loadFirstPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topicType = arguments?.getParcelable<TopicType>("topicType")
        recyclerView = view.findViewById(R.id.rv_topic)
        swipeRefreshLayout = view.findViewById(R.id.swl_topic)
        // Inflated without a parent; the adapter shows it only after an empty refresh.
        emptyView = LayoutInflater.from(context).inflate(R.layout.feed_empty_view, null)
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
                DecorationFactory.createPaddedDivider(
                        view.context, R.drawable.divider_line_v5, false,
                        ScreenUtils.dp2px(16f), ScreenUtils.dp2px(16f)
                )
        )
        mAdapter.setLoadMoreView(CustomLoadMoreView())
        if (topicType?.topicType == 3) {
            // 该类型一次请求 50 条，不加载更多
            pageSize = 50
        } else {
            // Other types use 20 per page, and registering this fragment as the load-more listener
            // makes reaching the end of the list call onLoadMoreRequested and then loadNextPage.
            pageSize = 20
            mAdapter.setOnLoadMoreListener(this)
        }
        recyclerView.adapter = mAdapter
        observeTopics()

        // first load data
        swipeRefreshLayout.isRefreshing = true
        // setRefreshing does not fire onRefresh, so the spinner is turned on by hand and the first
        // page is requested directly.
        loadFirstPage()
    }

}
