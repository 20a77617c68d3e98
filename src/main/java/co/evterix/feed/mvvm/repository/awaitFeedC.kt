/*
 * Suspends until the C feed Deferred completes, then returns its nullable value or rethrows its
 * failure.
 */
package co.evterix.feed.mvvm.repository

import kotlinx.coroutines.Deferred

suspend fun <T> awaitFeedC(feedCDeferred: Deferred<T?>): T? {
    return feedCDeferred.await()
}
