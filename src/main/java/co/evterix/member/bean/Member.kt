/*
 * Immutable member record; equality compares all five properties, including the Int isAutoPay.
 */
package co.evterix.member.bean

data class Member(
    val expireTime:Long,
    val nick:String,
    val faceUrl:String,
    val isAutoPay:Int,
    val uid:String
)
