/*
 * Runs topic search with two fragments stacked in the same container: the search page (history)
 * sits on top and the result list sits beneath it, and each search toggles which one is visible. A
 * search can start from the search view or from a "topic_search" event on the bus. Either way the
 * view model is asked to search, and its LiveData decides which fragment to show and sends the
 * analytics event. The swipe layout's refreshing flag serves as the loading indicator; a result or
 * the history callback clears it.
 */
package co.evterix.topic.activity

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.SearchViewV2
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import app.net.result.Result2
import topic.searchtag.SearchTagHistory
import co.evterix.topic.fragment.TopicSearchFragment
import co.evterix.topic.fragment.TopicSearchResultFragment
import co.evterix.topic.viewmodel.TopicViewModelV2
import com.jeremyliao.liveeventbus.LiveEventBus

class TopicSearchActivity : AppCompactBaseActivity() {
    lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var searchViewV2: SearchViewV2
    private lateinit var fragmentManager: FragmentManager
    private lateinit var topicViewModelV2: TopicViewModelV2
    private lateinit var topicSearchFragment: TopicSearchFragment
    private lateinit var topicSearchResultFragment: TopicSearchResultFragment
    /**
     * Holds the most recently submitted keyword, read when a result arrives. If a second search
     * starts before the first returns, analytics reports the newer keyword.
     */
    private var keyword = ""
    private val topicSearchDao by lazy { SearchTagHistory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_search)
        topicViewModelV2 = ViewModelProvider(this).get(TopicViewModelV2::class.java)
        searchViewV2 = findViewById(R.id.search_view)
        swipeLayout = findViewById(R.id.swipe_layout)
        fragmentManager = this.supportFragmentManager
        searchViewV2.setHint("搜索感兴趣的话题")
        ViewCompat.setTransitionName(searchViewV2.llSearch, "search")

        //这个页面设计的时候就是需要两个fragmnt。
        //加载的时候，两个fragment都要加
        //隐藏的时候，只有搜索页的fragment显示
        //要展示搜索结果的时候。就显示是结果就行了
        topicSearchFragment = fragmentManager.fragments.filterIsInstance<TopicSearchFragment>().firstOrNull() ?: TopicSearchFragment.create()
        // Fragments restored by the fragment manager after recreation are reused. New ones are
        // created only when none is found.
        topicSearchResultFragment = fragmentManager.fragments.filterIsInstance<TopicSearchResultFragment>().firstOrNull() ?: TopicSearchResultFragment.create()
        // Both fragments are added only when neither is attached, so a recreated activity does not
        // stack duplicates. The result fragment is added first and the search fragment second, so
        // the search page starts on top.
        if (!topicSearchFragment.isAdded && !topicSearchResultFragment.isAdded) {
            fragmentManager.beginTransaction().add(R.id.fl_container, topicSearchResultFragment).add(R.id.fl_container, topicSearchFragment).commit()
        }
        topicSearchFragment.callback = {
            swipeLayout.isRefreshing = false
        }
        swipeLayout.setOnRefreshListener {
            topicSearchFragment.reloadHistory()
        }
        swipeLayout.isRefreshing = true
        // A Success with null or empty data leaves the search page visible and refreshes its
        // history. Non-empty data hides the search page and shows the results. Both cases report
        // is_result to analytics; an Error only shows its message.
        topicViewModelV2.searchTopicLiveData.observe(this, Observer {
            swipeLayout.isRefreshing = false
            if (it is Result2.Success) {
                if (it.data.isNullOrEmpty()) {
                    showToast("没有搜索到对应话题")
                    topicSearchFragment.updateHistory()
                } else {
                    fragmentManager.beginTransaction().hide(topicSearchFragment).show(topicSearchResultFragment).commit()
                    topicSearchResultFragment.showResults(it.data)
                }
                //搜索埋点
                AnalyticsManager.Builder<Any>().property("search_content", keyword)
                    .property("search_position", "话题广场")
                    .property("search_source", "社区")
                    .property("is_result", !it.data.isNullOrEmpty())
                    .buildTrackV2("search")
            } else if (it is Result2.Error) {
                showToast(it.exceptionInfo.message)
            }
        })
        // This path also writes the keyword into the search view but, unlike onSearch, does not
        // add it to the history.
        LiveEventBus.get("topic_search", String::class.java)
            .observe(this) {
                this.keyword = it
                swipeLayout.isRefreshing = true
                searchViewV2.setText(it)
                topicViewModelV2.searchTopic(it)
            }

        searchViewV2.setOnSearchListener(object : SearchViewV2.OnSearchV2Listener{
            override fun onSearch(keyword: String) {
                this@TopicSearchActivity.keyword = keyword
                swipeLayout.isRefreshing = true
                topicViewModelV2.searchTopic(keyword)
                // The keyword goes into history as soon as it is submitted, whether or not the
                // search later finds topics.
                topicSearchDao.addTag(keyword)
            }
            override fun onBack() {
            }

            override fun onTextChanged(keyword: String) {
            }

            // Clearing the search text brings the search page back over the results.
            override fun onDelete() {
                fragmentManager.beginTransaction().hide(topicSearchResultFragment).show(topicSearchFragment).commit()
            }

        })

    }
}
