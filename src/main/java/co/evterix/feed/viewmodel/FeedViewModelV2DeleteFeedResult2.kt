package co.evterix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2

/**记录删除feed的状态**/
val FeedViewModelV2DeleteFeedResult2 by lazy { MutableLiveData<Result2<String>>() }
