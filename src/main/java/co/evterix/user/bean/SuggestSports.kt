/*
 * Holder for one suggested sport; isSelect starts false, not null.
 */
package co.evterix.user.bean

class SuggestSports {
    var sportId = 0
    var name: String? = null
    var imgUrl: String? = null
    var isSelect: Boolean? = false
}
