/*
 * Immutable value holding one track's id, title and cover, plus a user's profile, hint texts,
 * speed, calorie, meter and turn totals, star count, best rank and last upload time.
 */
package co.evterix.track.bean

import co.evterix.app.bean.User

data class UserChallengeInfo(
        val trackId: Int,
        val trackTitle: String?,
        val coverImg:String?,
        val userInfo: User?,
        val hintList: List<HintText>?,
        val fastSpeed: Int,
        val allCalorie: Int,
        val allMeter: Int,
        val allTurnNum: Int,
        val userStar: Int,
        val bestRank: Int,
        val lastUploadTime: Long

)
