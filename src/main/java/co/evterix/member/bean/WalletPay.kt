/*
 * Carries a wallet payment status as a single integer code.
 */
package co.evterix.member.bean

data class WalletPay(
  val walletPayStatus: Int
)
