/*
 * A request's outcome: success with possibly null data, or error details; both default to a
 * refresh request.
 */
package app.net.result

import co.evterix.app.bean.RequestType

sealed class Result2<out T : Any> {
    data class Success<out T : Any>(val data: T?, val requestType: RequestType = RequestType.REFRESH) : Result2<T>()
    data class Error(val exceptionInfo: ExceptionInfo, val requestType: RequestType = RequestType.REFRESH) : Result2<Nothing>()

}
