/*
 * Creates a new, empty MutableLiveData holding Result2 of a single SearchedTopic on every
 * invocation.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.SearchedTopic

object TopicVoteLiveDataFactory : () -> MutableLiveData<Result2<SearchedTopic>> {
    override fun invoke(): MutableLiveData<Result2<SearchedTopic>> = MutableLiveData()
}
