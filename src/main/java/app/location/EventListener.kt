/*
 * Callback for reporting a named event together with a numeric cost.
 */
package app.location

interface EventListener {
    fun onEvent(wrapCalled: String, cost: Long)
}
