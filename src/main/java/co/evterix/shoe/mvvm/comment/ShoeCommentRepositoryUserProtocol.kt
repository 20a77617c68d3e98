/*
 * Holds a file-private user provider taken lazily from ProviderManager.
 */
package co.evterix.shoe.mvvm.comment

import app.provider.ProviderManager

private val userProtocol by unsafeLazy { ProviderManager.getUserProvider() }
