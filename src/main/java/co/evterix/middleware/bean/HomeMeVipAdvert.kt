/*
 * Groups three nullable PublicAdvert values, so any of them may be absent.
 */
package co.evterix.middleware.bean

import co.evterix.app.bean.PublicAdvert

data class HomeMeVipAdvert(
        // 广告提示框
        val hintAdvert: PublicAdvert?,
        // 广告弹窗
        val dialogAdvert: PublicAdvert?,
        val showPrivilegeAdvert: PublicAdvert?
)
