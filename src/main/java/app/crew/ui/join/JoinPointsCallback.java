/*
 * Loading-aware view contract for join points: it shows a list of CrewPointItem or clears what is
 * displayed.
 */
package app.crew.ui.join;

import co.evterix.crew.bean.crew.joinSetting.CrewPointItem;

import crew.view.LoadingView;

import java.util.List;

public interface JoinPointsCallback extends LoadingView {

    void showPointItems(List<CrewPointItem> points);

    void clearPoints();
}
