/*
 * Executes the builder's request block and dispatches the outcome. A successful response's data is
 * passed to the success block. A failed response or any caught exception is wrapped in an
 * ExceptionInfo and given to the error block, or is written to the base view model's error value
 * when no error block exists.
 */
package co.evterix.ppscale.viewmodel

import app.net.result.ExceptionInfo
import app.net.result.ResponseBuilder
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.base.coroutine.base.BaseViewModel
import retrofit2.HttpException

class GetUserInfoInlinedLaunchMainPriradex(
    val thisApply: ResponseBuilder<Any>,
    val thisOwnerInline: BaseViewModel,
    val thisOwner: PPScaleViewModel,
    val memberId: Int,
) {
    suspend operator fun invoke() {
        // A missing request block ends the call silently.
        val requestBlock = thisApply.requestBlock ?: return
        try {
            val response: PriradexResponse<Any> = requestBlock()
            if (response.isSuccessful) {
                val successBlock = thisApply.successBlock
                // The data is asserted non-null. A null here, or a throw inside the success block,
                // falls into the catch and surfaces as ret "-2".
                successBlock?.invoke(response.data!!)
                return
            } else {
                // The ret and msg from the failed response pass through to the info as they are.
                response.throwable = MyException.getException(ServiceException(-1, response.ret, response.msg))
                val info = ExceptionInfo(response.ret, response.msg)
                val errorBlock = thisApply.errorBlock
                if (errorBlock != null) {
                    errorBlock.invoke(info)
                    return
                } else {
                    thisOwnerInline.error.value = info
                }
                return
            }
        } catch (e: Exception) {
            val response = PriradexResponse<Any?>()
            // An HTTP error turns its status into the ret string, for example 500 becomes "500";
            // every other exception maps to "-2".
            if (e is HttpException) {
                response.throwable = MyException.getException(ServerErrorException(e.code()))
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                response.ret = "-2"
            }
            val info = ExceptionInfo(response.ret, response.msg)
            val errorBlock = thisApply.errorBlock
            if (errorBlock == null) {
                thisOwnerInline.error.value = info
                return
            }

            return errorBlock.invoke(info)
        }
    }
}
