/*
 * Runs requests two ways: tryCatch turns any Exception from a suspending block into null after
 * printing its trace, and executeSync blocks the calling thread and throws HttpException on a
 * non-2xx response.
 */
package co.evterix.base.coroutine.base

import retrofit2.Call
import retrofit2.HttpException

open class BaseRepository {
    /**
     * 执行协程的方法，捕获异常，出错时返回null
     */
    suspend fun <T> tryCatch(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 同步执行请求，返回响应体；请求失败时抛出HttpException
     */
    fun <T> executeSync(call: Call<T>): T {
        val response = call.execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // If a successful response has no body, !! throws NullPointerException.
        return response.body()!!
    }
}
