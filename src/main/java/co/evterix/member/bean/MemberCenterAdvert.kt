/*
 * Groups adverts where top and dialog entries and both banner lists may each be null.
 */
package co.evterix.member.bean

import co.evterix.app.bean.PublicAdvert

data class MemberCenterAdvert (
        val topAdvert: PublicAdvert?,
        val dialogAdvert: PublicAdvert?,
        val bannerAdverts1: List<PublicAdvert>?,
        val bannerAdverts2: List<PublicAdvert>?
)
