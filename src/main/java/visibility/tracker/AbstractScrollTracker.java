/*
 * A base for trackers that are both a VisibilityTracker and a scroll-direction listener; building
 * one creates a ScrollDirectionDetector with itself as the listener.
 */
package visibility.tracker;

import co.priradex.videoplayer.visibility_utils.scroll_utils.ScrollDirectionDetector;

public abstract class AbstractScrollTracker implements VisibilityTracker,
        ScrollDirectionDetector.DirectionListener {

    public AbstractScrollTracker() {
        new ScrollDirectionDetector(this);
    }
}
