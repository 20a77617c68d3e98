/*
 * Executes the ResponseBuilder's request block and dispatches its result: a successful
 * PriradexResponse hands its data to successBlock, while an unsuccessful one is turned into an
 * ExceptionInfo from its ret and msg. Every error path reports through errorBlock when one is set
 * and otherwise writes to model.error. Exceptions, whether thrown by the request or while
 * dispatching, are reported by handleFailure instead.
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

class ShareTopicLaunch(
    private val responseBuilder: ResponseBuilder<Any?>,
    private val model: BaseViewModel,
    private val viewModel: TopicViewModelV2,
    private val topicId: Int
) {
    suspend operator fun invoke() {
        with(responseBuilder) {
            val request = requestBlock ?: return
            
            val getStatusResult: PriradexResponse<Any?> = try {
                request()
            } catch (e: Exception) {
                handleFailure(e)
                // Returning here keeps a failed request from also reaching the response handling
                // below.
                return
            }
            try {
                if (getStatusResult.isSuccessful) {
                    successBlock?.invoke(getStatusResult.data)
                    return
                }
                getStatusResult.run {
                    throwable = MyException.getException(ServiceException(-1, ret, msg))
                    ExceptionInfo(ret, msg)
                }.also { info ->
                    errorBlock
                        ?.invoke(info)
                        ?: run { model.error.value = info }
                }
            } catch (e: Exception) {
                // Exceptions thrown by successBlock or errorBlock land here too and are reported
                // as failures.
                handleFailure(e)
            }
        }
    }
    
    private fun handleFailure(e: Exception) {
        val temp = PriradexResponse<Any?>()
        if (e is HttpException) {
            temp.throwable = MyException.getException(ServerErrorException(e.code()))
            // An HTTP 503, for example, is reported with ret "503"; other exceptions get "-2".
            temp.ret = e.code().toString()
        } else {
            temp.throwable = MyException.getException(e)
            temp.ret = "-2"
        }
        
        with(responseBuilder) {
            temp
                .run { ExceptionInfo(ret, msg) }
                .also { info -> errorBlock?.invoke(info) ?: run { model.error.value = info } }
        }
    }
}
