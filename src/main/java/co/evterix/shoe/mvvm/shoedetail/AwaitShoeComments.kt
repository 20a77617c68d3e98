/*
 * Suspends until this Deferred finishes, then returns its value or rethrows its failure.
 */
package co.evterix.shoe.mvvm.shoedetail

import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.awaitShoeComments(): T = await()
