/*
 * Immutable topic data class; every field has a default, so Topic() builds an empty topic, and
 * equality and copy cover all twelve fields; isFollow is an Int flag.
 */
package co.evterix.topic.bean

import co.evterix.app.bean.User

data class Topic(val topicId: Int = 0,
                 val topicName: String? = null,
                 val topicDesc: String? = null,
                 val topicStatus: Int = 0,
                 val sortHeat: Int = 0,
                 val showHeat: Int = 0,
                 val topicBanner: String? = null,
                 val topicCategory: Int = 0,
                 val isFollow/*是否关注了该话题or活动*/: Int = 0,
                 val topicVotes: TopicVotes? = null,
                 val createUser: User? = null,
                 val followList: List<User>? = null) {
}
