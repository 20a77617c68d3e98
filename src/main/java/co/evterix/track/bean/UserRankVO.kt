/*
 * Pairs the current user's rank with nearby users' ranks; either may be null.
 */
package co.evterix.track.bean

data class UserRankVO(
    val currentUser: UserRank?,
    val nearUserList: List<UserRank>?,
)
