/*
 * Wraps a DBFlow model query so coroutines can run it, moving the blocking list query onto the IO
 * dispatcher.
 */
package app.db

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModelQueryWrapper<TModel>(queriable: ModelQueriable<TModel>) {
    private var queriable: ModelQueriable<TModel>? = queriable

    // 在 IO 线程执行查询
    suspend fun queryList(): List<TModel> = withContext(Dispatchers.IO) { queriable!!.queryList() }
}
