/*
 * Each call creates a separate, empty MutableLiveData for share key results.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2

internal object ShareKeyResultFactory : () -> MutableLiveData<Result2<String>> {
    override fun invoke(): MutableLiveData<Result2<String>> =
        MutableLiveData<Result2<String>>()
}
