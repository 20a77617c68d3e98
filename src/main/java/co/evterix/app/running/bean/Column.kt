package co.evterix.app.running.bean

import com.google.gson.annotations.SerializedName

/**
 * One music column of the audio service's operation list; ColumnRepository keeps the columns whose
 * contentType is 2 (tracks).
 */
data class Column(
        val id: Long,
        val title: String?,
        @SerializedName("content_type")
        val contentType: Int,
        @SerializedName("cover_url_small")
        val coverUrlSmall: String?,
        @SerializedName("cover_url_large")
        val coverUrlLarge: String?
)
