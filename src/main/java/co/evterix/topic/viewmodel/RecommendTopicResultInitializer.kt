/*
 * Supplies a fresh, empty MutableLiveData on each call, typed for a Result2 that wraps a list of
 * SearchedTopic values.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.SearchedTopic

class RecommendTopicResultInitializer : () -> MutableLiveData<Result2<List<SearchedTopic>>> {
    public final override operator fun invoke(): MutableLiveData<Result2<List<SearchedTopic>>> {
        return MutableLiveData<Result2<List<SearchedTopic>>>()
    }
}
