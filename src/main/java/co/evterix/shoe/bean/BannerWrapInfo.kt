package co.evterix.shoe.bean

import co.evterix.app.bean.PublicAdvert

/**
 * 跑鞋的banner主体类
 */
data class BannerWrapInfo(
    val bannerInfos: List<PublicAdvert>?
)
