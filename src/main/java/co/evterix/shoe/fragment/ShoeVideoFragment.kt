/*
 * Shows a paged, pull-to-refresh list of shoe videos that start playing as they scroll into a band
 * of the screen, and keeps each video's like state in step with like events. onViewCreated sets up
 * the list, empty view, adapter, view models and scroll listener, then starts the first refresh.
 * observeViewModel receives each loaded page and decides whether to replace or append and whether
 * more can be loaded. The page counter is shared: refresh resets it to 1, each delivered result
 * increments it, and load-more requests its current value. The video manager follows the
 * fragment's pause, resume and visibility, and EventBus registration lasts from onViewCreated to
 * onDestroyView.
 */
package co.evterix.shoe.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.util.AppContextHolder
import app.util.ScreenUtils

import co.evterix.app.eventbus.LikeChangeEvent
import co.evterix.app.ui.BaseFragment
import co.evterix.feed.viewmodel.LikeViewModel
import co.evterix.shoe.R
import co.evterix.shoe.adapter.provider.ShoeVideoAdapter
import co.evterix.shoe.bean.ShoeVideo
import co.evterix.shoe.viewmodel.ShoeViewModel

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView

import autoplay.RecyclerAutoPlay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoeVideoFragment : BaseFragment() {
    private lateinit var recyclerView: SwipeRefreshRecyclerView
    private lateinit var mAdapter: ShoeVideoAdapter
    lateinit var tv_empty: TextView
    lateinit var emptyView: View
    /**
     * The next page to request; after each result arrives it points one past the page just
     * received, even when that page was short.
     */
    private var page = 1
    private lateinit var mShoeViewModel: ShoeViewModel
    private lateinit var mLikeViewModel: LikeViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        page = 1
        mShoeViewModel.loadVideos(page)
    }
    private val onLoadListener = PullUpSwipeRefreshLayout.OnLoadListener {
        // No increment here, because the observer has already advanced page after the previous
        // result.
        mShoeViewModel.loadVideos(page)
    }

    private lateinit var scrollCalculatorHelper: RecyclerAutoPlay
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_shoe_video, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeChangeEvent(event: LikeChangeEvent) {
        // The model is updated first so the data stays right when the row is off screen; the
        // visible row, if any, is then redrawn from it.
        mAdapter.findVideoByFid(event.fid)?.let { shoeVideo ->
            // The holder is null while the item is not laid out on screen
            if (event.isLiked) {
                // The count moves by one locally, with no server value read, e.g. 5 becomes 6 on a
                // like and 4 on an unlike.
                shoeVideo.likesCount++
                shoeVideo.hasliked = 1
            } else {
                shoeVideo.likesCount--
                shoeVideo.hasliked = 0
            }
            (recyclerView.rootListView.findViewHolderForAdapterPosition(mAdapter.data.indexOf(shoeVideo)) as? ShoeVideoAdapter.ShoeVideoViewholder)?.apply {
                if (event.isLiked) {
                    ivLike.setImageResource(R.drawable.icon_liked_finger);
                } else {
                    ivLike.setImageResource(R.drawable.icon_like_finger);
                }
                tvLikeCount.text = "" + shoeVideo.likesCount
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Returns the video manager's result, so the host can tell whether the back press was used
        // to leave full screen.
        return GSYVideoManager.backFromWindowFull(activity)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        recyclerView = view.findViewById(R.id.recyclerView)
        initEmptyView()
        // The empty view is added to the refresh layout and also handed to the inner list, which
        // shows it when there are no items.
        recyclerView.addView(emptyView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        recyclerView.rootListView.setListEmptyView(emptyView)
        mShoeViewModel = ViewModelProviders.of(this).get(ShoeViewModel::class.java)
        mLikeViewModel = ViewModelProviders.of(this).get(LikeViewModel::class.java)
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.rootListView.layoutManager = linearLayoutManager
        // Shows the spinner before the first request, which is made at the end of this method.
        recyclerView.setRefreshing(true)
        recyclerView.setLoadAutoEnabled(true)
        recyclerView.setLoadEnabled(true)
        recyclerView.setOnRefreshListener(onRefreshListener)
        recyclerView.setOnLoadListener(onLoadListener)
        mAdapter = ShoeVideoAdapter(context)
        mAdapter.setOnLikeClickListener(object : ShoeVideoAdapter.OnLikeClickListener{
            // Only the like request is sent here; the count and icon change only when a
            // LikeChangeEvent reaches onLikeChangeEvent.
            override fun onLikeClick(item: Any?, position: Int, view: View?) {
                (item as ShoeVideo).apply {
                    if (hasliked == 1) {
                        mLikeViewModel.unlike(fid)
                    } else{
                        mLikeViewModel.like(fid,"跑鞋-视频")
                    }
                }
            }
        })
        recyclerView.rootListView.setRecyclerAdapter(mAdapter)
        observeViewModel()
        // top is the status bar plus 90dp; bottom adds 120dp and a card whose width is screen
        // width less 32dp at a 344:198 ratio, e.g. 1080px wide at density 3 gives 984 * 198 / 344
        // = 566px (integer division).
        val top = ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dp2px(90f)
        val bottom = top + ScreenUtils.dp2px(120f) + (ScreenUtils.getScreenWidth(AppContextHolder.getAppContext()) - ScreenUtils.dp2px(32f)) * 198 / 344
        scrollCalculatorHelper = RecyclerAutoPlay(R.id.video_item, top, bottom)
        recyclerView.rootListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var firstVisible = 0
            private var lastVisible = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                // The last argument is the span of visible positions, e.g. items 2 to 5 give 3.
                scrollCalculatorHelper.onScrolled(recyclerView, firstVisible, lastVisible, lastVisible - firstVisible)
            }
        })
        // Loads the first page through the same path as a user pull.
        onRefreshListener.onRefresh()
    }

    /**
     * Pauses or resumes playback whenever a pager reports this fragment hidden or shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            GSYVideoManager.onResume()
        } else {
            GSYVideoManager.onPause()
        }
    }

    private fun initEmptyView() {
        // Inflated with no parent; its layout params are given when it is added to the list.
        emptyView = LayoutInflater.from(activity).inflate(co.evterix.other.R.layout.layout_search_empty, null)
        tv_empty = emptyView.findViewById(co.evterix.other.R.id.tv_tips)
        tv_empty.text = getString(R.string.shoe_home_not_found)
    }

    private fun observeViewModel() {
        mShoeViewModel.shoeVideos.observe(viewLifecycleOwner, Observer {
            // Page 1 replaces the list as a refresh, later pages append, and an empty later page
            // adds nothing.
            if (page == 1) {
                mAdapter.setVideos(it)
            } else if (it.isNotEmpty()) {
                mAdapter.addVideos(it)
            }
            page++
            mAdapter.setNotFound(it.size < 20)
            // Fewer than 20 items marks the end, e.g. 13 items disable load-more until the next
            // refresh.
            recyclerView.setLoadEnabled(it.size >= 20)
            mAdapter.setLoading(false)
            mAdapter.notifyDataSetChanged()
            recyclerView.setRefreshing(false)
            recyclerView.setLoading(false)
        })
        // Errors only stop the spinners; page is not advanced, so the next load asks for the same
        // page again.
        mShoeViewModel.shoeVideos.errorLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.setLoading(false)
            recyclerView.setRefreshing(false)
            recyclerView.setLoading(false)
        })
    }
}
