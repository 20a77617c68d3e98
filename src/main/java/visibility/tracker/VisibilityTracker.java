package visibility.tracker;

/**
 * Marker for the scroll trackers that follow item visibility in a list.
 */
public interface VisibilityTracker {
}
