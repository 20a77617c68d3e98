package co.evterix.app.running.bean

/**
 * Integer codes from 0 to 10, one for each run metric, such as distance, time, pace, speed,
 * energy, heart rate or stride.
 */
object RunDataType {
    const val DISTANCE = 0
    const val TIME = 1
    /** 瞬时配速 */
    const val PACE_CURRENT = 2
    /** 平均配速 */
    const val PACE_AVE = 3
    /** 瞬时速度 */
    const val SPEED_CURRENT = 4
    /** 平均速度 */
    const val SPEED_AVE = 5
    const val ENERGY = 6
    const val HEART_RATE = 7
    const val ELEVATION = 8
    const val STEP = 9
    const val STRIDE = 10
}
