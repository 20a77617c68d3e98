/*
 * Serializable emoji record whose nullable fields all default to empty.
 */
package com.unity3d.player.bean

import java.io.Serializable

data class EmojiInfo(
    var index: String? = "",
    var emojiURL: String? = "",
    var title: String? = "",
    var motionName: String? = "",
) : Serializable {

}
