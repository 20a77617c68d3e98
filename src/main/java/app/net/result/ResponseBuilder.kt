package app.net.result

import co.evterix.app.api.PriradexResponse

class ResponseBuilder<T> {
    var requestBlock: (suspend () -> PriradexResponse<T>)? = null
    var successBlock: ((T) -> Unit)? = null
    var errorBlock: ((ExceptionInfo) -> Unit)? = null

    fun setRequestBlock(requestBlock: suspend () -> PriradexResponse<T>): ResponseBuilder<T> {
        this.requestBlock = requestBlock
        return this
    }

    // inlined, so a block typed (Void) -> Unit takes the null data of an answer without any (a lambda
    // of its own checks its argument on entry); T unbounded, so the wrapper checks nothing either
    inline fun setSuccessBlock(crossinline successBlock: (T) -> Unit): ResponseBuilder<T> {
        this.successBlock = { successBlock(it) }
        return this
    }

    fun setErrorBlock(errorBlock: (ExceptionInfo) -> Unit): ResponseBuilder<T> {
        this.errorBlock = errorBlock
        return this
    }

    // the builder blocks' names as the view models' launch blocks write them
    fun request(requestBlock: suspend () -> PriradexResponse<T>): ResponseBuilder<T> = setRequestBlock(requestBlock)

    inline fun success(crossinline successBlock: (T) -> Unit): ResponseBuilder<T> = setSuccessBlock(successBlock)

    fun error(errorBlock: (ExceptionInfo) -> Unit): ResponseBuilder<T> = setErrorBlock(errorBlock)
}
