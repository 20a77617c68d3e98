/*
 * Holds a single Int, isQualified, as an immutable, value-compared data object.
 */
package co.evterix.member.bean

data class SensitiveWords(val isQualified: Int)
