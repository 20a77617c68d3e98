/*
 * Minimal topic record of name and banner, both defaulting to empty strings.
 */
package co.evterix.topic.bean

/**
 * 热门话题
 */
class SimpleTopic {
    var topicName: String = ""
    var topicBanner: String = ""
}
