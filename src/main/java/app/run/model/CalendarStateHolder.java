/*
 * Holder type built from a CalendarState, declaring no fields or methods of its own.
 */
package app.run.model;

import co.evterix.middleware.calendar.CalendarState;

public class CalendarStateHolder {

    public CalendarStateHolder(CalendarState info) {
    }
}
