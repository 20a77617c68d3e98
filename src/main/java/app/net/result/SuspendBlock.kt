/*
 * Runs a suspend block on the IO dispatcher and returns its result.
 */
package app.net.result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendBlock() {
    suspend fun <T : Any> runBlock(block: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }
}
