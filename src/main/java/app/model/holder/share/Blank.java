/*
 * Empty class with no fields, constructors or methods of its own.
 */
package app.model.holder.share;

public class Blank {
}
