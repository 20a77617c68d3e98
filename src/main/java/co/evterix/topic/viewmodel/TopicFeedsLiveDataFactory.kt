/*
 * Creates a new, empty MutableLiveData for Result2 lists of Feed on every invocation.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.domain.Feed

object TopicFeedsLiveDataFactory : () -> MutableLiveData<Result2<List<Feed>>> {
    override fun invoke(): MutableLiveData<Result2<List<Feed>>> = MutableLiveData()
}
