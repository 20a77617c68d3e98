/*
 * Enumerates the two calendar states, OPEN and CLOSE.
 */
package co.evterix.middleware.calendar;

public enum CalendarState {

    OPEN,
    CLOSE
}
