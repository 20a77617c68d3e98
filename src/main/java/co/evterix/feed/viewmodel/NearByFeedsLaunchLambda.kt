/*
 * Loads one page of nearby feeds and, on refresh, reloads the nearby advert list kept on the view
 * model. It then slots in at most one advert and returns no more than ten items.
 */
package co.evterix.feed.viewmodel

import co.evterix.app.bean.PublicAdvert
import co.evterix.app.bean.RequestType
import co.evterix.feed.bean.feed.FeedAdvert

suspend fun FeedViewModelV2.nearByFeedsLaunchLambda(
    longitude: Long,
    latitude: Long,
    lastFid: Long,
    size: Int,
    requestType: RequestType,
    currentPage: Int
): List<Any> {
    val newList = feedRepositoryOf(this).getNearByFeeds(longitude, latitude, lastFid, size)
        .toMutableList()

    // Only a refresh clears and refetches the adverts. Later pages reuse the list already held.
    if (requestType == RequestType.REFRESH) {
        nearbyAdvertsOf(this).clear()
        val adverts = feedRepositoryOf(this).getNearbyFeedAdverts()
        nearbyAdvertsOf(this).addAll(adverts)
    }

    // insert the first advert matching this page's type at position 9
    val topic = advertTypeOf(this)
    // currentPage is used as a 1-based index into advertTypeOf. At least 9 items are needed so
    // that add(9) stays in range.
    if (currentPage <= topic.size && newList.size >= 9) {
        var advert: PublicAdvert? = null
        val it = nearbyAdvertsOf(this).iterator()
        while (it.hasNext()) {
            val feedAdvert = it.next()
            if (topic[currentPage - 1].equals(feedAdvert.adType)) {
                advert = feedAdvert
                break
            }
        }
        if (advert != null) {
            newList.add(9, FeedAdvert(advert))
        }
    }

    // For example, 10 feeds plus an advert make 11 items, so the last feed is cut.
    if (newList.size > 10) {
        return newList.subList(0, 10)
    }
    return newList
}
