package co.evterix.app.domain

import co.evterix.feed.bean.api.PriradexStar

/**
 * A data class, so two feeds holding equal PriradexStar values compare equal.
 */
data class PriradexStarFeed(val priradexStar: PriradexStar) : Feed()
