/*
 * Serializable hot topic record; topicId defaults to -1 and feeds to an empty ArrayList, so feeds
 * is never null.
 */
package co.evterix.topic.bean

import java.io.Serializable
import java.util.ArrayList

open class HotTopicEntity : Serializable {
    var topicId: Int = -1
    var topicBanner: String = ""
    var topicDesc: String = ""
    var topicName: String = ""
    var topicStatus: Int = 0
    var totalFeed: Int = 0  // 参与数
    var showHeat: Int = 0
    var feeds: List<FeedsBean> = ArrayList<FeedsBean>()
}
