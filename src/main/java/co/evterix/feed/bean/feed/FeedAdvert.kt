/*
 * Wraps a PublicAdvert so it can sit among Feed entries.
 */
package co.evterix.feed.bean.feed

import co.evterix.app.bean.PublicAdvert
import co.evterix.app.domain.Feed

data class FeedAdvert(val advert: PublicAdvert) : Feed()
