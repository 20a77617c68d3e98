/*
 * A success callback that takes a nullable String and discards it.
 */
package co.evterix.solnolio.viewmodel

private val PushRunDataSuccessIgnore: (String?) -> Unit = { }
