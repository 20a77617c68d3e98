package co.evterix.feed.viewmodel

import app.net.result.ExceptionInfo

internal object UploadLocationErrorCallback : (ExceptionInfo) -> Unit {

    /**
     * Returns Unit, not null, so it may not count as handled by launchMainPriradex.
     */
    override fun invoke(it: ExceptionInfo) {
        //do nothing
    }
}
