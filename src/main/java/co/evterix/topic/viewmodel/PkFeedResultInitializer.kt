/*
 * Creates a new, empty MutableLiveData on each call, typed to hold a Result2 wrapping a
 * TopicPkList.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicPkList

class PkFeedResultInitializer : () -> MutableLiveData<Result2<TopicPkList>> {
    public final override operator fun invoke(): MutableLiveData<Result2<TopicPkList>> {
        return MutableLiveData<Result2<TopicPkList>>()
    }
}
