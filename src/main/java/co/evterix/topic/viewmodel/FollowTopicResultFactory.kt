/*
 * A function object that creates a new empty MutableLiveData for an Int result per call.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2

object FollowTopicResultFactory : () -> MutableLiveData<Result2<Int>> {
    override fun invoke() = MutableLiveData<Result2<Int>>()
}
