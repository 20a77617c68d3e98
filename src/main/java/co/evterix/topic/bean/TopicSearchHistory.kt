package co.evterix.topic.bean

//搜索历史记录
data class TopicSearchHistory(
        var tag: MutableList<String>
)
