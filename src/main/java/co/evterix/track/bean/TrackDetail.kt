/*
 * Describes one track of a level as an immutable value: images, length, unlock star cost,
 * challenger count, champion, the user's own challenge record and task goals.
 */
package co.evterix.track.bean

import co.evterix.app.bean.User

/**
 * runBgImg is the only String here that cannot be null; yes/no states are Int flags rather than
 * Boolean.
 */
data class TrackDetail(
        val trackId: Int,
        val levelId: Int,
        val levelTitle: String?,
        val trackTitle: String?,
        val iconImg: String?,
        val coverImg: String?,
        val runBgImg: String,
        val trackLength: Int,
        val weight: Int,
        val unlockStar: Int,
        val challengerNum: Int,
        val fastSpeed: Int,
        val isChallenged: Int,      //是否拥有了成绩，1=有，0=无
        val championInfo: User?,
        val userChallengeInfo: UserChallengeInfo?,
        val trackIntro: String?,
        val isExpired: Int,         //是否过期，1=是，0=否
        val isLevelUnLock: Int,     //上一大关是否解锁
        val isTrackUnLock: Int,     //当前小关是否解锁
        val trackTasks: List<TrackTask>?    //任务目标列表
)
