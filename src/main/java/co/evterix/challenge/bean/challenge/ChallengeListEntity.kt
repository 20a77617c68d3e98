/*
 * Splits challenges into a not-cancelled list and a cancelled list; size() returns their combined
 * count.
 */
package co.evterix.challenge.bean.challenge

class ChallengeListEntity {

    var notCancelList: List<ChallengeEventEntity> = ArrayList()
    var cancelList : List<ChallengeEventEntity> = ArrayList()

    fun size(): Int {
        return notCancelList.size + cancelList.size
    }
}
