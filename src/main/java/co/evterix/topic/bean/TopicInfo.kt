/*
 * Mutable holder of a topic name, heat and feeds, defaulting to empty or zero.
 */
package co.evterix.topic.bean

class TopicInfo {
    var topicName: String = ""
    var showHeat: Int = 0
    var feeds: List<FeedsSimple> = ArrayList()
}
