/*
 * One shared MutableLiveData for a Result2 of a Feed list, created lazily.
 */
package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import co.evterix.app.domain.Feed

val FeedViewModelV2FeedResult2 by lazy { MutableLiveData<Result2<List<Feed>>>() }
