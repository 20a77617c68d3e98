/*
 * Calls the builder's request block a single time and sends the result down one of two paths. When
 * the response reports success, its data is passed to the success block. When the response is
 * unsuccessful, or when an exception is thrown, the failure is packed into an ExceptionInfo for
 * the error block, with the model's error value as the fallback.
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

/**
 * Runs the ranking topic list request and hands its result to the builder's success or error block.
 */
class RankingTopicListMainPriradexCoroutine(
    private val responseBuilder: ResponseBuilder,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2
) {

    /**
     * Without an error block, or when it returns null, the error is posted to the model.
     */
    suspend fun run() {
        // If the builder has no request block, nothing is invoked and the model's error value is
        // left unchanged.
        if (responseBuilder.requestBlock != null) {
            // Exceptions from the success or error block are caught here too and reported as
            // failures.
            try {
                val response : PriradexResponse<*> = responseBuilder.requestBlock!!.invoke()
                response.apply {
                    if (this.isSuccessful) {
                        responseBuilder.successBlock?.invoke(this.data)
                    } else {
                        // The ServiceException uses code -1 together with the response's own ret
                        // and msg. The ExceptionInfo below carries that same ret and msg.
                        throwable = MyException.getException(
                            ServiceException(-1, response.ret, response.msg)
                        )
                        val errorInfo = ExceptionInfo(ret, msg)
                        responseBuilder.errorBlock?.invoke(errorInfo) ?: run {
                            model.error.value = errorInfo
                        }
                    }
                }
            } catch (e: Exception) {
                PriradexResponse<Any>().apply {
                    if (e is HttpException) {
                        throwable = MyException.getException(
                            ServerErrorException(e.code())
                        )
                        // An HttpException puts its status code into ret as text, so a 500 reply
                        // reports ret "500".
                        ret = e.code().toString()
                    } else {
                        throwable = MyException.getException(e)
                        // Every exception that is not an HttpException gets the fixed ret "-2".
                        ret = "-2"
                    }
                    ExceptionInfo(ret, msg).also {
                        responseBuilder.errorBlock?.invoke(it) ?: run {
                            model.error.value = it
                        }
                    }
                }
            }
        }
    }

}
