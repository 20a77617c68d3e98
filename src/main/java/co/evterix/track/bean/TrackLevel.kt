/*
 * Immutable value holder for one level: star counts, image paths, story text and its optional
 * track list.
 */
package co.evterix.track.bean

/**
 * Flag fields are plain Ints, not Booleans; trackInfos defaults to null.
 */
data class TrackLevel(
    val levelId: Int,
    val levelTitle: String?,
    val coverImg: String?,
    val unlockStar: Int,
    val userGetStar: Int,
    val levelStar: Int,
    val newCoverImg: String?,
    val newCoverPathImg: String?,
    val newBgImg: String?,
    val isActivityLevel: Int?,
    val isLastChallengeLevel: Int?,
    val levelStatus: Int,
    val type: Int,
    val isLevelUnLock: Int,
    val levelStoryImg: String,
    val levelStoryDesc: String,
    val launchTime: Int,
    val trackInfos: List<TrackInfo>? = null
)
