/*
 * Summarizes one track for a level listing: icon and cover, title, stars earned, status, unlock
 * cost and task goals.
 */
package co.evterix.track.bean

/**
 * Only unlockStar, hasVailablePoints and isLastChallengeTrack lack defaults, so each construction
 * must pass them; isLastChallengeTrack may be passed as null.
 */
data class TrackInfo(val trackId: Int =0,
                        val iconImg: String? = null,    //图标
                        val coverImg: String? = null,   //地图横向封面
                        val trackTitle: String? = null, //小关名称
                        val currentGetStar: Int = 0,    //挑战成功后获得的当前星星数量
                        val trackStatus: Int = 0,       //上下大关中间的状态，0=未开始；1=已完成；2=未完成
                        val unlockStar: Int, //解锁所需星星
                        val hasVailablePoints: Boolean,
                        val isLastChallengeTrack:Int?,      // 0:非上一个挑战到的小关  1:上一个挑战到的小关
                        val trackTasks: List<TrackTask>? = null, //小关任务目标

)
