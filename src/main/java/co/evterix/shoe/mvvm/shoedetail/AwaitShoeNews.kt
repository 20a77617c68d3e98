/*
 * Waits without blocking for this Deferred, returning its value or throwing the failure it
 * completed with.
 */
package co.evterix.shoe.mvvm.shoedetail

import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.awaitShoeNews(): T = await()
