/*
 * Memoizer keyed by int: getOrCreate returns the cached instance for a key, or builds one with the
 * factory and stores it.
 */
package track.ui

import androidx.collection.SparseArrayCompat

class LazyCache<T>(private val newInstance: Factory2<T>) {
    private val cache = SparseArrayCompat<T>()

    interface Factory2<T> {
        fun get(): T
    }

    fun getOrCreate(key: Int): T? {
        var value = cache[key]
        // A null from the factory is stored, but it reads as missing, so the factory runs again on
        // the next call.
        if (value == null) {
            value = newInstance.get()
            cache.put(key, value)
        }
        return value
    }


}
