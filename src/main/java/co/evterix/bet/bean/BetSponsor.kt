/*
 * Mutable record pairing a user id with a sponsored amount.
 */
package co.evterix.bet.bean

/**
 * 资助信息
 */
class BetSponsor {
    var uid: Int = 0
    var sponsorAmount: Int = 0
}
