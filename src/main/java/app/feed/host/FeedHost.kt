/*
 * Lets a feed host supply its view model, loading params and id; visible by default.
 */
package app.feed.host

import app.loading.BaseLoading
import co.evterix.feed.viewmodel.FeedViewModelV2

interface FeedHost {
    fun getViewModel(): FeedViewModelV2

    fun getFeedParams(): BaseLoading?

    fun getFeedId() : String

    fun isFeedVisible() = true
}
