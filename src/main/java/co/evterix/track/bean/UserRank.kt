package co.evterix.track.bean

/**
 * 用户领先追逐信息
 */
data class UserRank(
    val progress: Int,
    val progressVal: Int,
) : BaseTrackRank()
