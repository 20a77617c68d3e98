package co.evterix.topic.bean

/**
 * Both flags are ints, not booleans: 0 means no, 1 means yes.
 */
data class UserLabel(val uid: Int,  // 用户id
                     val isGodComment: Int, // 是否是话题集锦用户 0 不是 1 是
                     val isGodTopic: Int   // 是否才出话题的人 0 不是 1 是
)
