/*
 * Error details, a return code and a message, handed to error callbacks.
 */
package app.net.result

data class ExceptionInfo(val ret: String, val message: String)
