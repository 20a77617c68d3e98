/*
 * Wraps one Int orderStatus so it compares and copies as a value.
 */
package co.evterix.member.bean

data class OrderStatus (
        val orderStatus: Int
)
