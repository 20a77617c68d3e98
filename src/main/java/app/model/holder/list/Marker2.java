/*
 * Empty class with no members, carrying no data beyond its type.
 */
package app.model.holder.list;

public class Marker2 {
}
