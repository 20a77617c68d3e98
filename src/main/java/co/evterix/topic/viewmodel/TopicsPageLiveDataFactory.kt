/*
 * Creates a new, empty MutableLiveData for Result2 lists of SearchedTopic on every invocation.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.SearchedTopic

object TopicsPageLiveDataFactory : () -> MutableLiveData<Result2<List<SearchedTopic>>> {
    override fun invoke(): MutableLiveData<Result2<List<SearchedTopic>>> = MutableLiveData()
}
