/*
 * Single-method contract that decides whether an input string matches.
 */
package app.provider

interface StringMatcher {
    fun matches(input: String): Boolean
}
