/*
 * View contract for crew settings, extending LoadingView with crew detail, auto-join
 * configuration, pending join applications, event lists and two failure states.
 */
package app.crew.ui.detail;

import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import crew.view.LoadingView;

import java.util.List;

public interface CrewSettingsCallback extends LoadingView {

    void onLoadCompleted();

    void showCrewDetail(CrewDetail crew);

    void showAutoJoinConfig(CrewAutoJoinConfig config);

    void showApplyMember(JoinApplyMember config);

    /**
     * The empty state and the network-error state are separate methods, so an implementation can
     * show a different screen for each case.
     */
    void showEmpty();

    void showNetworkError();

    void showEventList(List<CrewEventDetailEntity> events);
}
