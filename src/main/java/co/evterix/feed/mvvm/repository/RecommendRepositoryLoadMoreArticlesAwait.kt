/*
 * Suspends on an optional deferred and casts its result to a list; a null deferred gives null, and
 * a non-list result makes the cast throw.
 */
package co.evterix.feed.mvvm.repository

import kotlinx.coroutines.Deferred

internal suspend fun Deferred<Any?>?.awaitArticles(): List<*>? = this?.await() as List<*>?
