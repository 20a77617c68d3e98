/*
 * Nullable-string holder for a gift's images, texts and link.
 */
package co.evterix.user.bean

class SuggestGift {
    var giftImgUrl: String? = null
    var giftText: String? = null
    var giftGetImgUrl: String? = null
    var giftGiverText: String? = null
    var giftLink: String? = null
}
