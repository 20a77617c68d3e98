package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2

/**
 * feed的条目数
 */
val FeedViewModelV2FeedCount2 by lazy { MutableLiveData<Result2<Int>>() }
