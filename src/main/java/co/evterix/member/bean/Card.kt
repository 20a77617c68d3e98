/*
 * Immutable card record: id, image URL, title and a Double weight.
 */
package co.evterix.member.bean

data class Card(val cardId: String,
                val imgUrl: String,
                val title: String,
                val weight: Double)
