/*
 * Suspends until the G feed Deferred completes, then returns its nullable value or rethrows its
 * failure.
 */
package co.evterix.feed.mvvm.repository

import kotlinx.coroutines.Deferred

suspend fun <T> awaitFeedG(feedGDeferred: Deferred<T?>): T? {
    return feedGDeferred.await()
}
