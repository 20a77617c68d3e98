/*
 * Runtime-retained annotation attaching one key string and one value string to a function.
 */
package api.meta

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeyValue(
    val key: String = "",
    val value: String = "",
)
