/*
 * Shows a two-sided vote topic as side-by-side red and blue feed lists, paging both sides from one
 * request. onCreate restores the topic from the arguments and picks the red and blue option ids.
 * onResume triggers the first load once, and the pk-list LiveData observer set up in onViewCreated
 * then either replaces both lists (page 1) or appends to them. page, hasLoaded and lastPkResult
 * are shared between loadPage and that observer, so responses are expected in request order.
 * Event-bus listeners reload the list, apply a new vote, insert an edited feed at the top of the
 * voted side, and patch like counts in place.
 */
package co.evterix.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.host.FeedHost
import app.loading.BaseLoading
import app.core.json.GsonHolder
import app.feed.filter.FeedFilter
import app.feed.text.FeedViewHelper
import app.net.result.Result2
import co.evterix.app.domain.Feed
import co.evterix.app.eventbus.FeedChangeEvent
import co.evterix.app.eventbus.LikeChangeEvent
import co.evterix.app.ui.BaseFragment
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.feed.viewmodel.FeedViewModelV2
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicDetailInfo
import co.evterix.topic.bean.TopicPkList
import co.evterix.topic.viewmodel.TopicViewModelV2
import com.torvador.GActivityCenter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.topic_pk_list_fragment.*

class TopicVotePKFragment : BaseFragment(), FeedHost {
    companion object {
        /**
         * The topic travels as a Gson JSON string under the "topicInfo" key, which onCreate reads
         * back with the same GsonHolder instance.
         */
        fun newInstance(topicInfo: TopicDetailInfo?): TopicVotePKFragment {
            val fragment = TopicVotePKFragment()
            val bundle = Bundle()
            val json = GsonHolder.gson.toJson(topicInfo)
            bundle.putString("topicInfo", json)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFeedParams(): BaseLoading? = null
    override fun getFeedId(): String = ""
    // Hands host consumers the fragment-scoped FeedViewModelV2 created in onCreate; calling it
    // before onCreate throws because the property is lateinit.
    override fun getViewModel(): FeedViewModelV2 = feedViewModelV2

    lateinit var feedViewModelV2: FeedViewModelV2

    private lateinit var recyclerRed: RecyclerView
    private lateinit var recyclerblue: RecyclerView
    private lateinit var tvLoadMore: TextView
    private lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var ll_data: LinearLayout
    private lateinit var emptyView: View
    // Set by the first pk-list response and never cleared, so onResume fetches the first page only
    // once per fragment instance.
    private var hasLoaded = false
    private lateinit var topicViewModelV2: TopicViewModelV2
    // Next page to request; it is reset to 1 for a full reload, so page <= 1 in the observer means
    // the response replaces both lists.
    private var page = 1
    // Last pk-list result seen by the observer. It is kept on the fragment, so when LiveData
    // delivers its latest value again to a new view's observer, the identical object is recognised
    // and is neither appended nor counted twice.
    private var lastPkResult: Any? = null
    private var topicDetailInfo: TopicDetailInfo? = null
    // Option ids for the red (optionStand 2) and blue (optionStand 3) sides, sent with every page
    // request; each is 0 when the topic has no such option.
    private var redOptionId = 0
    private var blueOptionId = 0
    private val redAdpter by lazy { RedAdpter(this) }
    private val blueAdpter by lazy { BlueAdpter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedViewModelV2 = ViewModelProvider(this).get(FeedViewModelV2::class.java)
        topicViewModelV2 = ViewModelProvider(this).get(TopicViewModelV2::class.java)
        val topicInfo = arguments?.getString("topicInfo")
        topicDetailInfo = GsonHolder.gson.fromJson(topicInfo, TopicDetailInfo::class.java)
        // firstOrNull takes the first matching option, so a topic with two stand-2 options only
        // ever loads the first one as red.
        redOptionId = topicDetailInfo?.topicVotes?.option?.firstOrNull { it.optionStand == 2 }?.id ?: 0
        blueOptionId = topicDetailInfo?.topicVotes?.option?.firstOrNull { it.optionStand == 3 }?.id ?: 0
        // Like events are observed with the fragment as owner, not the view, so they keep arriving
        // while the view is torn down. Each event is applied to both lists because the handler
        // does not know which side holds the feed; a side without that fid is left untouched.
        LiveEventBus
            .get("feed_like", LikeChangeEvent::class.java)
            .observe(this) { event: LikeChangeEvent ->
                updateRedLike(event)
                updateBlueLike(event)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.topic_pk_list_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (hasLoaded) {
            return
        }
        page = 1
        // swipeLayout is already initialised here because onViewCreated runs before onResume; the
        // spinner stays on until the observer receives a result.
        swipeLayout.isRefreshing = true
        loadPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerRed = view.findViewById(R.id.recycler_view_red)
        // Nested scrolling is turned off on both lists, so they do not take part in nested
        // scrolling with the parent layout.
        recyclerRed.isNestedScrollingEnabled = false
        recyclerblue = view.findViewById(R.id.recycler_view_blue)
        recyclerblue.isNestedScrollingEnabled = false
        tvLoadMore = view.findViewById(R.id.loadmore)
        swipeLayout = view.findViewById(R.id.swipe_layout)
        recyclerRed.layoutManager = LinearLayoutManager(context)
        recyclerblue.layoutManager = LinearLayoutManager(context)
        ll_data = view.findViewById(R.id.ll_data)
        emptyView = view.findViewById(R.id.ll_empty)
        tvLoadMore.setOnClickListener {
            // Clicks only act while the label reads the load-more text, so once the end-of-list
            // label is set, a tap does nothing. The label is hidden while a page is in flight so
            // it cannot be tapped twice.
            if ((it as TextView).text.toString() == "点击加载更多") {
                progressBar.visibility = View.VISIBLE
                tvLoadMore.visibility = View.GONE
                loadPage()
            }
        }
        //初始化
        recyclerRed.adapter = redAdpter
        recyclerblue.adapter = blueAdpter
        topicViewModelV2.getPkListLiveData().observe(viewLifecycleOwner) {
            // This is a reference check, not equals, so a new response with equal content still
            // counts as new.
            val redelivered = it === lastPkResult
            lastPkResult = it
            swipeLayout.isRefreshing = false
            // The swipe layout is disabled after the first response, so it only serves as the
            // initial loading indicator and pull-to-refresh is unavailable afterwards.
            swipeLayout.isEnabled = false
            progressBar.visibility = View.GONE
            tvLoadMore.visibility = View.VISIBLE
            hasLoaded = true
            if (it is Result2.Success) {
                if (page <= 1) {
                    tvLoadMore.visibility = View.VISIBLE
                    // First page asks for 10 per side; only when both sides return fewer than 10 is
                    // the list treated as finished, e.g. 10 red and 4 blue feeds keeps the
                    // load-more label.
                    if ((it.data?.redFeeds?.size ?: 0) < 10 && (it.data?.blueFeeds?.size ?: 0) < 10)
                        tvLoadMore.text = "- 我是有底线的 -"
                    else {
                        tvLoadMore.text = "点击加载更多"
                    }
                    // The first page chooses one of three layouts. Voted users get the stand-point
                    // header on their side; an empty result shows the whole-page empty view;
                    // otherwise each side shows its feeds or its own empty placeholder.
                    if (topicDetailInfo?.topicVotes != null && topicDetailInfo?.topicVotes?.isVoted == 1) {
                        addStandPointLayout(it.data)
                    } else if (it.data?.redFeeds.isNullOrEmpty() && it.data?.blueFeeds.isNullOrEmpty()) {
                        loadmore.visibility = View.GONE
                        ll_data.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    } else {
                        showFeedsOrEmpty(it.data)
                    }
                } else {
                    // Later pages append to each side, and an empty append on both sides switches
                    // the label to the end-of-list text.
                    if (!redelivered) {
                        it.data?.redFeeds?.let { feeds -> redAdpter.addData(feeds) }
                        it.data?.blueFeeds?.let { feeds -> blueAdpter.addData(feeds) }
                    }
                    if (it.data?.redFeeds.isNullOrEmpty() && it.data?.blueFeeds.isNullOrEmpty()) {
                        tvLoadMore.text = "- 我是有底线的 -"
                    }
                }
            } else if (it is Result2.Error) {
                // The load-more label was made visible above with its text unchanged, so after an
                // error the user can tap it to retry the same page.
                showToast(it.exceptionInfo.message)
            }
            // page advances only after a new successful response, so a failed request is retried
            // with the same page number on the next load.
            if (it is Result2.Success && !redelivered) page++
        }

        // Only -1 triggers a reload. page is reset so the response goes through the replace branch
        // rather than appending.
        LiveEventBus.get("topic_feed_refresh", Int::class.java).observe(viewLifecycleOwner) {
            if (it == -1) {
                page = 1
                loadPage()
            }
        }

        LiveEventBus.get("live_data_double_topicvote", SearchedTopic::class.java)
            .observe(viewLifecycleOwner) {
                if (it != null) {
                    val voteInfo = it.topicVotes
                    if (voteInfo != null) {
                        // Builds the list from the adapters' current data rather than refetching,
                        // so the re-layout after a vote keeps the feeds already paged in.
                        val pkList = TopicPkList().apply {
                            redFeeds = redAdpter.data
                            blueFeeds = blueAdpter.data
                        }
                        val topicId = it.topicId
                        //只处理当前话题的投票
                        if (topicDetailInfo != null && topicDetailInfo?.topicId == topicId) {
                            //更新投票信息
                            topicDetailInfo?.topicVotes = voteInfo
                            // Same three-way choice as the first-page response, now driven by the
                            // updated vote state; for example, isVoted becoming 1 adds the header
                            // to the chosen side.
                            if (topicDetailInfo?.topicVotes != null && topicDetailInfo?.topicVotes?.isVoted == 1) {
                                addStandPointLayout(pkList)
                            } else if (pkList.redFeeds.isNullOrEmpty() && pkList.blueFeeds.isNullOrEmpty()) {
                                loadmore.visibility = View.GONE
                                ll_data.visibility = View.GONE
                                emptyView.visibility = View.VISIBLE
                            } else {
                                showFeedsOrEmpty(pkList)
                            }
                        }

                    }
                }
            }
        // feed 修改
        LiveEventBus
            .get("feed_change", FeedChangeEvent::class.java)
            .observe(viewLifecycleOwner) { event: FeedChangeEvent ->
                // 只处理 state 为 1 的情况
                if (event.state == 1) {
                    // The feed is looked up by id and copied through a Gson round trip into a new
                    // Feed, so the adapter holds its own object rather than the one FeedFilter
                    // returned.
                    val data = FeedFilter().findFeed(event.fid)
                    val feed = GsonHolder.gson.fromJson(GsonHolder.gson.toJson(data), Feed::class.java)
                    feed?.let {
                        // The feed is inserted at position 0 only on the side whose option id
                        // equals the user's topicOptionId; if the user has picked neither option,
                        // it is added nowhere.
                        topicDetailInfo?.topicVotes?.option?.forEach { option ->
                            if (option.optionStand == 2) {
                                if (option.id == topicDetailInfo?.topicVotes?.topicOptionId) {
                                    redAdpter.addData(0, it)
                                }
                            }
                            if (option.optionStand == 3) {
                                if (option.id == topicDetailInfo?.topicVotes?.topicOptionId) {
                                    blueAdpter.addData(0, it)
                                }
                            }
                        }
                    }
                }
            }
    }

    // Requests 10 feeds per side for the current page, matching the size-10 end-of-list check in
    // the observer. Nothing is requested when topicDetailInfo is null.
    fun loadPage() {
        topicDetailInfo?.let {
            topicViewModelV2.loadPkList(it.topicId, it.topicName ?: "", redOptionId, blueOptionId, page, 10)
        }
    }

    // Lays out both sides for a voted user. The chosen side gets a header, added only when none
    // exists so repeated calls don't stack headers, which opens the stand-point screen for that
    // option and topic. The chosen side's empty view is switched off so the header stays the
    // visible content even with no feeds. The other side shows its feeds or a side-specific empty
    // placeholder.
    fun addStandPointLayout(pkTopic: TopicPkList?) {
        ll_data.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        loadmore.visibility = View.VISIBLE
        topicDetailInfo?.topicVotes?.option?.forEach {
            if (it.optionStand == 2) {
                if (it.id == topicDetailInfo?.topicVotes?.topicOptionId && topicDetailInfo?.topicVotes != null) {
                    //用户选了红方时添加发表观点的头部
                    if (redAdpter.headerLayoutCount == 0) {
                        LayoutInflater.from(context).inflate(R.layout.topic_pk_adapter_header, recyclerRed, false).let { view ->
                            redAdpter.addHeaderView(view)
                            view.setOnClickListener { _ ->
                                GActivityCenter.TopicStandPointActivity()
                                    .topicId(topicDetailInfo?.topicId ?: 0)
                                    .buttonTitle(it.buttonTitle)
                                    .topicOptionId(it.id)
                                    .topicName(topicDetailInfo?.topicName)
                                    .start(context)
                            }
                        }
                    }
                    redAdpter.isUseEmpty(false)
                    redAdpter.setNewData(pkTopic?.redFeeds)
                } else if (pkTopic?.redFeeds.isNullOrEmpty()) {
                    LayoutInflater.from(context).inflate(R.layout.topic_pk_red_empty, recyclerRed, false).let {
                        redAdpter.setEmptyView(it)
                        redAdpter.setNewData(null)
                    }
                } else redAdpter.setNewData(pkTopic?.redFeeds)
            }
            if (it.optionStand == 3) {
                if (it.id == topicDetailInfo?.topicVotes?.topicOptionId && topicDetailInfo?.topicVotes != null) {
                    //用户选了蓝方时添加发表观点的头部
                    if (blueAdpter.headerLayoutCount == 0) {
                        LayoutInflater.from(context).inflate(R.layout.topic_pk_adapter_header, recyclerblue, false).let { view ->
                            view.findViewById<ImageView>(R.id.iv_add_stand_point).setImageResource(R.drawable.icon_topic_add_blue)
                            blueAdpter.addHeaderView(view)
                            view.setOnClickListener { _ ->
                                GActivityCenter.TopicStandPointActivity()
                                    .topicId(topicDetailInfo?.topicId ?: 0)
                                    .buttonTitle(it.buttonTitle)
                                    .topicOptionId(it.id)
                                    .topicName(topicDetailInfo?.topicName)
                                    .start(context)
                            }
                        }
                    }
                    blueAdpter.isUseEmpty(false)
                    blueAdpter.setNewData(pkTopic?.blueFeeds)
                } else if (pkTopic?.blueFeeds.isNullOrEmpty()) {
                    LayoutInflater.from(context).inflate(R.layout.topic_pk_blue_empty, recyclerblue, false).let {
                        blueAdpter.setEmptyView(it)
                        blueAdpter.setNewData(null)
                    }
                } else blueAdpter.setNewData(pkTopic?.blueFeeds)
            }
        }
    }

    // Used when the user hasn't voted, so no headers are added. Each side independently shows its
    // feeds or its own placeholder; for example, 3 red and 0 blue feeds show the red list next to
    // the blue empty view.
    fun showFeedsOrEmpty(pkTopic: TopicPkList?) {
        ll_data.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        loadmore.visibility = View.VISIBLE
        if (pkTopic?.redFeeds.isNullOrEmpty()) {
            redAdpter.setNewData(null)
            LayoutInflater.from(context).inflate(R.layout.topic_pk_red_empty, recyclerRed, false).let {
                redAdpter.setEmptyView(it)
            }
        } else redAdpter.setNewData(pkTopic?.redFeeds)
        if (pkTopic?.blueFeeds.isNullOrEmpty()) {
            blueAdpter.setNewData(null)
            LayoutInflater.from(context).inflate(R.layout.topic_pk_blue_empty, recyclerblue, false).let {
                blueAdpter.setEmptyView(it)
            }
        } else blueAdpter.setNewData(pkTopic?.blueFeeds)
    }


    // Finds the first red feed with the event's fid, updates its liked flag and total, then
    // redraws just that row's like button and count. When those views are not available, it asks
    // the adapter to rebind the row.
    fun updateRedLike(event: LikeChangeEvent) {
        val data = redAdpter.data
        val item: Feed? = data.firstOrNull { feed: Feed? -> feed?.fid == event.fid }
        item?.let {
            val i = redAdpter.data.indexOf(it)
            // Adapter positions count header rows; for example, data index 2 with one stand-point
            // header is adapter position 3.
            val index = i + redAdpter.headerLayoutCount
            val tvLikeNum = redAdpter.getViewByPosition(index, R.id.tv_feed_like_count) as TextView?
            val tvLikeState = redAdpter.getViewByPosition(index, R.id.btn_like) as Button?

            item.hasliked = if (event.isLiked) 1 else 0
            if (item.isLiked) {
                item.likestotal++
            } else {
                item.likestotal--
            }
            if (tvLikeState != null && tvLikeNum != null) {
                FeedViewHelper.updateLikeState(it, tvLikeState, tvLikeNum)
            } else {
                // When either view can't be found at that position, the row is rebound through
                // notifyItemChanged instead, using the same header-adjusted index.
                redAdpter.notifyItemChanged(index)
            }
        }

    }

    // Mirror of updateRedLike for the blue list, using the blue adapter's own header offset.
    fun updateBlueLike(event: LikeChangeEvent) {
        val data = blueAdpter.data
        val item: Feed? = data.firstOrNull { feed: Feed? -> feed?.fid == event.fid }
        item?.let {
            val i = blueAdpter.data.indexOf(it)
            val index = i + blueAdpter.headerLayoutCount
            val tvLikeNum = blueAdpter.getViewByPosition(index, R.id.tv_feed_like_count) as TextView?
            val tvLikeState = blueAdpter.getViewByPosition(index, R.id.btn_like) as Button?

            item.hasliked = if (event.isLiked) 1 else 0
            if (item.isLiked) {
                item.likestotal++
            } else {
                item.likestotal--
            }
            if (tvLikeState != null && tvLikeNum != null) {
                FeedViewHelper.updateLikeState(it, tvLikeState, tvLikeNum)
            } else {
                blueAdpter.notifyItemChanged(index)
            }
        }

    }

}
