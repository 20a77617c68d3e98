/*
 * Media record whose ids and type default to zero and whose strings default to null.
 */
package com.unity3d.player.bean

data class MediaItem(
    val mediaId: Int = 0,
    val mediaType: Int = 0,
    val desc: String? = null,
    val coverUrl: String? = null,
    var mediaUrl: String? = null,
    var fileName: String? = null,
    var path: String? = null
)
