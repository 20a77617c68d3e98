/*
 * Keeps only the latest block running: each new run cancels the one before.
 */
package app.net.result

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 将job设置到DeferredHolder后, job可以在DeferredHolder中不用再返回给调用方执行await方法
 */
class DeferredHolder<T>() {

    private var job: Deferred<T>? = null

    suspend fun runSuspend(block: suspend () -> T): T {
        // Cancelling the earlier deferred makes its pending await throw CancellationException; a
        // finished one is unaffected.
        job?.cancel()
        return coroutineScope {
            val deferred = async { block.invoke() }
            job = deferred
            deferred.await()
        }
    }

}
