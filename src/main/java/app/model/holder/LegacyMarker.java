/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package app.model.holder;

public class LegacyMarker {
}
