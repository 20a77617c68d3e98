/*
 * Suspends until this Deferred is done, then hands back its value or rethrows whatever failed it.
 */
package co.evterix.shoe.mvvm.shoedetail

import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.awaitShoeSaleInfos(): T = await()
