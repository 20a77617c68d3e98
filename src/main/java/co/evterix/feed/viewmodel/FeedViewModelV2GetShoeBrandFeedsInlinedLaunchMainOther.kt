/*
 * Runs a builder's request block in a coroutine and sorts its untyped result into success or
 * failure. A PriradexResponse succeeds by its own flag and a retrofit Response by its HTTP status.
 * Any other value is passed straight to successBlock as a success. In every success case
 * successBlock receives the whole result object rather than just its data. Failures and thrown
 * exceptions are turned into an ExceptionInfo that goes to errorBlock, or to the view model's
 * error value when no errorBlock is set.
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

// Coroutine body for getShoeBrandFeeds: accepts either a PriradexResponse or an HTTP result from the request block.
class FeedViewModelV2GetShoeBrandFeedsInlinedLaunchMainOther(
    private val `$this_call`: RequestBuilder2,
    private val `$model`: BaseViewModel,
    private val `this$0`: FeedViewModelV2,
    private val `$lastfid`: Long,
    private val `$pageSize`: Int,
    private val `$requestType`: RequestType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing request block ends the coroutine without touching either callback.
        val requestBlock = `$this_call`.requestBlock ?: return
        try {
            val priradexResponse = requestBlock.invoke()
            if (priradexResponse is PriradexResponse<*>) {
                if (priradexResponse.isSuccessful) {
                    `$this_call`.successBlock?.invoke(priradexResponse)
                } else {
                    // The throwable is stored on the response itself, while errorBlock only ever
                    // sees the ret and msg copied next.
                    priradexResponse.throwable = MyException.getException(
                        ServiceException(-1, priradexResponse.ret, priradexResponse.msg))
                    val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
                    `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                        `$model`.error.value = exceptionInfo;
                    }
                }
            } else if (priradexResponse is Response<*>) {
                // For the Response branch, isSuccessful decides success and code() supplies the code that becomes
                // ret.
                if (priradexResponse.isSuccessful) {
                    `$this_call`.successBlock?.invoke(priradexResponse)
                } else {
                    val throwable = MyException.getException(
                        ServerErrorException(priradexResponse.code()))
                    val ret = priradexResponse.code().toString()
                    // msg comes from the message of the exception returned by getException,
                    // falling back to an empty string when that is null.
                    val msg: String = throwable.message ?: ""
                    val exceptionInfo = ExceptionInfo(ret, msg)
                    `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                        `$model`.error.value = exceptionInfo
                    }
                }
            } else {
                // Any other result type is treated as success without any check.
                `$this_call`.successBlock?.invoke(priradexResponse)
            }

        } catch (e: Exception) {
            val priradexResponse: PriradexResponse<*> = PriradexResponse<Any?>()
            if (e is HttpException) {
                priradexResponse.throwable = MyException.getException(ServerErrorException(e.code()))
                // An HTTP failure thrown by retrofit keeps its status as ret, so 500 becomes
                // "500", while every other exception uses "-2".
                priradexResponse.ret = e.code().toString()
            } else {
                priradexResponse.throwable = MyException.getException(e)
                priradexResponse.ret = "-2"
            }
            val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
            `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                `$model`.error.value = exceptionInfo
            }
        }
    }
}
