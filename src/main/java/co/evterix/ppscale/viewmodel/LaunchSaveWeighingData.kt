/*
 * Runs a builder's request block and sends the data from a successful response to the success
 * block. Failures, whether an unsuccessful response or a thrown exception, become an ExceptionInfo
 * passed to the error block. If that block is absent or returns null, the info goes to the view
 * model's shared error value instead.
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

private suspend fun launchSaveWeighingData(
    responseBuilder: ResponseBuilder<PriradexResponse<Any?>>,
    baseModel: BaseViewModel
) {
    val request = responseBuilder.requestBlock
    if (request != null) {
        try {
            val response = request.invoke()
            if (response.isSuccessful) {
                // If data is null, the !! throws inside the try, and the catch below reports it
                // with ret "-2".
                responseBuilder.successBlock?.invoke(response.data!!)

            } else {
                response.throwable =
                    MyException.getException(ServiceException(-1, response.ret, response.msg))

                val exceptionInfo = ExceptionInfo(response.ret, response.msg)
                val error = responseBuilder.errorBlock?.invoke(exceptionInfo)

                if (error == null) {
                    baseModel.error.value = exceptionInfo
                }
            }
        } catch (e: Exception) {
            val response = PriradexResponse<Any>()
            if (e is HttpException){
                response.throwable = MyException.getException(ServerErrorException(e.code()))

                // For example, an HTTP 404 becomes ret "404", while msg keeps the fresh response's
                // default.
                response.ret = e.code().toString()
            } else {
                response.throwable = MyException.getException(e)
                // Every exception other than HttpException is reported as "-2".
                response.ret = "-2"
            }

            val exceptionInfo = ExceptionInfo(response.ret, response.msg)
            val error = responseBuilder.errorBlock?.invoke(exceptionInfo)
            if (error == null) {
                baseModel.error.value = exceptionInfo
            }

        }
    }
}
