/*
 * Paged Gson response holding one page of columns, with snake_case JSON page fields mapped by
 * SerializedName.
 */
package co.evterix.app.running.bean

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse

/**
 * columns is a var, so it can be replaced after parsing.
 */
data class ColumnList(
        @SerializedName("total_page")
        val totalPage: Int,
        @SerializedName("total_count")
        val totalCount: Int,
        @SerializedName("current_page")
        val currentPage: Int,
        var columns: List<Column>
) : XimalayaResponse()
