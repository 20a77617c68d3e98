/*
 * Empty class with no members, carrying nothing beyond its own type.
 */
package app.model.holder.tag;

public class OLMarathonListLoadedEvent {
}
