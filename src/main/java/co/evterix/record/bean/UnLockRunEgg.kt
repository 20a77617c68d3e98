/*
 * Data class pairing a run egg id with the coordinates and time value where it was locked.
 */
package co.evterix.record.bean

data class UnLockRunEgg(
        var id: Int,
        var lockLatitude: Float,
        var lockLongitude: Float,
        var lockDate: Long
) {

}
