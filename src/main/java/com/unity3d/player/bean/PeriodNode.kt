package com.unity3d.player.bean

import java.io.Serializable

/**
 * A moment on the replayed track: where it is (waypoint, progress offset, distance text) and what
 * it shows (emoji, pose, words, pictures or a video).
 */
data class PeriodNode(
    var emojiInfo: EmojiInfo? = null,
    var wayPointIndex: Int = 0,
    var offset: Int = 0,
    var kmNode: String? = null,
    var testimonials: String? = null,
    var imgs: List<String> = mutableListOf(),
    var video: String? = null,
    var modelPose: ModelPose? = null,
) : Serializable
