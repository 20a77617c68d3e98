/*
 * Extends SearchedTopic with a list of feeds that starts empty.
 */
package co.evterix.topic.bean

import co.evterix.app.domain.Feed

class TopicHotFeeds : SearchedTopic() {
    var feeds: ArrayList<Feed> = ArrayList()
}
