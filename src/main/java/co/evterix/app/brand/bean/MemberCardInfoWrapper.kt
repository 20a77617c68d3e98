/*
 * Wraps the user's member status flag with a list of membership cards, empty by default.
 */
package co.evterix.app.brand.bean

class MemberCardInfoWrapper {
    /**
     * 用户会员状态
     */
    var memberFlag = 0

    /**
     * 会员信息
     */
    var memberCardInfo: List<MemberCardInfo> = emptyList()
}
