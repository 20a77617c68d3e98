/*
 * Holds the request, success and error blocks for some runner to execute. Each setter stores one
 * block and returns the builder, so calls chain in any order. A block that is never set stays
 * null, and the short names request, success and error just forward to the setters.
 */
package app.net.result

class RequestBuilder2<T : Any> {
    /**
     * Private setters leave these writable only through the chaining methods.
     */
    var requestBlock: (suspend () -> T?)? = null
        private set
    var successBlock: ((T?) -> Unit)? = null
        private set
    var errorBlock: ((ExceptionInfo) -> Unit)? = null
        private set

    fun setRequestBlock(requestBlock: suspend () -> T?): RequestBuilder2<T> {
        this.requestBlock = requestBlock
        return this
    }

    fun setSuccessBlock(successBlock: (T?) -> Unit): RequestBuilder2<T> {
        this.successBlock = successBlock
        return this
    }

    fun setErrorBlock(errorBlock: (ExceptionInfo) -> Unit): RequestBuilder2<T> {
        this.errorBlock = errorBlock
        return this
    }

    // the builder blocks' names as the view models' launch blocks write them
    fun request(requestBlock: suspend () -> T?): RequestBuilder2<T> = setRequestBlock(requestBlock)

    fun success(successBlock: (T?) -> Unit): RequestBuilder2<T> = setSuccessBlock(successBlock)

    fun error(errorBlock: (ExceptionInfo) -> Unit): RequestBuilder2<T> = setErrorBlock(errorBlock)
}
