/*
 * Same as queryListBlock, but the block runs querySingle on the wrapper's queriable when invoked.
 */
package co.evterix.app.database

import kotlinx.coroutines.CoroutineScope

internal inline fun querySingleBlock(wrapper: DBFlowCoroutines): suspend CoroutineScope.() -> Any? = {
    DBFlowCoroutines.getQueriable(wrapper).querySingle()
}
