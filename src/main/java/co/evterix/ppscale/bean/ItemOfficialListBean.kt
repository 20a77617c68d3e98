/*
 * Immutable title-and-content pair; both fields default to null when omitted.
 */
package co.evterix.ppscale.bean

data class ItemOfficialListBean(
    val title: String? = null,
    val content: String? = null
)
