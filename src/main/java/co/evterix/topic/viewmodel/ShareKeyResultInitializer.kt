/*
 * Returns a new, empty MutableLiveData on every call, typed to hold a Result2 carrying a
 * TopicShareKey.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicShareKey

class ShareKeyResultInitializer : () -> MutableLiveData<Result2<TopicShareKey>> {
    public final override operator fun invoke(): MutableLiveData<Result2<TopicShareKey>> {
        return MutableLiveData<Result2<TopicShareKey>>()
    }
}
