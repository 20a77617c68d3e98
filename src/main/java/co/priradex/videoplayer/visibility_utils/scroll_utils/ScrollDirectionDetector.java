/*
 * Declares an UP/DOWN direction enum and an empty listener interface; the constructor takes a
 * listener but keeps no reference to it.
 */
package co.priradex.videoplayer.visibility_utils.scroll_utils;

public class ScrollDirectionDetector {
    public enum ScrollDirection {UP, DOWN}
    public interface DirectionListener{}
    public ScrollDirectionDetector(ScrollDirectionDetector.DirectionListener directionListener) {

    }
}
