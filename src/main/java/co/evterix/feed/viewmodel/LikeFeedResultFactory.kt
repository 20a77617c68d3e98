/*
 * Each invocation returns a new, empty MutableLiveData for like results.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2

internal object LikeFeedResultFactory : () -> MutableLiveData<Result2<String>> {
    override fun invoke(): MutableLiveData<Result2<String>> = MutableLiveData()
}
