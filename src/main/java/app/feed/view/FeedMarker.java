/*
 * Empty marker interface that declares no members and no behavior.
 */
package app.feed.view;

public interface FeedMarker {
}
