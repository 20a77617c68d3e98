/*
 * Keeps topic search tags as a list in the personal "tag" store, with the newest tag returned
 * first.
 */
package topic.searchtag

import app.util.KeyValueStore

class SearchTagHistory {
    val prefs: KeyValueStore
    init {
        prefs = KeyValueStore.getPersonal("tag")
    }

    fun addTag(tag: String) {
        // Stored order is oldest first, so the newest-first list is reversed back. Any copy of the
        // tag is dropped and the tag appended, which moves a repeat to newest. Adding "a" to
        // stored [a, b] stores [b, a], and getTags then returns [a, b]. The list has no size
        // limit.
        val tags = getTags().reversed().filterNot { it == tag }.toMutableList()
        tags.add(tag)
        prefs.putList("TopicSearchTag", tags)
    }

    fun getTags(): MutableList<String> {
        val tag = prefs.getList("TopicSearchTag", String::class.java).toMutableList()
        //最新添加的在前
        tag.reverse()
        return tag
    }

    fun clearTags() {
        prefs.remove("TopicSearchTag")
    }

}
