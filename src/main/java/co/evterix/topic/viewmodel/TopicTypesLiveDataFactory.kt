/*
 * Creates a new, empty MutableLiveData for Result2 lists of TopicType each time it is invoked.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicType

object TopicTypesLiveDataFactory : () -> MutableLiveData<Result2<List<TopicType>>> {
    override fun invoke(): MutableLiveData<Result2<List<TopicType>>> = MutableLiveData()
}
