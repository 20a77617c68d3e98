/*
 * Loads a class's feeds in two steps: get the class's feed ids, then load those feeds with follow
 * status through the inherited getFeedsWithFollowStatus.
 */
package co.evterix.bet.viewmodel

import app.api.ApiFactory
import app.util.ListUtils
import co.evterix.app.domain.Feed
import co.evterix.bet.api.BetClassApiV2
import co.evterix.topic.viewmodel.TopicRepository

class BetClassRepository : TopicRepository() {

    private val betClassApiV2 by lazy {
        ApiFactory.createForPhase(BetClassApiV2::class.java)
    }

    suspend fun getTopicFeeds(id: Int, offset: Long): List<Feed> {
        val tuples = betClassApiV2.getClassFeed(id, offset).data
        val pluckFieldValues = ListUtils.pluckFieldValuesAs(tuples, "fid", Long::class.java)
        // distinct feed ids joined by commas, without brackets or spaces
        val fids = LinkedHashSet(pluckFieldValues).toString().replace("[", "").replace("]", "").replace(" ", "")
        // Example: fids 3, 5, 3 become "3,5". No tuples give an empty string, so an empty list
        // comes back without a second request.
        return if (fids.isBlank()) {
            ArrayList()
        } else {
            getFeedsWithFollowStatus(fids)
        }
    }

}
