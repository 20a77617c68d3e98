/*
 * Suspends until the article Deferred completes, then returns its nullable value or rethrows its
 * failure.
 */
package co.evterix.feed.mvvm.repository

import kotlinx.coroutines.Deferred

suspend fun <T> awaitArticleDeferred(articleDeferred: Deferred<T?>): T? {
    return articleDeferred.await()
}
