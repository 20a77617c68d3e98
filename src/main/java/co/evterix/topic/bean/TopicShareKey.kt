/*
 * Wraps a single nullable share key string, null by default.
 */
package co.evterix.topic.bean

data class TopicShareKey(
    val shareKey: String? = null
)
