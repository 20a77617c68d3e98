/*
 * Paged response with the same page fields as ColumnList, plus a content type and the songs of one
 * column.
 */
package co.evterix.app.running.bean

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse
import com.ximalaya.ting.android.opensdk.model.track.Track

class ColumnSongs(
        @SerializedName("total_page")
        val totalPage: Int,
        @SerializedName("total_count")
        val totalCount: Int,
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("content_type")
        val contentType: Int,
        val values: List<SongInfo>?,
        var trackList: List<Track>?) : XimalayaResponse()
