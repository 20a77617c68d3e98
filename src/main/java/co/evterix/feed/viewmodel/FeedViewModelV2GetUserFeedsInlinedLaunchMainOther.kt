/*
 * Executes the request block stored on a RequestBuilder2 within a coroutine and classifies the
 * untyped value it returns. PriradexResponse results are judged by their isSuccessful flag and
 * retrofit Response results by HTTP status. Anything else goes to successBlock unchecked, and
 * every success hands over the whole object. Each failure, whether reported or thrown, is reduced
 * to an ExceptionInfo holding ret and msg. That info is delivered to errorBlock or, if there is
 * none, assigned to the view model's error value.
 */
package co.evterix.feed.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.RequestBuilder2
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import retrofit2.HttpException

// Coroutine body for getUserFeeds: accepts either a PriradexResponse or an HTTP result from the request block.
class FeedViewModelV2GetUserFeedsInlinedLaunchMainOther(
    private val `$this_call`: RequestBuilder2,
    private val `$model`: BaseViewModel,
    private val `this$0`: FeedViewModelV2,
    private val `$uid`: Int,
    private val `$lastFid`: Long,
    private val `$requestType`: RequestType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a request block the coroutine returns at once and neither callback runs.
        val requestBlock = `$this_call`.requestBlock ?: return
        try {
            val priradexResponse = requestBlock.invoke()
            if (priradexResponse is PriradexResponse<*>) {
                if (priradexResponse.isSuccessful) {
                    `$this_call`.successBlock?.invoke(priradexResponse)
                } else {
                    priradexResponse.throwable = MyException.getException(
                        ServiceException(-1, priradexResponse.ret, priradexResponse.msg))
                    val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
                    // When errorBlock is null the safe call gives null, and the elvis falls back
                    // to the model's error value.
                    `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                        `$model`.error.value = exceptionInfo;
                    }
                }
            } else if (priradexResponse is Response<*>) {
                // For Response, isSuccessful decides success and code() is the code used as ret.
                if (priradexResponse.isSuccessful) {
                    `$this_call`.successBlock?.invoke(priradexResponse)
                } else {
                    val throwable = MyException.getException(
                        ServerErrorException(priradexResponse.code()))
                    val ret = priradexResponse.code().toString()
                    // The message of the exception returned by getException becomes msg, or an
                    // empty string if it has none.
                    val msg: String = throwable.message ?: ""
                    val exceptionInfo = ExceptionInfo(ret, msg)
                    `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                        `$model`.error.value = exceptionInfo
                    }
                }
            } else {
                `$this_call`.successBlock?.invoke(priradexResponse)
            }

        } catch (e: Exception) {
            // A fresh response is built only to carry ret and throwable, and its msg is never
            // assigned here.
            val priradexResponse: PriradexResponse<*> = PriradexResponse<Any?>()
            if (e is HttpException) {
                priradexResponse.throwable = MyException.getException(ServerErrorException(e.code()))
                priradexResponse.ret = e.code().toString()
            } else {
                priradexResponse.throwable = MyException.getException(e)
                // Non-HTTP exceptions all share ret "-2", so the code alone cannot tell them
                // apart.
                priradexResponse.ret = "-2"
            }
            val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
            `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                `$model`.error.value = exceptionInfo
            }
        }
    }
}
