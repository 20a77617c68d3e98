/*
 * Holds a shoe's grade as returned by getShoeGrade: a comment count plus overall and per-aspect
 * float scores, all defaulting to zero.
 */
package app.api

data class TestShoeGrade(
    var commentCount: Int = 0,
    var mutildimenScore: Float = 0.0f,
    var score: Float = 0.0f,
    var shoeId: Int = 0,
    var beautyScore: Float = 0.0f,
    var breathScore: Float = 0.0f,
    var cushionScore: Float = 0.0f,
    var gripScore: Float = 0.0f,
    var lightScore: Float = 0.0f,
    var wearScore: Float = 0.0f
)
