/*
 * Reading value always throws NullPointerException, despite its nullable Int type.
 */
package app.config

class ScoreSource {
    val value: Int?
        get() = throw NullPointerException()
}
