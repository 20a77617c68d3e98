package co.evterix.app.eventbus;

/**
 * Posted when a spring view reaches (true) or leaves (false) its top.
 */
public class SpringViewEvent {
    public boolean isTop;

    public SpringViewEvent(boolean isTop) {
        this.isTop = isTop;
    }
}
