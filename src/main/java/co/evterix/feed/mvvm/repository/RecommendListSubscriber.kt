/*
 * Bridges an RxJava Subscriber to a suspended coroutine, resuming it with the emitted list or with
 * the error.
 */
package co.evterix.feed.mvvm.repository

import co.evterix.feed.bean.api.PriradexStarApiBean
import kotlinx.coroutines.CancellableContinuation
import rx.Subscriber
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RecommendListSubscriber(private val continuation: CancellableContinuation<List<PriradexStarApiBean>>) :
    Subscriber<List<PriradexStarApiBean>>() {

    override fun onCompleted() {}

    override fun onNext(mFeed: List<PriradexStarApiBean>?) {
        // A null emission resumes with an empty list, so callers never receive null.
        val feeds = mFeed ?: ArrayList()
        continuation.resume(feeds)
    }

    override fun onError(e: Throwable) {
        continuation.resumeWithException(e)
    }
}
