/*
 * Creates a new, empty MutableLiveData holding Result2 of TopicContribution each time it is
 * invoked.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.topic.bean.TopicContribution

object TopicContributionLiveDataFactory : () -> MutableLiveData<Result2<TopicContribution>> {
    override fun invoke(): MutableLiveData<Result2<TopicContribution>>  = MutableLiveData()
}
