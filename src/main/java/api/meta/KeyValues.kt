/*
 * Runtime-retained function annotation that groups several KeyValue annotations into one vararg
 * array.
 */
package api.meta

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeyValues(
    vararg val value: KeyValue,
)
