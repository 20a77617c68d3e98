/*
 * Holds one topic's detail data; every field has a default, so it can be built with no arguments.
 */
package co.evterix.topic.bean

import co.evterix.app.bean.User

/**
 * Only topicStatus, isFollow and topicVotes can be reassigned after creation.
 */
data class TopicDetailInfo(
    val topicId: Int = 0,
    val topicName: String? = null,
    val topicDesc: String? = null,
    var topicStatus: Int = 0,        //话题状态
    val sortHeat: Int = 0,
    val showHeat: Int = 0,       //话题热度
    val topicBanner: String? = null,
    val topicCategory: Int = 0, 	//话题分类
    var isFollow: Int = 0,        // 是否已关注
    var topicVotes: TopicVotes? = null,  //投票信息
    val createUser: User? = null,
    val followList: MutableList<User>? = null,
    val isPublishFeed:Int = 0 ,  //用户可在此话题下是否可以发动态
)
