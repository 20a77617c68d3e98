/*
 * Each call creates a new, empty MutableLiveData for nearby feed list results, so callers never
 * share one instance.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.domain.Feed

internal object NearbyFeedResultFactory : () -> MutableLiveData<Result2<List<Feed>>>{
    override fun invoke(): MutableLiveData<Result2<List<Feed>>> = MutableLiveData()
}
