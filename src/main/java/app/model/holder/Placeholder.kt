/*
 * Declares an empty internal class with no members or behavior.
 */
package app.model.holder

internal class Placeholder
