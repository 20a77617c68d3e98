/*
 * Mutable record of one user's completion count and rank within a class.
 */
package co.evterix.bet.bean

// 班级中排名
open class BetRank {
    var uid: Int = 0
    var completeNum: Int = 0
    var rank: Int = 0
}
