/*
 * A separate lazily created MutableLiveData of the same Result2 Feed-list type.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.domain.Feed

val FeedViewModelV2FollowFeedsLiveData2 by lazy { MutableLiveData<Result2<List<Feed>>>() }
