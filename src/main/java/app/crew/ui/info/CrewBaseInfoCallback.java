/*
 * Loading-aware view contract that shows a crew's base info as a CrewV2.
 */
package app.crew.ui.info;

import co.evterix.crew.domain.CrewV2;

import crew.view.LoadingView;

public interface CrewBaseInfoCallback extends LoadingView {

    void showCrewInfo(CrewV2 crew);
}
