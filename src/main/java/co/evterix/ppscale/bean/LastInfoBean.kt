/*
 * Immutable record of weight, height, age and member id; every field defaults to zero.
 */
package co.evterix.ppscale.bean

data class LastInfoBean(
    val lfWeightKg: Float = 0.0f,
    val lfHeightCm: Float = 0.0f,
    val lfAge: Int = 0,
    val memberId: Int = 0
)
