/*
 * Runs a search for a keyword with the media_topic type and a limit of 100, then maps each
 * returned item into a SearchedTopic in the same order. The call blocks the current thread until
 * the first emitted result arrives.
 */
package co.evterix.other.service

import app.api.ApiFactory
import app.location.ListFetcher
import co.evterix.other.search.bean.SearchAllBean
import co.evterix.topic.bean.SearchedTopic
import com.alibaba.fastjson.JSON
import com.torvador.RouterComponent
import search.api.SearchApi

@RouterComponent(protocol = [ListFetcher::class])
class SearchTopicServiceImpl : ListFetcher {
    override fun fetchList(keyword: String): MutableList<Any> {
        // The cast throws if the emitted value is not a SearchAllBean.
        val searchByTypes = ApiFactory.create(SearchApi::class.java).searchByTypes(
                keyword, 0, 100, "media_topic")
                .toBlocking().first() as SearchAllBean

        val mutableListOf = mutableListOf<Any>()
        searchByTypes.media_topic.forEach {
            val topic = SearchedTopic().apply {
                topicName = it.name
                // Blank extraInfo skips parsing. Otherwise fastjson's getIntValue yields 0 for an
                // absent key.
                if (!it.extraInfo.isNullOrBlank()) {
                    val parseObject = JSON.parseObject(it.extraInfo)
                    totalFeed = parseObject.getIntValue("totalFeed")
                    topicCategory = parseObject.getIntValue("topicCategory")
                }
                topicId = it.itemId
            }
            mutableListOf.add(topic)
        }
        return mutableListOf
    }
}
