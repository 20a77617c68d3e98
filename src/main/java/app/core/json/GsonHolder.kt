/*
 * Holds one shared Gson instance, exposed as a static field to Java.
 */
package app.core.json

import com.google.gson.Gson

internal object GsonHolder {
    @JvmStatic
    val gson: Gson = Gson()
}
