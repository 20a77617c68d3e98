/*
 * Creates a new, empty MutableLiveData holding Result2 of TopicRankResult each time it is invoked.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicRankResult

object TopicRankLiveDataFactory : () -> MutableLiveData<Result2<TopicRankResult>> {
    override fun invoke(): MutableLiveData<Result2<TopicRankResult>> = MutableLiveData()
}
