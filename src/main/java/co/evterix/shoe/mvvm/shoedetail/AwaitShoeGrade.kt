/*
 * Suspends the caller until this Deferred completes, yielding its result or rethrowing its
 * exception.
 */
package co.evterix.shoe.mvvm.shoedetail

import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.awaitShoeGrade(): T = await()
