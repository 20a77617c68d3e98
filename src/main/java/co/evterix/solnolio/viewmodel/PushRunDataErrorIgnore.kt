/*
 * A callback that accepts an ExceptionInfo and ignores it.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo

private val PushRunDataErrorIgnore: (it: ExceptionInfo) -> Unit = { }
