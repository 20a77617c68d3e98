/*
 * Creates a new, empty MutableLiveData holding Result2 of TopicDetailInfo each time it is invoked.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicDetailInfo

object TopicInfoLiveDataFactory : () -> MutableLiveData<Result2<TopicDetailInfo>> {
    override fun invoke(): MutableLiveData<Result2<TopicDetailInfo>>  = MutableLiveData()
}
