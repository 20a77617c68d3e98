/*
 * Stores two integer settings in a key-value store (by default the one got with
 * "community_status"). Each setter clamps its value into 0..2 before writing, so 5 saves 2 and -1
 * saves 0. Each getter returns 0 when nothing is stored.
 */
package app.feed.filter

import app.util.KeyValueStore

class CommunityStatus @JvmOverloads constructor(private val sp: KeyValueStore = KeyValueStore.get("community_status")) {

    /**
     * 瀑布流，取值限制在 0~2
     */
    var pinterest: Int
        get() = sp.getInt("pinterest", 0)
        set(mode) {
            sp.putInt("pinterest", Math.max(0, Math.min(2, mode)))
        }


    /**
     * 话题tab，取值限制在 0~2
     */
    var topicTab: Int
        get() = sp.getInt("topic_tab", 0)
        set(mode: Int) = sp.putInt("topic_tab", Math.max(0, Math.min(2, mode))
        )


}
