/*
 * Holds topic lists for a topic screen as observable holders. searchTopics runs a GComponentCenter
 * lookup on a ThreadPoolManager thread and posts either the results to searchResults or the thrown
 * error to its errorLiveData, so observers watch both.
 */
package co.evterix.feed.viewmodel

import co.evterix.app.viewmodel.PageRxLiveData
import co.evterix.app.viewmodel.RxLiveData
import co.evterix.app.viewmodel.RxViewModel
import co.evterix.topic.bean.FeedTopic
import co.evterix.topic.bean.HotTopic
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicBean
import com.torvador.GComponentCenter
import app.api.ApiFactory
import app.module.feed.api.FeedListApi
import app.util.ThreadPoolManager
import app.module.topic.api.FeedHotTopicApi

class FeedTopicViewModel : RxViewModel() {

    private val feedApi = ApiFactory.create(FeedListApi::class.java)
    private val feedHotTopicApi = ApiFactory.create(FeedHotTopicApi::class.java)

    val selectedTopics = RxLiveData<List<TopicBean.TopicItem>>()

    val hotTopics = RxLiveData<List<HotTopic>>()

    val recentTopics = PageRxLiveData<FeedTopic>()

    val followTopics = PageRxLiveData<FeedTopic>()

    //话题搜索结果
    val searchResults = RxLiveData<List<SearchedTopic>>()



    fun searchTopics(searchWords: String) {
        // The lookup runs off the caller's thread, so both outcomes are delivered with postValue.
        ThreadPoolManager.getInstance().execute {
            try {
                // The generic cast does not check element types, and a non-List result throws
                // ClassCastException into the catch below.
                var topics = GComponentCenter.SearchTopicServiceImpl().fetchList(searchWords) as List<SearchedTopic>
                searchResults.postValue(topics)
            } catch (e: Throwable) {
                // Catching Throwable sends errors as well as exceptions here, and searchResults
                // keeps its previous value.
                searchResults.errorLiveData.postValue(e)
            }


        }
    }
}
