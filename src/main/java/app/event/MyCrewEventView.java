/*
 * Contract for a screen that shows crew events, with loading feedback inherited from LoadingView.
 */
package app.event;

import co.evterix.crew.domain.CrewEventV3;

import app.loading.LoadingView;

import java.util.List;

public interface MyCrewEventView extends LoadingView {

    void showCrewEvents(List<CrewEventV3> events);
}
