package co.evterix.app.database

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable

/**
 * Carries a DBFlow query into a coroutine; queryListBlock and querySingleBlock run it there.
 */
class DBFlowCoroutines(private val queriable: ModelQueriable<*>) {

    companion object {
        // 取出包装的数据库查询器
        fun getQueriable(wrapper: DBFlowCoroutines): ModelQueriable<*> = wrapper.queriable
    }
}
