/*
 * Wraps the Ximalaya SDK's callback-based requests in suspending functions. Each fetch builds
 * query parameters and passes a parser that turns raw JSON into a bean. It also passes a callback
 * that resumes the coroutine with that bean or with a MyException. Column lists are filtered to
 * content type 2, and column contents are mapped to tracks while parsing.
 */
package app.net.callback

import co.evterix.app.exception.MyException
import co.evterix.app.running.bean.Column
import co.evterix.app.running.bean.ColumnList
import co.evterix.app.running.bean.ColumnSongs
import co.evterix.app.running.bean.toTrack
import co.evterix.base.coroutine.base.BaseRepository

import com.google.gson.Gson
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 专栏数据源
 *
 */
class ColumnRepository : BaseRepository() {
    /**
     * Asks for up to 200 columns per page, with page sent as its decimal text.
     */
    suspend fun fetchColumns(page: Int): ColumnList {
        // Cancelling the coroutine does not cancel the SDK request, and a later resume on a
        // cancelled continuation is ignored.
        return suspendCancellableCoroutine { coroutine ->
            val params = mapOf("page" to page.toString(), "count" to "200")
            CommonRequest.baseGetRequest("https://api.ximalaya.com/operation/columns", params,
                ColumnListCallback(coroutine), ColumnListParser())
        }
    }

    /**
     * count defaults to 200 and is sent as text together with the column id and page.
     */
    suspend fun fetchColumnSongs(column: Column, page: Int, count: Int = 200): ColumnSongs {
        return suspendCancellableCoroutine { coroutine ->
            CommonRequest.baseGetRequest("https://api.ximalaya.com/operation/browse_column_content",
                mapOf(
                    "id" to column.id.toString(),
                    "page" to page.toString(),
                    "count" to count.toString()
                ), ColumnSongsCallback(coroutine), ColumnSongsParser()
            )
        }
    }

    private class ColumnListParser : ResponseCallback<ColumnList> {
        override fun success(json: String?): ColumnList {
            val list = Gson().fromJson<ColumnList>(json, ColumnList::class.java)
            // Keeps only columns whose contentType is 2 and replaces a missing list with an empty
            // ArrayList, so the returned columns are non-null.
            list.columns = list?.columns?.filter { it.contentType == 2 } ?: ArrayList()
            return list
        }
    }

    private class ColumnSongsParser : ResponseCallback<ColumnSongs> {
        override fun success(json: String?): ColumnSongs {
            val songs = Gson().fromJson<ColumnSongs>(json, ColumnSongs::class.java)
            // Each raw value becomes a Track through toTrack; if values is null, trackList becomes
            // null too.
            songs.trackList = songs?.values?.map { it.toTrack() }
            return songs
        }
    }

    /**
     * Each callback must resume its continuation exactly once; a second resume on a
     * CancellableContinuation throws IllegalStateException.
     */
    private class ColumnListCallback(private val continuation: CancellableContinuation<ColumnList>) :
        IDataCallBack<ColumnList> {
        /**
         * A null parsed result is reported as a no-data MyException rather than a success.
         */
        override fun onSuccess(list: ColumnList?) {
            if (list != null) {
                continuation.resume(list)
            } else continuation.resumeWithException(MyException("没有数据"))
        }

        /**
         * The SDK's code and message are dropped, so every failure surfaces as the same fixed
         * MyException.
         */
        override fun onError(code: Int, message: String?) {
            continuation.resumeWithException(MyException("数据加载失败"))
        }

    }


    /**
     * Mirrors ColumnListCallback for column contents: null becomes a no-data error, and any SDK
     * error becomes the fixed failure.
     */
    private class ColumnSongsCallback(private val continuation: CancellableContinuation<ColumnSongs>) :
        IDataCallBack<ColumnSongs> {
        override fun onSuccess(songs: ColumnSongs?) {
            if (songs != null) {
                continuation.resume(songs)
            } else continuation.resumeWithException(MyException("没有数据"))
        }

        override fun onError(code: Int, message: String?) {
            continuation.resumeWithException(MyException("数据加载失败"))
        }

    }
}
