/*
 * Data class holding a run egg's lock coordinates and date, its unlock flag, appearance condition
 * and position.
 */
package co.evterix.record.bean

data class LockRunEgg(
        var id: Int,
        var lockLatitude: Float,
        var lockLongitude: Float,

        var isUnlock: Boolean,
        var happenCondition: Int,
        var conditionValue: Int,

        var lockDate: Long,
        var latitude: Double,
        var longitude: Double
) {

}
