/*
 * Event join contract extending SportsListener that reports a join result with the entity, or with
 * a message.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;

import app.loading.SportsListener;

public interface EventJoinCallback extends SportsListener {

    void onJoinResult(boolean result, CrewEventDetailEntity entity);

    void showJoinMessage(boolean result, String message);
}
