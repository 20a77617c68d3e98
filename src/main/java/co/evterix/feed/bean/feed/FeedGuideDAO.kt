/*
 * Records whether each one-time feed guide has been shown, with one Boolean key per guide; each
 * set method writes its key and the matching has method reads it back.
 */
package co.evterix.feed.bean.feed

import app.util.KeyValueStore

class FeedGuideDAO(val sp: KeyValueStore) {

    /**
     * Defaults to the personal feed_guide store; getters return false for keys never written, so
     * unseen guides read as not shown.
     */
    constructor() : this(KeyValueStore.getPersonal("feed_guide"))

    fun setShowNearbyFeed(show: Boolean) {
        sp.putBoolean("nearby_feed_guide", show)
    }

    fun hasShowNearbyFeed(): Boolean {
        return sp.getBoolean("nearby_feed_guide", false)
    }

    fun setShowShareImage(show: Boolean) {
        sp.putBoolean("has_show_share_image", show)
    }

    fun hasShowShareImage(): Boolean {
        return sp.getBoolean("has_show_share_image", false)
    }

    fun setShowTopicGuide(show: Boolean) {
        sp.putBoolean("topic_move_guide", show)
    }

    fun hasShowTopicGuide(): Boolean {
        return sp.getBoolean("topic_move_guide", false)
    }

    fun setShowLongPressDragImage(show: Boolean) {
        sp.putBoolean("has_show_long_press_drag_image", show)
    }

    fun hasShowLongPressDragImage(): Boolean {
        return sp.getBoolean("has_show_long_press_drag_image", false)
    }
}
