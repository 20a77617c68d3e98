/*
 * Same success and error split as handlePriradexResponse, but with no try/catch. An exception from
 * the request therefore propagates into the coroutine started by loadData.
 */
package co.evterix.base.coroutine.base

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder

internal suspend fun <T : Any> handleSimpleResponse(builder: ResponseBuilder<T>,
                                              model: BaseViewModel) {

    val request =
            builder.requestBlock ?: return

    val priradexResponse = request()
    if (!priradexResponse.isSuccessful) {
        val errorRes =
                ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
        builder.errorBlock?.run {
            invoke(errorRes)
        } ?: run { model.error.value = errorRes }
    } else {
        // data is cast to T unchecked, and nothing here checks it for null.
        builder.successBlock?.invoke(priradexResponse.data as T)
    }
}
