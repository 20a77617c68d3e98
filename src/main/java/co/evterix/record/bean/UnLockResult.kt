/*
 * Data class for an unlock outcome: a link URL plus counts of locked patches and treasures.
 */
package co.evterix.record.bean

data class UnLockResult(
        var linkUrl: String,
        var lockPatchNum: Int,
        var lockTreasureNum: Int
) {

}
