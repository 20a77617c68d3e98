/*
 * Holds a single string, signString, as an immutable, value-compared data object.
 */
package co.evterix.member.bean

data class AliPay(val signString: String)
