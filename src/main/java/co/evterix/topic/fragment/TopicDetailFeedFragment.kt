/*
 * Shows a paged feed for one topic in one sort mode, loaded through TopicViewModelV2. Swipe
 * refresh, a resume before any result, and a matching "topic_feed_refresh" bus event all reset
 * pageIndex to 1 and request REFRESH. The adapter's load-more callback requests LOADMORE at the
 * current pageIndex. Every result reaches the single topicFeedResult observer, which replaces or
 * appends adapter data according to requestType and advances pageIndex.
 */
package co.evterix.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.feed.host.FeedHost
import app.loading.BaseLoading
import app.net.result.Result2

import co.evterix.app.bean.RequestType
import co.evterix.app.domain.Feed
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.feed.R
import co.evterix.topic.viewmodel.TopicViewModelV2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus

class TopicDetailFeedFragment : BaseFeedFragment(), FeedHost, BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "hot_topic_feed_sort_mode" argument. It is sent with every request, picks the
     * feed id, and filters bus refresh events.
     */
    private var sortMode : Int = 1
    private var topicName : String = ""

    private lateinit var topicViewModel : TopicViewModelV2
    /**
     * Page number for the next request. The result observer increments it, so after a refresh with
     * data the next load-more asks for page 2.
     */
    private var pageIndex: Int = 1


    companion object {

        /**
         * The name may be null; onCreate then turns it into "".
         */
        fun newInstance(tag: Int,name:String?):TopicDetailFeedFragment {
            val fragmentTab1 =  TopicDetailFeedFragment()
            val args = Bundle()
            args.putInt("hot_topic_feed_sort_mode", tag)
            args.putString("hot_topic_feed_topic_name", name)
            fragmentTab1.arguments = args
            return fragmentTab1
        }
    }

    fun observeData() {
        // Reload the first page when a refresh is posted for this sort mode
        LiveEventBus.get("topic_feed_refresh", Int::class.java).observe(
            viewLifecycleOwner,
            Observer<Int> { refreshSortMode: Int? ->
              if(refreshSortMode!=null&& refreshSortMode==sortMode){
                  pageIndex = 1
                  // Null events and events for another sort mode are ignored, so only the fragment
                  // with the matching sortMode reloads.
                  topicViewModel.loadTopicFeeds(-1,topicName,sortMode,pageIndex,0, RequestType.REFRESH)
              }
            }
        )

        topicViewModel.topicFeedResult.observe(viewLifecycleOwner,object :Observer<Result2<List<Feed>>>{
            override fun onChanged(result: Result2<List<Feed>>?) {
                // Each result stops the spinner, disables swipe and sets isPageVisible, so later
                // resumes do not auto-refresh.
                swipeLayout.isRefreshing = false
                swipeLayout.isEnabled = false
                isPageVisible = true
                if(result is Result2.Success){
                    val success = result
                    if(success.requestType == RequestType.REFRESH){
                        // An empty refresh clears the list and shows an empty view with the
                        // bet_no_topic text.
                        if(success.data.isNullOrEmpty()){
                            val view = LayoutInflater.from(context).inflate(R.layout.feed_empty_view,null)
                            val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
                            tvEmpty.text = getString(R.string.bet_no_topic)
                            feedAdapter.run {
                                setNewData(null)
                                emptyView = view
                            }
                        }else{
                            pageIndex++
                            feedAdapter.setNewData(success.data)
                        }
                    }else{
                        // Load-more advances the page even when the result is empty; loadMoreEnd
                        // then marks the end of the list.
                        pageIndex++
                        if(success.data.isNullOrEmpty()){
                            feedAdapter.loadMoreEnd()
                        }else{
                            feedAdapter.run {
                                // The data cannot be null here, because the null-or-empty case was
                                // handled in the other branch.
                                addData(success.data!!)
                                loadMoreComplete()
                            }
                        }
                    }

                }else if(result is Result2.Error){
                    val error  = result
                    // Refresh errors only show a toast; load-more errors call loadMoreFail so the
                    // adapter can offer a retry.
                    if(error.requestType == RequestType.REFRESH){
                        showToast(error.exceptionInfo.message)
                    }else{
                        feedAdapter.loadMoreFail()
                    }

                }
            }
        })

    }

    override fun getFeedId(): String {
        // A sortMode of 0 selects the first id; any other value selects the second.
        return if (sortMode == 0) "话题详情页-热门动态流" else "话题详情页-最新动态流"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicViewModel = ViewModelProvider(this).get(TopicViewModelV2::class.java)
        // Missing arguments default to sort mode 1 and an empty topic name.
        sortMode = arguments?.getInt("hot_topic_feed_sort_mode", 1) ?: 1
        topicName = arguments?.getString("hot_topic_feed_topic_name") ?: ""
        mProgressToastView = BaseLoading(context)
    }

    override fun onLoadMoreRequested() {
        topicViewModel.loadTopicFeeds(-1,topicName,sortMode,pageIndex,0, RequestType.LOADMORE)
    }

    override fun onRefresh() {
        pageIndex = 1;
        topicViewModel.loadTopicFeeds(-1,topicName,sortMode,pageIndex,0, RequestType.REFRESH)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only while isPageVisible is false, so a list that is already showing is kept
        // on resume.
        if(!isPageVisible){
            swipeLayout.isRefreshing = true
            pageIndex = 1
            topicViewModel.loadTopicFeeds(-1,topicName,sortMode,pageIndex,0, RequestType.REFRESH)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use viewLifecycleOwner, so they can only be registered once the view
        // exists.
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
