/*
 * Plain holder for one member's uid, rank and rankMeter in a crew ranking.
 */
package co.evterix.crew.bean.crew.rank

open class CrewV25RankMember {
    var uid = 0
    var rank = 0
    var rankMeter = 0
}
