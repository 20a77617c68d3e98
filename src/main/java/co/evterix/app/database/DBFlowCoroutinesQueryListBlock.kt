/*
 * Builds a suspending block that runs queryList on the wrapper's queriable only when the block is
 * invoked.
 */
package co.evterix.app.database

import kotlinx.coroutines.CoroutineScope

internal inline fun queryListBlock(wrapper: DBFlowCoroutines): suspend CoroutineScope.() -> Any? = {
    // 在这里拿数据库查询器对象
    DBFlowCoroutines.getQueriable(wrapper).queryList()
}
