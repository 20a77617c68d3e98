package co.evterix.feed.mvvm.repository

import app.api.ApiFactory
import kotlin.coroutines.Continuation

/**
 * Where the feed repositories get their API services: interfaces with suspend functions go through
 * Retrofit (ApiFactory.createForPhase), the rx ones through the app's proxy (ApiFactory.create).
 */
object Net {

    val apiEntry = ApiEntry()

    class ApiEntry {
        fun <T> create(service: Class<T>): T {
            val suspending = service.methods.any { method ->
                method.parameterTypes.lastOrNull() == Continuation::class.java
            }
            return if (suspending) ApiFactory.createForPhase(service) else ApiFactory.create(service)
        }
    }
}
