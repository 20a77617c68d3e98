/*
 * Runs the request block held by the ResponseBuilder and routes its outcome. A successful
 * PriradexResponse hands its data to the success block. A failed response or any thrown exception
 * becomes an ExceptionInfo built from ret and msg. That info goes to the error block, or to the
 * model's error value when no error block is set or it returns null.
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

internal class TopicShareKeyBlock(private val responseBuilder: ResponseBuilder, private val model: BaseViewModel, private val viewModel: TopicViewModelV2, private val topicName: String) {

    suspend fun invoke() {
        // Without a request block there is nothing to run, so neither callback fires and no error
        // value is set.
        val request = responseBuilder.getRequestBlock() ?: return
        try {
            // The cast assumes the request block returns a PriradexResponse; any other type throws
            // here and lands in the catch below as code "-2".
            val response = request.invoke() as PriradexResponse<Any>
            if (response.isSuccessful) {
                responseBuilder.getSuccessBlock()?.invoke(response.data)
            } else {
                // The server's own ret and msg are wrapped with code -1 as the throwable, and the
                // same ret and msg are reported below.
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
                // The HTTP status becomes ret, so a 404 reply yields ret "404"; every other
                // exception, including a failed cast, maps to "-2".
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
