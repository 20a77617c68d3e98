/*
 * Shows a shoe's comments as a list with keyword filter tags, pull-to-refresh and paged load-more.
 * onViewCreated reads the arguments and builds the adapter. observeData then subscribes to the
 * view model's LiveData and to event-bus deletes and likes, and loadComments asks for page 1.
 * Picking a tag or refreshing resets page to 1 and calls getShoeComments; load-more calls
 * getNextpage with the current page, and the observers advance page after each result. A handler
 * that holds the fragment weakly shows a guide overlay over the first row once data arrives.
 */
package co.evterix.shoe.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.base.widget.TagFlowLayout
import co.evterix.shoe.R
import co.evterix.shoe.adapter.ShoeCommentListAdapter
import co.evterix.shoe.bean.KeyWordModel
import co.evterix.shoe.bean.ShoeCommentPageType
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import app.net.result.ExceptionInfo
import app.shoe.util.ShoeCommentLikeHelper
import app.util.ResourceUtils
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.RelativeGuide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import shoe.comment.event.ShoeCommentLikeEvent
import java.lang.ref.WeakReference

/**
 * Implements both listener interfaces, so swipe gestures reach onRefresh and the adapter's
 * load-more footer reaches onLoadMoreRequested.
 */
class ShoeCommentListFragment : BaseViewModelFragment<ShoeCommentViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var tagFlowLayout: TagFlowLayout
    private lateinit var showButton: ImageView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var topLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    private lateinit var handler: FragmentHandler
    var shoeId: Int = 0
    var shoeDetail: ShoeDetail? = null
    /**
     * The selected filter; renderTags checks the tag with this id, and refresh and load-more query
     * with it.
     */
    var keywordStatId: Int = 0
    /**
     * When this is 3, the guide is never scheduled after the first page loads.
     */
    var tab: Int = 0

    @SuppressLint("SetTextI18n")
    fun renderTags(list: List<KeyWordModel>) {
        tagFlowLayout.removeAllViews()
        list.forEachIndexed { index, it ->
            val tagButton = LayoutInflater.from(context).inflate(R.layout.shoe_comment_tag_item, tagFlowLayout, false) as RadioButton
            // Checks the tag whose id matches keywordStatId; if none matches, firstOrNull gives
            // null, indexOf(null) is -1, and no tag is checked.
            if (index == list.indexOf(list.firstOrNull { item -> item.keywordStatId ==  keywordStatId})) {
                tagButton.isChecked = true
            }
            // Ids below 6 show only the word; others show the count too, e.g. word "soft" with
            // count 12 becomes "soft(12)".
            if (it.keywordStatId < 6) {
                tagButton.text = it.word
            } else {
                tagButton.text = "${it.word}(${it.count})"
            }
            tagButtons.add(tagButton)

            tagFlowLayout.addView(tagButton)
            tagButton.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    AnalyticsManager.appClick(
                        "口碑列表页-口碑标签",
                        "",
                        "",
                        shoeDetail?.brandName,
                        shoeDetail?.shoeName,
                        it.word,
                        ""
                    )
                    // The spinner is turned off by the commentList observer when the result
                    // arrives.
                    swipeRefreshLayout.isRefreshing = true
                    loadComments(it.keywordStatId, clearCache = false)
                    // The other tags are unchecked by hand; their listeners then see isChecked
                    // false and do nothing.
                    tagButtons.filter { b ->
                        b != button
                    }.forEach {
                        it.isChecked = false
                    }
                }
            }
        }

        // The line count is read 200 ms later, after the new tags have had time to lay out; the
        // expand button shows only beyond 3 lines.
        showButton.postDelayed({
            showButton.visibility = if (tagFlowLayout.currentLineCount > 3) View.VISIBLE else View.GONE
        }, 200)
    }

    /**
     * Inflated in onViewCreated and set as the adapter's empty view whenever the list ends up with
     * no rows.
     */
    lateinit var emptyView: View

    override fun getViewModelClass(): Class<ShoeCommentViewModel> {
        return ShoeCommentViewModel::class.java
    }

    companion object {

        @JvmStatic
        fun newInstance(shoeId:Int,pageType: ShoeCommentPageType = ShoeCommentPageType.PAGE_COMMENT_LIST, keywordStatId: Int = 0, tab: Int): ShoeCommentListFragment {
            return ShoeCommentListFragment().also { it.arguments = Bundle().apply {
                putInt("shoe_id",shoeId)
                putSerializable("page_type",pageType)
                putInt("keyword_statId", keywordStatId)
                putInt("tab", tab)
            } }
        }
    }

    /**
     * True only while a next-page request is pending; showError uses it to tell a load-more
     * failure from others.
     */
    var isLoadingMore: Boolean = false

    fun observeData() {
        // The five fixed filters always come first, followed by the server's keywords.
        viewModel.keyWords.observe(viewLifecycleOwner, Observer { keyWordModels ->
            val list = mutableListOf<KeyWordModel>()
            list.addAll(keyWords)
            list.addAll(keyWordModels)
            renderTags(list)
        })

        // Delivers a fresh first page, after a tag change, refresh or the first load.
        viewModel.commentList.observe(viewLifecycleOwner, Observer {
            swipeRefreshLayout.isRefreshing = false
            if (it.isEmpty()) {
                commentAdapter.setNewData(null)
                commentAdapter.emptyView = emptyView
            } else {
                // The shoe detail comes from the first comment; tag clicks report its brand and
                // name to analytics.
                shoeDetail = it[0].shoeDetail
                // After page 1 loads, page becomes 2, so the next load-more asks for page 2.
                page++
                commentAdapter.setNewData(it)
                // The guide is scheduled only when the fragment is visible; the handler ignores
                // the message code.
                if (userVisibleHint && tab != 3) {
                    handler.sendEmptyMessageDelayed(1, 500)
                }

            }
        })

        // Each appended page advances page, even an empty one; an empty page ends load-more for
        // this list.
        viewModel.pagedComments.observe(viewLifecycleOwner, Observer {
            isLoadingMore = false
            page++
            if (it.isEmpty()) {
                commentAdapter.loadMoreEnd()
            } else {
                commentAdapter.addData(it)
                commentAdapter.loadMoreComplete()
            }
        })

        // Removes the deleted comment by id; an id not in the list is ignored, and removing the
        // last row switches to the empty view.
        LiveEventBus.get("shoe_comment_delete", String::class.java).observe(this, {
            val data = it
            val index = commentAdapter.data.indexOfFirst { bean -> data == bean.commentId }
            if (index < 0) return@observe

            commentAdapter.data.removeAt(index)
            if (commentAdapter.data.size == 0) {
                commentAdapter.setNewData(null)
                commentAdapter.emptyView = emptyView
            } else {
                commentAdapter.notifyItemRemoved(index)
            }
        })

        // Likes made elsewhere update the matching row's bound views in place.
        LiveEventBus.get("shoe_comment_like", ShoeCommentLikeEvent::class.java).observe(this, {
            if (it.isLike) {
                updateLikeState(it.commentId, true)
            } else {
                updateLikeState(it.commentId, false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagFlowLayout = view.findViewById(R.id.tag_flowLayout)
        showButton = view.findViewById(R.id.iv_show)
        swipeRefreshLayout = view.findViewById(R.id.swl_shoe_comment_list)
        topLayout = view.findViewById(R.id.ll_top)
        recyclerView = view.findViewById(R.id.rv_shoe_comment_list)
        // Missing arguments fall back to 0.
        shoeId = arguments?.getInt("shoe_id",0)?:0
        pageType = arguments?.getSerializable("page_type") as ShoeCommentPageType
        keywordStatId = arguments?.getInt("keyword_statId", 0) ?: 0
        tab = arguments?.getInt("tab", 0) ?: 0
        // Built only after pageType is read, since the adapter takes it.
        commentAdapter = ShoeCommentListAdapter(pageType, viewModel)

        swipeRefreshLayout.isRefreshing = true

        // Hides the tag area on the shoe home page.
        topLayout.visibility = if (pageType == ShoeCommentPageType.PAGE_SHOE_HOME) {
            View.GONE
        } else {
            View.VISIBLE
        }

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_blue_bright)
        swipeRefreshLayout.setOnRefreshListener(this)

        // Toggles the tag area between 3 lines and unlimited.
        showButton.setOnClickListener {
            tagFlowLayout.maxLine = if (tagFlowLayout.maxLine == Int.MAX_VALUE) {
                3
            } else {
                Int.MAX_VALUE
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = commentAdapter
        commentAdapter.setOnLoadMoreListener(this)
        emptyView = LayoutInflater.from(context).inflate(R.layout.shoe_comment_empty_view, recyclerView, false)

        observeData()
        // The first load clears the cache; later tag changes do not.
        loadComments(keywordStatId, true)
    }

    /**
     * When the page becomes visible with data, shows the guide over the first row's item_view,
     * which is null if that row is not bound. If the hint arrives before onViewCreated, reading
     * commentAdapter throws UninitializedPropertyAccessException, which the catch absorbs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (commentAdapter.data.isNotEmpty()) {
                    val view: View? = commentAdapter.getViewByPosition(0, R.id.item_view)
                    if (view != null) {
                        NewbieGuide.with(this)
                            .setLabel("ShoeCommentListFragment")
                            .addGuidePage(GuidePage.newInstance()
                                .addHighLight(view, RelativeGuide(R.layout.view_shoemain_comment, Gravity.TOP)))
                            .show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the fragment weakly, so a delayed message does not keep it in memory; any message
     * shows the guide.
     */
    internal class FragmentHandler(fragment: ShoeCommentListFragment): Handler() {
        private val fragmentRef: WeakReference<ShoeCommentListFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            // Null once the fragment has been collected, and then nothing is shown.
            if (fragment != null) {
                val view: View? = fragment.commentAdapter.getViewByPosition(0, R.id.item_view)
                if (view != null) {
                    NewbieGuide.with(fragment)
                        .setLabel("ShoeCommentListFragment")
                        .addGuidePage(GuidePage.newInstance()
                            .addHighLight(view, RelativeGuide(R.layout.view_shoemain_comment, Gravity.TOP)))
                        .show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before onViewCreated, where the observers may post to it.
        handler = FragmentHandler(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shoe_comment_fragment, container,false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending guide message so it cannot fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    lateinit var commentAdapter: ShoeCommentListAdapter

    /**
     * Fixed filters placed in front of the server's keywords in observeData.
     */
    val keyWords: List<KeyWordModel> = listOf(
        KeyWordModel(0, ResourceUtils.getString(R.string.shoe_intro_whole), 0),
        KeyWordModel(0, ResourceUtils.getString(R.string.shoe_intro_newest), 1),
        KeyWordModel(0, ResourceUtils.getString(R.string.shoe_intro_own), 2),
        KeyWordModel(0, ResourceUtils.getString(R.string.shoe_intro_praise), 3),
        KeyWordModel(0, ResourceUtils.getString(R.string.shoe_intro_bad_comment), 4)
    )

    /**
     * Every tag button renderTags has created, used to uncheck the others when one is picked.
     */
    val tagButtons = mutableListOf<RadioButton>()

    // Keyword ids above the five built-in filters are all queried with type 6
    fun loadComments(keywordStatId: Int, clearCache: Boolean) {
        // Resetting to page 1 makes refreshes and tag changes start over; the commentList observer
        // then moves page to 2. The stored id is what later refreshes and load-more reuse.
        // Example: id 8 queries with rule 6, id 3 with rule 3.
        page = 1
        this.keywordStatId = keywordStatId
        if (keywordStatId > 5) {
            viewModel.getShoeComments(pageType, clearCache, keywordStatId = keywordStatId, pageNum = page, pageSize = pageSize, queryRule = 6, shoeId = shoeId)
        } else {
            viewModel.getShoeComments(pageType, clearCache, keywordStatId = keywordStatId, pageNum = page, pageSize = pageSize, queryRule = keywordStatId, shoeId = shoeId)
        }

    }

    override fun onRefresh() {
        // Reloads the current filter with the cache cleared.
        loadComments(keywordStatId, true)
    }

    /**
     * Requests page as it stands; the pagedComments observer advances it. The rule mapping matches
     * loadComments.
     */
    override fun onLoadMoreRequested() {
        isLoadingMore = true
        if (keywordStatId > 5) {
            viewModel.getNextpage(pageType, keywordStatId = keywordStatId, pageNum = page, pageSize = pageSize, queryRule = 6, shoeId = shoeId)
        } else {
            viewModel.getNextpage(pageType, keywordStatId = keywordStatId, pageNum = page, pageSize = pageSize, queryRule = keywordStatId, shoeId = shoeId)
        }

    }

    /**
     * Number of the next page to request; 20 comments per page.
     */
    var page = 1
    private val pageSize: Int = 20
    var pageType = ShoeCommentPageType.PAGE_COMMENT_LIST

    private fun updateLikeState(commentId: String, like: Boolean) {
        // The index finds the row's views and find gets its bean, both by comment id; a row that
        // is not bound gives null views to the helper.
        val index = commentAdapter.data.indexOfFirst { it.commentId == commentId }
        if (index < 0) return
        val itemBean = commentAdapter.data.find { it.commentId == commentId } ?:return
        val likeIv = commentAdapter.getViewByPosition(index, R.id.btn_like) as ImageView?
        val tvLikeCount = commentAdapter.getViewByPosition(index, R.id.tv_comment_like_count) as TextView?
        ShoeCommentLikeHelper.updateLikeState(like, likeIv, tvLikeCount, itemBean)
    }

    /**
     * A failed load-more marks the adapter footer as failed and clears the flag; any other error
     * goes to the base handler.
     */
    override fun showError(exceptionInfo: ExceptionInfo?) {
        if (isLoadingMore) {
            isLoadingMore = false
            commentAdapter.loadMoreFail()
        } else {
            super.showError(exceptionInfo)
        }

    }
}
