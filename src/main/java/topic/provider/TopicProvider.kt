/*
 * A page that implements this interface gives BaseTopicProvider.submitVote its view model and its
 * loading view.
 */
package topic.provider

import app.loading.BaseLoading
import co.evterix.topic.viewmodel.TopicViewModelV2

/**
 * 页面统一
 */
interface TopicProvider {
    fun provideViewModel(): TopicViewModelV2

    fun provideProgressView(): BaseLoading
}
