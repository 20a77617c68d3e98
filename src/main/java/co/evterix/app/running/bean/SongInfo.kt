/*
 * Holds one audio track record as read from JSON with Gson. It pairs the track's text, cover image
 * URLs, pricing flags and four play URLs with their sizes, alongside album and announcer objects
 * from the imported SDK model types.
 */
package co.evterix.app.running.bean

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.opensdk.model.album.Announcer
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum

/**
 * Gson matches each annotated property to its snake_case key, while id, kind, columnId, duration
 * and announcer use their own names as keys, and downloadedSize reads download_size. Only columnId
 * is var, so it alone can be reassigned after parsing; generated equality compares every field.
 */
data class SongInfo(
    val id: Long,
    val kind: String,
    var columnId: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("track_title")
    val trackTitle: String,
    @SerializedName("track_tags")
    val trackTags: String,
    @SerializedName("track_intro")
    val trackIntro: String,
    @SerializedName("cover_url_small")
    val coverUrlSmall: String,
    @SerializedName("cover_url_middle")
    val coverUrlMiddle: String,
    @SerializedName("cover_url_large")
    val coverUrlLarge: String,
    val duration: Int,
    @SerializedName("subordinated_album")
    val subordinatedAlbum: SubordinatedAlbum,
    @SerializedName("is_paid")
    val isPaid: Boolean,
    @SerializedName("is_free")
    val isFree: Boolean,
    @SerializedName("play_url_32")
    val playUrl32: String,
    @SerializedName("play_size_32")
    val playSize32: Int,
    @SerializedName("play_url_64")
    val playUrl64: String,
    @SerializedName("play_size_64")
    val playSize64: Int,
    @SerializedName("play_url_24_m4a")
    val playUrl24M4a: String,
    @SerializedName("play_size_24_m4a")
    val playSize24M4a: Int,
    @SerializedName("play_url_64_m4a")
    val playUrl64M4a: String,
    @SerializedName("play_size_64_m4a")
    val playSize64m4a: Int,
    @SerializedName("download_size")
    val downloadedSize: Long,
    val announcer: Announcer
)
