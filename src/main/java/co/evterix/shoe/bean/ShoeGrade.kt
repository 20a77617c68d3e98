/*
 * Immutable rating summary for one shoe: comment count, overall and multi-dimension scores, and
 * six per-aspect scores.
 */
package co.evterix.shoe.bean

data class ShoeGrade(
    val commentCount: Int,
    val mutildimenScore: Float,
    val score: Float,
    val shoeId: Int,
    val beautyScore: Float,
    val breathScore: Float,
    val cushionScore: Float,
    val gripScore: Float,
    val lightScore: Float,
    val wearScore: Float
)
