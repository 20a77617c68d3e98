/*
 * Wraps a single immutable Int value.
 */
package app.run.model

class IntValueBox(
    val value: Int
)
