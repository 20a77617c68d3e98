/*
 * Runs a builder's stored request inside a coroutine and routes the outcome to one of two
 * callbacks held on that builder. A successful PriradexResponse delivers only its data to
 * successBlock. A failed response, or any exception thrown while requesting, becomes an
 * ExceptionInfo of ret and msg. That info goes to errorBlock, or to the view model's error value
 * when errorBlock is absent.
 */
package co.evterix.feed.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

// Coroutine body for getShareKey: runs the builder's request and hands the result to its success or error block.
class FeedViewModelV2GetShareKeyInlinedLaunchMainPriradex(
    private val `$this_call`: ResponseBuilder,
    private val `$model`: BaseViewModel,
    private val `this$0`: FeedViewModelV2,
    private val `$fid`: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no request block there is nothing to run, so the coroutine ends without calling
        // either callback.
        val requestBlock = `$this_call`.requestBlock ?: return
        try {
            // A result of any other type makes this cast throw, which lands in the catch below
            // with ret "-2".
            val priradexResponse = requestBlock.invoke() as PriradexResponse<*>
            if (priradexResponse.isSuccessful) {
                `$this_call`.successBlock?.invoke(priradexResponse.data)
            } else {
                priradexResponse.throwable = MyException.getException(ServiceException(-1, priradexResponse.ret, priradexResponse.msg))
                val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
                // A null errorBlock makes the safe call yield null, so the elvis posts the info to
                // the model instead.
                `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                    `$model`.error.value = exceptionInfo;
                }
            }
        } catch (e: Exception) {
            val priradexResponse: PriradexResponse<*> = PriradexResponse<Any?>()
            if (e is HttpException) {
                priradexResponse.throwable = MyException.getException(ServerErrorException(e.code()))
                // The HTTP status becomes ret as text, so a 404 gives "404".
                priradexResponse.ret = e.code().toString()
            } else {
                priradexResponse.throwable = MyException.getException(e)
                priradexResponse.ret = "-2"
            }

            // msg is never set on this fresh response, so the info carries whatever PriradexResponse
            // defaults to.
            val exceptionInfo = ExceptionInfo(priradexResponse.ret, priradexResponse.msg)
            `$this_call`.errorBlock?.invoke(exceptionInfo) ?: run {
                `$model`.error.value = exceptionInfo;
            }
        }
    }
}
