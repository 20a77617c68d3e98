/*
 * Search-list topic record; clicks, topicMark and totalDiscuss have private setters, so code
 * outside this class can only read them.
 */
package co.evterix.topic.bean

open class SearchedTopic {
    var clicks: Int = 0  //点击数（搜索列表）
        private set
    var topicBanner: String? = ""  //图片（搜索列表）
    var topicMark: String? = null  //类型（搜索列表）
        private set
    var topicDesc: String? = ""  //描述信息（搜索列表）
    var topicId: Int = 0  //话题ID（搜索列表）
    var topicName: String? = ""  //话题标题（搜索列表）
    var totalDiscuss: Int = 0  //回复数（搜索列表）
        private set
    var totalFeed: Int = 0     // 动态数
    var weight: Int = 0  //权重（搜索列表）
    var feedList: List<FeedsBean>? = null
    var topicVotes: TopicVotes? = null
    /**
     * Defaults to 1, so entries never set count as topics, not events.
     */
    var topicCategory = 1  // 0-event 1-topic
}
