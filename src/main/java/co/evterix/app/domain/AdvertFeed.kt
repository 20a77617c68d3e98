package co.evterix.app.domain

import co.evterix.app.bean.PublicAdvert

/**
 * 公共广告feed
 */
class AdvertFeed(var advert: PublicAdvert?) : Feed()
