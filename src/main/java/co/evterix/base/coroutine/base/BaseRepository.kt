package co.evterix.base.coroutine.base

open class BaseRepository {
    /**
     * 执行协程的方法，捕获异常，出错时返回null
     */
    suspend fun <T> tryCatch(block: suspend () -> T): T? {
        // Exceptions are printed and turned into null, so null from block cannot be told apart
        // from a failure.
        return try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
