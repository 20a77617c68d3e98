/*
 * Declares three enum constants, EXPANDED, COLLAPSED and IDLE, naming app bar states.
 */
package co.evterix.topic.widget;

public enum CoordinatorLayoutScrollHelper$AppBarStateChangeListener$State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
