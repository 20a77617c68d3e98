/*
 * Empty class with no members, so an instance carries nothing beyond its type.
 */
package app.model.holder.ids;

public class MyInfoLoadedEvent {
}
