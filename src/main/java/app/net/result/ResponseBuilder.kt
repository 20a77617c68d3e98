package app.net.result

import co.evterix.app.api.PriradexResponse

class ResponseBuilder<T : Any> {
    var requestBlock: (suspend () -> PriradexResponse<T>)? = null
    var successBlock: ((T) -> Unit)? = null
    var errorBlock: ((ExceptionInfo) -> Unit)? = null

    fun setRequestBlock(requestBlock: suspend () -> PriradexResponse<T>): ResponseBuilder<T> {
        this.requestBlock = requestBlock
        return this
    }

    fun setSuccessBlock(successBlock: (T) -> Unit): ResponseBuilder<T> {
        this.successBlock = successBlock
        return this
    }

    fun setErrorBlock(errorBlock: (ExceptionInfo) -> Unit): ResponseBuilder<T> {
        this.errorBlock = errorBlock
        return this
    }

    // the builder blocks' names as the view models' launch blocks write them
    fun request(requestBlock: suspend () -> PriradexResponse<T>): ResponseBuilder<T> = setRequestBlock(requestBlock)

    fun success(successBlock: (T) -> Unit): ResponseBuilder<T> = setSuccessBlock(successBlock)

    fun error(errorBlock: (ExceptionInfo) -> Unit): ResponseBuilder<T> = setErrorBlock(errorBlock)
}
