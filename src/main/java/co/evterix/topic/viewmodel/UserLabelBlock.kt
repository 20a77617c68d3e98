/*
 * Executes the ResponseBuilder's request block for a user-label lookup and routes the outcome. A
 * successful PriradexResponse delivers its data to the success block. A failed response or a
 * thrown exception is turned into an ExceptionInfo. The error block gets first chance at it, and
 * the model's error value receives it when that block is absent or returns null.
 */
package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

internal class UserLabelBlock(private val responseBuilder: ResponseBuilder, private val model: BaseViewModel, private val viewModel: TopicViewModelV2, private val uid: Int) {

    suspend fun invoke() {
        // When no request block is set, invoke does nothing at all.
        val request = responseBuilder.getRequestBlock() ?: return
        try {
            // Anything other than a PriradexResponse fails this cast and is reported as ret "-2".
            val response = request.invoke() as PriradexResponse<Any>
            if (response.isSuccessful) {
                responseBuilder.getSuccessBlock()?.invoke(response.data)
            } else {
                // The server's ret and msg are kept as reported, wrapped with code -1.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                // 异常处理
                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                if (responseBuilder.getErrorBlock()?.invoke(exceptionInfo) == null) {
                    model.getError().value = exceptionInfo
                }
            }
        } catch (e: Exception) {
            val response = PriradexResponse<Any>()
            if (e is HttpException) {
                // An HTTP failure reports its status as ret, so 401 becomes "401"; other
                // exceptions report "-2".
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
            // 异常处理
            val exceptionInfo = ExceptionInfo(response?.ret, response?.msg)
            if (responseBuilder.getErrorBlock()?.invoke(exceptionInfo) == null) {
                model.getError().value = exceptionInfo
            }
        }
    }
}
