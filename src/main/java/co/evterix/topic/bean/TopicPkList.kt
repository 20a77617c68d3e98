package co.evterix.topic.bean

import co.evterix.app.domain.Feed

/**
 * 话题PK 参加队伍列表
 */
data class TopicPkList(
    var redFeeds: List<Feed> = ArrayList(),
    var blueFeeds: List<Feed> = ArrayList()
)
