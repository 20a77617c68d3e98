/*
 * Defines the paged class-list load that BetClassListPresenter implements, with nullable Integer
 * bounds for distance, run count and start time.
 */
package bet.presenter;

import app.base.Unsubscribable;

public interface BetClassListContract extends Unsubscribable{

    void loadClassList(int dataType, Integer runMeterFrom, Integer runMeterTo, Integer runNumFrom, Integer runNumTo,
                       Integer startTimeFrom, Integer startTimeTo, int pageNum);

}
