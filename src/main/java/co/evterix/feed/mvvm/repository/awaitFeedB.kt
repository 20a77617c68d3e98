/*
 * Suspends until the B feed Deferred completes, then returns its nullable value or rethrows its
 * failure.
 */
package co.evterix.feed.mvvm.repository

import kotlinx.coroutines.Deferred

suspend fun <T> awaitFeedB(feedBDeferred: Deferred<T?>): T? {
    return feedBDeferred.await()
}
