/*
 * Accepts an ExceptionInfo and does nothing with it.
 */
package co.evterix.solnolio.viewmodel

import app.net.result.ExceptionInfo

object SmartTrackStartIgnoreError {
    operator fun invoke(info: ExceptionInfo) {

    }
}
