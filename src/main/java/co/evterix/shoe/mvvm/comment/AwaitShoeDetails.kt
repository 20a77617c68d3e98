/*
 * Waits for the deferred shoe-detail fetch and returns its value, rethrowing any failure.
 */
package co.evterix.shoe.mvvm.comment

import kotlinx.coroutines.Deferred

suspend fun<T> Deferred<T>.awaitShoeDetails() = await()
