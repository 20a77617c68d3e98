package co.evterix.topic.viewmodel

import app.net.result.ExceptionInfo

/**
 * Error block that drops every share failure, so nothing reaches the model's error value.
 */
object ShareTopicErrorHandler : (ExceptionInfo) -> Unit {
    // Share errors are silently ignored.
    override fun invoke(it: ExceptionInfo) {
    }
}
