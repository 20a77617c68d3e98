/*
 * Pairs a radar label with its percentage value.
 */
package shoe.radar.data

data class RadarData(
    val title: String,
    val percentage: Double // 百分比值
)
