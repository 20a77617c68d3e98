package co.evterix.base.coroutine.base

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one block at a time: a new call cancels the block still running and runs its own, so only
 * the latest call delivers a result (the cancelled caller gets a CancellationException).
 */
class ControlledRunner<T> {

    private val lock = Mutex()
    private var active: Deferred<T>? = null

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        return coroutineScope {
            val current = async(start = kotlinx.coroutines.CoroutineStart.LAZY) { block() }
            val previous = lock.withLock { active.also { active = current } }
            previous?.cancelAndJoin()
            val result = current.await()
            lock.withLock { if (active === current) active = null }
            result
        }
    }
}
