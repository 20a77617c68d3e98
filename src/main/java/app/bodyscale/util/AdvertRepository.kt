/*
 * Returns the scale adverts, fetched again from the advert provider on every read.
 */
package app.bodyscale.util

import app.provider.ProviderManager
import co.evterix.app.bean.PublicAdvert

object AdvertRepository {


    val ppScaleAdverts: List<PublicAdvert>
        get() = ProviderManager.advertProvider().ppScaleAdvert
}
