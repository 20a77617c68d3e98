/*
 * Describes one membership card: tier, logo, description, jump link, registration link and whether
 * the user is a member.
 */
package co.evterix.app.brand.bean

class MemberCardInfo {

    /**
     * 权益
     */
    var tierCode = ""

    /**
     * 会员卡url
     */
    var memberCardLogo = ""

    /**
     * 会员卡描述
     */
    var memberCardDesc = ""

    /**
     * 会员卡跳转链接
     */
    var memberJumpUrl = ""

    var id = 0

    /**
     * 是否是会员
     */
    var hasMember = false
    /**
     * 会员的注册url
     */
    var memberRegUrl = ""

}
