/*
 * A Feed entry carrying a list of PriradexStar records, which may be null.
 */
package co.evterix.feed.bean.feed.item

import co.evterix.app.domain.Feed
import co.evterix.feed.bean.api.PriradexStar

data class PriradexStarsFeed(var stars: List<PriradexStar>?) : Feed()
