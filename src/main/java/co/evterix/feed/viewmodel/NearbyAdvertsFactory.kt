/*
 * Each invocation returns a new, empty ArrayList of adverts, typed as a read-only List.
 */
package co.evterix.feed.viewmodel

import co.evterix.app.bean.PublicAdvert

object NearbyAdvertsFactory : () -> List<PublicAdvert> {
    override fun invoke() = ArrayList<PublicAdvert>()
}
